/*
 * Base RecyclerView adapter for lists that use one row layout. onCreateViewHolder inflates
 * layoutId into a BaseViewHolder, and onBindViewHolder records the row index in the shared
 * position field before handing that row's item to the subclass's convert.
 */
package com.android.yunhu.health.merchant.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 单一条目布局的列表适配器：子类在 convert 里填一行，position 为正在填的那一行
 */
public abstract class SimpleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    protected Context context;
    protected List<T> datas;
    protected int position;
    private int layoutId;

    public SimpleAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Set before convert so convert can read it; it only ever holds the row bound last, so a
        // listener that reads it later sees whichever row was bound most recently.
        this.position = position;
        convert(holder, datas.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return datas == null ? 0 : datas.size();
    }

    protected abstract void convert(BaseViewHolder holder, T item);
}
