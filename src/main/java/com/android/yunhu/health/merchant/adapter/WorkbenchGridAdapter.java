/*
 * Grid of workbench shortcuts: each cell shows the item's name and icon, with icon_no_image as the
 * placeholder, and a click on ll_root passes the item's url to openFunction. openFunction picks
 * the target page from the url and starts it from the MainActivity given to the constructor. A
 * null or unrecognised url does nothing.
 */
package com.android.yunhu.health.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.bean.IndexBean;
import com.android.yunhu.health.merchant.ui.CommodityManageActivity;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.android.yunhu.health.merchant.ui.MarketingSettingActivity;
import com.android.yunhu.health.merchant.ui.SettingShopActivity;
import com.android.yunhu.health.merchant.ui.WebviewActivity;
import com.android.yunhu.health.merchant.util.GlideUtil;

import java.util.List;

/**
 * 工作台的功能入口：网页地址用内置网页打开（带报表参数与 jwt），goods / marketing / shop 打开对应页面
 */
public class WorkbenchGridAdapter extends SimpleAdapter<IndexBean.FunctionBean> {

	//上报统计的参数
	private String reportParams;
	/**
	 * Appended to web addresses as the jwt query parameter.
	 */
	private String token;
	private MainActivity mActivity;
	private Intent mIntent;

	/**
	 * arg1、arg2 未用（调用处传空串）
	 */
	public WorkbenchGridAdapter(Context context, List<IndexBean.FunctionBean> datas, String reportParams,
								String arg1, String arg2, MainActivity activity, String token) {
		super(context, R.layout.item_workbench_grid, datas);
		this.reportParams = reportParams;
		this.mActivity = activity;
		this.token = token;
	}

	@Override
	protected void convert(BaseViewHolder holder, final IndexBean.FunctionBean item) {
		holder.getTextView(R.id.tv_name).setText(item.getName());
		GlideUtil.loadImage(context, item.getIcon(), holder.getImageView(R.id.iv_img), R.mipmap.icon_no_image);
		// A new listener is made on each bind so it captures this row's item rather than the
		// shared position field.
		holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openFunction(item.getUrl());
			}
		});
	}

	private void openFunction(String url) {
		if (url == null) {
			return;
		}
		// Any url starting with http, https included, opens in the web page.
		if (url.startsWith("http")) {
			mIntent = new Intent(mActivity, WebviewActivity.class);
			mIntent.putExtra("EXTRA_STRING", url + (url.contains("?") ? "&" : "?") + reportParams + "&jwt=" + token);
		} else if ("goods".equals(url)) {
			mIntent = new Intent(mActivity, CommodityManageActivity.class);
		} else if ("marketing".equals(url)) {
			mIntent = new Intent(mActivity, MarketingSettingActivity.class);
		} else if ("shop".equals(url)) {
			mIntent = new Intent(mActivity, SettingShopActivity.class);
		} else {
			return;
		}
		mActivity.startActivity(mIntent);
	}
}
