package com.mivaro.mobile.ucwv.ui.title;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ucwv.R;
import com.mivaro.mobile.ucwv.ui.WebViewActivity;
import com.mivaro.mobile.ucwv.utils.GiftShareUtil;
import com.mivaro.mobile.ucwv.utils.SPMUtil;
import com.mivaro.mobile.ucwv.view.WebViewFollowPopupMenu;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * Title bar for the web view screen. It shows a text or image title or a follow title, back, close
 * and menu buttons, cart, share and search buttons, and an unread badge.
 */
public class WebviewTitleBar extends RelativeLayout {
    private static final String TAG = "WebviewTitleBar";
    public static ChangeQuickRedirect changeQuickRedirect;
    private View mTitleView;
    private TextView mTitle;
    private ImageView mTitleImg;
    private ImageView mBtnBack;
    private TextView mBtnClose;
    public ImageView mBtnMenu;
    private TextView mUnreadMsgNum;
    private ImageView mImgShopCartBtn;
    private ImageView mImgShare;
    private ImageView mImgSearchBtn;
    private RelativeLayout mLayoutFollow;
    private TextView mTvFollowTitle;
    private ImageView mImgFollow;
    private WebViewFollowPopupMenu mFollowPopupMenu;
    private Context mContext;
    /**
     * Close starts out allowed; enableShowClose(false) makes showClose do nothing.
     */
    private boolean isShowClose = true;
    private boolean mShowRightShare = false;
    private boolean mIsFollowed = false;
    private boolean mIsGrayBtn = false;
    private OnFollowListener mFollowListener;

    public interface OnFollowListener {
        void onClickFollow(String status);

        void onLoginSuccess();
    }

    public WebviewTitleBar(Context context) {
        super(context);
        init(context);
    }

