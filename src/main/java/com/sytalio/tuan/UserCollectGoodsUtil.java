/*
 * Sends add, delete and status requests for one goods item's collected state, and shows the
 * outcome on a button passed in by the caller through that button's selected state. Each public
 * method stores the button in mClickButton, builds a fresh API instance and attaches a listener.
 * The listener reads mClickButton when the reply arrives, so a second call made before the first
 * finishes sends the first reply to the newer button. Add and delete show a progress dialog and
 * disable the button until the reply comes; the status query only enables it.
 */
package com.sytalio.tuan;

import android.content.Context;
import android.widget.Button;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.UserCollectAddGoodsHttpMessage;
import com.sytalio.tuan.api.entity.UserCollectDeleteGoodsHttpMessage;
import com.sytalio.tuan.api.entity.UserCollectGetStatusHttpMessage;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.model.ApiMsgModel;
import com.sytalio.tuan.util.UtilWidget;

public class UserCollectGoodsUtil {
	private Context mContext;
	/**
	 * The button that the next reply updates. It may be null, and each listener checks for that
	 * before touching it.
	 */
	private Button mClickButton;
	public UserCollectGoodsUtil(Context context) {
		this.mContext=context;
	}
	/**
	 * 添加收藏
	 * @param goodsId
	 * @param tag
	 */
	public void addCollect(Button clickBtn,String goodsId,String tag){
		mClickButton=clickBtn;
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new AddCollectListener());
		mBaseApi.execute(new UserCollectAddGoodsHttpMessage(goodsId,tag));
	}
	/**
	 * 删除收藏
	 * @param goodsId
	 */
	public void deleteCollect(Button clickBtn , String goodsId){
		mClickButton=clickBtn;
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new DeleteCollectListener());
		mBaseApi.execute(new UserCollectDeleteGoodsHttpMessage(goodsId));
	}
	/**
	 * 设置收藏状态
	 * @param clickBtn
	 * @param goodsId
	 */
	public void setCollectStates(Button clickBtn , String goodsId){
		mClickButton=clickBtn;
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new GetCollectStatusListener());
		mBaseApi.execute(new UserCollectGetStatusHttpMessage(goodsId));
	}
	
	AddCollect2Listener mCollectListener;
	public interface AddCollect2Listener{
		public void addCollectSuccess();
		public void addCollectfail();
	}
	public void setAddCollectListener(AddCollect2Listener addCollectListener){
		mCollectListener=addCollectListener;
	}
	
	/**
	 * Handles the add request. Statuses 1 and 3 both count as added and select the button.
	 */
	class AddCollectListener implements TaskListener {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			UtilWidget.showProgressDialog(mContext, R.string.please_wait, true);
			// Disabling blocks repeat taps while the request runs; onPostExecute enables the
			// button again before any result branch.
			if(null!=mClickButton){
				mClickButton.setEnabled(false);
			}
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {

			UtilWidget.cancelProgressDialog();
			if(null!=mClickButton){
				mClickButton.setEnabled(true);
			}
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
				ApiMsgModel addConsigneeModel = (ApiMsgModel) result
						.getRespData().getModelData();
				if (null != addConsigneeModel) {
					// Status 1 or 3 selects the button. Any other status shows the server's
					// account text and leaves the selection unchanged.
					if (addConsigneeModel.getStatus()==1||addConsigneeModel.getStatus()==3) {
						UtilWidget.showToast(mContext, R.string.prompt_add_collect_success);
						if(null!=mClickButton){
							mClickButton.setSelected(true);
						}
					}else{
						UtilWidget.showToast(mContext, addConsigneeModel.getAccount());
					}
					
				}
			} else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
				UtilWidget.showToast(mContext, R.string.error_connect_to_server);
			} else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
				UtilWidget.showToast(mContext, R.string.error_connect_to_server);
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
	 * Works like the add handler, except that only status 1 counts as success and the button is
	 * deselected.
	 */
	class DeleteCollectListener implements TaskListener{

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			UtilWidget.showProgressDialog(mContext, R.string.please_wait, true);
			if(null!=mClickButton){
				mClickButton.setEnabled(false);
			}
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			UtilWidget.cancelProgressDialog();
			if(null!=mClickButton){
				mClickButton.setEnabled(true);
			}
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
				ApiMsgModel addConsigneeModel = (ApiMsgModel) result
						.getRespData().getModelData();
				if (null != addConsigneeModel) {
					if (addConsigneeModel.getStatus()==1) {
						UtilWidget.showToast(mContext, R.string.prompt_cancel_collect_success);
						if(null!=mClickButton){
							mClickButton.setSelected(false);
						}
					}else{
						UtilWidget.showToast(mContext, addConsigneeModel.getAccount());
					}
					
				}
			} else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
				UtilWidget.showToast(mContext, R.string.error_connect_to_server);
			} else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
				UtilWidget.showToast(mContext, R.string.error_connect_to_server);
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
	 * Handles the status query without a progress dialog. Status 2 selects the button, and any
	 * other status in an OK reply with a model deselects it.
	 */
	class GetCollectStatusListener implements TaskListener{

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
			
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// Enables the button on every reply, errors included, although onPreExecute here does
			// not disable it.
			if(null!=mClickButton){
				mClickButton.setEnabled(true);
			}
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
				ApiMsgModel addConsigneeModel = (ApiMsgModel) result
						.getRespData().getModelData();
				// With no model or no button, the selection is left unchanged; API and IO errors
				// also leave it unchanged.
				if (null != addConsigneeModel && null != mClickButton) {
					if (addConsigneeModel.getStatus()==2) {
						mClickButton.setSelected(true);
					}else{
						mClickButton.setSelected(false);
					}
					
				}
			} else if (result.getHttpResultStatue().equals(ResultStatus.API_ERROR)) {
			} else if (result.getHttpResultStatue().equals(ResultStatus.IO_ERROR)) {
			}
		
		}

		@Override
		public void onProgressUpdate(GenericTask task, Object param) {
			
		}

		@Override
		public void onCancelled(GenericTask task) {
			
		}
		
	}
}
