package com.sytalio.tuan.data;

/**
 * Keys shared between screens for values kept in preferences or the online config.
 */
public class GlobalConstants {

    /** Preference key of text an H5 page hands over to prefill the publish screen. */
    public static final String H5_PASS_TEXT_VALUE = "h5_pass_text_value";

    /** Config key: set once the user has been through the profile screen in this version. */
    public static final String NOT_NEW_USER_FOR_VERSION = "not_new_user_for_version";
}
