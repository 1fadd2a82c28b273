/*
 * Shows a tappable comment label with a divider; a tap anywhere on the view calls
 * CommentClickListener.onFileSelected if a listener was set. Child views are found in
 * onFinishInflate, so the layout must hold label_divider and comment_label, and setCompactStyle
 * does nothing until they are found. setLabelVisible switches the whole view between VISIBLE and
 * GONE, and setLabelEnabled is ignored while it is GONE.
 */
package com.mivaro.mobile.yunxin.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;

/**
 * 在线评价操作入口视图
 *
 */
public class YXCommentLabelView extends LinearLayout implements View.OnClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;

	private View dividerView;
	private TextView labelView;
	private CommentClickListener listener;

	public YXCommentLabelView(Context context) {
		super(context);
	}

	public YXCommentLabelView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	public YXCommentLabelView(Context context, AttributeSet attributeSet, int def){
		super(context, attributeSet, def);
	}

	@Override
	public void onFinishInflate() {
		if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 23189, new Class[0], Void.TYPE).isSupported) return;;
		super.onFinishInflate();
		dividerView = findViewById(R.id.label_divider);
		labelView = (TextView) findViewById(R.id.comment_label);
		setOnClickListener(this);
	}

	public void setLabelVisible(boolean flag){
		if(PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23190, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
		setVisibility(flag ? VISIBLE : GONE);
	}

	public void setLabelEnabled(boolean flag){
		if(PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23191, new Class[]{boolean.class}, Void.TYPE).isSupported) return;
		// Call setLabelVisible(true) first, or the enabled state set here is never applied.
		if(getVisibility() == GONE) return;;
		setEnabled(flag);
		if(labelView != null){
			labelView.setEnabled(flag);
		}
	}

	public void setCompactStyle(boolean flag){
		if(PatchProxy.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 23192, new Class[]{boolean.class}, Void.TYPE).isSupported) return;;
		if(dividerView == null || labelView == null) return;
		// Compact style: no divider, the background without one, and a 39dp label. The default
		// style restores the divider and uses 41dp; both heights go through DimenUtils2.dip2px.
		if(flag){
			dividerView.setVisibility(View.GONE);
			setBackgroundResource(R.drawable.selector_bg_comment_label_without);
			ViewGroup.LayoutParams lp = labelView.getLayoutParams();
			lp.height = DimenUtils2.dip2px(getContext(),39);
			labelView.setLayoutParams(lp);
		} else {
			dividerView.setVisibility(View.VISIBLE);
			setBackgroundResource(R.drawable.selector_bg_comment_label);
			ViewGroup.LayoutParams lp = labelView.getLayoutParams();
			lp.height = DimenUtils2.dip2px(getContext(),41);
			labelView.setLayoutParams(lp);
		}
	}

	@Override
	public void onClick(View v) {
		if(PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 23193, new Class[]{View.class}, Void.TYPE).isSupported) return;;
        // Taps do nothing until setOnCommentClick supplies a listener.
        if(listener != null){
			listener.onFileSelected();
		}
	}

	public void setOnCommentClick(CommentClickListener commentClick){
		listener = commentClick;
	}

	public interface CommentClickListener {
		public void onFileSelected();
	}
}
