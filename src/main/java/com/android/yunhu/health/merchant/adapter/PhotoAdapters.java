/*
 * Shows up to MAX tiles for product photos: one per path, plus a trailing add tile while there is
 * room. Paths starting with http load as remote images, and others load as local files. Tapping a
 * photo opens a full preview, and its delete button removes the path. The add tile sets the host
 * activity's flag and shows the caller's picker dialog. This adapter itself never adds paths.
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
import com.android.yunhu.health.merchant.ui.AddMerchandiseActivity;
import com.android.yunhu.health.merchant.widget.SquareItemLayout;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;

public class PhotoAdapters extends RecyclerView.Adapter<PhotoAdapters.PhotoViewHolder> {
    public static final int TYPE_ADD = 1;
    public static final int TYPE_PHOTO = 2;
    private ArrayList<String> photoPaths = new ArrayList<>();
    private Context mContext;
    public final int MAX;
    private LayoutInflater inflater;
    private PicSelectorDialog mDialog;
    private AddMerchandiseActivity mActivity;

    /**
     * photoPaths keeps the caller's list itself, so deletions here change that list. The activity
     * must be an AddMerchandiseActivity, or the cast throws.
     */
    public PhotoAdapters(Context context, ArrayList<String> photoPaths, int max, PicSelectorDialog dialog, Activity activity) {
        this.photoPaths = photoPaths;
        mContext = context;
        MAX = max;
        inflater = LayoutInflater.from(context);
        mDialog = dialog;
        mActivity = (AddMerchandiseActivity) activity;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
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
            // Photo tiles are filled only when the photo picker library's lifecycle check on the
            // view's context passes; otherwise this bind does nothing.
            if (AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
                holder.v_del.setVisibility(View.VISIBLE); //显示删除按钮

                // Remote images cross-fade in. Local paths are wrapped in a file Uri,
                // center-cropped, and shown first as a tenth-size thumbnail.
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
                        // Removes the first path equal to the one bound at this position, then
                        // redraws the grid, so the add tile comes back if the grid was full.
                        photoPaths.remove(photoPaths.get(position));
                        notifyDataSetChanged();
                    }
                });
                holder.view_main.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Previews every path, starting at the tapped one, with deletion turned
                        // off. mContext must be an Activity for the cast.
                        PhotoPreview.builder()
                                .setPhotos(photoPaths)
                                .setShowDeleteButton(false)
                                .setCurrentItem(position)
                                .start((Activity) mContext);
                    }
                });
            }
        } else if (viewType == TYPE_ADD) {

            // On the add tile the position equals the photo count, so the label reads count over
            // MAX. For example, 3 photos with MAX 9 shows 3/9. With no photos it asks the user to
            // add a picture.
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
                    mActivity.flag = true;
                    mDialog.show();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the add tile, capped at MAX. With MAX 9, four photos give 5 tiles, but
        // nine photos give 9 tiles and no add tile.
        int count = photoPaths.size() + 1;
        if (count > MAX) {
            return MAX;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The add tile is the slot just after the last photo. When the list is full that slot lies
        // past the item count, so every shown tile is a photo.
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
            // findViewById gives null for ids missing from the inflated layout, which is why
            // tv_calculate and vSelected are checked. The selection marker is hidden whenever it
            // exists.
            v_del = (ImageView) itemView.findViewById(R.id.v_del);
            tv_calculate = (TextView) itemView.findViewById(R.id.tv_calculate);
            ivPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
            view_main = (SquareItemLayout) itemView.findViewById(R.id.view_main);
            squareItemLayout = (SquareItemLayout) itemView.findViewById(R.id.squareItemLayout);
            vSelected = itemView.findViewById(R.id.v_selected);
            if (vSelected != null) vSelected.setVisibility(View.GONE);
        }
    }
}
