/*
 * Runs the cash-withdrawal screen for a red-packet balance. initData reads the available, limit
 * and minimum amounts from the "CASH_BEAN" extra and uses views that initViews looks up, so
 * initViews must run first. It also limits the amount field with three input filters and an
 * AmountTextWatcher that enables the button and recolours the tip. The button sends a
 * CashWithdrawTask, and onNetResult routes on the returned error code. Verification codes open
 * slider, captcha, SMS or image-code dialogs, which put a token or code on that same cashTask and
 * execute it again; "1" broadcasts a refresh and opens the success screen.
 */
package com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.captcha.SnCaptchaApp;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.components.view.sliderbutton.SlidingButtonLayout;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSSnpmUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.R;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.mvp.MvpActivity;
import com.mivaro.mobile.ebuy.transaction.coupon.couponscenter.util.CouponUtils;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.AuthHelper;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.CashAvailableBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.bean.RedPacketDetailBean;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.task.CashWithdrawTask;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.task.QueryCashAvailableTask;
import com.mivaro.mobile.ebuy.transaction.coupon.myredpacket.util.AmountTextWatcher;
import com.mivaro.mobile.ebuy.transaction.coupon.common.params.CashOutParams;
import com.mivaro.mobile.ebuy.transaction.coupon.myticket.view.CouponCashDialog;
import com.mivaro.mobile.ebuy.transaction.service.task.CouponServiceTask;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSStatisticTool;
import com.mivaro.mobile.ebuy.transaction.service.view.CouponSliderDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.CustomCouponCenterSMSDialog;
import com.mivaro.mobile.ebuy.transaction.service.view.ImageCodeDialog;
import com.mivaro.mobile.share.util.ShareUtil;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 提现界面
 */
public class CashOutActivity extends MvpActivity implements View.OnClickListener  {

    /**
     * Digits allowed after the decimal point, used by getDecimalFilter and passed to
     * AmountTextWatcher, which also receives DECIMAL_DIGITS + 1 = 3.
     */
    private static final int DECIMAL_DIGITS = 2; //小数的位数
    /**
     * Maximum length of the whole amount text, point and decimals included. With 2 decimals,
     * getDecimalFilter caps the integer part at 6 - 2 - 1 = 3 digits while typing.
     */
    private static final int MAXI_CASH = 6;  //输入的最大位数

    private TextView userTip;
    private TextView cashTip;
    private TextView cashConfirmText;
    private TextView reAuthText;
    private TextView cancelText;
    private TextView tipDetailText;
    private TextView remainText;
    private TextView cashAllText;
    /**
     * Filled from the bean's rule content, with each "|" turned into a line break.
     */
    private EditText ruleText;//金额限制说明
    private EditText editMoney;

    private RelativeLayout backLayout;

    private ImageView deleteIcon;
    private Button cashButton;
    private LinearLayout contentLayout;
    /**
     * Null when the intent has no "CASH_BEAN" extra; the amount watcher then gets no listener, and
     * "cash all" does nothing.
     */
    private CashAvailableBean cashBean;
    private AmountTextWatcher amountWatcher;
    /**
     * The latest withdraw request. The slider, captcha, SMS and image-code flows attach their
     * results to this same object and execute it again.
     */
    private CashWithdrawTask cashTask;
    /**
     * Replaced by every successful result, even with an empty value; the tip-detail click opens it
     * only when it is non-empty.
     */
    private String detailUrl;

    /**
     * These three bounds stay 0 when there is no bean, because they are only set from the bean's
     * strings.
     */
    private double cashMax;
    private double cashLimit;
    private double cashMin;

    /**
     * Kept across results, so a later C-1007/C-1008 response that carries no ticket still uses the
     * last ticket received.
     */
    private String iarTicket;//OK滑动验证
    private String minAmountStr;
    private CouponSliderDialog sliderDialog;
    /**
     * Thread started by SliderOkListener to close the slider dialog after a delay;
     * showSliderDialog interrupts it before replacing the dialog.
     */
    private Thread dismissThread;
    /**
     * Kept in a field for the life of the activity after a WeChat authorization is started.
     */
    private AuthHelper.AuthHandler authHandler;


