/*
 * Bottom action menu for a share entry that offers either Report or Delete, depending on whether
 * the entry belongs to the current user. Callers run show, then setShareId, then toggleAtLocation;
 * the anchor saved by toggleAtLocation is reused to place the report popup. Report hands the share
 * id to a new ReportTypePopup and closes this menu. Delete asks for confirmation, sends a delete
 * request and, on success, posts a ShareDeletedEvent with the share id on the default EventBus so
 * subscribers can drop the entry.
 */
package com.sytalio.tuan.ui.tab_share_circle.views;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.gm.b.util.ResourceUtil;
import com.gm.b.util.ViewHolder;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.DialogUtils;
import com.gm.lib.utils.ViewUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.sharecircle.SharedeleteReq;
import com.sytalio.tuan.event.IndexHolder;

import de.greenrobot.event.EventBus;

public class ShareCircleMenuPopup extends PopupWindow implements View.OnClickListener{

	private View anchorView;
	private Activity activity;
	private int shareId;

	/**
	 * When isMe is true only Delete is visible, and when false only Report is visible; Cancel is
	 * always wired. The height wraps the content, unlike the full-screen report popup.
	 */
	public void show(Activity context, OnDismissListener listener, boolean isMe) {

		this.activity = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.report_layout, null);
		ViewUtil.adjustForStatusBar(context);
		this.setContentView(view);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(new BitmapDrawable());
		update();
		setAnimationStyle(R.style.item_sku_animation);
		this.setOnDismissListener(listener); // 设置回调监听事件

		initButtons(view, isMe);
	}

	public void setShareId(int shareId){
		this.shareId = shareId;
	}

	private void initButtons(View view, boolean isMe){
		Button btnReport = ViewHolder.findView(view, R.id.btn_report);
		Button btnDelete = ViewHolder.findView(view, R.id.btn_delete);
		Button btnCancle = ViewHolder.findView(view, R.id.btn_cancel);

		if(isMe){
			btnReport.setVisibility(View.GONE);
			btnDelete.setVisibility(View.VISIBLE);
		}else {
			btnReport.setVisibility(View.VISIBLE);
			btnDelete.setVisibility(View.GONE);
		}

		btnReport.setOnClickListener(this);
		btnCancle.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
	}

	/**
	 * Stores the anchor on every call so showReportTypes can place the next popup in the same
	 * spot, then toggles between showing and dismissing.
	 */
	public void toggleAtLocation(View anchor) {
		this.anchorView = anchor;
		if (!this.isShowing()) {
			this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_report:
				showReportTypes();
				break;

			case R.id.btn_cancel:
				dismiss();
				break;

			case R.id.btn_delete:
				confirmDelete();
				break;
		}
	}

	/**
	 * The order matters: show builds the report popup's view, the share id is set before any row
	 * can be tapped, and this menu is dismissed only after the second popup is on screen.
	 * anchorView is set only if toggleAtLocation ran before.
	 */
	private void showReportTypes(){
		ReportTypePopup reportTypePopup = new ReportTypePopup();
		reportTypePopup.show(activity, new OnDismissListener() {
			@Override
			public void onDismiss() {

			}
		});
		reportTypePopup.setShareId(shareId);
		reportTypePopup.toggleAtLocation(anchorView);
		dismiss();
	}

	private void confirmDelete(){
		// Confirm runs the delete request and cancel only closes the dialog; this menu is not
		// dismissed by either path.
		DialogUtils.showConfirmDialog(activity, ResourceUtil.getString(R.string.delete_circle), new DialogUtils.ConfirmCallback() {
			@Override
			public void onConfirm() {
				SharedeleteReq req = new SharedeleteReq();
				req.id = shareId;
				req.httpData(activity, new ResponseHandler<ResultModel>() {
					@Override
					public void onResult(ResultModel resultModel) {
						// Subscribers receive the deleted id and can update their own lists; on
						// errors nothing is posted and only the base handler runs.
						EventBus.getDefault().post(new IndexHolder().new ShareDeletedEvent(shareId));
					}

					@Override
					public void showResultError(ResultModel resultModel) {
						super.showResultError(resultModel);
					}

					@Override
					public void showNetError(ResultModel resultModel) {
						super.showNetError(resultModel);
					}
				});
			}

			@Override
			public void onCancel() {
				DialogUtils.dismissDialog();
			}
		});
	}

}
