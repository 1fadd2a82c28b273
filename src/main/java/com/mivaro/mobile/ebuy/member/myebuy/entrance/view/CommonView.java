/*
 * A LinearLayout holding a RecyclerView of tool tags, filled either from a data map or from three
 * built-in fallback entries. initView inflates the layout, and setupRecyclerView attaches a
 * non-scrolling layout manager and a TagAdapter. setData passes the map's "menucontent" value to
 * showTools, or falls back to loadDefaultTools, which also ends in showTools. showTools decides
 * visibility and hands the tag list to the adapter.
 */
package com.mivaro.mobile.ebuy.member.myebuy.entrance.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.MyEbuyUrls;
import com.mivaro.mobile.ebuy.member.myebuy.adapter.TagAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.EssentialToolInfo;
import com.mivaro.mobile.ebuy.member.myebuy.entrance.model.TagItem;
import com.mivaro.mobile.module.Module;

import java.util.HashMap;

public class CommonView extends LinearLayout {

    public static ChangeQuickRedirect changeQuickRedirect;
    private RecyclerView recyclerView;
    private TagAdapter adapter;
    public Context context;

    public CommonView(Context context) {
        super(context);
        initView(context);
    }

    public CommonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void setupRecyclerView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.context != null) {
            // A vertical list that reports it cannot scroll vertically, so the inner list never
            // scrolls by itself. When context is null, no layout manager is set at all, though the
            // adapter below is still created.
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context) {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // android.support.v7.widget.LinearLayoutManager, android.support.v7.widget.RecyclerView.LayoutManager
                public boolean canScrollVertically() {
                    return false;
                }
            });
        }
        this.adapter = new TagAdapter(this.context);
        this.recyclerView.setAdapter(this.adapter);
    }

    private void showTools(EssentialToolInfo data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9048, new Class[]{EssentialToolInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both an adapter and data.isDataOk are needed to show the list. Otherwise the whole view
        // becomes GONE and any earlier items stay in the adapter unseen.
        if (this.adapter != null && data.isDataOk) {
            setVisibility(VISIBLE);
            this.adapter.setTagItems(data.mTagItemList);
        } else {
            setVisibility(GONE);
        }
    }

    private void loadDefaultTools() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        EssentialToolInfo essentialToolInfo = new EssentialToolInfo();
        // Emptied first so the list holds exactly the three entries built below.
        essentialToolInfo.mTagItemList.clear();
        // Marked OK so showTools shows these defaults instead of hiding the view.
        essentialToolInfo.isDataOk = true;
        TagItem tagItem0 = new TagItem();
        tagItem0.setElementName(Module.getApplication().getString(R.string.myebuy_commod_defaul_attention));
        tagItem0.setPicRes(R.drawable.myebuy_statustool_attention);
        tagItem0.setElementDesc("myebuy_menu_attention");
        tagItem0.setTrickPoint("1390401");
        tagItem0.setLinkUrl("https://m.shop.example/?adTypeCode=300006");
        essentialToolInfo.mTagItemList.add(tagItem0);

        TagItem tagItem1 = new TagItem();
        tagItem1.setElementName(Module.getApplication().getString(R.string.myebuy_commod_defaul_ticket));
        tagItem1.setPicRes(R.drawable.myebuy_statustool_mycoupone);
        tagItem1.setElementDesc("myebuy_menu_coupon");
        tagItem1.setTrickPoint("1390402");
        tagItem1.setLinkUrl(MyEbuyUrls.URL_MY_QUAN);
        essentialToolInfo.mTagItemList.add(tagItem1);

        // The third entry sets no link URL, unlike the first two.
        TagItem tagItem2 = new TagItem();
        tagItem2.setElementName(Module.getApplication().getString(R.string.myebuy_commod_defaul_address));
        tagItem2.setPicRes(R.drawable.myebuy_entrance_receiver_address);
        tagItem2.setElementDesc("myebuy_menu_address");
        tagItem2.setTrickPoint("1390403");
        essentialToolInfo.mTagItemList.add(tagItem2);

        showTools(essentialToolInfo);
    }

    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 9049, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.context = context;
        // Inflated without a parent, so the layout root's own layout_ attributes are ignored and
        // addView gives it default LinearLayout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.myebuy_entrance_common_view, (ViewGroup) null);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.my_attention_view);
        addView(inflate);
        // Must come after the findViewById above, since setupRecyclerView uses recyclerView.
        setupRecyclerView();
    }

    public void setData(HashMap<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9050, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null map or a missing key falls back to the defaults. A present value must be an
        // EssentialToolInfo, or the cast throws ClassCastException.
        if (data != null && data.containsKey("menucontent")) {
            showTools((EssentialToolInfo) data.get("menucontent"));
        } else {
            loadDefaultTools();
        }
    }
}
