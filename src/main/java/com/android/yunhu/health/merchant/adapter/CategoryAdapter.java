/*
 * Feeds a list of CategoryBean items to an AdapterView, inflating an item_category_layout row per
 * item and passing each bean in through data binding. A ViewHolder kept in the row's tag holds the
 * binding, so a recycled row is reused without inflating or binding it again.
 */
package com.android.yunhu.health.merchant.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.bean.CategoryBean;
import com.android.yunhu.health.merchant.databinding.ItemCategoryLayoutBinding;

import java.util.List;

public class CategoryAdapter extends android.widget.BaseAdapter {
    public CategoryAdapter(Context context, List<CategoryBean> aList) {
        this.mInflater = LayoutInflater.from(context);
        this.CategoryBeanList = aList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, giving zero rows.
        return CategoryBeanList != null ? CategoryBeanList.size() : 0;
    }

    @Override
    public CategoryBean getItem(int i) {
        return CategoryBeanList != null ? CategoryBeanList.get(i) : null;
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
            // The row is inflated with no parent and bound once; later calls take the binding from
            // the tag.
            view = mInflater.inflate(R.layout.item_category_layout, null);
            viewHolder.areaLayoutBinding = DataBindingUtil.bind(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Set on every call so a reused row always shows the category at position i.
        viewHolder.areaLayoutBinding.setAreaBean(getItem(i));
        return view;
    }

    class ViewHolder {
        ItemCategoryLayoutBinding areaLayoutBinding;
    }

    /**
     * Public and read live by getCount and getItem; after any change, notifyDataSetChanged is
     * needed for the list to update.
     */
    public List<CategoryBean> CategoryBeanList;
    private LayoutInflater mInflater;
}
