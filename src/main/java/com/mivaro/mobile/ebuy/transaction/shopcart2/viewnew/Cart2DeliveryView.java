/*
 * Shows the delivery section of the order confirmation screen: the chosen shipping address or a
 * "select an address" prompt, and, for car O2O carts, a store-pickup option with its own contact
 * name and phone. setActivity must run first, because it inflates the layout and binds every child
 * view the other methods use. bindCartInfo then chooses which layout shows, merges the cart's
 * current delivery into the held state through syncO2OInfo and updateDeliveryInfo, and fills in
 * the address rows. The store checkbox, the contact dialog and the address row each lead to either
 * an address submit or a contact query. A confirmed submit asks the RefreshListener to reload the
 * page.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.shopcart2.ConfirmOrderInfoActivityNew;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.delivery.AddressDialogFactory;
import com.mivaro.mobile.ebuy.transaction.shopcart2.delivery.CartActionTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.delivery.CartDeliveryActionPresenter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.ContactInputDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.ContactQueryTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.ArrayList;

public class Cart2DeliveryView extends BaseDeliveryAddressView implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private View deliveryLayout;
    private ImageView arrowImage, addressIcon;
    private TextView supportPickTip;
    private View noDeliveryLayout;
    private TextView noDeliveryText;
    private View deliveryInfoLayout;
    private TextView userNameText;
    private TextView phoneText;
    private TextView addressTagText;
    private TextView defaultTagText;
    private TextView addressText;
    private TextView areaAddressText;
    /**
     * Measured height of deliveryLayout, set only when bindCartInfo fills an ordinary address;
     * until then it stays 0.
     */
    private int viewHeight;
    private ConfirmOrderInfoActivityNew activity;
    private Cart2Model cartInfo;

    /**
     * Lets only the first updateDeliveryInfo call submit an address; later calls just redraw.
     * Nothing in this class sets it back to false.
     */
    private boolean initialized;
    /**
     * deliveryInfo holds the store-pickup entry once updateDeliveryInfo receives one.
     * lastDeliveryInfo holds the last ordinary address, which is resubmitted when the store
     * checkbox is cleared. Both objects are changed in place by the contact dialog and by
     * submitDeliveryInfo.
     */
    private Cart2DeliveryInfo deliveryInfo, lastDeliveryInfo;

    private TextView editContactInfo;
    private TextView addressInfo;
    private CheckBox o2oCheck;
    private TextView carO2oCheckTip;

    private View o2oLayout;
    private View carO2oAddressLayout;
    private View o2oCheckLayout;

    /**
     * May be null; the submit callback checks for that before calling it.
     */
    private RefreshListener refreshListener;
    private TextView selfPickupTip;
    // The contact dialog last opened from this view
    private ContactInputDialog contactDialog;

    public Cart2DeliveryView(Context context) {
        super(context);
    }

    public Cart2DeliveryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must be called before bindCartInfo or any click, since those dereference views that only
     * getView assigns. Calling it again discards the current layout and inflates a fresh one.
     */
    public void setActivity(ConfirmOrderInfoActivityNew activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 15814, new Class[]{ConfirmOrderInfoActivityNew.class}, Void.TYPE).isSupported) {
            return;
        }
        this.activity = activity;
        getView();
    }

    private void getView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears earlier children so that a repeated setActivity does not stack two copies of the
        // layout.
        this.removeAllViews();
        View v = inflateView(R.layout.ts_cart2_layout_delivery_new, null);
        deliveryLayout = v.findViewById(R.id.rl_cart2_delivery);
        arrowImage = (ImageView) v.findViewById(R.id.iv_cart2_delivery_arrow);
        addressIcon = (ImageView) v.findViewById(R.id.iv_address_icon);
        selfPickupTip = (TextView) v.findViewById(R.id.self_pickup_tip);
        selfPickupTip.setVisibility(GONE);
        // The ordinary address row uses its own listener to open the address list; the two O2O
        // controls go through this class's onClick.
        deliveryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15832, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                loadAddressList();
            }
        });
        // Starts hidden; bindCartInfo decides later which of the two layouts is visible.
        deliveryLayout.setVisibility(GONE);
        supportPickTip = (TextView) deliveryLayout.findViewById(R.id.tv_cart2_support_pick);
        supportPickTip.setVisibility(GONE);
        CartUtils.setBoldText(supportPickTip, false);
        noDeliveryLayout = deliveryLayout.findViewById(R.id.cart2_no_delivery_layout);
        noDeliveryText = (TextView) deliveryLayout.findViewById(R.id.tv_cart2_no_delivery);
        deliveryInfoLayout = deliveryLayout.findViewById(R.id.ll_cart2_delivery);
        userNameText = (TextView) deliveryInfoLayout.findViewById(R.id.tv_cart2_delivery_user);
        phoneText = (TextView) deliveryInfoLayout.findViewById(R.id.tv_cart2_delivery_phone);
        addressTagText = (TextView) deliveryInfoLayout.findViewById(R.id.tv_cart2_address_tag);
        defaultTagText = (TextView) deliveryInfoLayout.findViewById(R.id.tv_cart2_address_default_tag);
        addressText = (TextView) deliveryInfoLayout.findViewById(R.id.tv_cart2_delivery_address);
        areaAddressText = (TextView) deliveryInfoLayout.findViewById(R.id.tv_cart2_area_address);

        o2oLayout = v.findViewById(R.id.o2o_layout);
        editContactInfo = (TextView) o2oLayout.findViewById(R.id.edit_contact_info);
        addressInfo = (TextView) o2oLayout.findViewById(R.id.address_info);
        o2oCheck = (CheckBox) o2oLayout.findViewById(R.id.o2o_check);
        carO2oAddressLayout = o2oLayout.findViewById(R.id.car_o2o_address_layout);
        o2oCheckLayout = o2oLayout.findViewById(R.id.o2o_check_layout);
        carO2oCheckTip = (TextView) o2oLayout.findViewById(R.id.car_o2o_check_tip);


        o2oCheckLayout.setOnClickListener(this);
        editContactInfo.setOnClickListener(this);
        addContentView(v);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15816, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // setO2OChecked flips the box first, so the following isChecked reads the new state. When
        // checked, the store address is submitted only if its name and phone are both filled. When
        // cleared, the last ordinary address is resubmitted with an empty default flag; if there
        // is none, the activity is asked to guide the user to add one.
        if (view.getId() == R.id.o2o_check_layout) {
            setO2OChecked(!o2oCheck.isChecked());
            if (o2oCheck.isChecked()) {
                submitIfAddressComplete();
                StatisticsTools.setClickEvent("772060001");
                CartUtils.recordClickEvent("06", "772060001");
            } else {
                if (lastDeliveryInfo != null) {
                    StatisticsTools.setClickEvent("772060002");
                    CartUtils.recordClickEvent("06", "772060002");
                    submitDeliveryInfo(lastDeliveryInfo, "");
                } else {
                    activity.showDeliveryGuide();
                }
            }
        } else if (view.getId() == R.id.edit_contact_info) {
            StatisticsTools.setClickEvent("772060003");
            CartUtils.recordClickEvent("06", "772060003");
            showContactEditDialog();
        }
    }

    /**
     * With false, the ordinary address row is forced visible, the store details are hidden and the
     * box is unchecked directly, while the tip switches to the "unavailable" text. With true, the
     * box only becomes clickable; its checked state is left for setO2OChecked.
     */
    private void setO2OCheckState(boolean isClickable) {
        if (PatchProxy.proxy(new Object[]{new Byte(isClickable ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15817, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isClickable) {
            deliveryLayout.setVisibility(VISIBLE);
            carO2oAddressLayout.setVisibility(GONE);
            o2oCheck.setChecked(false);
        }
        o2oCheckLayout.setClickable(isClickable);
        o2oCheck.setEnabled(isClickable);
        carO2oCheckTip.setText(getResString(isClickable ? R.string.ts_cart2_car_o2o_check_tip : R.string.ts_cart2_car_o2o_uncheckable_tip));
    }

    /**
     * Needs deliveryInfo to be non-null, since the contact name is read from it after the dialog
     * opens. The dialog is kept in contactDialog so isAddressPopShowing can report it.
     */
    private void showContactEditDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        final ContactInputDialog contactInputDialog = new ContactInputDialog(activity);
        contactDialog = contactInputDialog;
        contactInputDialog.setConfirmListener(new ContactInputDialog.ContactConfirmListener() {
            @Override
            public void onConfirm(String name, String phone) {
                if (PatchProxy.proxy(new Object[]{name, phone}, this, changeQuickRedirect, false, 15833, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("772060007");
                CartUtils.recordClickEvent("06", "772060007");
                // Writes the entered contact into the shared store entry and clears addrNum before
                // submitting with flag "1". A later syncO2OInfo or dialog therefore sees these
                // values.
                deliveryInfo.receiverName = name;
                deliveryInfo.receiverMobile = phone;
                deliveryInfo.addrNum = "";
                deliveryInfo.deliveryType = "01";
                submitDeliveryInfo(deliveryInfo, "1");
                // Dismissed only after the submit has been started; the result comes back through
                // deliveryCallback.
                contactInputDialog.dismiss();
            }
        });
        contactInputDialog.show();
        contactInputDialog.setContactName(deliveryInfo.receiverName);
    }

    /**
     * Builds a new action task for each submit, wired to deliveryCallback, so every result ends in
     * onConfirmed. The isDefault flag is written into the passed object itself: callers pass "1"
     * for store or contact submits and "" for ordinary addresses.
     */
    private void submitDeliveryInfo(Cart2DeliveryInfo deliveryInfo, String isDefault) {
        if (PatchProxy.proxy(new Object[]{deliveryInfo, isDefault}, this, changeQuickRedirect, false, 15819, new Class[]{Cart2DeliveryInfo.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        CartActionTask submitTask = AddressDialogFactory.buildActionTask(activity,
                cartInfo, deliveryCallback);
        deliveryInfo.defaultText = isDefault;
        AddressDialogFactory.submitAddress(deliveryInfo, submitTask, "ccf-gwc2-20156");
    }

    /**
     * Needs deliveryInfo to be non-null. Both fields must be non-empty; for example, a name with
     * an empty mobile submits nothing.
     */
    private void submitIfAddressComplete() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15820, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(deliveryInfo.receiverMobile) && !TextUtils.isEmpty(deliveryInfo.receiverName)) {
            submitDeliveryInfo(deliveryInfo, "1");
        }
    }

    /**
     * Three cases. With only an ordinary address, that address is stored and the store option is
     * disabled. With a store entry, it becomes the held store state, and the second argument,
     * which may be null, becomes the last ordinary address. With both arguments null, nothing
     * happens.
     */
    public void updateDeliveryInfo(Cart2DeliveryInfo o2oDeliveryInfo, final Cart2DeliveryInfo deliveryInfo) {
        if (PatchProxy.proxy(new Object[]{o2oDeliveryInfo, deliveryInfo}, this, changeQuickRedirect, false, 15821, new Class[]{Cart2DeliveryInfo.class, Cart2DeliveryInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        //自动选中上次的非O2O地址
        if (o2oDeliveryInfo == null && deliveryInfo != null) {
            lastDeliveryInfo = deliveryInfo;
            setO2OCheckState(false);
            // On the first call, the ordinary address is submitted so the order uses it without
            // any tap.
            if (!initialized) {
                submitDeliveryInfo(lastDeliveryInfo, "");
                initialized = true;
            }
        } else if (o2oDeliveryInfo != null) {
            this.deliveryInfo = o2oDeliveryInfo;
            lastDeliveryInfo = deliveryInfo;
            setO2OCheckState(true);
            // The checkbox and visible layout follow the incoming store flag, not the user's last
            // tap.
            setO2OChecked(this.deliveryInfo.isStoreAddrFlag());

            //更新页面
            if (this.deliveryInfo.isStoreAddrFlag()) {
                // With name and phone both present, the row reads "name + spacing + phone" in the
                // dark colour. Otherwise it shows the prompt title in the highlight colour, asking
                // for a contact.
                if (!TextUtils.isEmpty(this.deliveryInfo.receiverName) && !TextUtils.isEmpty(this.deliveryInfo.receiverMobile)) {
                    editContactInfo.setTextColor(ContextCompat.getColor(activity, R.color.color_222222));
                    editContactInfo.setText(this.deliveryInfo.receiverName + getResString(R.string.ts_cart2_3_blank) + this.deliveryInfo.receiverMobile);
                } else {
                    editContactInfo.setTextColor(ContextCompat.getColor(activity, R.color.color_ff5500));
                    editContactInfo.setText(getResString(R.string.ts_cart2_contact_info_dialog_title));
                }
                // The store address line is built from a formatted HTML string holding the remark,
                // then the detail address followed by the store telephone.
                addressInfo.setText(Html.fromHtml(getFormattedString(R.string.ts_cart2_car_o2o_address_detail, this.deliveryInfo.remark,
                        this.deliveryInfo.detailAddress + getResString(R.string.ts_cart2_1_blank) + this.deliveryInfo.receiverTel)));
            }

            // On the first store-entry call, the store address is submitted only if its contact is
            // already complete.
            if (!initialized) {
                submitIfAddressComplete();
                initialized = true;
            }
        }
    }

    /**
     * Exactly one of the two layouts is visible afterwards: the O2O layout for car O2O carts, the
     * ordinary row otherwise.
     */
    private void switchO2OLayout(boolean o2oLayoutShow) {
        if (PatchProxy.proxy(new Object[]{new Byte(o2oLayoutShow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15822, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        deliveryLayout.setVisibility(o2oLayoutShow ? GONE : VISIBLE);
        o2oLayout.setVisibility(o2oLayoutShow ? VISIBLE : GONE);
    }

    /**
     * Checking the box hides the ordinary address row and shows the store details; clearing it
     * does the reverse and restores the default tip.
     */
    private void setO2OChecked(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15823, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        o2oCheck.setChecked(checked);
        carO2oCheckTip.setText(getResString(checked ? R.string.ts_cart2_car_o2o_checked_tip : R.string.ts_cart2_car_o2o_check_tip));
        deliveryLayout.setVisibility(checked ? GONE : VISIBLE);
        carO2oAddressLayout.setVisibility(checked ? VISIBLE : GONE);
    }

    /**
     * Merges the cart's current delivery with the held store entry. It acts only for car O2O carts
     * that already hold a store entry, so the first bind before any updateDeliveryInfo does
     * nothing here.
     */
    private void syncO2OInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15824, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!cartInfo.cartHead.isCarO2o() || deliveryInfo == null) {
            return;
        }
        if (cartInfo.deliveryInfo != null) {
            // When the cart is already on store pickup, the cart's object keeps the locally held
            // store telephone and remark and then replaces the held store entry.
            if (cartInfo.deliveryInfo.isStoreAddrFlag()) {
                cartInfo.deliveryInfo.receiverTel = deliveryInfo.receiverTel;
                cartInfo.deliveryInfo.remark = deliveryInfo.remark;
                deliveryInfo = cartInfo.deliveryInfo;
            } else {
                // Otherwise the cart's address becomes the last ordinary one. Its name, and its
                // mobile together with addrNum, fill the store entry only where the store entry's
                // own values are empty.
                lastDeliveryInfo = cartInfo.deliveryInfo;
                if (TextUtils.isEmpty(deliveryInfo.receiverName) && !TextUtils.isEmpty(lastDeliveryInfo.receiverName)) {
                    deliveryInfo.receiverName = lastDeliveryInfo.receiverName;
                }
                if (TextUtils.isEmpty(deliveryInfo.receiverMobile) && !TextUtils.isEmpty(lastDeliveryInfo.receiverMobile)) {
                    deliveryInfo.receiverMobile = lastDeliveryInfo.receiverMobile;
                    deliveryInfo.addrNum = lastDeliveryInfo.addrNum;
                }
            }
            // In both branches, the held entry's store flag ends up matching the cart's.
            deliveryInfo.storeAddrFlag = cartInfo.deliveryInfo.storeAddrFlag;
        }
        // deliveryInfo is non-null here, so updateDeliveryInfo takes its store-entry branch and
        // redraws the O2O layout.
        updateDeliveryInfo(deliveryInfo, lastDeliveryInfo);
    }

    public void bindCartInfo(Cart2Model cartInfo, Cart2DeliveryInfo deliveryInfo) {
        if (PatchProxy.proxy(new Object[]{cartInfo, deliveryInfo}, this, changeQuickRedirect, false, 15825, new Class[]{Cart2Model.class, Cart2DeliveryInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inside this method the bare name deliveryInfo is the parameter, which shadows the field;
        // syncO2OInfo works on the field.
        this.cartInfo = cartInfo;
        // Card goods need no delivery: the whole section is hidden and every other update skipped.
        if (this.cartInfo.isCardCommdtyTypeOne()) {
            setDeliveryViewVisibility(false);
        } else {
            setDeliveryViewVisibility(true);

            //选择配送页面显示
            switchO2OLayout(cartInfo.cartHead.isCarO2o());

            // Resets the checkbox to disabled before syncing; syncO2OInfo may enable it again
            // through updateDeliveryInfo.
            setO2OCheckState(false);

            syncO2OInfo();

            // The prompt appears when the cart is not set for pickup and no ordinary address is
            // known. Missing-address status is reported only when the cart's o2oDelivery flag is
            // off.
            if (!cartInfo.isPickupDelivery() && lastDeliveryInfo == null) {
                deliveryInfoLayout.setVisibility(GONE);
                noDeliveryLayout.setVisibility(VISIBLE);
                noDeliveryText.setVisibility(VISIBLE);
                arrowImage.setVisibility(GONE);
                addressIcon.setVisibility(GONE);
                noDeliveryText.setText(R.string.ts_cart2_shoppingcart_deliver_select_prompt);
                if (!this.cartInfo.cartFlags.o2oDelivery) {
                    notifyAddressExist(false);
                }
            } else {
                // Falls back to the last ordinary address when the caller passed none.
                if (deliveryInfo == null) {
                    deliveryInfo = lastDeliveryInfo;
                }
                // A store-flagged entry leaves the ordinary rows as they were; they stay hidden
                // behind the O2O layout.
                if (!deliveryInfo.isStoreAddrFlag()) {
                    noDeliveryLayout.setVisibility(GONE);
                    noDeliveryText.setVisibility(GONE);
                    arrowImage.setVisibility(VISIBLE);
                    addressIcon.setVisibility(VISIBLE);
                    // Tip priority: the O2O delivery hint, then the cart's central pickup tip. For
                    // a delivered address, the coupon hint comes next, then the online tips when
                    // the prompt flag is on, otherwise no tip. A pickup address always shows the
                    // fixed pickup tip instead.
                    if (cartInfo.cartFlags.o2oDelivery) {
                        supportPickTip.setVisibility(VISIBLE);
                        supportPickTip.setText(R.string.ts_cart2_o2o_delivery_bottom_tip_new);
                    } else if (!TextUtils.isEmpty(cartInfo.cartHead.centerPickUpTip)) {
                        supportPickTip.setVisibility(VISIBLE);
                        supportPickTip.setText(cartInfo.cartHead.centerPickUpTip);
                    } else if (deliveryInfo.isDelivery()) {
                        if (cartInfo.cartFlags.o2oCoupon) {
                            supportPickTip.setVisibility(VISIBLE);
                            supportPickTip.setText(R.string.act_cart2_o2o_coupon_hint);
                        } else if (cartInfo.cartFlags.showDeliveryPrompt && !TextUtils.isEmpty(cartInfo.cartHead.onlineTips)) {
                            supportPickTip.setVisibility(VISIBLE);
                            supportPickTip.setText(cartInfo.cartHead.onlineTips);
                        } else {
                            supportPickTip.setVisibility(GONE);
                        }

                        if (TextUtils.isEmpty(deliveryInfo.addrTag)) {
                            addressTagText.setVisibility(GONE);
                        } else {
                            addressTagText.setVisibility(VISIBLE);
                            addressTagText.setText(deliveryInfo.addrTag);
                        }
                    } else {
                        //自提
                        supportPickTip.setVisibility(VISIBLE);
                        supportPickTip.setText(R.string.ts_cart2_address_pick_tips_checked);
                        addressTagText.setVisibility(GONE);
                    }
                    deliveryInfoLayout.setVisibility(VISIBLE);
                    userNameText.setText(deliveryInfo.receiverName);
                    phoneText.setText(deliveryInfo.receiverMobile);
                    String address = deliveryInfo.detailAddress;
                    addressText.setText(address);
                    String areaAddress = deliveryInfo.getFullAddress();
                    areaAddressText.setText(areaAddress);
                    // Hidden on every bind; updateDefaultTag may show it again afterwards.
                    defaultTagText.setVisibility(GONE);
                    // Measures with UNSPECIFIED specs, so the height reflects the content alone,
                    // without parent limits. This works even while the row is GONE.
                    int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    deliveryLayout.measure(width, height);
                    viewHeight = deliveryLayout.getMeasuredHeight();
                }
                // Reported even when the entry is store-flagged, since a usable address exists
                // either way.
                notifyAddressExist(true);
            }
        }
    }

    /**
     * Only shows the tag, never hides it. That happens when the cart's current addrNum is
     * non-empty and equals the given entry's addrNum; for example, "12" and "12" shows it, while
     * an empty cart addrNum never does. The argument must be non-null.
     */
    public void updateDefaultTag(Cart2DeliveryInfo cartDeliveryInfo) {
        if (PatchProxy.proxy(new Object[]{cartDeliveryInfo}, this, changeQuickRedirect, false, 15826, new Class[]{Cart2DeliveryInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cartInfo != null && cartInfo.deliveryInfo != null && !TextUtils.isEmpty(cartInfo.deliveryInfo.addrNum) && cartInfo.deliveryInfo.addrNum.equals(cartDeliveryInfo.addrNum)) {
            defaultTagText.setVisibility(VISIBLE);
        }
    }

    /**
     * true shows both layouts, and bindCartInfo then calls switchO2OLayout so only one stays
     * visible. false hides both for card goods.
     */
    private void setDeliveryViewVisibility(boolean visibility) {
        if (PatchProxy.proxy(new Object[]{new Byte(visibility ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15827, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        if (visibility) {
            deliveryLayout.setVisibility(VISIBLE);
            o2oLayout.setVisibility(VISIBLE);
        } else {
            deliveryLayout.setVisibility(GONE);
            o2oLayout.setVisibility(GONE);
        }
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /**
     * True only while the most recently opened contact dialog is on screen; false if none has been
     * opened.
     */
    public boolean isAddressPopShowing() {
        return contactDialog != null && contactDialog.isShowing();
    }

    /**
     * Reads the cart model rather than the checkbox, so after a tap it can differ from the box
     * until the cart is rebound.
     */
    public boolean isO2OChecked() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15828, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        return cartInfo != null && cartInfo.deliveryInfo != null && cartInfo.deliveryInfo.isStoreAddrFlag();
    }

    /**
     * For car O2O carts, the prompt counts as shown only while the store details are hidden.
     * Otherwise only the prompt's visibility matters.
     */
    public boolean isNoDeliveryShown() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15829, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (cartInfo != null && cartInfo.cartHead.isCarO2o()) {
            return carO2oAddressLayout.getVisibility() == GONE && noDeliveryText.getVisibility() == VISIBLE;
        } else {
            return noDeliveryText.getVisibility() == VISIBLE;
        }
    }

    /**
     * Returns the prompt's current text even when the prompt is hidden.
     */
    public String getNoDeliveryText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15830, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return noDeliveryText.getText().toString();
    }

    /**
     * Every confirmation, successful or not, triggers a page refresh. Cancel, address selection
     * and retry are ignored here. The field is created with the view, before setActivity, so
     * submits can use it.
     */
    private CartDeliveryActionPresenter.DeliveryActionListener deliveryCallback = new CartDeliveryActionPresenter.DeliveryActionListener() {

        @Override
        public void onConfirmed(boolean submitSuccess) {
            if (PatchProxy.proxy(new Object[]{new Byte(submitSuccess ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15834, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onAddressSelected(Cart2DeliveryInfo deliveryInfo) {

        }

        @Override
        public void onRetry() {

        }
    };

    // 跳转配送地址列表或添加地址页面
    private void loadAddressList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Records one of four click events, chosen by whether the cart has no delivery and whether
        // the prompt is showing.
        boolean isEmpty = isNoDeliveryShown();
        if (cartInfo.isDeliveryEmpty()) {
            StatisticsTools.setClickEvent(isEmpty ? "1212301" : "1212501");
        } else {
            StatisticsTools.setClickEvent(isEmpty ? "1212401" : "1212601");
        }
        StatisticsTools.setClickEvent("772030001");
        CartUtils.recordClickEvent("30", "772030001");

        // Checked before the loading view appears, so an offline tap leaves no spinner behind.
        if (!activity.isNetworkAvailable()) {
            activity.showNetworkErrorToast();
            return;
        }

        activity.showLoadingView();
        // Queries the contacts for this cart's number; the result is handled on the listener
        // below.
        final ContactQueryTask contactQuery = new ContactQueryTask("1", cartInfo.cartHead.cart2No);
        contactQuery.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2,
                activity.getClass().getName(), "ccf-gwc2-20145", "");
        contactQuery.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 15835, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The loading view is hidden on both success and failure.
                activity.hideLoadingView();
                if (result.isSuccess()) {
                    // The default-contact flag is stored on the cart before navigating, so the
                    // next page can read it.
                    cartInfo.cartFlags.hasDefaultContact = contactQuery.isHasDefaultContact();
                    ArrayList addressList = (ArrayList) result.getData();
                    // An empty list opens the add-address page; otherwise the selection list opens
                    // with the returned addresses.
                    if (addressList.isEmpty()) {
                        activity.openAddressPage(true);
                    } else {
                        activity.openDeliverySelect(addressList);
                    }
                } else {
                    // Uses the generic error text when the server gives no message.
                    if (TextUtils.isEmpty(result.getErrorMessage())) {
                        activity.displayToast(R.string.act_cart2_error_default);
                    } else {
                        activity.displayToast(result.getErrorMessage());
                    }
                }
            }
        });
        contactQuery.execute();
    }

    /**
     * Replaces any earlier listener; passing null stops refreshes after submits.
     */
    public void setOnRefreshCart2(RefreshListener listenter) {
        refreshListener = listenter;
    }

    public interface RefreshListener {
        void onRefresh();
    }

}
