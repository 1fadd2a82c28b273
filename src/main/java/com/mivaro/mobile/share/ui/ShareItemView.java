/*
 * A single share-option tile. Each constructor inflates the item layout at one third of the screen
 * width, then initView caches its title, icon and clickable parent in a ViewHolder. setData fills
 * those views from a ShareModel and keeps it. A tap on the parent layout reports that model's
 * share way to the listener stored by setOnClickListener. setData must run before a tap arrives,
 * because onClick reads the stored model.
 */
package com.mivaro.mobile.share.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.share.R;

public class ShareItemView extends LinearLayout implements View.OnClickListener{

	public static ChangeQuickRedirect changeQuickRedirect;
	private ShareModel model;
	private ViewHolder mViewHolder;
	private OnShareClickListener mOnClickListener;


	/**
	 * Overloads View's setOnClickListener with a different parameter type, so it stores the share
	 * listener rather than a plain click listener.
	 */
	public void setOnClickListener(OnShareClickListener listener) {
		this.mOnClickListener = listener;
	}

	public ShareItemView(Context context) {
		super(context);
		// Dividing by 3 fits three tiles to a row; on a 1080-pixel-wide screen each tile is 360
		// pixels wide.
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		View layout = View.inflate(context, R.layout.item_share_gridview, null);
		addView(layout, params);
		// initView must follow addView because its findViewById lookups search the children just
		// added.
		initView();
	}

	public ShareItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		View layout = View.inflate(context, R.layout.item_share_gridview, null);
		addView(layout, params);
		initView();
	}

	public ShareItemView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		int screenWidth = getResources().getDisplayMetrics().widthPixels;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				screenWidth / 3, LinearLayout.LayoutParams.WRAP_CONTENT);
		View layout = View.inflate(context, R.layout.item_share_gridview, null);
		addView(layout, params);
		initView();
	}

	private void initView() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16832, new Class[0], void.class).isSupported) {
			return;
		}
		mViewHolder = new ViewHolder();
		mViewHolder.itemLayout = (LinearLayout) findViewById(R.id.item_parent_share_layout);
		mViewHolder.titleView = (TextView) findViewById(R.id.item_share_text);
		mViewHolder.iconView = (ImageView) findViewById(R.id.item_share_image);
		// Only the parent layout listens, so a tap anywhere in the tile reaches onClick.
		mViewHolder.itemLayout.setOnClickListener(this);
	}

	public void setData(ShareModel model){
		if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 16833,
				new Class[]{ShareModel.class}, void.class).isSupported) {
			return;
		}
		this.model = model;
		mViewHolder.titleView.setText(model.getTitle());
		mViewHolder.iconView.setImageResource(model.getImgRes());
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 16834, new Class[]{View.class},
				void.class).isSupported) {
			return;
		}
		// Without a listener the tap is ignored.
		if(mOnClickListener != null){
			mOnClickListener.onShare(model.getShareWay());
		}
	}

	/**
	 * Caches the three child views so setData does not look them up again.
	 */
	public class ViewHolder{
		private TextView titleView;
		private ImageView iconView;
		private LinearLayout itemLayout;

		private ViewHolder() {}
	}

	public interface OnShareClickListener{
		void onShare(int way);
	}
}
