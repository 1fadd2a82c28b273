/*
 * Lets the shopper choose an invoice type for the current checkout, fill in its title, tax number,
 * email or VAT details, and save them through network tasks before returning to the caller.
 * onCreate reads the shared cart state, binds the views and starts the invoice query (id 0). That
 * reply drives setupInvoiceTypes, which builds the type choices from product codes, shows the form
 * for the initial type, and may start the saved-title query (id 4) and the VAT query (id 2).
 * Replies arrive in onNetResult and are dispatched by task id. The typed title, tax number and
 * chosen saved-title ids are kept per title type, so switching between person and company restores
 * them. Confirm validates the visible form and submits it; a successful submit closes the screen
 * with RESULT_OK.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.uinew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.utils.AccessibilityUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.shopcart2.Cart2SwitchHelper;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.adapter.InvoiceTitleAdapter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.AutoCompleteInvoiceTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.QueryEntNameTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.SaveInvoiceEmailTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.UpdateInvoiceTitleTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.UpdateVatInfoTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.InvoiceInfoTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.InvoiceTitleTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.VatInfoQueryTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.task.SaveInvoiceTask;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.AddressDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew.CommonConfirmDialog;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.AddressInputFilter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.CartUtils;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.InputCharFilter;
import com.mivaro.mobile.ebuy.transaction.shopcart2.tracking.KeyboardObserver;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Address;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2VATInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.EnterpriseNameResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InvoiceInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InvoiceResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InvoiceTitleResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.AddressItem;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ShopCartSummary;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.ItemCheckResult;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Model;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InvoiceInfo2;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.InvoiceTitleInfo;
import com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew.InvoiceHistoryTitleView;
import com.mivaro.mobile.ebuy.transaction.shopcart2.viewnew.InvoiceTitleLayout;
import com.mivaro.mobile.util.DateUtil2;
import com.mivaro.service.ebuy.service.location.model.City;
import com.mivaro.service.ebuy.service.location.model.District;
import com.mivaro.service.ebuy.service.location.model.Province;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.view.SelectAreaDialog;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.statistics.custom.CustomLogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Runs as a sub-dialog screen. The base class calls the overridden hooks below for the content
 * view, the view above the keyboard, the subtitle, close and confirm clicks, and network replies.
 */
public class InvoiceInfoActivity extends Cart2SubDialogActivity implements View.OnClickListener {
    
    /**
     * Shared cart state taken from Cart2SwitchHelper. The invoice query reply and a successful
     * submit update it in place, so whoever reads that state afterwards sees the merged invoice,
     * items and cart head.
     */
    private Cart2Model cartData;
    /**
     * Holds every widget this screen uses. bindViews fills it before the first network request
     * starts, so reply handlers can use it without null checks.
     */
    private InvoiceViews views;
    /**
     * VAT details. They come from the intent extra or start as a new empty object, are replaced by
     * a successful VAT query, are overwritten from the form on confirm, and are handed back under
     * "cart2_vat_info" on both cancel and success.
     */
    private Cart2VATInfo vatInfo;
    /**
     * Saved titles from the id 4 reply that carry a tax payer number. Null until a reply brings at
     * least one such title.
     */
    private List<InvoiceTitleInfo> companyTitleList;
    /**
     * Saved titles from the id 4 reply without a tax payer number. Null until such a title
     * arrives.
     */
    private List<InvoiceTitleInfo> personTitleList;
    /**
     * The company title flagged as default, or the first company title when none is flagged. Used
     * to prefill the title and tax number when nothing has been typed.
     */
    private InvoiceTitleInfo defaultCompanyTitle;
    private InvoiceTitleInfo defaultPersonTitle;
    /**
     * Title record behind the company title being edited. A non-empty id makes submitInvoice
     * update that saved title (type "3") instead of adding a new one (type "1"). Created in
     * setupInvoiceTypes, so it is null before the invoice query reply.
     */
    private InvoiceTitleInfo companyTitleInfo;
    private InvoiceTitleInfo personTitleInfo;
    /**
     * ID card number returned by the invoice query. validateInput accepts a personal ID equal to
     * it without running the format check.
     */
    private String identityNo;
    /**
     * Email known to the server. A typed email equal to it skips the pattern check, and it
     * prefills the email field when the title list arrives.
     */
    private String userEmail;
    private String emailPattern = "^[a-zA-Z0-9|\\_|\\-\\.]+@([a-zA-Z0-9|\\-]+\\.)+[a-zA-Z0-9]{2,6}$";
    /**
     * Local content names. Entry 0 is the content sent for person titles on a common invoice, and
     * entries 0 to 5 choose which click statistics to send.
     */
    private String[] invoiceContentNames;
    /**
     * Last title typed while the person type was selected, restored when the user switches back to
     * it.
     */
    private String personTitleText = "";
    private String companyTitleText = "";
    /**
     * Company tax number saved when switching to the person type, so it can be put back when the
     * company type is chosen again.
     */
    private String companyTaxNo = "";
    /**
     * Holds the selected invoice type by its display name. All type checks compare that name with
     * string resources, so the name string acts as the type key.
     */
    private InvoiceContentAdapter invoiceTypeAdapter;
    /**
     * Adapter for the content grid. Null until initContentGrid runs with invoice categories
     * present.
     */
    private InvoiceContentAdapter invoiceContentAdapter;
    private InvoiceInfo2 currentInvoice;
    /**
     * Set when the user closes the notice banner, so a later setupInvoiceTypes keeps it hidden.
     */
    private boolean notifyClosed;
    private InvoiceHistoryTitleView historyTitleView;
    /**
     * Read and reset by companyNameWatcher. When false, the next company-name change skips the
     * name lookup (id 8); after every change it becomes true again.
     */
    private boolean titleFromHistory;
    /**
     * "" for drawing the invoice directly and "01" for drawing it together. Null until a mode
     * radio is checked. It is sent with every SaveInvoiceTask.
     */
    private String invoiceModeCode;
    /**
     * Count of saved titles from the id 4 reply, lowered by confirmed deletions. New titles are
     * only recorded while it is below 10.
     */
    private int titleCount;
    private boolean titleChanged;
    private final String className = InvoiceInfoActivity.class.getName();

