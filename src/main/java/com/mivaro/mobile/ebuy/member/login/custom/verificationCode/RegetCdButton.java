/*
 * Runs a one-second countdown on the Handler created with the view, then turns the button back
 * into a re-request button. startCountDown seeds remainingSeconds and posts countDownTask. That
 * task reposts itself each second while the button is disabled and grey. On reaching zero it
 * restores the text, enables the button, applies its color and notifies the listener with the
 * caller-set frequency.
 */
package com.mivaro.mobile.ebuy.member.login.custom.verificationCode;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;

public class RegetCdButton extends Button {
	public static ChangeQuickRedirect changeQuickRedirect;
	private CountDownListener countDownListener;
	private int totalSeconds = 0;//为0时按90s计
	private int remainingSeconds;
	private Handler handler = new Handler();
	private int frequency = 1;//第几次点击

	/**
	 * Color resource id applied once the countdown ends; 0 keeps member_color_E62E2E instead.
	 */
	private int getAgainColor = 0;

	public RegetCdButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public interface CountDownListener {
		void onCountDownFinished(int frequency);

		void onTwentySecondsElapsed(int frequency);
	}

	public void setCountDownListener(CountDownListener listener) {
		this.countDownListener = listener;
	}

	public void setFrequency(int mFrequency) {
		this.frequency = mFrequency;
	}

	public void setGetAgainColor(int getAgainColor) {
		this.getAgainColor = getAgainColor;
	}

	public void setTime(int time) {
		totalSeconds = time;
	}

	public void startCountDown() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8163, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// The default is written back into totalSeconds, so later starts also run 90 seconds until
		// setTime changes it.
		if (totalSeconds == 0)
			totalSeconds = 90;//默认90s
		remainingSeconds = totalSeconds;
		// The first tick comes one second later; until then the button keeps its previous text and
		// enabled state.
		handler.postDelayed(countDownTask, 1000);
	}

	private Runnable countDownTask = new Runnable() {
		@Override
		public void run() {
			if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8164, new Class[0], Void.TYPE).isSupported) {
				return;
			}
			if (remainingSeconds == 0) {
				setText(getResources().getString(R.string.login_reget_checkcode));
				setEnabled(true);
				if (0 != getAgainColor) {
					setTextColor(getResources().getColorStateList(getAgainColor));
				} else {
					setTextColor(getResources().getColorStateList(R.color.member_color_E62E2E));
				}
				if (countDownListener != null) {
					countDownListener.onCountDownFinished(frequency);
				}
			} else {
				setText(Integer.toString(remainingSeconds) + "s");
				// With 90 seconds this fires on the tick showing 70s, about 21 seconds after the
				// start.
				if (countDownListener != null && (totalSeconds - remainingSeconds) == 20) {
					countDownListener.onTwentySecondsElapsed(frequency);
				}
				// Decrement after display: with a total of 3 the ticks show 3s, 2s, 1s, and the
				// fourth tick takes the zero branch.
				remainingSeconds--;
				setEnabled(false);
				setTextColor(getResources().getColorStateList(R.color.member_color_999999));
				handler.postDelayed(this, 1000);
			}
		}
	};

	public RegetCdButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RegetCdButton(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
	}
}
