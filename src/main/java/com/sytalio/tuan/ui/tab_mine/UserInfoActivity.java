/*
 * Lets the signed-in user edit nickname, gender, birthday, region, introduction and avatar, then
 * saves them. The profile comes from the launching extras or, if they carry none, from a request
 * for the logged-in uid. bindUserInfo fills the views and also sets the birthday fields the date
 * picker starts from. On save, validateInput copies the form into userInfoEditReq, an avatar
 * picked in this session is uploaded first to obtain avatarUrl, and then the edit request is sent.
 * On success a UserInfoEditData carrying the request and avatarUrl is posted on the EventBus and
 * the screen closes.
 */
package com.sytalio.tuan.ui.tab_mine;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.b.util.ActivityNavigator;
import com.gm.base.util.CharWidthUtil;
import com.gm.b.util.KeyboardUtil;
import com.gm.b.util.Logger;
import com.gm.b.util.ParseUtil;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.StringUtil;
import com.gm.image.ui.ImagePicker;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.model.ResultModel;
import com.gm.lib.prefs.UserPrefs;
import com.gm.lib.request.AbsGMRequest;
import com.gm.lib.request.GMRequestClient;
import com.gm.lib.request.ResponseHandler;
import com.gm.lib.utils.PrefsUtils;
import com.gm.lib.utils.ImageLoader;
import com.gm.lib.utils.LoadingUtils;
import com.gm.lib.utils.StringUtils;
import com.gm.lib.utils.ToastUtil;
import com.gm.lib.views.titlebar.AbTitleBar;
import com.sytalio.tuan.R;
import com.sytalio.tuan.data.GlobalConstants;
import com.sytalio.tuan.entity.upload.UploadReq;
import com.sytalio.tuan.entity.upload.UploadResp;
import com.sytalio.tuan.entity.user.UserinfoReq;
import com.sytalio.tuan.entity.user.UserinfoResp;
import com.sytalio.tuan.entity.user.UserinfoeditReq;
import com.sytalio.tuan.event.UserInfoEditHolder;
import com.sytalio.tuan.utils.selectprovince.SelectProvincePopupWindow;
import com.sytalio.tuan.utils.selectprovince.model.SelectProvinceModel;

import cz.msebera.android.httpclient.Header;
import de.greenrobot.event.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 修改资料页
 */
public class UserInfoActivity extends GMBaseActivity implements ImagePicker.OnImagePickedListener {

    AbTitleBar titleBar;

    TextView tvUsername, tvBirth, tvProvince, tvCity, tvIntro;

    EditText etNickname;

    RelativeLayout rlBirth, rlCity, rlIntro;

    ImageView ivAvatar;

    RadioGroup rgSex;

    RadioButton rbGirl, rbBoy;

    /**
     * Profile shown on this screen; null until the extras supply it or loadUserInfo returns.
     */
    private UserinfoResp userInfo;

    private ImagePicker imagePicker;
    private DatePickerDialog datePickerDialog;
    /**
     * Birthday parts with a 1-based month, written by formatBirthday and by the date picker; a
     * birthYear of 0 means none has been set yet.
     */
    private int birthYear;
    private int birthMonth;
    private int birthDay;

    /**
     * Request code for the introduction editor; its reply is read in onActivityResult.
     */
    private static int requestCodeIntro = 1;
    private static String contentExtraKey = "CONTENT";

    /**
     * Local path of an avatar picked on this screen; when non-empty, save uploads it first.
     */
    String imagePath;

    /**
     * Region chosen in the picker; on save only the text of tvProvince and tvCity is sent, not
     * these fields.
     */
    protected String provinceName;
    protected String cityName;
    protected String districtName = "";
    protected String townName = "";

    // 发给服务器 的请求
    public UserinfoeditReq userInfoEditReq = new UserinfoeditReq();

