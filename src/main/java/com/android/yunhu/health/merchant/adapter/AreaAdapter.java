/*
 * Feeds a list of AreaBean items to an AdapterView, inflating an item_area_layout row per item and
 * passing each bean in through data binding. A ViewHolder kept in the row's tag holds the binding,
 * so a recycled row is neither inflated nor bound again.
 */
package com.android.yunhu.health.merchant.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.bean.AreaBean;
import com.android.yunhu.health.merchant.databinding.ItemAreaLayoutBinding;

import java.util.List;

public class AreaAdapter extends android.widget.BaseAdapter {
    public AreaAdapter(Context context, List<AreaBean> aList) {
        this.mInflater = LayoutInflater.from(context);
        this.areaBeanList = aList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return areaBeanList != null ? areaBeanList.size() : 0;
    }

    @Override
    public AreaBean getItem(int i) {
        return areaBeanList != null ? areaBeanList.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            // The row is inflated with no parent, then bound once and cached in the holder.
            view = mInflater.inflate(R.layout.item_area_layout, null);
            viewHolder.areaLayoutBinding = DataBindingUtil.bind(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Runs on every call, so a recycled row shows the bean for position i rather than the one
        // it held before.
        viewHolder.areaLayoutBinding.setAreaBean(getItem(i));
        return view;
    }

    class ViewHolder {
        ItemAreaLayoutBinding areaLayoutBinding;
    }

    /**
     * Public and read on each call; after changing or replacing it, notifyDataSetChanged must be
     * called for the view to refresh.
     */
    public List<AreaBean> areaBeanList;
    private LayoutInflater mInflater;
}
