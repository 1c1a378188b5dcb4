/*
 * A ScrollView that lets an attached GestureDetector see every touch event while it still scrolls
 * normally.
 */
package org.quanoren.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 竖向滚动的同时把每个触摸事件交给手势识别器，左右滑动可切换新闻
 */
public class FriendlyScrollView extends ScrollView {
	private GestureDetector mGestureDetector;

	public FriendlyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		mGestureDetector = gestureDetector;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mGestureDetector != null) {
			// The detector's result is ignored, so a recognised fling does not stop the scroll
			// view handling the same event.
			mGestureDetector.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
