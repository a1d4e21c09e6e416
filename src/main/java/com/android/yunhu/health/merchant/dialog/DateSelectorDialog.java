/*
 * Lets the user pick a start and an end time of day on two cyclic wheels (hours 00–23, minutes
 * 00–59) that both ends share; type says which end the wheels currently edit. Wheel changes go
 * through setTextView into a private copy of the BusinessHourBean and its labels. refreshView
 * moves the wheels to the stored values of the selected end. The confirm control hands the copy to
 * the listener only when the end is later than the start.
 */
package com.android.yunhu.health.merchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.adapter.DateSelectAdapter;
import com.android.yunhu.health.merchant.bean.BusinessHourBean;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;
import com.yunhu.health.yhlibrary.widget.wheel.OnWheelChangedListener;
import com.yunhu.health.yhlibrary.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * @class describe 日期选择器
 */
public class DateSelectorDialog extends Dialog {

    private Context context;
    private WheelView min;
    private DateSelectAdapter minAdapter;
    private WheelView hour;
    private DateSelectAdapter hourAdapter;
    private DateSelectorDialogListener listener;
    private TextView startTime;
    private TextView endTime;
    private TextView startTimeTv;
    private TextView endTimeTv;
    private View startView;
    private View endView;
    /**
     * Working copy that all edits go to. The caller's bean is not changed; the listener receives
     * this object instead.
     */
    private BusinessHourBean businessHourBean = new BusinessHourBean();
    /**
     * Only 0 gets the start-time styling and values; any other value is treated as the end time.
     */
    private int type;   //0 开始时间  ，      1 结束时间

    /**
     * Copies field by field, so wheel edits never touch the bean passed in.
     */
    public DateSelectorDialog(Context context, BusinessHourBean businessHorBean) {
        super(context, R.style.dialog);
        this.context = context;

        //初始化时间

        businessHourBean.mode = businessHorBean.mode;
        businessHourBean.time = businessHorBean.time;
        businessHourBean.startHour = businessHorBean.startHour;
        businessHourBean.startMin = businessHorBean.startMin;
        businessHourBean.endHour = businessHorBean.endHour;
        businessHourBean.endMin = businessHorBean.endMin;

    }

    public DateSelectorDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setListener(DateSelectorDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_date_selector, null);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        min = (WheelView) contentView.findViewById(R.id.date_selector_min);
        hour = (WheelView) contentView.findViewById(R.id.date_selector_hour);
        startTime = (TextView) contentView.findViewById(R.id.start_time);
        endTime = (TextView) contentView.findViewById(R.id.end_time);

        startTimeTv = (TextView) contentView.findViewById(R.id.start_time_tv);
        endTimeTv = (TextView) contentView.findViewById(R.id.end_time_tv);
        startView = contentView.findViewById(R.id.start_time_view);
        endView = contentView.findViewById(R.id.end_time_view);


        // split is called directly on time, so it must be non-null when the dialog is created.
        // "09:00-18:00" fills both labels; any other part count leaves the labels unchanged.
        String timeStr = businessHourBean.time;

        String[] time = timeStr.split("-");

        if(time != null && time.length == 2){

            startTime.setText(time[0]);
            endTime.setText(time[1]);

        }

        min.setVisibleItems(3);
        min.setCyclic(true);
        hour.setVisibleItems(3);
        hour.setCyclic(true);
        List<String> m = new ArrayList<>();
        List<String> h = new ArrayList<>();
        // Item index equals the value, so wheel position 9 means hour 9. refreshView relies on
        // this when it passes stored hours and minutes straight in as indices.
        for (int i = 0; i < 24; i++) {
            h.add(String.valueOf(i < 10 ? "0" + i : i));
        }
        for (int i = 0; i < 60; i++) {
            m.add(String.valueOf(i < 10 ? "0" + i : i));
        }

        minAdapter = new DateSelectAdapter(context,m);
        hourAdapter = new DateSelectAdapter(context,h);
        min.setViewAdapter(minAdapter);
        hour.setViewAdapter(hourAdapter);
        min.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The adapter is told the new position before the bean and labels are updated from
                // the wheels.
                minAdapter.setCurItem(newValue);
                setTextView();
            }
        });
        hour.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                hourAdapter.setCurItem(newValue);
                setTextView();
            }
        });
        contentView.findViewById(R.id.select_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // && binds before ||: the end hour is later, or the hours match and the end minute
                // is later. 09:30–09:45 passes; 09:30–09:30 and overnight 22:00–02:00 show the
                // hint instead.
                if(businessHourBean.endHour > businessHourBean.startHour || businessHourBean.endHour == businessHourBean.startHour && businessHourBean.endMin > businessHourBean.startMin){
                    listener.setDate(businessHourBean);
                    dismiss();
                }else{
                    SnackbarUtil.showShorTop(view,context.getString(R.string.time_hint));
                }
            }
        });
        contentView.findViewById(R.id.start_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 0;
                refreshView();
            }
        });
        contentView.findViewById(R.id.end_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type = 1;
                refreshView();
            }
        });

        contentView.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.cancel_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // A tap on the root content view that no child consumes closes the dialog.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


        refreshView();

        setContentView(contentView);
    }

    private void setTextView() {
        int hh = hour.getCurrentItem();
        int mm = min.getCurrentItem();
        // Zero-pads both parts; hour 9, minute 5 gives "09:05".
        String datetime = (hh < 10 ? "0" + hh : "" + hh) +":"+ (mm < 10 ? "0" + mm : "" + mm);
        if(type == 0){
            businessHourBean.startHour = hh;
            businessHourBean.startMin = mm;
            startTime.setText(datetime);
        }else{
            businessHourBean.endHour = hh;
            businessHourBean.endMin = mm;
            endTime.setText(datetime);
        }

        // Rebuilds the range from both labels, so editing one end keeps the other end's text.
        businessHourBean.time = startTime.getText().toString() + "-" + endTime.getText().toString();

    }

    /**
     * 刷新view状态
     */
    private void refreshView(){

        startTimeTv.setTextColor(type == 0 ? context.getResources().getColor(R.color.action_bar_top_select) : context.getResources().getColor(R.color.color_333333));
        startView.setBackgroundResource(type == 0 ? R.color.action_bar_top_select : 0);

        endTimeTv.setTextColor(type == 1 ? context.getResources().getColor(R.color.action_bar_top_select) : context.getResources().getColor(R.color.color_333333));
        endView.setBackgroundResource(type == 1 ? R.color.action_bar_top_select : 0);



        // Loads the stored values of the active end into the wheels, so switching tabs shows that
        // end's time.
        int  minIndex = type == 0 ? businessHourBean.startMin : businessHourBean.endMin ;
        int  hourIndex = type == 0 ? businessHourBean.startHour : businessHourBean.endHour;

        hour.setCurrentItem(hourIndex);
        min.setCurrentItem(minIndex);

    }

    /**
     * Receives the dialog's working copy, only after the end-after-start check has passed.
     */
    public interface DateSelectorDialogListener {
        /**
         * 返回时间
         * @param businessHourBean
         */
        void setDate(BusinessHourBean businessHourBean);
    }

}
