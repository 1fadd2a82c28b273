/*
 * Fills a grid of brand filter choices, each row showing either a brand logo image or the brand's
 * text name, and marks a row selected when its value is in the selection map's "bnf" list.
 * getDisplayCount controls how many rows the grid sees: at most 6 while collapsed and at most 12
 * after setExpanded(true). The twelfth slot becomes an entry that passes clicks to the registered
 * OnGetAllClickListener. updateData and setExpanded both change state and then call
 * notifyDataSetChanged, so the grid reads the count again and rebinds its rows. Binding also
 * writes each item's selection back into its isSelected field.
 */
package com.mivaro.mobile.ebuy.search.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.model.FilterModel;
import com.mivaro.mobile.ebuy.search.model.FilterModel.FilterValueModel;
import com.mivaro.mobile.ebuy.search.util.SearchImgUtil;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.manager.display.ScreenScaler;

import java.util.List;
import java.util.Map;

/**
 * 品牌填充
 */
public class BrandFilterAdapter extends BaseAdapter {
	/**
	 * PatchProxy checks this at the top of each method, and when the returned result reports
	 * isSupported, that result is returned instead of running the method body.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private LayoutInflater inflater;
	private List<FilterValueModel> items;
	/**
	 * Maps a filter field name to the values chosen for it, and this adapter reads only the "bnf"
	 * entry. It may be null, and every read in getView checks for that first.
	 */
	private Map<String, List<String>> selectedFilters;
	/**
	 * False limits the grid to 6 rows and true allows up to 12. It changes only through
	 * setExpanded.
	 */
	private boolean expanded = false;
	private OnGetAllClickListener listener;
	private Context context;

	public BrandFilterAdapter(Context context, List<FilterValueModel> cata, Map<String, List<String>> filters) {
		inflater = LayoutInflater.from(context);
		items = cata;
		selectedFilters = filters;
		this.context = context;
	}