    public WebviewTitleBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public WebviewTitleBar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Robust hot-patch hook: when a patch handles this method, the body below is skipped.
        // Every method here opens with the same check.
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20136, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContext = context;
        // Inflated with a null root, so the layout root's own layout attributes are dropped and
        // addView applies default params.
        this.mTitleView = LayoutInflater.from(getContext()).inflate(R.layout.ucwv_view_webview_title, null);
        addView(this.mTitleView);
        initView();
    }

    public void showTitleTxt(String title) {
        if (PatchProxy.proxy(new Object[]{title}, this, changeQuickRedirect, false, 20137, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        showTitleTxt2(title, 0, null);
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20138, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mTitle = (TextView) findViewById(R.id.title);
        this.mTitleImg = (ImageView) findViewById(R.id.title_img);
        this.mBtnBack = (ImageView) findViewById(R.id.btn_back);
        this.mBtnClose = (TextView) findViewById(R.id.btn_close);
        this.mBtnMenu = (ImageView) findViewById(R.id.btn_menu);
        this.mUnreadMsgNum = (TextView) findViewById(R.id.txt_ucwv_msg_num);
        this.mImgShopCartBtn = (ImageView) findViewById(R.id.img_webview_right_shop_cart_btn);
        this.mImgShare = (ImageView) findViewById(R.id.img_webview_right_nav_share);
        this.mImgSearchBtn = (ImageView) findViewById(R.id.img_webview_right_nav_search);
        this.mLayoutFollow = (RelativeLayout) findViewById(R.id.layout_ucwv_follow_title);
        this.mTvFollowTitle = (TextView) findViewById(R.id.tv_ucwv_follow_title);
        this.mImgFollow = (ImageView) findViewById(R.id.img_ucwv_follow);
        this.mImgFollow.setOnClickListener(new View.OnClickListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 20172, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Clicks are ignored until setFollowListener has supplied a listener.
                if (WebviewTitleBar.this.mFollowListener != null) {
                    WebviewTitleBar.this.clickFollowBtn();
                }
            }
        });
    }

    public void showTitleTxt(String title, int textSize, String textColor) {
        if (PatchProxy.proxy(new Object[]{title, new Integer(textSize), textColor}, this, changeQuickRedirect, false, 20139, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(title)) {
            return;
        }
        this.mTitleImg.setVisibility(View.GONE);
        showTitleVisibility(View.VISIBLE);
        this.mTitle.setText(title);
        if (textSize != 0) {
            // setTextSize(float) takes sp, so the incoming size is scaled by 1/1.83 and truncated;
            // for example, 36 gives 19.67, which is set as 19 sp. A size of 0 means the default of
            // 21 sp.
            this.mTitle.setTextSize((int) (textSize / 1.83d));
        } else {
            this.mTitle.setTextSize(21.0f);
        }
        // A color string Color.parseColor cannot read throws, which also skips showBlackStyle, so
        // the buttons keep their previous icons.
        try {
            if (!TextUtils.isEmpty(textColor)) {
                this.mTitle.setTextColor(Color.parseColor(textColor));
            } else {
                this.mTitle.setTextColor(getResources().getColor(R.color.pub_color_eight));
            }
            showBlackStyle();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e.getMessage());
            }
        }
    }

    public void showTitleTxt2(String title, int textSize, String textColor) {
        if (PatchProxy.proxy(new Object[]{title, new Integer(textSize), textColor}, this, changeQuickRedirect, false, 20140, new Class[]{String.class, Integer.TYPE, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(title)) {
            return;
        }
        this.mTitleImg.setVisibility(View.GONE);
        showTitleVisibility(View.VISIBLE);
        this.mTitle.setText(title);
        if (textSize != 0) {
            this.mTitle.setTextSize((int) (textSize / 1.83d));
        } else {
            this.mTitle.setTextSize(21.0f);
        }
        try {
            if (!TextUtils.isEmpty(textColor)) {
                this.mTitle.setTextColor(Color.parseColor(textColor));
            } else {
                this.mTitle.setTextColor(getResources().getColor(R.color.pub_color_eight));
            }
            // Same as showTitleTxt, except the bar background is also reset to the default light
            // gray.
            this.mTitleView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            showBlackStyle();
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e.getMessage());
            }
        }
    }

    private void showTitleVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 20141, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mTitle.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            // The follow title takes the title's place while it is shown
            this.mTitle.post(new Runnable() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20173, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    if (WebviewTitleBar.this.mLayoutFollow.getVisibility() == View.VISIBLE) {
                        WebviewTitleBar.this.mTitle.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public static int pt2sp(Context context, float f) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(f)}, null, changeQuickRedirect, true, 20142, new Class[]{Context.class, Float.TYPE}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Integer) patchProxyResult.result).intValue();
        }
        // Rounds half up: 10 units at a scaledDensity of 3.0 gives 30.5, returned as 30.
        return (int) ((f * context.getResources().getDisplayMetrics().scaledDensity) + 0.5f);
    }

    public void showTitleImg(String imageUrl) {
        if (PatchProxy.proxy(new Object[]{imageUrl}, this, changeQuickRedirect, false, 20143, new Class[]{String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        this.mTitleImg.setVisibility(View.VISIBLE);
        showTitleVisibility(View.GONE);
        // Switches to image mode: the text title is hidden and the URL is loaded into the title
        // image view.
        Meteor.with(getContext()).loadImage(imageUrl, this.mTitleImg);
    }

    public void showTitle(TitleInfo titleInfo) {
        if (PatchProxy.proxy(new Object[]{titleInfo}, this, changeQuickRedirect, false, 20144, new Class[]{TitleInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Text is shown only when both image URLs are empty. titleImgAndroid wins over titleImg
        // when both are set.
        if (TextUtils.isEmpty(titleInfo.titleImgAndroid) && TextUtils.isEmpty(titleInfo.titleImg)) {
            showTitleTxt(titleInfo.titleText, titleInfo.titleFontSize, titleInfo.titleFontColor);
        } else if (!TextUtils.isEmpty(titleInfo.titleImgAndroid)) {
            showTitleImg(titleInfo.titleImgAndroid);
        } else {
            showTitleImg(titleInfo.titleImg);
        }
        // Background and icon style share one try block. A bad backgroundColor string therefore
        // leaves both the old background and the old icon style in place.
        try {
            if (!TextUtils.isEmpty(titleInfo.backgroundColor)) {
                this.mTitleView.setBackgroundColor(Color.parseColor(titleInfo.backgroundColor));
            } else {
                this.mTitleView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }
            int i = titleInfo.iconStyle;
            // An iconStyle of 1 gives white icons; any other value, including 0, gives black.
            if (i != 0 && i == 1) {
                showWhiteStyle();
            } else {
                showBlackStyle();
            }
        } catch (Exception e) {
            if (SuningLog.logEnabled) {
                SuningLog.e(TAG, e.getMessage());
            }
        }
    }

    public void setBackListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 20145, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mBtnBack.setOnClickListener(onClickListener);
    }

    public void setCloseListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 20146, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mBtnClose.setOnClickListener(onClickListener);
    }

    public void setMenuListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 20147, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mBtnMenu.setOnClickListener(onClickListener);
    }

    public void setShopCartListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 20148, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mImgShopCartBtn.setOnClickListener(onClickListener);
    }

    public void setShareListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 20149, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mImgShare.setOnClickListener(onClickListener);
    }

    public void setSearchListener(View.OnClickListener onClickListener) {
        if (PatchProxy.proxy(new Object[]{onClickListener}, this, changeQuickRedirect, false, 20150, new Class[]{View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mImgSearchBtn.setOnClickListener(onClickListener);
    }

    public void enableShowClose(Boolean bool) {
        if (PatchProxy.proxy(new Object[]{bool}, this, changeQuickRedirect, false, 20151, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only gates later showClose calls; a close button that is already visible stays visible.
        this.isShowClose = bool.booleanValue();
    }

    public void hideClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mBtnClose.setVisibility(View.GONE);
    }

    public void showClose() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.isShowClose) {
            this.mBtnClose.setVisibility(View.VISIBLE);
        }
    }

    public void hideMenu() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20154, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mBtnMenu.setVisibility(View.GONE);
    }

    public void hideBack() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20155, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mBtnBack.setVisibility(View.GONE);
    }

    public void showDotMark(boolean show, boolean dotOnly, String count) {
        if (PatchProxy.proxy(new Object[]{new Byte(show ? (byte) 1 : (byte) 0), new Byte(dotOnly ? (byte) 1 : (byte) 0), count}, this, changeQuickRedirect, false, 20156, new Class[]{Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (show) {
            // A plain dot is 8dp with no text, and a counted badge is 12dp. An empty count also
            // falls back to the 8dp dot.
            if (dotOnly) {
                this.mUnreadMsgNum.setText("");
                // The cast requires the badge's parent in the layout to be a FrameLayout; any
                // other parent throws ClassCastException here.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mUnreadMsgNum.getLayoutParams();
                layoutParams.width = DimenUtils.dip2px(this.mContext, 8.0f);
                layoutParams.height = DimenUtils.dip2px(this.mContext, 8.0f);
                this.mUnreadMsgNum.setLayoutParams(layoutParams);
            } else if (!TextUtils.isEmpty(count)) {
                // Counts of three or more characters are capped; for example, "5" shows as is,
                // while "100" shows as "99+".
                if (count.length() > 2) {
                    this.mUnreadMsgNum.setText("99+");
                } else {
                    this.mUnreadMsgNum.setText(count);
                }
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mUnreadMsgNum.getLayoutParams();
                layoutParams.width = DimenUtils.dip2px(this.mContext, 12.0f);
                layoutParams.height = DimenUtils.dip2px(this.mContext, 12.0f);
                this.mUnreadMsgNum.setLayoutParams(layoutParams);
            } else {
                this.mUnreadMsgNum.setText("");
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mUnreadMsgNum.getLayoutParams();
                layoutParams.width = DimenUtils.dip2px(this.mContext, 8.0f);
                layoutParams.height = DimenUtils.dip2px(this.mContext, 8.0f);
                this.mUnreadMsgNum.setLayoutParams(layoutParams);
            }
            this.mUnreadMsgNum.setBackgroundResource(R.drawable.cpt_app_tab_cart_red_dot_1_icon);
            this.mUnreadMsgNum.setVisibility(View.VISIBLE);
            return;
        }
        this.mUnreadMsgNum.setText("");
        this.mUnreadMsgNum.setVisibility(View.GONE);
    }

    public void showWhiteStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mBtnBack.setImageResource(R.drawable.ucwv_btn_back_whitee);
        this.mBtnMenu.setImageResource(R.drawable.ucwv_androidy_white);
        this.mBtnClose.setTextColor(getResources().getColor(R.color.white));
    }

    public void showBlackStyle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mBtnBack.setImageResource(R.drawable.base_cpt_iv_back_tr);
        this.mBtnMenu.setImageResource(R.drawable.base_cpt_iv_more_tr);
        this.mBtnClose.setTextColor(getResources().getColor(R.color.text_black));
    }

    public void showShopCartBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mImgShopCartBtn.setVisibility(View.VISIBLE);
    }

    public void hideShopCartBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mImgShopCartBtn.setVisibility(View.GONE);
    }

    public void setShowRightShare(boolean showRightShare) {
        this.mShowRightShare = showRightShare;
    }

    public void showRightShareBtn(ShareInfo shareInfo) {
        if (PatchProxy.proxy(new Object[]{shareInfo}, this, changeQuickRedirect, false, 20161, new Class[]{ShareInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only setShowRightShare(true) lets the button appear. The gift icon is chosen when
        // GiftShareUtil accepts the share info, and that choice is also logged as an exposure.
        if (this.mShowRightShare) {
            if (GiftShareUtil.isShowGiftShare(shareInfo)) {
                SPMUtil.setExposureSpmClick("afqqIN6aab", "share", "share_gift");
                this.mImgShare.setImageResource(R.drawable.img_ucwv_right_navi_share_gift);
            } else {
                this.mImgShare.setImageResource(R.drawable.base_cpt_iv_share_tr);
            }
            this.mImgShare.setVisibility(View.VISIBLE);
            return;
        }
        this.mImgShare.setVisibility(View.GONE);
    }

    public void clearRightShare() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20162, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Restores the default icon and clears the flag, so showRightShareBtn keeps the button
        // hidden until setShowRightShare(true) is called again.
        this.mImgShare.setVisibility(View.GONE);
        this.mImgShare.setImageResource(R.drawable.base_cpt_iv_share_tr);
        this.mShowRightShare = false;
    }

    public void hideShareBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20163, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mImgShare.setVisibility(View.GONE);
    }

    public void setSearchBtnVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 20164, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mImgSearchBtn.setVisibility(visibility);
    }

    public void onDestory() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismisses any follow tip still showing, so its popup does not outlive the host screen.
        WebViewFollowPopupMenu webViewFollowPopupMenu = this.mFollowPopupMenu;
        if (webViewFollowPopupMenu != null) {
            webViewFollowPopupMenu.dismiss();
        }
    }

    public void hideFollowTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.mLayoutFollow.setVisibility(View.GONE);
        // Hiding the follow layout always dismisses its tip as well.
        hideFollowTip(true);
    }

    public void hideFollowTip(boolean dismiss) {
        if (PatchProxy.proxy(new Object[]{new Byte(dismiss ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20167, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        WebViewFollowPopupMenu webViewFollowPopupMenu = this.mFollowPopupMenu;
        // The tip is dismissed only when dismiss is true; false leaves it showing.
        if (webViewFollowPopupMenu != null && dismiss) {
            webViewFollowPopupMenu.dismiss();
        }
    }

    public void setNavFollowInfo(String title, boolean followed, boolean grayBtn, boolean showTip, String tipText) {
        // An empty follow title returns before any exposure logging or view change.
        if (PatchProxy.proxy(new Object[]{title, new Byte(followed ? (byte) 1 : (byte) 0), new Byte(grayBtn ? (byte) 1 : (byte) 0), new Byte(showTip ? (byte) 1 : (byte) 0), tipText}, this, changeQuickRedirect, false, 20168, new Class[]{String.class, Boolean.TYPE, Boolean.TYPE, Boolean.TYPE, String.class}, Void.TYPE).isSupported || TextUtils.isEmpty(title)) {
            return;
        }
        SPMUtil.setExposureSpmClick("aI68zhaAaA", "position", "attention");
        // Hides the plain title so the follow layout takes its place. hideFollowTitle does not
        // bring the title back; a later showTitleTxt or showTitleTxt2 call is needed.
        showTitleVisibility(View.GONE);
        this.mIsFollowed = followed;
        this.mIsGrayBtn = grayBtn;
        this.mLayoutFollow.setVisibility(View.VISIBLE);
        this.mTvFollowTitle.setText(title);
        if (grayBtn) {
            this.mImgFollow.setImageResource(followed ? R.drawable.ucwv_header_gray_followd : R.drawable.ucwv_header_gray_follow);
        } else {
            this.mImgFollow.setImageResource(followed ? R.drawable.ucwv_header_white_followd : R.drawable.ucwv_header_white_follow);
        }
        // A tip needs both showTip and non-empty text. Any earlier popup is dismissed first, so at most
        // one is held and onDestory can close it.
        if (showTip && !TextUtils.isEmpty(tipText)) {
            WebViewFollowPopupMenu webViewFollowPopupMenu = this.mFollowPopupMenu;
            if (webViewFollowPopupMenu != null) {
                webViewFollowPopupMenu.dismiss();
            }
            this.mFollowPopupMenu = new WebViewFollowPopupMenu(this.mContext);
            this.mFollowPopupMenu.show(this.mImgFollow, tipText);
        }
    }

    private void clickFollowBtn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20169, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SPMUtil.setSpmClick("aI68zhaAaA", "position", "attention");
        Context context = this.mContext;
        // The follow action works only when the bar is hosted directly by a WebViewActivity; in
        // any other context a click does nothing.
        if (context != null && (context instanceof WebViewActivity)) {
            WebViewActivity webViewActivity = (WebViewActivity) context;
            if (webViewActivity.isLogin()) {
                OnFollowListener onFollowListener = this.mFollowListener;
                if (onFollowListener != null) {
                    // "0" is sent when the item is already followed and "1" when it is not.
                    // mIsFollowed is not flipped here, so the caller must report the new state
                    // through setNavFollowBtnStatus.
                    onFollowListener.onClickFollow(this.mIsFollowed ? "0" : "1");
                    return;
                }
                return;
            }
            webViewActivity.gotoLogin(new LoginListener() {

                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoginResult(int result) {
                    if (PatchProxy.proxy(new Object[]{new Integer(result)}, this, changeQuickRedirect, false, 20174, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only a login result of 1 reaches the listener. The follow itself is not
                    // retried; onLoginSuccess is left to decide that.
                    if (result == 1 && WebviewTitleBar.this.mFollowListener != null) {
                        WebviewTitleBar.this.mFollowListener.onLoginSuccess();
                    }
                }
            });
        }
    }

    private void changeFollowStatus() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20170, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Picks the icon from the stored gray/white style and followed state. setNavFollowInfo and
        // setNavFollowBtnStatus must both set these flags before this runs.
        if (this.mIsGrayBtn) {
            this.mImgFollow.setImageResource(this.mIsFollowed ? R.drawable.ucwv_header_gray_followd : R.drawable.ucwv_header_gray_follow);
        } else {
            this.mImgFollow.setImageResource(this.mIsFollowed ? R.drawable.ucwv_header_white_followd : R.drawable.ucwv_header_white_follow);
        }
    }

    public void setNavFollowBtnStatus(boolean followed, boolean grayBtn) {
        if (PatchProxy.proxy(new Object[]{new Byte(followed ? (byte) 1 : (byte) 0), new Byte(grayBtn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20171, new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.mIsFollowed = followed;
        this.mIsGrayBtn = grayBtn;
        changeFollowStatus();
    }

    public void setFollowListener(OnFollowListener onFollowListener) {
        this.mFollowListener = onFollowListener;
    }
}