    @Override
    public String getStatisticsTitle() {
        return getString(R.string.ts_coupon_cash_title);
    }

    @Override
    public void initData() {
        // Sets the layer page name used for page statistics.
        getPageStatisticsData().setLayerPageName("pgcate=10009;pgtitle=红包提现");

        Intent intent = getIntent();
        if (intent != null){
            cashBean = intent.getParcelableExtra("CASH_BEAN");
            if (cashBean != null) {
                userTip.setText(getString(R.string.ts_coupon_cash_out_user, cashBean.getNickName()));
                String cashPool = cashBean.getAvailableAmount();
                String limit = cashBean.getLimitAmount();
                minAmountStr = cashBean.getMinAmount();

                remainText.setText(getString(R.string.ts_coupon_cash_mark, cashPool));

                // Parsed through parseDoubleSafe, so the watcher and updateTipText compare numbers
                // while the tips show the original strings.
                cashMax = CouponUtils.parseDoubleSafe(cashPool);
                cashLimit = CouponUtils.parseDoubleSafe(limit);
                cashMin = CouponUtils.parseDoubleSafe(minAmountStr);

                // The minimum string is passed as the first placeholder of the tip text.
                updateTipText(cashBean, minAmountStr);

                String replaceContent = cashBean.getRuleContent();
                if (!TextUtils.isEmpty(replaceContent)) {
                    // For example, "rule A|rule B" is shown as two lines.
                    String content = replaceContent.replace("|", "\n");
                    ruleText.setText(content);
                }

            }

            // When this flag is set, the balance is queried again only to refresh the nickname.
            // Amounts and limits keep the values read from the extra, and a failed or empty result
            // leaves the old nickname.
            if (intent.getBooleanExtra("REFRESH_NICK_NAME", false)) {
                CartBaseTask task = new QueryCashAvailableTask();
                task.execute();
                task.setOnResultListener(new SuningNetTask.OnResultListener() {
                    @Override
                    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                        if (result.isSuccess()) {
                            CashAvailableBean data = (CashAvailableBean) result.getData();
                            if (data != null && !TextUtils.isEmpty(data.getNickName())){
                                userTip.setText(getString(R.string.ts_coupon_cash_out_user, data.getNickName()));
                            }
                        }
                    }
                });
            }
        }


        deleteIcon.setOnClickListener(this);
        cashButton.setOnClickListener(this);

        cashConfirmText.setOnClickListener(this);
        reAuthText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        tipDetailText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        cashAllText.setOnClickListener(this);

        // Makes the status bar transparent and uses contentLayout as a spacer of exactly the
        // status-bar height, so content starts below it. Before Lollipop, or when the height is 0,
        // the spacer is hidden.
        CouponUtils utils = new CouponUtils();
        utils.setStatusBarColor(this, Color.TRANSPARENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (utils.getStatusBarHeight(this) > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = utils.getStatusBarHeight(this);
                contentLayout.setLayoutParams(params);
            } else {
                contentLayout.setVisibility(View.GONE);
            }
        } else {
            contentLayout.setVisibility(View.GONE);
        }

        // Reports an exposure event for this page's statistics code.
        TSSnpmUtils.execute("exposure", new TSSnpmUtils.Builder("AQE2etAaAA","1", "1"));

