/*
 * Abstract chat message view that shows one recommended product with one claimable coupon, plus
 * two "more" buttons. initViews must run first: it finds the child views and wires listeners that
 * read the goods, ci, keyword and recommendEntity fields that bindMessage later fills. bindMessage
 * parses the message JSON, keeps only the first goods and its first coupon, fills the product
 * views and hands a CouponActInfoEntity to CouponView. A coupon claim result is written back into
 * the message JSON and the database, the list is refreshed and a type 15 receipt is sent. Each
 * "more" button sends a type 14 message carrying serialized RobotSpecialSendText.
 */
package com.mivaro.mobile.yunxin.ui.view.message.marketing;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.CouponActInfoEntity;
import com.mivaro.mobile.yunxin.ui.bean.MarketingRecommendEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.robot.RobotSpecialSendText;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.LocationUtils;
import com.mivaro.mobile.yunxin.ui.utils.RuntimeUtils;
import com.mivaro.mobile.yunxin.ui.utils.image.ImageLoader2;
import com.mivaro.mobile.yunxin.ui.utils.common.DimenUtils2;
import com.mivaro.mobile.yunxin.ui.utils.common.StringUtils2;
import com.mivaro.mobile.yunxin.ui.view.message.SendStatusMessageView;
import com.mivaro.mobile.yunxin.ui.view.template.CouponView;
import com.mivaro.mobile.yunxin.ui.view.template.GoodsRatingView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品推荐消息
 */
public abstract class MarketingGoodsView extends SendStatusMessageView {

    private TextView nameView, descView;
    private GoodsRatingView ratingView;
    private TextView priceView;
    private ImageView imageView;
    private CouponView couponView;
    private TextView moreCouponView, moreGoodsView;
    private ViewGroup goodsLayout, wholeLayout;
    /**
     * Parsed content of the currently bound message; updateCouponState edits it in place and
     * serializes it again.
     */
    private MarketingRecommendEntity recommendEntity;
    /**
     * First entry of recommendEntity's goods list, replaced on each bind that passes the goods and
     * coupon checks.
     */
    private MarketingRecommendEntity.RecommendGoods goods;
    /**
     * Protected so that subclasses can restyle the coupon block after binding.
     */
    protected LinearLayout couponLayout;
    /**
     * Copied from recommendEntity on each full bind; only the more-coupon listener sends them.
     */
    private String ci, keyword;
    public static ChangeQuickRedirect changeQuickRedirect;

