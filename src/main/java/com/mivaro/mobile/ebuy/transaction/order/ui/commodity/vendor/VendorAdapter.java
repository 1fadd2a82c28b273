/*
 * Turns pages of orders into a flat list with one row per vendor, bound to one of two vendor views
 * chosen by the vendor's short-show flag. setOrderData replaces the rows and appendOrderData adds
 * another page. Both flatten orders through toVendorModels, which tags each vendor with its parent
 * order and its place within that order. Every row shares selectedOrders, the orders picked for
 * merged payment: a merge click in any row edits it, notifies the fold callback and rebinds all
 * rows. getMergeOrderIds, getMergePayType, removeOrder and getOrderList read or change these same
 * rows and selections.
 */
package com.mivaro.mobile.ebuy.transaction.order.ui.commodity.vendor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.ebuy.transaction.common.callback.CommonCallback;
import com.mivaro.mobile.ebuy.transaction.common.utils.ListUtil;
import com.mivaro.mobile.ebuy.transaction.common.utils.TSCommonUtil;
import com.mivaro.mobile.ebuy.transaction.order.R;
import com.mivaro.mobile.ebuy.transaction.order.base.adapter.BaseOrderListAdapter;
import com.mivaro.mobile.ebuy.transaction.order.base.view.CollapsibleViewHolder;
import com.mivaro.mobile.ebuy.transaction.order.util.StringUtils;
import com.mivaro.mobile.ebuy.transaction.order.model.order.OrderListModel;
import com.mivaro.mobile.ebuy.transaction.order.model.order.VendorListModel;
import com.mivaro.mobile.ebuy.transaction.order.view.order.BaseVendorRecyclerView;
import com.mivaro.mobile.ebuy.transaction.order.view.order.VendorRecyclerView;
import com.mivaro.mobile.ebuy.transaction.order.view.order.VendorRecyclerViewold;

import java.util.ArrayList;
import java.util.List;

public class VendorAdapter extends BaseOrderListAdapter<VendorListModel> {
    private int foldIndex;
    private FoldCallback foldCallback;
    /**
     * Orders picked for merged payment, in selection order, each added at most once. The first
     * entry decides the merge pay type.
     */
    private List<OrderListModel> selectedOrders=new ArrayList<>();
    private boolean enabled = true;
    private int tabType = 0;
    private String orderKey;
    /**
     * Passed to every vendor view as its merge-enabled setting.
     */
    private boolean showFlag;
    private BaseVendorRecyclerView.ItemBtnListener itemBtnListener;
    /**
     * Built once from the construction context and reused for both vendor row layouts.
     */
    private LayoutInflater inflater2;

