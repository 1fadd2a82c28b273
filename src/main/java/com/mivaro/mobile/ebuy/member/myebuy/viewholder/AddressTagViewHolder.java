/*
 * Binds one TagItem to a list row that shows a title and an icon, and makes the row open a
 * destination when tapped. bind sets the title and calls bindIcon. bindIcon chooses the image
 * source and installs the click listener. The listener calls routeMenuItem, which sends three
 * known elementDesc values to fixed destinations and everything else to the item's link URL. After
 * routing, the listener records a click if the item has a trick point.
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
import com.mivaro.mobile.ebuy.member.myebuy.MyEbuyUrls;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.TagItem;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.service.ebuy.utils.ImageUrlBuilder;

public class AddressTagViewHolder extends RecyclerView.ViewHolder {

    /**
     * Patch hook read by each PatchProxy.proxy call; a supported patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView iconView;
    private TextView titleView;
    private Context context;

    public AddressTagViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // Views are looked up once here, so the inflated layout must contain both ids or bind will
        // fail on a null view.
        this.iconView = (ImageView) itemView.findViewById(R.id.iv_receiving_address_icon);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_receiving_address_title);
    }

    /**
     * 优先加载 picUrl，为空时使用 picRes，均无则使用默认图
     */
    private void bindIcon(final TagItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 8805, new Class[]{TagItem.class},
                        Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(item.getPicUrl())) {
            if(item.getPicRes() == 0){
                iconView.setImageResource(R.drawable.default_background_big);
            }else{
                iconView.setImageResource(item.getPicRes());
            }
        } else {
            // picUrl is treated as a relative path and joined to the image host prefix before the
            // image loader fetches it into the icon.
            String url = ImageUrlBuilder.getCMSImgPrefixURI() + item.getPicUrl();
            Meteor.with(context).loadImage(url, iconView);
        }

        // Each bind replaces the listener, so a recycled row always acts on the item it was last
        // bound to.
        itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8808, new Class[]{View.class},
                                Void.TYPE).isSupported) {
                    return;
                }
                routeMenuItem(item);
                // The click is recorded after routing, and only when the item has a non-empty
                // trick point.
                if (!TextUtils.isEmpty(item.getTrickPoint())){
                    StatisticsUtil.reportClick("139","4",item.getTrickPoint());
                }
            }
        });
    }

    private void routeMenuItem(TagItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 8806, new Class[]{TagItem.class},
                        Void.TYPE).isSupported) {
            return;
        }
        // The constant is compared first, so a null elementDesc simply falls through to the
        // link-URL branch.
        if ("myebuy_menu_coupon".equals(item.getElementDesc())) {
            //跳转到购物券
            BaseModule.homeBtnForward(BaseModule.getApplication(), MyEbuyUrls.URL_MY_QUAN);
        } else if ("myebuy_menu_address".equals(item.getElementDesc())) {
            // 地址
            BaseModule.pageRouter(context, 0, 280006, null);
        } else if ("myebuy_menu_attention".equals(item.getElementDesc())) {
            // 我的关注
            BaseModule.homeBtnForward(context, "https://m.shop.example/?adTypeCode=300006");
        } else {
            // An unrecognised item with no link URL does nothing when tapped.
            if (!TextUtils.isEmpty(item.getLinkUrl())) {
                BaseModule.homeBtnForward(context, item.getLinkUrl());
            }
        }
    }

    public void bind(TagItem item) {
        if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 8807, new Class[]{TagItem.class},
                        Void.TYPE).isSupported) {
            return;
        }
        // With a null item the row keeps the title, icon and listener from its previous binding.
        if (item == null){
            return;
        }
        titleView.setText(item.getElementName());
        bindIcon(item);
    }


}
