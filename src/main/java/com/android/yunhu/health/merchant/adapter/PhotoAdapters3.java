/*
 * Shows the shop's images in a grid with an add cell at the end, capped at MAX cells in total.
 * Each ImagePojo carries a URL and an upload state, and the state chooses which overlay the cell
 * shows. getItemCount and getItemViewType decide which cells exist. onBindViewHolder loads each
 * image with Glide and wires its buttons, and reUpload sends an image again and writes the
 * server's reply back into the same ImagePojo. The caller's photoPaths list is shared by
 * reference: every delete and state change edits it in place, then calls notifyDataSetChanged so
 * all cells rebind.
 */
package com.android.yunhu.health.merchant.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.bean.ImagePojo;
import com.android.yunhu.health.merchant.dialog.PicSelectorDialog;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.android.yunhu.health.merchant.ui.SetupShopActivity;
import com.android.yunhu.health.merchant.widget.SquareItemLayout;
import com.bumptech.glide.Glide;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;

import org.json.JSONObject;

/**
 * 自定义 PhotoPickerAdapter
 */
public class PhotoAdapters3 extends RecyclerView.Adapter<PhotoAdapters3.PhotoViewHolder> {
    /**
     * View types returned by getItemViewType. onCreateViewHolder inflates the add layout for
     * TYPE_ADD and the photo layout for TYPE_PHOTO.
     */
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_ADD = 1;
    /**
     * Limit on cells, counting the add cell. It is also the photo count passed to the picker and
     * the denominator of the counter text.
     */
    public final int MAX;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * 图片地址
     */
    private ArrayList<ImagePojo> photoPaths = new ArrayList<>();
    private PicSelectorDialog mDialog;
    /**
     * Given to the upload reply handler in reUpload.
     */
    private SetupShopActivity mActivity;

