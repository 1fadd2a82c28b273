/*
 * Shows a collapsible grid of categories under a title bar. The title's indicator image reflects
 * whether the grid is open, closed, or closed with a category selected. setCategories must first
 * be called with a non-empty list, because it creates the CategorySearchAdapter that toggling and
 * item clicks rely on. Tapping the title flips the adapter's show-all state and notifies the open
 * listener. Tapping an item selects it, or clears it if it is already selected, and reports the
 * change to the change listener.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.CategorySearchAdapter;
import com.mivaro.mobile.ebuy.search.model.CategoryItem;

import java.util.List;

public class SearchCategoryView extends FrameLayout implements OnClickListener {
	private CategoryViewHolder viewHolder;
	private CategorySearchAdapter adapter;
	private Context context;
	private List<CategoryItem> categories;
	/**
	 * Id of the selected category. Null or an empty string means none is selected.
	 */
	private String selectedCategory;
	private CategoryOpenListener openListener;
	private CategoryChangeListener changeListener;
	
	public SearchCategoryView(Context context) {
		super(context);
		initView(context);
	}

	public SearchCategoryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SearchCategoryView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.rl_search_category_title) {
			toggleCategory();
		}
	}
	
	/**
	 * Does nothing until setCategories has built the adapter. Closing shows the yellow closed
	 * indicator when a category is selected, and opening always shows the open indicator.
	 */
	private void toggleCategory(){
		if (null == adapter) {
			return;
		}
		if(adapter.isShowAll()){
			adapter.setShowAll(false);
			if(hasSelectedCategory()){
				viewHolder.indicatorView.setImageResource(R.drawable.img_indicator_close_yellow);
			}else{
				viewHolder.indicatorView.setImageResource(R.drawable.img_indicator_close);
			}
			if(null != openListener){
				openListener.onCategoyrClose();
			}
		}else{
			adapter.setShowAll(true);
			viewHolder.indicatorView.setImageResource(R.drawable.img_indicator_open);
			if(null != openListener){
				openListener.onCategoryOpened();
			}
		}
	}

	private void initView(Context context) {
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.layout_new_search_category, this);
		viewHolder = new CategoryViewHolder();
		viewHolder.bindViews(this);
	}

	/**
	 * The list and selection are stored even when the list is null or empty, but then the adapter
	 * and indicator are left as they were. Passing closeIndicator as true shows the plain closed
	 * icon despite a selection. The indicator is hidden for three or fewer items: 3 categories
	 * gives GONE, 4 gives VISIBLE.
	 */
	public void setCategories(List<CategoryItem> data, String selectedCat, boolean closeIndicator) {
		this.categories = data;
		this.selectedCategory = selectedCat;
		if (null == categories || categories.isEmpty()) {
			return;
		}
		viewHolder.indicatorView.setImageResource(R.drawable.img_indicator_close);
		if(null == adapter){
			adapter = new CategorySearchAdapter(context, categories, selectedCat);
			viewHolder.gridView.setAdapter(adapter);
		}else{
			adapter.setItems(data, selectedCat);
		}
		// Attached on every call, so the grid's click handler is the same object each time.
		viewHolder.gridView.setOnItemClickListener(itemClickListener);

		if(adapter.isShowAll()){
			viewHolder.indicatorView.setImageResource(R.drawable.img_indicator_open);
		} else if(hasSelectedCategory() && !closeIndicator) {
			viewHolder.indicatorView.setImageResource(R.drawable.img_indicator_close_yellow);
		} else {
			viewHolder.indicatorView.setImageResource(R.drawable.img_indicator_close);
		}
		if (null != categories && categories.size() > 3) {
			viewHolder.indicatorView.setVisibility(VISIBLE);
		} else {
			viewHolder.indicatorView.setVisibility(GONE);
		}
	}

	public boolean hasSelectedCategory(){
		return !TextUtils.isEmpty(selectedCategory);
	}

	public void setIndicatorClosed(){
		viewHolder.indicatorView.setImageResource(R.drawable.img_indicator_close);
	}

	/**
	 * Items with an empty id are ignored. Tapping the selected item clears the selection and
	 * reports an empty id with that item's name. The yellow icon is set only while a selection
	 * remains and the grid is collapsed, and clearing a selection does not reset the icon here.
	 */
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// This is the grid's adapter, which setCategories set to the field adapter, so both
			// names refer to one object.
			CategorySearchAdapter adapter = (CategorySearchAdapter) parent.getAdapter();
			if (adapter == null) {
				return;
			}
			CategoryItem category = adapter.getModel(position);
			if (null != category && !TextUtils.isEmpty(category.id) ) {
				if (category.id.equals(selectedCategory)) {
					selectedCategory = "";
					adapter.setItems(categories, "");
					if (null != changeListener) {
						changeListener.onCategoryChange("", category.name);
					}
				} else {
					selectedCategory = category.id;
					adapter.setItems(categories, category.id);
					if (null != changeListener) {
						changeListener.onCategoryChange(category.id, category.name);
					}
				}
				if(hasSelectedCategory() && !SearchCategoryView.this.adapter.isShowAll()){
					viewHolder.indicatorView.setImageResource(R.drawable.img_indicator_close_yellow);
				}
			}
		}
	};

	public void setOnCategroyOpenListener(CategoryOpenListener listener){
		openListener = listener;
	}
	
	public void setOnCategoryChangeListener(CategoryChangeListener listener){
		changeListener = listener;
	}

	/**
	 * Holds the inflated child views. Only the title layout gets a click listener, which routes to
	 * onClick.
	 */
	public class CategoryViewHolder {
		RelativeLayout titleLayout;
		TextView nameView;
		ImageView indicatorView;
		SearchGridView gridView;
		void bindViews(FrameLayout layout){
			titleLayout = (RelativeLayout) layout.findViewById(R.id.rl_search_category_title);
			nameView = (TextView) layout.findViewById(R.id.tv_search_category_name);
			indicatorView = (ImageView) layout.findViewById(R.id.img_category_indicator);
			gridView = (SearchGridView) layout.findViewById(R.id.grid_view_search_category);
			titleLayout.setOnClickListener(SearchCategoryView.this);
		}
	}

	public interface CategoryOpenListener{
		void onCategoryOpened();
		void onCategoyrClose();
	}
	
	public interface CategoryChangeListener{
		void onCategoryChange(String cateId, String cateName);
	}
}
