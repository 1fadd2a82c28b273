package com.mivaro.mobile.ebuy.transaction.order.myorder.adapter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.mivaro.mobile.components.view.round.EbuyRoundImageView;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderButton;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.OrderLivingTribesView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.custom.ShoreTraceView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.VendorProductModel;
import com.mivaro.mobile.ebuy.transaction.order.view.order.DeliveryInfoView;
import com.mivaro.mobile.ebuy.transaction.order.view.order.OldMachineView;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：订单详情
 */
public class OrderDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private ActionCallback actionListener;
    private LayoutInflater inflater;
    private String serviceHotline = "4000-123-456";

    /**
     * ViewHolder definitions
     */
    public static class OrderStatusViewHolder extends ItemVisibilityHolder {
        public TextView orderStatus;
        public TextView topRightTip;
        public TextView queryTicket;
        public ImageView titleBg;


        /**
         * findViewById returns null when the inflated layout has no view with that id. The cast
         * then passes and the field stays null, so the layout for this holder must contain all
         * four ids. A view with the id but an incompatible class fails the cast instead. The same
         * applies to every holder below that looks views up by id.
         */
        public OrderStatusViewHolder(View itemView) {
            super(itemView);

            orderStatus = (TextView) itemView.findViewById(R.id.text_order_status);
            topRightTip = (TextView) itemView.findViewById(R.id.text_top_right_tip);
            queryTicket = (TextView) itemView.findViewById(R.id.tv_order_detail_query_ticket);
            titleBg = (ImageView) itemView.findViewById(R.id.iv_ts_order_detail_title_bg);
        }
    }

    public static class DetailInfoViewHolder extends ItemVisibilityHolder {
        public ImageView contentIcon;
        public TextView contentTitle, content1, contentInstruction;
        public TextView content2, content3, content4, content5, content6;
        public LinearLayout contentTotal;
        public ImageView instructionIcon;


        public DetailInfoViewHolder(View itemView) {
            super(itemView);

            contentIcon = (ImageView) itemView.findViewById(R.id.image_content_icon);
            contentTitle = (TextView) itemView.findViewById(R.id.text_image_cotent_title);
            content1 = (TextView) itemView.findViewById(R.id.text_image_cotent_1);
            contentInstruction = (TextView) itemView.findViewById(R.id.text_image_content_instruction);
            content2 = (TextView) itemView.findViewById(R.id.text_image_cotent_2);
            content3 = (TextView) itemView.findViewById(R.id.text_image_cotent_3);
            content4 = (TextView) itemView.findViewById(R.id.text_image_cotent_4);
            content5 = (TextView) itemView.findViewById(R.id.text_image_cotent_5);
            content6 = (TextView) itemView.findViewById(R.id.text_image_cotent_6);
            contentTotal = (LinearLayout) itemView.findViewById(R.id.linear_image_content_total);
            instructionIcon = (ImageView) itemView.findViewById(R.id.iv_content_instruction);

        }
    }

    /**
     * Groups the identity row views; the name, the card number and the tip are separate views so
     * each can be shown or hidden on its own.
     */
    public static class IdCardViewHolder extends ItemVisibilityHolder {
        public ImageView cerNameIcon;
        public TextView userNameText;
        public TextView userIdCard;
        public RelativeLayout userIdCardLayout;
        public TextView hwgCerTip;

        public IdCardViewHolder(View itemView) {
            super(itemView);

            cerNameIcon = (ImageView) itemView.findViewById(R.id.image_cer_name_icon);
            userNameText = (TextView) itemView.findViewById(R.id.text_order_user_name);
            userIdCard = (TextView) itemView.findViewById(R.id.text_user_id_card);
            userIdCardLayout = (RelativeLayout) itemView.findViewById(R.id.relative_user_id_card);
            hwgCerTip = (TextView) itemView.findViewById(R.id.text_hwg_cer_tip);

        }
    }

    public static class ShopViewHolder extends ItemVisibilityHolder {
        public ImageView shopIcon;
        public TextView shopName;
        public TextView shopService;
        public RelativeLayout shopLayout;
        public ImageView arrivalFlag;

        public ShopViewHolder(View itemView) {
            super(itemView);

            shopIcon = (ImageView) itemView.findViewById(R.id.image_shop_icon);
            shopName = (TextView) itemView.findViewById(R.id.text_shop_name);
            shopService = (TextView) itemView.findViewById(R.id.text_shop_service);
            shopLayout = (RelativeLayout) itemView.findViewById(R.id.relative_shop);
            arrivalFlag = (ImageView) itemView.findViewById(R.id.iv_detail_one_arrival_flag);
        }
    }

    /**
     * Binds the most views of any holder. Every id in its constructor must exist in the row layout
     * with a compatible type, or the row either fails to build or leaves that field null.
     */
    public static class DetailViewHolder extends ItemVisibilityHolder {
        /**
         * Static, so one value is shared by every DetailViewHolder instance rather than held per
         * row.
         */
        public static ChangeQuickRedirect changeQuickRedirect;

        public ImageView logisticsIcon;
        public TextView packageNum;
        public FrameLayout logisticsFrame;
        public TextView logisticsInfo;
        public TextView logisticsTime;
        public ImageView logisticsArrow;
        public RelativeLayout logisticsLayout;

        /** 安装信息 start **/
        public TextView installInfo;

        public EbuyRoundImageView productIcon;
        /**
         * Kept as a plain View, so the layout may use any widget type for this id without breaking
         * the lookup.
         */
        public View ppStart;
        public TextView productTip;
        public TextView productName;
        public TextView productColor;
        public TextView productSpec;
        public TextView thhXin;
        public TextView tuihuoxianContent;
        public LinearLayout tuihuoxianLayout;
        public EbuyRoundImageView reviewGiftIcon;
        public TextView reviewGiftName;
        public TextView reviewGiftPrice;
        public TextView reviewGiftQuantity;
        public Button reviewGiftLogistics;
        public LinearLayout reviewGiftLayout;

        public TextView productPrice;
        public TextView expandAmount;
        public TextView productQty;
        public TextView proCodeText;
        public ImageView carAddIcon;
        public RelativeLayout productLayout;

        public FrameLayout frameView;
        public LinearLayout btnLayout;
        /**
         * Filled only by the constructor with exactly four slots. Although private, it is still
         * reachable from the enclosing adapter, since Java lets an outer class use its nested
         * classes' private members.
         */
        private List<OrderButton> buttons = new ArrayList<OrderButton>();

        public LinearLayout cardLayout;
        public LinearLayout productDetailTotal;
        public TextView serverDataTime;
        /**
         * Private like the button list: the enclosing adapter can reach these four views, but code
         * outside this file cannot.
         */
        private TextView extensionInsuranceTitle;
        private LinearLayout extensionInsuranceLayout;
        private EbuyRoundImageView extensionInsuranceIcon;
        private TextView extensionInsuranceDesc;


        /**
         * Assignment order here does not follow declaration order. Each field is bound by its own
         * id, so reordering these lines changes nothing.
         */
        public DetailViewHolder(View itemView) {
            super(itemView);

            logisticsIcon = (ImageView) itemView.findViewById(R.id.image_logistics_icon);
            packageNum = (TextView) itemView.findViewById(R.id.text_package_num);
            logisticsFrame = (FrameLayout) itemView.findViewById(R.id.framelayout_logistics);
            logisticsInfo = (TextView) itemView.findViewById(R.id.text_logistics_info);
            logisticsTime = (TextView) itemView.findViewById(R.id.text_logistics_time);
            logisticsArrow = (ImageView) itemView.findViewById(R.id.image_logistics_arrow);
            logisticsLayout = (RelativeLayout) itemView.findViewById(R.id.relative_logistics);

            /** 安装信息 start **/
            installInfo = (TextView) itemView.findViewById(R.id.text_install_info);

            productIcon = (EbuyRoundImageView) itemView.findViewById(R.id.image_icon);
            // Untyped for the same reason as other marker views: no cast is applied, so any view
            // class works here.
            ppStart = itemView.findViewById(R.id.view_pp_start);
            productTip = (TextView) itemView.findViewById(R.id.text_product_tip);
            productName = (TextView) itemView.findViewById(R.id.text_product_name);
            productColor = (TextView) itemView.findViewById(R.id.text_product_color);
            productSpec = (TextView) itemView.findViewById(R.id.text_product_spec);
            thhXin = (TextView) itemView.findViewById(R.id.text_thh_xin);
            tuihuoxianContent = (TextView) itemView.findViewById(R.id.text_tuihuoxian_content);
            tuihuoxianLayout = (LinearLayout) itemView.findViewById(R.id.linear_tuihuoxian);
            frameView = (FrameLayout) itemView.findViewById(R.id.framelayout_view);

            productPrice = (TextView) itemView.findViewById(R.id.text_product_price);
            expandAmount = (TextView) itemView.findViewById(R.id.text_expand_amount);
            productQty = (TextView) itemView.findViewById(R.id.text_product_qty);
            proCodeText = (TextView) itemView.findViewById(R.id.text_get_pro_code);
            carAddIcon = (ImageView) itemView.findViewById(R.id.image_car_add);
            productLayout = (RelativeLayout) itemView.findViewById(R.id.relative_product);
            serverDataTime = (TextView) itemView.findViewById(R.id.text_server_data_time);

            reviewGiftIcon = (EbuyRoundImageView) itemView.findViewById(R.id.image_review_gift_icon);
            reviewGiftName = (TextView) itemView.findViewById(R.id.text_review_gift_name);
            reviewGiftPrice = (TextView) itemView.findViewById(R.id.text_review_gift_price);
            reviewGiftQuantity = (TextView) itemView.findViewById(R.id.text_review_gift_quantity);
            reviewGiftLogistics = (Button) itemView.findViewById(R.id.btn_review_gift_logistics);
            reviewGiftLayout = (LinearLayout) itemView.findViewById(R.id.linear_review_gift);

            // Buttons are added in id order, so list index 0 to 3 maps to btn_0 to btn_3. If the
            // layout lacks one of these ids, a null entry is still added, so the list always holds
            // four entries and the indexes keep their meaning.
            buttons.add((OrderButton) itemView.findViewById(R.id.btn_0));
            buttons.add((OrderButton) itemView.findViewById(R.id.btn_1));
            buttons.add((OrderButton) itemView.findViewById(R.id.btn_2));
            buttons.add((OrderButton) itemView.findViewById(R.id.btn_3));

            btnLayout = (LinearLayout) itemView.findViewById(R.id.linear_btn);
            cardLayout = (LinearLayout) itemView.findViewById(R.id.linear_card);
            productDetailTotal = (LinearLayout) itemView.findViewById(R.id.linear_product_detail_total);

            extensionInsuranceTitle = (TextView) itemView.findViewById(R.id.tv_extension_insurance_title);
            extensionInsuranceLayout = (LinearLayout) itemView.findViewById(R.id.ll_extension_insurance_info_layout);
            extensionInsuranceIcon = (EbuyRoundImageView) itemView.findViewById(R.id.riv_extension_insurance_goods_icon);
            extensionInsuranceDesc = (TextView) itemView.findViewById(R.id.tv_extension_insurance_goods_desc);

        }
    }

    public static class ButtonRowHolder extends ItemVisibilityHolder {
        public TextView deliveryInfo;
        public TextView deliveryDate;
        public LinearLayout logisticsInfoLayout;
        public TextView jnbtTip;
        /**
         * Spacer and divider views are held as plain View because only visibility or layout is
         * needed from them, not text.
         */
        public View jnbtBottom;
        public View logisticsInfoView;
        public TextView contactName, contactTel;
        public TextView receiveAddress;
        public LinearLayout addrLayout;
        public LinearLayout tuihuanLayout;
        public View tuihuanLeftIcon;
        public TextView tuihuanTopContent, tuihuanBottomContent;
        public View tuihuanRightArrow;
        public View tuihuanBottom;
        public LinearLayout pickUpInfoLayout;
        public TextView pickUpTips;
        public ImageView pickUpPhone;
        public View pickUpBottom;

        public ButtonRowHolder(View itemView) {
            super(itemView);

            deliveryInfo = (TextView) itemView.findViewById(R.id.text_delivery_info);
            deliveryDate = (TextView) itemView.findViewById(R.id.text_delivery_date);
            logisticsInfoLayout = (LinearLayout) itemView.findViewById(R.id.linear_logistics_info);
            jnbtTip = (TextView) itemView.findViewById(R.id.text_jnbt_tip);
            jnbtBottom = itemView.findViewById(R.id.view_jnbt_bottom);
            logisticsInfoView = itemView.findViewById(R.id.view_logistics_info);
            contactName = (TextView) itemView.findViewById(R.id.text_contact_name);
            contactTel = (TextView) itemView.findViewById(R.id.text_contact_tel);
            receiveAddress = (TextView) itemView.findViewById(R.id.text_recevice_address);
            addrLayout = (LinearLayout) itemView.findViewById(R.id.linear_addr);
            tuihuanLayout = (LinearLayout) itemView.findViewById(R.id.linear_tuihuan);
            tuihuanLeftIcon = itemView.findViewById(R.id.view_tuihuan_left_icon);
            tuihuanTopContent = (TextView) itemView.findViewById(R.id.text_tuihuan_top_content);
            tuihuanBottomContent = (TextView) itemView.findViewById(R.id.text_tuihuan_bottom_content);
            tuihuanRightArrow = itemView.findViewById(R.id.view_tuihuan_right_arrow);
            tuihuanBottom = itemView.findViewById(R.id.view_tuihuan_bottom);
            pickUpInfoLayout = (LinearLayout) itemView.findViewById(R.id.ll_pick_up_info);
            pickUpTips = (TextView) itemView.findViewById(R.id.tv_pick_up_tips);
            pickUpPhone = (ImageView) itemView.findViewById(R.id.iv_pick_up_phone);
            pickUpBottom = itemView.findViewById(R.id.view_pick_up_bottom);

        }
    }


    public static class RowMoreViewHolder extends ItemVisibilityHolder {
        public LinearLayout rowMoreLayout;
        public View rowMoreLeftIcon;
        public TextView rowMoreTopContent;
        public TextView rowMoreBottomContent;
        public View rowMoreRightArrow;
        public TextView rowMoreRightDes;

        public RowMoreViewHolder(View itemView) {
            super(itemView);

            rowMoreLayout = (LinearLayout) itemView.findViewById(R.id.linear_image_row_more);
            rowMoreLeftIcon = itemView.findViewById(R.id.view_row_more_left_icon);
            rowMoreTopContent = (TextView) itemView.findViewById(R.id.text_image_row_more_top_content);
            rowMoreBottomContent = (TextView) itemView.findViewById(R.id.text_image_row_more_bottom_content);
            rowMoreRightArrow = itemView.findViewById(R.id.view_row_more_right_arrow);
            rowMoreRightDes = (TextView) itemView.findViewById(R.id.text_row_more_right_des);


        }
    }

    /**
     * Holds only a text view and its container, so toggling the container hides the text with it.
     */
    public static class ZitiViewHolder extends ItemVisibilityHolder {
        public TextView zitiContent;
        public LinearLayout zitiLayout;

        public ZitiViewHolder(View itemView) {
            super(itemView);
            zitiContent = (TextView) itemView.findViewById(R.id.text_ziti_content);
            zitiLayout = (LinearLayout) itemView.findViewById(R.id.linear_ziti);
        }
    }


    public static class ShoreTraceViewHolder extends ItemVisibilityHolder {
        public ShoreTraceView shoreTraceView;

        public ShoreTraceViewHolder(View itemView) {
            super(itemView);
            // The holder's root view is itself the ShoreTraceView, so the item has to be created
            // as that view rather than as a layout wrapping it. Any other root type throws
            // ClassCastException here, when the holder is built.
            shoreTraceView = (ShoreTraceView) itemView;
        }
    }

    public static class LivingTribesViewHolder extends ItemVisibilityHolder {
        public OrderLivingTribesView livingTribesView;

        public LivingTribesViewHolder(View itemView) {
            super(itemView);
            // Same rule as the shore trace holder: the root view passed in must be an
            // OrderLivingTribesView, or this cast fails while the holder is being created.
            livingTribesView = (OrderLivingTribesView) itemView;
        }
    }

    public static class OldMachineViewHolder extends ItemVisibilityHolder {

        OldMachineView oldMachineView;

        public OldMachineViewHolder(View itemView) {
            super(itemView);
            // The root view must be an OldMachineView. The field has package access, so code in
            // this package can read it without a getter.
            oldMachineView = (OldMachineView) itemView;
        }
    }

    public static class DeliveryInfoViewHolder extends ItemVisibilityHolder {
        public DeliveryInfoView deliveryInfoView;

        public DeliveryInfoViewHolder(View itemView) {
            super(itemView);
            // The root view must be a DeliveryInfoView, otherwise construction fails with
            // ClassCastException.
            deliveryInfoView = (DeliveryInfoView) itemView;
        }
    }

    /**
     * Callback for item-level actions; both arguments are strings, and the interface places no
     * rule on empty values.
     */
    public interface ActionCallback {
        /**
         * Quantity is typed as String, not a number, so this interface enforces no numeric range
         * or format.
         */
        void onItemAction(String productId, String quantity);
    }

    public interface OnButtonClickListener {
        void onButtonClick(CommBtnModel commBtn, int position);
    }

    /**
     * Its own onButtonClick takes the vendor model instead of a position. That overloads rather
     * than clashes with OnButtonClickListener's method, so one class can implement both
     * interfaces.
     */
    public interface CommBtnCallback extends CommonCallback<CommBtnModel, VendorProductModel> {
        void onButtonClick(CommBtnModel commBtn, VendorProductModel vendorModel);
    }

    /**
     * Declares no methods, so it serves only as a type tag; implementing it adds no obligation.
     */
    public interface ListenerMarker {
    }

    /**
     * Kept apart from actionListener: this one receives button clicks with a position, while the
     * other receives item actions carrying a product id and quantity.
     */
    private OnButtonClickListener listener;

}
