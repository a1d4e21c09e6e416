/*
 * Shows up to MAX photo tiles for the shop settings screen: one per path, plus an add tile at the
 * end while the list is short of MAX. Paths beginning with http load as remote images, and others
 * load as local files. The delete button drops a path, and tapping a photo previews them all. The
 * add tile sets the activity's photoType to 2 and shows the picker dialog it was given. Paths are
 * never added here.
 */
package com.android.yunhu.health.merchant.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.dialog.PicSelectorDialog;
import com.android.yunhu.health.merchant.ui.SettingShopActivity;
import com.android.yunhu.health.merchant.widget.SquareItemLayout;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class PhotoAdapters2 extends RecyclerView.Adapter<PhotoAdapters2.PhotoViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    private ArrayList<String> photoPaths = new ArrayList<>();
    private Context mContext;
    public final int MAX;
    private LayoutInflater inflater;
    private PicSelectorDialog mDialog;
    private SettingShopActivity mActivity;

    /**
     * The list is kept by reference, so deleting a tile edits the caller's list directly. The
     * activity must be a SettingShopActivity, or the cast throws.
     */
    public PhotoAdapters2(Context context, ArrayList<String> photoPaths, int max, PicSelectorDialog dialog, Activity activity) {
        this.photoPaths = photoPaths;
        mContext = context;
        MAX = max;
        inflater = LayoutInflater.from(context);
        mDialog = dialog;
        mActivity = (SettingShopActivity) activity;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // Only TYPE_ADD and TYPE_PHOTO are expected, and any other view type leaves itemView null.
        switch (viewType) {
            case TYPE_ADD:
                itemView = inflater.inflate(R.layout.item_add, parent, false);
                break;

            case TYPE_PHOTO:
                itemView = inflater.inflate(R.layout.__picker_item_photo, parent, false);
                break;
        }

        return new PhotoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
        final int viewType = getItemViewType(position);
        if (viewType == TYPE_PHOTO) {
            // When the photo picker library's lifecycle check on the context fails, the photo tile
            // is left unbound.
            if (AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
                holder.v_del.setVisibility(View.VISIBLE); //显示删除按钮

                // An http path is treated as remote and cross-faded. Anything else is read as a
                // file path, center-cropped, and previewed at a tenth of its size first.
                if (photoPaths.get(position).startsWith("http")){
                    Glide.with(mContext)
                            .load(photoPaths.get(position))
                            .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                            .error(R.mipmap.icon_no_image)
                            .crossFade()
                            .into(holder.ivPhoto);
                }else {
                    Uri uri = Uri.fromFile(new File(photoPaths.get(position)));
                    Glide.with(mContext)
                            .load(uri)
                            .centerCrop()
                            .thumbnail(0.1f)
                            .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                            .error(R.mipmap.icon_no_image)
                            .into(holder.ivPhoto);
                }

                holder.v_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by value, taking the first equal path, and refreshes every tile,
                        // so a full grid regains its add tile.
                        photoPaths.remove(photoPaths.get(position));
                        notifyDataSetChanged();
                    }
                });
                holder.view_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the preview at the tapped index with its delete button hidden. The
                        // cast needs mContext to be an Activity.
                        PhotoPreview.builder()
                                .setPhotos(photoPaths)
                                .setShowDeleteButton(false)
                                .setCurrentItem(position)
                                .start((Activity) mContext);
                    }
                });
            }
        } else if (viewType == TYPE_ADD) {

            // The add tile sits at index equal to the number of photos, so 2 photos with MAX 6
            // reads 2/6. An empty list shows the add picture prompt instead.
            if (photoPaths.size() != 0) {
                if (holder.tv_calculate != null) {
                    holder.tv_calculate.setText(position + "/" + MAX);
                }
            } else {
                if (holder.tv_calculate != null) {
                    holder.tv_calculate.setText("添加图片");
                }
            }

            holder.squareItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // photoType is set to 2 on the activity before the dialog appears.
                    mActivity.photoType = 2;
                    mDialog.show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is the photo count plus the add tile, never more than MAX. With MAX 6, two
        // photos give 3 tiles and six photos give 6.
        int count = photoPaths.size() + 1;
        if (count > MAX) {
            return MAX;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index just past the last photo is an add tile. Once the list holds MAX paths
        // that index is never shown.
        return (position == photoPaths.size() && position != MAX) ? TYPE_ADD : TYPE_PHOTO;
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView v_del;//去除按钮
        private TextView tv_calculate;//计算
        private ImageView ivPhoto;
        private SquareItemLayout view_main;
        private SquareItemLayout squareItemLayout;
        private View vSelected;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            // Any id that is missing from the inflated layout leaves its field null. The selection
            // overlay is hidden when present.
            v_del = (ImageView) itemView.findViewById(R.id.v_del);
            tv_calculate = (TextView) itemView.findViewById(R.id.tv_calculate);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            view_main = (SquareItemLayout) itemView.findViewById(R.id.view_main);
            squareItemLayout = (SquareItemLayout) itemView.findViewById(R.id.squareItemLayout);
            vSelected = itemView.findViewById(R.id.v_selected);
            if (vSelected != null) {
                vSelected.setVisibility(View.GONE);
            }
        }
    }
}
