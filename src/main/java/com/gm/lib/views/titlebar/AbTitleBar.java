package com.gm.lib.views.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gm.lib.R;

/**
 * The screens' title bar: a back button on the left (finishes the Activity unless the screen sets
 * its own click listener), a centred title, a container for buttons on the right and a divider
 * along the bottom. Declared in layouts as {@code <com.gm.lib.views.titlebar.AbTitleBar
 * android:id="@+id/title_bar" .../>}. A new bar shows no back button, which suits the home tabs;
 * screens that can go back call {@link #showBackButton()} or one of the default set-ups.
 */
public class AbTitleBar extends RelativeLayout {

    private LinearLayout leftLayout;
    private ImageView leftIcon;
    private TextView titleText;
    private LinearLayout rightLayout;
    private View divider;

    private int buttonPadding;

    public AbTitleBar(Context context) {
        this(context, null);
    }

    public AbTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AbTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Resources res = getResources();
        buttonPadding = res.getDimensionPixelSize(R.dimen.title_bar_button_padding);
        setMinimumHeight(res.getDimensionPixelSize(R.dimen.title_bar_height));
        // A background given in the layout is kept.
        if (getBackground() == null) {
            setBackgroundResource(R.drawable.shape_titlebar_bg);
        }

        leftLayout = new LinearLayout(getContext());
        leftLayout.setId(View.generateViewId());
        leftLayout.setOrientation(LinearLayout.HORIZONTAL);
        leftLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftLayout, leftParams);

        leftIcon = createImageButton(R.drawable.title_bar_return);
        leftLayout.addView(leftIcon, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        rightLayout = new LinearLayout(getContext());
        rightLayout.setId(View.generateViewId());
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightLayout, rightParams);

        titleText = new TextView(getContext());
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine(true);
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setTextColor(res.getColor(R.color.title_bar_title));
        titleText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                res.getDimension(R.dimen.title_bar_title_size));
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);

        divider = new View(getContext());
        divider.setBackgroundColor(res.getColor(R.color.title_bar_divider));
        LayoutParams dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                res.getDimensionPixelSize(R.dimen.title_bar_divider_height));
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(divider, dividerParams);

        applyDefaultLeftButton();
        leftIcon.setVisibility(View.GONE);
    }

    /**
     * The title stays centred on the bar; it is kept clear of the wider of the two side containers
     * and ellipsized when it does not fit between them. Unless given an exact height, the bar is
     * title_bar_height high.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                    getResources().getDimensionPixelSize(R.dimen.title_bar_height), MeasureSpec.EXACTLY);
        }
        measureChild(leftLayout, widthMeasureSpec, heightMeasureSpec);
        measureChild(rightLayout, widthMeasureSpec, heightMeasureSpec);
        int side = Math.max(leftLayout.getMeasuredWidth(), rightLayout.getMeasuredWidth());
        LayoutParams titleParams = (LayoutParams) titleText.getLayoutParams();
        titleParams.leftMargin = side;
        titleParams.rightMargin = side;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // ------------------------------------------------------------------ default set-ups

    /** Back button with the default arrow that finishes the Activity, and the divider shown. */
    public void setupDefaults() {
        setDefaultLeftButton();
        divider.setVisibility(View.VISIBLE);
    }

    public void initDefault() {
        setupDefaults();
    }

    public void setup() {
        setupDefaults();
    }

    public void setDefaultStyle() {
        setupDefaults();
    }

    public void applyDefaultStyle() {
        setupDefaults();
    }

    /**
     * Back to the state of a new bar: default background, no back button, no extra left or right
     * views, empty title, divider shown.
     */
    public void reset() {
        setBackgroundResource(R.drawable.shape_titlebar_bg);
        while (leftLayout.getChildCount() > 1) {
            leftLayout.removeViewAt(1);
        }
        applyDefaultLeftButton();
        leftIcon.setVisibility(View.GONE);
        rightLayout.removeAllViews();
        titleText.setText("");
        divider.setVisibility(View.VISIBLE);
    }

    /** Re-fits the title between the side containers after its text or drawables changed. */
    public void updateTitleBar() {
        requestLayout();
        invalidate();
    }

    public void setDividerVisible(int visibility) {
        divider.setVisibility(visibility);
    }

    // ------------------------------------------------------------------ left side

    /** Default arrow icon that finishes the Activity, shown. */
    public void setDefaultLeftButton() {
        applyDefaultLeftButton();
        leftIcon.setVisibility(View.VISIBLE);
    }

    private void applyDefaultLeftButton() {
        leftIcon.setImageResource(R.drawable.title_bar_return);
        leftIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public void showBackButton() {
        leftIcon.setVisibility(View.VISIBLE);
    }

    public void hideBackButton() {
        leftIcon.setVisibility(View.GONE);
    }

    public void showBack() {
        showBackButton();
    }

    public void setLeftVisible() {
        showBackButton();
    }

    public void showLeftBack() {
        showBackButton();
    }

    public void showLeftIcon() {
        showBackButton();
    }

    /** The back button; set a click listener on it to replace the default finish. */
    public ImageView getLefIcon() {
        return leftIcon;
    }

    /** Shows the left button with the given icon and returns it for a click listener. */
    public View setLeftButton(int drawableRes) {
        leftIcon.setImageResource(drawableRes);
        leftIcon.setVisibility(View.VISIBLE);
        return leftIcon;
    }

    /** Adds a text button on the left, after the back button. */
    public TextView addLeftText(String text) {
        TextView view = createTextButton(text);
        leftLayout.addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return view;
    }

    // ------------------------------------------------------------------ title

    public TextView setTitleText(String title) {
        titleText.setText(title);
        return titleText;
    }

    public TextView setTitleText(int titleRes) {
        titleText.setText(titleRes);
        return titleText;
    }

    public void setTitle(String title) {
        setTitleText(title);
    }

    public void setTitle(int titleRes) {
        setTitleText(titleRes);
    }

    public void setTitleRes(int titleRes) {
        setTitleText(titleRes);
    }

    public TextView getTitleTextButton() {
        return titleText;
    }

    // ------------------------------------------------------------------ right side

    public LinearLayout getRightLayout() {
        return rightLayout;
    }

    /** Appends a view to the right container, vertically centred. */
    public void addRightView(View view) {
        ViewGroup.LayoutParams own = view.getLayoutParams();
        LinearLayout.LayoutParams params = own != null
                ? new LinearLayout.LayoutParams(own.width, own.height)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.rightMargin = buttonPadding;
        rightLayout.addView(view, params);
    }

    private void addRightButton(View button) {
        rightLayout.addView(button, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }

    /** An image button styled for the bar but not yet added; pass it to {@link #addRightView}. */
    public ImageView getCommonImageView() {
        ImageView view = createImageButton(0);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.title_bar_height),
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    public TextView addRightText(String text) {
        TextView view = createTextButton(text);
        addRightButton(view);
        return view;
    }

    public TextView addRightTextButton(String text) {
        return addRightText(text);
    }

    /** Replaces whatever is on the right with one text button. */
    public TextView setRightText(String text) {
        rightLayout.removeAllViews();
        return addRightText(text);
    }

    public ImageView addRightImage(int drawableRes) {
        ImageView view = createImageButton(drawableRes);
        addRightButton(view);
        return view;
    }

    public ImageView addRightImageButton(int drawableRes) {
        return addRightImage(drawableRes);
    }

    public ImageView addRightIcon(int drawableRes) {
        return addRightImage(drawableRes);
    }

    /** Replaces whatever is on the right with one image button. */
    public ImageView setRightImageButton(int drawableRes) {
        rightLayout.removeAllViews();
        return addRightImage(drawableRes);
    }

    // ------------------------------------------------------------------ helpers

    private TextView createTextButton(String text) {
        Resources res = getResources();
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        view.setTextColor(res.getColor(R.color.title_bar_button));
        view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                res.getDimension(R.dimen.title_bar_button_size));
        view.setPadding(buttonPadding, 0, buttonPadding, 0);
        return view;
    }

    private ImageView createImageButton(int drawableRes) {
        ImageView view = new ImageView(getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        view.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        if (drawableRes != 0) {
            view.setImageResource(drawableRes);
        }
        return view;
    }

    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