    /**
     * URL sent with the edit event: the existing avatar when a profile was passed in, replaced by
     * the uploaded URL after a new picture is saved.
     */
    String avatarUrl ="";

    public boolean isNewUser = false;

    /**
     * Launches the UserInfoActivity_ subclass, which sets the layout and finds the views, with the
     * profile as a serializable extra.
     */
    public static void start(Context context, UserinfoResp model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        ActivityNavigator.startWithExtras(context,
                UserInfoActivity_.class, bundle);
    }

    /**
     * Opens the introduction editor seeded with the current text; the edited text comes back
     * through onActivityResult.
     */
    void openIntroEditor() {
        MineIntroduceActivity.start(this, requestCodeIntro, tvIntro.getText().toString());
    }

    void showBirthdayPicker() {
        showBirthdayDialog();
    }

    void showProvincePicker() {

        SelectProvincePopupWindow.create(this)
                .addListener(new SelectProvincePopupWindow.OnSelectCompleteListener() {
                    @Override
                    public void selectComplete(SelectProvinceModel areaModel) {
                        provinceName = areaModel.getProvince();
                        cityName = areaModel.getCity();
                        districtName = areaModel.getDistrict();

                        tvProvince.setText(provinceName);
                        tvCity.setText(cityName);

                        // When province and city have the same name, tvCity shows the district
                        // instead, and because validateInput reads tvCity, that district becomes
                        // the city sent on save. A blank city hides tvCity, and a blank province
                        // leaves the texts as set just above.
                        if (!StringUtil.isBlank(provinceName)) {
                            if (StringUtil.isBlank(cityName)) {
                                tvCity.setVisibility(View.GONE);
                            } else {
                                tvCity.setVisibility(View.VISIBLE);
                                if (provinceName.equals(cityName)) {
                                    tvCity.setText(districtName);
                                } else {
                                    tvCity.setText(cityName);
                                }
                            }
                        }
                    }
                }).show();
    }

    void showAvatarPicker() {
        imagePicker.show();
    }

    @Override
    public void handleExtras(Bundle arguments) {
        super.handleExtras(arguments);
        userInfo = (UserinfoResp) arguments.getSerializable("model");
    }

