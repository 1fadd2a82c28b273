/*
 * Hides the soft keyboard when a press lands outside the focused EditText, for any activity built
 * on this base class; the touch is still dispatched normally afterwards.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;

/**
 * 类说明:在Activity中加入点击EditText外部时隐藏键盘的处理
 *
 */
public abstract class EditTextActivity extends SuningBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	PatchProxyResult result = PatchProxy.proxy(new Object[]{ev},this,changeQuickRedirect,false,6893,new Class[]{MotionEvent.class},boolean.class);
    	if (result.isSupported){
    		return (Boolean)result.result;
    	}

        // Only the press that starts a gesture is checked; moves and releases go straight through.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                IBinder token = view.getWindowToken();
                hideKeyboard(token);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    private boolean isTouchOutsideEditText(View view, MotionEvent ev){
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view,ev},this,changeQuickRedirect,false,6891,new Class[]{View.class,MotionEvent.class},boolean.class);
        if (result.isSupported){
            return (Boolean)result.result;
        }

        // A null or non-EditText focus gives false, so the keyboard is left alone.
        boolean isTouchOutsideEditText = false;
        if(view != null && view instanceof EditText){
            int[] l = {0, 0};
            view.getLocationInWindow(l);
            int left = l[0];
            int top = l[1];
            int right = left + view.getWidth();
            int bottom = top + view.getHeight();
            //点击的范围不在EditText上
            isTouchOutsideEditText = !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return isTouchOutsideEditText;
    }

    private void hideKeyboard(IBinder token) {
    	if (PatchProxy.proxy(new Object[]{token},this,changeQuickRedirect,false,6892,new Class[]{IBinder.class},void.class).isSupported){
    		return;
    	}

    	// A view not attached to a window has no token, so there is nothing to hide.
    	// HIDE_NOT_ALWAYS leaves a keyboard the user explicitly forced open.
    	if (token != null) {
    		InputMethodManager im = (InputMethodManager) getSystemService(
    				INPUT_METHOD_SERVICE);
    		if (im != null)
    		im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    			}
    		}


}
