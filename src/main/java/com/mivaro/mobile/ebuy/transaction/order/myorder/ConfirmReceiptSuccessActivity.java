/*
 * Shown after receipt is confirmed for the order items named by the omsOrderItemIds extra, and
 * finishes at once if that extra is empty. The header gets a shopping-cart action whose badge
 * shows the cart count. The body hides its product view until ReturnDiamondTask, run through
 * executeNetTask, returns a non-empty WaitEvaluateProductList to onNetResult.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.common.TransactionIntent;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.WaitEvaluateProductsView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.WaitEvaluateProductList;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ReturnDiamondTask;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

/**
 * 确认收货成功页
 */
public class ConfirmReceiptSuccessActivity extends SuningBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderItemIds;
    private ImageView popImage;
    private TextView shopcartLabel;
    private TextView cartCountText;
    private WaitEvaluateProductList waitEvaluateList;
    private WaitEvaluateProductsView waitEvaluateView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12385, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        orderItemIds = getIntent().getStringExtra("omsOrderItemIds");
        // Finishing before setContentView means no layout is set and no request is sent when there
        // are no item ids.
        if (TextUtils.isEmpty(orderItemIds)) {
            finish();
            return;
        }
        setContentView(R.layout.ts_order_activity_order_confirm_recept_success, true);
        setHeaderTitle(R.string.order_confirm_accept_success);
        initViews();
        loadWaitEvaluateProducts();
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 12386, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with a null parent and then added as a header action. Tapping anywhere on it
        // opens the shopping cart.
        View headerView = LayoutInflater.from(this).inflate(R.layout.ts_order_layout_always_buy_shoppingcart, null);
        cartCountText = headerView.findViewById(R.id.tv_goodsdetail_goods_num_shopcart);
        shopcartLabel = headerView.findViewById(R.id.view_always_buy_shopcart);
        headerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12393, new Class[]{View.class}, Void.TYPE).isSupported) {
                    TransactionIntent.toShopcartActivity(ConfirmReceiptSuccessActivity.this);
                }
            }
        });
        builder.addActionView(headerView);
        // Runs after cartCountText has been found in the inflated header, because updateCartBadge
        // writes to it directly.
        updateCartBadge();
        super.onCreateHeader(builder);
    }

    private void updateCartBadge() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12387, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // For example, 150 shows "99+", 42 shows "42", and 0 or a negative count hides the badge.
        int cartNum = getShopcartService().getCartNum();
        if (cartNum > 0) {
            cartCountText.setVisibility(View.VISIBLE);
            if (cartNum > 99) {
                cartCountText.setText("99+");
            } else {
                cartCountText.setText(String.valueOf(cartNum));
            }
        } else {
            cartCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12388, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setPageName("");
        statisticsData.setLayer1("10009");
        statisticsData.setLayer3(getString(R.string.layer3_null_null));
        statisticsData.setLayer4(getString(R.string.page_confirm_receipt_success));
        return statisticsData;
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12389, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both views start hidden; only showWaitEvaluateProducts reveals the product view.
        popImage = findViewById(R.id.image_always_buy_shopcart_pop);
        popImage.setVisibility(View.GONE);
        waitEvaluateView = findViewById(R.id.wait_evaluate_products_view);
        waitEvaluateView.setVisibility(View.GONE);
    }

    private void showWaitEvaluateProducts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12390, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A null or empty list leaves the product view hidden. Binding happens only when there is
        // data.
        if (waitEvaluateList != null && waitEvaluateList.isNotEmpty()) {
            waitEvaluateView.setVisibility(View.VISIBLE);
            waitEvaluateView.bindData(waitEvaluateList);
        }
    }

    /**
     * 加载待评价商品数据
     */
    private void loadWaitEvaluateProducts() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12391, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The result arrives in onNetResult through executeNetTask.
        ReturnDiamondTask task = new ReturnDiamondTask();
        task.setOrderItemIds(orderItemIds);
        executeNetTask(task);
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 12392, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // Stops view updates once the page is finishing.
        if (isFinishing()) {
            return;
        }
        // A failed request keeps the previous list, which is null on the first load, so the view
        // stays hidden.
        if (result.isSuccess()) {
            waitEvaluateList = (WaitEvaluateProductList) result.getData();
        }
        showWaitEvaluateProducts();
    }

    @Override
    public String getStatisticsTitle() {
        // Returns an empty title directly, without a PatchProxy guard, consistent with the empty
        // page name set in getPageStatisticsData.
        return "";
    }
}
