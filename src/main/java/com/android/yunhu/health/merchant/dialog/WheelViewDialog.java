/*
 * Dialog with a scroll wheel for picking one OptionBean from a list, with the util text shown
 * beside it. The constructor stores the list, the starting index and util. init, run from
 * onCreate, binds the list to the wheel through WheelViewAdapter and keeps the adapter's
 * highlighted row in step with the wheel. Confirm reads the wheel's current position and hands
 * that list entry to the listener.
 */
package com.android.yunhu.health.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.adapter.WheelViewAdapter;
import com.android.yunhu.health.merchant.bean.OptionBean;
import com.yunhu.health.yhlibrary.widget.wheel.OnWheelChangedListener;
import com.yunhu.health.yhlibrary.widget.wheel.WheelView;

import java.util.List;

/**
 * 滾輪選擇器dialog
 */
public class WheelViewDialog extends Dialog {
    private WheelViewDialogListener listener;
    private Context context;
    private List<OptionBean> stringList;
    private WheelView wheelView;
    private WheelViewAdapter wheelViewAdapter;
    /**
     * Starting position; it must be a valid index into stringList.
     */
    private int curIndex;
    private String util;

    public WheelViewDialog(Context context, List<OptionBean> stringList, int curIndex, String util) {
        super(context, R.style.dialog);
        this.context = context;
        this.stringList = stringList;
        this.curIndex = curIndex;
        this.util = util;
    }

    public WheelViewDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public void setListener(WheelViewDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_wheelview, null);
        //设置Content宽度
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        //滚轮
        wheelView = (WheelView) contentView.findViewById(R.id.dialog_wheelview);
        // Three rows are visible and there is no wrap-around, so scrolling stops at the first and
        // last entries.
        wheelView.setVisibleItems(3);
        wheelView.setCyclic(false);

        RelativeLayout rl_top = (RelativeLayout) contentView.findViewById(R.id.rl_top);
        rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the top area closes the dialog without reporting a choice.
                dismiss();
            }
        });

        wheelViewAdapter = new WheelViewAdapter(context, stringList);
        wheelView.setViewAdapter(wheelViewAdapter);
        // Both the wheel and the adapter get the start index so the initially selected row is
        // highlighted before any scroll.
        wheelView.setCurrentItem(curIndex);
        wheelViewAdapter.setCurItem(curIndex);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Keeps the highlight on the row under the wheel as it scrolls; the chosen value
                // itself is read from the wheel on confirm.
                wheelViewAdapter.setCurItem(newValue);
            }
        });
        TextView wheelview_util = (TextView) contentView.findViewById(R.id.dialog_wheelview_util);
        wheelview_util.setText(util);
        //确定
        contentView.findViewById(R.id.dialog_wheelview_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // For a list of A, B, C opened at index 1 and scrolled down one step,
                // getCurrentItem returns 2 and the listener receives C.
                listener.setData(stringList.get(wheelView.getCurrentItem()));
            }
        });
        //取消
        contentView.findViewById(R.id.dialog_wheelview_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(contentView);
    }

    public interface WheelViewDialogListener {
        void setData(OptionBean optionBean);
    }
}
