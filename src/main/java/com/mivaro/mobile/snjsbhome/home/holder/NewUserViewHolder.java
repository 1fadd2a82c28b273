/*
 * Binds the new-user row of the home list. First it decides, from login state and a per-customer
 * preference, whether the row is collapsed to zero height. Then it fills four product tiles from
 * the first four entries of the bean's enroll list. bind sets the row sizing and background colour
 * and hands each tile to bindCashOut, which loads the image, picks a price or sold-out label,
 * reports an exposure and wires a click. Every tile and the row itself report under the same
 * module id and route to the bean's one link URL. Only the position string differs: "1" to "4" for
 * the tiles and "10" for the row.
 */
package com.mivaro.mobile.snjsbhome.home.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.home.bean.JsbHomeNewUserBean;
import com.mivaro.mobile.snjsbhome.model.JsbHomeEnrolls;
import com.mivaro.mobile.snjsbhome.util.JsbHomeRouterUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;
import com.mivaro.service.ebuy.utils.DimenUtils;

import java.util.HashMap;

/**
 *
 * 新人专享
 *
 */
public class NewUserViewHolder extends RecyclerView.ViewHolder {

    /**
     * Item view whose layout params bind replaces to collapse or expand the row, and which gets
     * the row-level click listener.
     */
    private View rootView;
    /**
     * 新人区背景视图
     */
    private View newUserTopView;
    /**
     * 商品父视图1
     */
    private ViewGroup cashOut1Layout;
    /**
     * 商品图1
     */
    private RoundImageView cashOut1Image;
    /**
     * 商品价格1
     */
    private TextView cashOut1Text;
    /**
     * 商品父视图2
     */
    private ViewGroup cashOut2Layout;
    /**
     * 商品图2
     */
    private RoundImageView cashOut2Image;
    /**
     * 商品价格2
     */
    private TextView cashOut2Text;
    /**
     * 商品父视图3
     */
    private ViewGroup cashOut3Layout;
    /**
     * 商品图3
     */
    private RoundImageView cashOut3Image;
    /**
     * 商品价格3
     */
    private TextView cashOut3Text;
    /**
     * 商品父视图4
     */
    private ViewGroup cashOut4Layout;
    /**
     * 商品图4
     */
    private RoundImageView cashOut4Image;
    /**
     * 商品价格4
     */
    private TextView cashOut4Text;

