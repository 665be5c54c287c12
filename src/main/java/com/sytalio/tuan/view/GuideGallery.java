/*
 * Extends Gallery with timed auto-advance and paging of one item per fling. A Handler message
 * loop, started by startScroll, moves the selection one position forward every scrollTime
 * milliseconds and re-posts itself while autoScroll is true. Touching the gallery stops the loop,
 * and lifting the finger restarts it.
 */
package com.sytalio.tuan.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class GuideGallery extends Gallery {
    public static final String TAG = "GuideGallery";

	private int currentScreenIndex = 0;
	private boolean autoScroll = false;
	/**
	 * Auto-advance period in milliseconds.
	 */
	private int scrollTime = 5000;
    private Context mContext;

    boolean timeFlag ;
    private int MSG_AUTO_SCROLL = 300;
    private Handler handler = new Handler(){
        @Override  
        public void handleMessage(Message msg) {
	    	if(autoScroll){
		        if (MSG_AUTO_SCROLL == msg.what) {  
		        	Log.i("TAG","handleMessage MSG_AUTO_SCROLL scrollToScreen:"+currentScreenIndex);    
		
					if (getAdapter() != null && getAdapter().getCount() > 1)
					{
						// Advances from the current selection rather than the stored index, so a
						// swipe made between ticks becomes the starting point.
						currentScreenIndex = getSelectedItemPosition() + 1;
						scrollToScreen(currentScreenIndex);
                        Log.d(TAG,"getAdapter getCount=" +  getAdapter().getCount());
						Log.i("TAG","handleMessage scrollToScreen:"+currentScreenIndex);    
					}
		        
			        // Checked again because the loop continues only while auto-scrolling is on.
			        // stopScroll also removes any message already queued.
			        if(autoScroll) {
		                handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, scrollTime);
			        }
		        }  
	    	}
        }  
    };  
	
    public GuideGallery(Context context) {
            this(context, null, 0);
    }
    
    public GuideGallery(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
    }
    
    public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
    		super(context, attrs, defStyle);
    		mContext = context;
    }
    
    // 一次滑动只切换一页
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Replaces the fling with a single D-pad key press, so one swipe moves exactly one
            // item instead of a speed-based scroll. A finger moving right (end x greater than
            // start x) maps to the left key, which shows the previous item.
            int kEvent;
            if (isScrollingLeft(e1, e2)) {
              kEvent = KeyEvent.KEYCODE_DPAD_LEFT;
            } else {
              kEvent = KeyEvent.KEYCODE_DPAD_RIGHT;
            }
            onKeyDown(kEvent, null);
            return true;
    }
    
    private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
            System.out.println(getSelectedItemPosition());
            return (e2.getX() > e1.getX());
    }
    
    @Override
    public  boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
    {       
    	return super.onScroll(e1,e2,distanceX,distanceY);
    }
	

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        
       
		int action = ev.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// A finger down pauses auto-advance so it does not fight the user's drag.
				stopScroll();
				break;
			case MotionEvent.ACTION_UP:
				// The isScrolling check avoids queueing a second delayed message while the loop is
				// already running.
				if (!isScrolling())
					startScroll();
				break;
			case MotionEvent.ACTION_CANCEL:
				if (!isScrolling())
					startScroll();
		}
	    return super.onTouchEvent(ev);
    }
    
    public void startScroll(){
		autoScroll = true;        
        handler.sendEmptyMessageDelayed(MSG_AUTO_SCROLL, scrollTime);
        
    }
    
    public boolean isScrolling(){
    	return autoScroll;
    }
    
    public void stopScroll(){
    	autoScroll = false;
        handler.removeMessages(MSG_AUTO_SCROLL);
    }

    private void scrollToScreen(int whichScreen){
                setSelection(whichScreen);
                
    }  

}
