/*
 * Binds a TagItem to a grid cell with an icon and an optional name, reporting the item's first
 * exposure and making the cell open the item's link when tapped. bind reports exposure through
 * reportExposure, then loads the icon, sets the label, and replaces the click listener on each
 * call.
 */
package com.mivaro.mobile.ebuy.member.myebuy.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.utils.LoginStatistics;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.TagItem;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class IconTagViewHolder extends RecyclerView.ViewHolder {
    /**
     * Patch hook read by each PatchProxy.proxy call; a supported patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView iconView;
    private Context context;
    private TextView nameView;

    public IconTagViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.iconView = (ImageView) itemView.findViewById(R.id.icon_iv);
        this.nameView = (TextView) itemView.findViewById(R.id.name_tv);
    }

    private void reportExposure(final TagItem item){
        if(PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 8809, new Class[]{TagItem.class},
                        Void.TYPE).isSupported){
            return;
        }
        // The flag is cleared before reporting, so binding the same TagItem object again, for
        // example after scrolling back, does not report a second exposure.
        if (item.isNoExposured()) {
            item.setNoExposured(false);
            LoginStatistics.reportExposure("139", "6", item.getTrickPoint());
        }
    }

    public void bind(final TagItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 8810, new Class[]{TagItem.class},
                        Void.TYPE).isSupported) {
            return;
        }
        reportExposure(item);
        // There is no local-resource fallback here; an empty picUrl loads just the host prefix.
        Meteor.with(context).loadImage(ImageUrlBuilder.getCMSImgPrefixURI() + item.getPicUrl(), iconView);
        if (!TextUtils.isEmpty(item.getElementName())) {
            nameView.setVisibility(View.VISIBLE);
            nameView.setText(item.getElementName());
        } else {
            // INVISIBLE keeps the label's space, so the icon stays in the same position whether or
            // not a name exists.
            nameView.setVisibility(View.INVISIBLE);
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8811, new Class[]{View.class},
                                Void.TYPE).isSupported) {
                    return;
                }
                // Items without a link URL neither navigate nor report a click.
                if (!TextUtils.isEmpty(item.getLinkUrl())) {
                    BaseModule.homeBtnForward(context, item.getLinkUrl());
                    LoginStatistics.reportClick("139", "6", item.getTrickPoint());
                }
            }
        });
    }
}
