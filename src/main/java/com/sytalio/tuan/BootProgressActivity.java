/*
 * Runs the start-up splash screen: it requests launch-ad data in the background and, after a fixed
 * delay, decides where to go next through messages on one Handler. On the first launch it opens
 * the introduction screen; otherwise it shows a stored ad with a countdown when the ad's time
 * window covers now, or goes straight to the main tab screen. The fetched ad is only saved and its
 * image pre-cached, and the delayed decision reads whatever the preference store holds at that
 * moment, which may come from this launch or an earlier one.
 */
package com.sytalio.tuan;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.sytalio.tuan.api.ApiFactory;
import com.sytalio.tuan.api.BaseApi;
import com.sytalio.tuan.api.entity.InspectLaunchAdHttpMessage;
import com.sytalio.tuan.api.http.SytalioAnalyze;
import com.sytalio.tuan.api.task.GenericTask;
import com.sytalio.tuan.api.task.ResultStatus;
import com.sytalio.tuan.api.task.TaskListener;
import com.sytalio.tuan.api.task.TaskResult;
import com.sytalio.tuan.data.LaunchAdPreference;
import com.sytalio.tuan.data.SettingPreference;
import com.sytalio.tuan.model.LaunchAdModel;
import com.sytalio.tuan.model.LaunchAdModel.LaunchAdModelData;
import com.sytalio.tuan.util.imageloader.ImageLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class BootProgressActivity extends Activity {

	public static final String TAG = "BootProgress";
	/**
	 * Delay in milliseconds before the routing decision runs, which is how long the ad request has
	 * to store its result for this launch.
	 */
	private static final int MAX_TIME_OUT = 2000;

	private static final int MSG_FINISH = 103;
	private static final int MSG_INIT_COUNTDOWN = 100;
	private static final int MSG_ONTICK = 101;

	private ImageView image;
	private TextView countdownTv;

	private int duration = 3;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_INIT_COUNTDOWN: {
					LaunchAdModelData data = LaunchAdPreference.getInstance().getLaunchAdModelData();
					if (SettingPreference.getInstance().isFirstLaunch()) {
						Intent intent = new Intent(BootProgressActivity.this, AppIntroduceActivity.class);
						startActivity(intent);
						// The splash is finished three seconds after the next screen is started
						// rather than at once.
						mHandler.sendEmptyMessageDelayed(MSG_FINISH, 3 * 1000);
					} else {
						// A missing ad, or one whose time window does not contain the current
						// time, sends the user straight to the main screen.
						if (checkValid(data)) {
							showAd(data);
						} else {
							startMainActivity();
						}
					}
				}
					break;
				case MSG_FINISH:
					finish();
					break;
				// Worked example with duration 3: the first tick shows 3 and schedules the next in
				// 999 ms, the second shows 2, and the third shows 1, drops duration to 0 and opens
				// the main screen, about two seconds after the ad appeared.
				case MSG_ONTICK:
					countdownTv.setText(new StringBuilder(String.valueOf(duration)).toString());
					duration--;
					if (duration <= 0) {
						// Clears any queued tick so the main screen is not started a second time.
						mHandler.removeMessages(MSG_ONTICK);
						startMainActivity();
						return;
					}
					mHandler.sendEmptyMessageDelayed(MSG_ONTICK, 999);
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onCreate(Bundle mBundle) {
		super.onCreate(mBundle);

		BootProgressActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.boot_progress_layout);

		image = (ImageView) findViewById(R.id.boot_progress_img);
		countdownTv = (TextView) findViewById(R.id.boot_progress_countdown);
		// 没有赞助或者已经超时
		mHandler.sendEmptyMessageDelayed(MSG_INIT_COUNTDOWN, MAX_TIME_OUT);
		// The request runs alongside the queued decision, and its result only affects this launch
		// if it is stored before the two-second delay ends.
		inspectAd();
		SytalioAnalyze.getInstance().reqUV();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Drops every pending message, including queued ticks and the delayed finish, so no
		// handler callback runs on the destroyed activity.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 创建快捷方式
	 */
	public static void createShortCut(Activity act, int iconResId, int appnameResId) {
		Intent intent = new Intent();
		intent.setClass(act, BootProgressActivity.class);
		intent.setAction(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		Parcelable icon = Intent.ShortcutIconResource.fromContext(act.getApplicationContext(), iconResId);
		// Asks the launcher not to add a second shortcut with the same name.
		shortcutintent.putExtra("duplicate", false);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, act.getString(appnameResId));
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		act.sendBroadcast(shortcutintent);
	}

	public static boolean hasShortCut(Context context) {

		boolean result = false;

		String url;

		// The launcher favourites provider authority differs by platform level; below API 8 the
		// older authority is queried.
		if (Build.VERSION.SDK_INT < 8)
			url = "content://com.android.launcher.settings/favorites?notify=true";
		else
			url = "content://com.android.launcher2.settings/favorites?notify=true";

		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(Uri.parse(url), null, "title=?", new String[] { context.getString(R.string.app_name) }, null);

		// True only when the query returns at least one favourite whose title equals the app name;
		// a null cursor gives false.
		if (cursor != null && cursor.moveToFirst()) {
			result = true;
		}
		if (cursor != null) {
			cursor.close();
		}

		return result;
	}

	/**
	 * 从SDcard读取xml配置文件
	 * 
	 * @throws IOException
	 */
	public static void getServiceAddBySdCard() throws IOException {
		File myfile;
		String path;

		myfile = new File(Environment.getExternalStorageDirectory() + "/iw80_service_info.xml");

		path = myfile.getAbsolutePath();
		myfile = new File(path);
		// When the file is absent the method returns without reading anything.
		if (myfile.exists()) {
			FileInputStream fileIS = new FileInputStream(path);
			StringBuffer sb = new StringBuffer();
			BufferedReader buf = new BufferedReader(new InputStreamReader(fileIS));
			String readString = new String();
			while ((readString = buf.readLine()) != null) {
				sb.append(readString);
			}
			buf.close();
		}

		return;
	}

	/**
	 * Shared exit path for the end of the countdown and for the no-ad case.
	 */
	private void startMainActivity() {
		Intent intent = new Intent(BootProgressActivity.this, MainTabActivity.class);
		startActivity(intent);
		mHandler.sendEmptyMessageDelayed(MSG_FINISH, 3 * 1000);
	}

	private boolean checkValid(LaunchAdModelData data) {
		if (data == null) {
			return  false;
		}

			// Times are compared in whole seconds, so ad_start and ad_end must be numeric strings;
			// a non-numeric value makes Long.valueOf throw NumberFormatException. Both bounds are
			// exclusive: with ad_start 100 and ad_end 200, now 150 shows the ad but now 100 or 200
			// does not.
			long currentTime = System.currentTimeMillis() / 1000l;
			long ad_start = Long.valueOf(data.getAd_start());
			long ad_end = Long.valueOf(data.getAd_end());
			if (currentTime > ad_start && currentTime < ad_end) {
				return  true;
			}else {
				return  false;
			}
	}

	private void showAd(final LaunchAdModelData data) {
		mHandler.sendEmptyMessage(MSG_ONTICK);
		ImageLoader.getInstance().DisplayImage(data.getImg_url(), image);
		image.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(BootProgressActivity.this, MainTabActivity.class);
				intent.putExtra("LaunchAdTopic", data.getTopic());
				startActivity(intent);
				// Stopping the ticks keeps the countdown from opening the main screen again after
				// this click already opened it with the ad topic.
				mHandler.removeMessages(MSG_ONTICK);
				mHandler.sendEmptyMessageDelayed(MSG_FINISH, 3 * 1000);
			}
		});
	}

	private void inspectAd() {
		BaseApi mBaseApi = ApiFactory.newApiInstance();
		mBaseApi.setTaskListener(new GetAccountDetailListener());
		mBaseApi.execute(new InspectLaunchAdHttpMessage());
	}

	class GetAccountDetailListener implements TaskListener {

		@Override
		public String getName() {
			return null;
		}

		@Override
		public void onPreExecute(GenericTask task) {
		}

		@Override
		public void onPostExecute(GenericTask task, TaskResult result) {
			// The result can arrive after the splash has started closing; it is then dropped.
			if (isFinishing()) {
				return;
			}
			if (result.getHttpResultStatue().equals(ResultStatus.OK)) {
				LaunchAdModel model = (LaunchAdModel) result.getRespData().getModelData();
				// Only status 1 is saved, and the image URL is passed to cacheImage before any
				// display.
				if (model.getStatus() == 1) {
					LaunchAdPreference.getInstance().addLaunchAdModelData(model.data);
					ImageLoader.getInstance().cacheImage(model.data.getImg_url());
				}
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
