/*
 * Binds each service order to one row of the order list: a status label, the creation date, the
 * first item's name, price, count and image, and the buyer's nickname, phone and avatar. The base
 * adapter calls convert once per row it shows. Tapping a row opens the order detail page in a web
 * view, with the report parameters and the order id in the page address.
 */
package com.android.yunhu.health.merchant.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.bean.ServiceOrderBean;
import com.android.yunhu.health.merchant.ui.WebviewActivity;
import com.android.yunhu.health.merchant.util.GlideUtil;
import com.bumptech.glide.Glide;

import java.util.List;

public class HomeOrderListAdapter extends SimpleAdapter<ServiceOrderBean.DataBean> {

	//上报统计的参数
	private String reportParams;
	private Intent mIntent;

	public HomeOrderListAdapter(Context context, List<ServiceOrderBean.DataBean> datas,
								String reportParams) {
		super(context, R.layout.item_order_list, datas);
		this.reportParams = reportParams;
	}

	//加载更多
	public void addDatas(List<ServiceOrderBean.DataBean> data) {
		datas.addAll(data);
		notifyDataSetChanged();
	}


	@Override
	protected void convert(BaseViewHolder holder, final ServiceOrderBean.DataBean item) {
		// Maps status codes to labels: 5 is pending redemption, 7 is refunding, 9 is refunded, and
		// 10 or 11 is redeemed. Any other code leaves the label text as it was.
		switch (item.getStatus()) {
			case "5": //待核兑
				holder.getTextView(R.id.tv_status).setText("待核销") ;
				break;
			case "7":  //退款审核
				holder.getTextView(R.id.tv_status).setText("退款中") ;
				break;
			case "9":
				holder.getTextView(R.id.tv_status).setText("已退款") ;
				break;
			case "10":
			case "11":
				holder.getTextView(R.id.tv_status).setText("已核销") ;
				break;
		}

		holder.getTextView(R.id.tv_date).setText(item.getCreated_at());
		// Only the first entry of the item list is shown, so each order needs at least one item.
		holder.getTextView(R.id.tv_product_name).setText(item.getItems().get(0).getName());
		holder.getTextView(R.id.tv_price).setText(item.getItems().get(0).getPrice());
		holder.getTextView(R.id.tv_num).setText("x"+item.getItems().get(0).getNum());
		holder.getTextView(R.id.tv_person_name).setText(item.getUser().getNickname());
		holder.getTextView(R.id.tv_mobile).setText(item.getUser().getMobile());
		Glide.with(context)
				.load(item.getUser().getHead_url())
				.error(R.mipmap.icon_default_head)
				.crossFade()
				.into(holder.getImageView(R.id.iv_head_img));

		GlideUtil.loadImage(context, item.getItems().get(0).getMain_image(),holder.getImageView(R.id.iv_product)
				, R.mipmap.icon_no_image);

		holder.getView(R.id.ll_root).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The detail address is passed to the web view under the EXTRA_STRING key.
				mIntent = new Intent(context, WebviewActivity.class);
				mIntent.putExtra("EXTRA_STRING", "http://statistics.example/mjk-seller/#/orderDetail?"+reportParams+"&orderId="+item.getOrder_uni());
				context.startActivity(mIntent);
			}
		});
	}

}