        showSoftInput(this, editMoney);
        // Android applies these filters in array order, each to the previous one's output: first
        // the decimal and length rules, then the special-character ban, then the single-space ban.
        editMoney.setFilters(new InputFilter[]{getDecimalFilter(DECIMAL_DIGITS, MAXI_CASH), initContent(), getSpaceFilter()});
        // Added after the filters are set, so the watcher sees only text that the filters
        // accepted.
        amountWatcher = new AmountTextWatcher(editMoney, DECIMAL_DIGITS + 1, DECIMAL_DIGITS, cashMax,
                cashLimit, cashMin);
        if (cashBean != null) {
            amountWatcher.setListener(new AmountTextWatcher.AmountListener() {
                @Override
                public void onValid() {
                    cashButton.setEnabled(true);
                    editMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        TransactionApplication.getApplication().getResources().getDimension(R.dimen.text_size_88px));
                    cashTip.setTextColor(ContextCompat.getColor(CashOutActivity.this, R.color.coupon_color_999999));
                    updateTipText(cashBean, minAmountStr);

                    deleteIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onEmpty() {
                    editMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            TransactionApplication.getApplication().getResources().getDimension(R.dimen.text_size_30px));
                    cashButton.setEnabled(false);
                    cashTip.setTextColor(ContextCompat.getColor(CashOutActivity.this, R.color.coupon_color_999999));
                    updateTipText(cashBean, minAmountStr);

                    deleteIcon.setVisibility(View.GONE);
                }

                @Override
                public void onAboveWarn() {
                    cashButton.setEnabled(true);
                    editMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        TransactionApplication.getApplication().getResources().getDimension(R.dimen.text_size_88px));
                    cashTip.setText(getString(R.string.ts_coupon_cash_tip_max_error));
                    cashTip.setTextColor(ContextCompat.getColor(CashOutActivity.this, R.color.coupon_color_f03426));
                    cashAllText.setVisibility(View.GONE);

                    deleteIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAboveMax() {
                    cashButton.setEnabled(true);
                    editMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            TransactionApplication.getApplication().getResources().getDimension(R.dimen.text_size_88px));
                    cashTip.setText(getString(R.string.ts_coupon_cash_tip_over_error, cashBean.getAvailableAmount()));
                    cashTip.setTextColor(ContextCompat.getColor(CashOutActivity.this, R.color.coupon_color_f03426));
                    cashAllText.setVisibility(View.GONE);

                    deleteIcon.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBelowMin() {
                    cashButton.setEnabled(true);
                    editMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            TransactionApplication.getApplication().getResources().getDimension(R.dimen.text_size_88px));
                    cashTip.setText(getString(R.string.ts_coupon_cash_tip_low_error, cashBean.getMinAmount()));
                    cashTip.setTextColor(ContextCompat.getColor(CashOutActivity.this, R.color.coupon_color_f03426));
                    cashAllText.setVisibility(View.GONE);

                    deleteIcon.setVisibility(View.VISIBLE);
                }
            });
        }
        editMoney.addTextChangedListener(amountWatcher);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ts_coupon_activity_cash_out;
    }

    @Override
    public void initViews() {
        editMoney = (EditText) findViewById(R.id.edit_money);
        ruleText = (EditText) findViewById(R.id.text_act_rule);
        userTip = (TextView) findViewById(R.id.cash_tip_text);
        cashAllText = (TextView) findViewById(R.id.text_cash_all);

        cashTip = (TextView) findViewById(R.id.text_cash_tip);
        remainText = (TextView) findViewById(R.id.cash_remain);
        deleteIcon = (ImageView) findViewById(R.id.image_delete_icon);
        cashButton = (Button) findViewById(R.id.btn_cash);
        contentLayout = (LinearLayout) findViewById(R.id.view_content);
        backLayout = (RelativeLayout) findViewById(R.id.iv_coupon_main_back);


        RelativeLayout popupLayout = (RelativeLayout) findViewById(R.id.delete_pop_layout);
        cashConfirmText = (TextView) findViewById(R.id.text_cash);
        reAuthText = (TextView) findViewById(R.id.text_re_auth);
        cancelText = (TextView) findViewById(R.id.text_cancel);
        tipDetailText = (TextView) findViewById(R.id.text_tip_detail);
        TextView popupTipText = (TextView) findViewById(R.id.text_pop_title);

        // The phone keypad gives digits plus symbols such as "*", "#", "+" and "-"; the input
        // filters strip these.
        editMoney.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.image_delete_icon) {
            // Clearing the text triggers the watcher, which calls onEmpty and so disables the
            // button and hides this icon.
            editMoney.setText("");
            return;
        } else if (viewId == R.id.btn_cash) {
            // The loading indicator is shown before the empty-input check, so it is also shown
            // when only a toast follows.
            showLoading();
            String text = editMoney.getText().toString().trim();
            // Reports the button click with the same statistics code used for the page exposure.
            TSSnpmUtils.execute(new TSSnpmUtils.Builder("AQE2etAaAA","1", "1"));
            if (TextUtils.isEmpty(text)){
                SuningToaster.showMessage(CashOutActivity.this, "请输入提现金额");
            } else {
                // The amount is sent as the trimmed text, not as a parsed number.
                CashOutParams params = new CashOutParams();
                params.setCashAmount(text);

                cashTask = new CashWithdrawTask(params);
                cashTask.setModuleClass(TSStatisticTool.ModuleTypeEnum.COUPON, "", "cpf-yzmhb-20004", "");
                executeNetTask(cashTask);
            }
            return;
        } else if (viewId == R.id.text_tip_detail) {
            if (!TextUtils.isEmpty(detailUrl)) {
                CouponUtils.openHome(CashOutActivity.this, detailUrl);
            }
            return;
        } else if (viewId == R.id.iv_coupon_main_back) {
            finish();
            return;
        } else if (viewId == R.id.text_cash_all) {
            if (cashBean != null) {
                String cashPool = cashBean.getAvailableAmount();
                // Fills in the full available amount string and puts the cursor after it, so
                // further typing appends.
                editMoney.setText(cashPool);
                editMoney.setSelection(editMoney.getText().length());
            }
        }
    }

    @Override
    public void onNetResult(SuningJsonTask task, SuningNetResult result) {
        // Only successful results are handled; a failed result changes nothing here.
        if (result.isSuccess()) {
            RedPacketDetailBean bean = (RedPacketDetailBean) result.getData();
            String errorCode = bean.getErrorCode();
            String errorMsg = bean.getErrorDesc();
            detailUrl = bean.getDetailUrl();

            // verification codes whose dialog cannot be shown fall through to the plain toast
            if (("C-1001".equals(errorCode)
                || "C-1002".equals(errorCode))
                    && CouponUtils.isActivityAlive(this)) {
                // C-1001/C-1002 open the slider verification, but only while the activity is
                // alive.
                showSliderDialog(cashTask, errorMsg);
            } else if ("C-1007".equals(errorCode)
                    || "C-1008".equals(errorCode)) {
                // C-1007/C-1008 start the captcha flow with the ticket this result may carry.
                showCaptcha(cashTask, bean);
            } else if (("C-2004".equals(errorCode)
                    || "C-2005".equals(errorCode)
                    || "C-2006".equals(errorCode))
                    && CouponUtils.isActivityAlive(this)){
                // C-2004 to C-2006 start SMS verification, which may first look up the user's
                // mobile number.
                verifyMobile(cashTask, bean, errorMsg);
            } else if ("C-1033".equals(errorCode)
                    || "C-1034".equals(errorCode)
                    || "C-1037".equals(errorCode)) {
                SuningToaster.showMessage(CashOutActivity.this, errorMsg);
            } else if (("C-1003".equals(errorCode)
                    || "C-1004".equals(errorCode))
                    && CouponUtils.isActivityAlive(this)) {
                // C-1003/C-1004 open the image-code dialog, which re-runs cashTask once a code is
                // entered.
                showImageCodeDialog(cashTask, errorMsg);
            } else if ("C-1035".equals(errorCode)) {
                // C-1035 shows a server-supplied dialog whose cancel button has no listener. Its
                // confirm button opens the bean's verify URL.
                displayDialog(bean.getDialogTitle(), bean.getDialogContent(), false,
                        getString(R.string.ts_coupon_cash_verify_cancel), R.color.coupon_color_666666, -1, null,
                        getString(R.string.ts_coupon_cash_verify), R.color.coupon_color_f03426, -1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CouponUtils.openHome(CashOutActivity.this, bean.getVerifyUrl());
                    }
                });

            } else if ("C-1036".equals(errorCode)) {
                // C-1036 uses the same dialog layout, but confirm starts WeChat authorization
                // carrying this error code.
                displayDialog(bean.getDialogTitle(), bean.getDialogContent(), false,
                        getString(R.string.ts_coupon_cash_verify_cancel), R.color.coupon_color_666666, -1, null,
                        getString(R.string.ts_coupon_cash_vx_verify), R.color.coupon_color_f03426, -1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startWechatAuth(errorCode);
                            }
                        });
            } else if ("SPM-1204".equals(errorCode)
                    || "SPM-1205".equals(errorCode)
                    || "SPM-1206".equals(errorCode)
                    || "SPM-1207".equals(errorCode)) {
                // The SPM codes show a dialog whose only action closes it and then finishes this
                // screen.
                CouponCashDialog cashDialog = new CouponCashDialog(this, bean.getDialogTitle(), bean.getDialogContent());
                cashDialog.setClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cashDialog.dismiss();
                        CashOutActivity.this.finish();
                    }
                });
                cashDialog.show();
            } else if ("1".equals(errorCode)) {
                // Code "1" means success. A local "CASH_REFRESH" broadcast goes out before the
                // success screen opens with the result bean, then this screen finishes.
                Intent intent = new Intent("CASH_REFRESH");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                Intent successIntent = new Intent(CashOutActivity.this, CashSuccessActivity.class);
                successIntent.putExtra("CASH_OUT_BEAN", bean);
                startActivity(successIntent);
                finish();
            } else {
                // Any other code, including the verification codes when the activity is not alive,
                // shows the server's message as a toast.
                SuningToaster.showMessage(CashOutActivity.this, errorMsg);
            }
        }
    }

    /**
     * Does nothing once the activity is finishing, so no dialog is attached to a closing window.
     */
    public void showSliderDialog(CouponServiceTask task, String errorMsg) {
        if (isFinishing()) {
            return;
        }

        // A delayed-dismiss thread checks the sliderDialog field only when it wakes. Without this
        // interrupt, an old thread could close the new dialog.
        if (null != sliderDialog && sliderDialog.isShowing()) {
            sliderDialog.dismiss();
            if (null != dismissThread) {
                dismissThread.interrupt();
            }
        }

        // The drag listener stores the slider token on the task; the OK listener sends the task
        // again.
        sliderDialog = new CouponSliderDialog(this, errorMsg,
                new SliderDragListener(task), new SliderOkListener(task));
        sliderDialog.show();
    }

    /**
     * Receives the slider message when a drag finishes and stores it as the slider token on the
     * task. Exceptions thrown while storing it are caught and dropped.
     */
    public class SliderDragListener implements SlidingButtonLayout.OnFinshDragListener {
        public CouponServiceTask task;

        SliderDragListener(CouponServiceTask mTask) {
            this.task = mTask;
        }

        @Override
        public void onFinshDragDone(String message) {
            try {
                task.setSliderToken(message);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    /**
     * On OK, sends the task again at once, then closes the dialog 500 ms later on a background
     * thread instead of immediately.
     */
    public class SliderOkListener implements CouponSliderDialog.OnOKSliderListener {
        public CouponServiceTask task;

        SliderOkListener(CouponServiceTask mTask) {
            this.task = mTask;
        }

        @Override
        public boolean onOk(String message) {
            executeNetTask(task);

            dismissThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // An interrupt during the sleep ends the thread without dismissing;
                        // showSliderDialog relies on this to cancel it.
                        Thread.sleep(500);
                    } catch (Exception e) {
                        return;
                    }

                    // Reads the sliderDialog field at wake time, so it closes whichever dialog is
                    // current then.
                    if (null != sliderDialog && sliderDialog.isShowing()) {
                        sliderDialog.dismiss();
                    }
                }
            };
            dismissThread.start();
            return false;
        }
    }

    /**
     * Chooses the tip from the parsed balance and limit. With available 500 and limit 200, the tip
     * shows the minimum, limit and available amount and hides "cash all". With available 100 and
     * limit 200, it shows only the minimum and offers "cash all".
     */
    private void updateTipText(CashAvailableBean bean, String safeCash) {
        if (cashMax > cashLimit){
            cashTip.setText(Html.fromHtml(String.format(getString(R.string.ts_coupon_cash_tip_over), safeCash, bean.getLimitAmount(), bean.getAvailableAmount())));
            cashAllText.setVisibility(View.GONE);
        } else {
            cashTip.setText(Html.fromHtml(String.format(getString(R.string.ts_coupon_cash_tip_low), safeCash)));
            cashAllText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Focuses the field and sets the window's soft-input mode to always visible, so the keyboard
     * opens with the screen.
     */
    public static void showSoftInput(final Activity activity, final EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Drops an insertion only when it is exactly one space. A longer pasted string that contains
     * spaces passes this filter.
     */
    public static InputFilter getSpaceFilter(){
        return new InputFilter(){
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if(source.equals(" ")){
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * 禁止输入特殊字符
     */
    public InputFilter initContent() {
        // Rejects the whole insertion if any listed character appears in it; for example, pasting
        // "12#" inserts nothing. The plain "." is not in the set, so decimals still pass.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                Pattern p = Pattern.compile("[-`~!@#$%^&*()+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                Matcher m = p.matcher(source.toString());
                if (m.find()) {
                    return "";
                }
                return null;
            }
        };
        return inputFilter;
    }

    /**
     * 限制输入金额所有的输入
     *
     * @param decimalDigits 小数点后的位数
     * @param maxi          输入的最大长度
     */
    public InputFilter getDecimalFilter(final int decimalDigits, final int maxi) {
        // Works on the current text (destination) and the insertion point, not on the resulting
        // text. Returning null keeps the insertion, and returning "" blocks it.
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned destination, int destinationStart, int destinationEnd) {
                // Deletions arrive as an empty source and are always allowed, even past the
                // limits.
                if (isEmptyInput(source)) {
                    return null;
                }
                // 原始文本
                String disText = destination.toString();
                // Splitting drops trailing empty parts, so "" gives [""] and "12." gives ["12"];
                // temp[1] exists only once a digit follows the point.
                String[] temp = disText.split("\\.");
                //小数点左边的文本
                String leftText = "";
                if (temp.length > 0) {
                    leftText = temp[0];
                    //小数点位置
                    int pointIndex = disText.indexOf(".");
                    if (pointIndex == -1) pointIndex = disText.length();
                    // The integer part is capped at maxi - decimalDigits - 1 = 3 digits. With
                    // "123", typing "4" at or before the point is blocked, but "." is let through,
                    // giving "123.".
                    if (leftText.length() >= (maxi - decimalDigits - 1) && destinationStart <= pointIndex) {
                        if (".".equals(source.toString())) {
                            return null;
                        }
                        return "";
                    }
                }
                // 截掉超出的小数位
                if (temp.length > 1 && destinationStart == destination.length()) {
                    int diff = (temp[1].length() + 1) - decimalDigits;
                    if (diff > 0) {
                        int newend = end - diff;
                        try {
                            return source.subSequence(start, newend);
                        } catch (IndexOutOfBoundsException e) {
                            return source;
                        }
                    }
                }
                // When one character of room is left (length 5), a "." is refused, so the point
                // cannot become the final character.
                if (destination.length() == maxi - 1) {
                    if (".".equals(source.toString())) {
                        return "";
                    }
                }
                // With 6 characters already, for example "123.45", every insertion is refused;
                // only deletions, handled above, still work.
                if (destination.length() >= maxi) {
                    return "";
                }
                return null;
            }
        };
    }

    /**
     * True only for an empty source, which is how a deletion reaches an InputFilter.
     */
    private boolean isEmptyInput(CharSequence source) {
        if ("".equals(source.toString())) {
            return true;
        }
        return false;
    }

    private void startWechatAuth(String errorCode) {
        // Checks for the WeChat package first; without it, only a toast is shown.
        if (CouponUtils.isPackageInstalled(this, "com.tencent.mm")) {
            // The handler carries the error code that caused this authorization and is registered
            // statically on AuthHelper, along with a success listener that does nothing.
            authHandler = new AuthHelper.AuthHandler(errorCode);
            AuthHelper.setmHandler(authHandler);
            AuthHelper.setListener(new AuthHelper.OnAuthSuccessListener() {
                @Override
                public void authSuccess(String tag) {
                }
            });
            IWXAPI api = ShareUtil.getWXapi(getApplicationContext());
            // Sends an authorization request with the "snsapi_userinfo" scope through the IWXAPI
            // from ShareUtil.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            api.sendReq(req);
        } else {
            SuningToaster.showMessage(this, getString(R.string.ts_coupon_vx_not_install));
        }
    }

    public void showImageCodeDialog(CouponServiceTask task, String errorMsg) {
        if (isFinishing()) {
            return;
        }

        // Of the values the dialog returns, only vcsId and vcsToken are set on the task, and then
        // the task is executed again.
        ImageCodeDialog dialog = new ImageCodeDialog(this, new ImageCodeDialog.OnVfyCodeViewListener() {
            @Override
            public void OnCodeViewListener(String vcsCode, String vcsToken, String vcsId, String voiceId) {
                task.setVcsCode(vcsId, vcsToken);
                executeNetTask(task);
            }
        });
        dialog.showDialog(errorMsg);
    }

    private void showCaptcha(CouponServiceTask task, RedPacketDetailBean bean) {
        // A non-empty ticket in this result replaces the stored one; otherwise the previous
        // iarTicket is reused.
        String ticket = bean.getIarTicket();
        if (!TextUtils.isEmpty(ticket)) {
            iarTicket = ticket;
        }

        // The captcha SDK is given "xgpre" when the app environment is "prexg"; any other value is
        // passed unchanged.
        String snEnv = SuningUrl.ENVIRONMENT;
        if ("prexg".equals(snEnv)) {
            snEnv = "xgpre";
        }

        // Without any ticket, the captcha is not started and the response is ignored.
        if (!TextUtils.isEmpty(iarTicket)) {
            SnCaptchaApp.getInstance().init(this, iarTicket, 0,0, snEnv);
            SnCaptchaApp.getInstance().setSnListener(new SnCaptchaApp.SnListener() {
                @Override
                public void snDialogReady() {
                }

                @Override
                public void snDialogSuccess() {
                }

                @Override
                public void snDialogClose() {
                }

                @Override
                public void snGetDialogResult(String s) {
                    // Only the captcha result callback acts: it stores the result as the slider
                    // token and sends the task again.
                    task.setSliderToken(s);
                    executeNetTask(task);
                }

                @Override
                public void snDialogOnError() {
                }

                @Override
                public void snCancelDialog() {
                }
            });
        }
    }

    public void verifyMobile(CouponServiceTask task, RedPacketDetailBean bean, String errorMsg) {
        // Uses the number from the response when present; otherwise it asks UserService for the
        // current user's number.
        String phoneNum = bean.getMobileNum();

        if (TextUtils.isEmpty(phoneNum)) {
            UserService service = com.mivaro.mobile.module.Module.getUserService();
            if (service != null) {
                // The dialog opens only when the lookup succeeds. A failed lookup or a missing
                // UserService shows nothing.
                service.queryUserInfo(false, new UserService.QueryUserInfoCallback() {
                    @Override
                    public void onQuerySuccess(UserInfo userInfo) {
                        showSmsDialog(task, bean, errorMsg, userInfo.mobileNum);
                    }

                    @Override
                    public void onQueryFail(int errorCode, String errorMsg) {
                    }
                });
            }
        } else {
            showSmsDialog(task, bean, errorMsg, phoneNum);
        }
    }

    public void showSmsDialog(CouponServiceTask task, RedPacketDetailBean bean, String errorMsg, String phoneNum) {
        if (isFinishing()) {
            return;
        }

        // The phone number and message go to the dialog as fragment arguments, which are set
        // before show.
        CustomCouponCenterSMSDialog dialog = new CustomCouponCenterSMSDialog();
        Bundle bundle = new Bundle();
        bundle.putString("phoneNum", phoneNum);
        bundle.putString("errorMsg", errorMsg);
        dialog.setDialogConfirmClickListener(new CustomCouponCenterSMSDialog.OnDialogConfirmListener() {
            @Override
            public void onConfirmClick(String checkCode) {
                String smsCode = null;
                try {
                    // The entered code is URL-encoded as UTF-8 before it is stored, so a code of
                    // digits is unchanged. The task is executed again only if encoding succeeds.
                    smsCode = URLEncoder.encode(checkCode, "UTF-8");
                    task.setSmsCode(smsCode);
                    executeNetTask(task);
                } catch (UnsupportedEncodingException e1) {
                    e1.getMessage();
                }
            }
        });
        dialog.setArguments(bundle);
        dialog.show(getFragmentManager());
    }
}
