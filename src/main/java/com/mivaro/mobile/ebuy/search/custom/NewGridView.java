/*
 * Grid view that keeps touch gestures for itself. From the first touch until the gesture ends, it
 * asks its parent not to intercept, so an enclosing scrolling container does not take over a drag;
 * GridView then handles each event as usual.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 自定义gridview
 */
public class NewGridView extends GridView{
	public static ChangeQuickRedirect changeQuickRedirect;
	public NewGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public NewGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NewGridView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false,9603, new Class[]{MotionEvent.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		}

		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// 1.首先在触摸到当前控件的时候获取了当前控件的坐标
			float startY = ev.getY();
			// The request is repeated on every move as well as on down. Up and cancel release the
			// parent so later gestures can be intercepted again.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			float moveY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		case MotionEvent.ACTION_CANCEL:
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		default:
			break;
		}

		return super.onTouchEvent(ev);
	}

}
