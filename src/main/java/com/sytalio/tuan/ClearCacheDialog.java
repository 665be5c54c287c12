/*
 * Asks the user to confirm, then clears the ImageLoader cache on a background thread, showing a
 * progress dialog while it runs and a toast when it finishes. The negative button only dismisses
 * the dialog. The positive button starts a new MyAsyncTask, whose onPreExecute and onPostExecute
 * use mContext on the UI thread.
 */
package com.sytalio.tuan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.sytalio.tuan.util.UtilWidget;
import com.sytalio.tuan.util.imageloader.ImageLoader;

public class ClearCacheDialog {
	
	Context mContext;
	public ClearCacheDialog(Context context){
		mContext = context;
	}
	
	void showDialog(){
		AlertDialog mAlertDlg = new AlertDialog.Builder(mContext).setTitle("爱宠团")
		.setMessage( "亲确定要清空缓存吗？")
		.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new MyAsyncTask().execute();
			}
		})
		.setNegativeButton(R.string.cancel, null).create();
		mAlertDlg.show();
	}
	
	
	class MyAsyncTask extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			UtilWidget.showProgressDialog(mContext, R.string.please_wait, false);
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// Runs on the AsyncTask worker thread, so clearing the cache does not block the UI.
			ImageLoader.getInstance().clearCache();
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Runs back on the UI thread, dismissing the dialog opened in onPreExecute before the
			// toast appears.
			UtilWidget.cancelProgressDialog();
			UtilWidget.showToast(mContext, "清除成功");
			super.onPostExecute(result);
		}
	}



}
