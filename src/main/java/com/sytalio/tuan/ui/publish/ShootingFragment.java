/*
 * Runs the publish screen's camera in either photo or video mode, starting from the publishType
 * argument and switching whenever the radio group changes. In video mode the shutter starts and
 * stops recording while progressHandler counts up to 10000; the sure button, or reaching that cap,
 * sends the recorded path through RecordPathTask to PublishActivity. In photo mode each capture
 * arrives in onTakePictureEnd, is cropped square, added to selectedPaths and handed to
 * PhotoConfirmActivity_. Click handlers, the three EventBus onEvent methods (registered in
 * onCreate, unregistered in onDestroy) and lifecycle methods all change the shared selectedPaths,
 * isRecording, recordProgress and publishType.
 */
package com.sytalio.tuan.ui.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.gm.statistics.util.StatisticsUtil;
import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.DisplayUtil;
import com.gm.b.util.FileUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.lib.base.GMBaseFragment;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.PrefsUtils;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.photo.choose.bean.PublishType;
import com.gm.photo.choose.selection.ImageSelection;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.sytalio.tuan.R;
import com.sytalio.tuan.event.IntHolder;
import com.sytalio.tuan.event.PublishHolder;
import com.sytalio.tuan.utils.SoundPlayer;
import com.linj.album.view.FilterImageView;
import com.linj.camera.view.CameraContainer;
import com.linj.camera.view.CameraView;
import com.linj.utils.CameraHelper;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 拍摄器
 */
public class ShootingFragment extends GMBaseFragment implements CameraContainer.TakePictureListener {

    /**
     * Message codes for actionHandler; STOP_SOUND is also compared against PublishHolder.index in
     * onEvent.
     */
    private static final int SHUTTER_SOUND = 0x1111;
    private static final int STOP_SOUND = 0x2222;

    /**
     * The builder stores publishType as a serializable argument, which the subclass reads back in
     * onCreate before initViews uses it.
     */
    public static ShootingFragment newInstance(PublishType publishType) {
        return ShootingFragment_.builder().publishType(publishType).build();
    }

    /**
     * Assigned by the ShootingFragment_ subclass once the view exists and set back to null in its
     * onDestroyView, so they can only be used between those two points.
     */
    Button btn_start, btn_sure;
    FrameLayout fl_container;
    FilterImageView btn_choose;
    RadioButton rb_video, rb_photo;
    RadioGroup rg_switch;
    CameraContainer cc_container;
    RelativeLayout rl_top;
    ImageView iv_switch;
    ImageView iv_flash;
    RelativeLayout rl_video_record_progress;
    ProgressBar pb_video_record;

    LinearLayout ll_bottom_all;

    /**
     * Current mode, first taken from the arguments and then overwritten by switchToVideoMode or
     * switchToPhotoMode; every branch that tests it does nothing for values other than VIDEO and
     * PHOTO.
     */
    PublishType publishType;

