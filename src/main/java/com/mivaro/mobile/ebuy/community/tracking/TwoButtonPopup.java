/*
 * Builds a focusable popup with up to two buttons whose labels and backgrounds come from resource
 * ids, where -1 hides a button or keeps its layout background. Tapping a shown button runs its
 * listener, if one is set, and then dismisses the popup.
 */
package com.mivaro.mobile.ebuy.community.tracking;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.community.R;

public class TwoButtonPopup extends PopupWindow {
	private final int rightBackgroundRes;
	private final int leftBackgroundRes;
	private final int leftTextRes;
	private final int rightTextRes;
	private LeftClickListener leftListener;
	private RightClickListener rightListener;

	public interface LeftClickListener {
		public void onClick();
	}

	public interface RightClickListener {
		public void onClick();
	}



	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			// Any exception from dismissing is caught and dropped, so the button handlers can call
			// dismiss without failing.
			e.getMessage();
		}
	}

	public void setRightListener(RightClickListener rightListener) {
		this.rightListener = rightListener;
	}

	/**
	 * A height or width of 0 or less falls back to wrap-content height or match-parent width, so
	 * passing 0 and 0 gives a full-width popup sized to its content.
	 */
	public TwoButtonPopup(Context context, int leftTextRes, int rightTextRes, int leftBackgroundRes, int rightBackgroundRes, int height, int width) {
		super(context);
		if (height > 0) {
			setHeight(height);
		} else {
			setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		if (width > 0) {
			setWidth(width);
		} else {
			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		}
		setTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// The resource ids are stored before initView, which reads them to fill and wire the
		// buttons.
		this.leftTextRes = leftTextRes;
		this.rightTextRes = rightTextRes;
		this.leftBackgroundRes = leftBackgroundRes;
		this.rightBackgroundRes = rightBackgroundRes;
		initView(context);
	}

	private void initView(Context context) {
		View v = LayoutInflater.from(context).inflate(R.layout.cmuty_collect_layout_popup, null);
		final View left = v.findViewById(R.id.ll_left);
		final View right = v.findViewById(R.id.ll_right);
		TextView tv_left = (TextView) v.findViewById(R.id.tv_left);
		TextView tv_right = (TextView) v.findViewById(R.id.tv_right);
		// -1 removes the whole left area, so it takes no space and gets no click handler.
		if(leftTextRes == -1){
			left.setVisibility(View.GONE);
		} else {
			tv_left.setText(leftTextRes);
			if (leftBackgroundRes != -1) {
				tv_left.setBackgroundResource(leftBackgroundRes);
			}
			left.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(leftListener != null){
						leftListener.onClick();
					}
					// Dismissal comes after the listener, so the callback runs while the popup is
					// still showing.
					dismiss();
				}
			});
		}

		if(rightTextRes == -1){
			right.setVisibility(View.GONE);
		} else {
			tv_right.setText(rightTextRes);
			if (rightBackgroundRes != -1) {
				tv_right.setBackgroundResource(rightBackgroundRes);
			}
			right.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(rightListener != null){
						rightListener.onClick();
					}
					dismiss();
				}
			});
		}
		setContentView(v);
	}


}