    /**
     * @param mContext         上下文
     * @param photoPaths       已选择的图片
     * @param max              最大多选数
     */
    public PhotoAdapters3(Context mContext, ArrayList<ImagePojo> photoPaths, int max, PicSelectorDialog mDialog, Activity mActivity) {
        // Kept by reference, so removals and state changes made here show up in the caller's list.
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        this.MAX = max;
        inflater = LayoutInflater.from(mContext);
        this.mDialog = mDialog;
        // The Activity passed in must be a SetupShopActivity, or this cast throws
        // ClassCastException.
        this.mActivity = (SetupShopActivity) mActivity;
    }


    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;
        // getItemViewType returns only these two values, so itemView is set before the holder is
        // built.
        switch (viewType) {
            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.__picker_item_photo, parent, false);
                break;
            case TYPE_ADD:
                itemView = inflater.inflate(R.layout.item_add, parent, false);
                break;
        }

        PhotoViewHolder holder = new PhotoViewHolder(itemView);

        return holder;
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        // Rebuilt on every bind as a snapshot of all URLs in list order. The preview gets it as
        // its photo list and the picker gets it as the current selection.
        ArrayList<String> photoPath = new ArrayList<>();
        for (ImagePojo imagePojo : photoPaths) {
            photoPath.add(imagePojo.getUrl());
        }
        if (getItemViewType(position) == TYPE_PHOTO) {

            // When the holder's context cannot load images, the bind stops before any overlay,
            // image or listener is set, so a recycled holder keeps what its last bind gave it.
            if (!AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
                return;
            }
            // Upload state is 0 for plain, 1 for uploading, 2 for uploaded and 3 for failed. Each
            // case sets all four views because holders are recycled. Any other value leaves them
            // as the previous bind set them.
            int type = photoPaths.get(position).getType();
            switch (type) {
                case 0:
                    holder.rl_bg_upload.setVisibility(View.GONE);
                    holder.v_del.setVisibility(View.VISIBLE);
                    holder.rl_upload_success.setVisibility(View.GONE);
                    holder.rl_upload_fail.setVisibility(View.GONE);
                    break;
                //图片上传中
                case 1:
                    holder.rl_bg_upload.setVisibility(View.VISIBLE);
                    holder.rl_upload_success.setVisibility(View.GONE);
                    holder.rl_upload_fail.setVisibility(View.GONE);
                    holder.v_del.setVisibility(View.GONE);
                    break;
                //上传成功
                case 2:
                    holder.rl_bg_upload.setVisibility(View.GONE);
                    holder.rl_upload_success.setVisibility(View.VISIBLE);
                    holder.rl_upload_fail.setVisibility(View.GONE);
                    holder.v_del.setVisibility(View.VISIBLE);
                    break;
                //上传失败
                case 3:
                    holder.rl_bg_upload.setVisibility(View.GONE);
                    holder.v_del.setVisibility(View.GONE);
                    holder.rl_upload_success.setVisibility(View.GONE);
                    holder.rl_upload_fail.setVisibility(View.VISIBLE);
                    break;
            }

            // Remote URLs are loaded as strings with a cross-fade. Any other string is treated as
            // a local file path and wrapped in a file Uri, and a tenth-size thumbnail is shown
            // first.
            if(photoPaths.get(position).getUrl().startsWith("http")){
                Glide.with(mContext)
                        .load(photoPaths.get(position).getUrl())
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.mipmap.icon_no_image)
                        .crossFade()
                        .into(holder.ivPhoto);
            }else {
                Uri uri = Uri.fromFile(new File(photoPaths.get(position).getUrl()));
                Glide.with(mContext)
                        .load(uri)
                        .centerCrop()
                        .thumbnail(0.1f)
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.mipmap.icon_no_image)
                        .into(holder.ivPhoto);
            }

            // The listeners capture the position from bind time. Every change calls
            // notifyDataSetChanged, which rebinds all cells and gives them fresh indices.
            holder.v_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoPaths.remove(position);
                    notifyDataSetChanged();
                }
            });
            holder.rl_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoPaths.remove(position);
                    notifyDataSetChanged();
                }
            });
            // Marks the item as uploading and redraws before the request starts, so the progress
            // overlay appears at once.
            holder.rl_upload_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoPaths.get(position).setType(1);
                    notifyDataSetChanged();
                    reUpload(photoPaths.get(position).getUrl(), holder.rl_upload_again, position);
                }
            });

            // Opens the preview at this image using the URL snapshot, with the preview's delete
            // button hidden.
            holder.view_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoPreview.builder()
                            .setPhotos(photoPath)
                            .setShowDeleteButton(false)
                            .setCurrentItem(position)
                            .start((Activity) mContext);
                }
            });
        } else if (getItemViewType(position) == TYPE_ADD) {
            // An empty list shows a fixed prompt. Otherwise the add cell's position equals the
            // photo count, so 3 photos with MAX 9 shows 3/9.
            if (photoPaths.size() == 0) {
                if (holder.tv_calculate != null)
                    holder.tv_calculate.setText("添加图片");
            } else {
                if (holder.tv_calculate != null)
                    holder.tv_calculate.setText(position + "/" + MAX);
            }
            // The picker is limited to MAX and preselects the current URLs. mContext must be an
            // Activity, and the picked result goes back to that activity.
            holder.squareItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoPicker.builder()
                            .setPhotoCount(MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(true)
                            .setSelected(photoPath)
                            .start((Activity) mContext);
                }
            });
        }
    }

    /**
     * Uploads the file at path again and updates the item that was at the given position from the
     * reply. A reply with what == 0 is success; any other value carries a message string in obj.
     */
    private  void reUpload(String path, final View view, final int position){
        // The ImagePojo is fetched now, so the reply updates this object wherever it sits in the
        // list by then.
        final ImagePojo item = photoPaths.get(position);
        //上传图片
        APIManagerUtils.getInstance().uploadFile(path, "environment", new BaseHandler.MyHandler(mActivity){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==0){
                    try {
                        // On success, the reply's url field replaces the local path and the item
                        // is marked uploaded. If parsing throws, the exception is printed and the
                        // item stays in the uploading state.
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        item.setUrl(jsonObject.optString("url"));
                        item.setType(2);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // On failure, the server's message is shown from the retry view, and the item
                    // switches to the failed overlay.
                    SnackbarUtil.showShorTop(view,(String) msg.obj);
                    item.setType(3);
                    notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // Photos plus one add cell, capped at MAX. With MAX 9, 3 photos give 4 cells, and 9 photos
        // give 9 cells with no add cell.
        int count;
        if (photoPaths.size() + 1 > MAX) {
            count = MAX;
        } else {
            count = photoPaths.size() + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is the position just past the last photo. Once the list fills all MAX
        // cells, no position equals the size, so every cell is a photo.
        if (position == photoPaths.size() && position != MAX) {
            return TYPE_ADD;
        }

        return TYPE_PHOTO;
    }


    /**
     * One holder serves both layouts. findViewById gives null for ids the inflated layout lacks,
     * so each bind path uses only its own layout's views, and tv_calculate is null-checked.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private ImageView v_del//图片移除
                ;
        private TextView tv_calculate;
        private View vSelected;
        private RelativeLayout rl_bg_upload, rl_upload_success, rl_upload_fail, rl_upload_again, rl_delete;
        private SquareItemLayout view_main, squareItemLayout;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            v_del = itemView.findViewById(R.id.v_del);
            tv_calculate = itemView.findViewById(R.id.tv_calculate);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            view_main = (SquareItemLayout) itemView.findViewById(R.id.view_main);
            squareItemLayout = (SquareItemLayout) itemView.findViewById(R.id.squareItemLayout);
            vSelected = itemView.findViewById(R.id.v_selected);
            rl_bg_upload = itemView.findViewById(R.id.rl_bg_upload);
            rl_upload_success = itemView.findViewById(R.id.rl_upload_success);
            rl_upload_fail = itemView.findViewById(R.id.rl_upload_fail);
            rl_upload_again = itemView.findViewById(R.id.rl_upload_again);
            rl_delete = itemView.findViewById(R.id.rl_delete);
            // Hides the selection marker whenever the inflated layout has one.
            if (vSelected != null) {
                vSelected.setVisibility(View.GONE);
            }
        }
    }
}
