/*
 * Wheel picker adapter that shows each OptionBean's name and colours the row at curIndex darker
 * than the others. setCurItem stores the index and calls notifyDataChangedEvent so the wheel
 * redraws its rows with the new colours.
 */
package com.android.yunhu.health.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.bean.OptionBean;
import com.yunhu.health.yhlibrary.widget.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

/**
 * 滚轮的选项（OptionBean.name），当前项颜色加深
 */
public class WheelViewAdapter extends AbstractWheelTextAdapter {
    private List<OptionBean> list;
    private int curIndex;

    public WheelViewAdapter(Context context, List<OptionBean> mList) {
        super(context, R.layout.item_wheelview_number, 0);
        this.list = mList;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }

    public void setCurItem(int index) {
        curIndex = index;
        notifyDataChangedEvent();
    }

    @Override
    protected CharSequence getItemText(int i) {
        return list.get(i).name;
    }

    @Override
    public View getItem(int i, View view, ViewGroup viewGroup) {
        View item = super.getItem(i, view, viewGroup);
        TextView text = (TextView) item.findViewById(R.id.wheelview_number);
        // The text is set on the same TextView whose colour is chosen below, so name and colour
        // always change together.
        text.setText(list.get(i).name);
        // curIndex starts at 0, so the first option is highlighted until setCurItem is called.
        if (i == curIndex) {
            text.setTextColor(0xFF333333);
        } else {
            text.setTextColor(0xFF999999);
        }
        return item;
    }
}
