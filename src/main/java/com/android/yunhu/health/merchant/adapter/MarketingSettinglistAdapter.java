/*
 * Shows marketing settings as rows with an icon, a title and a description, and sets what a tap on
 * a row does from the setting's id.
 */
package com.android.yunhu.health.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.bean.MarketSettingBean;
import com.android.yunhu.health.merchant.ui.CouponListActivity;
import com.android.yunhu.health.merchant.util.GlideUtil;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;

import java.util.List;

public class MarketingSettinglistAdapter extends SimpleAdapter<MarketSettingBean> {

	public MarketingSettinglistAdapter(Context context,  List<MarketSettingBean> datas) {
		// Each row uses the item_setting layout, and the base adapter calls convert for every row.
		super(context, R.layout.item_setting, datas);
	}

	private Intent mIntent;

	@Override
	protected void convert(final BaseViewHolder holder,final MarketSettingBean item) {
		holder.getTextView(R.id.tv_des).setText(item.getDescription());
		holder.getTextView(R.id.tv_name).setText(item.getTitle());
		GlideUtil.loadImage(context, item.getIcon(), holder.getImageView(R.id.iv_img), R.mipmap.icon_no_image);

		// Ids 1 and 2 show a short snackbar at the top, anchored to the description text, saying
		// the feature is under development. Id 3 opens the coupon list. Other ids get no click
		// listener here.
		switch (item.getId()){
			case "1":
			case "2":
				holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SnackbarUtil.showShorTop(holder.getTextView(R.id.tv_des),"正在开发中");
					}
				});
				break;
			case "3":
				holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						context.startActivity(new Intent(context, CouponListActivity.class));
					}
				});
				break;
		}
	}
}