    public VendorAdapter(Context context, int pageType) {
        super(context, pageType);
        inflater2 = LayoutInflater.from(context);
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public void setOrderData(String orderKey,List<OrderListModel> list){
        this.orderKey=orderKey;
        state=3;
        dataList.clear();
        // Selections are cleared along with the rows, since they refer to orders of the replaced
        // list.
        selectedOrders.clear();
        if (ListUtil.isNotEmpty(list)){
            dataList.addAll(toVendorModels(list));
        }
        notifyDataSetChanged();
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    public void appendOrderData(String orderKey,List<OrderListModel> list){
        this.orderKey=orderKey;
        state=3;
        // Unlike setOrderData, this keeps existing rows and current selections, so a merge choice
        // survives loading another page.
        if (ListUtil.isNotEmpty(list)){
            dataList.addAll(toVendorModels(list));
        }
        notifyDataSetChanged();
    }
    public void setFoldIndex(int foldState,int foldIndex){
        this.foldIndex=foldIndex;
        setState(foldState);
    }
    public void clearData(){
        // Only rows are cleared; selectedOrders keeps its entries.
        dataList.clear();
        notifyDataSetChanged();
    }
    @Override
    public CollapsibleViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        CollapsibleViewHolder viewHolder = null;
        // 1 is the older vendor layout and 5 the new one, matching getItemViewType. Every other
        // type, including 4, is built by the base class.
        if (viewType == 1) {
            viewHolder = new VendorOldViewHolder(inflater2.inflate(R.layout.ts_order_list_old_item, parent, false));
        } else if (viewType == 5) {
            viewHolder = new VendorViewHolder(inflater2.inflate(R.layout.ts_order_list_new_item, parent, false));
        } else {
            viewHolder = super.createItemViewHolder(parent, viewType);
        }
        return viewHolder;
    }
    @Override
    public void bindViewHolder(CollapsibleViewHolder holder, int pos) {
        // The base class binds first; the code below acts only on the two vendor holder types.
        super.bindViewHolder(holder, pos);
        if (holder instanceof VendorOldViewHolder) {
            // A null vendor at this data position hides the row instead of binding it.
            VendorListModel vendorModel =dataList.get(toDataPosition(pos));
            if (vendorModel!=null){
                holder.setItemVisibility(View.VISIBLE);
                VendorOldViewHolder vendorHolder = (VendorOldViewHolder) holder;
                vendorHolder.vendorView.setOnItemBtnListener(itemBtnListener);
                vendorHolder.vendorView.setOnMergeClickListener(new BaseVendorRecyclerView.MergeClickListener() {
                    // Adds the order when selected, skipping duplicates, or removes it when
                    // deselected. It then calls the fold callback with nulls and rebinds the whole
                    // list, because other rows' checked state and merge pay type depend on this
                    // selection.
                    @Override
                    public void onMergeChanged(OrderListModel orderListModel, Boolean isSelected) {
                        if (isSelected){
                            if(!selectedOrders.contains(orderListModel)){
                                selectedOrders.add(orderListModel);
                            }
                        }else {
                            selectedOrders.remove(orderListModel);
                        }
                        if (foldCallback!=null){
                            foldCallback.onFold(null,null);
                        }
                        notifyDataSetChanged();
                    }

                    // The callback path is handled exactly like a direct merge change.
                    @Override
                    public void onCallbackResult(OrderListModel orderListModel, Boolean isSelected) {
                        onMergeChanged(orderListModel,isSelected);
                    }
                });
                String mergePayType=getMergePayType();
                boolean selected=false;
                // Selection is per order, so every vendor row of one order shows the same checked
                // state.
                if (vendorModel.curOrderListModel!=null){
                    selected=selectedOrders.contains(vendorModel.curOrderListModel);
                }
                // setPosition and setCount receive the vendor's index within its order and that
                // order's vendor count, both set by toVendorModels.
                vendorHolder.vendorView.setBizType(orderKey)
                        .setMergeEnabled(showFlag)
                        .setMergePayType(mergePayType,selected)
                        .setPosition(vendorModel.curOrderVendorIndex)
                        .setCount(vendorModel.curOrderVendorSize)
                        .setVendorModel(vendorModel)
                        .show();
            }else {
                holder.setItemVisibility(View.GONE);
            }
        }else  if (holder instanceof VendorViewHolder) {
            // Binds the new vendor view exactly as the older view is bound above.
            VendorListModel vendorModel = dataList.get(toDataPosition(pos));
            if (vendorModel!=null){
                holder.setItemVisibility(View.VISIBLE);
                VendorViewHolder vendorHolder = (VendorViewHolder) holder;
                vendorHolder.vendorView.setOnItemBtnListener(itemBtnListener);
                vendorHolder.vendorView.setOnMergeClickListener(new BaseVendorRecyclerView.MergeClickListener() {
                    @Override
                    public void onMergeChanged(OrderListModel orderListModel, Boolean isSelected) {
                        if (isSelected){
                            if(!selectedOrders.contains(orderListModel)){
                                selectedOrders.add(orderListModel);
                            }
                        }else {
                            selectedOrders.remove(orderListModel);
                        }
                        if (foldCallback!=null){
                            foldCallback.onFold(null,null);
                        }
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onCallbackResult(OrderListModel orderListModel, Boolean isSelected) {
                        onMergeChanged(orderListModel,isSelected);
                    }
                });
                String mergePayType=getMergePayType();
                boolean selected=false;
                if (vendorModel.curOrderListModel!=null){
                    selected=selectedOrders.contains(vendorModel.curOrderListModel);
                }
                vendorHolder.vendorView.setBizType(orderKey)
                        .setMergeEnabled(showFlag)
                        .setMergePayType(mergePayType,selected)
                        .setPosition(vendorModel.curOrderVendorIndex)
                        .setCount(vendorModel.curOrderVendorSize)
                        .setVendorModel(vendorModel)
                        .show();
            }else {
                holder.setItemVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindEmptyView(EmptyViewHolder emptyHolder) {
        super.bindEmptyView(emptyHolder);
    }

    @Override
    public boolean hasMoreData() {
        // True only while tabType equals TSCommonUtil.parserInt("10"); every other tab reports no
        // more data.
        return tabType == TSCommonUtil.parserInt("10");
    }

    @Override
    public boolean needLogin() {
        return enabled;
    }
    public void setTabType(int tabType) {
        this.tabType = tabType;
    }
    public static class VendorViewHolder extends CollapsibleViewHolder {
        VendorRecyclerView vendorView;

        public VendorViewHolder(View itemView) {
            super(itemView);
            vendorView = (VendorRecyclerView) itemView;
        }
    }
    public static class VendorOldViewHolder extends CollapsibleViewHolder {

        VendorRecyclerViewold vendorView;

        public VendorOldViewHolder(View itemView) {
            super(itemView);
            vendorView = (VendorRecyclerViewold) itemView;
        }
    }
    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    public int getDataCount() {
        return dataList!=null?dataList.size():0;

    }
    @Override
    public int getItemViewType(int position) {
        // Data positions default to 1, or 5 when the vendor is flagged. Positions past the data
        // get 4, and with no data at all the base class picks the type.
        int viewType=1;
        if (getDataCount()>0) {
            if (position<getDataCount()){
                VendorListModel model=dataList.get(toDataPosition(position));
                // vendors flagged for short display use the new item layout
                if (model!=null && model.vendorFlag!=null && "1".equals(model.vendorFlag.shortShowFlag)){
                    viewType=5;
                }
            }else {
                viewType=4;
            }
        }else {
            viewType= super.getItemViewType(position);
        }
        return viewType;
    }

    /**
     * Walks the selections in order, collecting each non-empty order id once and skipping null
     * orders. Two selected orders with the same id give one entry, and an empty selection gives an
     * empty list.
     */
    public List<String> getMergeOrderIds() {
        List<String> orderIds=new ArrayList<>();
        if (ListUtil.isNotEmpty(selectedOrders)){
            for (int i = 0; i <selectedOrders.size() ; i++) {
                if (selectedOrders.get(i)!=null && StringUtils.isNotEmpty(selectedOrders.get(i).orderId)){
                    if (!orderIds.contains(selectedOrders.get(i).orderId)){
                        orderIds.add(selectedOrders.get(i).orderId);
                    }
                }
            }
        }
        return orderIds;
    }

    /**
     * Returns the first selected order's mergePayType. It returns "-1" when nothing is selected,
     * the first entry is null or its type is empty. Every vendor row receives this value on bind.
     */
    public String getMergePayType() {
        if (ListUtil.isNotEmpty(selectedOrders) && selectedOrders.get(0)!=null && StringUtils.isNotEmpty(selectedOrders.get(0).mergePayType)){
            return selectedOrders.get(0).mergePayType;
        }
        return "-1";
    }

    /**
     * Removes every vendor row whose parent order has this id and drops that order from the
     * selections, so an order split into three vendors loses all three rows. The id must not be
     * null, and every row needs a parent order, which toVendorModels sets. Rows are collected
     * first and removed after the loop so the index walk is not disturbed.
     */
    public void removeOrder(String mergeOrderId) {
        List<VendorListModel> removeList=new ArrayList<>();
        for (int i = 0; i <dataList.size() ; i++) {
            if (mergeOrderId.equals(dataList.get(i).curOrderListModel.orderId)){
                removeList.add(dataList.get(i));
                selectedOrders.remove(dataList.get(i).curOrderListModel);
            }
        }
        dataList.removeAll(removeList);
        refresh();
    }
    /**
     * Called with two nulls after each merge selection change.
     */
    public interface FoldCallback extends CommonCallback<Void,Void>{
        void onFold(Void p0, Void p1);
    }

    public void setFoldCallback(FoldCallback foldCallback) {
        this.foldCallback = foldCallback;
    }

    public void setItemBtnListener(BaseVendorRecyclerView.ItemBtnListener itemBtnListener) {
        this.itemBtnListener = itemBtnListener;
    }

    public void setShowFlag(boolean showFlag) {
        this.showFlag = showFlag;
    }

    /**
     * Flattens orders in sequence: order A with two vendors and order B with one give A's vendors
     * (index 0 and 1, size 2), then B's vendor (index 0, size 1). Each vendor points back to its
     * order. Null orders and orders without vendors are skipped. The vendor models are tagged in
     * place, not copied.
     */
    private List<VendorListModel> toVendorModels(List<OrderListModel> modelList) {
        List<VendorListModel> vendorModels=new ArrayList<>();
        if (ListUtil.isNotEmpty(modelList)){
            for (int i = 0; i < modelList.size(); i++) {
                OrderListModel orderListModel=modelList.get(i);
                if (orderListModel!=null){
                    List<VendorListModel> vendorList = orderListModel.vendorList;
                    if(ListUtil.isNotEmpty(vendorList)){
                        int size = vendorList.size();
                        for (int j = 0; j < size; j++) {
                            VendorListModel vendorModel = vendorList.get(j);
                            vendorModel.curOrderVendorSize=size;
                            vendorModel.curOrderVendorIndex=j;
                            vendorModel.curOrderListModel=orderListModel;
                            vendorModels.add(vendorModel);
                        }
                    }
                }
            }
        }
        return vendorModels;
    }

    /**
     * Returns the distinct parent orders in row order; an order spread over several vendor rows
     * appears once, at its first row.
     */
    public List<OrderListModel> getOrderList() {
        List<OrderListModel> orderList=new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i)!=null && !orderList.contains(dataList.get(i).curOrderListModel)){
                orderList.add(dataList.get(i).curOrderListModel);
            }
        }
        return orderList;
    }
}
