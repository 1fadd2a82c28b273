/*
 * Serves as an abstract base for chat messages that carry a list of products, shown in a
 * CommodityListView whose adapter is rebuilt on every bind. Callers supply the products through
 * bindMessageWithProducts, which stores them before running the normal bind. The stored list is
 * then shared by the new adapter and by the click handlers. Taps arrive either from the list
 * view's own item listeners or from the adapter's ItemClickListener callbacks. Both routes end in
 * the same product-opening code and the same menu code.
 */
package com.mivaro.mobile.yunxin.ui.view.message.product;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.bean.ConversationEntity;
import com.mivaro.mobile.yunxin.ui.bean.MsgEntity;
import com.mivaro.mobile.yunxin.ui.bean.ProductEntity;
import com.mivaro.mobile.yunxin.ui.utils.ActivityJumpUtils;
import com.mivaro.mobile.yunxin.ui.utils.helper.MessageUtils;
import com.mivaro.mobile.yunxin.ui.view.CommodityListView;
import com.mivaro.mobile.yunxin.ui.view.message.SendStatusMessageView;
import com.mivaro.sastatistics.StatisticsProcessor;

import java.util.List;

public abstract class ProductListView extends SendStatusMessageView
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CommodityProjectionAdapter.ItemClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected CommodityListView commodityListView;
    /**
     * Set only by bindMessageWithProducts. A direct bindMessage call reuses whatever list was
     * stored last, or null if none has been stored.
     */
    private List<ProductEntity> productList;

    public ProductListView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25282, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        commodityListView = (CommodityListView) findViewById(R.id.iv_commodity);
        // Both AdapterView listeners point at this view; the adapter's own item callbacks are
        // connected separately on each bind.
        commodityListView.setOnItemLongClickListener(this);
        commodityListView.setOnItemClickListener(this);
    }

    public void bindMessageWithProducts(SuningBaseActivity suningBaseActivity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> list, int position, List<ProductEntity> productList) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity, msgEntity, conversationEntity, list, new Integer(position), productList}, this, changeQuickRedirect, false, 25283, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The list has to be stored before bindMessage runs, because bindMessage builds the
        // adapter from this field.
        this.productList = productList;
        bindMessage(suningBaseActivity, msgEntity, conversationEntity, list, position);
    }

    @Override
    public void bindMessage(SuningBaseActivity suningBaseActivity, MsgEntity msgEntity, ConversationEntity conversationEntity, List<MsgEntity> list, int position) {
        if (PatchProxy.proxy(new Object[]{suningBaseActivity, msgEntity, conversationEntity, list, new Integer(position)}, this, changeQuickRedirect, false, 25284, new Class[]{SuningBaseActivity.class, MsgEntity.class, ConversationEntity.class, List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.bindMessage(suningBaseActivity, msgEntity, conversationEntity, list, position);
        // Without a message no new adapter is set, so the list keeps the adapter from the previous
        // bind, if there was one.
        if (this.message == null) {
            return;
        }
        // The adapter gets isLeftSide() when it is built, so its side stays fixed until the next
        // bind creates a new adapter.
        CommodityProjectionAdapter commodityProjectionAdapter = new CommodityProjectionAdapter(this.activity, this.context, this.productList, isLeftSide());
        this.commodityListView.setAdapter(commodityProjectionAdapter);
        commodityProjectionAdapter.setItemClickListener(this);
    }

    @Override
    public void onItemClick2(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25285, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        openProductUrl(position);
    }

    @Override
    public boolean onItemLongClick2(View view, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view, new Integer(position)}, this, changeQuickRedirect, false, 25286, new Class[]{View.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // A long press from the adapter opens the base message menu and reports the event as
        // consumed.
        showMenu();
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 25287, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        openProductUrl(position);
    }

    private void openProductUrl(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 25288, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The click statistic is recorded before the null checks, so it counts even when no page
        // opens. Field names and values are each joined with the $@$ separator.
        StatisticsProcessor.setCustomEvent("comclick", "pageid$@$modid$@$eleid$@$targeturl", "14306$@$1430600$@$143060006");
        if (this.activity == null || this.productList == null) {
            return;
        }
        // position must be a valid index into productList. An entry that is null or has an empty
        // goods URL opens nothing.
        ProductEntity productEntity = this.productList.get(position);
        if (productEntity != null && !TextUtils.isEmpty(productEntity.getGUrl())) {
            ActivityJumpUtils.openGoodsDetail(this.activity.mActivity, productEntity.getGUrl());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{adapterView, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 25289, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        showMenu();
        return true;
    }

    @Override
    public int[] getMenuItems() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25290, new Class[0], int[].class);
        if (proxy.isSupported) {
            return (int[]) proxy.result;
        }
        // Outside selection mode the result is {0, 1}. Inside it, only a message that is both a
        // recent outgoing message and of chat type "1" gets {0, 2}; a recent outgoing message of
        // chat type "2" still gets {0, 1}. A null message gives null.
        if (this.message != null) {
            if (isSelectMode()) {
                return (!MessageUtils.isRecentOutgoingMsg(this.message) || !"1".equals(this.message.getChatType())) ? new int[]{0, 1} : new int[]{0, 2};
            }
            return new int[]{0, 1};
        }
        return null;
    }

    @Override
    public String getMenuCopyText() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 25291, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Unlike getMenuItems, this reads message without a null check, so it must be called only
        // after a bind has set a message.
        return this.message.getMsgContent();
    }
}
