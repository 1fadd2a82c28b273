/*
 * Shows the shopping cart's products as a read-only sheet on the shared dialog frame. It reads the
 * cart from the Cart2SwitchHelper singleton and closes at once if none is held. It sets the title
 * and a selected-count subtitle and hides the confirm button. A RecyclerView receives a
 * ShopProductAdapter over cart.shopInfoList 100 ms later. Touches whose release point matches the
 * press point are tracked as page clicks, and every finish reports RESULT_OK with "cart2_info" set
 * to true.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.uinew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2SwitchHelper;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew.ShopProductAdapter;

/**
 * Desc : 商品清单
 */
public class ProductListActivity extends Cart2SubDialogActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected final String tag = ProductListActivity.class.getName();

    private Cart2Model cart;

    /**
     * Records the Y of each press and compares it exactly with the Y of the release. Example: down
     * 200.0, up 200.0 is tracked; up 203.5 is not. It returns false so the RecyclerView still
     * scrolls normally. downY is kept between gestures, so an up event with no down is compared
     * with the previous press.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        public static ChangeQuickRedirect changeQuickRedirect;
        private float downY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 15636, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    break;

                case MotionEvent.ACTION_UP:
                    float upY = event.getY();
                    if (upY == downY) {//点击事件
                        CartUtils.trackPageClick(ProductListActivity.this);
                    }
                    break;
            }

            return false;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15627, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // By this point super.onCreate has already built the frame and inflated the content. A
        // missing cart state ends the page before any use of cart, and the finish override still
        // returns RESULT_OK.
        if (Cart2SwitchHelper.getInstance().getState() == null) {
            finish();
            return;
        }
        // initWindowSize and the delayed adapter both read cart, so both are called after this
        // assignment.
        cart = Cart2SwitchHelper.getInstance().getState();
        //埋点
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_null_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_product_list));

        // This private initWindowSize only sets texts; the base class's method of the same name
        // has already sized the window.
        initWindowSize();
        initRecyclerView();
    }

    @Override
    public View createContentView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15628, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return LayoutInflater.from(this).inflate(R.layout.ts_cart2_activity_product_list, null);
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15629, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return getString(R.string.act_cart2_product_list_title);
    }

    private void initWindowSize() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15630, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitleText(getString(R.string.act_cart2_product_list_page_title));
        // Example: getSelectedCount() of 3 is formatted as the string "3" into the product-count
        // resource.
        setSubTitleText(View.VISIBLE, getString(R.string.act_cart2_product_num, String.valueOf(cart.getSelectedCount())));
        // Hidden because the page only lists products and has no action to confirm.
        setConfirmVisibility(View.GONE);
    }

    private void initRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15631, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setOnTouchListener(touchListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //延迟设置适配器
        recyclerView.postDelayed(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15635, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                recyclerView.setAdapter(new ShopProductAdapter(ProductListActivity.this, cart.shopInfoList));
            }
        }, 100);

    }

    /**
     * Goes through finish, so closing also reports RESULT_OK with "cart2_info".
     */
    @Override
    public void onCloseClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15632, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeActivity();
    }

    /**
     * Passes true as the soft-input flag to setTranslucentContentView in the base onCreate.
     */
    @Override
    public boolean shouldAdjustSoftInput() {
        return true;
    }

    /**
     * Every finish called through this class, including the early exit in onCreate and the close
     * icon, sets RESULT_OK with the boolean extra "cart2_info" true before the base finish runs.
     */
    @Override
    public void finish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15633, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("cart2_info", true));
        super.finish();
    }

    private void closeActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        finish();
    }
}
