/*
 * Shows keyword chips as text views placed in wrapped rows. setItemContentAndListener inflates one
 * TextView per item, but only on its first call. Each view is tagged with its item and given the
 * shared click listener. Later calls only request a new layout. onLayout then places the children
 * left to right across the screen width, starting a new row when the next child would pass the
 * right margin. init and setTextLayout take effect only if called before the first item list is
 * set.
 */
package com.sytalio.lib.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gm.common.utils.DisplayUtil;
import com.sytalio.lib.R;

import java.util.List;

/**
 * 类描述：小说关键字列表
 */
public class NovelKeyWordsLayout extends FrameLayout {

    private Context mContext;
    private Resources mRes;
    private boolean onlyWord;

    private List<?> mItemList = null;

    private int[] mFgColors = new int[NUM_COLORS];
    private int mTextLayout = -1;

    public NovelKeyWordsLayout(Context context) {
        this(context, null);
    }

    public NovelKeyWordsLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NovelKeyWordsLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;

        mRes = mContext.getResources();
        // The final margin fields get their pixel sizes here, once, before onLayout reads them.
        MIN_ITEM_MARGIN_HOR = mRes.getDimensionPixelSize(R.dimen.novel_keyword_min_item_margin_hor);
        ITEM_MARGIN_VER = mRes.getDimensionPixelSize(R.dimen.novel_keyword_item_margin_ver);
        MARGIN_HOR = mRes.getDimensionPixelSize(R.dimen.novel_keyword_margin_hor);
    }

    public void init(boolean onlyWord) {
        this.onlyWord = onlyWord;
    }

    private final int MIN_ITEM_MARGIN_HOR;
    private final int ITEM_MARGIN_VER;
    private final int MARGIN_HOR;//px
    private static final int NUM_COLORS = 5;

    public void setRandomColor(boolean isRandomColor) {
    }

    public void setItemContentAndListener(List<? extends NovelKeyWordItem> itemList,
                                          final View.OnClickListener l) {

        // Only the first list builds views; any later list, even a different one, is ignored apart
        // from the requestLayout below.
        if (mItemList == null) {
            mItemList = itemList;

            // no remove is allowed and child views don't change
            // so we do this only one time, when the items are first set

            LayoutInflater inflater = LayoutInflater.from(mContext);

            // -1 means setTextLayout was not called, so the default item layout is used.
            if(mTextLayout == -1)
                mTextLayout = R.layout.novel_keyword_item_view;

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int i = 0; i < mItemList.size(); i++) {
                final NovelKeyWordItem item = (NovelKeyWordItem) mItemList.get(i);
                TextView v = (TextView) inflater.inflate(mTextLayout, null);
                if (onlyWord) {
                    v.setText(item.title);
                } else {
                    // Without onlyWord, a title "foo" is shown as "#foo#".
                    v.setText("#" + item.title + "#");
                }
                // The tag carries the item, so the one shared listener can find out through getTag
                // which chip was clicked.
                v.setTag(mItemList.get(i));
                v.setOnClickListener(l);
                addView(v, params);
            }
        }

        requestLayout();
    }

    public void setTextLayout(int textLayout){
        mTextLayout = textLayout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Rows wrap at the screen width, not at this view's own left/right bounds.
        int measureWidth = DisplayUtil.getScreenWidthInPx(mContext);

        int offsetLeft = MARGIN_HOR;
        int offsetTop = ITEM_MARGIN_VER;

        for (int i = 0; i < getChildCount(); i++) {

            View child = getChildAt(i);
            // These sizes come from the measure pass that super.onMeasure runs, where each child
            // is measured with wrap_content.
            int childWidth = child.getWidth();
            int childHeight = child.getHeight();

            // Example: screen 300, MARGIN_HOR 10, offsetLeft 200, child 100 wide: 300 > 290, so
            // the child moves to left 10 and the row advances by the vertical margin plus this
            // child's height.
            if ((offsetLeft + childWidth) > (measureWidth - MARGIN_HOR)) {
                offsetLeft = MARGIN_HOR;
                offsetTop += (ITEM_MARGIN_VER + childHeight);
            }

            child.layout(offsetLeft, offsetTop, offsetLeft + childWidth, offsetTop + childHeight);
            // The horizontal gap between chips equals MARGIN_HOR.
            offsetLeft += (childWidth + MARGIN_HOR);
        }
    }
}
