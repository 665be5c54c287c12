/*
 * Renders a set of status images inside one of nine layouts, chosen by a 1-based position, each
 * holding a GridLayout of ImageViews. update stores the position and InfoModel and rebuilds the
 * children: refresh inflates the layout into this view, bindViews collects the grid's ImageViews
 * in child order, and setData pairs each URL index with the image view at the same index. For each
 * view the URL list is picked by comparing its height with three dimension values, falling back to
 * info.images.
 */
package com.sytalio.tuan.ui.tab_mine.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gm.b.util.Logger;
import com.gm.b.util.ResourceUtil;
import com.gm.b.util.ViewHolder;
import com.gm.crash.report.ErrorLogger;
import com.gm.lib.utils.ImageLoader;
import com.sytalio.tuan.R;
import com.sytalio.tuan.entity.user.InfoModel;

import java.util.ArrayList;

public class StatusView extends LinearLayout {

    /**
     * Resolved once when the class loads; getImageUrl matches view heights against these exact
     * pixel values.
     */
    public static final int imgHeight1 = ResourceUtil.getDimensionPixelSize(R.dimen.status_img_height1);
    public static final int imgHeight2 = ResourceUtil.getDimensionPixelSize(R.dimen.status_img_height2);
    public static final int imgHeight3 = ResourceUtil.getDimensionPixelSize(R.dimen.status_img_height3);
    Context context;
    private int position;
    private InfoModel info;
    private GridLayout gridLayout;
    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();
    ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * Indexed by position - 1, so position 1 selects status_item_view1 and position 9 the last;
     * positions outside 1..9 throw ArrayIndexOutOfBoundsException.
     */
    int[] layoutIds = {
            R.layout.status_item_view1,
            R.layout.status_item_view2,
            R.layout.status_item_view3,
            R.layout.status_item_view4,
            R.layout.status_item_view5,
            R.layout.status_item_view6,
            R.layout.status_item_view7,
            R.layout.status_item_view8,
            R.layout.status_item_view9
    };

    /**
     * 在代码中实例化控件时调用
     */
    public StatusView(Context context) {
        super(context);
        setContext(context);
    }

    /**
     * 通过布局文件实例化控件时使用的构造方法
     */
    public StatusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    /**
     * 通过布局文件实例化控件时使用的构造方法
     */
    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Each call discards and re-inflates all children, so it can be called repeatedly with new
     * data.
     */
    public void update(int postion, InfoModel info) {
        this.position = postion;
        this.info = info;
        refresh();
    }

    private void refresh() {
        removeAllViews();
        // View.inflate with this as root attaches the layout and returns this view, so bindViews
        // searches the whole StatusView for the grid.
        bindViews(View.inflate(context, layoutIds[position - 1], this));
    }

    private void bindViews(View ll) {
        gridLayout = (GridLayout) ViewHolder.get(ll, R.id.gl_img);
        getImageView();
        setData(info.imgs3);
    }

    private void getImageView() {
        int childCount = gridLayout.getChildCount();
        imageViews.clear();
        // Every child of the grid is cast to ImageView, so the layouts must hold only ImageViews
        // there.
        for (int i = 0; i < childCount; i++) {
            ImageView imageView = (ImageView) gridLayout.getChildAt(i);
            imageViews.add(imageView);
        }
    }

    private void setData(ArrayList<String> imageUrls) {
        // The number of images shown is the size of info.imgs3; index i uses the i-th grid child.
        if (imageUrls.size() > 0) {
            for (int i = 0; i < imageUrls.size(); ++i) {
                ImageView imageView = imageViews.get(i);
                ImageLoader.display(getImageUrl(getViewSize(imageView), i), imageView);
            }
        }
    }

    private String getImageUrl(int height, int pos) {
        // Default taken from info.images; it is kept when the height matches none of the three
        // values or when reading the sized list throws.
        String url = info.images.get(pos);
        try {
            // Example: a view whose height equals imgHeight1 takes imgs3.get(pos), imgHeight2
            // takes imgs2, imgHeight3 takes imgs1.
            if (height == imgHeight1) {
                url = info.imgs3.get(pos);
            } else if (height == imgHeight2) {
                url = info.imgs2.get(pos);
            } else if (height == imgHeight3) {
                url = info.imgs1.get(pos);
            }

        } catch (Exception e) {
            ErrorLogger.report(StatusView.class, "getImageUrl " + e.getMessage());
            Logger.error(e.getMessage());
        }
        Logger.debug("getImageUrl  %s", url);
        return url;
    }

    private int getViewSize(ImageView imageView) {
        // Height as Universal Image Loader's ImageViewAware reports it for the view; a height
        // equal to none of the three values leaves the default URL.
        return new com.nostra13.universalimageloader.core.imageaware.ImageViewAware(imageView).getHeight();
    }

}