    public MarketingGoodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // A Robust patch that supports this call replaces the whole body, including the listener
        // wiring below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        couponLayout = findViewById(R.id.goods_with_coupon_layout);
        imageView = findViewById(R.id.iv_goods_img);
        nameView = findViewById(R.id.tv_goods_name);
        ratingView = findViewById(R.id.grv_goods_rating);
        priceView = findViewById(R.id.tv_goods_price);
        descView = findViewById(R.id.tv_goods_desc);
        couponView = findViewById(R.id.goods_coupon);
        moreCouponView = findViewById(R.id.more_coupon);
        moreGoodsView = findViewById(R.id.more_goods);
        goodsLayout = findViewById(R.id.goods_layout);
        wholeLayout = findViewById(R.id.whole_layout);
        // The request uses the button's label as text, along with product, store, group and city
        // ids, and is tagged subMsgType "1".
        moreGoodsView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25368, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RobotSpecialSendText sendMsgEntity = new RobotSpecialSendText();
                sendMsgEntity.setText(moreGoodsView.getText().toString());
                Map<String, String> sendTextMap = new HashMap<>();
                sendTextMap.put("productId", StringUtils2.defaultIfEmpty(goods.getPartnumber()));
                sendTextMap.put("storeId", StringUtils2.defaultIfEmpty(goods.getSalesCode()));
                sendTextMap.put("threeGroupId", StringUtils2.defaultIfEmpty(goods.getThreeGroupId()));
                sendTextMap.put("cityId", StringUtils2.defaultIfEmpty(LocationUtils.getCityCode(activity)));
                sendTextMap.put("subMsgType", "1");
                sendMsgEntity.setSendText(sendTextMap);
                // If Gson throws, the empty string is still logged and sent.
                String moreCoupon = "";
                try {
                    moreCoupon = new Gson().toJson(sendMsgEntity, RobotSpecialSendText.class);
                } catch (Exception e) {
                }
                SuningLog.i("BaseSingleChatMainGoods", "moreCoupon = " + moreCoupon);
                if (null != presenter) {
                    // Both "more" buttons send type 14; the receiver can only tell them apart by
                    // subMsgType in the map.
                    presenter.sendFileMessage(14, moreCoupon, null, null);
                }
            }
        });
        // The request uses this button's label as text, along with product and store ids, client
        // type, app version, keyword and ci, and is tagged subMsgType "2".
        moreCouponView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 25369, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                RobotSpecialSendText sendMsgEntity = new RobotSpecialSendText();
                sendMsgEntity.setText(moreCouponView.getText().toString());
                Map<String, String> sendTextMap = new HashMap<>();
                sendTextMap.put("productId", StringUtils2.defaultIfEmpty(goods.getPartnumber()));
                sendTextMap.put("storeId", StringUtils2.defaultIfEmpty(goods.getSalesCode()));
                sendTextMap.put("clientType", "android");
                sendTextMap.put("versionNo", StringUtils2.defaultIfEmpty(RuntimeUtils.getAppVersion()));
                sendTextMap.put("keyword", StringUtils2.defaultIfEmpty(keyword));
                sendTextMap.put("ci", StringUtils2.defaultIfEmpty(ci));
                sendTextMap.put("subMsgType", "2");
                sendMsgEntity.setSendText(sendTextMap);
                String moreGoods = "";
                try {
                    moreGoods = new Gson().toJson(sendMsgEntity, RobotSpecialSendText.class);
                } catch (Exception e) {
                }
                SuningLog.i("BaseSingleChatMainGoods", "moreGoods = " + moreGoods);
                if (null != presenter) {
                    presenter.sendFileMessage(14, moreGoods, null, null);
                }
            }
        });
        couponView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25370, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // These are snapshots of the current bind. The claim result arrives later, and by
                // then bindMessage may have repointed the fields at another message, so the
                // snapshots make the result update the message that was clicked.
                final MsgEntity clickedMessage = message;
                final MarketingRecommendEntity clickedEntity = recommendEntity;
                final MarketingRecommendEntity.RecommendGoods clickedGoods = goods;
                couponView.onCouponClick(activity, new CouponView.CouponActionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onCouponReceived(GetEbuyCouponResult result) {
                        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 25371, new Class[]{GetEbuyCouponResult.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // 反馈优惠券领取信息
                        String resultCodeStr = result.getResultCode();
                        // Code "0" sets the coupon state to "1". Codes "4" and "4003" set it to
                        // "2". Both of these refresh the list. Any other code only shows the
                        // server message and leaves the stored state unchanged. For example,
                        // "4003" produces state "2" and the sold-out toast.
                        if ("0".equals(resultCodeStr)) {
                            updateCouponState(clickedMessage, clickedEntity, clickedGoods, "1");
                            presenter.refreshList();
                            activity.displayToast("领取成功,请前往\"我的优惠券\"查看");
                            SuningLog.d("BaseSingleChatMainGoods", "易购领券成功-> ");
                        } else if ("4".equals(resultCodeStr) || "4003".equals(resultCodeStr)) {
                            updateCouponState(clickedMessage, clickedEntity, clickedGoods, "2");
                            presenter.refreshList();
                            activity.displayToast("好遗憾，券被抢光了！");
                            SuningLog.d("BaseSingleChatMainGoods", "易购领券失败-> " + result.getResultMsg());
                            SuningLog.d("BaseSingleChatMainGoods", "易购领券失败手机号-> " + result.getMobileNum());
                        } else {
                            activity.displayToast(result.getResultMsg());
                        }
                        // A receipt goes out for every outcome, including codes that left the
                        // state unchanged.
                        sendCouponResult(clickedGoods, resultCodeStr, result.getResultMsg());
                    }
                });
            }
        });
        goodsLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 25372, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // goods is null until a bind has passed the content checks, and activity is null
                // until the parent has bound a message; a tap before that does nothing.
                if (null != activity && null != goods) {
                    ActivityJumpUtils.openGoodsDetail(activity.activity, goods.getGoodsUrl());
                }
            }
        });
    }

    /**
     * Builds a type 15 receipt from the result and the first coupon of the given goods. The
     * coupon name and rule stay empty when there is no goods or no coupon.
     */
    private void sendCouponResult(MarketingRecommendEntity.RecommendGoods goods, String resultCodeStr, String errorMsg) {
        // Only code "0" counts as success, so "4" and "4003" are reported as failures in the
        // receipt.
        boolean isSuccess = "0".equals(resultCodeStr);
        String couponName = "", couponRuleDesc = "";
        if (null != goods && null != goods.getCouponList() && !goods.getCouponList().isEmpty()) {
            MarketingRecommendEntity.RecommendGoods.RecommendCoupon couponObj = goods.getCouponList().get(0);
            couponName = couponObj.getCouponName();
            couponRuleDesc = couponObj.getCouponUsageRule();
        }
        String couponResult = MsgJsonParser.buildCouponReceipt(isSuccess, resultCodeStr, errorMsg, couponName, couponRuleDesc);
        if (null != presenter) {
            presenter.sendFileMessage(15, couponResult, null, null);
        }
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity msgEntity, ConversationEntity entity, List<MsgEntity> msgEntityList, int position) {
        // A supported Robust patch replaces the entire bind, including the parent's bind.
        if (PatchProxy.proxy(new Object[]{activity, msgEntity, entity, msgEntityList, new Integer(position)}, this, changeQuickRedirect, false, 25364, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(activity, msgEntity, entity, msgEntityList, position);
        // After a null message, and also after a parse failure, goods, ci and keyword keep the
        // values from the previous bind.
        if (null == msgEntity) {
            return;
        }
        try {
            // Malformed JSON throws inside Gson and is caught here; a null content string makes
            // Gson return null. Either way, the check below hides the view.
            recommendEntity = new Gson().fromJson(msgEntity.getMsgContent(), MarketingRecommendEntity.class);
        } catch (Exception e) {
            recommendEntity = null;
            SuningLog.e("BaseSingleChatMainGoods", "#fun_showMessage:MarketingRecommendEntity parse error = " + e.getMessage());
        }

        // Shown only when there is at least one goods entry and its first coupon list is
        // non-empty. Example: content with "goods": [] is hidden, and so is a first goods entry
        // whose coupon list is empty.
        if (null == recommendEntity || null == recommendEntity.getGoods() || recommendEntity.getGoods().isEmpty()
                || null == recommendEntity.getGoods().get(0).getCouponList() || recommendEntity.getGoods().get(0).getCouponList().isEmpty()) {
            hideWholeLayout();
            return;
        }
        // Made visible again because this view may be reused after an earlier bind hid it.
        if (wholeLayout != null) {
            wholeLayout.setVisibility(View.VISIBLE);
        }
        goods = recommendEntity.getGoods().get(0);
        ci = recommendEntity.getCi();
        keyword = recommendEntity.getKeyword();
        bindGoods(goods);
        // Later coupons, and goods after the first, are never shown.
        MarketingRecommendEntity.RecommendGoods.RecommendCoupon coupon = goods.getCouponList().get(0);
        // Field names differ between the two models. The usage rule goes into the promotion label,
        // and the activity key goes into the activity secret key.
        CouponActInfoEntity couponEntity = new CouponActInfoEntity();
        couponEntity.setPreferentialType(coupon.getCouponValueType());
        couponEntity.setCouponRuleName(coupon.getCouponName());
        couponEntity.setPromotionLabel(coupon.getCouponUsageRule());
        couponEntity.setCouponValue(coupon.getCouponValue());
        couponEntity.setCouponStartTime(coupon.getCouponRuleStartTime());
        couponEntity.setCouponEndTime(coupon.getCouponRuleEndTime());
        couponEntity.setCouponType(coupon.getCouponType());
        couponEntity.setCouponState(coupon.getCouponState());
        couponEntity.setActivityId(coupon.getActivityId());
        couponEntity.setActivitySecretKey(coupon.getActivityKey());
        couponView.bindActInfo(couponEntity);
    }

    /**
     * Marks the first coupon with the new state, serializes the whole recommendation, and stores
     * the JSON both on the in-memory message and in the database by message id. A later bind of
     * the same message then parses the new state.
     */
    private void updateCouponState(MsgEntity message, MarketingRecommendEntity recommendEntity, MarketingRecommendEntity.RecommendGoods goods, String state) {
        if (message != null && goods != null && goods.getCouponList() != null && goods.getCouponList().get(0) != null && message != null && recommendEntity != null) {
            goods.getCouponList().get(0).setCouponState(state);
            String currentData = "";
            try {
                // If serialization throws, the empty string is what gets stored on the message and
                // in the database.
                currentData = new Gson().toJson(recommendEntity);
            } catch (Exception e) {
                e.printStackTrace();
            }
            message.setMsgContent(currentData);
            ConversationDao.updateMessageContent(context, currentData, "", message.getMsgId());
        }
    }

    private void hideWholeLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (wholeLayout != null) {
            wholeLayout.setVisibility(View.GONE);
        }
    }

    private void bindGoods(MarketingRecommendEntity.RecommendGoods goods) {
        if (PatchProxy.proxy(new Object[]{goods}, this, changeQuickRedirect, false, 25367, new Class[]{MarketingRecommendEntity.RecommendGoods.class}, Void.TYPE).isSupported) {
            return;
        }
        // Without an activity nothing is filled in, and views keep whatever an earlier bind set.
        if (null == goods || null == activity) {
            return;
        }
        nameView.setText(goods.getGoodsName());
        if (TextUtils.isEmpty(goods.getGoodsDesc())) {
            // INVISIBLE rather than GONE keeps the description's space, so the layout height stays
            // the same.
            descView.setVisibility(View.INVISIBLE);
        } else {
            descView.setVisibility(View.VISIBLE);
            descView.setText(goods.getGoodsDesc());
        }
        ImageLoader2.loadImage(context, imageView, goods.getGoodsImg(), R.drawable.default_background_small);
        // 拼接价格，中间价格跟其他不一样大小
        String price = StringUtils2.fixDecimalPlaces(goods.getGoodsPrice(), true);
        String priceStr = getContext().getString(R.string.order_check_total_price, price);
        SpannableString spannableString = new SpannableString(priceStr);
        // The span covers characters 1 through length minus 3 and leaves the first character and
        // the last two at the normal size. For an 8-character string, end is 6, so indices 1 to 5
        // are drawn at 16sp. The string needs at least three characters for this range to be
        // valid.
        spannableString.setSpan(new AbsoluteSizeSpan(DimenUtils2.sp2px(context, 16)),
                1, priceStr.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceView.setText(spannableString);
    }
}