    /**
     * Routes each reply by the id its task was given: 0 invoice query, 1 submit, 2 VAT query, 4
     * saved titles, 5 title record change, 6 and 8 name lookups, 7 and 9 credit-number lookups.
     * Ids 3 and 10 match no case.
     */
    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        switch (task.getId()) {
            case 0:
                onInvoiceInfoResult(result);
                break;
            case 1:
                onSubmitResult(result);
                CustomLogManager.get(this).collect(task, getString(R.string.cp_cart2), "");
                break;
            case 2:
                onVatInfoResult(result);
                break;
            case 4:
                onTitleListResult(result);
                break;
            case 5:
                // The tag is the record type set in submitTitleRecord. Only deletions ("2") change
                // titleCount; replies for adds and updates are ignored.
                if (result.isSuccess() && "2".equals(task.getTag())) {
                    onTitleDeleted(result);
                }
                break;
            case 6:
            case 8:
                applyTitleListResult(task.getId(), task.getTag(), result);
                break;
            case 7:
            case 9:
                applyTitleQueryResult(task.getId(), result);
                break;
            default:
                break;
        }
    }

    /**
     * Puts the looked-up credit number into the tax field that matches the request: the title
     * layout for id 7, the VAT tax field for id 9. Any failure leaves the field as it is.
     */
    private void applyTitleQueryResult(int id, SuningNetResult result) {
        if (result.isSuccess()) {
            InvoiceResult invoiceResult = (InvoiceResult) result.getData();
            if (invoiceResult.isSuccess()) {
                if (id == 7) {
                    views.invoiceTitleLayout.setTaxNoContent(invoiceResult.creditNo);
                } else if (id == 9) {
                    views.taxNoEdit.setText(invoiceResult.creditNo);
                }
            }
        }
    }

    /**
     * The task tag carries the keyword that was looked up; it is passed to the list together with
     * the names. Id 6 fills the title layout's list and id 8 fills the VAT company-name list. An
     * empty or null name list returns early, so any list already on screen stays as it was.
     */
    private void applyTitleListResult(int id, Object data, SuningNetResult result) {
        String keyWords = "";
        if (data instanceof String) {
            keyWords = (String) data;
        }
        if (result.isSuccess()) {
            EnterpriseNameResult nameResult = (EnterpriseNameResult) result.getData();
            if (nameResult.isSuccess()) {
                // Recorded for every successful lookup, even when the name list then turns out to
                // be empty.
                CartUtils.recordStatistic("772094001");
                List<String> titleList = nameResult.entNameList;
                if (titleList == null || titleList.isEmpty()) {
                    return;
                }
                if (id == 6) {
                    views.invoiceTitleLayout.showAssociateTitles(titleList, keyWords);
                } else if (id == 8) {
                    views.vatTitlesRecycler.setVisibility(View.VISIBLE);
                    // A new listener is set on every reply. It replaces the previous one, so it
                    // always acts on the latest list.
                    views.vatTitleAdapter.setListener(new InvoiceTitleLayout.TitleItemClickListener() {
                        @Override
                        public void onItemClick(String value) {
                            views.vatTitlesRecycler.setVisibility(View.GONE);
                            // Passing false makes companyNameWatcher skip the lookup that this
                            // setText would start, so picking a name does not search for that name
                            // again.
                            setCompanyNameText(false, value);
                            // Fetches the credit number for the chosen name. Its reply (id 9)
                            // fills the VAT tax field.
                            AutoCompleteInvoiceTask autoCompleteTask = new AutoCompleteInvoiceTask("03", value);
                            autoCompleteTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-shjzcx", "");
                            autoCompleteTask.setId(9);
                            autoCompleteTask.setLoadingType(0);
                            executeNetTask(autoCompleteTask);
                        }
                    });
                    views.vatTitleAdapter.setData(titleList, keyWords);
                }
            }
        }
    }

    /**
     * Decreases the saved-title count after a successful deletion, and never below zero, so a new
     * title can be recorded again once the count drops under 10.
     */
    private void onTitleDeleted(SuningNetResult result) {
        InvoiceTitleResult invoiceTitleResult = (InvoiceTitleResult) result.getData();
        if (invoiceTitleResult.isSuccess() && titleCount > 0) {
            titleCount--;
        }
    }

    @Override
    public void showNetworkErrorToast() {
        SuningToaster.showMessage(this, R.string.request_error_no_connection);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Statistics are set up before the state check, so they are in place even when the screen
        // closes right away.
        super.onCreate(savedInstanceState);
        getPageStatisticsData().setPageName(getStatisticsTitle());
        getPageStatisticsData().setLayer1("10009");
        getPageStatisticsData().setLayer3(getString(R.string.layer3_null_null));
        getPageStatisticsData().setLayer4(getString(R.string.layer4_trade_invoice));
        // Without shared cart state there is nothing to edit. The screen finishes before initPage,
        // so no views are bound and no request is sent.
        if (Cart2SwitchHelper.getInstance().getState() == null) {
            finish();
            return;
        }
        cartData = Cart2SwitchHelper.getInstance().getState();
        initPage();
        // The confirm button stays hidden until setupInvoiceTypes has built the type choices and
        // shows it.
        initWindowSize();
    }

    private void initWindowSize() {
        setTitleText(getString(R.string.act_cart2_invoice_info));
        setSubTitleText(0, getString(R.string.ts_cart2_act_vat_prompt));
        setConfirmText(getString(R.string.ts_cart2_confirm));
        setConfirmVisibility(View.GONE);
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.ts_cart2_activity_invoice_info_new, null);
    }

    @Override
    public View createAboveSoftView() {
        // Kept so onTitleListResult can attach the delete and pick listeners. It shows saved
        // titles above the keyboard.
        historyTitleView = new InvoiceHistoryTitleView(this);
        return historyTitleView;
    }

    @Override
    public void onSubTitleClick() {
        StatisticsTools.setClickEvent("1211810");
        CartUtils.trackEvent("2", "772002007");
        showVatHelpDialog();
    }

    @Override
    public void onCloseClick() {
        // Closing behaves exactly like the back key, including returning the VAT details.
        onBackKeyPressed();
    }

    @Override
    public void onConfirmClick() {
        StatisticsTools.setClickEvent("1211817");
        onConfirmSubmit();
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.shoppingcart_invoice_info_page_title);
    }

    /**
     * Returns the current VAT details with RESULT_CANCELED, so the caller gets any VAT query
     * result or picked address even without a submit. vatInfo is null only when onCreate finished
     * early, and then no result intent is set. Returning true marks the back key as handled.
     */
    @Override
    public boolean onBackKeyPressed() {
        if (vatInfo != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("cart2_vat_info", vatInfo);
            setResult(RESULT_CANCELED, resultIntent);
        }
        finish();
        return true;
    }

    private void initPage() {
        // Intent data comes first because bindViews and the reply handlers read vatInfo. Views are
        // bound before the request, because its reply fills them.
        loadIntentData();
        bindViews();
        requestInvoiceInfo();
        new KeyboardObserver(this).addKeyboardListener(new KeyboardObserver.KeyboardListener() {
            @Override
            public void onKeyboardShow(int height) {
                titleChanged = true;
                // The saved-title strip above the keyboard appears only while the invoice title
                // field has focus; any other field hides it.
                if (views.invoiceTitleLayout.isTitleFocused()) {
                    showAboveSoftView();
                    showTitleHistory();
                } else {
                    hideAboveSoftView();
                }
            }

            @Override
            public void onKeyboardHide(int height) {
                titleChanged = false;
                hideAboveSoftView();
            }
        });
    }

    /**
     * After this method vatInfo is never null, so later code reads its fields without checks.
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent.hasExtra("cart2_vat_info")) {
            vatInfo = intent.getParcelableExtra("cart2_vat_info");
        }
        if (vatInfo == null) {
            vatInfo = new Cart2VATInfo();
        }
        invoiceContentNames = getResources().getStringArray(R.array.invoiceContent_normalType);
    }

    /**
     * Finds each widget and attaches its listeners. The banner, electronic hint, title group,
     * clear icon and VAT form start hidden; the selected invoice type later decides which ones
     * appear.
     */
    private void bindViews() {
        views = new InvoiceViews();
        views.scrollView = (ScrollView) findViewById(R.id.sv_invoice_root);
        views.notifyLayout = findViewById(R.id.ll_cart_header);
        views.notifyText = (TextView) findViewById(R.id.cart2_notify_text);
        views.notifyClose = findViewById(R.id.cart2_notify_close);
        // The banner's close button is taken out of accessibility focus.
        AccessibilityUtil.setAccessibilityFocusable(views.notifyClose, false);
        views.notifyLayout.setVisibility(View.GONE);
        views.invoiceTypeText = (TextView) findViewById(R.id.tv_invoice_type);
        views.invoiceTypeBlock = (BlockView) findViewById(R.id.bv_invoice_type);
        views.elecHintText = (TextView) findViewById(R.id.tv_elec_invoice_hint);
        views.elecHintText.setVisibility(View.GONE);
        views.invoiceModeLayout = (LinearLayout) findViewById(R.id.ll_invoice_mode);
        views.invoiceModeGroup = (RadioGroup) findViewById(R.id.invoice_mode_group);
        views.drawDirectlyRadio = (RadioButton) findViewById(R.id.draw_directly);
        views.drawTogetherRadio = (RadioButton) findViewById(R.id.draw_together);
        findViewById(R.id.invoice_mode_tip).setOnClickListener(this);
        views.invoiceModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The mode code sent with the submit comes straight from the checked radio. Checks
                // made in code by updateModeVisibility also pass through here.
                if (checkedId == R.id.draw_directly) {
                    invoiceModeCode = "";
                } else if (checkedId == R.id.draw_together) {
                    invoiceModeCode = "01";
                }

            }
        });
        views.titleLayoutGroup = (LinearLayout) findViewById(R.id.ll_comm);
        views.invoiceTitleLayout = (InvoiceTitleLayout) findViewById(R.id.invoice_title_layout);
        views.invoiceTitleLayout.setOnTitleWatcher(new InvoiceTitleLayout.TitleTextListener() {
            @Override
            public void onTextChange(String keyWords) {
                // Both title types are remembered, so they can be restored after switching title
                // type. A company title also starts a remote name lookup (id 6) when the cart
                // head enables it.
                if (isCompanyTitleSelected()) {
                    companyTitleText = keyWords;
                    if (cartData != null && cartData.cartHead != null && cartData.cartHead.isQueryEntNameOn()) {
                        QueryEntNameTask task = new QueryEntNameTask(keyWords);
                        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-fpmhcx", "");
                        task.setId(6);
                        task.setLoadingType(0);
                        // The keyword goes along as the tag, so applyTitleListResult can show the
                        // names together with what was typed.
                        task.setTag(keyWords);
                        executeNetTask(task);
                    }
                } else {
                    personTitleText = keyWords;
                }
            }
        });
        views.invoiceTitleLayout.setOnTitleFocus(new InvoiceTitleLayout.TitleFocusListener() {
        });
        views.invoiceTitleLayout.setOnTitleItemClickListener(new InvoiceTitleLayout.TitleItemClickListener() {
            @Override
            public void onItemClick(String value) {
                // Same flow as picking a VAT company name, but the credit number is requested with
                // id 7, so it lands in the title layout's tax field.
                views.invoiceTitleLayout.hideAssociateList();
                views.invoiceTitleLayout.setTitle(false, value);
                AutoCompleteInvoiceTask autoCompleteTask = new AutoCompleteInvoiceTask("03", value);
                autoCompleteTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-shjzcx", "");
                autoCompleteTask.setId(7);
                autoCompleteTask.setLoadingType(0);
                executeNetTask(autoCompleteTask);
            }
        });
        views.invoiceTitleLayout.setOnTitleTouch(new InvoiceTitleLayout.TitleTouchListener() {
            @Override
            public void onFieldTouched(int id) {
                // The touched field is identified by the id the layout reports. Field 2 sends
                // statistics that depend on whether the electronic type is selected, and both
                // cases scroll the form 500 ms later, reading the view positions at that moment.
                if (2 == id) {
                    boolean isElec = invoiceTypeAdapter != null && getString(R.string.act_cart2_invoice_electronic_invoice).equals(invoiceTypeAdapter.getSelectedItem());
                    StatisticsTools.setClickEvent(isElec ? "772002003" : "772002006");
                    CartUtils.trackEvent("2", isElec ? "772002019" : "772002022");
                    views.scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            views.scrollView.scrollTo(0, views.invoiceTitleLayout.getTop());
                        }
                    }, 500L);
                } else if (1 == id) {
                    views.scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Scrolls to 180 pixels below the top of the title group.
                            views.scrollView.scrollTo(0, views.titleLayoutGroup.getTop() + 180);
                        }
                    }, 500L);
                }
            }
        });
        views.titleTypeGroup = (RadioGroup) views.titleLayoutGroup.findViewById(R.id.rg_title_type);
        views.personRadio = (RadioButton) views.titleTypeGroup.findViewById(R.id.rb_title_person);
        views.companyRadio = (RadioButton) views.titleTypeGroup.findViewById(R.id.rb_title_com);
        views.invoiceTypeTip = (TextView) views.titleLayoutGroup.findViewById(R.id.invoice_type_tip);
        views.titleTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The keyboard is hidden before the form changes, so it does not stay open over
                // fields whose contents are being swapped.
                hideKeyboard();
                onTitleTypeChanged(checkedId);
            }
        });
        views.contentLayout = (LinearLayout) views.titleLayoutGroup.findViewById(R.id.ll_comm_content);
        views.contentGrid = (GridView) views.contentLayout.findViewById(R.id.gv_invoice_content);
        views.contentMsgText = (TextView) views.titleLayoutGroup.findViewById(R.id.tv_content_msg);
        views.titleLayoutGroup.setVisibility(View.GONE);
        views.emailLayout = views.titleLayoutGroup.findViewById(R.id.user_email_layout);
        views.emailEdit = (EditText) views.titleLayoutGroup.findViewById(R.id.user_email_input);
        views.emailEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Counts only the finger lifting. Returning false lets the EditText still handle
                // the touch and take focus.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    StatisticsTools.setClickEvent("772002023");
                }
                return false;
            }
        });
        views.clearEmailIcon = (ImageView) views.titleLayoutGroup.findViewById(R.id.icon_clear_email);
        views.clearEmailIcon.setOnClickListener(this);
        views.clearEmailIcon.setVisibility(View.GONE);
        views.emailEdit.setOnFocusChangeListener(emailFocusListener);
        views.emailEdit.addTextChangedListener(emailWatcher);
        views.vatLayout = (LinearLayout) findViewById(R.id.ll_vat);
        views.companyNameEdit = (EditText) views.vatLayout.findViewById(R.id.vatinvoice_company_name);
        views.taxNoEdit = (EditText) views.vatLayout.findViewById(R.id.vatinvoice_taxer_sure);
        views.companyNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same delayed scroll as for the title fields, here bringing the VAT form to the
                // top.
                views.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        views.scrollView.scrollTo(0, views.vatLayout.getTop());
                    }
                }, 500L);
                return false;
            }
        });
        views.vatTitlesRecycler = (RecyclerView) views.vatLayout.findViewById(R.id.vat_company_associate_titles);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Lets the list be measured to fit its rows while it sits inside the ScrollView.
        layoutManager.setAutoMeasureEnabled(true);
        views.vatTitlesRecycler.setLayoutManager(layoutManager);
        views.vatTitleAdapter = new InvoiceTitleAdapter(this);
        views.vatTitlesRecycler.setAdapter(views.vatTitleAdapter);
        bindCompanyNameWatcher();
        views.tipsLayout = (LinearLayout) views.vatLayout.findViewById(R.id.layout_invoice_tips_vat);
        views.tipsText = (TextView) views.tipsLayout.findViewById(R.id.tv_invoice_tip_vat);
        views.vatPhoneEdit = (EditText) views.vatLayout.findViewById(R.id.vatinvoice_phonenumber);
        views.vatAddressEdit = (EditText) views.vatLayout.findViewById(R.id.vatinvoice_address);
        views.bankNameEdit = (EditText) views.vatLayout.findViewById(R.id.vatinvoice_bank_name);
        views.bankNumEdit = (EditText) views.vatLayout.findViewById(R.id.vatinvoice_bank_num);
        views.taxerNameEdit = (EditText) views.vatLayout.findViewById(R.id.vatinvoice_taxer_name);
        views.taxerPhoneEdit = (EditText) views.vatLayout.findViewById(R.id.vatinvoice_taxer_phonenumber);
        views.taxerAddressText = (TextView) views.vatLayout.findViewById(R.id.vatinvoice_taxer_address);
        views.taxerDetailEdit = (EditText) views.vatLayout.findViewById(R.id.vatinvoice_taxer_detail_address);
        views.taxerPhoneEdit.setOnFocusChangeListener(vatFocusListener);
        views.taxerNameEdit.setOnFocusChangeListener(vatFocusListener);
        views.taxerDetailEdit.setOnFocusChangeListener(vatFocusListener);
        views.vatLayout.setVisibility(View.GONE);
        views.taxerAddressText.setOnClickListener(this);
        // The tips view is looked up only when there is text to show. Otherwise safeMessageText
        // stays null and its view keeps its layout visibility.
        String message = Cart2SwitchHelper.getInstance().getSafeTips(2);
        if (!TextUtils.isEmpty(message)) {
            views.safeMessageText = (TextView) findViewById(R.id.cart2_safe_message);
            views.safeMessageText.setVisibility(View.VISIBLE);
            views.safeMessageText.setText(message);
        }
    }
    
    private void bindCompanyNameWatcher() {
        views.companyNameEdit.addTextChangedListener(companyNameWatcher);
    }

    private void hideKeyboard() {
        // Uses the ScrollView's window token, so it works whichever field currently holds focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(views.scrollView.getWindowToken(), 0);
        }
    }

    /**
     * Refills the shared title field for the newly checked title type. For the company type, the
     * typed company title and saved tax number come first, then the default company title (whose
     * id and default flag are copied so the submit updates it), else empty fields. The person
     * branch works the same way. The default branches rely on setupInvoiceTypes having created
     * companyTitleInfo and personTitleInfo.
     */
    private void onTitleTypeChanged(int checkedId) {
        boolean isElec = invoiceTypeAdapter != null && getString(R.string.act_cart2_invoice_electronic_invoice).equals(invoiceTypeAdapter.getSelectedItem());
        boolean isMotor = isMotorSelected();
        if (checkedId == R.id.rb_title_com) {
            views.invoiceTitleLayout.hideAssociateList();
            if (isMotor) {
                views.invoiceTitleLayout.setInputType(false);
                views.invoiceTitleLayout.setTitleHint(R.string.ts_cart2_motor_receive_name_hint);
            } else {
                views.invoiceTitleLayout.setTitleHint(R.string.act_cart2_title_hint);
            }
            views.invoiceTitleLayout.setTaxNoLayoutVisibility(true);
            // The content grid is shown only for a common invoice, and only once its adapter
            // exists.
            views.contentLayout.setVisibility(invoiceContentAdapter != null && isCommonInvoice() ?
                    View.VISIBLE : View.GONE);
            if (!TextUtils.isEmpty(companyTitleText)) {
                views.invoiceTitleLayout.setTitle(false, companyTitleText);
                views.invoiceTitleLayout.setTaxNoContent(companyTaxNo);
            } else if (defaultCompanyTitle != null) {
                views.invoiceTitleLayout.setTitle(false, defaultCompanyTitle.title);
                views.invoiceTitleLayout.setTaxNoContent(defaultCompanyTitle.taxPayerNo);
                companyTitleInfo.id = defaultCompanyTitle.id;
                companyTitleInfo.isDefault = defaultCompanyTitle.isDefault;
            } else {
                views.invoiceTitleLayout.setTitle(false, "");
                views.invoiceTitleLayout.setTaxNoContent("");
            }
            StatisticsTools.setClickEvent(isElec ? "772002002" : "772002005");
            CartUtils.trackEvent("2", isElec ? "772002018" : "772002021");
        } else {
            // The tax number is saved before its layout is hidden, so switching back to the
            // company type can restore it.
            companyTaxNo = views.invoiceTitleLayout.getTaxNoContent();
            views.invoiceTitleLayout.setTaxNoLayoutVisibility(false);
            views.invoiceTitleLayout.hideAssociateList();
            if (isMotor) {
                views.invoiceTitleLayout.setInputType(true);
                views.invoiceTitleLayout.setTitleHint(R.string.ts_cart2_motor_company_name_hint);
            } else {
                views.invoiceTitleLayout.setTitleHint(R.string.act_cart2_title_hint_person);
            }
            views.contentLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(personTitleText)) {
                views.invoiceTitleLayout.setTitle(false, personTitleText);
            } else if (defaultPersonTitle != null) {
                views.invoiceTitleLayout.setTitle(false, defaultPersonTitle.title);
                personTitleInfo.id = defaultPersonTitle.id;
                personTitleInfo.isDefault = defaultPersonTitle.isDefault;
            } else {
                views.invoiceTitleLayout.setTitle(false, "");
            }
            StatisticsTools.setClickEvent(isElec ? "772002001" : "772002004");
            CartUtils.trackEvent("2", isElec ? "772002017" : "772002020");
        }
    }

    /**
     * Picks the banner text from a fixed order; the first non-empty source wins. The electronic
     * tips come first. The warranty description is used only when the invoice type is not "04".
     * When the paid flag is set and the shop is special, both resource texts are joined, for
     * example the unsupported-common text followed by the coupon text. With no match the text is
     * empty and the banner stays hidden.
     */
    private String getNotifyText() {
        if (!TextUtils.isEmpty(cartData.cartHead.eleInvoiceTips)) {
            return cartData.cartHead.eleInvoiceTips;
        } else if (!"04".equals(cartData.invoiceInfo.invoiceType) && !TextUtils.isEmpty(cartData.cartHead.cshopWarrantyDesc)) {
            return cartData.cartHead.cshopWarrantyDesc;
        } else if (cartData.cartFlags.paidFlag && cartData.invoiceInfo.isShopSpecial()) {
            return getString(R.string.act_cart2_invoice_has_unsupport_common)
                    + getString(R.string.act_cart2_invoice_o2o_coupon);
        } else if (cartData.cartFlags.paidFlag) {
            return getString(R.string.act_cart2_invoice_o2o_coupon);
        } else if (cartData.invoiceInfo.isShopSpecial()) {
            return getString(R.string.act_cart2_invoice_has_unsupport_common);
        } else if (cartData.isSpecialFlagged()) {
            return cartData.cartHead.cInvoiceTip;
        }
        return "";
    }

    private void requestInvoiceInfo() {
        // Uses id 0, so its reply reaches onInvoiceInfoResult.
        InvoiceInfoTask task = new InvoiceInfoTask(cartData.getCart2No());
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-20066", "");
        task.setId(0);
        executeNetTask(task);
    }

    /**
     * Setup runs even when the query fails, working from the invoice already held in cartData.
     * Input filters are installed only after setup, so text filled during setup is not filtered,
     * while any setText after that is.
     */
    private void onInvoiceInfoResult(SuningNetResult result) {
        if (result.isSuccess()) {
            cartData.updateInvoiceFromJson((JSONObject) result.getData());
            userEmail = cartData.invoiceInfo.taxPayerEmail;
            identityNo = cartData.invoiceInfo.taxIdentityCard;
        }
        setupInvoiceTypes();
        setInputFilters();
    }

    /**
     * Shows or hides the banner and tips, turns the product codes into invoice type names, picks
     * the initial type, and shows its form. It may also start the saved-title query (id 4) and the
     * VAT query (id 2), and finally shows the confirm button.
     */
    private void setupInvoiceTypes() {
        String notifyText = getNotifyText();
        if (cartData.cartHead.isCarO2o()) {
            views.notifyLayout.setVisibility(View.GONE);
        } else if (!notifyClosed && !TextUtils.isEmpty(notifyText)) {
            views.notifyLayout.setVisibility(View.VISIBLE);
            views.notifyText.setText(notifyText);
            views.notifyClose.setOnClickListener(this);
        } else {
            views.notifyLayout.setVisibility(View.GONE);
        }

        // With no tips text, only the VAT form's tips row is hidden; the title layout still
        // receives the value, empty or not.
        if (!TextUtils.isEmpty(cartData.cartHead.invoiceTips)) {
            views.tipsText.setText(cartData.cartHead.invoiceTips);
        } else {
            views.tipsLayout.setVisibility(View.GONE);
        }
        views.invoiceTitleLayout.setInvoiceTaxNoTips(cartData.cartHead.invoiceTips);
        List<String> typeCodes = cartData.getProductCodes();
        List<String> invoiceTypeNames = new ArrayList<>();
        boolean canUseNormal = false;
        boolean canUseElectronic = false;
        boolean canUseVAT = false;
        boolean canUseNone = false;
        boolean canUseMotor = false;
        // The order in which codes arrive does not change the list; names are always added as
        // motor, common, electronic, VAT, then none. For example, codes ["04", "02"] give [common,
        // electronic], and the common type is selected first when the invoice has no type yet.
        for (String type : typeCodes) {
            if ("02".equals(type)) {
                canUseNormal = true;
            } else if ("04".equals(type)) {
                canUseElectronic = true;
            } else if ("01".equals(type)) {
                canUseVAT = true;
            } else if ("05".equals(type)) {
                canUseNone = true;
            } else if ("11".equals(type)) {
                // Code "11" hides the banner even if it was just made visible above.
                views.notifyLayout.setVisibility(View.GONE);
                canUseMotor = true;
            }
        }
        if (canUseMotor) {
            views.invoiceTitleLayout.setInputType(!isCompanyTitleSelected());
            views.personRadio.setText(R.string.ts_cart2_title_type_person1);
            views.invoiceTypeTip.setText(R.string.act_cart2_invoice_motor_invoice_type_tip);
            invoiceTypeNames.add(getString(R.string.act_cart2_invoice_motor_invoice));
        }
        if (canUseNormal) {
            // needReviseInvoiceName "1" switches to the other common-invoice name.
            // isCommonTypeName accepts either name, so all type checks still treat it as common.
            if ("1".equals(cartData.cartHead.needReviseInvoiceName)) {
                invoiceTypeNames.add(getString(R.string.act_cart2_invoice_common_invoice2));
            } else {
                invoiceTypeNames.add(getString(R.string.act_cart2_invoice_common_invoice));
            }
        }
        if (canUseElectronic) {
            invoiceTypeNames.add(getString(R.string.act_cart2_invoice_electronic_invoice));
        }

        if (canUseVAT) {
            invoiceTypeNames.add(getString(R.string.act_cart2_invoice_vat_invoice));
        }
        if (canUseNone) {
            invoiceTypeNames.add(getString(R.string.act_shopping_cart2_no_ticket));
        }
        // Saved titles are needed only for types that use the title form, so the query is skipped
        // when only VAT or no-invoice types are offered.
        if (canUseNormal || canUseElectronic || canUseMotor) {
            requestTitleList();
        }

        currentInvoice = cartData.invoiceInfo;
        if (currentInvoice != null) {
            // Both title records start from the current invoice's title and tax number, with an
            // empty id until a saved title is picked.
            personTitleInfo = new InvoiceTitleInfo(currentInvoice.invoiceTitle, currentInvoice.taxPayerNo);
            companyTitleInfo = new InvoiceTitleInfo(currentInvoice.invoiceTitle, currentInvoice.taxPayerNo);
        } else {
            personTitleInfo = new InvoiceTitleInfo("", "");
            companyTitleInfo = new InvoiceTitleInfo("", "");
        }
        String selectedItem = "";
        if (currentInvoice == null || currentInvoice.isInvoiceTypeEmpty()) {
            if (!invoiceTypeNames.isEmpty()) {
                selectedItem = invoiceTypeNames.get(0);
            }
        } else {
            // An existing invoice keeps its own type. Its display name has to match one of the
            // names built above for the form below to be shown.
            selectedItem = currentInvoice.getInvoiceTypeText(cartData.cartHead.needReviseInvoiceName);
        }
        invoiceTypeAdapter = new InvoiceContentAdapter(LayoutInflater.from(this),
                selectedItem, invoiceTypeNames);
        views.invoiceTypeBlock.setAdapterAndWidth(invoiceTypeAdapter, getScreenWidth() -
                getResources().getDimensionPixelSize(R.dimen.ios_public_space_48px));
        views.invoiceTypeBlock.setOnBlockItemClickListener(new BlockView.OnBlockItemClickListener() {
            @Override
            public void onBlockItemClick(View itemView, int position) {
                // Clicking a type rebuilds the block to redraw the selection and then shows that
                // type's form. The form methods get null, so the fields are filled from typed or
                // default values rather than from the current invoice.
                hideKeyboard();
                String invoiceType = invoiceTypeNames.get(position);
                invoiceTypeAdapter.setSelectedItem(invoiceType);
                views.invoiceTypeBlock.setAdapterAndWidth(invoiceTypeAdapter, getScreenWidth() -
                        getResources().getDimensionPixelSize(R.dimen.ios_public_space_48px));
                updateModeVisibility(invoiceType, currentInvoice);
                if (isCommonTypeName(invoiceType)) {
                    onPersonInvoiceSelected();
                } else if (getString(R.string.act_cart2_invoice_electronic_invoice).equals(invoiceType)) {
                    onElectronicInvoiceSelected();
                } else if (getString(R.string.act_shopping_cart2_no_ticket).equals(invoiceType)) {
                    onNoTicketSelected();
                } else if (getString(R.string.act_cart2_invoice_vat_invoice).equals(invoiceType)) {
                    onVatInvoiceSelected();
                } else if (getString(R.string.act_cart2_invoice_motor_invoice).equals(invoiceType)) {
                    onMotorInvoiceSelected();
                }
            }
        });
        // The first display passes the current invoice or VAT details, so its stored values fill
        // the form.
        updateModeVisibility(selectedItem, currentInvoice);
        if (isCommonTypeName(selectedItem)) {
            showPersonInvoiceForm(currentInvoice);
        } else if (getString(R.string.act_cart2_invoice_electronic_invoice).equals(selectedItem)) {
            showElectronicInvoiceForm(currentInvoice);
        } else if (getString(R.string.act_shopping_cart2_no_ticket).equals(selectedItem)) {
            hideAllForms();
        } else if (getString(R.string.act_cart2_invoice_vat_invoice).equals(selectedItem)) {
            showVatInvoiceForm(vatInfo);
        } else if (getString(R.string.act_cart2_invoice_motor_invoice).equals(selectedItem)) {
            showMotorInvoiceForm(currentInvoice);
        }
        if (canUseVAT) {
            // When bank details are missing, the VAT query fetches them and its reply fills and
            // locks the form. Otherwise the intent's VAT details fill the form, unless the current
            // invoice is already "01", in which case showVatInvoiceForm has filled it from the
            // same object.
            if (vatInfo.isBankInfoMissing()) {
                requestVatDetail();
            } else {
                if (currentInvoice == null || !"01".equals(currentInvoice.invoiceType)) {
                    fillVatFields(vatInfo);
                }
                lockVatFields();
            }
        }
        setConfirmVisibility(View.VISIBLE);
    }

    /**
     * The draw-mode row appears only for common or VAT invoices when the cart head marks them as
     * special. Its radio mirrors the invoice's own flag and, through the group listener, sets
     * invoiceModeCode. In that case invoice must not be null.
     */
    private void updateModeVisibility(String invoiceType, InvoiceInfo2 invoice) {
        if (isCommonTypeName(invoiceType) || getString(R.string.act_cart2_invoice_vat_invoice).equals(invoiceType)) {
            if (cartData.cartHead.isInvoiceSpecial()) {
                views.invoiceModeLayout.setVisibility(View.VISIBLE);
                if (invoice.isInvoiceSpecial()) {
                    views.drawDirectlyRadio.setChecked(false);
                    views.drawTogetherRadio.setChecked(true);
                } else {
                    views.drawDirectlyRadio.setChecked(true);
                    views.drawTogetherRadio.setChecked(false);
                }
                return;
            }
        }
        views.invoiceModeLayout.setVisibility(View.GONE);
    }

    private void setInputFilters() {
        // Filters run in array order: the character filter cleans the text first, then the length
        // filter cuts it to 60 characters.
        views.companyNameEdit.setFilters(new InputFilter[]{companyNameFilter, new InputFilter.LengthFilter(60)});
        views.taxNoEdit.setFilters(new InputFilter[]{taxNoFilter});
        views.vatAddressEdit.setFilters(new InputFilter[]{new AddressInputFilter(), new InputFilter.LengthFilter(60)});
        views.bankNameEdit.setFilters(new InputFilter[]{new InputCharFilter(), new InputFilter.LengthFilter(60)});
        views.bankNumEdit.setFilters(new InputFilter[]{digitsFilter, new InputFilter.LengthFilter(30)});
        views.taxerNameEdit.setFilters(new InputFilter[]{new InputCharFilter(), new InputFilter.LengthFilter(30)});
    }

    private void sendInvoiceEmail(String email) {
        // The email is saved by its own task, separate from the invoice submit.
        SaveInvoiceEmailTask emailTask = new SaveInvoiceEmailTask();
        emailTask.setTaxPayerEmail(email);
        // An id of its own, so onNetResult does not take its result for the invoice query (id 0).
        emailTask.setId(10);
        executeNetTask(emailTask);
    }

    /**
     * Sends the invoice with id 1, so onSubmitResult handles the reply. Type "11" gets no
     * statistics module, and "05" shares its module with any unknown type. The draw-mode flag is
     * attached whatever the type.
     */
    private void submitInvoiceType(InvoiceInfo2 invoiceInfo) {
        SaveInvoiceTask task = new SaveInvoiceTask(cartData.getCart2No(), invoiceInfo);
        if (!"11".equals(invoiceInfo.invoiceType)) {
            if ("04".equals(invoiceInfo.invoiceType)) {
                task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-20062", "");
            } else if ("01".equals(invoiceInfo.invoiceType)) {
                task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-20050", "");
            } else if ("05".equals(invoiceInfo.invoiceType)) {
                task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-20043", "");
            } else if ("02".equals(invoiceInfo.invoiceType)) {
                task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-20045", "");
            } else {
                task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-20043", "");
            }
        }
        task.setInvoiceSpecialFlag(invoiceModeCode);
        task.setId(1);
        executeNetTask(task);
    }

    /**
     * On success the reply map must hold the invoice, item updates and cart summary. They are
     * merged into cartData before the screen returns RESULT_OK with a flag and the VAT details.
     * Success data that is not a Map leaves the screen open without a message. On failure,
     * non-null data is read as a list of item checks and the first error message is shown;
     * otherwise the result's own error message is shown, if any.
     */
    private void onSubmitResult(SuningNetResult result) {
        if (result.isSuccess()) {
            Object data = result.getData();
            if (data == null || !(data instanceof Map)) {
                return;
            }
            Map resultMap = (Map) data;
            InvoiceInfo2 invoiceInfo = (InvoiceInfo2) resultMap.get("invoiceInfo");
            cartData.mergeInvoiceInfo(invoiceInfo);
            ArrayList itemList = (ArrayList) resultMap.get("energySubInfos");
            cartData.applyItemUpdates(itemList);
            ShopCartSummary cartSummary = (ShopCartSummary) resultMap.get("basicInfo");
            cartData.mergeCartHead(cartSummary);
            Intent resultIntent = new Intent();
            resultIntent.putExtra("cart2_info", true);
            resultIntent.putExtra("cart2_vat_info", vatInfo);
            setResult(RESULT_OK, resultIntent);
            finish();
        } else if (result.getData() != null) {
            List<ItemCheckResult> messageList = (List<ItemCheckResult>) result.getData();
            if (!messageList.isEmpty()) {
                ItemCheckResult checkResult = messageList.get(0);
                if (!TextUtils.isEmpty(checkResult.errorMessage)) {
                    displayToast(checkResult.errorMessage);
                }
            }
        } else if (!TextUtils.isEmpty(result.getErrorMessage())) {
            displayToast(result.getErrorMessage());
        }
    }

    private void requestTitleList() {
        InvoiceTitleTask task = new InvoiceTitleTask();
        // Flag "1" is sent when no email is known yet and the invoice wants the email field shown;
        // otherwise "0".
        if (TextUtils.isEmpty(userEmail) && cartData.invoiceInfo != null && cartData.invoiceInfo.isShowInvoiceEmail()) {
            task.setEmailFlag("1");
        } else {
            task.setEmailFlag("0");
        }
        task.setId(4);
        task.setLoadingType(0);
        executeNetTask(task);
    }

    /**
     * Fills the email, then sorts the saved titles by tax payer number: titles without one go to
     * the person list, the rest to the company list. For example, A(no number, default),
     * B(number), C(number) give person [A] with default A, and company [B, C] with default B, the
     * first, since none is flagged. If several titles are flagged, the last one flagged wins.
     */
    private void onTitleListResult(SuningNetResult result) {
        if (result.isSuccess()) {
            InvoiceInfo invoiceInfo = (InvoiceInfo) result.getData();
            if (TextUtils.isEmpty(userEmail) && !TextUtils.isEmpty(invoiceInfo.taxPayerEmail)) {
                // 本地未填邮箱时，取用接口返回的邮箱
                userEmail = invoiceInfo.taxPayerEmail;
            }
            if (!TextUtils.isEmpty(userEmail)) {
                views.emailEdit.setText(userEmail);
            }
            List<InvoiceTitleInfo> titleInfoList = invoiceInfo.getTitleDetails();
            if (titleInfoList == null || titleInfoList.isEmpty()) {
                return;
            }
            // The full list size is counted, both types together, for the 10-title check in
            // submitInvoice.
            titleCount = titleInfoList.size();
            for (InvoiceTitleInfo titleInfo : titleInfoList) {
                if (titleInfo.isTaxPayerNoEmpty()) {
                    if (personTitleList == null) {
                        personTitleList = new ArrayList<>();
                    }
                    if (titleInfo.isDefaultSet()) {
                        defaultPersonTitle = titleInfo;
                    }
                    personTitleList.add(titleInfo);
                } else {
                    if (companyTitleList == null) {
                        companyTitleList = new ArrayList<>();
                    }
                    if (titleInfo.isDefaultSet()) {
                        defaultCompanyTitle = titleInfo;
                    }
                    companyTitleList.add(titleInfo);
                }
            }
            if (CartUtils.isNotEmpty(companyTitleList) && defaultCompanyTitle == null) {
                defaultCompanyTitle = companyTitleList.get(0);
            }
            if (CartUtils.isNotEmpty(personTitleList) && defaultPersonTitle == null) {
                defaultPersonTitle = personTitleList.get(0);
            }
            // The default title is filled in only when the title form is on screen and its field
            // is empty, so a typed title or the current invoice's title is never overwritten.
            if (views.titleLayoutGroup.getVisibility() == View.VISIBLE && TextUtils.isEmpty(views.invoiceTitleLayout.getTitleContent())) {
                if (isCompanyTitleSelected() && CartUtils.isNotEmpty(companyTitleList)) {
                    companyTitleInfo.id = defaultCompanyTitle.id;
                    companyTitleInfo.isDefault = defaultCompanyTitle.isDefault;
                    views.invoiceTitleLayout.setTitle(false, defaultCompanyTitle.title);
                    views.invoiceTitleLayout.setTaxNoContent(defaultCompanyTitle.taxPayerNo);
                } else if (!isCompanyTitleSelected() && CartUtils.isNotEmpty(personTitleList)) {
                    personTitleInfo.id = defaultPersonTitle.id;
                    personTitleInfo.isDefault = defaultPersonTitle.isDefault;
                    views.invoiceTitleLayout.setTitle(false, defaultPersonTitle.title);
                }
            }
            if (historyTitleView != null) {
                historyTitleView.setOnDeleteClickListener(new InvoiceHistoryTitleView.OnDeleteClickListener() {
                    @Override
                    public void onDeleteClick(InvoiceTitleInfo info) {
                        // Sends the deletion first, then blanks the record in place. The object
                        // stays in its list, and its id is cleared.
                        submitTitleRecord("2", info);
                        info.isDefault = "";
                        info.title = "";
                        info.id = "";
                        info.taxPayerNo = "";
                    }
                });
                historyTitleView.setOnItemClickListener(new InvoiceHistoryTitleView.OnItemClickListener() {
                    @Override
                    public void onItemClick(InvoiceTitleInfo titleInfo) {
                        // Copies the picked title's id and default flag into the record for the
                        // selected type, so the next submit updates that saved title instead of
                        // adding a duplicate.
                        if (isCompanyTitleSelected()) {
                            companyTitleInfo.id = titleInfo.id;
                            companyTitleInfo.isDefault = titleInfo.isDefault;
                        } else {
                            personTitleInfo.id = titleInfo.id;
                            personTitleInfo.isDefault = titleInfo.isDefault;
                        }
                        views.invoiceTitleLayout.setTitle(false, titleInfo.title);
                        views.invoiceTitleLayout.setIdentityNo("");
                        if (isCompanyTitleSelected()) {
                            views.invoiceTitleLayout.setTaxNoContent(titleInfo.taxPayerNo);
                        }
                    }
                });
            }
        }
    }

    /**
     * The type is also set as the tag, because onNetResult uses the tag to spot deletions.
     */
    private void submitTitleRecord(String type, InvoiceTitleInfo titleInfo) {
        UpdateInvoiceTitleTask task = new UpdateInvoiceTitleTask(type, titleInfo);
        task.setId(5);
        task.setLoadingType(0);
        task.setTag(type);
        executeNetTask(task);
    }

    private void requestVatDetail() {
        VatInfoQueryTask task = new VatInfoQueryTask();
        task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-20147", "");
        task.setId(2);
        executeNetTask(task);
    }

    /**
     * A successful reply replaces the VAT details as a whole, then fills and locks the form. A
     * failure leaves the old details and the form unchanged.
     */
    private void onVatInfoResult(SuningNetResult result) {
        if (result.isSuccess()) {
            vatInfo = (Cart2VATInfo) result.getData();
            fillVatFields(vatInfo);
            lockVatFields();
        }
    }

    /**
     * Locks only the company, tax, registration and bank fields, and only when the details were
     * queried and bank details are complete. The consignee fields stay editable. Text can still be
     * set from code.
     */
    private void lockVatFields() {
        if (vatInfo.isQueried() && !vatInfo.isBankInfoMissing()) {
            disableEdit(views.companyNameEdit);
            disableEdit(views.taxNoEdit);
            disableEdit(views.vatPhoneEdit);
            disableEdit(views.vatAddressEdit);
            disableEdit(views.bankNameEdit);
            disableEdit(views.bankNumEdit);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that come too close together are dropped before any handling.
        if (DateUtil2.isFrequentClick()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.vatinvoice_taxer_address) {
            StatisticsTools.setClickEvent("1211815");
            CartUtils.trackEvent("28", "772028004");
            // When the cart head enables the address module, the area dialog is used; otherwise
            // the address dialog is used. Both write the picked area into vatInfo.
            if (cartData.cartHead != null && cartData.cartHead.isAddressModuleOn()) {
                pickAreaFromDialog();
            } else {
                pickAddressFromDialog();
            }
        } else if (id == R.id.icon_clear_email) {
            views.emailEdit.setText("");
        } else if (id == R.id.et_invoice_title) {
            StatisticsTools.setClickEvent("1211810");
        } else if (id == R.id.cart2_notify_close) {
            // Saved in a field, so setupInvoiceTypes keeps the banner hidden afterwards.
            notifyClosed = true;
            views.notifyLayout.setVisibility(View.GONE);
        } else if (id == R.id.invoice_mode_tip) {
            CommonConfirmDialog dialog = new CommonConfirmDialog(this, "",
                    getString(R.string.act_cart2_invoice_dialog_hint), getString(R.string.act_cart2_dialog_i_know), true);
            dialog.show();
        }
    }

    /**
     * Puts the cursor at the end of the name. If the input filters shorten the text,
     * title.length() can pass the end of the field; setSelection then throws, and the error is
     * logged and the cursor stays where it was.
     */
    private void setCompanyNameText(boolean isHistory, String title) {
        titleFromHistory = isHistory;
        views.companyNameEdit.setText(title);
        try {
            views.companyNameEdit.setSelection(title.length());
        } catch (IndexOutOfBoundsException e) {
            SuningLog.e("invtoicetitle", e);
        }
    }

    private void setTaxNoText(String taxNo) {
        views.taxNoEdit.setText(taxNo);
        try {
            views.taxNoEdit.setSelection(taxNo.length());
        } catch (IndexOutOfBoundsException e) {
            SuningLog.e("invtoicetitle", e);
        }
    }

    /**
     * With no saved titles for the selected type, the strip is hidden instead of shown empty.
     */
    private void showTitleHistory() {
        boolean isCompanySelected = isCompanyTitleSelected();
        if ((isCompanySelected && CartUtils.isEmpty(companyTitleList)) || (!isCompanySelected && CartUtils.isEmpty(personTitleList))) {
            hideAboveSoftView();
            return;
        }
        historyTitleView.setTitles(isCompanySelected ? companyTitleList : personTitleList);
    }

    private void onPersonInvoiceSelected() {
        StatisticsTools.setClickEvent("1211806");
        CartUtils.trackEvent("2", "772002002");
        showPersonInvoiceForm(null);
    }

    private void showPersonInvoiceForm(InvoiceInfo2 invoice) {
        // The content message appears only when both codes "02" and "04" are present.
        if (cartData.getProductCodes().contains("02") && cartData.getProductCodes().contains("04")) {
            setContentMessage(getString(R.string.act_cart2_comm_invoice_content_msg));
        } else {
            setContentMessage("");
        }
        views.elecHintText.setVisibility(View.GONE);
        views.vatLayout.setVisibility(View.GONE);
        views.titleLayoutGroup.setVisibility(View.VISIBLE);
        // The email row is hidden; it appears only on the electronic form.
        views.emailLayout.setVisibility(View.GONE);
        fillTitleFields(invoice);
        initContentGrid(invoice);
    }

    private void onElectronicInvoiceSelected() {
        StatisticsTools.setClickEvent("1211807");
        CartUtils.trackEvent("2", "772002006");
        showElectronicInvoiceForm(null);
    }

    private void onMotorInvoiceSelected() {
        showMotorInvoiceForm(null);
    }

    private void showMotorInvoiceForm(InvoiceInfo2 invoice) {
        views.vatLayout.setVisibility(View.GONE);
        views.titleLayoutGroup.setVisibility(View.VISIBLE);
        views.contentLayout.setVisibility(View.GONE);
        views.emailLayout.setVisibility(View.GONE);
        setContentMessage("");
        fillTitleFields(invoice);
    }
    
    private void showElectronicInvoiceForm(InvoiceInfo2 invoice) {
        setContentMessage(getString(R.string.act_cart2_elec_invoice_content_msg));
        views.elecHintText.setVisibility(View.VISIBLE);
        views.elecHintText.setText(getString(R.string.act_cart2_invoice_elec_hint1));
        views.vatLayout.setVisibility(View.GONE);
        views.titleLayoutGroup.setVisibility(View.VISIBLE);
        views.contentLayout.setVisibility(View.GONE);
        // The email row follows the current invoice's flag, not the invoice passed in, so it
        // behaves the same whether the form opens at setup or from a click.
        if (currentInvoice != null && currentInvoice.isShowInvoiceEmail()) {
            views.emailLayout.setVisibility(View.VISIBLE);
        } else {
            views.emailLayout.setVisibility(View.GONE);
        }
        fillTitleFields(invoice);
    }

    /**
     * With an invoice, checking a radio first runs onTitleTypeChanged, which fills saved or
     * default values; the invoice's own title, ID and tax number then overwrite them here. Without
     * an invoice, the selected type is filled from the typed text, then from the default title.
     * For the company type, a saved tax number is restored only together with a typed title.
     */
    private void fillTitleFields(InvoiceInfo2 invoice) {
        if (invoice != null) {
            if (TextUtils.isEmpty(invoice.taxPayerNo)) {
                views.titleTypeGroup.check(R.id.rb_title_person);
            } else {
                views.titleTypeGroup.check(R.id.rb_title_com);
                views.invoiceTitleLayout.setTaxNoContent(invoice.taxPayerNo);
            }
            views.invoiceTitleLayout.setIdentityNo(invoice.taxIdentityCard);
            views.invoiceTitleLayout.setTitle(false, invoice.invoiceTitle);
        } else if (isCompanyTitleSelected()) {
            if (!TextUtils.isEmpty(companyTitleText)) {
                views.invoiceTitleLayout.setTitle(false, companyTitleText);
                if (!TextUtils.isEmpty(companyTaxNo)) {
                    views.invoiceTitleLayout.setTaxNoContent(companyTaxNo);
                }
            } else if (defaultCompanyTitle != null) {
                views.invoiceTitleLayout.setTitle(false, defaultCompanyTitle.title);
                views.invoiceTitleLayout.setTaxNoContent(defaultCompanyTitle.taxPayerNo);
            }
        } else if (!TextUtils.isEmpty(personTitleText)) {
            views.invoiceTitleLayout.setTitle(false, personTitleText);
        } else if (defaultPersonTitle != null) {
            views.invoiceTitleLayout.setTitle(false, defaultPersonTitle.title);
        }
    }

    private void onVatInvoiceSelected() {
        StatisticsTools.setClickEvent("1211808");
        CartUtils.trackEvent("2", "772002003");
        showVatInvoiceForm(null);
    }

    /**
     * Builds numbered hints. If the details were queried, the pass hint comes first; otherwise the
     * no-pass hint is followed by the pass hint, and self-pickup adds one more. For example,
     * queried without self-pickup gives hintIndex 1, so the leading "1、" (two characters) is
     * removed and only the hint text is left.
     */
    private void showVatInvoiceForm(Cart2VATInfo invoiceInfo) {
        views.elecHintText.setVisibility(View.VISIBLE);
        StringBuilder builder = new StringBuilder();
        int hintIndex = 0;
        if (vatInfo.isQueried()) {
            appendHint(builder, ++hintIndex, getString(R.string.act_cart2_invoice_vat_pass_hint));
        } else {
            appendHint(builder, ++hintIndex, getString(R.string.ts_cart2_invoice_vat_no_pass_hint));
            appendHint(builder, ++hintIndex, getString(R.string.act_cart2_invoice_vat_pass_hint));
        }
        if (cartData.isSelfPickup()) {
            appendHint(builder, ++hintIndex, getString(R.string.ts_cart2_invoice_vat_nonsupport_supper_hint));
        }
        if (hintIndex == 1) {
            builder.delete(0, 2);
        }
        views.elecHintText.setText(builder.toString());
        views.titleLayoutGroup.setVisibility(View.GONE);
        views.vatLayout.setVisibility(View.VISIBLE);
        fillVatFields(invoiceInfo);
    }

    /**
     * Only the first line has no line break in front of it, so lines are numbered 1、, 2、, 3、
     * without an empty first line.
     */
    private void appendHint(StringBuilder builder, int lineNum, String hint) {
        if (lineNum == 1) {
            builder.append(lineNum).append("、").append(hint);
        } else {
            builder.append("\n").append(lineNum).append("、").append(hint);
        }
    }

    /**
     * Copies every VAT value into its field. A null argument, as on a type click, keeps whatever
     * the fields already hold.
     */
    private void fillVatFields(Cart2VATInfo invoiceInfo) {
        if (invoiceInfo != null) {
            setCompanyNameText(false, invoiceInfo.orgPartyName);
            setTaxNoText(invoiceInfo.certNo);
            views.vatPhoneEdit.setText(invoiceInfo.regPhone);
            views.vatAddressEdit.setText(invoiceInfo.regAddress);
            views.bankNameEdit.setText(invoiceInfo.bankName);
            views.bankNumEdit.setText(invoiceInfo.bankDepositAccount);
            views.taxerNameEdit.setText(invoiceInfo.consigneeName);
            views.taxerPhoneEdit.setText(invoiceInfo.consigneeMobile);
            views.taxerAddressText.setText(invoiceInfo.getFullAddress());
            views.taxerDetailEdit.setText(invoiceInfo.address);
        }
    }

    private void onNoTicketSelected() {
        StatisticsTools.setClickEvent("1211809");
        CartUtils.trackEvent("2", "772002001");
        hideAllForms();
    }

    /**
     * Used for the no-invoice type. It hides only the hint, VAT form and title group; the
     * draw-mode row is handled by updateModeVisibility.
     */
    private void hideAllForms() {
        views.elecHintText.setVisibility(View.GONE);
        views.vatLayout.setVisibility(View.GONE);
        views.titleLayoutGroup.setVisibility(View.GONE);
    }

    private void pickAreaFromDialog() {
        SelectAreaDialog.OnAreaSelectedListener listener = new SelectAreaDialog.OnAreaSelectedListener() {
            @Override
            public void onAreaSelected(SNAddress snAddress) {
                // Writes names and codes for all four levels into vatInfo, then shows the full
                // address built from them.
                vatInfo.state = snAddress.getProvinceName();
                vatInfo.city = snAddress.getCityName();
                vatInfo.town = snAddress.getDistrictName();
                vatInfo.street = snAddress.getTownName();
                vatInfo.stateCode = snAddress.getProvincePDCode();
                vatInfo.cityCode = snAddress.getCityPDCode();
                vatInfo.townCode = snAddress.getDistrictlesCode();
                vatInfo.streetCode = snAddress.getMidTownCode();
                views.taxerAddressText.setText(vatInfo.getFullAddress());
            }
        };
        SelectAreaDialog.Builder builder = new SelectAreaDialog.Builder();
        // The current area is preselected only when province, city and district are all known.
        // Each code is passed to three constructor arguments, along with the current time.
        if (vatInfo.hasState() && vatInfo.hasCity() && vatInfo.hasTown()) {
            Province province = new Province(vatInfo.state, vatInfo.stateCode,
                    vatInfo.stateCode, vatInfo.stateCode, System.currentTimeMillis());
            City city = new City(province, vatInfo.city, vatInfo.cityCode,
                    vatInfo.cityCode, vatInfo.cityCode, System.currentTimeMillis());
            District district = new District(city, vatInfo.town, vatInfo.townCode,
                    vatInfo.townCode, vatInfo.townCode, System.currentTimeMillis());
            builder.setAddress(new SNAddress(district));

        }
        // Area type 3 is passed to both dialogs.
        builder.setAreaType(3);
        builder.setOnAreaSelectedListener(listener);
        builder.show(getFragmentManager());
    }

    private void pickAddressFromDialog() {
        AddressDialog.AreaSelectListener listener = new AddressDialog.AreaSelectListener() {
            @Override
            public void onAreaSelected(AddressItem province, AddressItem city, AddressItem district, AddressItem street, AddressItem service) {
                vatInfo.state = province.getName();
                vatInfo.city = city.getName();
                vatInfo.town = district.getName();
                vatInfo.street = street.getName();
                vatInfo.stateCode = province.getCode();
                vatInfo.cityCode = city.getCode();
                vatInfo.townCode = district.getCode();
                vatInfo.streetCode = street.getCode();
                views.taxerAddressText.setText(vatInfo.getFullAddress());
            }
        };
        AddressDialog.AddressDialogBuilder builder = new AddressDialog.AddressDialogBuilder();
        // Unlike the area dialog, each known level is preselected on its own, as levels 1 to 3.
        if (vatInfo.hasState()) {
            builder.setProvince(new Cart2Address(1, vatInfo.stateCode, vatInfo.state));
        }
        if (vatInfo.hasCity()) {
            builder.setCity(new Cart2Address(2, vatInfo.cityCode, vatInfo.city));
        }
        if (vatInfo.hasTown()) {
            builder.setDistrict(new Cart2Address(3, vatInfo.townCode, vatInfo.town));
        }
        builder.setAreaType(3);
        builder.setChooseNewUrl(false);
        builder.setListener(listener);
        builder.show(getFragmentManager());
    }

    /**
     * After validation, fills the invoice with the title, the tax number (company only), the ID
     * (person type only) and the email (only when its row is visible), then submits it. A
     * non-empty email is saved separately. The title is then recorded: an update when the record
     * has an id, an add when fewer than 10 saved titles exist and the history view lacks it,
     * otherwise a failure statistic. currentInvoice must not be null here.
     */
    private void submitInvoice(InvoiceInfo2 invoice) {
        if (validateInput(false)) {
            String email;
            if (views.emailLayout.getVisibility() == View.VISIBLE) {
                email = views.emailEdit.getText().toString().trim();
            } else {
                email = "";
            }
            String identityNo = "";
            if (views.invoiceTitleLayout.isPersonType()) {
                identityNo = views.invoiceTitleLayout.getIdentityNo();
            }
            String title = views.invoiceTitleLayout.getTitleContent();
            String taxNo = "";
            if (isCompanyTitleSelected()) {
                taxNo = views.invoiceTitleLayout.getTaxNoContent();
            }
            invoice.invoiceTitle = title;
            invoice.taxPayerNo = taxNo;
            invoice.taxIdentityCard = identityNo;
            invoice.taxPayerEmail = email;
            invoice.showInvoiceEmailFlag = currentInvoice.showInvoiceEmailFlag;
            submitInvoiceType(invoice);
            if (!TextUtils.isEmpty(email)) {
                sendInvoiceEmail(email);
            }
            InvoiceTitleInfo titleInfo;
            if (isCompanyTitleSelected()) {
                titleInfo = companyTitleInfo;
            } else {
                titleInfo = personTitleInfo;
            }
            // Only an id copied from a saved title leads to an update; a title typed from scratch
            // always goes through the add path.
            if (titleInfo != null && !TextUtils.isEmpty(titleInfo.id)) {
                titleInfo.taxPayerNo = taxNo;
                titleInfo.title = title;
                submitTitleRecord("3", titleInfo);
            } else if (titleCount < 10) {
                if (historyTitleView == null || !historyTitleView.hasTitle(title, taxNo)) {
                    submitTitleRecord("1", new InvoiceTitleInfo(title, taxNo));
                }
            } else {
                TSStatisticTool.fail(getString(R.string.ts_cart2_title_statistic_invoice), className, "", "ccf-gwc2-2fptt", getString(R.string
                        .ts_cart2_statistic_title_more_than_ten_error_msg), null, TSStatisticTool.ModuleTypeEnum.CART2);
            }
        }
    }

    /**
     * Picks what to build from the selected type name. The no-invoice type is submitted without
     * validation or title records. The VAT type validates, copies the fields into vatInfo, then
     * submits the invoice and the VAT details. An unknown name only shows a toast.
     */
    private void onConfirmSubmit() {
        String selectedName = invoiceTypeAdapter.getSelectedItem();
        if (getString(R.string.act_cart2_invoice_motor_invoice).equals(selectedName)) {
            submitInvoice(new InvoiceInfo2(""));
        } else if (isCommonInvoice()) { // 个人／普通发票
            String contentName;
            if (isCompanyTitleSelected()) {
                // Company titles send the content picked in the grid, or "" when there is no grid;
                // person titles always send the first local content name.
                contentName = invoiceContentAdapter != null ? invoiceContentAdapter.getSelectedItem() : "";
            } else {
                contentName = invoiceContentNames[0];
            }
            submitInvoice(new InvoiceInfo2("", "", contentName));
        } else if (getString(R.string.act_cart2_invoice_electronic_invoice).equals(selectedName)) { // 电子发票
            submitInvoice(new InvoiceInfo2("", ""));
        } else if (getString(R.string.act_shopping_cart2_no_ticket).equals(selectedName)) { // 不开发票
            submitInvoiceType(new InvoiceInfo2(false));
        } else if (getString(R.string.act_cart2_invoice_vat_invoice).equals(selectedName)) { // 增票
            CartUtils.trackEvent("28", "772028006");
            if (validateInput(true)) {
                // Must run before the invoice is built from vatInfo, so the submit carries the
                // values just typed.
                saveVatInfo();
                submitInvoiceType(new InvoiceInfo2(vatInfo));
                requestVatSubmit();
            }
        } else {
            displayToast(R.string.act_shopping_cart2_invoice_type_default);
        }
    }

    private void requestVatSubmit() {
        // The VAT details are sent as JSON with id 3, and that reply matches no case in
        // onNetResult.
        UpdateVatInfoTask vatTask = new UpdateVatInfoTask(vatInfo.toJsonString());
        vatTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-20158", "");
        vatTask.setId(3);
        vatTask.setLoadingType(0);
        executeNetTask(vatTask);
    }

    /**
     * Checks the fields in order and stops at the first failure, showing its toast and returning
     * false. VAT: every field is required, the tax number length must be 15, 17, 18 or 20 (16
     * fails), the consignee name needs 2 or more characters, and the phone needs 11 or more
     * starting with "1". Otherwise: a title type and a title are required, the email must match
     * unless it equals the server email, company tax numbers need 6 to 30 letters or digits, and a
     * personal ID must equal the server ID or pass CartUtils.isValidIdNo.
     */
    private boolean validateInput(boolean isVat) {
        if (isVat) {
            if (TextUtils.isEmpty(views.companyNameEdit.getText().toString())) {
                displayToast(getString(R.string.ts_cart2_shoppingcart_input_vat_company_name));
                return false;
            }
            if (TextUtils.isEmpty(views.taxNoEdit.getText().toString())) {
                displayToast(getString(R.string.ts_cart2_shoppingcart_input_vat_taxer_sure));
                return false;
            }
            if (views.taxNoEdit.length() != 15 && views.taxNoEdit.length() != 17 && views.taxNoEdit.length() != 18 && views.taxNoEdit.length() != 20) {
                displayToast(getString(R.string.ts_cart2_shoppingcart_input_vat_taxer_sure_length));
                return false;
            }
            if (TextUtils.isEmpty(views.vatPhoneEdit.getText().toString())) {
                displayToast(getString(R.string.ts_cart2_shoppingcart_input_vat_phonenumber));
                return false;
            }
            if (TextUtils.isEmpty(views.vatAddressEdit.getText().toString())) {
                displayToast(getString(R.string.ts_cart2_shoppingcart_input_vat_address));
                return false;
            }
            if (TextUtils.isEmpty(views.bankNameEdit.getText().toString())) {
                displayToast(getString(R.string.ts_cart2_shoppingcart_input_vat_bank_name));
                return false;
            }
            if (TextUtils.isEmpty(views.bankNumEdit.getText().toString())) {
                displayToast(getString(R.string.ts_cart2_shoppingcart_input_vat_bank_num));
                return false;
            }
            if (TextUtils.isEmpty(views.taxerNameEdit.getText().toString())) {
                displayToast(getString(R.string.cart2_vat_empty_prompt, getString(R.string.deliver_name_edit)));
                return false;
            }
            if (views.taxerNameEdit.length() < 2) {
                displayToast(getString(R.string.cart2_vat_correct_prompt, getString(R.string.deliver_name_edit)));
                return false;
            }
            if (TextUtils.isEmpty(views.taxerPhoneEdit.getText().toString())) {
                displayToast(getString(R.string.cart2_vat_empty_prompt,
                        getString(R.string.act_cart2_invoice_vat_reciver_phone)));
                return false;
            }
            if (views.taxerPhoneEdit.length() < 11 || !views.taxerPhoneEdit.getText().toString().startsWith("1")) {
                displayToast(getString(R.string.cart2_vat_correct_prompt,
                        getString(R.string.act_cart2_invoice_vat_reciver_phone)));
                return false;
            }
            if (TextUtils.isEmpty(views.taxerAddressText.getText().toString())) {
                displayToast(getString(R.string.cart2_vat_empty_prompt,
                        getString(R.string.ts_cart2_act_address_manager_address)));
                return false;
            }
            if (TextUtils.isEmpty(views.taxerDetailEdit.getText().toString())) {
                displayToast(getString(R.string.cart2_vat_empty_prompt,
                        getString(R.string.ts_cart2_act_address_manager_address_detail)));
                return false;
            }
        } else {
            int typeId = views.titleTypeGroup.getCheckedRadioButtonId();
            String email;
            if (views.emailLayout.getVisibility() == View.VISIBLE) {
                email = views.emailEdit.getText().toString().trim();
            } else {
                email = "";
            }
            // -1 means no title-type radio is checked.
            if (typeId == -1) {
                displayToast(R.string.act_cart2_title_type_empty);
                return false;
            } else if (TextUtils.isEmpty(views.invoiceTitleLayout.getTitleContent())) {
                if (isMotorSelected()) {
                    displayToast(R.string.ts_cart2_motor_driven_name_empty_toast);
                } else {
                    displayToast(R.string.act_cart2_title_hint);
                }
                return false;
            } else if (!TextUtils.isEmpty(email) && !email.equals(userEmail) && !email.matches(emailPattern)) {
                displayToast(R.string.ts_cart2_email_error_tip);
                return false;
            } else if (typeId == R.id.rb_title_com) {
                String taxNo = views.invoiceTitleLayout.getTaxNoContent();
                if (TextUtils.isEmpty(taxNo)) {
                    displayToast(R.string.act_cart2_cert_no_empty);
                    return false;
                } else if (taxNo.length() < 6 || taxNo.length() > 30) {
                    displayToast(R.string.act_cart2_cert_no_length_wrong);
                    return false;
                } else if (!taxNo.matches("[a-z0-9A-Z]+")) {
                    displayToast(R.string.act_cart2_cert_no_char_wrong);
                    return false;
                }
            } else if (views.invoiceTitleLayout.isPersonType()) {
                String identityNo = views.invoiceTitleLayout.getIdentityNo();
                boolean finalCheck = !TextUtils.isEmpty(identityNo) && identityNo.equals(this.identityNo);
                boolean validIdNo = CartUtils.isNotEmpty(identityNo) && CartUtils.isValidIdNo(identityNo);
                if (!finalCheck && !validIdNo) {
                    displayToast(R.string.act_cart2_cert_info_valid_pay_id_number);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Copies only the typed fields. The area names and codes are already in vatInfo, written by
     * the address dialogs.
     */
    private void saveVatInfo() {
        vatInfo.orgPartyName = views.companyNameEdit.getText().toString();
        vatInfo.certNo = views.taxNoEdit.getText().toString();
        vatInfo.regPhone = views.vatPhoneEdit.getText().toString();
        vatInfo.regAddress = views.vatAddressEdit.getText().toString();
        vatInfo.bankName = views.bankNameEdit.getText().toString();
        vatInfo.bankDepositAccount = views.bankNumEdit.getText().toString();
        vatInfo.consigneeName = views.taxerNameEdit.getText().toString();
        vatInfo.consigneeMobile = views.taxerPhoneEdit.getText().toString();
        vatInfo.address = views.taxerDetailEdit.getText().toString();
    }

    private void disableEdit(EditText view) {
        // Turning off both kinds of focus stops typing and opening the keyboard; setText from code
        // still works.
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
    }

    /**
     * The selected content is the invoice's own content when present, otherwise the first
     * category. The grid is shown only for company titles; without categories it stays hidden and
     * the adapter is not replaced.
     */
    private void initContentGrid(InvoiceInfo2 info) {
        if (cartData.hasInvoiceCategories()) {
            String selected;
            if (info != null && !TextUtils.isEmpty(info.invoiceContent)) {
                selected = info.invoiceContent;
            } else {
                selected = cartData.invoiceCategories.get(0);
            }
            invoiceContentAdapter = new InvoiceContentAdapter(LayoutInflater.from(this), selected,
                    cartData.invoiceCategories, contentClickListener);
            views.contentGrid.setAdapter(invoiceContentAdapter);
            views.contentLayout.setVisibility(isCompanyTitleSelected() ? View.VISIBLE : View.GONE);
        } else {
            views.contentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * invoiceTypeAdapter must already exist; unlike isMotorSelected, this has no null check.
     */
    private boolean isCommonInvoice() {
        return isCommonTypeName(invoiceTypeAdapter.getSelectedItem());
    }

    private boolean isMotorSelected() {
        if (invoiceTypeAdapter == null) {
            return false;
        }
        return getString(R.string.act_cart2_invoice_motor_invoice).equals(invoiceTypeAdapter.getSelectedItem());
    }
    private boolean isCommonTypeName(String typeName) {
        return getString(R.string.act_cart2_invoice_common_invoice).equals(typeName) || getString(R.string
                .act_cart2_invoice_common_invoice2).equals(typeName);
    }

    private boolean isCompanyTitleSelected() {
        return views.titleTypeGroup.getCheckedRadioButtonId() == R.id.rb_title_com;
    }

    private void setContentMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            views.contentMsgText.setVisibility(View.VISIBLE);
            views.contentMsgText.setText(message);
        } else {
            views.contentMsgText.setVisibility(View.GONE);
        }
    }

    private void showVatHelpDialog() {
        CommonConfirmDialog helpDialog = new CommonConfirmDialog(this,
                getString(R.string.act_vat_prompt_text), getString(R.string.ts_cart2_invoice_tip), getResources().getDimension(R
                .dimen.android_public_text_size_24px), 0.0F, getString(R
                .string.act_cart2_dialog_i_know), true);
        helpDialog.show();
    }

    @Override
    public boolean shouldAdjustSoftInput() {
        return true;
    }

    /**
     * The clear icon shows only while the email field has focus and holds text; clearing the text
     * hides it.
     */
    private TextWatcher emailWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (views.emailEdit.isFocused() && !TextUtils.isEmpty(s.toString())) {
                views.clearEmailIcon.setVisibility(View.VISIBLE);
            } else {
                views.clearEmailIcon.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Matches the text watcher: leaving the field hides the icon, and entering a non-empty field
     * shows it.
     */
    private View.OnFocusChangeListener emailFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus && !TextUtils.isEmpty(views.emailEdit.getText())) {
                views.clearEmailIcon.setVisibility(View.VISIBLE);
            } else {
                views.clearEmailIcon.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Sends the statistic for the chosen content name. Any choice other than the first entry also
     * scrolls the form after 100 ms.
     */
    private InvoiceContentAdapter.OnContentSelectedListener contentClickListener = new InvoiceContentAdapter
            .OnContentSelectedListener() {
        @Override
        public void onSelected(String selectedName) {
            if (invoiceContentNames == null) {
                return;
            }
            if (invoiceContentNames[0].equals(selectedName)) {
                StatisticsTools.setClickEvent("1211512");
                CartUtils.trackEvent("2", "772002008");
            } else {
                if (invoiceContentNames[1].equals(selectedName)) {
                    StatisticsTools.setClickEvent("1211513");
                    CartUtils.trackEvent("2", "772002009");
                } else if (invoiceContentNames[2].equals(selectedName)) {
                    StatisticsTools.setClickEvent("1211514");
                    CartUtils.trackEvent("2", "772002010");
                } else if (invoiceContentNames[3].equals(selectedName)) {
                    StatisticsTools.setClickEvent("1211515");
                    CartUtils.trackEvent("2", "772002011");
                } else if (invoiceContentNames[4].equals(selectedName)) {
                    StatisticsTools.setClickEvent("1211516");
                    CartUtils.trackEvent("2", "772002012");
                } else if (invoiceContentNames[5].equals(selectedName)) {
                    StatisticsTools.setClickEvent("1211517");
                    CartUtils.trackEvent("2", "772002013");
                }
                // 非首项内容时滚动到底部
                views.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        views.scrollView.smoothScrollTo(0, views.scrollView.getBottom());
                    }
                }, 100L);
            }
        }
    };

    /**
     * If every inserted character is whitespace, in the range 0x4E00 to 0x9FA5, a cased letter or
     * a digit, null is returned and the input stays as typed. At the first other character, the
     * whole inserted range is rebuilt, keeping only dashes, underscore, apostrophe, ASCII letters
     * and digits, whitespace, that range, brackets and the listed punctuation. For example,
     * pasting "A&B" inserts "AB". A non-ASCII letter such as "é" passes on its own, but is dropped
     * when it arrives together with a rejected character.
     */
    private InputFilter companyNameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int
                end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.isWhitespace(c)
                        || (c >= 0x4e00 && c <= 0x9fa5)
                        || (Character.isUpperCase(c))
                        || (Character.isLowerCase(c))
                        || (Character.isDigit(c))) {
                    continue;
                }
                char[] v = new char[end - start];
                TextUtils.getChars(source, start, end, v, 0);
                String s = new String(v).replaceAll("[^-–—－_'a-z0-9A-Z\\s一-龥()（）,.。·《》#、]", "");
                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(s);
                    try {
                        // Spans are copied at their original offsets. After characters are
                        // removed, they can fall outside the shorter text; the exception is logged
                        // and the text is returned without those spans.
                        TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    } catch (IndexOutOfBoundsException e) {
                        SuningLog.e(this, e);
                    }
                    return sp;
                } else {
                    return s;
                }
            }
            return null;
        }
    };

    /**
     * Accepts letters and digits unchanged. Otherwise the inserted range keeps only ASCII letters,
     * digits and apostrophe, so pasting "12-34 AB" inserts "1234AB".
     */
    private InputFilter taxNoFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start,
                                   int end, Spanned dest, int dstart,
                                   int dend) {
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if ((Character.isUpperCase(c))
                        || (Character.isLowerCase(c))
                        || (Character.isDigit(c))) {
                    continue;
                }
                char[] v = new char[end - start];
                TextUtils.getChars(source, start, end, v, 0);
                String s = new String(v).replaceAll("[^'a-z0-9A-Z]", "");

                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(s);
                    try {
                        TextUtils.copySpansFrom((Spanned) source,
                                start, end, null, sp, 0);
                    } catch (IndexOutOfBoundsException e) {
                        SuningLog.e(this, e);
                    }
                    return sp;
                } else {
                    return s;
                }
            }
            return null;
        }
    };

    /**
     * Accepts digits, the ASCII hyphen and the full-width hyphen unchanged. Otherwise the inserted
     * range keeps only those and apostrophe, so pasting "6222 0201" inserts "62220201".
     */
    private InputFilter digitsFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int
                end, Spanned dest, int dstart, int dend) {
            for (int index = start; index < end; index++) {
                char charValue = source.charAt(index);
                if (charValue == '－' || charValue == '-' || Character.isDigit(charValue)) {
                    continue;
                }
                char[] v = new char[end - start];
                TextUtils.getChars(source, start, end, v, 0);
                String s = new String(v).replaceAll("[^'0-9－-]", "");
                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(s);
                    try {
                        TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    } catch (IndexOutOfBoundsException e) {
                        SuningLog.e(this, e);
                    }
                    return sp;
                } else {
                    return s;
                }
            }
            return null;
        }
    };

    private View.OnFocusChangeListener vatFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Only gaining focus is counted; losing it sends nothing.
            if (!hasFocus) {
                return;
            }
            int id = v.getId();
            if (id == R.id.vatinvoice_taxer_name) {
                CartUtils.trackEvent("28", "772028002");
            } else if (id == R.id.vatinvoice_taxer_phonenumber) {
                CartUtils.trackEvent("28", "772028003");
            } else if (id == R.id.vatinvoice_taxer_detail_address) {
                CartUtils.trackEvent("28", "772028005");
            }
        }
    };

    private TextWatcher companyNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing starts a company-name lookup (id 8) when the cart head enables it. A setText
            // from setCompanyNameText(false, …) arrives with the flag false and is skipped once.
            // Resetting the flag afterwards means the next keystroke searches again.
            if (titleFromHistory && cartData != null && cartData.cartHead != null
                && cartData.cartHead.isQueryEntNameOn()) {
                QueryEntNameTask task = new QueryEntNameTask(s.toString());
                task.setModuleClass(TSStatisticTool.ModuleTypeEnum.CART2, className, "ccf-gwc2-fpmhcx", "");
                task.setId(8);
                task.setLoadingType(0);
                task.setTag(s.toString());
                executeNetTask(task);
            }
            titleFromHistory = true;
        }
    };

    /**
     * Plain holder for the views found in bindViews. The fields are accessed directly from the
     * activity. safeMessageText is set only when safe tips exist.
     */
    public class InvoiceViews {
        ScrollView scrollView;
        View notifyLayout;
        TextView notifyText;
        View notifyClose;
        TextView invoiceTypeText;
        BlockView invoiceTypeBlock;
        TextView elecHintText;
        LinearLayout invoiceModeLayout;
        RadioGroup invoiceModeGroup;
        RadioButton drawDirectlyRadio;
        RadioButton drawTogetherRadio;
        LinearLayout titleLayoutGroup;
        RadioGroup titleTypeGroup;
        RadioButton personRadio;
        RadioButton companyRadio;
        TextView invoiceTypeTip;
        InvoiceTitleLayout invoiceTitleLayout;
        LinearLayout contentLayout;
        GridView contentGrid;
        TextView contentMsgText;
        View emailLayout;
        EditText emailEdit;
        ImageView clearEmailIcon;
        LinearLayout vatLayout;
        EditText companyNameEdit;
        EditText taxNoEdit;
        RecyclerView vatTitlesRecycler;
        InvoiceTitleAdapter vatTitleAdapter;
        LinearLayout tipsLayout;
        TextView tipsText;
        EditText vatPhoneEdit;
        EditText vatAddressEdit;
        EditText bankNameEdit;
        EditText bankNumEdit;
        EditText taxerNameEdit;
        EditText taxerPhoneEdit;
        TextView taxerAddressText;
        EditText taxerDetailEdit;

        private TextView safeMessageText;

        InvoiceViews() {
        }
    }
}
