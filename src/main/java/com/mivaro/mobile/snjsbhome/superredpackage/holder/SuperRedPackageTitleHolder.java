/*
 * Fills the title row of a floor from FloorData. It loads the floor's CMS image as the background,
 * shows the rule entry only when getTjbgz is non-empty, and records exposure events. Each bind
 * computes modelId from the data and records exposure "1" for the title, plus "2" when the rule
 * entry is visible. Clicking the rule entry opens getTjbgz through the router and records click
 * "2".
 */
package com.mivaro.mobile.snjsbhome.superredpackage.holder;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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

public class SuperRedPackageTitleHolder extends RecyclerView.ViewHolder {
	public static ChangeQuickRedirect changeQuickRedirect;
	/**
	 * Set again on each bind; the click listener reads this field when clicked, so it sends the
	 * value from the latest bind.
	 */
	String modelId;
	private SuningBaseActivity activity;
	private LinearLayout bgLayout;
	private TextView ruleText;

	public SuperRedPackageTitleHolder(SuningBaseActivity activity, View convertView) {
		super(convertView);
		this.activity = activity;
		RelativeLayout llMain = (RelativeLayout) convertView.findViewById(R.id.jsb_home_red_package_title_lay);
		bgLayout = (LinearLayout) convertView.findViewById(R.id.jsb_home_red_package_title_item_bg);
		ruleText = (TextView) convertView.findViewById(R.id.red_package_grab_rule);
	}

	public void bind(final FloorData data) {
		if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 17603, new Class[]{FloorData.class}, Void.TYPE).isSupported) {
			return;
		}
		modelId = JsbHomeCommonUtils.createModelId(data);
		String imageUrl = CMSUtil.getCMSUrl(data.getImageUrl());
		String bgImageUrl = "bgImageUrl=" + imageUrl;
		Meteor.with(activity).loadImage(imageUrl, bgLayout, R.drawable.jsb_home_bg_red_package_default);
		JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeSuperRedPack, modelId, "1");
		// GONE removes the rule entry from the layout entirely, and its exposure "2" is recorded
		// only when it is shown.
		if (TextUtils.isEmpty(data.getTjbgz())) {
			ruleText.setVisibility(View.GONE);
		} else {
			ruleText.setVisibility(View.VISIBLE);
			JsbHomeStatisticUtil.snpmExposureForNormal(JsbHomeStatisticUtil.pageCodeSuperRedPack, modelId, "2");
		}
		// The listener is attached even when the entry is GONE, but a GONE view cannot be tapped.
		ruleText.setOnClickListener(new View.OnClickListener() {
			public static ChangeQuickRedirect changeQuickRedirect;

			@Override
			public void onClick(View v) {
				if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 17604, new Class[]{View.class}, Void.TYPE).isSupported) {
					return;
				}
				// The link is read again at click time, and an empty link skips navigation.
				String href = data.getTjbgz();
				if (!TextUtils.isEmpty(href)) {
					JsbHomeRouterUtil.toWapAfterRouter(activity, href);
				}
				// The click is recorded whether or not navigation happened.
				JsbHomeStatisticUtil.setSPMClickForNormal(JsbHomeStatisticUtil.pageCodeSuperRedPack, modelId, "2");
			}
		});
	}
}
