/*
 * Lists messages with an icon, an unread marker, the content and the date, and keeps the bottom
 * navigation badge in step with the unread messages. Every row bind ends by scanning the whole
 * list again. Tapping a message opens its detail page in a web view and asks the server to mark it
 * read. On success the item becomes read and the list is redrawn, and that rebind refreshes the
 * badge.
 */
package com.android.yunhu.health.merchant.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.android.yunhu.health.merchant.R;
import com.android.yunhu.health.merchant.base.BaseHandler;
import com.android.yunhu.health.merchant.bean.MsgBean;
import com.android.yunhu.health.merchant.http.APIManagerUtils;
import com.android.yunhu.health.merchant.ui.MainActivity;
import com.android.yunhu.health.merchant.ui.WebviewActivity;
import com.android.yunhu.health.merchant.util.GlideUtil;
import com.yunhu.health.yhlibrary.easysnackbar.SnackbarUtil;

import java.util.List;

public class MessageListAdapter extends SimpleAdapter<MsgBean> {

	//上报统计的参数
	private String reportParams;
	private Intent mIntent;
	private MainActivity mActivity;

	/**
	 * The activity must be a MainActivity, or the cast throws. It receives the badge updates and
	 * backs the response handler.
	 */
	public MessageListAdapter(Context context, List<MsgBean> datas,
							  String reportParams, Activity activity) {
		super(context, R.layout.item_message, datas);
		this.reportParams = reportParams;
		mActivity = (MainActivity) activity;
	}

	//加载更多
	public void addDatas(List<MsgBean> data) {
		datas.addAll(data);
		notifyDataSetChanged();
	}


	@Override
	protected void convert(final BaseViewHolder viewHoder, final MsgBean item) {
		viewHoder.getView(R.id.cv_view).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				setread(item,viewHoder.getView(R.id.cv_view));
			}
		});

		GlideUtil.loadImage(context, item.getIcon(),viewHoder.getImageView(R.id.iv_msg), R.mipmap.icon_no_image);

		//1 已读 2,未读
		switch (item.getStatus()){
			case "1":
				viewHoder.getImageView(R.id.iv_not_read).setVisibility(View.GONE);
				break;
			case "2":
				viewHoder.getImageView(R.id.iv_not_read).setVisibility(View.VISIBLE);
				break;
		}

		viewHoder.getTextView(R.id.tv_msg_title).setText(item.getContent());
		viewHoder.getTextView(R.id.tv_date).setText(item.getCreated_at());

		setView();
	}

	//底部导航栏的角标数字
	private void setView() {
		// Counts status 2 entries across all loaded messages. One or more sets the badge to -1,
		// and none sets it to 0. For example, three unread messages still give -1.
		int mNum = 0;
		for (MsgBean bean:datas){
			if ("2".equals(bean.getStatus())){
				mNum += 1;
			}
		}
		if (mNum > 0){
			mActivity.setbadgeNum(-1);
		}else {
			mActivity.setbadgeNum(0);
		}
	}

	private void setread(final MsgBean item, final View view) {
		mIntent = new Intent(context, WebviewActivity.class);
		mIntent.putExtra("EXTRA_STRING", "http://statistics.example/mjk-seller/#/orderDetail?"+reportParams+"&orderId="+item.getDetail_id());
		context.startActivity(mIntent);

		// The page is opened before the read request is sent, so navigation does not wait for the
		// server.
		APIManagerUtils.getInstance().messageSetread(item.getId(), new BaseHandler.MyHandler(mActivity) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// A what of 0 means success. Any other value carries a string in obj, which is
				// shown in a snackbar on the tapped card.
				if (msg.what == 0){
					try {
						item.setStatus("1");
						notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					SnackbarUtil.showShorTop(view,(String) msg.obj);
				}
			}
		});
	}

}
