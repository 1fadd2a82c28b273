/*
 * Shows an incoming message made of an optional product card, rich text and a list of coupons, all
 * decoded from the message JSON by MsgJsonParser. initViews wires the views and places a
 * RelevantCouponAdapter in a vertical RecyclerView that cannot scroll; bindMessage then fills them
 * through bindRelevantCoupons. Tapping a coupon claims it through CouponView, and the result code
 * sets a new status on the coupon. That change is written back into the shared
 * relevantCouponEntity, which is re-serialized into the message and the database. The expand
 * control flips the entity's showAll flag and persists it through the presenter instead.
 */
package com.mivaro.mobile.yunxin.ui.view.message.coupon;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.service.model.GetEbuyCouponResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.activity.adapter.RelevantCouponAdapter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.RelevantCouponEntity;
import com.mivaro.mobile.yunxin.ui.bean.Template2MsgEntity;
import com.mivaro.mobile.yunxin.ui.database.ConversationDao;
import com.mivaro.mobile.yunxin.ui.service.helper.MsgJsonParser;
import com.mivaro.mobile.yunxin.ui.utils.ListUtil2;
import com.mivaro.mobile.yunxin.ui.utils.ViewUtils2;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.message.AvatarMessageView;
import com.mivaro.mobile.yunxin.ui.view.template.CouponView;
import com.mivaro.mobile.yunxin.ui.view.template.ProductItemView;
import com.mivaro.mobile.yunxin.ui.view.textview.EmojiTextView;

import java.util.List;

/**
 * coupon
 */
public class RelevantCouponLeftMessageView extends AvatarMessageView implements View.OnClickListener {

    private EmojiTextView contentText;
    private RelativeLayout couponsLayout;
    private RecyclerView couponsRecyclerView;
    private RelativeLayout ctrlLayout;
    private ImageView ctrlIcon;
    private TextView ctrlText;
    private RelevantCouponAdapter couponAdapter;
    private ProductItemView productView;

    /**
     * Decoded content of the bound message. Status and showAll changes both mutate this object and
     * re-serialize it whole, so a change appears in the stored JSON only if it reaches an object
     * held by this entity.
     */
    private RelevantCouponEntity relevantCouponEntity;

