/*
 * Full-screen popup that lists report reasons from a string-array resource and sends the chosen
 * reason for one share entry. Callers call show first, which builds the content view, loads the
 * reasons and wires the list, then setShareId, then toggleAtLocation to display it. A tap on a row
 * sends a report request, and only a successful reply shows the toast and closes the popup. The
 * context and share id are kept in fields so the later click and response callbacks can reach
 * them.
 */
package com.sytalio.tuan.ui.tab_share_circle.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gm.b.util.CollectionUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.ViewHolder;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.utils.ViewUtil;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.sharecircle.ReportReq;
import com.sytalio.tuan.ui.tab_share_circle.adapter.ReportTypeAdapter;

import java.util.ArrayList;

public class ReportTypePopup extends PopupWindow implements View.OnClickListener, AdapterView.OnItemClickListener{

	private Context context;
	private ListView listView;
	private ReportTypeAdapter adapter;
	private int shareId;
	private ArrayList<String> reportTypes;

	/**
	 * Makes the window fill the screen and take focus, and sets a background drawable. The
	 * activity is stored because the adapter and the network request use it later. The reasons are
	 * loaded before initViews because initViews attaches an adapter only when the reason list is
	 * non-null.
	 */
	public void show(Activity context, OnDismissListener listener) {

		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.report_type_popupwindow, null);
		ViewUtil.adjustForStatusBar(context);
		this.setContentView(view);
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(false);
		setBackgroundDrawable(new BitmapDrawable());
		update();
		setAnimationStyle(R.style.item_sku_animation);
		this.setOnDismissListener(listener); // 设置回调监听事件

		loadReportTypes();
		initViews(view);
	}

	/**
	 * Must be called before a row is tapped, or the request carries the field default of 0.
	 */
	public void setShareId(int shareId){
		this.shareId = shareId;
	}

	private void initViews(View view){
		Button btnCancel = ViewHolder.findView(view, R.id.btn_cancel);
		btnCancel.setOnClickListener(this);

		// The item listener is attached even when no adapter was set, so row clicks are wired in
		// both cases.
		listView = ViewHolder.findView(view, R.id.lv_type);
		if(reportTypes != null) {
			adapter = new ReportTypeAdapter(context, reportTypes);
			listView.setAdapter(adapter);
		}
		listView.setOnItemClickListener(this);
	}

	private void loadReportTypes(){
		// The cast assumes the helper returns an ArrayList; the order of the resource array
		// becomes the row order.
		reportTypes = (ArrayList<String>) CollectionUtil.asList(ResourceUtil.getStringArray(R.array.report_type));
	}

	/**
	 * When hidden, shows the popup at the bottom of the anchor's window; when showing, dismisses
	 * it, so calls alternate between the two.
	 */
	public void toggleAtLocation(View anchor) {
		if (!this.isShowing()) {
			this.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		} else {
			this.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.btn_cancel:
				dismiss();
			break;

			default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Report types are one-based: the first row (position 0) sends type 1 and the third row
		// sends type 3.
		submitReport(position + 1);
	}

	private void submitReport(int type){
		ReportReq req = new ReportReq();
		req.share_id = shareId;
		req.type = type;
		// The popup stays open on result or network errors, and those overrides only defer to the
		// base handler.
		req.httpData(context, new ResponseHandler<ResultModel>(){
			@Override
			public void onResult(ResultModel resultModel) {
				ToastUtil.show("举报成功");
				ReportTypePopup.this.dismiss();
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

}
