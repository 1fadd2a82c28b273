/*
 * Shows a list of custom-area entries as rows, each with a name label and a tappable icon area.
 * RecyclerView gets holders from createConfigViewHolder and fills them through bindItem. A tap
 * opens a goods-detail page when the entry has an action string, and otherwise routes by the
 * entry's action type and parameter. The last row hides its bottom divider. Each method that calls
 * PatchProxy.proxy returns that call's result instead of running its own body when the result
 * reports isSupported.
 */
package com.mivaro.mobile.yunxin.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.FeedEachPageInfoEntity;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;

import java.util.List;

public class BrandConfigAdapter extends RecyclerView.Adapter {
	public static ChangeQuickRedirect changeQuickRedirect;

	private List<FeedEachPageInfoEntity.CustomArea> items;
	private SuningBaseActivity activity;
	/**
	 * Left null by the constructor and cached from the first parent seen in
	 * createConfigViewHolder, then reused for every later inflation.
	 */
	private Context mContext;
	public BrandConfigAdapter(List<FeedEachPageInfoEntity.CustomArea> items, SuningBaseActivity activity){
		this.items = items;
		this.activity = activity;
	}
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createConfigViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The cast holds because createConfigViewHolder is the only place this adapter makes
		// holders.
		bindItem((ConfigViewHolder) holder, position);
	}

	public ConfigViewHolder createConfigViewHolder(ViewGroup parent, int viewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 21776, new Class[]{ViewGroup.class, Integer.TYPE}, ConfigViewHolder.class);
		if (result.isSupported) {
			return (ConfigViewHolder) result.result;
		} else {
			if(mContext == null){
				mContext = parent.getContext();
			}
			// attachToRoot is false because RecyclerView attaches item views itself; the parent is
			// still passed so the layout's root layout params are applied.
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.yx_brand_config_view,
					parent, false);
			return new ConfigViewHolder(itemView);
		}
	}

	/**
	 * Fills the row at position from items. A null entry returns early, so the row keeps whatever an earlier
	 * bind put in it.
	 */
	public void bindItem(ConfigViewHolder holder, final int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 21777, new Class[]{ConfigViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

		// Throws IndexOutOfBoundsException for a position outside items, which getItemCount keeps
		// RecyclerView from asking for.
		final FeedEachPageInfoEntity.CustomArea customArea = items.get(position);
		if(customArea == null) return;
		holder.nameView.setText(customArea.getItemName());
		// A fresh listener is set on every bind and replaces the one a recycled holder kept from
		// its previous item, so a tap always acts on this position's entry.
		holder.iconLayout.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View view) {
				if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 21779, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				if(customArea == null){
					return;
				}
				// A non-empty action wins, and the route fields are then ignored; a null or empty
				// action falls through to the generic route below.
				if (!TextUtils.isEmpty(customArea.getAction())) {
					ActivityJumpUtils.openGoodsDetail(activity.activity, customArea.getAction());
					return;
				}
				ActivityJumpUtils.routePage(activity.activity, 0 , customArea.getActionParam(),customArea.getActionType(), null );

			}
		});

		// Only the final row hides its divider: with 3 items, position 2 is hidden and positions 0
		// and 1 keep theirs.
		if(position == items.size()-1){
			holder.dividerView.setVisibility(View.GONE);
		}
    }

	@Override
	public int getItemCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21778, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		} else {
			// A null list reports zero rows instead of throwing.
			if(null != items){
				return items.size();
			}
			return 0;
		}
	}

	public static class ConfigViewHolder extends RecyclerView.ViewHolder {
		View rootView;
		TextView nameView;
		RelativeLayout iconLayout;
		View dividerView;

		private ConfigViewHolder(View itemView) {
			super(itemView);
			this.rootView = itemView;
			nameView = (TextView)rootView.findViewById(R.id.config_name);
			iconLayout= (RelativeLayout)rootView.findViewById(R.id.config_img);
			dividerView = rootView.findViewById(R.id.bottom_divider);
		}
	}
}
