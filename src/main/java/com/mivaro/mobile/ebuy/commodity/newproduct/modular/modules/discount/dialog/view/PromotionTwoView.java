/*
 * Renders a gift-list promotion: a label styled by the CouponActionHelper and a list of gift rows
 * built from the spec's spec list. bind clears the container and adds one row per SpecItemInfo
 * from createGiftView. createGiftView sets the text, hides the divider on the last row and,
 * depending on the image URLs, colours the text and adds a click that opens a link through the
 * helper.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductSpecInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.SpecItemInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.helper.CouponActionHelper;

import java.util.List;

public class PromotionTwoView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView;
    private LinearLayout container;
    private CouponActionHelper presenter;
    private Context context;

    public PromotionTwoView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5772, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Kept for colour lookups and for inflating rows in later calls.
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.cmody_promotionpop_itemtwo, this);
        titleView = rootView.findViewById(R.id.tv_goodsdetail_promotion_itemtwo_title);
        container = rootView.findViewById(R.id.ll_goodsdetail_promotion_itemtwo_context);
    }

    public void bind(final ProductSpecInfo specInfo, CouponActionHelper presenter) {
        if (PatchProxy.proxy(new Object[]{specInfo, presenter}, this, changeQuickRedirect, false, 5773, new Class[]{ProductSpecInfo.class, CouponActionHelper.class}, Void.TYPE).isSupported) {
            return;
        }

        // specInfo must be non-null; getName and getSpecList are called on it without a check.
        this.presenter = presenter;

        titleView.setTextColor(ContextCompat.getColor(context, presenter.getBgColorRes()));
        titleView.setBackgroundResource(presenter.getLabelBgRes());
        titleView.setText(specInfo.getName());

        List<SpecItemInfo> specList = specInfo.getSpecList();
        int size = 0;
        // A null or empty spec list leaves the container untouched, so rows from an earlier bind
        // stay in place.
        if (specList != null && !specList.isEmpty()) {
            size = specList.size();
            if (container != null) {
                container.removeAllViews();
                for (int i = 0; i < size; i++) {
                    // Position and count are passed so createGiftView can hide the divider on the
                    // last row.
                    View itemView = createGiftView(specList.get(i), i, size, specInfo.getImageUrl());
                    container.addView(itemView);
                }
            }
        }
    }

    /**
     * Builds one row inflated with no parent; info must be non-null, since info.value is read
     * without a check.
     */
    private View createGiftView(final SpecItemInfo info, int position, int count, String imageUrl) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{info, new Integer(position), new Integer(count), imageUrl}, this, changeQuickRedirect, false, 5774, new Class[]{SpecItemInfo.class, int.class, int.class, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.cmody_detail_gifts_item, null);
        TextView textView = view.findViewById(R.id.tv_goodsdetail_promotion_gift_name);
        ImageView imageView = view.findViewById(R.id.iv_promotion_gift_right);
        View line = view.findViewById(R.id.line_gift_pop);
        // Only the last row loses its divider: with count 3, positions 0 and 1 keep the line and
        // position 2 hides it; with count 1 the single row has none.
        if (position == count - 1) {
            line.setVisibility(GONE);
        }

        textView.setText(info.value);

        // Text colour and link handling are set here only when the spec's image URL equals "".
        if ("".equals(imageUrl)) {
            if (info.selected) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_353d44));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_gray_999999));
            }

            // isEmpty catches both null and "": rows whose own imageUrl has text get an exposure
            // event, a visible arrow and a click listener, and the others hide the arrow and clear
            // the listener.
            if (!TextUtils.isEmpty(info.imageUrl)) {
                StatisticsTracker.trackExposure("", "");
                imageView.setVisibility(VISIBLE);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5775, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        // presenter is the field, read when the click happens, so the helper from
                        // the latest bind handles it; the link opens before the click is tracked.
                        presenter.openLinkWithVendor("",info.name);
                        StatisticsTracker.trackClick("", "", "");
                    }
                });
            } else {
                imageView.setVisibility(GONE);
                view.setOnClickListener(null);
            }
        } else if ("".equals(imageUrl)) {
            StatisticsTracker.trackExposure("", "");
            imageView.setVisibility(VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5776, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }

                    StatisticsTracker.trackClick("", "", "");
                    presenter.openLink(info.imageUrl);
                }
            });
        }

        return view;
    }
}
