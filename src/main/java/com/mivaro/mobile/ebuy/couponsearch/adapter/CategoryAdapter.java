/*
 * Shows key/value categories in a RecyclerView, one text row per entry, and tints the row whose
 * key matches the selected id. RecyclerView calls onCreateViewHolder and onBindViewHolder, which
 * hand off to createCategoryHolder and bindHolder. Those two, like getItemCount, first let
 * PatchProxy supply a result and otherwise run their own body. Callers set the selected id and the
 * click listener, and both are read at bind time, so a change shows only after rows are bound
 * again.
 */
package com.mivaro.mobile.ebuy.couponsearch.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.couponsearch.model.KeyValue;
import com.mivaro.mobile.ebuy.search.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter {
	public static ChangeQuickRedirect changeQuickRedirect;
	private OnItemClickListener listener;
	/**
	 * The constructor replaces this with the caller's list, so later changes to that list appear
	 * once the adapter is notified.
	 */
	private List<KeyValue> categories = new ArrayList();
	/**
	 * Starts at "-1", so no row is highlighted before setSelectedId runs, unless some key is
	 * literally "-1".
	 */
	private String selectedId = "-1";
	private Context context;

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindHolder((CategoryViewHolder) holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createCategoryHolder(parent, viewType);
	}

	public CategoryAdapter(Context context, List<KeyValue> items) {
		this.context = context;
		this.categories = items;
	}

	public CategoryViewHolder createCategoryHolder(ViewGroup parent, int viewType) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 7021, new Class[]{ViewGroup.class, Integer.TYPE}, CategoryViewHolder.class);
		if (proxyResult.isSupported) {
			return (CategoryViewHolder) proxyResult.result;
		}
		View view = LayoutInflater.from(context).inflate(R.layout.activity_couponcategory_three_item, parent, false);
		CategoryViewHolder holder = new CategoryViewHolder(view);
		bindViews(holder, view);
		return holder;
	}

	private void bindViews(CategoryViewHolder holder, View view) {
		if (PatchProxy.proxy(new Object[]{holder, view}, this, changeQuickRedirect, false, 7022, new Class[]{CategoryViewHolder.class, View.class}, Void.TYPE).isSupported) {
			return;
		}
		holder.nameView = (TextView) view.findViewById(R.id.tv_category_name);
	}

	public void bindHolder(CategoryViewHolder holder, final int position) {
		if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 7023, new Class[]{CategoryViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		// The matching key gets the highlight color and every other row the normal color; both
		// branches set it because holders are reused.
		if (categories.get(position).key.equals(selectedId)) {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.search_color_e62e2e));
		} else {
			holder.nameView.setTextColor(context.getResources().getColor(R.color.search_color_three));
		}
		holder.nameView.setText(categories.get(position).value);
		// A click handler is attached only if a listener exists when the row is bound, so
		// setOnItemClickListener should run before the list is shown; rows bound earlier get none
		// until they are bound again.
		if (listener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				public static ChangeQuickRedirect changeQuickRedirect;

				@Override
				public void onClick(View v) {
					if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7025, new Class[]{View.class}, Void.TYPE).isSupported) {
						return;
					}
					// notifyDataSetChanged schedules every row to bind again, so a selectedId that
					// the listener sets just after this still shows in that pass; position is the
					// one captured when this row was bound.
					notifyDataSetChanged();
					listener.onItemClick(position);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7024, new Class[]{}, Integer.TYPE);
		if (proxyResult.isSupported) {
			return ((Integer) proxyResult.result).intValue();
		}
		return categories.size();
	}

	public void setSelectedId(String id) {
		this.selectedId = id;
	}

	public static interface OnItemClickListener {
		public void onItemClick(int position);
	}

	public void setOnItemClickListener(OnItemClickListener l) {
		this.listener = l;
	}

	public class CategoryViewHolder extends RecyclerView.ViewHolder {
		TextView nameView;

		public CategoryViewHolder(View itemView) {
			super(itemView);
		}
	}
}
