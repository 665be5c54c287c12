/*
 * Publish screen for chosen photos or a video. It reads file paths and a PublishType from extras,
 * shows them in VideoPlayFragment, counts down a 100-character text limit, and manages up to five
 * tags that arrive as TagsHolder events on EventBus. Publishing a PHOTO uploads every file,
 * collects the returned ids and sends a ShareimgReq with the text, image ids and tag ids. Success
 * posts PublishHolder with 4369 and the type, then closes. Confirming cancel posts
 * PublishHolder(8738). PublishActivity_ binds the views and calls setupViews once they are
 * assigned.
 */
package com.sytalio.tuan.ui.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.statistics.util.StatisticsUtil;
import com.gm.b.util.CollectionUtil;
import com.gm.b.util.DisplayUtil;
import com.gm.b.util.FragmentUtil;
import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.b.util.ActivityNavigator;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.DialogUtils;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.PrefsUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.gm.login.auth.LoginUtils;
import com.gm.photo.choose.bean.PublishType;
import com.gm.photo.choose.ui.SelectedPhotoActivity;
import com.gm.share.ShareParamModel;
import com.sytalio.tuan.R;
import com.sytalio.tuan.data.GlobalConstants;
import com.sytalio.tuan.entity.publish.ShareimgReq;
import com.sytalio.tuan.entity.publish.ShareimgResp;
import com.sytalio.tuan.entity.sharecircle.TagsModel;
import com.sytalio.tuan.entity.upload.UploadReq;
import com.sytalio.tuan.entity.upload.UploadResp;
import com.sytalio.tuan.event.PublishHolder;
import com.sytalio.tuan.event.TagsHolder;
import com.sytalio.tuan.ui.tab_share_circle.views.TagView;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 发布发布页
 */
public class PublishActivity extends GMBaseActivity {
    EditText contentEdit;
    Button sendButton;
    LinearLayout bottomBar;
    FrameLayout fragmentContainer;
    LinearLayout addTagLayout;
    LinearLayout addPhotoLayout;
    TextView countText;
    AbTitleBar titleBar;
    TagView tagView;

    /**
     * Expected to hold at least one path; setupViews and onNewIntent close the screen when it is
     * null or empty.
     */
    public ArrayList<String> filePaths;
    /**
     * Assigned only in publish's VIDEO branch, from the first path.
     */
    public String videoPath;
    public PublishType publishType;
    /**
     * String forms of the ids in tags, kept in step by onEvent and the delete dialog, and sent as
     * tagids.
     */
    ArrayList<String> tagIds = new ArrayList<>();
    /**
     * Tags shown in tagView; each added entry is a fresh TagsModel copy holding only id and title.
     */
    ArrayList<TagsModel> tags = new ArrayList<>();

