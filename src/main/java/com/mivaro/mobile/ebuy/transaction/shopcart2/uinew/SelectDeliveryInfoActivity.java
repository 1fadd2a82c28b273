/*
 * Shows the user's saved receiving addresses in a pinned-header expandable list and lets them
 * pick, edit, delete, mark as default or add one. onCreate reads the "from" source and, for
 * "cart2", takes the cart state from Cart2SwitchHelper. loadData then either binds a contact list
 * passed in the intent or fetches it with ContactQueryTask. Network replies return through
 * onNetResult by task id, and a successful delete or default change fetches the list again.
 * bindAddressList splits entries into delivery, self-pickup and center-pickup lists that the limit
 * checks, event handler and activity results reuse. A pick ends the screen either directly (PINGO
 * source) or through AddressDialogFactory dialogs whose shared callback sets the result and
 * finishes.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.uinew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2CommonHeaderActivityNew;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2SwitchHelper;
import com.mivaro.mobile.ebuy.transaction.shopcart2.ReceiverInfoEvent;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.custom.PinnedGrpHeaderExpandableListView;
import com.mivaro.mobile.ebuy.transaction.shopcart2.delivery.AddressDialogFactory;
import com.mivaro.mobile.ebuy.transaction.shopcart2.delivery.CartDeliveryActionPresenter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.ContactQueryTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.ModifyContactTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2AddressGroup;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2DeliveryInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址列表
 */
public class SelectDeliveryInfoActivity extends Cart2CommonHeaderActivityNew implements AdapterView.OnItemLongClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, PinnedGrpHeaderExpandableListView.HeaderListener, AddressPickAdapter.DeliveryInfoAdapterListener {

    /**
     * Redirect target handed to every PatchProxy.proxy guard in this class, including those in the
     * anonymous listeners, which each declare their own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Passed to setModuleClass on every network task built here, so statistics name this activity
     * as the caller.
     */
    private final String className = SelectDeliveryInfoActivity.class.getName();

    private PinnedGrpHeaderExpandableListView listView;
    private View emptyView;

    /**
     * Set only when the source is "cart2"; on other sources it stays null, and the limit checks,
     * adapter flags and list query all guard against that.
     */
    private Cart2Model cartData;
    private AddressPickAdapter adapter;

    /**
     * Contact list handed in through the "cart2_contact_list" extra; when present, loadData binds
     * it directly and skips the network query.
     */
    private List<Cart2DeliveryInfo> initialList;
    /**
     * The three lists below hold the delivery, self-pickup and center-pickup entries from the
     * latest bind; the limit checks compare their sizes to the cart's limits.
     */
    private List<Cart2DeliveryInfo> normalList;
    private List<Cart2DeliveryInfo> pickList;
    private List<Cart2DeliveryInfo> pickList2;
    /**
     * Entry from the "delivery_info" extra; bindGroups hands it to the adapter after every bind so
     * the current choice stays marked.
     */
    private Cart2DeliveryInfo currentDeliveryInfo;

    /**
     * Fare from the "cart2_fare_amount" extra, 0 when absent; it is fixed into the adapter when
     * initViews builds it.
     */
    private double fareAmount;
    private String fromSource;
    /**
     * True when the "pick_support" key is present at all, whatever value it carries.
     */
    private boolean pickSupport;

    private boolean pickSupportCshop;
    /**
     * Copied from the cart flags, so it stays false without cart data; it hides center-pickup
     * entries from selection and gates their group in the adapter.
     */
    private boolean supportsCenterPick;

    /**
     * Filled only for the PINGO source; pingouMinCount is the int extra turned into a string, "1"
     * when the extra is missing.
     */
    private boolean isPingouOverseas;
    private String pingouMinCount;

