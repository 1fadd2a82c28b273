/*
 * Shows a RecyclerView list built from one flat list of IJsbHomeBaseModel entries, where each
 * entry's getType picks its row: 1002 is a title floor, 1003 a bottom footer, and any other value
 * a product row. Callers build the list with addFloor, appendEnrolls and addBottom, and clearItems
 * empties it; each of these ends with notifyDataSetChanged. The page code and the FloorData given
 * last to addFloor are passed to every product row at bind time. Most methods first call
 * PatchProxy.proxy, and when its result isSupported the method returns that result instead of
 * running its own body.
 */
package com.mivaro.mobile.snjsbhome.superredpackage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.holder.JsbHomeSimpleViewHolder;
import com.mivaro.mobile.snjsbhome.model.IJsbHomeBaseModel;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.superredpackage.holder.SuperRedPackageItemHolder;
import com.mivaro.mobile.snjsbhome.superredpackage.holder.SuperRedPackageTitleHolder;
import com.mivaro.mobile.snjsbhome.superredpackage.model.FloorData;
import com.mivaro.mobile.snjsbhome.superredpackage.model.SuperRedPackageListBottomBean;
import com.mivaro.mobile.snjsbhome.view.JsbHomeListBottomView;

import java.util.ArrayList;
import java.util.List;

public class SuperRedPackageAdapter extends RecyclerView.Adapter {
	/**
	 * Static redirect handle passed to each PatchProxy.proxy call in this class.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Display order equals list order, and each entry's getType must match one of the branches in
	 * onCreateViewHolder and onBindViewHolder.
	 */
	private List<IJsbHomeBaseModel> items = new ArrayList<>();
	private SuningBaseActivity activity;
	/**
	 * Passed to each product row as its modelId; it stays null until setPageCode is called.
	 */
	private String pageCode;
	/**
	 * Shared by all product rows and replaced by each addFloor call, so rows bound after a later
	 * floor use that later value.
	 */
	private FloorData floorData;

	public SuperRedPackageAdapter(SuningBaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * A null or empty list returns without notifying; otherwise the enrolls are added after
	 * existing rows, so earlier rows are kept.
	 */
	public void appendEnrolls(List<JsbHomeEnrolls.EnrollsBean> list) {
		if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 17593, new Class[]{List.class}, Void.TYPE).isSupported || list == null || list.isEmpty()) {
			return;
		}
		items.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * This notifies RecyclerView, so old rows are removed from the screen at once.
	 */
	public void clearItems() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17596, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// floorData and pageCode are not reset, so rows added after clearing still use the last
		// values.
		items.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17591, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		return items.size();
	}

	@Override
	public int getItemViewType(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 17592, new Class[]{int.class}, Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// The model supplies the view type, so a new model type must also be handled in
		// onCreateViewHolder.
		return items.get(position).getType();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 17590, new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported || holder == null) {
			return;
		}
		// Every lookup below uses the holder's adapter position rather than the position argument.
		int viewPosition = holder.getAdapterPosition();
		// The instanceof checks mean a holder of the wrong kind is left unbound instead of failing
		// on a cast.
		if (1002 == items.get(viewPosition).getType()) {
			if (holder instanceof SuperRedPackageTitleHolder) {
				FloorData floorData = (FloorData) items.get(viewPosition);
				SuperRedPackageTitleHolder superRedPackageTitleHolder = (SuperRedPackageTitleHolder) holder;
				superRedPackageTitleHolder.bind(floorData);
			}
		} else if (1003 == items.get(viewPosition).getType()) {
			// The footer view is fully built in onCreateViewHolder, so there is no data to bind
			// here.
			if (holder instanceof JsbHomeSimpleViewHolder) {
				JsbHomeSimpleViewHolder jsbHomeSimpleViewHolder = (JsbHomeSimpleViewHolder) holder;
			}
		} else {
			// Any type other than 1002 and 1003 is cast to EnrollsBean, and its list position is
			// passed on as viewMode.
			if (holder instanceof SuperRedPackageItemHolder) {
				JsbHomeEnrolls.EnrollsBean enrollsBean = (JsbHomeEnrolls.EnrollsBean) items.get(viewPosition);
				((SuperRedPackageItemHolder) holder).bind(enrollsBean, pageCode, viewPosition, floorData);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 17589, new Class[]{ViewGroup.class, Integer.TYPE}, RecyclerView.ViewHolder.class);
		if (result.isSupported) {
			return (RecyclerView.ViewHolder) result.result;
		}
		// Both layouts are inflated with a null root, so the parent's layout params are not
		// applied to their root view.
		if (1002 == viewType) {
			View layoutView = LayoutInflater.from(activity).inflate(R.layout.jsb_home_super_red_package_title_item, null);
			return new SuperRedPackageTitleHolder(activity, layoutView);
		}
		if (1003 == viewType) {
			// The footer is created in code with no layout file.
			JsbHomeListBottomView view = new JsbHomeListBottomView(activity);
			return new JsbHomeSimpleViewHolder(view);
		}
		View layoutView = LayoutInflater.from(activity).inflate(R.layout.jsb_home_item_super_red_package_list, null);
		return new SuperRedPackageItemHolder(activity, layoutView);
	}

	/**
	 * floor is added as a title row, while floorDate replaces the FloorData shared by product
	 * rows; the two may be different objects.
	 */
	public void addFloor(FloorData floor, FloorData floorDate) {
		if (PatchProxy.proxy(new Object[]{floor, floorDate}, this, changeQuickRedirect, false, 17594, new Class[]{FloorData.class, FloorData.class}, Void.TYPE).isSupported) {
			return;
		}
		items.add(floor);
		floorData = floorDate;
		notifyDataSetChanged();
	}

	/**
	 * A new footer is added on every call, so calling this twice shows two footers.
	 */
	public void addBottom() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 17595, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		items.add(new SuperRedPackageListBottomBean());
		notifyDataSetChanged();
	}

	/**
	 * Does not notify; the new code reaches rows only when they are next bound.
	 */
	public void setPageCode(String pageCode) {
		this.pageCode = pageCode;
	}

}
