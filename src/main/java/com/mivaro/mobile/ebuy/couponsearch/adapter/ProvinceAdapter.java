/*
 * Supplies Province entries to an AdapterView, showing each name in a text row and drawing the
 * chosen row as selected and bold. getView reuses rows through a holder kept in the view tag.
 * setSelectedPosition records the choice and triggers a redraw so getView restyles the rows.
 * Counts and lookups accept a null list, giving zero rows and null items, and most methods first
 * let PatchProxy supply a result.
 */
package com.mivaro.mobile.ebuy.couponsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.service.ebuy.service.location.model.Province;

import java.util.List;

/**
 * 省份筛选列表适配器
 */
public class ProvinceAdapter extends BaseAdapter {
	public static ChangeQuickRedirect changeQuickRedirect;

	private List<Province> provinces;
	private LayoutInflater inflater;
	/**
	 * -1 means no row is selected.
	 */
	private int selectedPosition = -1;

	public ProvinceAdapter(Context context, List<Province> list) {
		provinces = list;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7017, new Class[]{}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		}
		return provinces != null ? provinces.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getProvince(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	public Province getProvince(int position) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7018, new Class[]{Integer.TYPE}, Province.class);
		if (proxyResult.isSupported) {
			return (Province) proxyResult.result;
		}
		return provinces != null ? provinces.get(position) : null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 7019, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (proxyResult.isSupported) {
			return (View) proxyResult.result;
		}
		ProvinceViewHolder holder = null;
		// A row is inflated only when no view is offered for reuse; its holder is stored in the
		// tag so reused rows skip findViewById.
		if (convertView == null) {
			holder = new ProvinceViewHolder();
			convertView = inflater.inflate(R.layout.coupon_search_province_item, null);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.search_province_name);
			convertView.setTag(holder);
		} else {
			holder = (ProvinceViewHolder) convertView.getTag();
		}
		// A reused row is left as it was if the position is outside the list.
		if (provinces != null && position < provinces.size()) {
			Province region = provinces.get(position);
			holder.nameView.setText(region.getName());
			// Both branches set the selected state and the bold flag, since a reused view may
			// still carry another row's style.
			if (selectedPosition == position) {
				holder.nameView.setSelected(true);
				holder.nameView.getPaint().setFakeBoldText(true);
			} else {
				holder.nameView.setSelected(false);
				holder.nameView.getPaint().setFakeBoldText(false);
			}
			// requestLayout has the view measured again with the changed paint.
			holder.nameView.requestLayout();
		}
		return convertView;
	}

	public void setSelectedPosition(int position) {
		if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7020, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		selectedPosition = position;
		// notifyDataSetChanged makes the list call getView again, so both the old and the new
		// selected rows are restyled.
		notifyDataSetChanged();
	}

	public static class ProvinceViewHolder {
		TextView nameView;

		ProvinceViewHolder() {
		}
	}
}
