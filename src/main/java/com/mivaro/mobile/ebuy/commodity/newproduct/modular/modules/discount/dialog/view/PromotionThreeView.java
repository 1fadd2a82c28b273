/*
 * Renders a gift-style promotion block: a coloured label, an optional "more" link with the
 * superIcon image, and a list of groups that each hold gift rows. bind styles the label from the
 * CouponActionHelper, sets up the top section from the spec's image URL, then rebuilds
 * giftContainer with one view per SpecGroupInfo from createGroupView. createGroupView in turn
 * fills each group with rows from createGiftView. Group and row views are inflated fresh on every
 * bind, while the header views are reused.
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
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.SpecGroupInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.SpecItemInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.discount.dialog.helper.CouponActionHelper;

import java.util.List;

public class PromotionThreeView extends RelativeLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView titleView, moreView;
    private LinearLayout giftContainer;
    private Context context;
    private ImageView superIcon;
    private CouponActionHelper presenter;
    private RelativeLayout moreLayout;

    public PromotionThreeView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {

        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 5765, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }

        // Kept for colour lookups and for inflating group and row views in later calls.
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.cmody_promotionpop_itemthree, this);

        titleView = view.findViewById(R.id.tv_goodsdetail_promotion_itemthree_title);
        giftContainer = view.findViewById(R.id.ll_commodity_promotion_threeitem_data);
        moreLayout = view.findViewById(R.id.rl_three_moreview);
        moreView = view.findViewById(R.id.tv_promotion_pop_three_more_activity);
        superIcon = view.findViewById(R.id.iv_pr0motion_supericon);
    }

    public void bind(final ProductSpecInfo specInfo, CouponActionHelper presenter) {

        if (PatchProxy.proxy(new Object[]{specInfo, presenter}, this, changeQuickRedirect, false, 5766, new Class[]{ProductSpecInfo.class, CouponActionHelper.class}, Void.TYPE).isSupported) {
            return;
        }

        // A null spec returns before anything changes, leaving every view and the stored presenter
        // as the previous bind left them.
        if (specInfo == null) {
            return;
        }

        this.presenter = presenter;

        // The text colour and background resource ids both come from the helper, so the label
        // follows whatever style the helper holds.
        titleView.setTextColor(ContextCompat.getColor(context, presenter.getBgColorRes()));
        titleView.setBackgroundResource(presenter.getLabelBgRes());
        titleView.setText(specInfo.getName());

        // With an image URL exactly "", the superIcon is hidden and the more section is shown; its
        // link appears only when the spec's value is non-empty.
        if ("".equals(specInfo.getImageUrl())) {
            superIcon.setVisibility(GONE);
            moreLayout.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(specInfo.getValue())) {
                moreView.setVisibility(VISIBLE);
                StatisticsTracker.trackExposure("", "");
                // The listener captures the presenter argument and the specInfo of this bind, so a
                // click opens that spec's value.
                moreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5769, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        StatisticsTracker.trackClick("", "", "");
                        presenter.openLink(specInfo.getValue());
                    }
                });
            } else {
                moreView.setVisibility(GONE);
            }

        } else if ("".equals(specInfo.getImageUrl())) {
            moreLayout.setVisibility(GONE);
            if (specInfo.checked) {
                superIcon.setVisibility(VISIBLE);
            } else {
                superIcon.setVisibility(GONE);
            }
        }

        // A null group list returns before giftContainer is touched, leaving rows from an earlier
        // bind in place; an empty list has the same effect through the size check.
        List<SpecGroupInfo> groups = specInfo.getGroupList();
        if (groups == null) {
            return;
        }

        int groupCount = groups.size();
        if (groupCount > 0 && (giftContainer != null)) {
            // Old groups are removed first, so rebinding the same view does not append a second
            // copy of them.
            giftContainer.removeAllViews();
            for (int i = 0; i < groupCount; i++) {
                // The spec's image URL is passed down because each gift row chooses its styling
                // and click behaviour from it.
                View view = createGroupView(groups.get(i), specInfo.getImageUrl());
                giftContainer.addView(view);
            }
        }
    }


    /**
     * Builds one group: a title coloured by selected (dark when selected, grey otherwise) and a
     * cell container with one createGiftView row per item. A null info returns the bare inflated
     * layout with no title text and no rows.
     */
    private View createGroupView(final SpecGroupInfo info, String imageUrl) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{info, imageUrl}, this, changeQuickRedirect, false, 5767, new Class[]{SpecGroupInfo.class, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        // Inflated with no parent, so the root's layout params are not applied here; the caller
        // attaches the view to giftContainer.
        View view = LayoutInflater.from(context).inflate(R.layout.cmody_promotion_itemthree_cellitem, null);

        LinearLayout cellView = view.findViewById(R.id.ll_promotion_pop_three_cellview);
        TextView titleView = view.findViewById(R.id.tv_promotion_pop_three_item_title);

        if (info != null) {
            titleView.setText(info.getTitle());
            if (info.selected) {
                titleView.setTextColor(ContextCompat.getColor(context, R.color.color_353d44));
            } else {
                titleView.setTextColor(ContextCompat.getColor(context, R.color.color_gray_999999));
            }

            // A null item list and an empty one both give size 0, so no rows are added and no
            // exposure is tracked for that group.
            int size = info.getItems() == null ? 0 : info.getItems().size();
            if (size > 0) {
                cellView.removeAllViews();
                for (int i = 0; i < size; i++) {
                    View giftView = createGiftView(info.getItems().get(i), imageUrl);
                    cellView.addView(giftView);
                }
                // Tracked once per group that has at least one item, not once per row.
                StatisticsTracker.trackExposure("", "");
            }

        }
        return view;
    }

    /**
     * 创建礼品视图
     */
    private View createGiftView(final SpecItemInfo info, String imageUrl) {

        // info must be non-null, since info.value is read without a check.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{info, imageUrl}, this, changeQuickRedirect, false, 5768, new Class[]{SpecItemInfo.class, String.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }

        View view = LayoutInflater.from(context).inflate(R.layout.cmody_ordergift_cellitem, null);

        TextView textView = view.findViewById(R.id.tv_goodsdetail_promotion_ordergift_name);
        ImageView rightIcon = view.findViewById(R.id.iv_promotion_ordergift_right);
        ImageView leftIcon = view.findViewById(R.id.iv_commodity_ordergift_lefticon);

        textView.setText(info.value);

        if ("".equals(imageUrl)) {

            leftIcon.setVisibility(VISIBLE);
            if (info.selected) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_353d44));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_gray_999999));

            }

            // TextUtils.equals handles null: a null info.imageUrl does not equal "", so it takes
            // the else branch, which hides the arrow and clears any listener.
            if (TextUtils.equals("", info.imageUrl)) {
                rightIcon.setVisibility(VISIBLE);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5770, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        StatisticsTracker.trackClick("", "", "");
                        // presenter here is the field, read when the click happens, so it is the
                        // helper stored by the latest bind; info.name goes with an empty first
                        // argument.
                        presenter.openLinkWithVendor("",info.name);
                    }
                });
            } else {
                rightIcon.setVisibility(GONE);
                view.setOnClickListener(null);
            }

        } else if ("".equals(imageUrl)) {
            leftIcon.setVisibility(VISIBLE);
            if (info.selected) {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_353d44));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.color_gray_999999));
            }

            if (TextUtils.equals("", info.imageUrl)) {
                rightIcon.setVisibility(VISIBLE);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5771, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }

                        presenter.openLinkWithVendor("", info.name);
                    }
                });
            } else {
                rightIcon.setVisibility(GONE);
                view.setOnClickListener(null);

            }
        }
        return view;
    }

}
