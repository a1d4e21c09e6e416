/*
 * Shows uploaded or pending images in a grid with an add cell at the end, capped at MAX cells.
 * Each ImagePojo holds a URL and an upload state that selects the visible overlay. getItemCount
 * and getItemViewType lay out the cells, and onBindViewHolder loads images with Glide and wires
 * the delete, retry, preview and picker taps. Retrying goes through reUpload, which marks the same
 * ImagePojo as uploaded or failed when the reply arrives. The caller's list is shared by reference
 * and edited in place, with notifyDataSetChanged after each change.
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
import com.android.yunhu.health.merchant.http.APIManagerUtils;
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
public class PhotoAdaptersEdit2 extends RecyclerView.Adapter<PhotoAdaptersEdit2.PhotoViewHolder> {
    /**
     * The two view types, which pick the add layout or the photo layout in onCreateViewHolder.
     */
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_ADD = 1;
    /**
     * Limit on cells, counting the add cell. It also bounds the picker and forms the counter's
     * denominator.
     */
    public final int MAX;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Given to the upload reply handler. Unlike in the other upload adapter, any Activity is
     * accepted here without a cast.
     */
    private Activity mActivity;

    /**
     * 图片地址
     */
    private ArrayList<ImagePojo> photoPaths = new ArrayList<>();

    /**
     * @param mContext         上下文
     * @param photoPaths       已选择的图片
     * @param max              最大多选数
     */
    public PhotoAdaptersEdit2(Context mContext, ArrayList<ImagePojo> photoPaths, int max, Activity mActivity) {
        // Stored by reference, so edits made by this adapter change the caller's list too.
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        this.MAX = max;
        inflater = LayoutInflater.from(mContext);
        this.mActivity = mActivity;
    }


    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = null;
        // Only these two values come from getItemViewType, so itemView is never left null here.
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
        // A fresh list of every item's URL, in order, built on each bind. Preview and picker read
        // this snapshot, not the ImagePojo list.
        ArrayList<String> photoPath = new ArrayList<>();
        for (ImagePojo imagePojo : photoPaths) {
            photoPath.add(imagePojo.getUrl());
        }
        if (getItemViewType(position) == TYPE_PHOTO) {

            // When the context cannot load images, the bind returns before overlays, image and
            // listeners are set.
            if (!AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
                return;
            }
            // Upload state is 0 for plain, 1 for uploading, 2 for uploaded and 3 for failed. Every
            // case sets all four views, since recycled holders carry the previous item's
            // visibility. Unknown values change nothing.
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

            // URLs starting with http are loaded as-is with a cross-fade. Anything else is treated
            // as a local file, center-cropped, and shown first as a tenth-size thumbnail.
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
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(holder.ivPhoto);
            }
            // These listeners use the bind-time position. After each change, notifyDataSetChanged
            // rebinds every cell so the captured indices match the list again.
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
            // Switches the item to uploading and redraws first, so the progress overlay is up
            // before the request is sent.
            holder.rl_upload_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoPaths.get(position).setType(1);
                    notifyDataSetChanged();
                    reUpload(photoPaths.get(position).getUrl(), holder.rl_upload_again, position);
                }
            });

            // Opens the preview at this image using the URL snapshot, with the preview's delete
            // button left at its default setting.
            holder.view_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PhotoPreview.builder()
                            .setPhotos(photoPath)
                            .setCurrentItem(position)
                            .start((Activity) mContext);
                }
            });
        } else if (getItemViewType(position) == TYPE_ADD) {
            // An empty list shows a fixed prompt. Otherwise the add cell's index equals the photo
            // count, so 4 photos with MAX 9 shows 4/9.
            if (photoPaths.size() == 0) {
                if(holder.tv_calculate!=null)
                holder.tv_calculate.setText("添加图片");
            } else {
                if(holder.tv_calculate!=null)
                holder.tv_calculate.setText(position + "/" + MAX);
            }
            // Opens the picker limited to MAX with the current URLs preselected. mContext must be
            // an Activity, and the result is delivered there.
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
     * Re-sends the file and updates the item that was at the given position, even when earlier
     * items are removed meanwhile. A reply with what == 0 means success; otherwise obj holds a
     * message string.
     */
    private  void reUpload(String path, final View view, final int position){
        // Fetching the ImagePojo before the request lets the reply update that object, not
        // whatever sits at this index later.
        final ImagePojo item = photoPaths.get(position);
        //上传图片
        APIManagerUtils.getInstance().uploadFile(path, "environment", new BaseHandler.MyHandler(mActivity){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==0){
                    try {
                        // On success, the reply's url field replaces the local path and the state
                        // becomes uploaded. If parsing throws, the exception is printed and the
                        // item remains in the uploading state.
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        item.setUrl(jsonObject.optString("url"));
                        item.setType(2);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // On failure, the message from the reply is shown from the retry view, and the
                    // item moves to the failed overlay.
                    SnackbarUtil.showShorTop(view,(String) msg.obj);
                    item.setType(3);
                    notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // Photos plus one add cell, capped at MAX. With MAX 4, 2 photos give 3 cells, and 4 photos
        // give 4 cells with no add cell.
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
        // Only the index just past the last photo is the add cell. When the photos already fill
        // MAX cells, that index is out of range and every cell is a photo.
        if (position == photoPaths.size() && position != MAX) {
            return TYPE_ADD;
        }

        return TYPE_PHOTO;
    }


    /**
     * Shared by both layouts. Views whose ids the inflated layout lacks stay null, so each bind
     * branch reads only its own layout's views, and the counter text is null-checked.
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
            if (vSelected != null) {
                vSelected.setVisibility(View.GONE);
            }
        }
    }
}
