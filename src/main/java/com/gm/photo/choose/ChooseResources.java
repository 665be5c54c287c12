/*
 * Maps the photo chooser's resource names onto the app's generated R constants, so chooser classes
 * read ChooseResources instead of R. Each nested class holds static final int copies of R fields.
 * Adding a resource to the chooser means adding it to the app and adding a matching field here; a
 * name missing from R stops this class compiling.
 */
package com.gm.photo.choose;

import com.sytalio.tuan.R;

/**
 * The resources of the photo chooser, read like R. Both name sets the chooser's classes use
 * (id/layout/string/drawable/style and IdRes/LayoutRes/StringRes) point at the app's resources.
 */
public final class ChooseResources {

    /**
     * Private, because only the static constants are used.
     */
    private ChooseResources() {
    }

    /**
     * View ids the chooser looks up in its layouts, under the same names as in R.id.
     */
    public static final class id {
        public static final int title_bar = R.id.title_bar;
        public static final int gv_content = R.id.gv_content;
        public static final int tv_preview = R.id.tv_preview;
        public static final int tv_finish = R.id.tv_finish;
        public static final int rl_bottom = R.id.rl_bottom;
        public static final int tv_nums = R.id.tv_nums;
        public static final int id_item_image = R.id.id_item_image;
        public static final int id_item_select = R.id.id_item_select;
        public static final int id_list_dir = R.id.id_list_dir;
        public static final int id_dir_item_image = R.id.id_dir_item_image;
        public static final int id_dir_item_name = R.id.id_dir_item_name;
        public static final int id_dir_item_count = R.id.id_dir_item_count;
    }

    /**
     * Layout ids for the chooser; each must name a layout file in the app.
     */
    public static final class layout {
        public static final int selected_photo_activity = R.layout.selected_photo_activity;
        public static final int grid_item = R.layout.grid_item;
        public static final int list_dir = R.layout.list_dir;
        public static final int list_dir_item = R.layout.list_dir_item;
    }

    /**
     * String resources the chooser shows; the three error_ entries are messages for its failure
     * cases.
     */
    public static final class string {
        public static final int all = R.string.all;
        public static final int error_choose_max = R.string.error_choose_max;
        public static final int error_choose_null = R.string.error_choose_null;
        public static final int error_model_null = R.string.error_model_null;
    }

    /**
     * Drawable ids, copied one for one from R.drawable.
     */
    public static final class drawable {
        public static final int btn_checkbox_n = R.drawable.btn_checkbox_n;
        public static final int btn_checkbox_p = R.drawable.btn_checkbox_p;
        public static final int ic_arrow_white_down = R.drawable.ic_arrow_white_down;
        public static final int img_loading = R.drawable.img_loading;
        public static final int pictures_no = R.drawable.pictures_no;
        public static final int take_photo_in_choose_normal = R.drawable.take_photo_in_choose_normal;
    }

    /**
     * The popup animation style, the only style in this set.
     */
    public static final class style {
        public static final int anim_popup_dir = R.style.anim_popup_dir;
    }

    /**
     * Second naming set. Here title_bar has the same value as id.title_bar, so either name finds
     * the same view.
     */
    public static final class IdRes {
        public static final int title_bar = R.id.title_bar;
        public static final int fl_container = R.id.fl_container;
    }

    /**
     * The preview screen's layout appears only in this set, not in layout.
     */
    public static final class LayoutRes {
        public static final int selected_image_preview_activity = R.layout.selected_image_preview_activity;
    }

    /**
     * Holds the one string that has no field in string.
     */
    public static final class StringRes {
        public static final int error_bundle_null = R.string.error_bundle_null;
    }
}
