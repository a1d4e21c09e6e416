/*
 * Shows a grid of image paths with an add cell at the end, capped at MAX cells, and keeps no
 * upload state. Each item is a plain remote URL or a local file path. getItemCount and
 * getItemViewType decide which cells exist. onBindViewHolder loads each image with Glide and wires
 * the delete, preview and picker taps. The caller's list is kept by reference and edited in place,
 * and notifyDataSetChanged rebinds every cell after a delete.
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
import com.android.yunhu.health.merchant.widget.SquareItemLayout;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;

/**
 * 自定义 PhotoPickerAdapter
 */
public class PhotoAdaptersEdit extends RecyclerView.Adapter<PhotoAdaptersEdit.PhotoViewHolder> {
    public static final int TYPE_PHOTO = 2;
    public static final int TYPE_ADD = 1;
    /**
     * Limit on cells, counting the add cell. It is also the picker's photo limit and the counter's
     * denominator.
     */
    public final int MAX;
    private Context mContext;
    private LayoutInflater inflater;

    /**
     * 图片地址
     */
    private ArrayList<String> photoPaths = new ArrayList<>();

    /**
     * @param mContext         上下文
     * @param photoPaths       已选择的图片
     * @param max              最大多选数
     */
    public PhotoAdaptersEdit(Context mContext, ArrayList<String> photoPaths, int max) {
        this.photoPaths = photoPaths;
        this.mContext = mContext;
        this.MAX = max;
        inflater = LayoutInflater.from(mContext);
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
        if (getItemViewType(position) == TYPE_PHOTO) {

            // When the context cannot load images, the bind stops before the image and listeners
            // are set.
            if (!AndroidLifecycleUtils.canLoadImage(holder.ivPhoto.getContext())) {
                return;
            }
            holder.v_del.setVisibility(View.VISIBLE);
            // Remote URLs load directly with a cross-fade. Other strings are read as local file
            // paths, and a tenth-size thumbnail is shown first.
            if(photoPaths.get(position).startsWith("http")){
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
                        .error(R.drawable.__picker_ic_broken_image_black_48dp)
                        .into(holder.ivPhoto);
            }
            holder.v_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes by value, so if paths are duplicated, the earliest equal entry is
                    // the one removed. notifyDataSetChanged then rebinds every cell with fresh
                    // positions.
                    photoPaths.remove(photoPaths.get(position));
                    notifyDataSetChanged();
                }
            });

            holder.view_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The preview receives this adapter's own list, not a snapshot, and opens at
                    // this cell's index.
                    PhotoPreview.builder()
                            .setPhotos(photoPaths)
                            .setCurrentItem(position)
                            .start((Activity) mContext);
                }
            });
        } else if (getItemViewType(position) == TYPE_ADD) {
            // The add cell sits at index size, so the counter reads photos/MAX; for example, 2
            // paths with MAX 6 show 2/6. An empty list shows a fixed prompt instead.
            if (photoPaths.size() == 0) {
                if(holder.tv_calculate!=null)
                holder.tv_calculate.setText("添加图片");
            } else {
                if(holder.tv_calculate!=null)
                holder.tv_calculate.setText(position + "/" + MAX);
            }
            holder.squareItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the picker limited to MAX with the current paths preselected. mContext
                    // must be an Activity, and the result goes back to that activity.
                    PhotoPicker.builder()
                            .setPhotoCount(MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(true)
                            .setSelected(photoPaths)
                            .start((Activity) mContext);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count;
        // Photos plus one add cell, capped at MAX. With MAX 6, 6 paths give 6 photo cells and no
        // add cell.
        if (photoPaths.size() + 1 > MAX) {
            count = MAX;
        } else {
            count = photoPaths.size() + 1;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // The add cell is the position just past the last photo, and it exists only while the list
        // is shorter than MAX.
        if (position == photoPaths.size() && position != MAX) {
            return TYPE_ADD;
        }

        return TYPE_PHOTO;
    }


    /**
     * One holder type serves both layouts. Ids missing from the inflated layout stay null, so each
     * bind path touches only its own layout's views.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivPhoto;
        private ImageView v_del//图片移除
                ;
        private TextView tv_calculate;
        private View vSelected;
        private SquareItemLayout view_main, squareItemLayout;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            v_del = itemView.findViewById(R.id.v_del);
            tv_calculate = itemView.findViewById(R.id.tv_calculate);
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
