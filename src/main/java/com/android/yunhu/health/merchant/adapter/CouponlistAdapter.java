/*
 * Fills item_coupon_list rows from coupon data. A status icon is chosen from the status code, and
 * validity is shown either as a number of days after claiming or as fixed start and end times. The
 * rl_usertype marker appears for user type "1". Tapping a row opens CouponActivity with the whole
 * coupon item passed as an extra.
 */
package com.android.yunhu.health.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.bean.CouponitemBean;
import com.android.yunhu.health.merchant.ui.CouponActivity;

import java.util.List;

public class CouponlistAdapter extends SimpleAdapter<CouponitemBean.DataBean> {

    private Intent mIntent;

    public CouponlistAdapter(Context context, List<CouponitemBean.DataBean> mList) {
        super(context, R.layout.item_coupon_list, mList);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CouponitemBean.DataBean item) {
        // Switching on a String throws a NullPointerException when the status is null. Statuses
        // "2" and "3" share one icon, and any other value sets none.
        switch (item.getStatus()) {
            case "0":
                holder.getImageView(R.id.iv_status).setImageResource(R.mipmap.unstart);
                break;
            case "1":
                holder.getImageView(R.id.iv_status).setImageResource(R.mipmap.being);
                break;
            case "2":
            case "3":
                holder.getImageView(R.id.iv_status).setImageResource(R.mipmap.over);
        }
        holder.getTextView(R.id.tv_value).setText(item.getValue());
        holder.getTextView(R.id.tv_name).setText(item.getName());
        // Expire method "1" means validity counted from claiming, e.g. valid_long 7 shows "valid
        // within 7 days after claiming" and hides the expire time. Any other method shows start
        // and expire times and makes the expire view visible again. A null method throws here.
        if (item.getExpire_method().equals("1")) {
            holder.getTextView(R.id.tv_start_using_time).setText("领取后" + item.getValid_long() + "日内有效");
            holder.getTextView(R.id.tv_expire_time).setVisibility(View.GONE);
        } else {
            holder.getTextView(R.id.tv_start_using_time).setText("生效时间：" + item.getStart_using_time());
            holder.getTextView(R.id.tv_expire_time).setText("过期时间：" + item.getExpire_time());
            holder.getTextView(R.id.tv_expire_time).setVisibility(View.VISIBLE);
        }

        holder.getTextView(R.id.tv_receive_number).setText(item.getReceive_number());
        holder.getTextView(R.id.tv_use).setText(item.getUse_number());
        // User type "1" shows rl_usertype; any other value hides it again on reused rows.
        if (item.getUser_type().equals("1")){
            holder.getView(R.id.rl_usertype).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.rl_usertype).setVisibility(View.GONE);
        }

        holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIntent = new Intent(context, CouponActivity.class);
                // The key is spelled "EXTAR_SERIALIZABLE", and CouponActivity has to read it with
                // that exact spelling.
                mIntent.putExtra("EXTAR_SERIALIZABLE", item);
                context.startActivity(mIntent);
            }
        });
    }
}