    private boolean isRecording = false;
    /**
     * Paths passed to the next screen: the photos taken or chosen, or the single recorded video.
     * The ImageSelection event replaces this list object, so later clear and add calls act on the
     * event's list.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    /**
     * Raw resource id of the hold-to-play shutter sound; -1 turns that sound off in the touch
     * listener.
     */
    private int soundId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes the three onEvent overloads; onDestroy unregisters them.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the view fields still exist while the selection is cleared and any
        // recording is stopped.
        resetAll();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops a sound that may still be playing from a held shutter press.
        SoundPlayer.stopSound();
    }

    /**
     * recordProgress grows by 50 on each 50 ms tick, so 3000 means about 3 seconds; a shorter clip
     * shows a toast and returns false.
     */
    private boolean isDurationValid() {
        if (recordProgress < 3000) {
            ToastUtil.show("视频需大于3秒");
            return false;
        }
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the recording and the progress ticks without processing the clip; recordProgress
        // keeps its value.
        if (isRecording) {
            finishRecording();
        }
    }

    public void onEvent(IntHolder.IntValueItem intValueItem) {
        // Replaces the sound chosen at start-up, so the next held press plays the new one.
        this.soundId = intValueItem.value;
    }

    /**
     * Clears the selection and resets the sure button for the current mode; in video mode the
     * counter also goes back to 0, so a new clip must pass 3000 again before the button shows as
     * ready.
     */
    public void onEvent(PublishHolder holder) {
        if (STOP_SOUND == holder.index) {
            selectedPaths.clear();
            if (PublishType.VIDEO == publishType) {
                resetProgress();
                btn_sure.setBackgroundResource(R.drawable.publish_wait);
            } else if (PublishType.PHOTO == publishType) {
                btn_sure.setBackgroundResource(R.drawable.selector_call_dog);
            }

        }
    }

    private void resetProgress() {
        recordProgress = 0;
        pb_video_record.setProgress(recordProgress);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 发布帖子时选择相册后
     */
    public void onEvent(ImageSelection holder) {
        // The event's list replaces selectedPaths; a non-empty selection goes straight to
        // PublishActivity, and an empty one is only logged.
        this.selectedPaths = holder.items;

        if (CollectionUtil.isNotEmpty(selectedPaths)) {
            PublishActivity.start(activity, publishType, selectedPaths);
        }

        Logger.debug("SelectedPhotoEvent %s", selectedPaths.size());
    }

    /**
     * Used after a recorded video has been handed off; it resets only the flag and the shutter
     * image and leaves recordProgress unchanged.
     */
    private void resetRecordingState() {
        isRecording = false;
        btn_start.setBackgroundResource(R.drawable.btn_shutter_record);
    }

    /**
     * Starts from the app's own status_bar_height dimension and uses the platform's value instead
     * whenever getIdentifier finds it (id above 0).
     */
    public int getStatusBarHeight() {
        int statusBarHeight = ResourceUtil.getDimensionPixelSize(R.dimen.status_bar_height);
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    void initViews() {
        // The bottom panel gets the height left after a square as wide as the screen, the title
        // bar and the status bar. Example: 1920 high, 1080 wide, 144 title bar and 72 status bar
        // give 1920 - 1080 - 144 - 72 = 624 px.
        int bottomHeight = DisplayUtil.getScreenHeightFor(activity) - DisplayUtil.getScreenWidth(activity) - ResourceUtil.getDimensionPixelSize(R.dimen.title_bar_height) - getStatusBarHeight();

        Logger.debug("initViews getScreenHeightInPx %s getScreenWidthInPx %s  title_bar_height %s bottomHeight %s", DisplayUtil.getScreenHeightFor(activity), DisplayUtil.getScreenWidth(activity),
                ResourceUtil.getDimensionPixelSize(R.dimen.title_bar_height), bottomHeight);
        ll_bottom_all.getLayoutParams().height = bottomHeight;
        // R.raw.dog is used when no "sound" preference is stored.
        soundId = PrefsUtils.getInstance().getInt("sound", R.raw.dog);
        // 10000 is the recording cap; progressHandler stops when the counter equals it exactly.
        pb_video_record.setMax(10000);
        btn_start.setBackgroundResource(R.drawable.video_start);
        setSwitchVisibility(View.VISIBLE);
        resetFlashMode();
        btn_start.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The hold-to-play sound only applies in photo mode with a sound set; returning
                // false on every path lets the click listener still fire.
                if (-1 == soundId || PublishType.VIDEO == publishType) {
                    return false;
                }

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // The sound starts only if the finger stays down more than 200 ms, because
                        // a release before then removes the pending message.
                        actionHandler.sendEmptyMessageDelayed(SHUTTER_SOUND, 200);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Dropping all pending messages cancels a SHUTTER_SOUND not yet played,
                        // and STOP_SOUND stops one already playing.
                        actionHandler.removeCallbacksAndMessages(null);
                        actionHandler.sendEmptyMessage(STOP_SOUND);
                        break;
                }
                return false;
            }
        });
        cc_container.setFlashMode(CameraView.FlashMode.OFF);
        rg_switch.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Changing mode discards the selection and turns the flash back off for the new
                // mode.
                selectedPaths.clear();
                resetFlashMode();
                Logger.debug("rg_switch onChecked " + checkedId);
                if (checkedId == R.id.rb_video) {
                    switchToVideoMode();
                } else {
                    switchToPhotoMode();
                }
                setSwitchVisibility(View.VISIBLE);
            }
        });
        // Checking a button fires the listener set just above, so the mode setup runs through
        // switchToVideoMode or switchToPhotoMode; the listener has to be attached first.
        if (PublishType.VIDEO == publishType) {
            rb_video.setChecked(true);
        } else if (PublishType.PHOTO == publishType) {
            rb_photo.setChecked(true);
        } else {
            Logger.error("error publish type");
        }

    }

    private void switchToVideoMode() {
        // A new video mode starts from 0, so the 3000 minimum applies to the new clip only.
        resetProgress();
        rl_video_record_progress.setVisibility(View.VISIBLE);
        btn_choose.setVisibility(View.INVISIBLE);
        publishType = PublishType.VIDEO;
        btn_start.setBackgroundResource(R.drawable.btn_shutter_record);
        btn_sure.setBackgroundResource(R.drawable.publish_wait);
        cc_container.setMode(5);

    }

    private void switchToPhotoMode() {
        // resetAll stops an active recording and clears the selection before photo mode takes
        // over.
        resetAll();
        rl_video_record_progress.setVisibility(View.GONE);
        btn_choose.setVisibility(View.VISIBLE);
        btn_choose.setBackgroundResource(R.drawable.selector_choose_photo);
        publishType = PublishType.PHOTO;
        btn_start.setBackgroundResource(R.drawable.selector_take_camera);
        btn_sure.setBackgroundResource(R.drawable.selector_call_dog);
        isRecording = false;
        cc_container.setMode(0);
    }

    private void startRecording() {
        // The first message starts progressHandler's self-repeating ticks; the camera switch is
        // hidden while recording.
        progressHandler.sendEmptyMessage(0);
        setSwitchVisibility(View.INVISIBLE);
        btn_start.setBackgroundResource(R.drawable.btn_shutter_recording);
    }

    /**
     * Counts in steps of 50 from 0, which the equality checks against 3000 and 10000 rely on.
     */
    int recordProgress = 0;
    /**
     * Each message either adds 50 and schedules the next one in 50 ms, or at 10000 stops and
     * processes the clip. Example: from 0, 60 ticks reach 3000 and the sure button turns to the
     * ready image; 200 ticks reach 10000.
     */
    Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (recordProgress == 3000) {
                btn_sure.setBackgroundResource(R.drawable.selector_publish_ok);
            }

            if (recordProgress == 10000) {
                finishRecording();
                processRecordedVideo();
            } else {
                recordProgress += 50;
                pb_video_record.setProgress(recordProgress);
                progressHandler.sendEmptyMessageDelayed(0, 50);
            }
        }
    };

    /**
     * Plays the chosen sound (third argument true) or stops it on the main thread, driven by the
     * shutter touch listener.
     */
    private Handler actionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHUTTER_SOUND:
                    SoundPlayer.playSound(activity, soundId, true);
                    break;
                case STOP_SOUND:
                    SoundPlayer.stopSound();
                    break;
            }
        }
    };

    /**
     * In video mode the same button starts or stops recording; isRecording takes startRecord's
     * result, so a failed start leaves the state off and shows an error toast.
     */
    void onShutterClick() {
        StatisticsUtil.onEvent(activity, "CLICK_PUBLISH_CAMERA");

        if (PublishType.VIDEO == publishType) {
            btn_start.setClickable(false);
            if (!isRecording) {
                isRecording = cc_container.startRecord();

                if (isRecording) {
                    startRecording();
                } else {
                    ToastUtil.show(R.string.error_video_record);
                }
            } else {
                finishRecording();
            }
            btn_start.setClickable(true);
        } else if (PublishType.PHOTO == publishType) {
            Logger.debug("%s", "filePaths " + selectedPaths.size());
            /** 拍照 **/
            btn_start.setClickable(false);
            cc_container.takePicture(this);
        }
    }

    void onSwitchCameraClick() {
        // A true result from switchCamera hides the flash icon and false shows it, provided the
        // device has a flash.
        if (cc_container.switchCamera()) {
            setFlashVisibility(View.INVISIBLE);
        } else {
            setFlashVisibility(View.VISIBLE);
        }
    }

    private void setSwitchVisibility(int visibility) {
        // The switch icon stays hidden on devices that cannot switch cameras, whatever visibility
        // is requested.
        if (!CameraHelper.canSwitchCamera()) {
            iv_switch.setVisibility(View.INVISIBLE);
        } else {
            iv_switch.setVisibility(visibility);
        }
    }

    private void setFlashVisibility(int visibility) {
        if (!CameraHelper.hasFlash(activity.getPackageManager())) {
            iv_flash.setVisibility(View.INVISIBLE);
        } else {
            iv_flash.setVisibility(visibility);
        }
    }

    /**
     * Both modes go back to OFF with the off icon; without a hardware flash only the icon is
     * hidden and the camera's flash mode is left as it is.
     */
    private void resetFlashMode() {
        if (!CameraHelper.hasFlash(activity.getPackageManager())) {
            iv_flash.setVisibility(View.INVISIBLE);
            return;
        }

        if (PublishType.PHOTO == publishType) {
            cc_container.setFlashMode(CameraView.FlashMode.OFF);
            iv_flash.setImageResource(R.drawable.flash_off);
        } else if (PublishType.VIDEO == publishType) {
            cc_container.setFlashMode(CameraView.FlashMode.OFF);
            iv_flash.setImageResource(R.drawable.flash_off);
        }
    }

    /**
     * Photo mode toggles ON and OFF, video mode toggles TORCH and OFF; any other current mode
     * leaves the camera and the icon unchanged.
     */
    void onFlashClick() {
        if (PublishType.PHOTO == publishType) {
            if (cc_container.getFlashMode() == CameraView.FlashMode.ON) {
                cc_container.setFlashMode(CameraView.FlashMode.OFF);
                iv_flash.setImageResource(R.drawable.flash_off);
            } else if (cc_container.getFlashMode() == CameraView.FlashMode.OFF) {
                cc_container.setFlashMode(CameraView.FlashMode.ON);
                iv_flash.setImageResource(R.drawable.flash_on);
            }
        } else if (PublishType.VIDEO == publishType) {
            if (cc_container.getFlashMode() == CameraView.FlashMode.TORCH) {
                cc_container.setFlashMode(CameraView.FlashMode.OFF);
                iv_flash.setImageResource(R.drawable.flash_off);
            } else if (cc_container.getFlashMode() == CameraView.FlashMode.OFF) {
                cc_container.setFlashMode(CameraView.FlashMode.TORCH);
                iv_flash.setImageResource(R.drawable.flash_on);
            }
        }
    }

    void onAddPictureClick() {
        StatisticsUtil.onEvent(activity, "CLICK_PUBLISH_ADD_PICTURE");

        if (PublishType.PHOTO == publishType) {
            // Up to 9 items in photo mode and 1 in video mode; the current selection is passed so
            // it shows as already chosen.
            SelectedPhotoActivity.launch(activity, publishType, 9, selectedPaths);
        } else if (PublishType.VIDEO == publishType) {
            SelectedPhotoActivity.launch(activity, publishType, 1, selectedPaths);
        }
    }

    void onSureClick() {
        if (PublishType.VIDEO == publishType) {
            processRecordedVideo();
        } else if (PublishType.PHOTO == publishType) {
            //使唤狗狗
            CallDogsActivity.start(activity);
        }
    }

    /**
     * 重置
     */
    private void resetAll() {
        // Stops an active recording in the camera before stopRecording resets the controls,
        // because stopRecording alone leaves the camera as it is.
        selectedPaths.clear();
        btn_sure.setBackgroundResource(R.drawable.publish_wait);
        if (isRecording) {
            cc_container.stopRecord(this);
        }
        stopRecording();
    }

    /**
     * Resets only the flag, the controls and pending ticks; the camera and recordProgress are left
     * as they are.
     */
    private void stopRecording() {
        isRecording = false;
        setSwitchVisibility(View.INVISIBLE);
        btn_start.setBackgroundResource(R.drawable.btn_shutter_record);
        progressHandler.removeCallbacksAndMessages(null);
    }

    private void finishRecording() {
        stopRecording();
        cc_container.stopRecord(this);
    }


    /**
     * Returns early, changing nothing, below 3000; otherwise it stops any active recording,
     * restores the controls and starts RecordPathTask only when the camera holds video paths.
     * progressHandler also calls it at 10000 after finishRecording.
     */
    void processRecordedVideo() {
        if (!isDurationValid()) {
            return;
        }

        if (isRecording) {
            finishRecording();
        }
        setSwitchVisibility(View.VISIBLE);
        resetFlashMode();

        if (CollectionUtil.isNotEmpty(cc_container.getVideoPaths())) {
            new RecordPathTask().execute();
        } else {
            ToastUtil.show(R.string.video_record_first);
        }
    }

    @Override
    public void onTakePictureEnd(Bitmap bitmap, String filePath) {
        Logger.debug("onTakePictureEnd %s", "filePath " + filePath);
        // The capture is only used when a bitmap arrived and its file exists; the shutter is
        // re-enabled on both paths.
        if (bitmap != null && !StringUtil.isBlank(filePath) && FileUtil.fileExists(filePath)) {

            Logger.debug("bitmap width %s height %s", bitmap.getWidth(), bitmap.getHeight());

            /**  裁剪   **/
            String resultFilePath = saveSquareBitmap(bitmap, filePath);
            // The new photo is appended to the current selection, and the whole list is passed on
            // to the confirm screen, which shows the new photo and hands the list to PublishActivity.
            selectedPaths.add(resultFilePath);
            // Asks the media scanner to index the cropped file.
            scanMediaFile(new File(resultFilePath));
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("key_choose_path", selectedPaths);
            ActivityNavigator.startWithExtras(activity, PhotoConfirmActivity_.class, bundle);
        } else {
            ToastUtil.show(R.string.error_camera_null);
        }

        btn_start.setClickable(true);
    }

    /**
     * Crops the largest centred square, shifted down by the title bar height but never past the
     * bitmap's bottom, and writes it as JPEG quality 100 over the same file, returning that same
     * path. Example: 1920x1080 gives side 1080, x 420, y 0; 1080x1920 gives side 1080, x 0, y =
     * min(title bar height, 840).
     */
    private String saveSquareBitmap(Bitmap bitmap, String filePath) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int length = width > height ? height : width;
        int x = width > height ? (width - height) / 2 : 0;

        // 顶部 实际高度，所以这里的高度要加上顶部的高度
        int y = Math.min(ResourceUtil.getDimensionPixelSize(R.dimen.title_bar_height), height - length);

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        /** 裁剪 **/
        bitmap = Bitmap.createBitmap(bitmap, x, y, length, length, null, false);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Releases the bitmap held after cropping once it has been written.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return filePath;
    }

    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent();
        Uri contentUri = Uri.fromFile(photo);
        // The same action as Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.
        mediaScanIntent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        mediaScanIntent.setData(contentUri);
        activity.sendBroadcast(mediaScanIntent);
    }

    /**
     * Shows a loading dialog, reads the record path off the main thread, then handles the result
     * back on the main thread.
     */
    class RecordPathTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingUtils.show(activity, R.string.handle_video);
        }

        @Override
        protected String doInBackground(Void... params) {
            return getRecordPath(params);
        }

        @Override
        protected void onPostExecute(String s) {
            handleResult(s);
        }

        /**
         * Returns null once cc_container is gone, for example after the view was destroyed, and
         * handleResult then shows the error toast.
         */
        protected String getRecordPath(Void... params) {
            String result = null;

            if (cc_container != null) {
                result = cc_container.getRecordPath();
            }
            return result;
        }

        /**
         * On success the selection holds only the video path; the camera is reset and
         * PublishActivity started only when that file exists.
         */
        protected void handleResult(String result) {
            super.onPostExecute(result);

            LoadingUtils.dismiss();

            if (StringUtils.isNotEmpty(result)) {
                selectedPaths.clear();
                selectedPaths.add(result);
                resetRecordingState();

                if (FileUtil.fileExists(selectedPaths.get(0))) {
                    cc_container.reset();
                    PublishActivity.start(activity, publishType, selectedPaths);
                } else {
                    ToastUtil.show("视频文件不存在");
                }
            } else {
                ToastUtil.show(R.string.error_video_record);
            }
        }
    }

}
