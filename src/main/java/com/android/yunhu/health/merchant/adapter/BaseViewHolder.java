/*
 * Row holder for RecyclerView lists that caches child views by id in a SparseArray, so each id
 * normally costs one findViewById per holder; the typed getters cast that same cached view.
 */
package com.android.yunhu.health.merchant.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    //按 id 缓存找到的控件
    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * A null from findViewById is stored too, but get then returns null again, so a missing id is
     * looked up on every call.
     */
    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }
}
