/*
 * Inflated price row that hands product and goods data to a PriceBlockView. bindPrice builds a
 * PriceAdapter from that data and gives it to the block along with the width it may use, which
 * depends on whether the row takes half the screen.
 */
package com.mivaro.mobile.ebuy.search.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.adapter.PriceAdapter;
import com.mivaro.mobile.ebuy.search.model.GoodsInfo;
import com.mivaro.mobile.ebuy.search.model.ProductModel;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**展示普通/会员价
 */
public class NewNormalVipPriceLayout extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    private PriceBlockView priceBlock;

    public NewNormalVipPriceLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public NewNormalVipPriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public NewNormalVipPriceLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9604, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Attaches the inflated layout to this view; initViews must follow so that priceBlock is
        // found in it, and bindPrice needs priceBlock.
        LayoutInflater.from(context).inflate(R.layout.layout_search_normal_show_vip_price, this, true);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        priceBlock = (PriceBlockView) findViewById(R.id.view_block_search_show_price);
    }

    public void bindPrice(ProductModel commodity, GoodsInfo productInfo, boolean isPergold, boolean isHarf) {
        if (PatchProxy.proxy(new Object[]{commodity, productInfo, new Byte(isPergold ? (byte) 1 : (byte) 0), new Byte(isHarf ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9606, new Class[]{ProductModel.class, GoodsInfo.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // A new PriceAdapter is built on every call, and nothing is reused from the previous bind.
        PriceAdapter priceAdapter = new PriceAdapter(context, commodity, productInfo, isPergold);
        // Full width is the screen width less 140 dp, and half width is half the screen less 20
        // dp. On a 1080 px screen at density 3 that gives 1080 - 420 = 660 px, or 540 - 60 = 480
        // px when isHarf is true.
        int width = (SearchUtil.getScreenWidth() - DimenUtils.dip2px(context, 140.0f));
        if (isHarf) {
            width = SearchUtil.getScreenWidth() / 2 - DimenUtils.dip2px(context, 20.0f);
        }
        priceBlock.setPriceAdapter(priceAdapter, width);


    }
}
