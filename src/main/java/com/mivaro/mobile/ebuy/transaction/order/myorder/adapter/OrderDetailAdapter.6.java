package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSPopupWindow;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.logistics.LogisticsDetailNewInfo2Activity;
import com.mivaro.mobile.ebuy.transaction.order.myorder.commbtn.CommBtnAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.CarriageAndInsuranceViewNew;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.LeasePhoneView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.MultistageListView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderButton;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderCardView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.RentInfoView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderCardModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.OrderStoreInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ReceiveInfoModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ReviewGiftModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.TSOrderDetailDrawModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.service.ebuy.utils.DimenUtils;
import java.util.List;

// Binds the order detail rows: product buttons, coupons, store info and popups.
public class OrderDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private OrderDetailModel orderDetail;
    private CommBtnCallback commBtnCallback;
    private OnButtonClickListener listener;
    private String serviceHotline = "";
    private List<TSOrderDetailDrawModel> drawModels;
    private Context context;
    private LayoutInflater inflater;
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface AdapterListener {}

    public interface CommBtnCallback extends CommonCallback<CommBtnModel,VendorProductModel>{
        void onButtonClick(CommBtnModel btn, VendorProductModel product);
    }

    public static class IdCardViewHolder extends ItemVisibilityHolder {
        public ImageView cerNameIcon;
        public TextView userNameText;
        public TextView userIdCard;
        public RelativeLayout userIdCardLayout;
        public TextView hwgCerTip;

        public IdCardViewHolder(View view) {
            super(view);
            cerNameIcon = view.findViewById(R.id.image_cer_name_icon);
            userNameText = view.findViewById(R.id.text_order_user_name);
            userIdCard = view.findViewById(R.id.text_user_id_card);
            userIdCardLayout = view.findViewById(R.id.relative_user_id_card);
            hwgCerTip = view.findViewById(R.id.text_hwg_cer_tip);
        }
    }

    public static class RowMoreViewHolder extends ItemVisibilityHolder {
        public LinearLayout rowMoreLayout;
        public View rowMoreLeftIcon;
        public TextView rowMoreTopContent;
        public TextView rowMoreBottomContent;
        public View rowMoreRightArrow;
        public TextView rowMoreRightDes;

        public RowMoreViewHolder(View view) {
            super(view);
            rowMoreLayout = view.findViewById(R.id.linear_image_row_more);
            rowMoreLeftIcon = view.findViewById(R.id.view_row_more_left_icon);
            rowMoreTopContent = view.findViewById(R.id.text_image_row_more_top_content);
            rowMoreBottomContent = view.findViewById(R.id.text_image_row_more_bottom_content);
            rowMoreRightArrow = view.findViewById(R.id.view_row_more_right_arrow);
            rowMoreRightDes = view.findViewById(R.id.text_row_more_right_des);
        }
    }

    public static class BackCouponHolder extends ItemVisibilityHolder {
        public TextView couponTipText;
        public Button couponSeeButton;
        public RelativeLayout couponBackLayout;

        public BackCouponHolder(View view) {
            super(view);
            couponTipText = view.findViewById(R.id.text_back_coupon_tip);
            couponSeeButton = view.findViewById(R.id.btn_coupon_see);
            couponBackLayout = view.findViewById(R.id.relative_coupon_back);
        }
    }

    public static class CarriageViewHolder extends ItemVisibilityHolder {
        public CarriageAndInsuranceViewNew carriageInsuranceView;
        public MultistageListView multistageList;
        public LeasePhoneView leasePhoneView;
        public RentInfoView rentInfoView;
        public View shopBottomView;

        public CarriageViewHolder(View view) {
            super(view);
            carriageInsuranceView = view.findViewById(R.id.view_carriage_insurance);
            multistageList = view.findViewById(R.id.view_multistage);
            leasePhoneView = view.findViewById(R.id.view_lease);
            rentInfoView = view.findViewById(R.id.view_rent);
            shopBottomView = view.findViewById(R.id.view_shop_bottom);
        }
    }

    private void bindValidity(DetailViewHolder holder, VendorProductModel product) {
        if (PatchProxy.proxy(new Object[]{holder, product}, this, changeQuickRedirect, false, 12706, new Class[]{DetailViewHolder.class, VendorProductModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(product.getServiceStartTime()) && !TextUtils.isEmpty(product.getServiceEndTime())) {
            holder.serverDataTime.setText(context.getString(R.string.ts_order_term_of_validity_, product.getServiceStartTime(), product.getServiceEndTime()));
            holder.serverDataTime.setVisibility(View.VISIBLE);
        } else {
            holder.serverDataTime.setVisibility(View.GONE);
        }
    }

    private void bindReviewGift(VendorProductModel product, DetailViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{product, holder}, this, changeQuickRedirect, false, 12707, new Class[]{VendorProductModel.class, DetailViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        ReviewGiftModel reviewGift = product.getReviewGiftInfo();
        if (reviewGift != null) {
            holder.reviewGiftLayout.setVisibility(View.VISIBLE);
            holder.reviewGiftIcon.setRoundRadius(DimenUtils.dip2px(context, 6));
            Meteor.with(context).loadImage("review_gift", holder.reviewGiftIcon,R.drawable.ts_order_review_gift);
            holder.reviewGiftName.setText(reviewGift.getEvaluationGiftName());
            StringBuilder pricesb = new StringBuilder();

            if (!TextUtils.isEmpty(reviewGift.getEvaluationGiftPrice())) {
                String priceStr = pricesb.append(context.getString(R.string.char_renminbi)).append(OrderActionHelper.formatPrice(reviewGift.getEvaluationGiftPrice())).toString();
                SpannableString priceTextString = TSCommonUtil.setPriceTextSize(priceStr, DimenUtils.sp2px(context, 15));
                holder.reviewGiftPrice.setText(priceTextString);
                holder.reviewGiftPrice.setVisibility(View.VISIBLE);
            } else {
                holder.reviewGiftPrice.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(reviewGift.getEvaluationGiftAmount())) {
                holder.reviewGiftQuantity.setText(context.getString(R.string.cart1_num_prefix_X_1, TSCommonUtil.formateNum(reviewGift.getEvaluationGiftAmount())));
            } else {
                holder.reviewGiftQuantity.setText("");
            }
            if ("1".equals(reviewGift.getShowGiftLogisticFalg())) {
                holder.reviewGiftLogistics.setVisibility(View.VISIBLE);
                holder.reviewGiftLogistics.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12747, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.putExtra("orderId", orderDetail.getOrderId());
                        intent.putExtra("vendorCode", orderDetail.getVendorCode());
                        intent.putExtra("", product.getOmsItemId());
                        intent.putExtra("pageInfoTaskFlag", "review_gift");
                        intent.setClass(context, LogisticsDetailNewInfo2Activity.class);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.reviewGiftLogistics.setVisibility(View.GONE);
            }

        } else {
            holder.reviewGiftLayout.setVisibility(View.GONE);
        }
    }

    private void bindButtons(VendorProductModel product, DetailViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{product, holder}, this, changeQuickRedirect, false, 12708, new Class[]{VendorProductModel.class, DetailViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (product.getItemBtnList() != null && product.getItemBtnList().size() > 0) {
            holder.btnLayout.setVisibility(View.VISIBLE);
            int btnSize = product.getItemBtnList().size();
            for (int i = 0; i < holder.buttons.size(); i++) {
                holder.buttons.get(i).setVisibility(View.INVISIBLE);
            }
            if (btnSize <= 4) {
                for (int i = 0; i < btnSize; i++) {
                    final CommBtnModel btn = product.getItemBtnList().get(i);
                    holder.buttons.get(i).setText(btn.getBtnName());
                    holder.buttons.get(i).setVisibility(View.VISIBLE);
                    styleButton(btn.getColorType(), holder.buttons.get(i));
                    bindButtonLeftImage(btn, holder, i);
                }
            } else {
                for (int i = 0; i < 4; i++) {
                    holder.buttons.get(i).setVisibility(View.VISIBLE);
                    final CommBtnModel btn = product.getItemBtnList().get(i);
                    if (i == 3) {//按钮超过4个，第四个作为更多按钮
                        holder.buttons.get(i).setText(R.string.order_list_more);
                        styleButton(btn.getColorType(), holder.buttons.get(i));
                    } else {
                        holder.buttons.get(i).setText(btn.getBtnName());
                        styleButton(btn.getColorType(), holder.buttons.get(i));
                        bindButtonLeftImage(btn, holder, i);
                    }
                }
            }
            for (int i = 0; i < holder.buttons.size(); i++) {
                final int finalIndex = i;
                holder.buttons.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12749, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (btnSize <= 4) {
                            if (commBtnCallback != null) {
                                commBtnCallback.onButtonClick(product.getItemBtnList().get(finalIndex), product);
                            }
                        } else {
                            if (finalIndex == 3) {
                                showMorePopup(product, holder.buttons);
                            } else {
                                if (commBtnCallback != null) {
                                    commBtnCallback.onButtonClick(product.getItemBtnList().get(finalIndex), product);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            holder.btnLayout.setVisibility(View.GONE);
        }
    }

    private void bindButtonLeftImage(CommBtnModel btn, DetailViewHolder holder, int index) {
        if (PatchProxy.proxy(new Object[]{btn, holder, new Integer(index)}, this, changeQuickRedirect, false, 12709, new Class[]{CommBtnModel.class, DetailViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //按钮类型29显示左侧角标
        if (29 == TSCommonUtil.parserInt(btn.getBtnType())) {
            holder.buttons.get(index).setLeftImage(R.drawable.ts_order_btn_hui);
            holder.buttons.get(index).setLeftImageVisible(true);
        } else {
            holder.buttons.get(index).setLeftImageVisible(false);
        }
    }

    private void styleButton(String colorType, Button button) {
        if (PatchProxy.proxy(new Object[]{colorType, button}, this, changeQuickRedirect, false, 12710, new Class[]{String.class, Button.class}, Void.TYPE).isSupported) {
            return;
        }
        if ("0".equals(colorType)) {
            button.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_cccccc);
            button.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
        } else if ("1".equals(colorType)) {
            button.setBackgroundResource(R.drawable.ts_order_radius_30_f03426);
            button.setTextColor(ContextCompat.getColor(context, R.color.white));
        } else {
            button.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_f03426);
            button.setTextColor(ContextCompat.getColor(context, R.color.color_F03426));
        }
    }

    private void showMorePopup(final VendorProductModel product, List<OrderButton> buttons) {
        if (PatchProxy.proxy(new Object[]{product, buttons}, this, changeQuickRedirect, false, 12711, new Class[]{VendorProductModel.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        final TSPopupWindow popupWindow = new TSPopupWindow(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), R.drawable.translucent_background2)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        View view = LayoutInflater.from(context).inflate(R.layout.ts_order_layout_order_more_pop, null);
        ListView listView = view.findViewById(R.id.lv_btns);
        List<CommBtnModel> moreBtns = product.getItemBtnList().subList(3, product.getItemBtnList().size());
        CommBtnAdapter adapter = new CommBtnAdapter(LayoutInflater.from(context), moreBtns);
        adapter.setClickListener(new CommBtnAdapter.OnCommBtnClickListener() {
            @Override
            public void onButtonClick(CommBtnModel btn) {
                if (PatchProxy.proxy(new Object[]{btn}, this, changeQuickRedirect, false, 12750, new Class[]{CommBtnModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (commBtnCallback != null) {
                    commBtnCallback.onButtonClick(btn, product);
                }
                popupWindow.dismiss();
            }
        });
        listView.setAdapter(adapter);
        view.measure(0, 0);
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        popupWindow.setContentView(view);
        int[] location = new int[2];
        buttons.get(3).getLocationOnScreen(location);
        //在第四个按钮上显示,在第四个按钮中心点，和弹出内容宽度一半对其
        popupWindow.showAtLocation(buttons.get(3), Gravity.NO_GRAVITY, location[0] + buttons.get(3).getWidth() / 2 - width / 2, location[1] - height);
    }


    public void setClickCallback(CommBtnCallback callback) {
        commBtnCallback = callback;
    }


    private void bindServiceCards(VendorProductModel product, DetailViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{product, holder}, this, changeQuickRedirect, false, 12712, new Class[]{VendorProductModel.class, DetailViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        List<OrderCardModel> serviceCards = product.getServiceCardList();
        if (serviceCards != null && serviceCards.size() > 0) {
            holder.cardLayout.setVisibility(View.VISIBLE);
            holder.cardLayout.removeAllViews();
            for (int i = 0; i < serviceCards.size(); i++) {
                OrderCardView view = new OrderCardView(context, serviceCards.get(i));
                holder.cardLayout.addView(view);
            }
        } else {
            holder.cardLayout.setVisibility(View.GONE);
        }
    }

    private void bindExtraInfo(CarriageViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12713, new Class[]{CarriageViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.carriageInsuranceView.setInsurances(orderDetail.getInsuranceInfoList(), "1");
        if (orderDetail.getPeriodInfo() != null) {
            holder.multistageList.setVisibility(View.VISIBLE);
            holder.multistageList.updateView(orderDetail.getPeriodInfo(), "1".equals(orderDetail.getHwgYudingFlag()), null);
        } else {
            if (orderDetail.getYudingInfo() != null && !"1".equals(orderDetail.getYudingType())) {
                //预售定金时间非预售，使用明细显示
                //预售定金时间预售，这里不显示
                holder.multistageList.setVisibility(View.VISIBLE);
                holder.multistageList.updateView(null, "1".equals(orderDetail.getHwgYudingFlag()), orderDetail.getYudingInfo());
            } else {
                holder.multistageList.setVisibility(View.GONE);
            }
        }
        if (orderDetail.getRentInfo() != null) {
            holder.rentInfoView.setVisibility(View.VISIBLE);
            holder.rentInfoView.bindData(orderDetail.getRentInfo());
        } else {
            holder.rentInfoView.setVisibility(View.GONE);
        }
        if (orderDetail.getLeaseInfo() != null) {
            holder.leasePhoneView.bind(orderDetail.getLeaseInfo());
        } else {
            holder.leasePhoneView.setVisibility(View.GONE);
        }
    }

    private void bindStoreInfo(DetailInfoViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12714, new Class[]{DetailInfoViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.contentTotal.getLayoutParams();
        if (lp != null) {
            lp.topMargin = DimenUtils.dip2px(context, 9);
        }
        holder.contentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));
        final OrderStoreInfo storeInfo = orderDetail.getStoreInfo();
        //标题
        holder.contentTitle.setVisibility(View.VISIBLE);
        //视图不可见
        holder.contentIcon.setVisibility(View.GONE);
        holder.contentInstruction.setVisibility(View.GONE);
        holder.instructionIcon.setVisibility(View.GONE);
        //门店信息名称
        if (!TextUtils.isEmpty(storeInfo.getStoreInfoName())) {
            holder.contentTitle.setText(storeInfo.getStoreInfoName());
        }
        //门店名称：形象店名称
        if (!TextUtils.isEmpty(storeInfo.getStoreName())) {
            holder.content1.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.store_name_) + storeInfo.getStoreName(), holder.content1, storeInfo.getStoreName(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.content1.setVisibility(View.GONE);
        }
        //门店地址：形象店地址
        if (!TextUtils.isEmpty(storeInfo.getStoreAddr())) {
            holder.content2.setVisibility(View.VISIBLE);
            TSCommonUtil.setTextColor(context.getString(R.string.store_addr_) + storeInfo.getStoreAddr(), holder.content2, storeInfo.getStoreAddr(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.content2.setVisibility(View.GONE);
        }
        //门店电话：形象店电话
        if (!TextUtils.isEmpty(storeInfo.getStoreTel())) {
            holder.content3.setVisibility(View.VISIBLE);
            holder.content3.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            OrderActionHelper.setClickableLinks(context, context.getString(R.string.contact_phone_) + storeInfo.getStoreTel(), holder.content3, R.color.color_ff5500, "", null);
        } else {
            holder.content3.setVisibility(View.GONE);
        }
        //营业时间：形象店营业时间
        if (!TextUtils.isEmpty(storeInfo.getStoreHours())) {
            holder.content4.setVisibility(View.VISIBLE);
            holder.content4.setAutoLinkMask(0);
            TSCommonUtil.setTextColor(context.getString(R.string.office_hours_) + storeInfo.getStoreHours(), holder.content4, storeInfo.getStoreHours(), ContextCompat.getColor(context, R.color.color_333333));
        } else {
            holder.content4.setVisibility(View.GONE);
        }
        //未用到
        holder.content5.setVisibility(View.GONE);
        holder.content6.setVisibility(View.GONE);
    }


    private void bindRecycleRow(RowMoreViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12715, new Class[]{RowMoreViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.rowMoreLeftIcon.setVisibility(View.GONE);
        holder.rowMoreRightArrow.setVisibility(View.VISIBLE);
        holder.rowMoreBottomContent.setVisibility(View.GONE);
        holder.rowMoreTopContent.setVisibility(View.VISIBLE);
        holder.rowMoreTopContent.setText(R.string.ts_order_recycle_title);
        holder.rowMoreLayout.setOnClickListener(this);
        holder.rowMoreLayout.setTag(Integer.valueOf(13));
    }

    private void bindFootballRow(RowMoreViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12716, new Class[]{RowMoreViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        holder.rowMoreLeftIcon.setVisibility(View.GONE);
        holder.rowMoreRightArrow.setVisibility(View.GONE);
        holder.rowMoreBottomContent.setVisibility(View.GONE);
        holder.rowMoreTopContent.setVisibility(View.VISIBLE);
        holder.rowMoreTopContent.setText(orderDetail.getFootballDetail());
        holder.rowMoreLayout.setOnClickListener(null);
    }

    private void bindReceiveInfo(DetailInfoViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12717, new Class[]{DetailInfoViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.contentTotal.getLayoutParams();
        if (lp != null) {
            lp.topMargin = DimenUtils.dip2px(context, 9);
        }
        holder.contentTotal.setPadding(DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15), DimenUtils.dip2px(context, 12), DimenUtils.dip2px(context, 15));
        ReceiveInfoModel receiveInfo = orderDetail.getReceiveInfo();
        holder.contentIcon.setVisibility(View.GONE);
        holder.contentInstruction.setVisibility(View.GONE);
        holder.instructionIcon.setVisibility(View.GONE);
        holder.contentTitle.setVisibility(View.VISIBLE);
        holder.content1.setVisibility(View.VISIBLE);
        holder.content2.setVisibility(View.GONE);
        holder.content3.setVisibility(View.GONE);
        holder.content4.setVisibility(View.GONE);
        holder.content5.setVisibility(View.GONE);
        holder.content6.setVisibility(View.GONE);
        holder.contentTitle.setText(R.string.leaved_msg_cshop);
        holder.content1.setText(receiveInfo.getOrderRemark());
    }

    private void bindCoupon(BackCouponHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 12718, new Class[]{BackCouponHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(orderDetail.getVoucherInfo())) {
            holder.setItemVisible(true);
            holder.couponTipText.setText(orderDetail.getVoucherInfo());
            holder.couponSeeButton.setOnClickListener(this);
        } else {
            holder.setItemVisible(false);
        }
    }
}
