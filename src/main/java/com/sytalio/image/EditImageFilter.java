/*
 * Builds a row of filter thumbnails, one per filter name in PhotoProcessing, and keeps exactly one
 * of them highlighted after taps. FilterAdapter.initView inflates every item up front into a plain
 * LinearLayout, which is horizontal by default. Each item's index is stored as its view tag, so a
 * tap can report that index to an OnMyClickListener. After reporting, setCheck moves the orange
 * highlight from the previously tapped thumbnail to the new one.
 */
package com.sytalio.image;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gm.image.utils.PhotoProcessing;

/**
 * 编辑图片 - 滤镜操作
 */
public class EditImageFilter {

    Activity mActivity;

    public EditImageFilter(Activity activity) {
        this.mActivity = activity;
    }

    /**
     * Builds one thumbnail view per entry of PhotoProcessing.filterNames into a plain LinearLayout.
     * Position i indexes both filterNames and FILTER_RES, so FILTER_RES needs at least as many entries
     * as filterNames or getView throws ArrayIndexOutOfBoundsException.
     */
    public static class FilterAdapter {

        private Context mContext;
        private LayoutInflater mInflator;
        /**
         * May stay null; taps then still move the highlight but report nothing.
         */
        OnMyClickListener mListener;

        ImageView tempImgFilter;// 记录前一个点击的滤镜缩略图对象

        public FilterAdapter(Context mContext) {
            this.mContext = mContext;
            mInflator = LayoutInflater.from(mContext);
        }

        /**
         * Single-selection highlight: the previous thumbnail goes back to black before the tapped
         * one turns orange, so at most one is orange at a time.
         */
        public void setCheck(View v) {
            if (tempImgFilter != null) {
                tempImgFilter.setBackgroundColor(v.getResources().getColor(
                        R.color.black));
            }
            tempImgFilter = (ImageView) v.findViewById(R.id.filterLogo);
            tempImgFilter.setBackgroundColor(v.getResources().getColor(
                    R.color.orange));

        }

        /**
         * 获取滤镜视图放入笨布局中。
         */
        public LinearLayout initView() {
            LinearLayout layout = new LinearLayout(mContext);
            // Every call builds fresh views, so the caller should use one layout per call and add
            // it once.
            for (int i = 0; i < getCount(); i++) {
                View view = getView(i);
                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag set above is the item's index into filterNames, so the listener
                        // receives the filter position rather than a view id.
                        int id = (Integer) v.getTag();
                        if (mListener != null) {
                            mListener.onMyClick(v, id);
                        }
                        // Runs after the listener, so the highlight changes even if the listener
                        // ignores the tap.
                        setCheck(v);
                    }
                });
                layout.addView(view);
            }
            return layout;
        }

        public int getCount() {
            return PhotoProcessing.filterNames.length;
        }

        public Object getItem(int position) {
            // filterNames holds string resource ids, which getString turns into the visible name.
            return mContext.getString(PhotoProcessing.filterNames[position]);
        }

        /**
         * Order must match PhotoProcessing.filterNames so thumbnail i sits beside filter name i.
         */
        final int[] FILTER_RES = { R.drawable.edit_image_filter_01, R.drawable.edit_image_filter_02, R.drawable.edit_image_filter_03, R.drawable.edit_image_filter_04, R.drawable.edit_image_filter_05, R.drawable.edit_image_filter_06, R.drawable.edit_image_filter_07,
                R.drawable.edit_image_filter_08, R.drawable.edit_image_filter_09, R.drawable.edit_image_filter_10, R.drawable.edit_image_filter_11, R.drawable.edit_image_filter_12 };

        public View getView(int position) {
            // Inflated with no parent, so layout_* attributes on the item's root are not applied
            // by the inflater.
            View view = mInflator.inflate(R.layout.filter_list_item, null);
            ImageView logolImageView = (ImageView) view.findViewById(R.id.filterLogo);

            logolImageView.setImageResource(FILTER_RES[position]);
            TextView nameTextView = (TextView) view.findViewById(R.id.filterNameTextView);
            nameTextView.setText((CharSequence) getItem(position));

            return view;
        }

        public void setOnMyClickListener(OnMyClickListener listener) {
            mListener = listener;
        }

    }

    public interface OnMyClickListener {
        public void onMyClick(View v, int position);
    }

}
