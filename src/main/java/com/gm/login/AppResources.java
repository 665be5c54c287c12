// Resource ids of the account module under the names its code reads them by (an alias of
// com.gm.login.R, which aapt generates from src/main/res).
package com.gm.login;

/**
 * Holds only static nested classes of int constants, each copied from the com.gm.login.R field of
 * the same name, so deleting or renaming a resource under src/main/res makes this class fail to
 * compile instead of leaving a stale id. Adding a resource the module's code needs means declaring
 * it in res and then adding a matching line to the right nested class.
 */
public final class AppResources {

    /**
     * Private, and nothing in the class creates an instance; every member is a static constant, so
     * there is nothing an instance could hold.
     */
    private AppResources() {
    }

    /**
     * View ids for lookups such as Activity.findViewById, which returns null when the inflated
     * layout has no view with that id; a constant here only proves that some layout in the module
     * declares the id, not that the layout being searched does.
     */
    public static final class IdRes {
        public static final int bt_bind_phone = R.id.bt_bind_phone;
        public static final int bt_bind_qq = R.id.bt_bind_qq;
        public static final int bt_bind_wb = R.id.bt_bind_wb;
        public static final int bt_bind_wx = R.id.bt_bind_wx;
        public static final int bt_commit = R.id.bt_commit;
        public static final int bt_voice = R.id.bt_voice;
        public static final int btn_cancel = R.id.btn_cancel;
        public static final int btn_code = R.id.btn_code;
        public static final int btn_login = R.id.btn_login;
        public static final int btn_new_user = R.id.btn_new_user;
        public static final int btn_ok = R.id.btn_ok;
        public static final int btn_old_user = R.id.btn_old_user;
        public static final int cb_agree = R.id.cb_agree;
        public static final int common_fragment_layout = R.id.common_fragment_layout;
        public static final int et_account = R.id.et_account;
        public static final int et_code = R.id.et_code;
        public static final int et_num = R.id.et_num;
        /**
         * et_password, et_pwd, et_pwd_new, et_pwd_repeat and et_user_login_pwd are five distinct
         * ids, each matching only the view declared under that exact name, so use the one the
         * inflated layout actually declares.
         */
        public static final int et_password = R.id.et_password;
        public static final int et_pic_code = R.id.et_pic_code;
        public static final int et_pwd = R.id.et_pwd;
        public static final int et_pwd_new = R.id.et_pwd_new;
        public static final int et_pwd_repeat = R.id.et_pwd_repeat;
        public static final int et_user_login_pwd = R.id.et_user_login_pwd;
        public static final int et_user_login_user_name = R.id.et_user_login_user_name;
        public static final int fl_container = R.id.fl_container;
        public static final int iv_code = R.id.iv_code;
        public static final int iv_user_avatar = R.id.iv_user_avatar;
        public static final int ll_code = R.id.ll_code;
        public static final int ll_password = R.id.ll_password;
        public static final int ll_protocol = R.id.ll_protocol;
        public static final int ll_user_login_qq = R.id.ll_user_login_qq;
        public static final int ll_user_login_sina = R.id.ll_user_login_sina;
        public static final int ll_user_login_wx = R.id.ll_user_login_wx;
        public static final int pb_webview_progressbar = R.id.pb_webview_progressbar;
        public static final int titlebar_base = R.id.titlebar_base;
        public static final int tv_bind_phone = R.id.tv_bind_phone;
        public static final int tv_dialog_title = R.id.tv_dialog_title;
        public static final int tv_error_message = R.id.tv_error_message;
        public static final int tv_find_password = R.id.tv_find_password;
        public static final int tv_message = R.id.tv_message;
        public static final int tv_protocol = R.id.tv_protocol;
        public static final int tv_user_name = R.id.tv_user_name;
        public static final int tv_voice = R.id.tv_voice;
        public static final int wv_titlebar = R.id.wv_titlebar;
        public static final int wv_webview = R.id.wv_webview;
    }

    /**
     * Layout ids to pass to setContentView or LayoutInflater; bind_phone_activity and
     * change_bind_activity are not in this class but in the lowercase layout class.
     */
    public static final class LayoutRes {
        public static final int bind_account_activity = R.layout.bind_account_activity;
        public static final int bind_activity = R.layout.bind_activity;
        public static final int bind_list_activity = R.layout.bind_list_activity;
        public static final int captcha_dialog = R.layout.captcha_dialog;
        public static final int code_dialog = R.layout.code_dialog;
        public static final int common_code_layout = R.layout.common_code_layout;
        public static final int find_pwd_password_layout = R.layout.find_pwd_password_layout;
        public static final int login_layout = R.layout.login_layout;
        public static final int login_webview_layout = R.layout.login_webview_layout;
        public static final int user_login_layout = R.layout.user_login_layout;
        public static final int user_regist_layout = R.layout.user_regist_layout;
        public static final int voice_layout = R.layout.voice_layout;
    }

