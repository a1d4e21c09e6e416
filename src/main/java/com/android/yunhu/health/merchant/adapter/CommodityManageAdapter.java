/*
 * Fills item_commodity_manage rows with a product's name, price and image, hides the divider on
 * the last row, and shows a status panel for every status except "3". Tapping a row opens
 * AddMerchandiseActivity to edit that product. addDatas appends further items to the shared datas
 * list and refreshes the view.
 */
package com.android.yunhu.health.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.bean.CommodityManageBean;
import com.android.yunhu.health.merchant.ui.AddMerchandiseActivity;
import com.bumptech.glide.Glide;

import java.util.List;

public class CommodityManageAdapter extends SimpleAdapter<CommodityManageBean.DataBean>{
    private Intent mIntent;
    public CommodityManageAdapter(Context context, List<CommodityManageBean.DataBean> mList) {
        super(context, R.layout.item_commodity_manage, mList);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CommodityManageBean.DataBean item) {
        // The last row hides its divider. The else branch shows it again, so a row once used as
        // the last one does not keep it hidden.
        if (position==datas.size()-1){
            holder.getView(R.id.v_line).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.v_line).setVisibility(View.VISIBLE);
        }
        holder.getTextView(R.id.tv_product_name).setText(item.getName());
        // Shows the price behind a yuan sign, e.g. "¥12.5".
        holder.getTextView(R.id.tv_price).setText("¥"+item.getPrice());
        // The image loads asynchronously; the icon_no_image placeholder replaces it when loading
        // fails.
        Glide.with(context)
                .load(item.getMain_image())
                .error(R.mipmap.icon_no_image)
                .crossFade().into(holder.getImageView(R.id.iv_product));
        // Only status "3" hides rl_down_status; any other value, null included, shows it, since
        // equals is called on the literal.
        if ("3".equals(item.getStatus()))
        holder.getView(R.id.rl_down_status).setVisibility(View.GONE);
        else
        holder.getView(R.id.rl_down_status).setVisibility(View.VISIBLE);

        holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends source "manage" and the item's item_uni under "EXTRA_STRING"; the target
                // screen reads both under these exact keys.
                mIntent = new Intent(context, AddMerchandiseActivity.class);
                mIntent.putExtra("source","manage");
                mIntent.putExtra("EXTRA_STRING",item.getItem_uni());
                context.startActivity(mIntent);
            }
        });
    }

    /**
     * Appends to the current list instead of replacing it, then redraws.
     */
    public void addDatas(List<CommodityManageBean.DataBean> mList) {
        datas.addAll(mList);
        notifyDataSetChanged();
    }
}