    public RelevantCouponLeftMessageView(Context context) {
        // Passes null attributes, so this view gets no XML-defined attributes.
        super(context, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_chat_relevant_coupon_left_view;
    }

    @Override
    public void initViews() {
        super.initViews();
        productView = findViewById(R.id.product_view);
        contentText = findViewById(R.id.content_tv);
        couponsLayout = findViewById(R.id.recycler_view_layout);
        couponsRecyclerView = findViewById(R.id.coupons_recycler_view);
        ctrlLayout = findViewById(R.id.ctrl_layout);
        ctrlText = findViewById(R.id.ctrl_tv);
        ctrlIcon = findViewById(R.id.ctrl_iv);

        productView.setOnClickListener(this);
        ctrlLayout.setOnClickListener(this);

        couponAdapter = new RelevantCouponAdapter(getContext(), new RelevantCouponAdapter.OnCouponClickListener() {
            @Override
            public void onCouponClick(CouponView view, final Template2MsgEntity.CouponObj coupon) {
                // Ignores taps while no activity is available, because the claim flow and the
                // toasts both use it.
                if(activity == null) {
                    return;
                }
                SuningLog.i("RelevantCouponLeftMessageView", "CouponsClick：" + coupon.getCouponName());
                view.onCouponClick(coupon, activity, new CouponView.CouponActionListener() {
                    @Override
                    public void onCouponReceived(GetEbuyCouponResult result) {
                        String resultCode = result.getResultCode();
                        // Result "0" sets the coupon status to "1" and shows a success toast.
                        // Result "4" or "4003" sets status "2" and shows a sold-out toast. Any
                        // other code only shows the server's message and leaves the status as it
                        // was.
                        if ("0".equals(resultCode)) {
                            updateCouponStatus("1", coupon);
                            activity.displayToast("领取成功,请前往\"我的优惠券\"查看");
                            SuningLog.d("RelevantCouponLeftMessageView", "易购领券成功-> " );
                            // Refreshes every row so that the changed status is redrawn.
                            couponAdapter.notifyDataSetChanged();
                        }  else if ("4".equals(resultCode) || "4003".equals(resultCode)) {
                            updateCouponStatus("2", coupon);
                            activity.displayToast("好遗憾，券被抢光了！");
                            SuningLog.d("RelevantCouponLeftMessageView", "易购领券失败-> " + result.getResultMsg());
                            SuningLog.d("RelevantCouponLeftMessageView", "易购领券失败手机号-> " + result.getMobileNum());
                            couponAdapter.notifyDataSetChanged();
                        }  else {
                            activity.displayToast(result.getResultMsg());
                        }
                    }
                });
            }
        });
        // Vertical scrolling is turned off so the enclosing chat list handles scroll gestures.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(activity){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        couponsRecyclerView.setLayoutManager(mLayoutManager);
        couponsRecyclerView.setAdapter(couponAdapter);
    }

    @Override
    public int[] getMenuItems() {
        // Returns an empty array, so this row offers no menu items.
        return new int[0];
    }

    @Override
    public void bindMessage(SuningBaseActivity activity, MsgEntity message, ConversationEntity conversation, List<MsgEntity> dataList, int pos) {
        super.bindMessage(activity, message, conversation, dataList, pos);
        // Binds only when pos is a valid index in dataList.
        if (message != null && MessageUtils.isIndexValid(dataList,pos)) {
            bindRelevantCoupons(message);
        }
    }

    private void bindRelevantCoupons(MsgEntity message) {
        relevantCouponEntity = MsgJsonParser.decodeRelevantCoupon(message.getMsgContent());
        // When decoding yields null, none of the child views are rebound.
        if (relevantCouponEntity == null) {
            return;
        }

        Template2MsgEntity.ProductObj productObj = relevantCouponEntity.getProductObj();
        if (productObj != null) {
            ViewUtils2.setViewVisibility(productView, View.VISIBLE);
            // Sets the price text size to 16 before the product data is applied.
            productView.setPrrceTextSize(16);
            productView.setData(relevantCouponEntity.getProductObj());
        } else {
            ViewUtils2.setViewVisibility(productView, View.GONE);
        }

        contentText.setStrObjList(relevantCouponEntity.getContent(), presenter);

        couponAdapter.setData(relevantCouponEntity.getCouponList());
        // The coupon area is hidden when the list is empty. The expand control appears only when
        // the adapter holds more coupons than its max count; for example, 5 coupons with a max of
        // 3 shows it, and 3 coupons does not.
        ViewUtils2.setViewVisibility(couponsLayout, ListUtil2.isListEmpty(relevantCouponEntity.getCouponList()) ? View.GONE : View.VISIBLE);
        ViewUtils2.setViewVisibility(ctrlLayout, (couponAdapter.getDataSize() > couponAdapter.getMaxCount())? View.VISIBLE : View.GONE);
        // Restores the expand state stored in the entity, so a rebound row shows the same
        // collapsed or expanded state.
        updateExpandButton(relevantCouponEntity.isShowAll());
    }

    private void updateCouponStatus(String status, Template2MsgEntity.CouponObj couponObj){
        if (message == null || couponObj == null || relevantCouponEntity == null) {
            return;
        }
        // Changes the coupon in place, then serializes the whole entity. The new status lands in
        // the stored JSON only if this coupon object is one of relevantCouponEntity's coupons.
        couponObj.setCouponStatus(status);
        try {
            String content  = new Gson().toJson(relevantCouponEntity);
            message.setMsgContent(content);
            // Saves the new content in the database under this message id as well as in the
            // in-memory message.
            ConversationDao.updateMessageContent(context, content,  "", message.getMsgId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadHeaderImage(SuningBaseActivity activity, MsgEntity message) {
        // Takes the avatar from the conversation's contact URL rather than from the message, with
        // the robot drawable as the placeholder image.
        final String headerImage = conversation.getContactUrl();//联系人头像
        Meteor.with(activity).loadImage(headerImage, header ,R.drawable.ic_conversation_robot);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ctrl_layout) {
            if (couponAdapter == null || relevantCouponEntity == null) {
                return;
            }
            // Inverts the stored flag; the label, icon and adapter are updated only later, through
            // updateExpandButton on rebind.
            updateShowAll(!relevantCouponEntity.isShowAll());
        } else if (id == R.id.product_view) {
            // Checks each link in the chain, so a missing product or event makes the tap do
            // nothing.
            if (relevantCouponEntity == null || relevantCouponEntity.getProductObj() == null || relevantCouponEntity.getProductObj().getEvent() == null) {
                return;
            }
            SuningLog.i("RelevantCouponLeftMessageView", "ProductClickUrl：" + relevantCouponEntity.getProductObj().getEvent());
            presenter.openLink(null, relevantCouponEntity.getProductObj().getEvent(), "");//商品点击跳转
        }
    }

    /**
     * When showAll is true, the control shows the collapse label with an up arrow; otherwise it
     * shows the expand label with a down arrow. It also tells the adapter whether to show all
     * coupons.
     */
    private void updateExpandButton(boolean showAll) {
        if (showAll) {
            ViewUtils2.setTextViewText(ctrlText, "收起");
            ctrlIcon.setImageResource(R.drawable.icon_up_arrow);
        } else {
            ViewUtils2.setTextViewText(ctrlText, "展开");
            ctrlIcon.setImageResource(R.drawable.icon_down_arrow);
        }
        if (couponAdapter != null) {
            couponAdapter.setShowAll(showAll);
        }
    }

    /**
     * Unlike updateCouponStatus, which writes to the database itself, this only stores the flag
     * and hands the message to presenter.updateMessage.
     */
    private void updateShowAll(boolean showAll) {
        if (message == null || relevantCouponEntity == null) {
            return;
        }
        relevantCouponEntity.setShowAll(showAll);
        String newContent = null;
        try {
            newContent = new Gson().toJson(relevantCouponEntity, RelevantCouponEntity.class);
        } catch (Exception e) {
            SuningLog.e("RelevantCouponLeftMessageView", "_fun#updateMessage e = " + e);
        }
        // The flag on the entity is already flipped at this point. If serialization failed, the
        // error is logged and the message content is left unchanged.
        if (!TextUtils.isEmpty(newContent)) {
            message.setMsgContent(newContent);
            presenter.updateMessage(message);
        }
    }

    @Override
    public boolean isLeftSide() {
        // True marks this as an incoming-side message.
        return true;
    }

}