    void initViews() {
        setSwipeBackEnabled(false);

        // Without a passed profile, the current user's profile is requested and avatarUrl stays
        // empty.
        if (userInfo == null) {
            loadUserInfo();
        } else {
            avatarUrl = userInfo.avatar;
            bindUserInfo();
        }

        isNewUser = PrefsUtils.getInstance().getBoolean(GlobalConstants.NOT_NEW_USER_FOR_VERSION);

        titleBar
                .setBackgroundResource(R.drawable.shape_titlebar_bg);

        titleBar.setTitleText(R.string.user_info);

        titleBar.setupDefaults();

        titleBar.addRightTextButton(ResourceUtil.getString(R.string.save)).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // A save runs only when validation passes; an avatar picked on this screen
                        // goes through an upload first.
                        if (validateInput()) {
                            if (StringUtils.isNotEmpty(imagePath)) {
								// 上传图片
                                saveUserInfo(true);
                            } else {
                                saveUserInfo(false);
                            }
                        }

                    }
                });

        initComponents();
    }

    public void saveUserInfo(boolean isNeedUpload) {
        // The loading dialog is dismissed by submitUserInfo's onFinish, or in the handlers below
        // when the upload fails.
        LoadingUtils.show(this, R.string.prompt_loading);
        if (isNeedUpload) {
            UploadReq req = new UploadReq();
            req.type = 5;
            GMRequestClient.getInstance().uploadFile(context, req, imagePath,
                    new ResponseHandler<UploadResp[]>() {
                        @Override
                        public void onResult(UploadResp[] result) {
                            // Takes the URL of the first uploaded item; the edit submission starts
                            // only after the upload returns.
                            avatarUrl = result[0].url;
                            submitUserInfo(userInfoEditReq);
                        }
                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              byte[] responseBody, Throwable error) {
                            super.onFailure(statusCode, headers, responseBody,
                                    error);
                            LoadingUtils.dismiss();
                        }

                        @Override
                        public void showNetError(ResultModel result) {
                            super.showNetError(result);
                            LoadingUtils.dismiss();
                        }

                    });
        } else {
            submitUserInfo(userInfoEditReq);
        }

    }

    public void initComponents() {
        imagePicker = new ImagePicker(this);
        imagePicker.setOnImagePickedListener(this);
    }

    /**
     * formatBirthday also sets birthYear, birthMonth and birthDay, so the date picker opens on the
     * stored birthday.
     */
    private void bindUserInfo() {
        tvUsername.setText(userInfo.username);
        tvBirth.setText(formatBirthday(userInfo.birthday));
        tvProvince.setText(userInfo.province);
        tvCity.setText(userInfo.city);
        etNickname.setText(userInfo.nickname);
        tvIntro.setText(userInfo.summary);
        rbBoy.setChecked(userInfo.isSexMale());
        rbGirl.setChecked(!userInfo.isSexMale());
        ImageLoader.display(userInfo.avatar, ivAvatar, R.drawable.ic_image_user_logo);
    }

    /**
     * Counts each character CharWidthUtil reports as wide as 2 and every other character as 1, and
     * accepts a total up to 16. For example, eight wide characters give 16 and pass, while adding
     * one narrow character gives 17 and fails.
     */
    private boolean isNicknameValid(String nickname) {
        boolean isValid = false;
        char[] nicknameCharArray = nickname.toCharArray();
        int count = 0;
        for (int i = 0; i < nicknameCharArray.length; i++) {
            if (CharWidthUtil.isWideChar(nicknameCharArray[i]))
                count = count + 2;
            else
                count++;
        }
        if (count <= 16) {
            isValid = true;
        }
        return isValid;
    }

    private String getEditTextValue(EditText editText) {
        return editText.getText().toString().trim();
    }

    private String getTextViewValue(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * Fills userInfoEditReq from the form as it goes and returns true only when the nickname is
     * non-blank and within width and the province is non-blank; each failure shows a toast. Gender
     * is 1 when rbBoy is checked and 2 otherwise.
     */
    private boolean validateInput() {
        boolean isValid = false;

        userInfoEditReq.nickname = getEditTextValue(etNickname);
        if (StringUtil.isBlank(userInfoEditReq.nickname)) {
            ToastUtil.show(getString(R.string.nickname_null));
        } else if (!isNicknameValid(userInfoEditReq.nickname)) {
            ToastUtil.show(getString(R.string.nickname_length_less_16));
        } else {
            if (rbBoy.isChecked()) {
                userInfoEditReq.gender = 1;
            } else {
                userInfoEditReq.gender = 2;
            }

            userInfoEditReq.summary = getTextViewValue(tvIntro);

            // The shown date text, such as 1990-5-3, becomes seconds since the epoch as a string.
            userInfoEditReq.birthday = parseBirthdayToTimestamp(getTextViewValue(tvBirth));

            userInfoEditReq.province = getTextViewValue(tvProvince);
            if (StringUtil.isBlank(userInfoEditReq.province)) {
                ToastUtil.show(getString(R.string.province_null));
            } else {
                userInfoEditReq.city = getTextViewValue(tvCity);
                isValid = true;
            }

        }

        return isValid;
    }

    /**
     * On success it shows a toast, posts the edit request and avatarUrl so listeners such as the
     * profile list can update without reloading, then closes the screen; onFinish dismisses the
     * loading dialog.
     */
    private void submitUserInfo(AbsGMRequest request) {
        GMRequestClient.getInstance().request(this, request,
                new ResponseHandler() {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        LoadingUtils.dismiss();
                    }

                    @Override
                    public void onResult(Object result) {
                        ToastUtil.show(R.string.user_info_save_success);
                        EventBus.getDefault().post(new UserInfoEditHolder.UserInfoEditData(userInfoEditReq, avatarUrl));
                        finish();
                    }
                });
    }

    private void loadUserInfo() {

        UserinfoReq req = new UserinfoReq();
        // Requests the logged-in user rather than any passed id; a server or network error closes
        // the screen.
        req.userid = ParseUtil.toInt(UserPrefs.getInstance().getUid());
        req.httpData(context, new ResponseHandler<UserinfoResp>() {
            @Override
            public void onResult(UserinfoResp result) {
                if (result != null) {
                    userInfo = result;
                    bindUserInfo();
                }
            }

            @Override
            public void showResultError(ResultModel result) {
                super.showResultError(result);
                finish();
            }

            @Override
            public void showNetError(ResultModel result) {
                super.showNetError(result);
                finish();
            }

        });
    }

    private void showBirthdayDialog() {
        // birthMonth is 1-based but DatePickerDialog months are 0-based, hence the minus 1. These
        // fields come from formatBirthday when user info is bound, or today's date before that.
        if (birthYear == 0) {
            // The current time is divided down to seconds because formatBirthday multiplies its
            // input by 1000.
            formatBirthday(String.valueOf(System.currentTimeMillis() / 1000L));
        }
        datePickerDialog = new DatePickerDialog(this, dateSetListener, birthYear,
                birthMonth - 1, birthDay);

        datePickerDialog.show();
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

        // The picker reports a 0-based month, so it is stored 1-based; for example, year 1990,
        // month 4, day 3 shows 1990-5-3.
        public void onDateSet(DatePicker view, int year, int month, int day) {
            birthYear = year;
            birthMonth = month + 1;
            birthDay = day;
            tvBirth.setText(birthYear + "-" + birthMonth + "-" + birthDay);
        }

    };

    /**
     * Reads birthday as seconds since the epoch. A blank value becomes 0, the epoch itself, and if
     * the conversion throws, the current time is used. For example, 86400 gives 86400000 ms, which
     * in UTC is 1970-1-2. The text has no zero padding, and the three birth fields are overwritten
     * as a side effect.
     */
    private String formatBirthday(String birthday) {
        if (StringUtil.isBlank(birthday)) {
            birthday = "0";
        }

        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTimeInMillis(ParseUtil.toLong(birthday) * 1000L);
        } catch (Exception e) {
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        birthYear = calendar.get(Calendar.YEAR);
        birthMonth = calendar.get(Calendar.MONTH) + 1;
        birthDay = calendar.get(Calendar.DAY_OF_MONTH);

        Logger.debug("DatePickerDialog %s", "mMonth " + birthMonth + " mDay " + birthDay);

        return birthYear + "-" + birthMonth + "-" + birthDay;
    }

    /**
     * Parses in the device time zone; the unpadded month and day produced by formatBirthday and
     * the picker still parse under yyyy-MM-dd. The result is whole seconds since the epoch, and
     * text that does not parse yields 0.
     */
    private String parseBirthdayToTimestamp(String birthday) {
        String result = "0";

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");

        Date date;
        try {
            date = df.parse(birthday);
            Logger.debug("date time %s", date.getTime());
            result = String.valueOf(date.getTime() / 1000);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The introduction text is taken from the CONTENT extra only when the editor returns
        // result code 10.
        if (requestCode == requestCodeIntro && resultCode == 10) {
            tvIntro.setText(data.getExtras().getString(contentExtraKey));
        }

        // Every result is also forwarded to the image picker, which handles its own requests.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImagePicked(String path) {
        // Only recorded here; the upload happens on save.
        imagePath = path;

        // The local file is shown as a preview through a file URI.
        ImageLoader.display("file:///" + path, ivAvatar);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard when the screen is left so it does not stay open.
        KeyboardUtil.hideKeyboard(this, titleBar);
    }

}