    /**
     * String ids, resolved with Context.getString or set directly on a TextView; please_wait and
     * register_error_code_empty also appear in the lowercase string class, backed by the same R
     * fields.
     */
    public static final class StringRes {
        public static final int app_name = R.string.app_name;
        public static final int bind_account = R.string.bind_account;
        public static final int bind_account_list = R.string.bind_account_list;
        public static final int bind_button = R.string.bind_button;
        public static final int bind_success = R.string.bind_success;
        public static final int bound_phone_change = R.string.bound_phone_change;
        public static final int cancel = R.string.cancel;
        public static final int error_login_20201 = R.string.error_login_20201;
        public static final int error_login_pwd_null = R.string.error_login_pwd_null;
        public static final int error_login_username_null = R.string.error_login_username_null;
        public static final int login = R.string.login;
        public static final int please_wait = R.string.please_wait;
        public static final int register = R.string.register;
        public static final int register_error_code = R.string.register_error_code;
        public static final int register_error_code_empty = R.string.register_error_code_empty;
        public static final int register_error_num_empty = R.string.register_error_num_empty;
        public static final int register_error_num_error = R.string.register_error_num_error;
        public static final int register_error_protocol = R.string.register_error_protocol;
        public static final int register_error_pwd = R.string.register_error_pwd;
        public static final int register_error_pwd_empty = R.string.register_error_pwd_empty;
        public static final int register_fail = R.string.register_fail;
        public static final int register_get_code_success = R.string.register_get_code_success;
        public static final int register_get_voice_massage = R.string.register_get_voice_massage;
        public static final int register_hint_code = R.string.register_hint_code;
        public static final int register_hint_code_voice = R.string.register_hint_code_voice;
        public static final int register_picture_code_title = R.string.register_picture_code_title;
        public static final int register_send_code = R.string.register_send_code;
        public static final int register_send_voice_code = R.string.register_send_voice_code;
        public static final int send_code_tips = R.string.send_code_tips;
        public static final int setting_user_agreement = R.string.setting_user_agreement;
        public static final int voice_message = R.string.voice_message;
    }

    public static final class ColorRes {
        public static final int login_bg = R.color.login_bg;
        public static final int login_hint_color = R.color.login_hint_color;
        public static final int login_title_text_color = R.color.login_title_text_color;
        public static final int login_title_text_light_color = R.color.login_title_text_light_color;
        /**
         * Same resource name that AbTitleBar uses for its title colour, but read here through
         * com.gm.login.R rather than com.gm.lib.R.
         */
        public static final int title_bar_title = R.color.title_bar_title;
    }

    public static final class DrawableRes {
        public static final int shape_bg_login = R.drawable.shape_bg_login;
    }

    /**
     * The only style constant; its value is a style resource id, so it belongs wherever an API
     * takes a theme or style id, not a drawable or colour id.
     */
    public static final class StyleRes {
        public static final int common_login_dialog = R.style.common_login_dialog;
    }

    /**
     * The lowercase classes are named like R's own nested classes, so AppResources.id.btn_ok reads
     * like R.id.btn_ok. Six of the seven names here also sit in IdRes, and both copies come from
     * the same R field, so either gives the same int; tv_num exists only in this class.
     */
    public static final class id {
        public static final int bt_voice = R.id.bt_voice;
        public static final int btn_ok = R.id.btn_ok;
        public static final int et_num = R.id.et_num;
        public static final int ll_code = R.id.ll_code;
        public static final int titlebar_base = R.id.titlebar_base;
        public static final int tv_error_message = R.id.tv_error_message;
        public static final int tv_num = R.id.tv_num;
    }

    /**
     * Both layouts exist only here; LayoutRes has neither, so code that inflates them must read
     * AppResources.layout.
     */
    public static final class layout {
        public static final int bind_phone_activity = R.layout.bind_phone_activity;
        public static final int change_bind_activity = R.layout.change_bind_activity;
    }

    /**
     * change_bind_phone, setting_phone and submit exist only here, while please_wait and
     * register_error_code_empty duplicate StringRes entries; an edit to either of those two lines
     * should be mirrored in StringRes to keep each pair equal.
     */
    public static final class string {
        public static final int change_bind_phone = R.string.change_bind_phone;
        public static final int please_wait = R.string.please_wait;
        public static final int register_error_code_empty = R.string.register_error_code_empty;
        public static final int setting_phone = R.string.setting_phone;
        public static final int submit = R.string.submit;
    }
}
