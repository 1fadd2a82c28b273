/*
 * Binds the header row from a FloorData: it builds a model id, loads the background image through
 * CMSUtil, and records an exposure under that id. A rule link is shown only when the FloorData's
 * tjbgz value is non-empty, and it then gets a second exposure. Tapping the link opens that value
 * as a web page and records a click.
 */
package com.mivaro.mobile.snjsbhome.fullwithdrawal.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.snjsbhome.R;
import com.mivaro.mobile.snjsbhome.superredpackage.model.FloorData;
import com.mivaro.mobile.snjsbhome.util.CMSUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeCommonUtils;
import com.mivaro.mobile.snjsbhome.util.JsbHomeRouterUtil;
import com.mivaro.mobile.snjsbhome.util.JsbHomeStatisticUtil;

public class FullWithdrawalTitleHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private SuningBaseActivity activity;
    private ImageView bgImage;
    private TextView grabRuleText;

    /**
     * Set on each bind and read by the click listener, so clicks are reported under the id of the
     * row this holder bound last.
     */
    private String modelId;
    public FullWithdrawalTitleHolder(SuningBaseActivity mActivity, View itemView) {
        super(itemView);
        this.activity = mActivity;

        RelativeLayout relativeLayout = (RelativeLayout) itemView.findViewById(R.id.jsb_home_activity_withdrawal_title_lay);
        bgImage = (ImageView) itemView.findViewById(R.id.jsb_home_full_item_bg);
        grabRuleText = (TextView) itemView.findViewById(R.id.red_package_grab_rule);

    }

    public void bind(final FloorData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17259, new Class[]{FloorData.class}, Void.TYPE).isSupported) {
            return;
        }
        modelId = JsbHomeCommonUtils.createModelId(data);
        // The image URL is passed through CMSUtil.getCMSUrl before loading, with a default
        // drawable passed along.
        Meteor.with(activity).loadImage(CMSUtil.getCMSUrl(data.getImageUrl()), bgImage, R.drawable.jsb_home_bg_full_withdral_default);
        // Exposure "1" is sent for the header on every bind; "2" is added only when the rule link
        // shows, and clicks reuse "2".
        JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeFullWithdrawal,modelId,"1");
        if (TextUtils.isEmpty(data.getTjbgz())) {
            grabRuleText.setVisibility(View.GONE);
        } else {
            grabRuleText.setVisibility(View.VISIBLE);
            JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeFullWithdrawal,modelId,"2");
        }

        // The listener is set even when the link is GONE. It reads tjbgz again at click time and
        // routes only when the value is non-empty, but it always records the click.
        grabRuleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17260, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                String tjbGzUrl = data.getTjbgz();
                if (!TextUtils.isEmpty(tjbGzUrl)) {
                    JsbHomeRouterUtil.toWapAfterRouter(activity, tjbGzUrl);
                }
                JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeFullWithdrawal, modelId, "2");
            }
        });
    }
}
