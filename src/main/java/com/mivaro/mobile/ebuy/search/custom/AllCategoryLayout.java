/*
 * Builds a vertical category picker in code: a back row, an all-categories row and a ListView
 * filled by CategorySearchAdapter. Each of the three kinds of tap first hides the whole layout and
 * then reports to the listener, which may be unset. showCategories creates the adapter once and
 * afterwards only swaps its items, so the list keeps a single adapter.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.CategorySearchAdapter;
import com.mivaro.mobile.ebuy.search.model.CategoryItem;

import java.util.List;

/**
 * The filter's full category list: a back row, an "all categories" row and one row a category.
 * A tap on any row hides the list and tells the listener.
 */
public class AllCategoryLayout extends LinearLayout {
    private ListView listView;
    /**
     * Null until the first showCategories call; item taps read their model from it.
     */
    private CategorySearchAdapter adapter;
    private OnCategoryItemClickListener listener;

    public AllCategoryLayout(Context context) {
        super(context);
        init(context);
    }

    public AllCategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        TextView backView = new TextView(context);
        backView.setText(R.string.search_all_category_back);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because the layout is hidden before the callback runs, a listener that shows it
                // again has the last word.
                setVisibility(GONE);
                if (listener != null) {
                    listener.onClickBack();
                }
            }
        });
        addView(backView);
        TextView allView = new TextView(context);
        allView.setText(R.string.search_all_category);
        allView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onClickAllCategory();
                }
            }
        });
        addView(allView);
        listView = new ListView(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps before any categories are shown, or on a position for which the adapter
                // returns no model, are ignored and leave the list visible.
                CategoryItem item = adapter == null ? null : adapter.getModel(position);
                if (item == null) {
                    return;
                }
                setVisibility(GONE);
                if (listener != null) {
                    listener.onClickCategoryItem(item.id, item.name);
                }
            }
        });
        // Added last with MATCH_PARENT, so the list takes the space below the two text rows.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Lists the categories, marking the one whose id is selectedId.
     */
    public void showCategories(List<CategoryItem> categories, String selectedId) {
        if (adapter == null) {
            // The first call builds the adapter with the all-categories option on; setShowAll is
            // applied only here.
            adapter = new CategorySearchAdapter(getContext(), categories, selectedId);
            adapter.setShowAll(true);
            listView.setAdapter(adapter);
        } else {
            // Later calls reuse the adapter and hand it the new list and selected id.
            adapter.setItems(categories, selectedId);
        }
    }

    public void setOnCategoryItemClickListener(OnCategoryItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnCategoryItemClickListener {
        void onClickCategoryItem(String catId, String catName);

        void onClickAllCategory();

        void onClickBack();
    }
}
