/*
 * Shows up to three promotion labels for a product inside an inflated tag layout. Each constructor
 * inflates the layout into this frame and caches the three label TextViews. showPromotionTag then
 * hides all three labels and fills them in order from the product's tag list. For each label it
 * fills, setProBg chooses the background from the product's promotionColor code.
 */
package com.mivaro.mobile.ebuy.barcode.capturebuy.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.barcode.R;
import com.mivaro.mobile.ebuy.barcode.capturebuy.model.ProductInfo;

import java.util.List;

/**
 * 商品标签-整体view
 */

public class CaptureProductTagView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = "CaptureProductTagView";

    private TextView mTvPromotionTag1;

    private TextView mTvPromotionTag2;

    private TextView mTvPromotionTag3;

    public CaptureProductTagView(Context context) {
        super(context);
        init(context);
    }

    public CaptureProductTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CaptureProductTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Robust's PatchProxy runs a replacement implementation when one is installed for this
        // method. When isSupported is true, that result is used and the body below is skipped; the
        // same guard recurs throughout these files.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3854, new Class[]{Context.class},
                Void.TYPE).isSupported) {
            return;
        }
        // Inflating with this view as the root attaches the layout's children directly to this
        // FrameLayout, which is why initView can find them with findViewById on this.
        LayoutInflater.from(context).inflate(R.layout.barcode_layout_capture_promotion_tag, this);
        initView();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3855, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTvPromotionTag1 = findViewById(R.id.tv_capture_promotion1);
        mTvPromotionTag2 = findViewById(R.id.tv_capture_promotion2);
        mTvPromotionTag3 = findViewById(R.id.tv_capture_promotion3);
    }

    /**
     * 展示商品标签
     *
     * @param product 商品信息
     */
    public void showPromotionTag(ProductInfo product) {
        if (PatchProxy.proxy(new Object[]{product}, this, changeQuickRedirect, false, 3856, new Class[]{ProductInfo.class}, Void.TYPE)
                .isSupported) {
            return;
        }
        // Neither product nor its promotionTags list is null-checked, so both must be present. An
        // empty list leaves all three labels hidden.
        List<String> lp = product.promotionTags;
        int size = lp.size();
        // All labels are hidden first so that labels from a previously shown product don't linger.
        // For example, showing two tags after a product with three leaves the third label hidden.
        mTvPromotionTag1.setVisibility(GONE);
        mTvPromotionTag2.setVisibility(GONE);
        mTvPromotionTag3.setVisibility(GONE);
        // Only indices 0 to 2 map to a label, so a fourth or later tag is read but never shown.
        // Every shown label uses the product's single promotionColor.
        for (int i = 0; i < size; i++) {
            String tagText = lp.get(i);
            if (i == 0) {
                setProBg(mTvPromotionTag1, tagText, product.promotionColor);
            }
            if (i == 1) {
                setProBg(mTvPromotionTag2, tagText, product.promotionColor);
            }
            if (i == 2) {
                setProBg(mTvPromotionTag3, tagText, product.promotionColor);
            }

        }

    }

    /**
     * 根据颜色类型显示不同的标签背景
     */
    private void setProBg(TextView tv, String lp, String color) {
        if (PatchProxy.proxy(new Object[]{tv, lp, color}, this, changeQuickRedirect, false, 3857,
                new Class[]{TextView.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        tv.setText(lp);
        // Making the label visible here undoes the GONE set at the start of showPromotionTag.
        tv.setVisibility(VISIBLE);
        // Orange is the default background. Color "2" selects public_label_bg_red and "3" selects
        // public_label_bg_bule. Any other value, including null, keeps orange; calling equals on
        // the literal makes a null color harmless.
        int res = R.drawable.drawable_search_orange_bg;
        if ("2".equals(color)) {
            res = R.drawable.public_label_bg_red;
        } else if ("3".equals(color)) {
            res = R.drawable.public_label_bg_bule;
        }
        tv.setBackgroundResource(res);
    }
}
