/*
 * Feeds area beans to a list widget through data binding. getView inflates old_item_area_layout
 * only for new rows, binds it, and keeps the binding in the view's tag, so a recycled row only
 * gets the new bean. A null list is treated as empty.
 */
package com.android.yunhu.health.merchant.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.bean.OldAreaBean;
import com.android.yunhu.health.merchant.databinding.OldItemAreaLayoutBinding;

import java.util.List;

public class OldAreaAdapter extends android.widget.BaseAdapter {
    private List<OldAreaBean> OldAreaBeanList;
    private LayoutInflater mInflater;

    public OldAreaAdapter(Context context, List<OldAreaBean> AreaBeanList) {
        mInflater = LayoutInflater.from(context);
        this.OldAreaBeanList = AreaBeanList;
    }


    @Override
    public int getCount() {
        // A null list reports zero rows, so no position is ever asked for.
        return OldAreaBeanList != null ? OldAreaBeanList.size() : 0;
    }

    @Override
    public OldAreaBean getItem(int position) {
        return OldAreaBeanList != null ? OldAreaBeanList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // 优化返回视图
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent. Its binding goes into a holder stored as the
            // tag, and the else branch reads that holder back for a recycled view.
            view = mInflater.inflate(R.layout.old_item_area_layout, null);
            holder.areaLayoutBinding = DataBindingUtil.bind(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.areaLayoutBinding.setAreaBean(getItem(position));

        return view;
    }

    class ViewHolder {
        //该类中声明要使用的控件
        OldItemAreaLayoutBinding areaLayoutBinding;
    }

}
