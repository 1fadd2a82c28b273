/*
 * A resend-code button that counts down in whole seconds. startCount resets the remaining time and
 * posts a Runnable to a Handler created in init. The Runnable reposts itself every second,
 * updating the text, enabled state and color until the count reaches zero. stopCount cancels
 * pending ticks and restores the ready state at once. Texts and colors can be set through setters,
 * and those plus the start value through setAttributeBundle; a CountDownSwitcher, if set, hears
 * every tick.
 */
package com.mivaro.mobile.view.verifycode;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 重发短信验证码的时候使用的
 *
 */
public class RegetCodeButton extends Button {

	public static ChangeQuickRedirect changeQuickRedirect;
	private int totalTime = 0;
	private static final int SECONDS = 1000;

	/**
	 * countTimes is the start value in seconds, and remainTime is the value the next tick shows.
	 */
	private int countTimes, remainTime;//总共的时间
	private Runnable runnable;
	private Handler handler;
	private int frequency;
	private CountDownSwitcher mOnCountDownSwitcher;
	private CountDownListener listener;

	private String mAfterTimeText = "重发验证码",mTimingPostFixText = "秒后重新获取";
	private int mTimeEnableColor,mTimeUnEnableColor;

	private int getAgainColor = 0;//button字体的颜色

	/**
	 * 默认为1
	 */
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	public interface CountDownListener{

    }

	public interface CountDownSwitcher {
		/**
		 * 计时器计时的时候，会回调这个接口
		 * 回调的时候，可以获取到计时器的 剩余时间
		 */
		void onCountDown(int remainTime);

	}

	public void startCount() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				20666, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// A start value of 0 means none was given, so the count starts at 60.
		if (countTimes == 0) {
			countTimes = 60;
		}
		remainTime = countTimes;
		handler.postDelayed(runnable, 0);
	}

	/**
	 * 手动停止定时器调用
	 */
	public void stopCount() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
				20667, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// A null token removes every pending callback and message on this button's handler, which
		// ends the tick chain.
		handler.removeCallbacksAndMessages(null);
		setText(mAfterTimeText);
		setEnabled(true);
		// A color of 0 counts as unset and falls back to a fixed color, so a fully transparent
		// color cannot be used here.
		if(mTimeEnableColor!=0){
			setTextColor(mTimeEnableColor);
		}else{
			setTextColor(Color.parseColor("#FF5500"));
		}
	}

	public void setTime(int time) {
		totalTime = time;
	}


	public RegetCodeButton(Context context) {
		super(context);
		init(context);
	}

	public RegetCodeButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RegetCodeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setGetAgainColor(int getAgainColor) {
		this.getAgainColor = getAgainColor;
	}

	public void setAttributeBundle(Bundle bundle){
		if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect,
				false, 20668, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		if(bundle==null){
			return;
		}
		// A missing key falls back to the default shown. Until this method runs, both texts hold
		// these same defaults.
		mAfterTimeText = bundle.getString("mAfterTimeText","重发验证码");
		mTimingPostFixText = bundle.getString("mTimingPostFixText","秒后重新获取");
		mTimeEnableColor = bundle.getInt("mTimeEnableColor",Color.parseColor("#FF5500"));
		mTimeUnEnableColor = bundle.getInt("mTimeUnEnableColor",Color.parseColor("#CCCCCC"));
		countTimes = bundle.getInt("countTimes",60);
	}

	public void setTimeEnableColor(int mTimeEnableColor) {
		this.mTimeEnableColor = mTimeEnableColor;
	}

	public void setTimeUnEnableColor(int mTimeUnEnableColor) {
		this.mTimeUnEnableColor = mTimeUnEnableColor;
	}

	public void setOnCountDownSwitcher(CountDownSwitcher onCountDownSwitcher) {
		this.mOnCountDownSwitcher = onCountDownSwitcher;
	}

	public void setCountDownListener(CountDownListener listener){
		this.listener = listener;
	}

	public void setTimingPostFixText(String postFixText) {
		this.mTimingPostFixText = postFixText;
	}

	private void init(Context context) {
		// The Handler binds to the looper of the thread that builds the view, so the ticks run on
		// that thread.
		handler = new Handler();
		frequency = 1;
		runnable = new Runnable() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void run() {
				if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
						false, 20669, new Class[0], Void.TYPE).isSupported) {
					return;
				}
				// The switcher gets the value before it is decremented. Starting from 3 it hears
				// 3, 2, 1 and then 0, one second apart; the last call comes on the tick that
				// re-enables the button.
				if (mOnCountDownSwitcher != null) {
					mOnCountDownSwitcher.onCountDown(remainTime);
				}
				if (remainTime == 0) {
					setText(mAfterTimeText);
					setEnabled(true);
					if(mTimeEnableColor!=0){
						setTextColor(mTimeEnableColor);
					}else{
						setTextColor(Color.parseColor("#FF5500"));
					}
				} else {
					// Shows the number followed by the postfix text, then decrements for the next
					// tick, which comes one second later.
					setText(Integer.toString(remainTime) + mTimingPostFixText);
					remainTime -= 1;
					setEnabled(false);
					if (mTimeUnEnableColor != 0) {
						setTextColor(mTimeUnEnableColor);
					} else {
						setTextColor(Color.parseColor("#CCCCCC"));
					}
					handler.postDelayed(this, SECONDS);
				}
			}
		};
	}

}
