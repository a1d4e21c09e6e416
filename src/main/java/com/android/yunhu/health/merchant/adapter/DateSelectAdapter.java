/*
 * Supplies a list of strings to a wheel picker and draws the item at curIndex in a darker color
 * than the rest. setCurItem moves that highlight and notifies the wheel so the visible items
 * redraw.
 */
package com.android.yunhu.health.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;
import com.yunhu.health.yhlibrary.widget.wheel.adapter.AbstractWheelTextAdapter;

import java.util.List;

public class DateSelectAdapter extends AbstractWheelTextAdapter {
    private List<String> list;
    /**
     * Defaults to 0, so the first item is highlighted until setCurItem is called.
     */
    private int curIndex;
    public DateSelectAdapter(Context context, List<String> mList) {
        super(context, R.layout.item_wheelview_number, 0);
        this.list = mList;
    }

    @Override
    public int getItemsCount() {
        return list.size();
    }
    public void setCurItem(int index){
        curIndex=index;
        // Without this notification the visible items keep their old colors until they are
        // redrawn.
        notifyDataChangedEvent();
    }
    @Override
    protected CharSequence getItemText(int i) {
        return list.get(i);
    }

    @Override
    public View getItem(int i, View view, ViewGroup viewGroup) {
        // The parent supplies the inflated or reused item_wheelview_number view; its text is then
        // set from the list directly.
        View item = super.getItem(i, view, viewGroup);
        TextView text = (TextView) item.findViewById(R.id.wheelview_number);
        text.setText(list.get(i));
        // Both branches set a color, so a reused view never keeps the highlight from another
        // index.
        if (i==curIndex){
            text.setTextColor(0xFF333333);
        }else {
            text.setTextColor(0xFF999999);
        }
        return item;
    }
}
