/*
 * Shows the user's consignee (delivery address) list and lets the user add, edit, delete or mark
 * one as default, reloading from the server after each change. loadConsigneeData starts an async
 * request. Its listener copies the reply into mDataList, sorts it in descending order and rebuilds
 * one inflated row per entry through initConsigeeInfoUI. Row buttons carry their index into
 * mDataList, so the list and the rows must stay in the same order. Delete and set-default requests
 * have their own listeners and reload on success. Add and edit run in other activities and cause a
 * reload through onActivityResult. While the rows are built, the default entry is placed in this
 * activity's result, so a caller that started it for a result gets that entry back when the screen
 * closes.
 */
package com.sytalio.tuan;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.UserConsigneeDeleteHttpMessage;
import com.sytalio.tuan.api.entity.UserConsigneeSetDefaultHttpMessage;
import com.sytalio.tuan.api.entity.UserGetConsigneeHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.model.ApiMsgModel;
import com.sytalio.tuan.model.GetConsigneeInfoModel;
import com.sytalio.tuan.util.Index;
import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.view.ExceptionHandlingLayout;
import com.sytalio.tuan.view.ItemButton;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @filename ConsigneeManagerActivity.java <p/><p/>
 *           收货人信息管理页面
 */
public class ConsigneeManagerActivity extends BaseActivity implements
		View.OnClickListener {
    public final static int Request_Select_Consignee = Index.index();
	/**
	 * Result code set whenever the row for a default consignee is built, with that entry stored
	 * under key_selected_consignee_item.
	 */
	public final static int Result_Select_Consignee_success = Index.index();
	public final static String key_selected_consignee_item = "key_select_consignee_item";
	/**
	 * Intent extra read in onCreate into canSelect.
	 */
	public final static String key_can_select = "key_can_select";

	private ExceptionHandlingLayout mExceptionHandlingLayout;
	private LinearLayout editConsigeeInfoLayout;
	private PullToRefreshScrollView mPullRefreshScrollView;

	private boolean canSelect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.consignee_manager_layout);

		// An absent extra gives false.
		canSelect = getIntent().getBooleanExtra(key_can_select, false);
		// The list must exist before the first load, because the load listener clears and refills
		// this same object rather than replacing it, and row click handlers read from it by index.
		mDataList = new ArrayList<GetConsigneeInfoModel.GetConsigneeInfoModelData>();

		initTitle();
		initView();

		// First load. The same method runs again on pull-down refresh and after every successful
		// add, edit, delete or set-default.
		loadConsigneeData();

	}

	void initTitle() {
		TextView nameTV = (TextView) findViewById(R.id.title_name_tv);
		nameTV.setText("收货人信息");
		Button leftBT = (Button) findViewById(R.id.title_left_btn);
		leftBT.setVisibility(View.VISIBLE);
		leftBT.setBackgroundResource(R.drawable.title_return_btn);
		leftBT.setOnClickListener(this);

		Button rightBT = (Button) findViewById(R.id.title_right_btn);
		rightBT.setVisibility(View.VISIBLE);
		rightBT.setBackgroundResource(R.drawable.title_add_btn);
		rightBT.setOnClickListener(this);
	}

	void initView() {
		mExceptionHandlingLayout = (ExceptionHandlingLayout) findViewById(R.id.exception_handling_Layout);
		editConsigeeInfoLayout = (LinearLayout) findViewById(R.id.edit_consigee_info_layout);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);

		mPullRefreshScrollView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {
						// Reloads the whole list. The refresh indicator is stopped in the load
						// listener's onPostExecute.
						loadConsigneeData();
					}

					// Pull-up does nothing because the list is always fetched whole.
					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

					}
				});
	}

	/**
	 * Holds the views of one inflated row while it is filled and wired. It is not kept after
	 * initConsigeeInfoUI returns.
	 */
	class ConsigeeInfoItemUI {
		LinearLayout itemLayout;
		TextView nameTv;
		TextView phoneNumTv;
		TextView addressTv;
		TextView postcodeTv;
		ItemButton deleteBtn;
		ItemButton editBtn;
		ItemButton selectBtn;
	}

	/**
	 * Rebuilds every row from scratch. Each button's handler looks up mDataList.get(position), so
	 * the list passed in must be mDataList or share its order.
	 */
	private void initConsigeeInfoUI(
			List<GetConsigneeInfoModel.GetConsigneeInfoModelData> list) {
		// Clearing first keeps a reload from stacking new rows under the old ones.
		editConsigeeInfoLayout.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in pixels and the same params object is shared by every row.
		params.topMargin = 20;
		params.leftMargin = 10;
		params.rightMargin = 10;
		for (int i = 0; i < list.size(); i++) {
            GetConsigneeInfoModel.GetConsigneeInfoModelData model = list.get(i);
			View v = LayoutInflater.from(this).inflate(
					R.layout.consignee_manager_item, null);

			ConsigeeInfoItemUI item = new ConsigeeInfoItemUI();
			item.itemLayout = (LinearLayout) v
					.findViewById(R.id.consignee_info_item_layout);
			// 姓名、电话号码
			item.nameTv = (TextView) v.findViewById(R.id.consignee_info_name);
			item.phoneNumTv = (TextView) v
					.findViewById(R.id.consignee_info_phone);
			item.addressTv = (TextView) v
					.findViewById(R.id.consignee_info_address);
			item.postcodeTv = (TextView) v
					.findViewById(R.id.consignee_info_postcode);

			item.nameTv.setText(model.getName());
			item.phoneNumTv.setText(model.getPhoneNum());
			// The three parts are joined with tabs, e.g. province "P", city "C" and address "12
			// Road" display as "P\tC\t12 Road".
			String address = model.getProvince() + "\t" + model.getCity() + "\t"
					+ model.getAddress();
			item.addressTv.setText(address);
			item.postcodeTv.setText(model.getPostcode());

			item.deleteBtn = (ItemButton) v
					.findViewById(R.id.consignee_info_delete);
			// The stored index is what the click listener receives as position, identifying the
			// tapped row.
			item.deleteBtn.setPosition(i);
			item.deleteBtn
					.setOnMyClickListener(new ItemButton.OnMyClickListener() {
						@Override
						public void onMyClick(View v, final int position) {
							// Deletion runs only after the user confirms. Cancel has a null
							// listener, so it just closes the dialog.
							new AlertDialog.Builder(ConsigneeManagerActivity.this)
									.setTitle(R.string.app_name)
									.setMessage(R.string.prompt_delete_consignee)
									.setPositiveButton(R.string.ok,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {

													// The server's address id, not the row index, is
													// sent. The list is reloaded only if the server
													// reports success.
													deleteConsigneeData(mDataList
															.get(position)
															.getAddressId());

												}

											}).setNegativeButton(R.string.cancel, null)
									.create().show();
						}
					});

			item.editBtn = (ItemButton) v
					.findViewById(R.id.consignee_info_edit);
			item.editBtn.setPosition(i);
			item.editBtn
					.setOnMyClickListener(new ItemButton.OnMyClickListener() {
						@Override
						public void onMyClick(View v, int position) {
							Intent intent = new Intent(
									ConsigneeManagerActivity.this,
									ConsigneeEditActivity.class);
							// The whole entry is handed to the editor under this key. The editor's
							// success result code leads to a reload in onActivityResult.
							intent.putExtra("Key_Curr_Edit_Consignee",
									mDataList.get(position));
							startActivityForResult(intent,
									ConsigneeEditActivity.Request_Edit_Consignee);
						}
					});

			item.selectBtn = (ItemButton) v
					.findViewById(R.id.consignee_info_select);
			item.selectBtn.setPosition(i);
			// The default row gets the highlighted look and no select handler, so only non-default
			// rows can be made default.
			if (mDataList.get(i).isDefault()) {
				item.selectBtn
						.setBackgroundResource(R.drawable.ic_consignee_info_default);
				item.itemLayout
						.setBackgroundResource(R.drawable.bg_consignee_info_check);

				Intent intent = new Intent();
				intent.putExtra(key_selected_consignee_item, mDataList.get(i));
				// If several entries were flagged default, the last one built decides the result.
				setResult(Result_Select_Consignee_success, intent);
			} else {
				item.selectBtn
						.setBackgroundResource(R.drawable.ic_consignee_info_select);
				item.itemLayout
						.setBackgroundResource(R.drawable.bg_consignee_info_normal);
				item.selectBtn
						.setOnMyClickListener(new ItemButton.OnMyClickListener() {
							@Override
							public void onMyClick(View v, int position) {
								// On success the reload redraws the highlight and updates the
								// activity result with the new default.
								setDefaultConsignee(mDataList.get(position)
										.getAddressId());
							}
						});
			}

			editConsigeeInfoLayout.addView(v, params);
		}

		// A 30-pixel blank view after the last row adds space at the bottom of the scroll area.
		TextView emptyView = new TextView(this);
		emptyView.setHeight(30);
		editConsigeeInfoLayout.addView(emptyView);

	}



	/**
	 * Shared by the load listener and the row click handlers. After sorting, its order matches the
	 * row indices.
	 */
	List<GetConsigneeInfoModel.GetConsigneeInfoModelData> mDataList;

	/**
	 * Each call creates a fresh api instance and listener.
	 */
	private void loadConsigneeData() {
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new AsyncLoadDataistener());
		mBaseApi.execute(new UserGetConsigneeHttpMessage());
	}

	class AsyncLoadDataistener implements TaskListener {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			mExceptionHandlingLayout.showLoading();
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// The pull indicator is stopped before checking the outcome, so it also ends on
			// errors.
			mPullRefreshScrollView.onRefreshComplete();
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
                GetConsigneeInfoModel model = (GetConsigneeInfoModel) result
						.getRespData().getModelData();
				// Status 1 means the list was returned. Status 2 shows the no-address prompt. Any
				// other value shows the server text from getAccount.
				if (model.getStatus() == 1) {
					mExceptionHandlingLayout.hideView();
                    List<GetConsigneeInfoModel.GetConsigneeInfoModelData> modelList = model.data;
					if (modelList != null && modelList.size() > 0) {
						mDataList.clear();
						mDataList.addAll(modelList);
						// Sorting and then reversing gives descending order by the entry type's
						// own compareTo.
						Collections.sort(mDataList);
						Collections.reverse(mDataList);

						initConsigeeInfoUI(mDataList);
					} else {
						// An empty reply clears both the list and the rows, so a deleted last
						// entry disappears.
						mDataList.clear();
						editConsigeeInfoLayout.removeAllViews();
					}

				} else if (model.getStatus() == 2) {
					// The existing rows and mDataList are left as they were in this branch.
					mExceptionHandlingLayout.showNotData(
							R.string.prompt_no_consignee_address,
							R.drawable.prompt_nodata_address);
				} else {
					mExceptionHandlingLayout.showNotData(model.getAccount());
				}
			} else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
                // API and IO errors both show the no-network view. Any other status leaves the
                // screen unchanged.
                mExceptionHandlingLayout.showNotNetwork();
			} else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
                mExceptionHandlingLayout.showNotNetwork();
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onCancelled(GenericTask task) {

		}
	}

	/**
	 * Sends the chosen address id. The list reload on success updates which row looks default.
	 */
	private void setDefaultConsignee(String addressId) {
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new AsyncSetDefaultAddressListener());
		mBaseApi.execute(new UserConsigneeSetDefaultHttpMessage(addressId));
	}

	class AsyncSetDefaultAddressListener implements TaskListener {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			UtilWidget.showProgressDialog(ConsigneeManagerActivity.this,
					R.string.please_wait, true);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// The dialog is dismissed before any branch, so it closes on every outcome.
			UtilWidget.cancelProgressDialog();
			// A null model only dismisses the progress dialog, with no message to the user.
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
				ApiMsgModel addConsigneeModel = (ApiMsgModel) result
						.getRespData().getModelData();
				if (addConsigneeModel != null) {
					// On status 1 the whole list is reloaded rather than patched locally, so the
					// default flags come from the server.
					if (addConsigneeModel.getStatus() == 1) {
						loadConsigneeData();
					} else {
                        UtilWidget.showToast(ConsigneeManagerActivity.this, addConsigneeModel.getAccount());
					}
				}
			} else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
				// API and IO errors show the same toast.
				UtilWidget.showToast(ConsigneeManagerActivity.this, "操作失败，请稍后重试");
			} else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
				UtilWidget.showToast(ConsigneeManagerActivity.this, "操作失败，请稍后重试");
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onCancelled(GenericTask task) {

		}
	}

	private void deleteConsigneeData(String addressId) {
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new AsyncDeleteAddressListener());
		mBaseApi.execute(new UserConsigneeDeleteHttpMessage(addressId));
	}

	class AsyncDeleteAddressListener implements TaskListener {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			// The progress dialog blocks the screen until onPostExecute cancels it.
			UtilWidget.showProgressDialog(ConsigneeManagerActivity.this,
					"正在删除", true);
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			UtilWidget.cancelProgressDialog();
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
				ApiMsgModel addConsigneeModel = (ApiMsgModel) result
						.getRespData().getModelData();
				if (addConsigneeModel != null) {
					// On success the reload either shows the remaining rows or, when none remain,
					// clears them.
					if (addConsigneeModel.getStatus() == 1) {
						loadConsigneeData();
					} else {
                        UtilWidget.showToast(ConsigneeManagerActivity.this, addConsigneeModel.getAccount());
					}
				}
			} else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
				// API and IO errors show the same toast.
				UtilWidget.showToast(ConsigneeManagerActivity.this, "删除失败，请稍后重试");
			} else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
				UtilWidget.showToast(ConsigneeManagerActivity.this, "删除失败，请稍后重试");
			}
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {

		}

		@Override
		public void onCancelled(GenericTask task) {

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The reload depends only on the result code, not on requestCode. A cancelled add or edit
		// leaves the list as it is.
		if (resultCode == ConsigneeAddActivity.Result_Add_Consignee_Success) {
			loadConsigneeData();
		} else if (resultCode == ConsigneeEditActivity.Result_Edit_Consignee_Success) {
			loadConsigneeData();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			// Whatever result was last set while building rows is what the caller receives.
			finish();
			break;
		case R.id.title_right_btn:
			// The add screen's success result code is handled in onActivityResult by reloading the
			// list.
			Intent intent = new Intent(ConsigneeManagerActivity.this,
					ConsigneeAddActivity.class);
			startActivityForResult(intent,
                    ConsigneeAddActivity.Request_Add_Consignee);
			break;
		default:
			break;
		}
	}
}
