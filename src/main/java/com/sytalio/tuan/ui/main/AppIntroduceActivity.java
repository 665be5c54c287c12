/*
 * Shows four introduction images in a ViewPager and leaves for MainActivity through a skip button
 * or, on the last page, an enter button. Opening it clears the show-introduce setting, which
 * BootProgressActivity checks to choose between this screen and the main one. The page views are
 * built once, and the pager adapter adds and removes those same instances. A page-change listener
 * swaps the two buttons, and both buttons start MainActivity and finish this screen.
 */
package com.sytalio.tuan.ui.main;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.gm.b.util.ActivityNavigator;
import com.gm.b.util.Logger;
import com.gm.lib.base.GMBaseActivity;
import com.gm.lib.prefs.AppSettings;
import com.sytalio.tuan.R;
import com.sytalio.tuan.views.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

public class AppIntroduceActivity extends GMBaseActivity {

    private ImageView cutView;
    private ImageView enterView;
    private ViewPager viewPager;

    private int currentPage = 0;
    private boolean finishOnLast = false;
    private boolean firstLaunch = true;
    private boolean enabled = false;

    private List<ScaleImageView> pageViews = new ArrayList<ScaleImageView>();
    /**
     * Drawable ids of the pages, in order. The length sets the page count and the index of the
     * last page, which is where the enter button appears.
     */
    private int pageImages[] = {
            R.drawable.bg_app_introduce1,
            R.drawable.bg_app_introduce2,
            R.drawable.bg_app_introduce3,
            R.drawable.bg_app_introduce4};

    //设置是否活动页面开始页面
    public static String KEY_IS_FIRST = "isFirst";

    public static void start(Activity activity, boolean isFirstStart) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_FIRST, isFirstStart);

        ActivityNavigator.startWithExtras(activity, AppIntroduceActivity.class, bundle);
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();
        // The setting is cleared before any view is built, so it is reset even if the user leaves
        // from the first page.
        AppSettings.getInstance().setShowIntroduce(false);

        bindViews();

        initPages();

        bindListeners();

        setSwipeBackEnabled(false);
    }

    @Override
    public void handleExtras(Bundle savedInstanceState) {
        super.handleExtras(savedInstanceState);
        // Bundle.getBoolean yields false when the key is missing; start() always puts it.
        firstLaunch = savedInstanceState.getBoolean(KEY_IS_FIRST);
    }

    @Override
    protected int getLayoutId() {
        String brand = android.os.Build.BRAND;
        String model = android.os.Build.MODEL;
        Logger.log(brand + "-----" + model);

        // The fullscreen flag is added only when the lowercased device brand equals the literal; a
        // null brand skips the check.
        if(brand != null && brand.toLowerCase().equals("meizu")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        return R.layout.app_introduce_activity;
    }

    private void bindViews() {
        viewPager = (ViewPager) findView(R.id.vp_app_introduce);
        cutView = (ImageView) findView(R.id.iv_app_introduce_cut);
        enterView = (ImageView) findView(R.id.iv_app_introduce_enter);

    }

    private void initPages() {

        // Each image uses the MATRIX scale type, so ImageView does not fit the drawable and its
        // placement is left to the ScaleImageView matrix.
        for (int i = 0; i < pageImages.length; i++) {
            ScaleImageView imageView = new ScaleImageView(this);
            imageView.setImageResource(pageImages[i]);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            pageViews.add(imageView);
        }
        viewPager.setAdapter(new IntroPagerAdapter());
        // With four pages, a limit of 3 keeps every other page alive from any position. So
        // destroyItem is not reached while paging, and no prebuilt view is added twice.
        viewPager.setOffscreenPageLimit(3);
    }

    private void bindListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (pageImages != null) {
                    // Index 3 (length 4 minus 1) swaps skip for enter. Any other page shows skip
                    // again, so paging back from the last page restores it.
                    if (i == pageImages.length - 1) {
                        cutView.setVisibility(View.GONE);
                        enterView.setVisibility(View.VISIBLE);
                    } else {
                        cutView.setVisibility(View.VISIBLE);
                        enterView.setVisibility(View.GONE);
                    }
                }
            }
        });

        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting MainActivity means back from the main screen does not
                // return to the introduction.
                ActivityNavigator.start(mContext,
                        MainActivity.class);
                AppIntroduceActivity.this.finish();
            }
        });

        cutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.start(mContext,
                        MainActivity.class);
                AppIntroduceActivity.this.finish();
            }
        });
    }

    private class IntroPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageImages.length;
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            ((ViewPager) arg0).addView(pageViews.get(arg1));
            // The prebuilt view itself is the page key, which isViewFromObject then matches by
            // identity.
            return pageViews.get(arg1);
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) arg2);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only finishes this screen; unlike the two buttons, it does not start MainActivity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