    /**
     * Passed to adapter.setEditMode; true when there are no self-pickup entries or when the user's
     * level code equals one of two fixed values.
     */
    private boolean vipFlag;

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // When PatchProxy reports the call as handled by a patch, the method returns at once and
        // the body is skipped; every method here opens with this guard under its own id, and
        // non-void ones return the proxy's result instead.
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 15637, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNetResult(task, result);
        // Ids are set when each request is built: 2 in requestDelete, 3 in requestSetDefault, 4 in
        // requestAddressList. Any other id is left to the superclass call above.
        switch (task.getId()) {
            case 2:
                handleDeleteResult(result);
                break;
            case 3:
                handleSetDefaultResult(result);
                break;
            case 4:
                handleListResult(result);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 15638, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Sets the layout and header, then fills page statistics; the page name comes from
        // getStatisticsTitle.
        setContentView(R.layout.ts_cart2_activity_select_address, true);
        setSatelliteMenuVisible(false);
        setHeaderTitle(R.string.change_receive_address);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_null_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_recevier_list));
        fromSource = getIntent().getStringExtra("from");
        // The cart2 path needs the saved cart state. Without it the screen closes before any views
        // are built or data is loaded.
        if ("cart2".equals(fromSource)) {
            if (Cart2SwitchHelper.getInstance().getState() == null) {
                finish();
                return;
            }
            cartData = Cart2SwitchHelper.getInstance().getState();
        }
        // fromSource and cartData must be set before this call, because readIntentExtras and the
        // adapter both read them.
        loadData();
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15639, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Also used as the page name in the statistics set up in onCreate.
        return getString(R.string.ts_cart2_shoppingcart_address_list_title);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15640, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
    }

    private void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order matters: the extras supply fareAmount and the pickup flags that the adapter and
        // list use, and initViews must create emptyView and the adapter before any bind touches
        // them.
        readIntentExtras();
        initViews();
        // An intent-supplied list is shown as is; otherwise the list comes from the server and
        // arrives later through handleListResult.
        if (initialList == null) {
            requestAddressList();
        } else {
            bindAddressList(initialList);
        }
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent.hasExtra("delivery_info")) {
            currentDeliveryInfo = intent.getParcelableExtra("delivery_info");
        }
        // Both pickup flags depend only on whether the key exists, not on a boolean value inside
        // it.
        pickSupport = intent.hasExtra("pick_support");
        pickSupportCshop = intent.hasExtra("pick_support_cshop");
        if (intent.hasExtra("cart2_contact_list")) {
            initialList = intent.getParcelableArrayListExtra("cart2_contact_list");
        }
        // Relies on onCreate having stored fromSource first.
        if ("PINGO".equals(fromSource)) {
            isPingouOverseas = intent.hasExtra("pingou_haiwaigou_product");
            pingouMinCount = String.valueOf(intent.getIntExtra("pingou_sale_min_count", 1));
        }
        fareAmount = intent.getDoubleExtra("cart2_fare_amount", 0);
        if (cartData != null) {
            supportsCenterPick = cartData.cartFlags.supportCenterPick;
        }
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15643, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        listView = (PinnedGrpHeaderExpandableListView) findViewById(R.id.lv_cart2_sa);
        // Both order flags become false when there is no cart data or no cart head, so the adapter
        // then treats the list as an ordinary order.
        adapter = new AddressPickAdapter(this, fareAmount, cartData != null && cartData.cartHead != null && cartData.cartHead.isOverseasOrder(), cartData != null && cartData.cartHead != null && cartData.cartHead.isStoreOrder());
        listView.setAdapter(adapter);
        adapter.setListener(this);
        // The activity receives group clicks, child clicks and long presses; the adapter reports
        // edit and group actions back through setListener.
        listView.setGroupClickListener(this, true);
        listView.setOnChildClickListener(this);
        listView.setOnItemLongClickListener(this);
        emptyView = findViewById(R.id.ll_cart2_sa_empty);
        emptyView.findViewById(R.id.btn_cart2_sa_empty_add_ship).setOnClickListener(addShipClickListener);
        // The empty view stays hidden until bindGroups decides whether there is anything to show.
        emptyView.setVisibility(View.GONE);
    }

    private void queryUserLevel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15644, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs pickList, so it runs only after bindAddressList has assigned it. With no
        // self-pickup entries, edit mode is switched on without asking the user service.
        if (pickList.isEmpty()) {
            vipFlag = true;
            adapter.setEditMode(vipFlag);
        } else {
            getUserService().queryUserInfo(false, new UserService.QueryUserInfoCallback() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onQuerySuccess(UserInfo userInfo) {
                    if (PatchProxy.proxy(new Object[]{userInfo}, this, changeQuickRedirect, false, 15677, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A null user or an empty level code leaves vipFlag and the adapter unchanged,
                    // as does onQueryFail. Any other level code sets the flag to false.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.custLevelNum)) {
                        vipFlag = !"161000000100".equals(userInfo.custLevelNum) && !"161000000110".equals(userInfo.custLevelNum) ? false : true;
                        adapter.setEditMode(vipFlag);
                    }
                }

                @Override
                public void onQueryFail(int errorCode, String errorMsg) {
                }
            });
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView exListView, View view, int groupPosition, int childPosition, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{exListView, view, new Integer(groupPosition), new Integer(childPosition), new Long(id)}, this, changeQuickRedirect, false, 15645, new Class[]{ExpandableListView.class, View.class, Integer.TYPE, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        // Tapping an entry: blocked types do nothing, an unselected entry is chosen, and the entry
        // that is already selected opens the edit dialog.
        final Cart2DeliveryInfo info = adapter.childAt(groupPosition, childPosition);
        // Self-pickup entries can't be chosen when pickup is unsupported, and center-pickup ones
        // can't be chosen when the cart lacks center pickup.
        if (info.isSelfPickup() && !pickSupport) {
            return false;
        }
        if (info.isSpecialRegion() && !supportsCenterPick) {
            return false;
        }
        if (!info.selected) {
            if (info.isSelfPickup()) {
                StatisticsTools.setClickEvent("772006004");
                CartUtils.recordClick("6", "772006004");
            } else if (info.isDelivery()) {
                StatisticsTools.setClickEvent("772030005");
                CartUtils.recordClick("30", "772030005");
            }
            // The PINGO source returns the choice straight to its caller. Every other source
            // confirms the choice through the select dialog, whose callback finishes the screen.
            if ("PINGO".equals(fromSource)) {
                // A missing contact stops here with a toast. A missing address instead prompts the
                // user to open the editor and fill in the area.
                if (info.isContactMissing()) {
                    displayToast(R.string.ts_cart2_pinbuy_addr_receiver_check);
                    return false;
                }
                if (info.isAddressMissing()) {
                    showUpdateAreaDialog(info);
                } else {
                    // Only delivery entries update the user's current receiver; the chosen entry
                    // goes back in "delivery_info" with RESULT_OK.
                    updateReceiverInfo(info);
                    Intent intent = new Intent();
                    intent.putExtra("delivery_info", info.toDeliveryInfo());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                showSetDefaultDialog(info);
            }
        } else {
            StatisticsTools.setClickEvent("772006001");
            CartUtils.recordClick("6", "772006005");
            this.showEditDialog(info);
        }
        // Always returns false, so the click is not reported as consumed.
        return false;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 15646, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The adapter stores the group and child indexes as view tags under these two ids; a child
        // index of -1 marks a group row, which gets no dialog.
        int groupIndex = (int) view.getTag(R.id.tv_address_name);
        int childIndex = (int) view.getTag(R.id.tv_address_phone);
        if (childIndex != -1) {
            final Cart2DeliveryInfo deliveryInfo = adapter.childAt(groupIndex, childIndex);
            // The selected entry can't be deleted or changed here, and blocked pickup types are
            // refused just as in onChildClick.
            if (deliveryInfo.selected) {
                return false;
            }
            if (deliveryInfo.isSelfPickup() && !pickSupport) {
                return false;
            }
            if (deliveryInfo.isSpecialRegion() && !supportsCenterPick) {
                return false;
            }
            // Both listeners capture deliveryInfo, so the dialog acts on the entry that was
            // pressed even if the list is rebuilt meanwhile.
            View.OnClickListener delClickListener = new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15678, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (deliveryInfo.isSelfPickup()) {
                        CartUtils.recordClick("6", "772006002");
                    } else if (deliveryInfo.isDelivery()) {
                        CartUtils.recordClick("30", "772030004");
                    }
                    requestDelete(deliveryInfo);
                }
            };
            View.OnClickListener defaultClickListener = new View.OnClickListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15679, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only delivery entries can be default. The flag is flipped on the local
                    // object before the request, so the row shows the new state at once; a later
                    // list fetch replaces it either way.
                    if (deliveryInfo.isDelivery()) {
                        if (deliveryInfo.isDefaultAddress()) {
                            StatisticsTools.setClickEvent("772021016");
                            CartUtils.recordClick("21", "772021016");
                            deliveryInfo.clearDefaultAddress();
                        } else {
                            CartUtils.recordClick("21", "772021015");
                            StatisticsTools.setClickEvent("772021015");
                            deliveryInfo.setDefaultAddress();
                        }
                        requestSetDefault(deliveryInfo);
                    }
                }
            };
            // For delivery entries the first button toggles the default, labelled by the current
            // state. For other entries it reads as cancel, and its listener does nothing because
            // the entry is not a delivery.
            String buttonText = deliveryInfo.isDelivery() ? (deliveryInfo.isDefaultAddress() ? getString(R.string.act_cart2_delivery_cancel_default) : getString(R.string.cart2_address_operate_set_default)) : getString(R.string.pub_cancel);
            displayDialog("", getString(R.string.cart2_address_operate), true, buttonText, defaultClickListener, getString(R.string.cart2_address_operate_delete), delClickListener);
        }
        // Returning true consumes the long press even on group rows, so no ordinary click follows
        // it.
        return true;
    }

    /**
     * 设置默认收货地址
     */
    private void requestSetDefault(Cart2DeliveryInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 15647, new Class[]{Cart2DeliveryInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Built the same way as requestDelete but with a different constructor code; task id 3 is
        // what routes the reply to handleSetDefaultResult.
        ModifyContactTask contactTask = new ModifyContactTask("2");
        contactTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-20140", "");
        contactTask.setDeliveryInfo(info);
        contactTask.setId(3);
        executeNetTask(contactTask);
    }

    private void handleSetDefaultResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15648, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // On success the list is fetched again so the default marker comes from the server; on
        // failure only a toast is shown.
        if (result.isSuccess()) {
            displayToast(R.string.cart2_address_update_default_suc);
            requestAddressList();
        } else {
            displayToast(R.string.cart2_address_update_default_failure);
        }
    }

    @Override
    public void onAddressEdit(int type, int groupPosition, int childPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), new Integer(groupPosition), new Integer(childPosition)}, this, changeQuickRedirect, false, 15649, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Adapter callback for an entry's edit control; the selected entry is ignored, and others
        // open the address editor with request code 10000.
        Cart2DeliveryInfo deliveryInfo = adapter.childAt(groupPosition, childPosition);
        if (!deliveryInfo.selected) {
            if (deliveryInfo.isSelfPickup()) {
                StatisticsTools.setClickEvent("772006001");
                CartUtils.recordClick("6", "772006001");
            } else if (deliveryInfo.isDelivery()) {
                StatisticsTools.setClickEvent("772030003");
                CartUtils.recordClick("30", "772030003");
            }
            selectAddress((Cart2DeliveryInfo) deliveryInfo, type);
        }
    }

    @Override
    public void onGroupMoreClicked(boolean selected, int addrType) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), new Integer(addrType)}, this, changeQuickRedirect, false, 15650, new Class[]{Boolean.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // addrType 1 checks only the overall limit. Type 2 checks the pickup and overall limits
        // and also needs pickSupport. Type 3 checks only the center-pickup limit. Any other value
        // skips every check. Each type first logs a click event that depends on whether the group
        // already has entries.
        if (addrType == 1) {
            if (selected) {
                StatisticsTools.setClickEvent("1190501");
            } else {
                StatisticsTools.setClickEvent("1190504");
            }
            StatisticsTools.setClickEvent("772030007");
            CartUtils.recordClick("30", "772030007");
            if (isAllLimitReached()) {
                return;
            }
        } else if (addrType == 2) {
            if (selected) {
                StatisticsTools.setClickEvent("1212808");
            } else {
                StatisticsTools.setClickEvent("1210602");
            }
            StatisticsTools.setClickEvent("772006003");
            CartUtils.recordClick("6", "772006003");
            if (isPickLimitReached() || isAllLimitReached()) {
                return;
            }
            if (!pickSupport) {
                return;
            }
        } else if (addrType == 3) {
            if (selected) {
                StatisticsTools.setClickEvent("772006007");
            } else {
                StatisticsTools.setClickEvent("772003004");
            }
            CartUtils.recordClick("6", "772006007");
            if (isCenterPickLimitReached()) {
                return;
            }
        }
        // Passing null opens the editor for a new address.
        selectAddress((Cart2DeliveryInfo) null, addrType);
    }

    private boolean isPickLimitReached() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15651, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Equality, not greater-or-equal: with a pickup limit of 3 and 3 pickup entries, an alert
        // naming the limit is shown and true is returned. Without cart data this always returns
        // false.
        if (pickList != null && cartData != null && pickList.size() == cartData.deliveryInfo.getPickUpLimit()) {
            displayAlertMessag(getString(R.string.act_cart2_address_limit_pick, cartData.deliveryInfo.pickUpLimit));
            return true;
        }
        return false;
    }

    private boolean isCenterPickLimitReached() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15652, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The center-pickup limit applies only when the cart gives a non-empty centerPickUpLimit
        // string; pickList2 size is compared to its parsed value.
        if (cartData != null && !TextUtils.isEmpty(cartData.deliveryInfo.centerPickUpLimit) && pickList2 != null && pickList2.size() == cartData.deliveryInfo.getCenterPickUpLimit()) {
            displayAlertMessag(getString(R.string.act_cart2_address_limit_center_pick, cartData.deliveryInfo.centerPickUpLimit));
            return true;
        }
        return false;
    }

    private boolean isAllLimitReached() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15653, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Delivery and self-pickup entries count together: with a limit of 5, 3 delivery plus 2
        // pickup entries block adding, while center-pickup entries are not counted.
        if (normalList != null && pickList != null && cartData != null && normalList.size() + pickList.size() == cartData.deliveryInfo.getRecDeliveryLimit()) {
            displayAlertMessag(getString(R.string.act_cart2_address_limit_all, cartData.deliveryInfo.recDeliveryLimit));
            return true;
        }
        return false;
    }

    private void requestDelete(Cart2DeliveryInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 15654, new Class[]{Cart2DeliveryInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Task id 2 routes the reply to handleDeleteResult; the string passed to the constructor
        // is a separate operation code.
        ModifyContactTask contactTask = new ModifyContactTask("3");
        contactTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-20140", "");
        contactTask.setDeliveryInfo(info);
        contactTask.setId(2);
        executeNetTask(contactTask);
    }

    private void handleDeleteResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15655, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A successful delete fetches the whole list again instead of removing the row locally.
        if (result.isSuccess()) {
            displayToast(R.string.ts_cart2_shoppingcart_delete_address_success);
            requestAddressList();
        } else {
            displayToast(R.string.ts_cart2_shoppingcart_delete_address_fail);
        }
    }

    private void selectAddress(Cart2DeliveryInfo info, int addrType) {
        if (PatchProxy.proxy(new Object[]{info, new Integer(addrType)}, this, changeQuickRedirect, false, 15656, new Class[]{Cart2DeliveryInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A null entry opens the editor empty to create an address; otherwise the entry is packed
        // into a bundle. onActivityResult handles request code 10000 for both cases.
        boolean hasNewAddress = info == null;
        Bundle bundle = hasNewAddress ? null : info.toBundle(true, "");
        CartUtils.openAddressEditor(this, hasNewAddress, bundle, 10000);
    }

    private void requestAddressList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the cart's cart2No when cart data exists, otherwise an empty string. Id 4 routes
        // the reply to handleListResult.
        ContactQueryTask queryTask = new ContactQueryTask("0", cartData == null ? "" : cartData.cartHead.cart2No);
        queryTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-20145", "");
        queryTask.setLoadingType(1);
        queryTask.setId(4);
        executeNetTask(queryTask);
    }

    private void handleListResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 15658, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            // A successful result is expected to carry the contact list as its data.
            List<Cart2DeliveryInfo> resultData = (List<Cart2DeliveryInfo>) result.getData();
            bindAddressList(resultData);
        } else {
            // Shows the server's error message when it has one, and a default error string
            // otherwise.
            if (TextUtils.isEmpty(result.getErrorMessage())) {
                displayToast(R.string.act_cart2_error_default);
            } else {
                displayToast(result.getErrorMessage());
            }
        }
    }

    /**
     * Entries are split into delivery, self-pickup and center-pickup lists, which become
     * normalList, pickList and pickList2 after every bind.
     */
    private void bindAddressList(List<Cart2DeliveryInfo> initialList) {
        if (PatchProxy.proxy(new Object[]{initialList}, this, changeQuickRedirect, false, 15659, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        List<Cart2DeliveryInfo> deliveryList = new ArrayList<Cart2DeliveryInfo>();
        List<Cart2DeliveryInfo> selfPickupList = new ArrayList<Cart2DeliveryInfo>();
        List<Cart2DeliveryInfo> centerlPickupList = new ArrayList<Cart2DeliveryInfo>();
        // The checks run in order, so an entry is filed under the first type it matches; an entry
        // that is none of the three types is dropped.
        for (Cart2DeliveryInfo itemInfo : initialList) {
            if (itemInfo.isDelivery()) {
                deliveryList.add(itemInfo);
            } else if (itemInfo.isSelfPickup()) {
                selfPickupList.add(itemInfo);
            } else if (itemInfo.isSpecialRegion()) {
                centerlPickupList.add(itemInfo);
            }
        }
        // The fields are assigned after bindGroups but before queryUserLevel, because
        // queryUserLevel reads pickList. In single-list mode bindGroups receives null pickup
        // lists, but the fields get the split lists in both modes.
        if ("cart2".equals(fromSource)) {
            // Only the cart2 source shows pickup groups and looks up the user level.
            bindGroups(deliveryList, selfPickupList, centerlPickupList);
            this.normalList = deliveryList;
            this.pickList = selfPickupList;
            this.pickList2 = centerlPickupList;
            queryUserLevel();
        } else {
            // On this path setEditMode is never called from this class.
            this.bindSingleList(deliveryList);
            this.normalList = deliveryList;
            this.pickList = selfPickupList;
            this.pickList2 = centerlPickupList;
        }
    }

    private void expandAllGroups() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15660, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Called after each setData so that every group the adapter now reports is open.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
    }

    private void bindSingleList(List<Cart2DeliveryInfo> deliveryList) {
        if (PatchProxy.proxy(new Object[]{deliveryList}, this, changeQuickRedirect, false, 15661, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        bindGroups(deliveryList, null, null);
    }

    private void bindGroups(List<Cart2DeliveryInfo> deliveryList, List<Cart2DeliveryInfo> selfPickupList, List<Cart2DeliveryInfo> centerlPickupList) {
        if (PatchProxy.proxy(new Object[]{deliveryList, selfPickupList, centerlPickupList}, this, changeQuickRedirect, false, 15662, new Class[]{List.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // With all three lists null or empty only the empty view is shown, and the adapter is not
        // given the empty lists.
        if ((deliveryList == null || deliveryList.isEmpty()) && (selfPickupList == null || selfPickupList.isEmpty()) && (centerlPickupList == null || centerlPickupList.isEmpty())) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // The pinned-header listener is registered only once there is data to show.
            listView.setOnHeaderUpdateListener(this);
            adapter.setData(deliveryList, selfPickupList, centerlPickupList, pickSupport, supportsCenterPick);
            expandAllGroups();
        }
        // Runs in both branches, so the current choice is re-marked after every bind.
        if (currentDeliveryInfo != null) {
            adapter.setSelectedInfo(currentDeliveryInfo);
        }
    }

    @Override
    public void showNetworkErrorToast() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Shown instead of the superclass's message when the network is unavailable.
        SuningToaster.showMessage(this, R.string.request_error_no_connection);
    }

    private void showEditDialog(Cart2DeliveryInfo deliveryInfo) {
        if (PatchProxy.proxy(new Object[]{deliveryInfo}, this, changeQuickRedirect, false, 15664, new Class[]{Cart2DeliveryInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // The edit, add and select dialogs share addressActionCallback and differ only in the
        // action they create and the statistics tag; add and select use the same tag.
        AddressDialogFactory.show(deliveryInfo, AddressDialogFactory.createEditAction(this, cartData, addressActionCallback), "ccf-gwc2-20153");
    }

    private void showAddDialog(Cart2DeliveryInfo deliveryInfo) {
        if (PatchProxy.proxy(new Object[]{deliveryInfo}, this, changeQuickRedirect, false, 15665, new Class[]{Cart2DeliveryInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        AddressDialogFactory.show(deliveryInfo, AddressDialogFactory.createAddAction(this, cartData, addressActionCallback), "ccf-gwc2-20156");
    }

    private void showSetDefaultDialog(Cart2DeliveryInfo deliveryInfo) {
        if (PatchProxy.proxy(new Object[]{deliveryInfo}, this, changeQuickRedirect, false, 15666, new Class[]{Cart2DeliveryInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        AddressDialogFactory.show(deliveryInfo, AddressDialogFactory.createSelectAction(this, cartData, addressActionCallback), "ccf-gwc2-20156");
    }

    private void finishWithTimeChange(boolean timeCHanged) {
        if (PatchProxy.proxy(new Object[]{new Byte(timeCHanged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15667, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Tells the caller with RESULT_OK whether the delivery time changed, through the
        // "key_time_change" extra.
        Intent intent = new Intent();
        intent.putExtra("key_time_change", timeCHanged);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void showUpdateAreaDialog(final Cart2DeliveryInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 15668, new Class[]{Cart2DeliveryInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener updateClick = new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15684, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Confirming opens the editor on the existing entry; the close button has no
                // listener.
                selectAddress(info, 0);
            }
        };
        CartUtils.showConfirmDialog(this, null, getString(R.string.act_cart2_update_area_title), getString(R.string.act_shopping_cart2_close), null, getString(R.string.act_cart2_update_area_confirm), updateClick);
    }

    @Override
    public boolean onBackKeyPressed() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15669, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Logs the back press, plus one of two events depending on whether the list has any group.
        StatisticsTools.setClickEvent("772030002");
        CartUtils.recordClick("30", "772030002");
        if (adapter != null && adapter.getGroupCount() > 0) {
            StatisticsTools.setClickEvent("1190509");
        } else {
            StatisticsTools.setClickEvent("1190502");
        }
        // Sets RESULT_CANCELED before the superclass handles back, so the caller sees a cancel.
        setResult(RESULT_CANCELED);
        return super.onBackKeyPressed();
    }

    private void updateReceiverInfo(Cart2DeliveryInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 15670, new Class[]{Cart2DeliveryInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only delivery entries update the user's receiver, by their addrNum; pickup entries are
        // skipped.
        if (info.isDelivery()) {
            getUserService().updateReceiver(info.addrNum);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent extras) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), extras}, this, changeQuickRedirect, false, 15671, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (requestCode) {
            // Editor result: needs RESULT_OK and extras. A reported deletion refreshes the list;
            // otherwise the saved address is read into a new entry and confirmed through the add
            // dialog.
            case 10000:
                if ((RESULT_OK == resultCode) && extras != null) {
                    if (extras.getBooleanExtra("deleteSuccess", false)) {
                        requestAddressList();
                    } else {
                        final Cart2DeliveryInfo info = new Cart2DeliveryInfo();
                        info.readFromIntent(extras);
                        showAddDialog(info);
                    }
                }
                break;
            case 1:
                // For request code 1 the extras are checked before the result code. A returned
                // "delivery_info" opens the add dialog, and "to_cart2" or "exit_cart2" is passed
                // up unchanged before closing. Otherwise the list is refreshed, but only on
                // RESULT_OK.
                if (extras != null) {
                    if (extras.hasExtra("delivery_info")) {
                        showAddDialog((Cart2DeliveryInfo) extras.getParcelableExtra("delivery_info"));
                        return;
                    } else if (extras.hasExtra("to_cart2") || extras.hasExtra("exit_cart2")) {
                        setResult(RESULT_OK, extras);
                        finish();
                        return;
                    }
                }
                if (resultCode == RESULT_OK) {
                    requestAddressList();
                }
                break;
            case 2:
                if (resultCode == RESULT_OK && extras != null) {
                    // The recommended pickup address goes to the top. If the first pickup entry is
                    // selected it is replaced: [A selected, B] becomes [R, B], while [A, B] with A
                    // unselected becomes [R, A, B]. The edit dialog then opens on R.
                    if (extras.hasExtra("cart2_recom_self_pick_address")) {
                        Cart2DeliveryInfo selfPickInfo = extras.getParcelableExtra("cart2_recom_self_pick_address");
                        List<Cart2DeliveryInfo> tempList = new ArrayList<Cart2DeliveryInfo>();
                        tempList.add(0, selfPickInfo);
                        if (!pickList.isEmpty() && pickList.get(0).selected) {
                            pickList.remove(0);
                        }
                        tempList.addAll(pickList);
                        this.pickList = tempList;
                        adapter.setData(normalList, pickList, pickList2, pickSupport, supportsCenterPick);
                        showEditDialog(selfPickInfo);
                    }
                }
            default:
                break;
        }
    }

    /**
     * 接收到通知内容
     */
    public void onSuningEvent(ReceiverInfoEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 15672, new Class[]{ReceiverInfoEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        // The event's data is expected as name and mobile joined by "#". String.split drops
        // trailing empty parts, so "name#" gives one part and is ignored just like a string with
        // no "#".
        if (event != null && event.id == ReceiverInfoEvent.TYPE_RECEIVER_INFO) {
            String receiverInfo = (String) event.data;
            if (TextUtils.isEmpty(receiverInfo)) {
                return;
            }
            String[] prms = receiverInfo.split("#");
            if (prms.length != 2) {
                // 数据格式异常
                return;
            }
            // Only a selected first self-pickup entry takes the new receiver name and mobile; the
            // adapter is then rebound with the lists as they are.
            if (!pickList.isEmpty() && pickList.get(0).selected) {
                pickList.get(0).receiverName = prms[0];
                pickList.get(0).receiverMobile = prms[1];
                adapter.setData(normalList, pickList, pickList2, pickSupport, supportsCenterPick);
            }
        }
    }

    @Override
    public View createHeader() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15673, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        // Inflated against listView without attaching it, then given full width and wrapped
        // height.
        View headerView = getLayoutInflater().inflate(R.layout.ts_cart2_address_group_pick_title, listView, false);
        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    public void updateHeader(View containerView, int headerPosition) {
        if (PatchProxy.proxy(new Object[]{containerView, new Integer(headerPosition)}, this, changeQuickRedirect, false, 15674, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A position of -1 means no group is pinned, and the header is left as it was.
        if (headerPosition != -1) {
            Cart2AddressGroup item = adapter.groupAt(headerPosition);
            if (item != null) {
                TextView mGroupText = (TextView) containerView.findViewById(R.id.pick_address_name);
                TextView addView = (TextView) containerView.findViewById(R.id.pick_address_add);
                // The free-shipping and info views are always hidden in the pinned header. The add
                // hint takes one of two colors depending on showAction.
                containerView.findViewById(R.id.tv_free_ship).setVisibility(View.GONE);
                containerView.findViewById(R.id.iv_address_info).setVisibility(View.GONE);
                mGroupText.setText(item.name);
                addView.setText(item.pickupHint);
                if (item.showAction) {
                    addView.setTextColor(ContextCompat.getColor(this, R.color.color_327aee));
                } else {
                    addView.setTextColor(ContextCompat.getColor(this, R.color.color_cccccc));
                }
                // The empty listeners make the name and hint views clickable but do nothing when
                // tapped.
                mGroupText.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                    }
                });
                addView.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View view) {
                    }
                });
                // The same background is applied to the three header areas each time the header is
                // updated.
                containerView.findViewById(R.id.area).setBackgroundResource(R.drawable.ts_cart2_ffffff_radius_12_bg);
                containerView.findViewById(R.id.ll_address_info).setBackgroundResource(R.drawable.ts_cart2_ffffff_radius_12_bg);
                containerView.findViewById(R.id.pick_address_add).setBackgroundResource(R.drawable.ts_cart2_ffffff_radius_12_bg);
            }
        }
    }

    @Override
    public void onHeaderClick(int groupPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(groupPosition)}, this, changeQuickRedirect, false, 15675, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Ignores positions beyond the adapter's groups. The header counts as the delivery group
        // (type 1) only when it is first and its name equals the ship-address string; any other
        // group is sent as type 2.
        if (adapter.getGroupCount() > groupPosition) {
            boolean isDeliveryGroup = groupPosition == 0 && adapter.groupAt(groupPosition).name.equals(getString(R.string.cart2_ship_address));
            onGroupMoreClicked(adapter.getChildrenCount(groupPosition) <= 0 ? false : true, isDeliveryGroup ? 1 : 2);
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the group click as handled, so ExpandableListView's own
        // expand/collapse toggle does not run and groups stay as expandAllGroups left them.
        return true;
    }

    /**
     * 添加地址点击事件
     */
    private View.OnClickListener addShipClickListener = new View.OnClickListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onClick(View v) {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 15676, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Opens the editor for a new delivery address, using type 1 as the group header does.
            if (v.getId() == R.id.btn_cart2_sa_empty_add_ship) {
                StatisticsTools.setClickEvent("1190501");
                selectAddress((Cart2DeliveryInfo) null, 1);
            }
        }
    };

    /**
     * Shared by the edit, add and select dialogs. It maps each dialog outcome to a result for the
     * caller or to reopening the editor.
     */
    private CartDeliveryActionPresenter.DeliveryActionListener addressActionCallback = new CartDeliveryActionPresenter.DeliveryActionListener() {

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onConfirmed(boolean timeChanged) {
            if (PatchProxy.proxy(new Object[]{new Byte(timeChanged ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 15680, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            finishWithTimeChange(timeChanged);
        }

        @Override
        public void onCancel() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15681, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Cancelling returns RESULT_OK with "exit_cart2" set, not RESULT_CANCELED.
            Intent intent = new Intent();
            intent.putExtra("exit_cart2", true);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onRetry() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15682, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Closes without setting a result here, so the caller gets whatever result was last
            // set.
            finish();
        }

        @Override
        public void onAddressSelected(Cart2DeliveryInfo info) {
            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 15683, new Class[]{Cart2DeliveryInfo.class}, Void.TYPE).isSupported) {
                return;
            }
            // A chosen address opens the editor on that address, as the update-area dialog does.
            selectAddress(info, 0);
        }

    };

}
