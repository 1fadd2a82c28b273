/*
 * Builds the coupon search title bar: it inflates the layout, wires the back, input, delete and
 * share views, and sizes the header to sit under the status bar. Clicks and the keyboard search
 * action are sent back to the hosting NativeTicketProductActivity, which is reached by casting
 * getContext(), so this view must be hosted directly by that activity. The host pushes data in
 * through setCouponInfo and setCouponProduct, and toCouponShare later reads it to build the share
 * title, image and page address. A text watcher shows the delete icon only while the input holds
 * non-blank text, and each user action also sends a statistics event tagged with the coupon id.
 */
package com.mivaro.mobile.ebuy.couponsearch.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.ebuy.couponsearch.model.Coupon;
import com.mivaro.mobile.ebuy.couponsearch.model.SearchResult;
import com.mivaro.mobile.ebuy.couponsearch.model.DeliveryAddress;
import com.mivaro.mobile.ebuy.couponsearch.model.SearchProduct;
import com.mivaro.mobile.ebuy.couponsearch.statistics.BrandUrlBuilder;
import com.mivaro.mobile.ebuy.couponsearch.statistics.StatisticsReporter;
import com.mivaro.mobile.ebuy.couponsearch.statistics.SearchUtils;
import com.mivaro.mobile.ebuy.couponsearch.ui.NativeTicketProductActivity;
import com.mivaro.mobile.ebuy.search.R;
import com.mivaro.mobile.ebuy.search.util.SearchImgUtil;
import com.mivaro.mobile.ebuy.search.util.SearchUtil;
import com.mivaro.mobile.ebuy.category.util.StatusBarUtils;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class CouponSearchViewLayout extends FrameLayout implements View.OnClickListener {


    /**
     * Static hook checked by the PatchProxy guard at the top of each guarded method in this class;
     * the two anonymous listeners declare their own field of the same name, which shadows this one
     * inside them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView iv_back;
    private EditText et_coupon_input;
    private ImageView iv_coupon_input_delete;
    private ImageView tv_coupon_input_share;

    private Context mContext;
    /**
     * Set only through setCouponInfo; when it is null, tapping share does nothing.
     */
    private Coupon couponBean;
    private LinearLayout mLLHead;
    /**
     * The first product in this result supplies the share image; it is stored by setCouponProduct
     * and read only when a share is built.
     */
    private SearchResult couponProductBean;
    /**
     * Only its phone field is used, as the first argument of every statistics event; an empty
     * string is sent when no value is set.
     */
    private DeliveryAddress param;

    /**
     * All three constructors inflate before calling initView, because initView finds its children
     * by id and would get nulls without the inflated layout.
     */
    public CouponSearchViewLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.coupon_search_title, this);
        initView(context);
    }

    public CouponSearchViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.coupon_search_title, this);
        initView(context);
    }

    public CouponSearchViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.coupon_search_title, this);
        initView(context);

    }

    private void initView(Context context) {
        // When an installed redirect reports this method as supported, the replacement runs
        // instead and the method returns without doing its own work; the same guard opens the
        // other guarded methods.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 7178, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        mContext = context;
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_coupon_input = (EditText) findViewById(R.id.et_coupon_input);
        et_coupon_input.setOnClickListener(this);
        et_coupon_input.addTextChangedListener(watcher);
        et_coupon_input.setOnEditorActionListener(actionListener);
        et_coupon_input.setHint(" " + getContext().getResources().getString(R.string.coupon_product_searchresult));
        tv_coupon_input_share = (ImageView) findViewById(R.id.tv_coupon_input_share);
        tv_coupon_input_share.setOnClickListener(this);
        iv_coupon_input_delete = (ImageView) findViewById(R.id.iv_coupon_input_delete);
        mLLHead = (LinearLayout) findViewById(R.id.ll_head);
        iv_coupon_input_delete.setOnClickListener(this);
        // The layout params are changed in place during construction, before the first layout
        // pass, so the header is the status bar offset plus DimenUtils.dip2px of 44.
        mLLHead.getLayoutParams().height = StatusBarUtils.getStatusBarOffsetPx(getContext()) + DimenUtils.dip2px(getContext(), 44.0F);
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7179, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each branch casts getContext() to NativeTicketProductActivity, so a different host would
        // throw ClassCastException here.
        if (view == iv_back) {
            ((NativeTicketProductActivity) getContext()).finish();

        } else if (view == iv_coupon_input_delete) {
            // Clearing the text fires the watcher, which hides the delete icon, and the activity
            // is then handed an empty search string.
            et_coupon_input.setText("");
            ((NativeTicketProductActivity) getContext()).setSearchData("");
            SearchUtils.hideKeyboard(getContext(), mLLHead);

        } else if (view == et_coupon_input) {
            // A tap on the input only records a statistics event; typing and searching are handled
            // by the watcher and the action listener.
            StatisticsReporter.reportEvent(param != null ? param.phone : "", "ss",
                    "searchbox", "", getResources().getString(R.string.coupon_search_spm_searchbox), ((NativeTicketProductActivity) getContext()).getCoupnId());
        } else if (view == tv_coupon_input_share) {
            // The share is started before the keyboard is hidden, and the keyboard is hidden
            // through the share view's window.
            toCouponShare();
            SearchUtil.hideKeyBoard(mContext, tv_coupon_input_share);
        }
    }

    private void toCouponShare() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7180, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (couponBean != null) {
            String productImg = "";
            // An image is chosen only when the result has no error code and at least one product;
            // otherwise productImg stays empty and the share goes out without an image.
            if (couponProductBean != null && (TextUtils.isEmpty(couponProductBean.getErrorCode())) && couponProductBean.getProducts() != null
                    && couponProductBean.getProducts().size() > 0) {
                SearchProduct product = couponProductBean.getProducts().get(0);
                if (!TextUtils.isEmpty(product.getImageUrl())) {
                    // Only "http:" is prepended, so the stored image URL must already start with
                    // "//" to give a full address, followed by the size from SearchImgUtil and a
                    // fixed suffix.
                    productImg = "http:" + product.getImageUrl() + "_" + SearchImgUtil.getPicSize(false, false) + "_4e_85Q.webp";
                } else {
                    // With no direct image, the URL comes from BrandUrlBuilder: the brand code is
                    // taken from extra info or left empty, and the vendor code is taken from extra
                    // info or falls back to the product's own vendor code.
                    String brandCode;
                    if (product.getExtraInfo() != null && !TextUtils.isEmpty(product.getExtraInfo().getBrandCode())) {
                        brandCode = product.getExtraInfo().getBrandCode();
                    } else {
                        brandCode = "";
                    }
                    String vendorCode;
                    if (product.getExtraInfo() != null && !TextUtils.isEmpty(product.getExtraInfo().getVendorCode())) {
                        vendorCode = product.getExtraInfo().getVendorCode();
                    } else {
                        vendorCode = product.getVendorCode();
                    }
                    productImg = BrandUrlBuilder.buildImageUrl(product.getProductCode(), vendorCode, brandCode);
                }
            }

            String couponStr;
            // Quan type "0" fills the share title with the discount value plus 折 when a discount
            // value is present, or with the par value plus 元 otherwise, and appends the
            // description; any other type, null included, uses the active-title format with the
            // description.
            if ("0".equals(couponBean.getQuanType())) {
                if (!TextUtils.isEmpty(couponBean.getExtendInfos().getDiscountValue())) {
                    couponStr = String.format(getContext().getResources().getString(R.string.coupon_search_share_title), couponBean.getExtendInfos().getDiscountValue() + "折") + couponBean.getDesc();
                } else {
                    couponStr = String.format(getContext().getResources().getString(R.string.coupon_search_share_title), couponBean.getParValue() + "元") + couponBean.getDesc();
                }
            } else {
                couponStr = String.format(getContext().getResources().getString(R.string.coupon_search_share_active_title), couponBean.getDesc());
            }
            SuningBaseIntent intent = new SuningBaseIntent(getContext());
            String content = getContext().getResources().getString(R.string.coupon_search_share_content);
            // Arguments are title, fixed content text, an empty third value, a page address built
            // from the coupon id, and the image URL, which may be empty.
            intent.toShare(couponStr, content, "",
                    "http://tickets.example/ticket/tss/wap/" + (couponBean != null ? couponBean.getId() : "") + ".html", productImg);
        }
    }

    /**
     * Only afterTextChanged does any work; because it trims first, input of just spaces such as "
     * " still hides the delete icon.
     */
    TextWatcher watcher = new TextWatcher() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 7184, new Class[]{Editable.class}, Void.TYPE).isSupported) {
                return;
            }
            if (TextUtils.isEmpty(s.toString().trim())) {
                iv_coupon_input_delete.setVisibility(View.GONE);
            } else {
                iv_coupon_input_delete.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Handles only IME_ACTION_SEARCH, and it returns false even then, so the action is never
     * reported as consumed.
     */
    TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 7185, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (proxy.isSupported) {
                return ((Boolean) proxy.result).booleanValue();
            }
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // The raw, untrimmed text is sent to the activity, unlike the watcher, which trims
                // before checking.
                String input = et_coupon_input.getText().toString();
                ((NativeTicketProductActivity) getContext()).setSearchData(input);
                SearchUtils.hideKeyboard(getContext(), mLLHead);
                // Clears focus after hiding the keyboard, so later focus-based calls to
                // cleanEtFource do nothing.
                cleanEtFource();
                // The click-detail key has the form "ticketPage_" + coupon id + "_ss_ssbutton",
                // and it is sent alongside the generic event below.
                StatisticsReporter.reportClickDetail("ticketPage_" + ((NativeTicketProductActivity) getContext()).getCoupnId() + "_ss_ssbutton");
            StatisticsReporter.reportEvent(param != null ? param.phone : "", "ss",
                    "ssbutton", "", getResources().getString(R.string.coupon_search_spm_ss_ssbutton), ((NativeTicketProductActivity) getContext()).getCoupnId());
            }
            return false;
        }
    };

    /**
     * Acts only while the input has focus, so extra calls are harmless; it hides the keyboard
     * using this view.
     */
    public void cleanEtFource() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 7181, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        if (et_coupon_input.hasFocus()) {
            et_coupon_input.clearFocus();
            SearchUtils.hideKeyboard(getContext(), this);
        }
    }

    /**
     * Setting the text fires the watcher, so the delete icon follows the new keywords, but no
     * search is sent to the activity.
     */
    public void setProductKeyWords(String keyWords) {
        if (PatchProxy.proxy(new Object[]{keyWords}, this, changeQuickRedirect, false, 7182, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        et_coupon_input.setText(keyWords);
    }

    public void setCouponSearchStyle(String type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 7183, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Type "9" selects one background and any other value, null included, selects the default,
        // since "9".equals(null) is false.
        if ("9".equals(type)) {
            mLLHead.setBackgroundResource(R.drawable.bg_coupon_shape_subvention);
        } else {
            mLLHead.setBackgroundResource(R.drawable.bg_coupon_shape);
        }
    }

    /**
     * Stores the reference only; the latest call wins because it is read only when share is
     * tapped.
     */
    public void setCouponProduct(SearchResult productBean) {
        this.couponProductBean = productBean;
    }


    /**
     * Both values replace the previous ones; passing a null coupon turns off sharing.
     */
    public void setCouponInfo(Coupon bean, DeliveryAddress param) {
        this.couponBean = bean;
        this.param = param;
    }
}
