/*
 * Shows one brand filter group as a grid of selectable brands under a title row that expands or
 * collapses the list. setBrandData must run first: it binds the group and the caller's selection
 * maps to a shared adapter, and later taps write into those same map objects. Tapping a brand
 * updates both the value and description maps, refreshes the grid and the arrow icon, then tells
 * the listener. Tapping the title flips the adapter between showing all brands and a shorter list,
 * and the arrow reflects both that state and whether any brand is selected.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.mobile.ebuy.couponsearch.adapter.BrandAdapter;
import com.mivaro.mobile.ebuy.couponsearch.model.BrandValue;
import com.mivaro.mobile.ebuy.couponsearch.model.FilterGroup;
import com.mivaro.mobile.ebuy.couponsearch.statistics.CouponFilterHelper;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.custom.NoScrollGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponFilterBrandView extends FrameLayout implements View.OnClickListener {

    private static final String TAG = "NewFilterBrandView";

    private FilterGroup mBrandModel;
    private BrandAdapter mBrandAdapter;
    private Context mContext;
    private OnClickAllBrandListener mListener;

    // 控件
    private NoScrollGridView mBrandGirdView;
    private ImageView mImgRight;

    // 保存选中的数据
    private Map<String, List<String>> mCheckValue = new HashMap<String, List<String>>();
    private Map<String, List<String>> mCheckDesc = new HashMap<String, List<String>>();


    public CouponFilterBrandView(Context context) {
        super(context);
        init(context);
    }

    public CouponFilterBrandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CouponFilterBrandView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context){
        mContext = context;
        // Inflating with this as root attaches the layout directly, so findViewById in initView
        // can reach its children.
        LayoutInflater.from(mContext).inflate(R.layout.coupon_search_filter_brand,this);
        initView();
    }


    private void initView(){

        mImgRight = (ImageView) findViewById(R.id.img_search_filter_new_brand_check);
        mBrandGirdView = (NoScrollGridView) findViewById(R.id.grid_view_new_search_filter_brand);

        // 设置监听器
        findViewById(R.id.layout_new_filter_brand_title).setOnClickListener(this);
        mBrandGirdView.setOnItemClickListener(onItemClickListener);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_new_filter_brand_title) {
            toggleShowBrand();
        }
    }

    //品牌展开，收起
    private void toggleShowBrand(){

        // Does nothing until setBrandData has created the adapter.
        if(mBrandAdapter != null){
            if (mBrandAdapter.isShowAll()) {
                // Collapsing shows the yellow arrow when a brand is already chosen, so a hidden
                // selection is still signalled.
                if (isSeleFilter()) {
                    mImgRight.setImageResource(R.drawable.img_indicator_close_yellow);
                } else {
                    mImgRight.setImageResource(R.drawable.img_indicator_close);
                }
                mBrandAdapter.setShowAll(false);
            } else {
                mImgRight.setImageResource(R.drawable.img_indicator_open);
                mBrandAdapter.setShowAll(true);
                if (mListener != null) {
                    mListener.onBrandOpen();
                }
            }
        }
    }

    public void setBrandData(FilterGroup branGroup, Map<String, List<String>> checkValue, Map<String, List<String>> checkDesc){
        mBrandModel = branGroup;
        // Stores the caller's maps, not copies, so the item-click updates below are visible to the
        // caller and to the adapter that shares them.
        mCheckValue = checkValue;
        mCheckDesc = checkDesc;

        // The first call creates and attaches the adapter; later calls reuse it, keeping its
        // expanded or collapsed state.
        if (mBrandAdapter == null) {
            mBrandAdapter = new BrandAdapter(mContext, branGroup.getValues(),mCheckValue);
            mBrandGirdView.setAdapter(mBrandAdapter);
        } else {
            mBrandAdapter.updateData(branGroup.getValues(),mCheckValue);
        }

        // A new wrapper is set on every call, replacing the previous one.
        mBrandAdapter.setOnClickAllBrandListener(new BrandAdapter.OnClickAllBrandListener() {
            @Override
            public void onClickAllBrand() {
                if (mListener != null) {
                    mListener.clickAllBrand();
                }
            }
        });

        changeImgArrow();

        // With six or fewer brands, for example six, the arrow is hidden; seven or more shows it;
        // a null list also shows it.
        if(branGroup.getValues() != null && branGroup.getValues().size() <= 6) {
            mImgRight.setVisibility(View.GONE);
        } else {
            mImgRight.setVisibility(View.VISIBLE);
        }
    }

    private void changeImgArrow() {
        if(mBrandAdapter != null){
            if (mBrandAdapter.isShowAll()) {
                mImgRight.setImageResource(R.drawable.img_indicator_open);
            } else {
                if (isSeleFilter()) {
                    mImgRight.setImageResource(R.drawable.img_indicator_close_yellow);
                } else {
                    mImgRight.setImageResource(R.drawable.img_indicator_close);
                }
            }
        }
    }

    private boolean isSeleFilter() {
        if (mCheckValue != null) {
            // A selection counts only if this key holds a non-empty list.
            List<String> brandName = mCheckValue.get("brand_Id_Name");
            if (brandName != null && !brandName.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    // 品牌列表点击事件
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            BrandAdapter adapter = (BrandAdapter) parent.getAdapter();
            if (adapter != null) {
                BrandValue brand = adapter.getBrand(position);
                // Needs setBrandData to have run, since mBrandModel is read here; the group's
                // multi-select flag decides how the helper adds or replaces the value.
                CouponFilterHelper.updateCheckedValue(mBrandModel.getField(), brand.getValue(), mCheckValue,
                        mBrandModel.isMultiSel());
                // The description map is updated the same way, keeping it in step with the value
                // map.
                CouponFilterHelper.updateCheckedValue(mBrandModel.getField(), brand.getValueDesc(), mCheckDesc,
                        mBrandModel.isMultiSel());
                // Redraws cells so the adapter, which reads mCheckValue, shows the new checked
                // state.
                adapter.notifyDataSetChanged();
                // 根据选中状态更新箭头图标
                changeImgArrow();

                if (mListener != null) {
                    mListener.clickBrand();
                }
            }
        }
    };


    /**
     * Lets the owner redraw after changing the shared selection maps outside this view.
     */
    public void notifyFilterBrandDataChanged() {
        if (mBrandAdapter != null) {
            mBrandAdapter.notifyDataSetChanged();
        }
    }

    public interface OnClickAllBrandListener{
        void clickBrand();
        void clickAllBrand();
        void onBrandOpen();
    }

    public void setOnClickAllBrandListener(OnClickAllBrandListener listener) {
        this.mListener = listener;
    }
}
