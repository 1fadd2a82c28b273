/*
 * Shows a full-screen two-pane picker for coupon categories. The left list holds second-level
 * categories, and the right list holds the children of the selected one, looked up in map by the
 * left item's key. Data arrives through initCategory; the lists are shared with the two adapters
 * and changed in place before each notifyDataSetChanged, and a left click rebuilds the right list.
 * setClickPostion preselects both panes from a third-level id by firing a left click in code.
 * Picking a right item or pressing back hides the view and reports to the OnCategoryClickListener.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.couponsearch.adapter.CategoryAdapter;
import com.mivaro.mobile.ebuy.couponsearch.adapter.CategoryTwoAdapter;
import com.mivaro.mobile.ebuy.couponsearch.model.KeyValue;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券分类管理
 */
public class CouponAllCategoryLayout extends FrameLayout implements View.OnClickListener {
    private ListView rv_left_two;
    private RecyclerView rv_right_three;
    private CategoryTwoAdapter productCategoryTwAdapter;
    private CategoryAdapter productCategoryThreeAdapter;
    private ImageView iv_back;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both lists are handed to the adapters in initView, so they are only cleared and refilled,
     * never replaced.
     */
    private List<KeyValue> categoryItemTwo = new ArrayList<>();
    private List<KeyValue> categoryItemThree = new ArrayList<>();
    /**
     * Second-level key to its child entries; initCategory replaces it by reference.
     */
    private Map<String, List<KeyValue>> map = new HashMap<>();
    private OnCategoryClickListener mListener;
    private TextView mTvStatusBar;

    public CouponAllCategoryLayout(Context context) {
        super(context);
        // Each constructor inflates the layout into this view before initView looks up the child
        // views by id.
        LayoutInflater.from(context).inflate(R.layout.activity_coupon_all_category, this);
        initView();
    }

