/*
 * Shows the electronic invoices of one order, given by the intent's order ids, and the action
 * buttons the server sends with them. onCreate wires the views and runs a login check, then a
 * network task; onNetResult and handleNetResult pick between a single scaled invoice image, an
 * expandable invoice list and an empty/error view. Up to four bottom buttons mirror the server's
 * button list; when there are more, the fourth opens a popup listing the rest. Download and
 * save-image actions first ask for storage permission, so the invoice code, number and URL are
 * kept in fields until the permission callback or onActivityResult runs them. invoiceInfo, set
 * only after a successful response, is the shared state that button handlers read.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.dialog.TSPopupWindow;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.links.OrderLinks;
import com.mivaro.mobile.ebuy.transaction.order.logistics.custom.OrderEmptyView;
import com.mivaro.mobile.ebuy.transaction.order.myorder.adapter.ElectronicInvoiceAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.commbtn.CommBtnAdapter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.constants.OrderActionHelper;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.BDownResult;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.CommBtnModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ElectronicInvoiceDetailModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ElectronicInvoiceInfo;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ElectronicInvoiceModel;
import com.mivaro.mobile.ebuy.transaction.order.myorder.task.ElectronicInvoiceTask;
import com.mivaro.mobile.ebuy.transaction.order.util.ElectronicInvoiceUtils;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子发票页面
 */
public class ElectronicInvoiceNewActivity extends SuningBaseActivity implements View.OnClickListener {


    /**
     * Request codes handed to the permission helper; onActivityResult compares the returning code
     * against them to rerun the matching action, so 100 leads back to downloadInvoice and 101 to
     * saveInvoiceToStorage.
     */
    public static int settingsRequestCode = 100;
    public static int downloadRequestCode = 100;
    public static int saveInvoiceRequestCode = 101;
    public static ChangeQuickRedirect changeQuickRedirect;
    private String orderId;
    private String omsOrderId;
    private String vendorCode;
    /**
     * invoiceCode, invoiceNo and downloadUrl hold the invoice chosen for download across the
     * asynchronous permission check, because downloadInvoice reads them later rather than taking
     * parameters.
     */
    private String invoiceCode;
    private String invoiceNo;
    private String downloadUrl;

    // 发票列表
    private ExpandableListView invoiceListView;
    /**
     * Rebuilt on each successful list response in showInvoiceList; stays null while the
     * single-image mode is used.
     */
    private ElectronicInvoiceAdapter invoiceAdapter;

    private OrderEmptyView emptyView;