    public static void start(Context context, PublishType type, ArrayList<String> choosePaths) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("key_files", choosePaths);
        bundle.putSerializable("key_type", type);
        // Starts PublishActivity_, the subclass that binds views; without it every view field here
        // would stay null.
        ActivityNavigator.startWithExtras(context, PublishActivity_.class, bundle);
    }

    @Override
    public void handleExtras(Bundle bundle) {
        super.handleExtras(bundle);
        filePaths = bundle.getStringArrayList("key_files");
        publishType = (PublishType) bundle.getSerializable("key_type");
    }

    void setupViews() {
        // Checked before any view is touched, so missing paths close the screen instead of
        // reaching the fragment.
        if (!CollectionUtil.isNotEmpty(filePaths)) {
            ToastUtil.show(R.string.error_model_null);
            finish();
            return;
        }

        titleBar.setBackgroundResource(R.drawable.shape_titlebar_bg);
        titleBar.showLeftIcon();
        titleBar.setTitleText(R.string.publish_title);
        // The title bar's right text publishes directly; the send button reaches the same publish
        // through submit.
        titleBar.setRightText(ResourceUtil.getString(R.string.publish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                publish();
            }
        });
        // The left icon and the back key both go through confirmCancel, so leaving always asks
        // first.
        titleBar.getLefIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmCancel();
            }
        });

        // Height equal to screen width makes the preview container square.
        fragmentContainer.getLayoutParams().height = DisplayUtil.getScreenWidth(context);

        // at most 100 characters of text
        countText.setText(String.format(ResourceUtil.getString(R.string.text_left_available), 100));
        // The watcher is added before the saved text is prefilled, so that setText also updates
        // the count.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts from the editor's whole text; 30 characters typed shows 70.
                int left = 100 - contentEdit.getText().toString().length();
                countText.setText(String.format(ResourceUtil.getString(R.string.text_left_available), left));
            }
        });

        tagView.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(final TagsModel tag) {
                DialogUtils.showConfirmDialog(context, ResourceUtil.getString(R.string.delete_tag_prompt), new DialogUtils.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Matches by id and removes at most one entry, breaking right away, which
                        // also avoids ConcurrentModificationException from removing during the
                        // for-each.
                        for (TagsModel model : tags) {
                            if (tag.id == model.id) {
                                tags.remove(model);
                                // Ids are kept as strings, so the same "" + id conversion is
                                // needed for remove to match by equals.
                                tagIds.remove("" + model.id);
                                break;
                            }
                        }
                        tagView.setData(tags);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            }
        });
        // Text saved in preferences under H5_PASS_TEXT_VALUE prefills the editor; a blank or
        // absent value leaves it empty.
        String tempText = PrefsUtils.getInstance().getString(GlobalConstants.H5_PASS_TEXT_VALUE);
        if (!StringUtil.isBlank(tempText)) {
            contentEdit.setText(tempText);
        }

        // The fragment gets the paths and type and shows them inside fl_container.
        FragmentUtil.replaceFragment(this, VideoPlayFragment.newPaths(filePaths, publishType), R.id.fl_container);

    }
    @Override
    protected void onResume() {
        super.onResume();
        StatisticsUtil.pageStart(this, false);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent makes later getIntent calls return these extras.
        setIntent(intent);
        Bundle bundle = intent.getExtras();
        Logger.info("%s", "onNewIntent " + (bundle == null));
        // This path swaps in new paths and type and rebuilds the fragment, but keeps the typed
        // text and tags.
        filePaths = bundle.getStringArrayList("key_files");
        publishType = (PublishType) bundle.getSerializable("key_type");

        if (!CollectionUtil.isNotEmpty(filePaths)) {
            ToastUtil.show(R.string.error_model_null);
            finish();
        } else {
            FragmentUtil.replaceFragment(this, VideoPlayFragment.newPaths(filePaths, publishType), R.id.fl_container);
        }
    }

    @Override
    public void onBackPressed() {
        confirmCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets onEvent receive TagsHolder events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A tag whose id is already present is logged and ignored; otherwise its id is appended to
     * tagIds and a copy added to tags, and tagView is made visible. The five-tag limit is checked
     * only in pickTags, before search opens.
     */
    public void onEvent(TagsHolder event) {
        if (event.tags != null) {
            for (TagsModel tag : tags) {
                if (event.tags.id == tag.id) {
                    Logger.info("%s has added", tag.title);
                    return;
                }
            }
            tagIds.add("" + event.tags.id);

            tagView.setVisibility(View.VISIBLE);
            TagsModel tag = new TagsModel();
            tag.id = event.tags.id;
            tag.title = event.tags.title;
            tags.add(tag);
            tagView.setData(tags);
        } else {
            Logger.error("PublishTagEvent is null");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen is paused, using sendButton as the view for the
        // call.
        KeyboardUtil.hideKeyboard(context, sendButton);
        StatisticsUtil.pageEnd(this, false);
    }

    private void confirmCancel() {
        DialogUtils.showConfirmDialog(this, ResourceUtil.getString(R.string.prompt_publish_cancel), new DialogUtils.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // The cancel event is posted only after the user confirms; dismissing the dialog
                // keeps the screen open.
                EventBus.getDefault().post(new PublishHolder(8738));
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    // 添加图片
    void pickPhotos() {
        StatisticsUtil.logEvent(context, "CLICK_PUBLISH_ADD_PICTURE_TAB");
        SelectedPhotoActivity.launch(context, publishType, 9, filePaths);
    }

    // 添加标签
    void pickTags() {
        // With five tags already present the toast shows and tag search is not opened.
        if (tags.size() < 5) {
            StatisticsUtil.logEvent(context, "CLICK_PUBLISH_ADD_TAG_TAB");
            SearchTagActivity.start(context);
        } else {
            ToastUtil.show(R.string.publish_tag_not_too_more);
        }
    }

    // 提交
    void submit() {
        publish();
    }


    private void publish() {
        // Stops before any upload when checkLoginState reports no login.
        if (!LoginUtils.checkLoginState(this, true)) {
            return;
        }
        String type = ResourceUtil.getString(R.string.umeng_type_video);
        if (PublishType.PHOTO == publishType) {
            type = ResourceUtil.getString(R.string.umeng_type_image);
            uploadImages(filePaths);
        } else if (PublishType.VIDEO == publishType) {
            type = ResourceUtil.getString(R.string.umeng_type_video);
            // A VIDEO publish uses only the first path.
            videoPath = filePaths.get(0);
            Logger.info("videoPath %s", videoPath);
            onVideoUploaded(videoPath);
        }

    }

    /**
     * Sends the trimmed text, the uploaded image ids and tagIds; success closes via
     * onPublishSuccess.
     */
    private void sendShare(ArrayList<String> imageids) {
        ShareimgReq req = new ShareimgReq();
        req.content = contentEdit.getText().toString().trim();
        req.imageids = imageids;
        req.tagids = tagIds;
        req.httpData(context, new ResponseHandler<ShareimgResp>() {
            @Override
            public void onResult(ShareimgResp resp) {
                onPublishSuccess(null, "");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                LoadingUtils.dismiss();
                sendButton.setEnabled(true);
            }
        });
    }

    private void onVideoUploaded(String url) {
    }

    /**
     * 上传图片
     */
    private void uploadImages(ArrayList<String> filePaths) {
        // Disabling send before the upload blocks a second publish while the first runs; the
        // failure and network-error callbacks below, and onFinish in sendShare, undo it.
        sendButton.setEnabled(false);
        LoadingUtils.show(this);
        UploadReq req = new UploadReq();
        req.type = 8;

        GMRequestClient.getInstance().uploadFiles(
                context,
                req,
                CollectionUtil.toStringArray(filePaths),
                new ResponseHandler<UploadResp[]>() {
                    @Override
                    public void onResult(UploadResp[] uploadResps) {
                        // Ids are collected in the order of uploadResps and passed on as the
                        // share's image ids.
                        ArrayList<String> ids = new ArrayList<>();
                        for (UploadResp resp : uploadResps) {
                            ids.add(resp.id);
                        }
                        //图片id
                        sendShare(ids);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        super.onFailure(statusCode, headers, responseBody, error);
                        LoadingUtils.dismiss();
                        sendButton.setEnabled(true);
                    }

                    @Override
                    public void showNetError(ResultModel resultModel) {
                        super.showNetError(resultModel);
                        LoadingUtils.dismiss();
                        sendButton.setEnabled(true);
                    }
                }
        );
    }

    private void onPublishSuccess(ShareParamModel model, String umengKey) {
        ToastUtil.show(R.string.publish_success_prompt);
        // Carries publishType along with the code, then the screen closes.
        EventBus.getDefault().post(new PublishHolder(4369, publishType));
        finish();
    }
}