    /**
     * Looks up all tile views once by id. bind and bindCashOut call methods on each of them
     * without null checks, so the inflated layout must contain every id.
     */
    public NewUserViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        newUserTopView = itemView.findViewById(R.id.jsb_home_v_new_user_top);
        ImageView newUserBottomImage = itemView.findViewById(R.id.jsb_home_img_cash_out_more);
        cashOut1Layout = itemView.findViewById(R.id.jsb_home_layout_cash_out_1);
        cashOut1Image = itemView.findViewById(R.id.jsb_home_img_cash_out_1);
        cashOut1Text = itemView.findViewById(R.id.jsb_home_txt_cash_out_1);
        cashOut2Layout = itemView.findViewById(R.id.jsb_home_layout_cash_out_2);
        cashOut2Image = itemView.findViewById(R.id.jsb_home_img_cash_out_2);
        cashOut2Text = itemView.findViewById(R.id.jsb_home_txt_cash_out_2);
        cashOut3Layout = itemView.findViewById(R.id.jsb_home_layout_cash_out_3);
        cashOut3Image = itemView.findViewById(R.id.jsb_home_img_cash_out_3);
        cashOut3Text = itemView.findViewById(R.id.jsb_home_txt_cash_out_3);
        cashOut4Layout = itemView.findViewById(R.id.jsb_home_layout_cash_out_4);
        cashOut4Image = itemView.findViewById(R.id.jsb_home_img_cash_out_4);
        cashOut4Text = itemView.findViewById(R.id.jsb_home_txt_cash_out_4);
    }

    public void bind(final SuningBaseActivity activity, final JsbHomeNewUserBean newUser, int tabColor) {
        // With no user service the customer number is empty, so the preference key is just the
        // suffix.
        String custNum = activity.getUserService() != null ? activity.getUserService().getLoginCustNum() : "";
        String custNumKey = custNum + "_jsb_home_is_new_user";
        // The default "1" treats a customer with no stored flag as new, so the row stays visible.
        String isNewUserStr = SuningSP.getInstance().getPreferencesVal(custNumKey, "1");
        RecyclerView.LayoutParams lp;
        // Only a logged-in customer whose flag is something other than "1" gets a zero-height row.
        // Logged-out users always get wrap-content height. The params are set on every bind
        // because holders are recycled, and a collapse from an earlier bind must be undone.
        if(activity.isLogin() && !"1".equals(isNewUserStr)) {
            lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, 0);
            rootView.setLayoutParams(lp);
        } else {
            lp = new RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            rootView.setLayoutParams(lp);
        }
        // Sizing is applied before this check. A null bean or one with fewer than four entries
        // keeps the height just chosen, but the tiles keep whatever an earlier bind put in them.
        // Entries after the fourth are never shown.
        if(null == newUser || null == newUser.newerVipEnrolls || newUser.newerVipEnrolls.size() < 4) {
            return;
        }
        // The caller supplies the top background colour; it is applied only when the data is
        // complete.
        newUserTopView.setBackgroundColor(tabColor);
        JsbHomeEnrolls.EnrollsBean enroll1 = newUser.newerVipEnrolls.get(0);
        bindCashOut(activity, cashOut1Layout, cashOut1Image, cashOut1Text, enroll1, newUser.modID,
                "1", newUser.linkUrl);
        JsbHomeEnrolls.EnrollsBean enroll2 = newUser.newerVipEnrolls.get(1);
        bindCashOut(activity, cashOut2Layout, cashOut2Image, cashOut2Text, enroll2, newUser.modID,
                "2", newUser.linkUrl);
        JsbHomeEnrolls.EnrollsBean enroll3 = newUser.newerVipEnrolls.get(2);
        bindCashOut(activity, cashOut3Layout, cashOut3Image, cashOut3Text, enroll3, newUser.modID,
                "3", newUser.linkUrl);
        JsbHomeEnrolls.EnrollsBean enroll4 = newUser.newerVipEnrolls.get(3);
        bindCashOut(activity, cashOut4Layout, cashOut4Image, cashOut4Text, enroll4, newUser.modID,
                "4", newUser.linkUrl);
        // Exposure for the whole row, reported on every successful bind with position "10".
        HashMap<String, String> exposureExtendMap = new HashMap<>();
        exposureExtendMap.put("targeturl", newUser.linkUrl);
        JsbHomeStatisticUtil.snpmExposureForNormalExtend(JsbHomeStatisticUtil.pageCodeJsbHome, newUser.modID,
                "10", exposureExtendMap);
        // A tap on the row outside the tiles reports a click at position "10" and opens the same
        // link URL as the tiles.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> clickExtendMap = new HashMap<>();
                clickExtendMap.put("targeturl", newUser.linkUrl);
                JsbHomeStatisticUtil.setSPMClickForNormalExtend(JsbHomeStatisticUtil.pageCodeJsbHome, newUser.modID,
                        "10", clickExtendMap);
                JsbHomeRouterUtil.toWapAfterRouter(activity, newUser.linkUrl);
            }
        });
    }

    /**
     * Fills one tile. The position string is used only for statistics, and every tile opens the
     * same linkUrl whatever its product.
     */
    private void bindCashOut(final SuningBaseActivity activity, ViewGroup cashOutLayout, RoundImageView cashOutImage,
                            TextView cashOutText, final JsbHomeEnrolls.EnrollsBean enrollsBean, final String modId,
                             final String position, final String linkUrl) {
        // The corner radius is 3dp converted to pixels for the screen density. Round type 2 is
        // passed to RoundImageView unchanged.
        cashOutImage.setRoundRadius(DimenUtils.dip2px(activity, 3));
        cashOutImage.setRoundType(2);
        // The drawable is given to the image loader as this tile's default image.
        Meteor.with(activity).loadImage(enrollsBean.actPic, cashOutImage, R.drawable.jsb_home_bg_prod_floor_new_user);
        boolean hasStock = false;
        // Stock counts only when hasStockAmount is exactly 1; any other value shows the sold-out
        // label.
        if(enrollsBean.hasStockAmount == 1) {
            hasStock = true;
        }
        //有商品价格
        boolean hasProductPrice = true;
        //库存状态有效
        boolean isVaildInvStatus = true;
        // When channelPrice is null both flags stay true, so only the stock flag and viewPrice
        // decide. Otherwise an empty promotionPrice, or an invStatus other than "1" or "4", marks
        // the tile sold out. Example: hasStockAmount 1, invStatus "4", promotionPrice "9.9" and
        // viewPrice "8.8" show "¥8.8". The amount shown is viewPrice, not promotionPrice.
        if(null != enrollsBean.channelPrice) {
            hasProductPrice = !TextUtils.isEmpty(enrollsBean.channelPrice.promotionPrice);
            if("1".equals(enrollsBean.channelPrice.invStatus) || "4".equals(enrollsBean.channelPrice.invStatus)) {
                isVaildInvStatus = true;
            } else {
                isVaildInvStatus = false;
            }
        }
        // A purchasable tile shows the price in red. Anything else shows the sold-out string in
        // grey, and the colour is reset each time because the view may be recycled.
        if(hasStock && hasProductPrice && isVaildInvStatus && !TextUtils.isEmpty(enrollsBean.viewPrice)) {
            cashOutText.setTextColor(activity.getResources().getColor(R.color.jsb_home_color_f03426));
            cashOutText.setText("¥" + enrollsBean.viewPrice);
        } else {
            cashOutText.setTextColor(activity.getResources().getColor(R.color.color_999999));
            cashOutText.setText(R.string.jsb_home_product_sold_out);
        }
        final String pageCode = JsbHomeStatisticUtil.pageCodeJsbHome;
        HashMap<String, String> extend = new HashMap<>();
        extend.put("targeturl", linkUrl);
        // One exposure per tile on every bind, under that tile's position.
        JsbHomeStatisticUtil.snpmExposureForNormalExtend(pageCode, modId, position, extend);
        // Each tile's click reports its own position and then routes to the shared link URL.
        cashOutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> clickExtendMap = new HashMap<>();
                clickExtendMap.put("targeturl", linkUrl);
                JsbHomeStatisticUtil.setSPMClickForNormalExtend(JsbHomeStatisticUtil.pageCodeJsbHome, modId, position, clickExtendMap);
                JsbHomeRouterUtil.toWapAfterRouter(activity, linkUrl);
            }
        });
    }
}
