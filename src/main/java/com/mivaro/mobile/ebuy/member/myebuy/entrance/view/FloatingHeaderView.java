/*
 * A fixed-height header bar showing the user's name and avatar, where the avatar and a settings
 * area open account pages. initView inflates the layout, routes both clicks to onClick and sizes
 * the bar. setmCtx supplies the activity that setData's image load and every click navigation use,
 * so it needs to be set before those run. setData stores the UserInfo, which onClick and
 * openAccountPage later read to choose between organisation-user pages and AccountSettingActivity.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.SuningBaseIntent;
import com.mivaro.mobile.commonview.CircleImageView;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.MyEbuyUrls;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatusBarUtils2;
import com.mivaro.mobile.ebuy.member.myebuy.setting.ui.AccountSettingActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.util.DateUtil2;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.switchs.util.SwitchManager;
import com.mivaro.service.ebuy.service.user.model.UserInfo;
import com.mivaro.service.ebuy.utils.DimenUtils;

/**
 * <p>
 * Description: 个人中心自定义头自带顶部（用于上拉）
 *
 */
public class FloatingHeaderView extends LinearLayout implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private RelativeLayout floatBg;
    private CircleImageView iconView;
    private TextView nameView;
    private UserInfo userInfo;
    private SuningBaseActivity activity;

    public FloatingHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatingHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context ctx) {
        if (PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 9051, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Inflated with no parent; the bar's height is applied through the params passed to
        // addView instead.
        View root = LayoutInflater.from(ctx).inflate(R.layout.myebuy_act_float_header, null);
        floatBg = (RelativeLayout) root.findViewById(R.id.float_bg);
        nameView = (TextView) root.findViewById(R.id.tv_float_nickname);
        ((FrameLayout) root.findViewById(R.id.fl_float_setting)).setOnClickListener(this);
        iconView = (CircleImageView) root.findViewById(R.id.iv_float_Avatar);
        iconView.setOnClickListener(this);
        // 44dp + status bar height
        int height = DimenUtils.dip2px(ctx, 44) + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? StatusBarUtils2.getStatusBarHeight(ctx) : 0);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.height = height;
        addView(root, params);

        // Recorded once per constructed view, since initView runs only from the constructors.
        StatisticsUtil.recordExposure("139", "1", "13901002");
    }

    public RelativeLayout getFloatBg() {
        return floatBg;
    }

    public CircleImageView getIconView() {
        return iconView;
    }

    public TextView getNameView() {
        return nameView;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9055, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A click that DateUtil2.isFastClick reports as too soon is dropped before any navigation
        // or statistics.
        if (DateUtil2.isFastClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_float_Avatar) {
            openAccountPage();
        } else if (viewId == R.id.fl_float_setting) {
            // Organisation users (orgUserType "1") go through the page router instead of the local
            // settings screen.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.orgUserType)
                    && "1".equals(userInfo.orgUserType)) {
                BaseModule.pageRouter(activity, 280001, 100006, null);
            } else {

                activity.startActivity(new Intent(activity, AccountSettingActivity.class));
            }

            // The click statistic is recorded only for the settings area, with the same codes as
            // the exposure.
            StatisticsUtil.recordClick("139", "1", "13901002");
        }
    }

    public void setData(UserInfo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9054, new Class[]{UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stored even when null. A null user makes later clicks take the non-organisation paths,
        // and the shown name and avatar are left unchanged.
        userInfo = data;
        bindUserInfo(nameView, userInfo);
    }

    public void setmCtx(SuningBaseActivity mCtx) {
        this.activity = mCtx;
    }

    private void bindUserInfo(TextView infoView, UserInfo userInfo) {
        if (PatchProxy.proxy(new Object[]{infoView, userInfo}, this, changeQuickRedirect, false, 9052, new Class[]{TextView.class, UserInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        // Name falls back from nickName to userName, then to logonIdTM, then to a single space
        // that replaces any earlier name.
        if (!TextUtils.isEmpty(userInfo.nickName)) {
            infoView.setText(userInfo.nickName);
        } else if (!TextUtils.isEmpty(userInfo.userName)) {
            infoView.setText(userInfo.userName);
        } else if (!TextUtils.isEmpty(userInfo.logonIdTM)) {
            // setMaxEms(12) stays on the view, so it also limits names bound later.
            infoView.setMaxEms(12);
            infoView.setText(userInfo.logonIdTM);
        } else {
            infoView.setText(" ");

        }
        // The avatar load runs for every non-null user, whichever name branch was taken.
        Meteor.with(activity).loadImage(userInfo.headImageUrl, iconView);
    }

    private void openAccountPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9053, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SwitchManager switchManager = SwitchManager.getInstance(activity);
        // The switch defaults to "0" when unset, which skips the organisation branch.
        String switchValueCIFComp = switchManager.getSwitchValue("CIFCompMeber","0");

        if ("1".equals(switchValueCIFComp)){
            // Only with the switch at "1" and an organisation user does the avatar open the
            // company-user web page. The return keeps AccountSettingActivity from also starting.
            if (userInfo != null && "1".equals(userInfo.orgUserType)){
                String mCompanyUserInfoUrl = MyEbuyUrls.M_COMPANY_USER_INFO_URL;
                // The "sit" environment uses its own URL constant.
                if("sit".equals(SuningUrl.ENVIRONMENT)){
                    mCompanyUserInfoUrl=MyEbuyUrls.M_COMPANY_USER_INFO_URL_SIT;
                }
                SuningBaseIntent suningBaseIntent = new SuningBaseIntent(activity);
                suningBaseIntent.toWebView(mCompanyUserInfoUrl);

                return;
            }
        }
        // All other cases, including a null user, open AccountSettingActivity.
        Intent intent = new Intent(activity, AccountSettingActivity.class);
        activity.startActivity(intent);
    }
}