	/**
	 * Keeps the caller's list and map by reference, so later changes to them show up at the next
	 * bind.
	 */
	public void updateData(List<FilterModel.FilterValueModel> cata, Map<String, List<String>> filters) {
		if (PatchProxy.proxy(new Object[]{cata, filters}, this, changeQuickRedirect, false, 9306, new Class[]{List.class, Map.class}, Void.TYPE).isSupported) {
			return;
		}
		items = cata;
		selectedFilters = filters;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9307, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		// The count comes from getDisplayCount, not the raw list size, so positions beyond the cap
		// are not requested for binding.
		return getDisplayCount();

	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public FilterValueModel getItemAt(int position) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 9308, new Class[]{Integer.TYPE}, FilterValueModel.class);
		if (result.isSupported) {
			return (FilterValueModel) result.result;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 9309, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
		if (result.isSupported) {
			return (View) result.result;
		}
		// A row is inflated and its three child views cached in a ViewHolder tag only when no
		// recycled view is offered. Because rows are reused, every branch below sets each view's
		// visibility explicitly.
		ViewHolder vh = null;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = inflater
					.inflate(R.layout.layout_new_search_filter_brand_img_item, null);

			vh.nameView = (TextView) convertView.findViewById(R.id.tv_item_brand_name);
			vh.imageView = (ImageView) convertView.findViewById(R.id.img_search_brand_filter);
			vh.allBrandView = (TextView) convertView.findViewById(R.id.tv_filter_get_all_brand);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// 第12个位置显示全部品牌入口
		if (position == 11) {
			// Hides the name and image views that a recycled ordinary row may have shown. The
			// entry counts as selected whenever the "bnf" list is non-empty, whichever brands are
			// on screen.
			vh.nameView.setVisibility(View.GONE);
			vh.imageView.setVisibility(View.GONE);
			vh.allBrandView.setVisibility(View.VISIBLE);
			if (selectedFilters != null && selectedFilters.get("bnf") != null 
					&& selectedFilters.get("bnf").size() > 0) {
				vh.allBrandView.setSelected(true);
			} else {
				vh.allBrandView.setSelected(false);
			}
			ScreenScaler.getInstance(context).setHeight(vh.allBrandView, 66.0);
			// A new listener is attached each time this slot binds. It reads the listener field at
			// click time, so a listener set after binding still receives the click.
			vh.allBrandView.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9313, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					if (listener != null) {
						listener.onGetAllClick();
					}
				}
			});
			return convertView;
		} else {
			// Hides the all-brands view in case this recycled row last showed that slot.
			vh.allBrandView.setVisibility(View.GONE);
			FilterValueModel item = items.get(position);
			String text = item.description;
			String key = item.value;
			// When there is no logo URL (empty, null, or the literal text "null"), isCheckPic
			// chooses between an image from SearchImgUtil.getBrandImg(item.code) and the plain
			// text name. When a logo URL is present, it is loaded directly below.
			if (TextUtils.isEmpty(item.brandLogoUrl) || "null".equals(item.brandLogoUrl)) {
				if (item.isCheckPic) {
					vh.nameView.setVisibility(View.GONE);
					vh.imageView.setVisibility(View.VISIBLE);
					vh.imageView.setContentDescription(item.description);
					ScreenScaler.getInstance(context).setHeight(vh.imageView, 66.0);
					loadBrandImage(SearchImgUtil.getBrandImg(item.code),vh.imageView);
					// The row is selected when the "bnf" list contains this item's value. The
					// result is copied into item.isSelected, so that field matches the map only
					// for items bound since the map last changed.
					if (selectedFilters != null && selectedFilters.size() > 0 && selectedFilters.containsKey("bnf")
							&& selectedFilters.get("bnf").contains(key)) {
						vh.imageView.setSelected(true);
						item.isSelected = true;
					} else {
						vh.imageView.setSelected(false);
						item.isSelected = false;
					}
				}else {
					vh.nameView.setVisibility(View.VISIBLE);
					vh.imageView.setVisibility(View.GONE);

					ScreenScaler.getInstance(context).setHeight(vh.nameView, 66.0);

					vh.nameView.setText(text);
					// Same selection rule as the image branch, applied to the text view.
					if (selectedFilters != null && selectedFilters.size() > 0 && selectedFilters.containsKey("bnf")
							&& selectedFilters.get("bnf").contains(key)) {
						vh.nameView.setSelected(true);
						item.isSelected = true;
					} else {
						vh.nameView.setSelected(false);
						item.isSelected = false;
					}
				}
			} else {
				vh.nameView.setVisibility(View.GONE);
				vh.imageView.setVisibility(View.VISIBLE);
				vh.imageView.setContentDescription(item.description);
				ScreenScaler.getInstance(context).setHeight(vh.imageView, 66.0);
				loadBrandImage(item.brandLogoUrl,vh.imageView);
				// Same selection rule, applied to the logo image.
				if (selectedFilters != null && selectedFilters.size() > 0 && selectedFilters.containsKey("bnf")
						&& selectedFilters.get("bnf").contains(key)) {
					vh.imageView.setSelected(true);
					item.isSelected = true;
				} else {
					vh.imageView.setSelected(false);
					item.isSelected = false;
				}
			}
		}

		return convertView;
	}

	/**
	 * Derives the row count from the list size: 0 for a null or empty list, otherwise capped at
	 * 12, then capped at 6 while collapsed. With 20 brands this gives 6 rows collapsed and 12
	 * expanded, the twelfth being the all-brands entry. With 8 brands it gives 6 collapsed and 8
	 * expanded, and the entry does not appear.
	 */
	private int getDisplayCount() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9310, new Class[0], Integer.TYPE);
		if (result.isSupported) {
			return (Integer) result.result;
		}
		int count = 0;
		if (items != null && !items.isEmpty()) {
			count = items.size();
			if (count > 12) {
				count = 12;
			}

			if (!expanded && count > 6) {
				count = 6;
			}
		}
		return count;
	}

	/**
	 * The grid is redrawn after the change because getCount depends on this flag.
	 */
	public void setExpanded(boolean expanded) {
		if (PatchProxy.proxy(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9311, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		this.expanded = expanded;
		notifyDataSetChanged();
	}

	public boolean isExpanded() {
		return expanded;
	}

	private void loadBrandImage(String url,ImageView imageView){
		if (PatchProxy.proxy(new Object[]{url, imageView}, this, changeQuickRedirect, false, 9312, new Class[]{String.class, ImageView.class}, Void.TYPE).isSupported) {
			return;
		}
		Meteor.with(context).loadImage(url,imageView, R.drawable.search_default_background);
	}

	/**
	 * Holds the three child views, found once per inflated row, so that rebinding skips
	 * findViewById.
	 */
	public static class ViewHolder {
		TextView nameView;
		ImageView imageView;
		TextView allBrandView;

		ViewHolder() {}
	}

	public void setOnGetAllClickListener(OnGetAllClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Called when the all-brands entry in the twelfth slot is clicked.
	 */
	public interface OnGetAllClickListener {
		void onGetAllClick();
	}
}
