/*
 * Base activity that closes on a quick rightward swipe or on the back key, and adds a slide
 * transition when it starts other activities. dispatchTouchEvent records where and when a touch
 * goes down and checks the gesture when it goes up. Both exit paths go through finishActivity, so
 * a subclass can override it to change how closing works. setSlideOut(false) turns off the swipe
 * exit.
 */
package com.sytalio.tuan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class BaseActivity extends Activity {
    private static final String TAG = "BaseActivity";

    private boolean isSlideOut = true;

    public void setSlideOut(boolean isSlideOut) {
        this.isSlideOut = isSlideOut;
    }

    // X轴滑动的长度
    final int SLIDDING_LENGTH = 100;
    // 限定触摸滑动的时间
    final int TOUCH_TIME = 200;
    long firstTouchTime;
    long lastTouchTime;
    float x1;
    float x2;
    float y1;
    float y2;

    /**
     * 记录地址触控屏幕 实现左右滑动
     */
    public boolean dispatchTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
        // 以下是对滑动的处理/X轴移动的距离
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                y1 = event.getY();
                firstTouchTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                lastTouchTime = System.currentTimeMillis();
                // A swipe counts only if down to up takes at most 200 ms and the horizontal move
                // is larger than the vertical, at least 100 px, and to the right. Example: down at
                // (50,300), up 150 ms later at (180,320) gives dx 130 and dy 20, so the activity
                // finishes.
                if (lastTouchTime - firstTouchTime <= TOUCH_TIME) {// 滑动时间在限定范围内
                    x2 = event.getX();
                    y2 = event.getY();
                    float differenceInX = x2 - x1;
                    float differenceInY = y2 - y1;
                    if (Math.abs(differenceInX) > Math.abs(differenceInY)
                            && (Math.abs(x2 - x1) >= SLIDDING_LENGTH && differenceInX > 0 && isSlideOut)) {
                        finishActivity();
                    }
                }
                break;
        }
        // The event still reaches the views in every case, including a swipe that finishes the
        // activity.
        return super.dispatchTouchEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retValue = true;
        // Back on key down is consumed here and returns true; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finishActivity();
        } else {
            retValue = super.onKeyDown(keyCode, event);
        }
        return retValue;
    }

    protected void startActivity(Context packageContext, Class<?> cls) {
        Intent intent = new Intent(packageContext, cls);
        startActivity(intent);
        // overridePendingTransition must be called right after startActivity to apply to that
        // transition.
        addStartActivtyAnimation();
    }

    protected void startActivity(Context packageContext, Class<?> cls, int requestCode) {
        Intent intent = new Intent(packageContext, cls);
        startActivityForResult(intent, requestCode);
        addStartActivtyAnimation();
    }

    protected void addStartActivtyAnimation() {
        overridePendingTransition(R.anim.activity_enter_righttoleft, R.anim.activity_exit_righttoleft);
    }

    protected void addFinishActivityAnimation() {
        overridePendingTransition(R.anim.activity_enter_righttoleft, R.anim.activity_exit_righttoleft);
    }

    protected void finishActivity() {
        finish();
    }

}
