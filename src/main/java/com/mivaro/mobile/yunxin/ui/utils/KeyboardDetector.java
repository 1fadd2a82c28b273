/*
 * Tracks whether the soft keyboard is showing by watching the bottom edge of the window's visible
 * frame around a view passed to attach. Each global layout pass on that view calls
 * updateKeyboardState. It compares the bottom from getVisibleBottom with the value saved last
 * time, sets the static keyboardVisible flag, and then notifies the optional hide and state
 * listeners. Because the flag is static, isKeyboardVisible reports whatever the last instance to
 * change it set, and each attach resets it to false.
 */
package com.mivaro.mobile.yunxin.ui.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * 软键盘状态检测
 *
 */
public class KeyboardDetector {
    /**监听的布局View*/
    private View rootView;
    /**最后一次检测时的可见区域高度*/
    private int lastVisibleBottom;
    /**键盘状态*/
    private static boolean keyboardVisible;

    private ViewGroup.LayoutParams rootLayoutParams;
    /**
     * 初始化监听
     * @param view  监听的目标View，必须
     */
    public void attach(View view) {
        if (view == null) {
            return;
        }
        this.rootView = view;
        keyboardVisible = false;
        // Registering on the global layout pass makes the check run again after every relayout of
        // the view's tree.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener(){
                    @Override
                    public void onGlobalLayout() {
                        updateKeyboardState();
                    }
                }
        );
        this.rootLayoutParams = this.rootView.getLayoutParams();
    }

    private void updateKeyboardState(){
        int curVisibleBottom = getVisibleBottom();
        // Only a change in the bottom edge counts, and the first reading (when last is 0) is just
        // stored as the baseline. Example: 1920 then 1100 marks the keyboard shown; 1100 back to
        // 1920 marks it hidden and calls hideListener before stateListener.
        if(curVisibleBottom != lastVisibleBottom){
            if(lastVisibleBottom!=0){
                // 因可见区域底部是从上至下，从0计算的，故而高度越大则底部的值也越大
                if(curVisibleBottom>lastVisibleBottom){
                    keyboardVisible = false;
                    if(hideListener != null){
                        hideListener.hide();
                    }
                }else{
                    keyboardVisible = true;
                }
                // 如果有需要则通知状态
                if(stateListener != null){
                    stateListener.onKeyboardStateChanged(keyboardVisible);
                }
            }
        }
        lastVisibleBottom = curVisibleBottom;
    }

    /**
     * Returns 0 when no view is attached or the frame query throws. updateKeyboardState then
     * stores 0, so the next real reading becomes a fresh baseline and sends no notification.
     */
    private int getVisibleBottom(){
        try{
            if(rootView != null)
            {
                Rect rect = new Rect();
                rootView.getWindowVisibleDisplayFrame(rect);
                return rect.bottom;
            }
        }catch (Throwable e){

        }
        return 0;
    }

    public static boolean isKeyboardVisible(){
        return keyboardVisible;
    }

    /**键盘状态变更的监听器*/
    private KeyboardStateListener stateListener;

    /**键盘状态变更的回调*/
    public interface KeyboardStateListener {
        void onKeyboardStateChanged(boolean isVisible);
    }

    /**键盘隐藏的监听器*/
    private KeyboardHideListener hideListener;
    /**设置键盘隐藏时的回调*/
    public void setHideListener(KeyboardHideListener listener){
        hideListener = listener;
    }

    public void clearHideListener(){
        hideListener = null;
    }
    /**键盘隐藏的回调*/
    public interface KeyboardHideListener {
        void hide();
    }
}
