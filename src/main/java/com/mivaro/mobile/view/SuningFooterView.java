/*
 * A footer view that inflates a layout with one text line and lets callers replace that text and
 * the height of the layout's container. The two-argument constructor reads an optional text and
 * height from XML and then calls initView. initView inflates the layout, applies the text when it
 * is non-empty and applies the height when it exceeds one pixel. Both setters use views that
 * initView looked up, so they work only after it has run.
 */
package com.mivaro.mobile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.R;

public class SuningFooterView extends RelativeLayout {

	public static ChangeQuickRedirect changeQuickRedirect;

	private TextView mTvBottom;
	private String mTv;//没有更多信息了
	private RelativeLayout rl_reach_bottom;
	private LinearLayout ll_bottom_content;
	private float layoutHeight;//设置leyout 高度

	public SuningFooterView(Context context) {
		this(context, null);
	}

	public SuningFooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.already_reach_bottom);
		mTv = a.getString(R.styleable.already_reach_bottom_have_nomore_data);
		layoutHeight = a.getDimension(R.styleable.already_reach_bottom_show_height,0);
		a.recycle();
		initView(context);
	}

	public void initView(Context context) {
		if (PatchProxy.proxy(new Object[] { context },
				this, changeQuickRedirect, false, 20654,
				new Class[] { Context.class }, Void.TYPE).isSupported) {
			return;
		}
		// Inflating with this view as root attaches the layout's views as its children, so
		// findViewById below finds them.
		LayoutInflater.from(context).inflate(
				R.layout.already_reach_bottom, this);
		mTvBottom = (TextView) findViewById(R.id.tv_common_nomore_data);
		if(!TextUtils.isEmpty(mTv)){
			mTvBottom.setText(mTv);
		}
		rl_reach_bottom = (RelativeLayout) findViewById(R.id.rl_reach_bottom);
		ll_bottom_content = (LinearLayout) findViewById(R.id.ll_bottom_content);
		// Values of 1px or less count as unset, and the height is 0 when the attribute is absent.
		// A set value is truncated, so 48.7px becomes 48.
		if(layoutHeight > 1){//有效设置值
			// The cast requires rl_reach_bottom to sit directly in a RelativeLayout in the
			// inflated layout; otherwise it throws ClassCastException.
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_reach_bottom.getLayoutParams();
			layoutParams.height = (int)layoutHeight;
			rl_reach_bottom.setLayoutParams(layoutParams);
		}
	}

	public void setmTvBottom(String mTv) {
		if (PatchProxy.proxy(new Object[] { mTv },
				this, changeQuickRedirect, false, 20655,
				new Class[] { String.class }, Void.TYPE).isSupported) {
			return;
		}
		mTvBottom.setText(mTv);
	}

	public void setLayoutHeight(int height){
		if (PatchProxy.proxy(new Object[] { height },
				this, changeQuickRedirect, false, 20656,
				new Class[] { Integer.TYPE }, Void.TYPE).isSupported) {
			return;
		}
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_reach_bottom.getLayoutParams();
		layoutParams.height = height;
		rl_reach_bottom.setLayoutParams(layoutParams);
	}

}