    public CouponAllCategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.activity_coupon_all_category, this);
        initView();
    }

    public CouponAllCategoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.activity_coupon_all_category, this);
        initView();
    }


    /*
   * 初始化控件
   * */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTvStatusBar = (TextView) findViewById(R.id.tv_statusbar);
        rv_left_two = (ListView) findViewById(R.id.rl_left_two);
        rv_right_three = (RecyclerView) findViewById(R.id.rl_right_three);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        rv_right_three.setLayoutManager(new LinearLayoutManager(getContext()));
        productCategoryTwAdapter = new CategoryTwoAdapter(getContext(), categoryItemTwo);
        rv_left_two.setAdapter(productCategoryTwAdapter);
        // Before any data arrives, the right pane shows a single all-categories entry with key -1.
        categoryItemThree.add(0, new KeyValue("-1", getResources().getString(R.string.act_search_all_category)));
        productCategoryThreeAdapter = new CategoryAdapter(getContext(), categoryItemThree);
        rv_right_three.setAdapter(productCategoryThreeAdapter);

        rv_left_two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(i), new Long(l)}, this, changeQuickRedirect, false, 7046, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                productCategoryTwAdapter.setSelectedPosition(i);
                String categoryId = categoryItemTwo.get(i).key;
                String category = categoryItemTwo.get(i).value;
                // Key -1 marks the all-categories row, and the right pane falls back to the single
                // all entry. Any other key copies its children from map and puts a header at index
                // 0 that carries the parent's own id. When no key matches, the right list keeps
                // its old content.
                if ("-1".equals(categoryId)) {
                    categoryItemThree.clear();
                    categoryItemThree.add(0, new KeyValue("-1", getResources().getString(R.string.act_search_all_category)));
                    productCategoryThreeAdapter.notifyDataSetChanged();
                } else {
                    // Every key is checked, but only the one equal to categoryId runs the body, so
                    // the result matches a direct lookup.
                    for (String key : map.keySet()) {
                        if (key.equals(categoryId)) {
                            List<KeyValue> value = map.get(key);
                            categoryItemThree.clear();
                            categoryItemThree.addAll(value);
                            String title = String.format(getResources().getString(R.string.coupon_all_catergory), category);
                            categoryItemThree.add(0, new KeyValue(categoryId, title));
                            productCategoryThreeAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        productCategoryThreeAdapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(int position) {

                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 7047, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The view hides itself even with no listener set; the selection mark and callback
                // happen only when a listener exists.
                CouponAllCategoryLayout.this.setVisibility(GONE);
                if (mListener != null) {
                    productCategoryThreeAdapter.setSelectedId(categoryItemThree.get(position).key);
                    // Reports the left pane's selected index with the chosen item's key and name;
                    // at index 0 that is the header, with the parent's id or -1.
                    mListener.onCategoryChange(productCategoryTwAdapter.getSelectedPosition(), categoryItemThree.get(position).key, categoryItemThree.get(position).value);
                }
            }
        });
        // The status bar placeholder is sized to the pixel offset StatusBarUtils returns.
        mTvStatusBar.getLayoutParams().height = StatusBarUtils.getStatusBarOffsetPx(getContext());
    }

    /**
     * 初始化分类数据
     * @param categoryItemTwo
     * @param map
     */
    public void initCategory(List<KeyValue> categoryItemTwo, Map<String, List<KeyValue>> map) {
        if (PatchProxy.proxy(new Object[]{categoryItemTwo, map}, this, changeQuickRedirect, false, 7043, new Class[]{List.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null list leaves the lists and map untouched. Otherwise the map is taken as given, and
        // the right pane keeps its content until the next left click.
        if (categoryItemTwo != null) {
            this.categoryItemTwo.clear();
            this.categoryItemTwo.addAll(categoryItemTwo);
            this.map = map;
            productCategoryTwAdapter.notifyDataSetChanged();
            productCategoryThreeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置item点击
     * @param categoryId categoryId
     */
    public void setClickPostion(String categoryId) {
        if (PatchProxy.proxy(new Object[]{categoryId}, this, changeQuickRedirect, false, 7044, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing until initCategory has supplied a non-empty map.
        if (map == null || map.size() <= 0) {
            return;
        }
        String parentId = "";

        // Finds the second-level key whose children contain categoryId, which must not be null
        // once a non-empty child list is met. The break ends only the inner loop, so if the id
        // sits under several keys, the last one in the map's iteration order wins; if none hold
        // it, parentId stays empty.
        for (Map.Entry<String, List<KeyValue>> entry : map.entrySet()) {
            String key = entry.getKey();
            List<KeyValue> value = entry.getValue();
            if (value == null || value.size() <= 0) {
                continue;
            }
            for (int i = 0; i < value.size(); i++) {
                if (categoryId.equals(value.get(i).key)) {
                    parentId = key;
                    break;
                }
            }
        }

        if (categoryItemTwo == null || categoryItemTwo.size() <= 0) {
            return;
        }

        // With no parent found, or one missing from the left list, index 0 is clicked. E.g. left
        // keys [-1, 12, 15] and parent 15 give index 2.
        int position = 0;
        if (!TextUtils.isEmpty(parentId)) {
            for (int i = 0; i < categoryItemTwo.size(); i++) {
                if (categoryItemTwo.get(i).key.equals(parentId)) {
                    position = i;
                    break;
                }
            }
        }
        try {
            // performItemClick runs the left OnItemClickListener above, so the right pane is
            // rebuilt as for a user tap. Any exception is dropped, and the right selection is
            // still set below.
            rv_left_two.performItemClick(null, position, position);
        } catch (Exception e) {
        }

        if (productCategoryThreeAdapter != null) {
            // Marks categoryId in the right pane even when it was not found among any children.
            productCategoryThreeAdapter.setSelectedId(categoryId);
            productCategoryThreeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7045, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Back hides the view first, then tells the listener.
        if (view == iv_back) {
            this.setVisibility(GONE);
            if (mListener != null) {
                mListener.onCategoryBack();
            }
        }
    }

    /**
     * 分类选择回调
     * onCategoryBack：返回按钮的点击事件的回调
     * onCategoryChange：列表项的点击事件
     */
    public interface OnCategoryClickListener {
        void onCategoryBack();

        void onCategoryChange(int position, String categoryId, String name);
    }

    /**
     * Only one listener is kept; a later call replaces it, and null turns callbacks off.
     */
    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.mListener = listener;
    }

}
