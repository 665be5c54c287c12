// Stand-in for the LinJ camera library (customised, never published to a registry). A pager
// over picture files; with a video thumbnail it shows that picture with a play button that
// hands the video path to the OnPlayVideoListener.
package com.linj.album.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AlbumViewPager extends ViewPager {

    public interface OnPlayVideoListener {
        void onPlayVideo(String path);
    }

    private OnPlayVideoListener onPlayVideoListener;
    private MatrixImageView.OnSingleTapListener onSingleTapListener;

    public AlbumViewPager(Context context) {
        super(context);
    }

    public AlbumViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayVideoListener(OnPlayVideoListener listener) {
        this.onPlayVideoListener = listener;
    }

    public void setOnSingleTapListener(MatrixImageView.OnSingleTapListener listener) {
        this.onSingleTapListener = listener;
    }

    private static String toUri(String path) {
        if (path == null || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    public class ViewPagerAdapter extends PagerAdapter {

        private final ArrayList<String> paths;
        private final String videoThumb;

        /** paths: picture files, or one video file when videoThumb names its thumbnail. */
        public ViewPagerAdapter(ArrayList<String> paths, String videoThumb) {
            this.paths = paths;
            this.videoThumb = videoThumb;
        }

        @Override
        public int getCount() {
            return paths == null ? 0 : paths.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final String path = paths.get(position);
            FrameLayout page = new FrameLayout(container.getContext());
            MatrixImageView image = new MatrixImageView(container.getContext());
            image.setOnSingleTapListener(onSingleTapListener);
            page.addView(image, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            boolean video = videoThumb != null && videoThumb.length() > 0;
            ImageLoader.getInstance().displayImage(toUri(video ? videoThumb : path), image);
            if (video) {
                TextView play = new TextView(container.getContext());
                play.setText("\u25B6");
                play.setTextSize(48);
                play.setTextColor(Color.WHITE);
                play.setGravity(Gravity.CENTER);
                play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onPlayVideoListener != null) {
                            onPlayVideoListener.onPlayVideo(path);
                        }
                    }
                });
                page.addView(play, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER));
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