    /**
     * Number of physical bottom buttons; with more server buttons than this, the last slot becomes
     * a "more" entry and the rest go to the popup.
     */
    private static int maxVisibleButtons = 4;
    private ImageView helpIconView;
    /**
     * Taken from the network task's tag; when empty, the header help icon falls back to the fixed
     * link in OrderLinks.
     */
    private String invoiceHelpUrl;
    private SNPermissionHelper permissionHelper;
    private LinearLayout buttonsLayout;
    /**
     * Null until a successful response; handleButtonIndex and showMoreButtonsPopup dereference it
     * directly, so they rely on buttons only being shown after it is set.
     */
    private ElectronicInvoiceInfo invoiceInfo;
    /**
     * Remembers the last clicked server button so showButtonMessage can read its URL or tip
     * without a parameter.
     */
    private CommBtnModel selectedButtonModel;
    private ScrollView invoiceScrollView;
    private ImageView invoiceImageView;
    /**
     * Ordered to match button ids 0 to 3, so a list index here equals the index onClick passes to
     * handleButtonIndex.
     */
    private List<Button> bottomButtons = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each method starts with the Robust PatchProxy check: when a patch supplies this method
        // id, its result is used and the rest of the body is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 12394, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // Extras are read before anything else so the later request has the order ids; missing
        // extras stay null and are passed to the task as is.
        readIntentExtras();
        setContentView(R.layout.ts_order_activity_electirc_invoice, true);
        setHeaderTitle(TSCommonUtil.getString(R.string.elec_normal_invoice));
        setSatelliteMenuVisible(false);
        invoiceListView = (ExpandableListView) findViewById(R.id.list_expandable);
        invoiceScrollView = (ScrollView) findViewById(R.id.sv_invoice_one);
        // The image mode is hidden until a response chooses it, so the first frame shows only the
        // list container and empty view.
        invoiceScrollView.setVisibility(View.GONE);
        invoiceImageView = (ImageView) findViewById(R.id.iv_ts_order_invoice_image);
        // A long press on the big invoice image saves it to storage after the permission check in
        // saveInvoiceToStorage.
        invoiceImageView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12422, new Class[]{View.class}, boolean.class);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                saveInvoiceToStorage();
                return true;
            }
        });
        emptyView = (OrderEmptyView) findViewById(R.id.view_empty);
        buttonsLayout = (LinearLayout) findViewById(R.id.ll_electric_invoice_btns);
        bottomButtons.add((Button) findViewById(R.id.btn_electronic_invoice_0));
        bottomButtons.add((Button) findViewById(R.id.btn_electronic_invoice_1));
        bottomButtons.add((Button) findViewById(R.id.btn_electronic_invoice_2));
        bottomButtons.add((Button) findViewById(R.id.btn_electronic_invoice_3));
        // All four buttons start invisible and are only shown by bindBottomButtons, so no action
        // is visible before data arrives; one shared listener dispatches by view id.
        for (int i = 0; i < bottomButtons.size(); i++) {
            bottomButtons.get(i).setVisibility(View.INVISIBLE);
            bottomButtons.get(i).setOnClickListener(this);
        }
        checkLoginThenLoad();
    }

    @Override
    public void onCreateHeader(HeaderBuilder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 12395, new Class[]{HeaderBuilder.class}, Void.TYPE).isSupported) {
            return;
        }
        // The help icon opens the server-provided help URL when onNetResult has set one, otherwise
        // the fixed invoice link.
        helpIconView = builder.addIconAction(R.drawable.ts_order_invoice_question, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12429, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                StatisticsTools.setClickEvent("776045005");
                StatisticsTools.setSPMClick("776", "045", "776045005", null, null);
                if (StringUtils.isNotEmpty(invoiceHelpUrl)) {
                    BaseModule.homeBtnForward(ElectronicInvoiceNewActivity.this, invoiceHelpUrl);
                } else {
                    BaseModule.homeBtnForward(ElectronicInvoiceNewActivity.this, OrderLinks.ElecInvoiceLinks.url);
                }
            }
        });
        super.onCreateHeader(builder);
    }

    private void readIntentExtras() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12396, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        orderId = getIntent().getStringExtra("orderId");
        omsOrderId = getIntent().getStringExtra("omsOrderId");
        vendorCode = getIntent().getStringExtra("vendorCode");
    }

    /**
     * Loads the invoice data only when the user is logged in; otherwise it opens login and, once
     * that returns, either closes the page (result code 3) or checks again, which reopens login if
     * the user is still logged out.
     */
    private void checkLoginThenLoad() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12397, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isLogin()) {
            requestInvoiceInfo();
        } else {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12430, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The login screen returns asynchronously, so a page already closing must not
                    // start a request or finish again.
                    if (isFinishing()) {
                        return;
                    }
                    if (3 == result) {
                        finish();
                    } else {
                        checkLoginThenLoad();
                    }
                }
            });
        }
    }

    /**
     * Sends the invoice request; its response comes back through onNetResult on this activity.
     */
    private void requestInvoiceInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12398, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ElectronicInvoiceTask task = new ElectronicInvoiceTask(ElectronicInvoiceNewActivity.class.getName(), this, orderId, omsOrderId, vendorCode);
        executeNetTask(task);
    }

    @Override
    public void onNetResult(final SuningJsonTask task, final SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 12399, new Class[]{SuningJsonTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        // A response that arrives after the page began closing is dropped so no view is touched on
        // a dying activity.
        if (isFinishing()) {
            return;
        }
        // The help-icon state is changed only when the task carries a tag; a null tag leaves the
        // icon as it was.
        if (task.getTag() != null) {
            invoiceHelpUrl = (String) task.getTag();
            if (!TextUtils.isEmpty(invoiceHelpUrl)) {
                helpIconView.setVisibility(View.VISIBLE);
            } else {
                helpIconView.setVisibility(View.GONE);
            }
        }
        handleNetResult(result);

    }

    /**
     * Picks the display mode from the response: a failed call, an empty invoice list, or a null
     * first entry in PDF mode all go to showErrorState. When isShowPdf is true only the first
     * model's single detail is drawn as an image; otherwise the whole list is shown. invoiceInfo
     * is assigned before refreshBottomButtons, which reads it.
     */
    private void handleNetResult(SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12400, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        if (result.isSuccess()) {
            invoiceInfo = (ElectronicInvoiceInfo) result.getData();
            List<ElectronicInvoiceModel> electronicInvoiceModelList = invoiceInfo.getElectronicInvoiceModelList();
            if (ListUtil.isNotEmpty(electronicInvoiceModelList)) {
                if (invoiceInfo.isShowPdf()) {
                    if (electronicInvoiceModelList.get(0) != null) {
                        showInvoiceImage(electronicInvoiceModelList.get(0).getSingleInvoiceDetail());
                        refreshBottomButtons();
                    } else {
                        showErrorState(result);
                    }
                } else {
                    showInvoiceList(electronicInvoiceModelList);
                    refreshBottomButtons();
                }
            } else {
                showErrorState(result);
            }
        } else {
            showErrorState(result);
        }
    }

    /**
     * Hides the whole button bar when the server sends no buttons (null or empty list) instead of
     * leaving four invisible slots taking space.
     */
    private void refreshBottomButtons() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12401, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<CommBtnModel> commBtnModelList = invoiceInfo.getCommBtnModelList();
        if (commBtnModelList != null && commBtnModelList.size() > 0) {
            buttonsLayout.setVisibility(View.VISIBLE);
            bindBottomButtons(commBtnModelList);
        } else {
            buttonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the single-image mode and loads the picture asynchronously; with a null detail
     * the scroll view is shown empty.
     */
    private void showInvoiceImage(ElectronicInvoiceDetailModel invoice) {
        if (PatchProxy.proxy(new Object[]{invoice}, this, changeQuickRedirect, false, 12402, new Class[]{ElectronicInvoiceDetailModel.class}, Void.TYPE).isSupported) {
            return;
        }
        invoiceListView.setVisibility(View.GONE);
        invoiceScrollView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        if (invoice != null) {
            Meteor.with(ElectronicInvoiceNewActivity.this).loadImage(invoice.getInvoicePicUrl(), new LoadListener() {
                @Override
                public void onLoadCompleted(View v, ImageInfo info) {
                    if (PatchProxy.proxy(new Object[]{v, info}, this, changeQuickRedirect, false, 12431, new Class[]{View.class, ImageInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The listener can report without a bitmap, so it returns early and leaves the
                    // image view blank.
                    if (info == null || info.getBitmap() == null) {
                        return;
                    }
                    int imageWidth = invoiceImageView.getWidth();
                    int bitmapWidth = info.getBitmap().getWidth();
                    int bitmapHeight = info.getBitmap().getHeight();
                    // Before layout the view width can be 0, and a zero bitmap width would divide
                    // by zero, so scaling is skipped in those cases.
                    if (imageWidth <= 0 || bitmapWidth <= 0 || bitmapHeight <= 0) {
                        return;
                    }
                    ViewGroup.LayoutParams params = invoiceImageView.getLayoutParams();
                    // Keeps the bitmap's aspect ratio at the view's current width; the 1.0f makes
                    // the math floating point until the final cast. Example: view 1080 wide,
                    // bitmap 800 x 1200, height = 1200 * 1080 / 800 = 1620.
                    params.height = (int) (1.0f * bitmapHeight * imageWidth / bitmapWidth);
                    invoiceImageView.setLayoutParams(params);
                    invoiceImageView.setImageBitmap(info.getBitmap());
                }
            });
        }
    }

    /**
     * Hides every content view and shows the empty view with the server's message; the button text
     * and click action both depend on the error code of this same result, captured for the click
     * listener.
     */
    private void showErrorState(final SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 12403, new Class[]{SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        invoiceListView.setVisibility(View.GONE);
        invoiceScrollView.setVisibility(View.GONE);
        buttonsLayout.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        String emptyBtnText = getString(R.string.act_order_empty_to_home);
        // 1: back to home, 0: refresh
        int emptyType = result.getErrorCode() == 0 ? 1 : 0;
        if (result.getErrorCode() != 0) {
            emptyBtnText = getString(R.string.refresh);
        }
        emptyView.setEmptyInfo(result.getErrorMessage(), emptyType,
                emptyBtnText, new OrderEmptyView.OnEmptyClickListener() {
                    @Override
                    public void onEmptyClick() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12432, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (result.getErrorCode() != 0) {
                            checkLoginThenLoad();
                        } else {
                            BaseModule.startHome(ElectronicInvoiceNewActivity.this);
                        }
                    }
                });
    }

    /**
     * Fills the expandable list from the invoice models and routes per-invoice actions through the
     * adapter callback; it is rebuilt on every successful list response.
     */
    private void showInvoiceList(List<ElectronicInvoiceModel> invoiceList) {
        if (PatchProxy.proxy(new Object[]{invoiceList}, this, changeQuickRedirect, false, 12404, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        invoiceListView.setVisibility(View.VISIBLE);
        invoiceScrollView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        invoiceAdapter = new ElectronicInvoiceAdapter(this, invoiceList);
        invoiceListView.setAdapter(invoiceAdapter);
        // Every group is expanded once after the adapter is set, and the group-click listener
        // below returns true to consume taps, so groups cannot be collapsed.
        int count = invoiceListView.getCount();
        for (int i = 0; i < count; i++) {
            invoiceListView.expandGroup(i);
        }
        invoiceListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        invoiceAdapter.setCallback(new CommonCallback() {
            @Override
            public void onCallbackResult(Object result, Object source) {
                // The adapter reports the clicked view as result and the invoice detail as source;
                // both are cast, so the adapter must send them in that order.
                handleInvoiceAction((View) result, (ElectronicInvoiceDetailModel) source);
            }

            public void handleInvoiceAction(View v, ElectronicInvoiceDetailModel source) {
                if (PatchProxy.proxy(new Object[]{v, source}, this, changeQuickRedirect, false, 12423, new Class[]{View.class, ElectronicInvoiceDetailModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A non-empty detail tip blocks all invoice actions and shows the contact dialog
                // instead.
                if (invoiceInfo != null && StringUtils.isNotEmpty(invoiceInfo.invoiceDetailTip)) {
                    showContactCustomerDialog();
                    return;
                }
                if (v.getId() == R.id.text_download_elec) {
                    // 下载
                    StatisticsTools.setSPMClick("776", "045", "776045004", null, null);

                    // Kept in fields because downloadInvoice may finish later, after the
                    // permission callback or onActivityResult.
                    invoiceCode = source.getInvoiceCode();
                    invoiceNo = source.getInvoiceNo();
                    downloadUrl = source.getDownloadUrl();
                    downloadInvoice();
                } else if (v.getId() == R.id.text_share_elec) {
                    // 分享
                    String price = "";
                    if (ListUtil.isNotEmpty(source.getInvoiceContentList())) {
                        price = source.getInvoiceContentList().get(0);
                    }
                    ElectronicInvoiceUtils.shareInvoice(ElectronicInvoiceNewActivity.this, source.getDownloadUrl(), price);
                } else if (v.getId() == R.id.tv_ts_order_view_invoice) {
                    // 查看大图
                    StatisticsTools.setSPMClick("776", "045", "776045002", null, null);
                    Intent intent = new Intent(ElectronicInvoiceNewActivity.this, ViewInvoiceDetailActivity.class);
                    intent.putExtra("invoice", source);

                    // The help URL goes to the detail page only in PDF mode.
                    if (invoiceInfo != null && invoiceInfo.isShowPdf()) {
                        intent.putExtra("invoice_help", invoiceHelpUrl);
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * With a business code the dialog offers a button that opens the order detail for contact;
     * without one it shows the same message with only an OK button.
     */
    private void showContactCustomerDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12405, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (invoiceInfo != null) {
            String message = TSCommonUtil.getString(R.string.ts_order_contact_customer_message_str);
            if (!TextUtils.isEmpty(invoiceInfo.bizCode)) {
                OrderActionHelper.showTwoButtonDialog(this, "", message,
                        TSCommonUtil.getString(R.string.app_dialog_cancel), null, getString(R.string.ts_order_contact_customer_btn_str), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12424, new Class[]{View.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                OrderActionHelper.openOrderDetail(ElectronicInvoiceNewActivity.this, invoiceInfo);
                                TSSnpmUtils.execute(new TSSnpmUtils.Builder("776", "045", "776045007"));
                            }
                        });
            } else {
                OrderActionHelper.showTwoButtonDialog(this, "", message,
                        null, null, TSCommonUtil.getString(R.string.btn_ok), null);
            }
        }
    }

    /**
     * Fills the physical buttons in server order. Up to four buttons map one to one; with more,
     * slots 0 to 2 show the first three and slot 3 becomes "more". Example: five buttons, the
     * first three are shown directly and buttons at index 3 and 4 appear in the popup.
     */
    private void bindBottomButtons(List<CommBtnModel> btns) {
        if (PatchProxy.proxy(new Object[]{btns}, this, changeQuickRedirect, false, 12406, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (btns.size() <= maxVisibleButtons) {
            for (int i=0; i < btns.size(); i++) {
                bottomButtons.get(i).setText(btns.get(i).getBtnName());
                bottomButtons.get(i).setVisibility(View.VISIBLE);
                styleButton(btns.get(i).getColorType(), bottomButtons.get(i), btns.get(i).getBtnType());
            }
        } else {
            for (int i = 0; i< maxVisibleButtons; i++) {
                bottomButtons.get(i).setVisibility(View.VISIBLE);
                if (i == maxVisibleButtons - 1) {
                    bottomButtons.get(i).setText(R.string.order_list_more);
                    // The "more" slot is forced to grey and stays enabled, whatever btns.get(3)'s
                    // type is.
                    styleButton("0", bottomButtons.get(i), "0");
                } else {
                    bottomButtons.get(i).setText(btns.get(i).getBtnName());
                    styleButton(btns.get(i).getColorType(), bottomButtons.get(i), btns.get(i).getBtnType());
                }
            }
        }
    }

    /**
     * A button whose type parses to 46 is drawn grey and disabled; others get a style by
     * colorType: "0" grey outline, "1" orange fill with white text, and any other value, including
     * null, an orange outline. setEnabled(true) is needed because the four views are reused and
     * one may have been disabled by an earlier bind.
     */
    private void styleButton(String colorType, Button button, String btnType) {
        if (PatchProxy.proxy(new Object[]{colorType, button, btnType}, this, changeQuickRedirect, false, 12407, new Class[]{String.class, Button.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TSCommonUtil.parserInt(btnType) == 46) {
            button.setBackgroundResource(R.drawable.ts_order_radius_30_solid_f5f5f5);
            button.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            button.setEnabled(false);
        } else {
            if ("0".equals(colorType)) {
                //灰色
                button.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_dddddd);
                button.setTextColor(ContextCompat.getColor(this, R.color.color_666666));

            } else if ("1".equals(colorType)) {
                button.setBackgroundResource(R.drawable.ts_order_radius_30_ff8f00_ff5500);
                button.setTextColor(ContextCompat.getColor(this, R.color.white));

            } else {
                button.setBackgroundResource(R.drawable.ts_order_radius_30_stroke_ff5500);
                button.setTextColor(ContextCompat.getColor(this, R.color.color_ff5500));
            }
            button.setEnabled(true);
        }
    }

    /**
     * Requests storage write permission and downloads only when every reported permission is
     * granted; a null or empty result list or any denial does nothing. Exceptions from the
     * permission helper are logged and dropped.
     */
    private void downloadInvoice() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12408, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            getPermissionHelper().startCheckPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    29,
                    downloadRequestCode, new SNPermissionCallBack() {
                        @Override
                        public void onPermissionResult(List<PermissionResultModel> resultList) {
                            if (PatchProxy.proxy(new Object[]{resultList}, this, changeQuickRedirect, false, 12425, new Class[]{List.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (resultList == null || resultList.isEmpty()) {
                                return;
                            }
                            for (int i = 0, size = resultList.size(); i < size; i++) {
                                if (!resultList.get(i).isGrant()) {
                                    return;
                                }
                            }
                            // Reads the fields set just before the call, so the invoice downloaded
                            // is the last one chosen.
                            downloadFile(invoiceCode, invoiceNo, downloadUrl);

                        }

                        @Override
                        public void onDialogAgreeResult(boolean isAgree) {
                        }
                    });
        } catch (Exception e) {
            SuningLog.e(e.getMessage());
        }
    }

    /**
     * Builds the save path from the invoice code and number, downloads to it, and shows the
     * outcome message with its tips and path; a null result object shows nothing.
     */
    private void downloadFile(String invoiceCode, String invoiceNo, String downloadUrl) {
        if (PatchProxy.proxy(new Object[]{invoiceCode, invoiceNo, downloadUrl}, this, changeQuickRedirect, false, 12409, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String savePath = ElectronicInvoiceUtils.getInvoicePath(this, invoiceCode, invoiceNo);
        ElectronicInvoiceUtils.downloadInvoiceFile(this, savePath, downloadUrl, new CommonCallback() {
            @Override
            public void onCallbackResult(Object result, Object source) {
                onDownloadResult((Void) result, (BDownResult) source);
            }

            public void onDownloadResult(Void v, BDownResult source) {
                if (PatchProxy.proxy(new Object[]{v, source}, this, changeQuickRedirect, false, 12426, new Class[]{Void.class, BDownResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (source != null) {
                    ElectronicInvoiceUtils.showInvoiceMessage(ElectronicInvoiceNewActivity.this, source.isSuccess, source.tips, source.savePath);
                }
            }
        });
    }

    /**
     * Returning from a screen started with one of the request codes reruns the matching action, so
     * a permission granted there resumes the download or save.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 12410, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == downloadRequestCode) {
            downloadInvoice();
        } else if (requestCode == settingsRequestCode) {
            downloadInvoice();
        } else if (requestCode == saveInvoiceRequestCode) {
            saveInvoiceToStorage();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, 12411, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Created lazily and then reused, so every permission request goes through one helper bound to
     * this activity.
     */
    private SNPermissionHelper getPermissionHelper() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12412, new Class[0], SNPermissionHelper.class);
        if (proxyResult.isSupported) {
            return (SNPermissionHelper) proxyResult.result;
        }
        if (permissionHelper == null) {
            permissionHelper = new SNPermissionHelper(this);
        }
        return permissionHelper;
    }

    @Override
    public String getStatisticsTitle() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12413, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return getString(R.string.act_myebuy_order_electric_statics_invoice);
    }

    /**
     * Starts from the base page data and overrides the page name and layer fields used for page
     * statistics.
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12414, new Class[0], StatisticsData.class);
        if (proxyResult.isSupported) {
            return (StatisticsData) proxyResult.result;
        }
        StatisticsData data = super.getPageStatisticsData();
        data.setPageName(getString(R.string.act_myebuy_order_electric_statics_invoice));
        data.setLayer1("10009");
        data.setLayer3(getString(R.string.layer3_null_null));
        data.setLayer4(getString(R.string.page_order_elec_point));
        return data;
    }

    /**
     * Maps each button id to its slot index, matching the order of bottomButtons.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 12415, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v.getId() == R.id.btn_electronic_invoice_3) {
            //最后一个
            handleButtonIndex(3);
        } else if (v.getId() == R.id.btn_electronic_invoice_2) {
            handleButtonIndex(2);
        } else if (v.getId() == R.id.btn_electronic_invoice_1) {
            handleButtonIndex(1);
        } else if (v.getId() == R.id.btn_electronic_invoice_0) {
            handleButtonIndex(0);
        }

    }

    /**
     * Slot 3 opens the popup only when there are more than four server buttons; otherwise a slot
     * acts only if a server button exists at that index. Example: three buttons, slot 3 is
     * ignored; six buttons, slot 3 opens the popup.
     */
    private void handleButtonIndex(int index) {
        if (PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 12416, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int count = invoiceInfo.getCommBtnModelList().size();
        if (count > maxVisibleButtons && index == maxVisibleButtons - 1) {
            showMoreButtonsPopup();
        } else if (index < count) {
            handleButtonClick(invoiceInfo.getCommBtnModelList().get(index));
        }
    }

    private void showMoreButtonsPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12417, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Guard for fewer than four buttons, where subList(3, size) below would throw.
        if (invoiceInfo.getCommBtnModelList().size() < maxVisibleButtons) {
            return;
        }
        PopupWindow popupWindow = new TSPopupWindow(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Resources rs = getApplicationContext().getResources();
        popupWindow.setBackgroundDrawable(new BitmapDrawable(rs, BitmapFactory.decodeResource(getResources(),
                R.drawable.translucent_background2)));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        View mPopView = LayoutInflater.from(this).inflate(R.layout.ts_order_layout_order_more_pop, null);
        ListView lv = (ListView) mPopView.findViewById(R.id.lv_btns);
        // The popup lists server buttons from index 3 to the end, the ones not shown as real
        // buttons.
        List<CommBtnModel> commBtnModelList = invoiceInfo.getCommBtnModelList().subList(3, invoiceInfo.getCommBtnModelList().size());
        CommBtnAdapter commBtnAdapter = new CommBtnAdapter(LayoutInflater.from(ElectronicInvoiceNewActivity.this), commBtnModelList);
        commBtnAdapter.setClickListener(new CommBtnAdapter.OnCommBtnClickListener() {
            @Override
            public void onButtonClick(CommBtnModel btn) {
                if (PatchProxy.proxy(new Object[]{btn}, this, changeQuickRedirect, false, 12427, new Class[]{CommBtnModel.class}, Void.TYPE).isSupported) {
                    return;
                }
                handleButtonClick(btn);
                // The popup closes after the action so it does not remain over a page the action
                // may leave.
                popupWindow.dismiss();
            }
        });
        lv.setAdapter(commBtnAdapter);
        // Measured unconstrained before showing so its size is known for placement.
        mPopView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int itemWidth = mPopView.getMeasuredWidth();
        int itemHeight = mPopView.getMeasuredHeight();
        popupWindow.setContentView(mPopView);
        int location[] = new int[2];
        bottomButtons.get(maxVisibleButtons - 1).getLocationOnScreen(location);
        // Centers the popup above the "more" button: x is the button center minus half the popup
        // width, y is the button top minus the popup height. Example: button at x 600 and 200
        // wide, popup 300 wide, x = 600 + 100 - 150 = 550.
        popupWindow.showAtLocation(bottomButtons.get(maxVisibleButtons - 1), Gravity.NO_GRAVITY,
                location[0] + bottomButtons.get(maxVisibleButtons - 1).getWidth() / 2 - itemWidth / 2,
                location[1] - itemHeight + 0);
    }

    /**
     * Runs a server button by its parsed type: 53 shares the first invoice, 52 downloads it, 40
     * opens the button URL or shows its tip, 10000 reports its statistics name and opens its URL,
     * and other types do nothing. A null button is ignored.
     */
    private void handleButtonClick(CommBtnModel btn) {
        if (PatchProxy.proxy(new Object[]{btn}, this, changeQuickRedirect, false, 12418, new Class[]{CommBtnModel.class}, Void.TYPE).isSupported) {
            return;
        }
        if (btn == null) {
            return;
        }
        // Stored so showButtonMessage reads the same button.
        selectedButtonModel = btn;
        switch (TSCommonUtil.parserInt(btn.getBtnType())) {
            case 53:
                //share
                ElectronicInvoiceDetailModel invoiceDetailModel = getFirstInvoiceDetail();
                // Unlike list sharing, this share is skipped entirely when the first invoice has
                // no content line for the price.
                if (invoiceDetailModel != null && ListUtil.isNotEmpty(invoiceDetailModel.getInvoiceContentList())) {
                    ElectronicInvoiceUtils.shareInvoice(this, invoiceDetailModel.getDownloadUrl(), invoiceDetailModel.getInvoiceContentList().get(0));
                }
                break;
            case 52:
                //下载发票
                ElectronicInvoiceDetailModel invoiceDetail = getFirstInvoiceDetail();
                if (invoiceDetail != null) {
                    invoiceCode = invoiceDetail.getInvoiceCode();
                    invoiceNo = invoiceDetail.getInvoiceNo();
                    downloadUrl = invoiceDetail.getDownloadUrl();
                    downloadInvoice();
                }
                break;
            case 40:
                StatisticsTools.setSPMClick("776", "045", "776045006", null, null);
                showButtonMessage();
                break;
            case 10000:
                if (!TextUtils.isEmpty(btn.getDaName())) {
                    StatisticsTools.setClickEvent(btn.getDaName());
                    OrderActionHelper.reportSpmClick(btn.getDaName());
                }
                if (!TextUtils.isEmpty(btn.getBtnUrl())) {
                    BaseModule.homeBtnForward(this, null, btn.getBtnUrl());
                }
                break;
            default:break;
        }
    }

    /**
     * Returns the first item of the first invoice model, or null when data, the model list, its
     * first entry or that entry's item list is missing or empty.
     */
    private ElectronicInvoiceDetailModel getFirstInvoiceDetail() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12419, new Class[0], ElectronicInvoiceDetailModel.class);
        if (proxyResult.isSupported) {
            return (ElectronicInvoiceDetailModel) proxyResult.result;
        }
        if (invoiceInfo != null && ListUtil.isNotEmpty(invoiceInfo.getElectronicInvoiceModelList()) && invoiceInfo.getElectronicInvoiceModelList().get(0) != null
                && ListUtil.isNotEmpty(invoiceInfo.getElectronicInvoiceModelList().get(0).getInvoiceItemList())) {
            return invoiceInfo.getElectronicInvoiceModelList().get(0).getInvoiceItemList().get(0);
        } else {
            return null;
        }
    }

    /**
     * Uses selectedButtonModel, so it must only run after handleButtonClick stored a button.
     */
    private void showButtonMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12420, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(selectedButtonModel.getBtnUrl())) {
            BaseModule.homeBtnForward(ElectronicInvoiceNewActivity.this, selectedButtonModel.getBtnUrl());
        } else {
            OrderActionHelper.showTwoButtonDialog(ElectronicInvoiceNewActivity.this, "", selectedButtonModel.getMessageTip(),
                    null, null, getString(R.string.coupon_btn_close), null);
        }
    }

    /**
     * Saves the first model's single detail image after a storage permission check; nothing
     * happens before data arrives or when the first model is null. The detail is captured before
     * the asynchronous check so later state changes don't alter what is saved.
     */
    private void saveInvoiceToStorage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12421, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (invoiceInfo != null && ListUtil.isNotEmpty(invoiceInfo.getElectronicInvoiceModelList()) && invoiceInfo.getElectronicInvoiceModelList().get(0) != null) {
            final ElectronicInvoiceDetailModel detailModel = invoiceInfo.getElectronicInvoiceModelList().get(0).getSingleInvoiceDetail();
            try {
                getPermissionHelper().startCheckPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        50,
                        saveInvoiceRequestCode, new SNPermissionCallBack() {
                            @Override
                            public void onPermissionResult(List<PermissionResultModel> resultList) {
                                if (PatchProxy.proxy(new Object[]{resultList}, this, changeQuickRedirect, false, 12428, new Class[]{List.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                if (resultList == null || resultList.isEmpty()) {
                                    return;
                                }
                                // The image is saved only if every requested permission was
                                // granted.
                                for (int i = 0, size = resultList.size(); i < size; i++) {
                                    if (!resultList.get(i).isGrant()) {
                                        return;
                                    }
                                }
                                ElectronicInvoiceUtils.saveInvoiceImage(ElectronicInvoiceNewActivity.this, detailModel);

                            }

                            @Override
                            public void onDialogAgreeResult(boolean isAgree) {
                            }
                        });
            } catch (Exception e) {
                SuningLog.e(e.getMessage());
            }
        }
    }
}
