/*
 * Runs the product option dialog for colour and version choices. It inflates the dialog layout,
 * wires two BlockView grids and a quantity editor, and keeps the shown selection in step with the
 * goods record held by the CommodityDetail. loadData picks default options and then takes one of
 * several routes: it requests per-SKU sale states over the network (task id 4096), reuses states
 * already fetched, marks every colour-version code as "1", or rebuilds the layout directly. A grid
 * click goes through onItemSelected and applySelection into ItemMatcher.match, whose listener
 * writes the filtered lists back and rebuilds both grids. The state map selectedStates is shared
 * with dataSource.attributeMap, and the dialog's summary text is rebuilt whenever the selection or
 * the quantity changes.
 */
package com.mivaro.mobile.ebuy.commodity.newproduct.modular.modules.cluterdialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.components.view.BlockView;
import com.mivaro.mobile.ebuy.commodity.R;
import com.mivaro.mobile.ebuy.commodity.helper.ItemMatcher;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.VisibleEvent;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.event.impl.IndexRange;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.CommodityBaseActivity;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.activity.PageHandler;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetail;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.CommodityDetailInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.ProductVersion;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.SelectableProduct;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.data.main.SimpleTextInfo;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.statistics.StatisticsTracker;
import com.mivaro.mobile.ebuy.commodity.lib.baseframe.view.dialog.DismissCallback;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.adapter.ClusterAdapter;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.listener.QuantityListener;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.quantity.QuantityEditor;
import com.mivaro.mobile.ebuy.commodity.newgoodsdetail.request.SalesStatusRequest;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.manager.abtest.ConfigManager;
import com.mivaro.mobile.util.PriceFormatter;
import com.mivaro.mobile.util.TextFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理商品详情型号选择对话框
 */
public class ClusterDialogController implements View.OnClickListener, SuningNetTask.OnResultListener {
    /**
     * Redirect slot passed to every PatchProxy.proxy call in this class; each method returns early
     * when that call reports itself as supported. The anonymous listeners each hold their own
     * slot.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final View contentView;
    private final CommodityBaseActivity activity;

    /**
     * Page model shared with the dialog; its goodsInfo is copied into productData by loadData and
     * initCountInput, and its attributeMap mirrors selectedStates.
     */
    private final CommodityDetail dataSource;
    /**
     * Package-visible so callers in this package can reach the dialog; created once in initDialog
     * and also handed to the activity.
     */
    ClusterProductDialog dialog;
    /**
     * Null until loadData or initCountInput runs, and most methods dereference it, so one of those
     * two calls must come before any selection or layout work.
     */
    private CommodityDetailInfo productData;
    private final QuantityListener detailCallback;

    private ScrollView scrollView;

    private TextView chooseNumberNameText;
    private RelativeLayout chooseNumberLayout;
    private TextView colorTakeText;
    private LinearLayout colorLayout;
    private TextView colorNameText;
    private BlockView colorBlock;
    private TextView versionTakeText;
    private LinearLayout versionLayout;
    private TextView versionNameText;

    private LinearLayout sizeLayout;
    private QuantityEditor amountController;
    private BlockView versionBlock;

    /**
     * Runs the match over the state map and reports narrowed colour and version lists through the
     * listener set in the constructor.
     */
    private final ItemMatcher priceCalculator;

    private ClusterAdapter colorAdapter;
    private ClusterAdapter versionAdapter;

    /**
     * Maps a product code to a state string, for example "1" or "3". It is filled from the network
     * result or built locally, and the same map is assigned to dataSource.attributeMap.
     */
    private Map<String, String> selectedStates;
    private final PageHandler pageHandler;
    /**
     * Reset in loadData and read in onItemSelected, where it decides whether the "no sale" note
     * appears when the other dimension had no selection.
     */
    private boolean selectionCleared = false;
    private int quarterScreenHeight;

    /**
     * Order matters here: the field initializers for the click and quantity listeners have already
     * run, the layout must be inflated before initViews looks up its children, and initDialog
     * needs sizeLayout from initViews.
     */
    ClusterDialogController(CommodityBaseActivity activity, QuantityListener detailCallback, PageHandler pageHandler, CommodityDetail dataSource) {
        this.dataSource = dataSource;
        this.activity = activity;
        this.detailCallback = detailCallback;
        this.pageHandler = pageHandler;
        priceCalculator = new ItemMatcher();
        final ItemMatcher.MatchListener updateListener = new ItemMatcher.MatchListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onMatched(List<SelectableProduct> colorList, List<SelectableProduct> versionList) {
                if (PatchProxy.proxy(new Object[]{colorList, versionList}, this, changeQuickRedirect, false, 5634, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Replaces both lists on the goods record with the matcher's output, so the next
                // layout rebuild binds the narrowed lists.
                productData.setColorList(colorList);
                productData.setVersionList(versionList);
                updateSelectionView();
            }
        };
        // A screen height of 1920 pixels gives 480 here.
        quarterScreenHeight = activity.getDeviceInfoService().getScreenHeight(activity) / 4;
        priceCalculator.setListener(updateListener);

        // Inflated without a parent because the view is handed to the dialog as its custom view in
        // initDialog.
        contentView = activity.getLayoutInflater().inflate(R.layout.cmody_cluster_dispose_layout, null);
        initViews();
        initDialog(detailCallback);
    }

    /**
     * Handles a click in either grid. colorList is the list that was clicked and versionList is
     * the other list (they are swapped for version clicks), and currentId is the id already chosen
     * in the other dimension. A matching SKU whose state is not "3" opens that product's page.
     * Otherwise the click is applied inside the dialog and the other dimension is cleared.
     */
    private void onItemSelected(List<SelectableProduct> colorList, List<SelectableProduct> versionList, boolean isColor, int position, String currentId) {
        if (PatchProxy.proxy(new Object[]{colorList, versionList, isColor ? (byte) 1 : (byte) 0, position, currentId}, this, changeQuickRedirect, false, 5600, new Class[]{List.class, List.class, Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (colorList != null && colorList.size() > position) {
            SelectableProduct selected = colorList.get(position);

            // A click on the option that is already checked does nothing.
            if (selected.isChecked()) return;

            // Single-dimension product: the click opens the clicked item's own part number unless
            // its inventory status is "3", and the dialog's selection is not changed.
            if (isEmptyList(versionList)) {
                if (!"3".equals(colorList.get(position).getInvStatus())) {
                    openProductDetail(colorList.get(position).getPartNumber());
                }
            } else {
                String targetId = selected.getId();
                // Looks up the product code that pairs the clicked id with the other dimension's
                // current id; the result is empty if either id is empty or no pair exists.
                String skuKey = findSkuCode(targetId, currentId, isColor);
                // Stays in the dialog only when no SKU pairs the two ids or that SKU's state is
                // "3". For example, colour A with version X gives code P; if selectedStates maps P
                // to "1", the else branch opens P instead.
                if (TextUtils.isEmpty(skuKey) || (selectedStates != null && "3".equals(selectedStates.get(skuKey)))) {
                    resetSelection(colorList);
                    resetSelection(versionList);
                    selected.setChecked(true);

                    if (isColor) {
                        productData.currentColorId = targetId;
                        productData.colorName = selected.getName();

                        if (TextUtils.isEmpty(skuKey) || (selectedStates != null && "3".equals(selectedStates.get(skuKey)))) {
                            // The note for the other dimension is shown only if something was
                            // selected there before or the selection was flagged as cleared;
                            // otherwise it stays hidden.
                            if (TextUtils.isEmpty(productData.currentVersionId) && !selectionCleared) {
                                versionTakeText.setVisibility(View.GONE);
                            } else {
                                versionTakeText.setVisibility(View.VISIBLE);
                                versionTakeText.setText(activity.getString(R.string.cmody_act_goods_detail_select_nosale));
                            }
                            // Clears the other dimension so the summary and the matcher see only
                            // the newly chosen colour.
                            productData.currentVersionId = "";
                            productData.versionName = "";
                            if (!"1".equals(productData.isPass)) {
                                updateSummaryText();
                            }
                        }
                        // Falls back to the clicked item's own part number when no paired SKU code
                        // was found, so the price lookup and the dialog image still have a code.
                        String pn = skuKey;
                        if (TextUtils.isEmpty(skuKey)) {
                            pn = selected.getPartNumber();
                        }
                        updateColorPrice(selected, pn);
                        dialog.bindGoods(dataSource);
                        if (!TextUtils.isEmpty(pn)) {
                            dialog.setColorImage(pn);
                        }

                        colorTakeText.setVisibility(View.GONE);
                    } else {
                        productData.currentVersionId = targetId;
                        productData.versionName = selected.getName();

                        if (TextUtils.isEmpty(skuKey) || (selectedStates != null && "3".equals(selectedStates.get(skuKey)))) {
                            // Mirror of the colour branch: the colour note appears only if a
                            // colour had been selected or the selection was flagged as cleared.
                            if (TextUtils.isEmpty(productData.currentColorId) && !selectionCleared) {
                                colorTakeText.setVisibility(View.GONE);
                            } else {
                                colorTakeText.setVisibility(View.VISIBLE);
                                colorTakeText.setText(activity.getString(R.string.cmody_act_goods_detail_select_nosale));
                            }
                            productData.currentColorId = "";
                            productData.colorName = "";
                            if (!"1".equals(productData.isPass)) {
                                updateSummaryText();
                            }
                        }
                        versionTakeText.setVisibility(View.GONE);
                    }
                    // Re-runs the matcher with the current state map (or rebuilds the layout
                    // directly if the map is empty), which refreshes both grids.
                    applySelection(selectedStates);
                } else {
                    // The clicked option with the current choice forms a SKU whose state is not
                    // "3", so the page for that SKU is opened through the page handler.
                    openProductDetail(skuKey);
                }
            }
        }
    }

    /**
     * Unchecks every item in the list in place; a null list is ignored.
     */
    private void resetSelection(List<SelectableProduct> resets) {
        if (PatchProxy.proxy(new Object[]{resets}, this, changeQuickRedirect, false, 5601, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resets == null) {
            return;
        }
        int count = resets.size();
        for (int i = 0; i < count; i++) {
            resets.get(i).setChecked(false);
        }
    }


    /**
     * Looks up all child views of the inflated layout and builds the quantity editor from the
     * minus, plus, edit field and limit label.
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5602, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        chooseNumberNameText = contentView.findViewById(R.id.tv_choose_number_name);
        chooseNumberLayout = contentView.findViewById(R.id.choose_number_layout);
        colorTakeText = contentView.findViewById(R.id.tv_cluster_color_take);
        colorLayout = contentView.findViewById(R.id.ll_product_cluster_color);
        colorNameText = contentView.findViewById(R.id.tv_cluster_color_name);
        colorBlock = contentView.findViewById(R.id.bkv_cluster_color_context);

        versionTakeText = contentView.findViewById(R.id.tv_cluster_version_take);
        versionLayout = contentView.findViewById(R.id.ll_product_cluster_version);
        versionNameText = contentView.findViewById(R.id.tv_cluster_version_name);
        sizeLayout = contentView.findViewById(R.id.ll_cluster_version_sizelayout);

        versionBlock = contentView.findViewById(R.id.bkv_cluster_version_context);

        ImageView subButton = contentView.findViewById(R.id.sub_bt);
        EditText etAmount = contentView.findViewById(R.id.amount_edit);
        ImageView addButton = contentView.findViewById(R.id.add_bt);
        TextView tvLimitCount = contentView.findViewById(R.id.limit_buy_num);

        scrollView = contentView.findViewById(R.id.sv_product_cluster_foot);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        amountController = new QuantityEditor(activity, subButton, addButton, etAmount, tvLimitCount, 0);
        // colorPriceListener is a field initializer, so it is already set when the constructor
        // body reaches this call.
        amountController.setCallback(colorPriceListener);
        versionBlock.setFocusable(false);
        colorBlock.setFocusable(false);
        colorNameText.setFocusable(true);
    }


    /**
     * Colour grid clicks: records a click statistic, then passes the colour list as the clicked
     * list together with the current version id.
     */
    private final BlockView.OnBlockItemClickListener colorItemClickListener = new BlockView.OnBlockItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onBlockItemClick(View view, int position) {
            if (PatchProxy.proxy(new Object[]{view, position}, this, changeQuickRedirect, false, 5630, new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            StatisticsTracker.trackClick("", 14000113, "", productData.goodsCode, productData.getVendorCode(), null, null, null, null, productData.salestatus, null);
            onItemSelected(productData.getColorList(), productData.getVersionList(), true, position, productData.currentVersionId);
        }
    };

    /**
     * Version grid clicks pass the lists in swapped order with isColor false and the current
     * colour id, so onItemSelected treats versions as the clicked dimension.
     */
    private final BlockView.OnBlockItemClickListener versionItemClickListener = new BlockView.OnBlockItemClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onBlockItemClick(View view, int position) {
            if (PatchProxy.proxy(new Object[]{view, position}, this, changeQuickRedirect, false, 5631, new Class[]{View.class, int.class}, Void.TYPE).isSupported) {
                return;
            }
            StatisticsTracker.trackExposure("11", "", "");
            StatisticsTracker.trackClick("", 14000117, "", productData.goodsCode, productData.getVendorCode(), null, null, null, null, productData.salestatus, null);
            onItemSelected(productData.getVersionList(), productData.getColorList(), false, position, productData.currentColorId);
        }
    };

    /**
     * Fires when the quantity changes. Records with isPass "1" go to showSummary, and all others
     * rebuild the summary text with the new count.
     */
    private final QuantityEditor.OnChangedListener colorPriceListener = new QuantityEditor.OnChangedListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onChanged() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5632, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (productData != null && "1".equals(productData.isPass)) {
                showSummary();
            } else {
                updateSummaryText();
            }
        }
    };

    /**
     * Creates the dialog around contentView, attaches the dismiss and click listeners, and builds
     * one adapter per grid; mode 1 is used for colours and mode 2 for versions.
     */
    private void initDialog(QuantityListener callback) {
        if (PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 5603, new Class[]{QuantityListener.class}, Void.TYPE).isSupported) {
            return;
        }
        dialog = new ClusterProductDialog(activity);
        dialog.setCustomView(contentView);
        dialog.setDialogListener(keyboardHideListener);
        dialog.setClickListener(callback);

        if (activity != null) {
            activity.setClusterDialog(dialog);
        }
        sizeLayout.setOnClickListener(this);
        colorAdapter = new ClusterAdapter(activity, dataSource);
        versionAdapter = new ClusterAdapter(activity, dataSource);
        colorAdapter.setMode(1);
        versionAdapter.setMode(2);
    }

    /**
     * On dismiss this hides the soft keyboard for the dialog's window and resets the quantity
     * through the page callback to 0. It also sends VisibleEvent(true) with code 1000, the
     * counterpart of the VisibleEvent(false) sent by showDialog.
     */
    private final DismissCallback keyboardHideListener = new DismissCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDismiss() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5633, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
            }
            if (detailCallback != null) {
                detailCallback.onQuantityReset(0);
            }
            activity.unregisterEvents(new VisibleEvent(true), 1000);
        }
    };


    /**
     * Entry point for each (re)load. It copies the goods record, picks defaults, starts or reuses
     * the sale-state lookup, refreshes a visible dialog, and then rebuilds the summary.
     */
    void loadData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5604, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        selectionCleared = false;
        productData = dataSource.goodsInfo;
        // Publishes whatever states are left from an earlier load before any new request; onResult
        // or applyDefaultSelection overwrite this later.
        dataSource.attributeMap = selectedStates;
        applyDefaultSelection();
        refreshDialog();

        if ("1".equals(productData.isPass)) {
            showSummary();
        } else {
            updateSummaryText();
        }
    }

    /**
     * Auto-selects a dimension that has exactly one option and no current id, then picks the state
     * source by product type.
     */
    private void applyDefaultSelection() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5605, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        colorTakeText.setVisibility(View.GONE);
        versionTakeText.setVisibility(View.GONE);

        if (TextUtils.isEmpty(productData.currentColorId) && productData.getColorList() != null && productData.getColorList().size() == 1) {
            productData.getColorList().get(0).setChecked(true);
            productData.currentColorId = productData.getColorList().get(0).getId();
            productData.colorName = productData.getColorList().get(0).getName();
        }

        if (TextUtils.isEmpty(productData.currentVersionId) && productData.getVersionList() != null && productData.getVersionList().size() == 1) {
            productData.getVersionList().get(0).setChecked(true);
            productData.currentVersionId = productData.getVersionList().get(0).getId();
            productData.versionName = productData.getVersionList().get(0).getName();
        }

        // Types "1" and "2" query by passPartNumber and type "3" by goodsCode; both use the vendor
        // code as the shop code.
        if ("2".equals(productData.productType) || "1".equals(productData.productType)) {
            requestProductPrice(productData.passPartNumber, productData.vendorCode);
        } else if ("3".equals(productData.productType)) {
            requestProductPrice(productData.goodsCode, productData.vendorCode);
        } else if ("4".equals(productData.isPass) && productData.getColorVersionList() != null) {
            selectedStates = new HashMap();
            int count = productData.getColorVersionList().size();
            for (int i = 0; i < count; i++) {
                selectedStates.put(productData.getColorVersionList().get(i).getProductCode(), "1");
            }
            dataSource.attributeMap = selectedStates;
            priceCalculator.match(selectedStates, productData.getColorList(), productData.getVersionList(), productData.getColorVersionList(), productData.currentColorId, productData.currentVersionId);
        } else {
            updateSelectionView();
        }
    }

    /**
     * Reuses a non-empty state map from an earlier call instead of asking again, and fires page
     * event 1009 just as onResult does. Otherwise it sends a SalesStatusRequest with the location
     * codes, and the reply arrives in onResult under id 4096.
     */
    private void requestProductPrice(String partNumber, String shopCode) {
        if (PatchProxy.proxy(new Object[]{partNumber, shopCode}, this, changeQuickRedirect, false, 5606, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (selectedStates != null && !selectedStates.isEmpty()) {
            applySelection(selectedStates);
            if (pageHandler != null) {
                pageHandler.onEvent(1009, null);
            }
        } else {
            SalesStatusRequest request = new SalesStatusRequest();
            String provinceB2CCode = activity.getLocationService().getProvinceB2CCode();
            String cityCode = activity.getLocationService().getCityPDCode();
            String district = activity.getLocationService().getDistrictPDCode();
            request.setLoadingType(0);
            // A SKU key list is sent only for product type "3"; other types send an empty string.
            request.setRequestParams(partNumber, shopCode, TextUtils.equals("3", productData.productType) ? buildSkuKeys(productData) : "", provinceB2CCode, cityCode, district, productData.productType, productData.allpowerful);
            request.setOnResultListener(this);
            request.setId(4096);
            request.execute();
        }
    }

    /**
     * Builds the SKU key list as partNumber:vendor pairs joined by "-", capped at 40 entries. The
     * colour-version list is used when present, otherwise the colour list, and otherwise the
     * version list.
     */
    private String buildSkuKeys(CommodityDetailInfo data) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 5607, new Class[]{CommodityDetailInfo.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder builder = new StringBuilder();
        // A null record gives an empty string before any key is built.
        if (data == null) return "";

        if (isEmptyList(data.getColorVersionList())) {
            List<SelectableProduct> selectableProducts = new ArrayList<>();
            if (!isEmptyList(data.getColorList())) {
                selectableProducts.addAll(data.getColorList());
            } else if (!isEmptyList(data.getVersionList())) {
                selectableProducts.addAll(data.getVersionList());
            }
            int totalStateNumber = selectableProducts.size();
            if (totalStateNumber > 40) {
                totalStateNumber = 40;
            }
            if (totalStateNumber > 0) {
                for (int i = 0; i < totalStateNumber; i++) {
                    builder.append(selectableProducts.get(i).getPartNumber()).append(":").append(data.vendorCode).append("-");
                }
                // Drops the trailing "-". For part numbers A and B with vendor V the loop writes
                // "A:V-B:V-", and the result is "A:V-B:V".
                builder.deleteCharAt(builder.length() - 1);
            }
        } else {
            int total = data.getColorVersionList().size();
            if (total > 0) {
                if (total > 40) {
                    total = 40;
                }
                for (int i = 0; i < total; i++) {
                    builder.append(data.getColorVersionList().get(i).getProductCode()).append(":").append(data.vendorCode).append("-");
                }
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        return builder.toString();
    }

    private void updateSelectionView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5608, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateLayout();
    }

    /**
     * Hides both sections first and shows only those with options. When both dimensions exist,
     * each grid's name layout depends on whether the other dimension has a selection and the pass
     * check holds.
     */
    private void updateLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5609, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        colorLayout.setVisibility(View.GONE);
        versionLayout.setVisibility(View.GONE);
        boolean public_pass = isPassAllowed();

        // If both lists are null, both sections stay hidden and the click listeners and name texts
        // are left unchanged.
        if (productData.getColorList() == null && productData.getVersionList() == null) {
            return;
        }

        // Exactly one dimension has options: only that grid is shown, and it uses the pass check
        // alone for its name layout.
        if (isEmptyList(productData.getColorList()) || isEmptyList(productData.getVersionList())) {
            if (!isEmptyList(productData.getColorList())) {
                colorLayout.setVisibility(View.VISIBLE);
                // Colour items are selectable for product types "1", "2" and "3" in the
                // single-dimension case, but only for "1" and "2" when versions exist too.
                if (TextUtils.equals("1", productData.productType) || TextUtils.equals("2", productData.productType) || TextUtils.equals("3", productData.productType)) {
                    colorAdapter.setSelectable(Boolean.TRUE);
                } else {
                    colorAdapter.setSelectable(Boolean.FALSE);
                }
                bindBlock(colorBlock, productData.getColorList(), colorAdapter, public_pass);
            } else if (!isEmptyList(productData.getVersionList())) {
                versionLayout.setVisibility(View.VISIBLE);
                bindBlock(versionBlock, productData.getVersionList(), versionAdapter, public_pass);
            }
        } else {
            colorLayout.setVisibility(View.VISIBLE);
            versionLayout.setVisibility(View.VISIBLE);
            // The colour grid's name layout needs a chosen version, and the version grid's name
            // layout needs a chosen colour.
            boolean versionEnabled = !TextUtils.isEmpty(productData.currentVersionId) && public_pass;
            if (TextUtils.equals("1", productData.productType) || TextUtils.equals("2", productData.productType)) {
                colorAdapter.setSelectable(Boolean.TRUE);
            } else {
                colorAdapter.setSelectable(Boolean.FALSE);
            }
            bindBlock(colorBlock, productData.getColorList(), colorAdapter, versionEnabled);
            boolean colorEnable = !TextUtils.isEmpty(productData.currentColorId) && public_pass;
            bindBlock(versionBlock, productData.getVersionList(), versionAdapter, colorEnable);
        }
        // Listeners are set again on every rebuild, after the grids have been refilled.
        colorBlock.setOnBlockItemClickListener(colorItemClickListener);
        versionBlock.setOnBlockItemClickListener(versionItemClickListener);
        versionNameText.setText(productData.currentVersionName);
        colorNameText.setText(productData.currentColorName);
    }

    /**
     * True only when the record's isPass is "1" and the remote config switch is on.
     */
    private boolean isPassAllowed() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5610, new Class[0], Boolean.TYPE);
        return proxy.isSupported ? (Boolean) proxy.result : "1".equals(productData.isPass) && isPassSwitchOn();
    }

    private boolean isPassSwitchOn() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5611, new Class[0], Boolean.TYPE);
        // The config value is compared with "1"; the default passed in is "0", so an absent
        // setting counts as off.
        return proxy.isSupported ? (Boolean) proxy.result : "1".equals(ConfigManager.getInstance().getConfig(activity, "", "0"));
    }

    /**
     * Stores the price range of the clicked colour on the record; when no range is found, both the
     * price text and the range flag are cleared.
     */
    private void updateColorPrice(SelectableProduct item, String productCode) {
        if (PatchProxy.proxy(new Object[]{item, productCode}, this, changeQuickRedirect, false, 5612, new Class[]{SelectableProduct.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String priceRange = computePriceRange(item.getId());
        if (!TextUtils.isEmpty(priceRange)) {
            productData.selectColorPrice = priceRange;
        } else {
            productData.selectColorPrice = "";
            productData.isColorPriceSpace = false;
        }

    }

    /**
     * Asks the page handler (event 1003) to open the given product with an empty shop code. An
     * empty code or a missing handler does nothing.
     */
    private void openProductDetail(String productCode) {
        if (PatchProxy.proxy(new Object[]{productCode}, this, changeQuickRedirect, false, 5613, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(productCode) && pageHandler != null) {
            Bundle data = new Bundle();
            data.putString("productCode", productCode);
            data.putString("shopCode", "");
            pageHandler.onEvent(1003, data);
        }
    }

    /**
     * Scans the colour-version pairs for the product code linking the two ids. For example, with
     * the pair (colour C1, version V2, code P), a colour click on C1 with current version V2
     * returns P, and a version click on V2 with current colour C1 also returns P.
     */
    private String findSkuCode(String targetId, String currentId, boolean isColor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{targetId, currentId, isColor ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 5614, new Class[]{String.class, String.class, Boolean.TYPE}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(targetId) || TextUtils.isEmpty(currentId)) {
            return "";
        }
        int total = productData.getColorVersionList() != null ? productData.getColorVersionList().size() : 0;
        for (int i = 0; i < total; i++) {
            ProductVersion item = productData.getColorVersionList().get(i);
            String colorId = item.getColorId();
            String versionId = item.getVersionId();
            if (isColor && targetId.equals(colorId) && currentId.equals(versionId)) {
                return item.getProductCode();
            }
            // This check runs for both click kinds, so a colour click also matches when the ids
            // fit the opposite way round.
            if (currentId.equals(colorId) && targetId.equals(versionId)) {
                return item.getProductCode();
            }
        }
        return "";
    }

    /**
     * Returns the product codes of every colour-version entry whose colour id equals targetId, in
     * list order; the result is empty if the list is null.
     */
    private List<String> getVersionIdsOf(String targetId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{targetId}, this, changeQuickRedirect, false, 5615, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List<String>) proxy.result;
        }
        int count = productData.getColorVersionList() != null ? productData.getColorVersionList().size() : 0;
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ProductVersion item = productData.getColorVersionList().get(i);
            if (targetId.equals(item.getColorId())) {
                ids.add(item.getProductCode());
            }
        }
        return ids;
    }

    /**
     * Builds the price text for a colour from the SKUs paired with it whose state is "1". The
     * lowest and highest positive prices give a range, one price is shown alone, and the result is
     * empty if there is no sku map or no state map. It also sets isColorPriceSpace.
     */
    private String computePriceRange(String targetId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{targetId}, this, changeQuickRedirect, false, 5616, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        List<String> versionIds = getVersionIdsOf(targetId);
        Map<String, SimpleTextInfo> skuMap = dataSource.getSkuMap();
        if (skuMap == null || selectedStates == null) {
            return "";
        }

        int count = versionIds.size();
        String priceText = "";
        float low = 0.0F;
        float high = 0.0F;
        for (int i = 0; i < count; i++) {
            String skuCode = versionIds.get(i);
            if (TextUtils.isEmpty(skuCode)) {
                continue;
            }
            SimpleTextInfo sku = skuMap.get(skuCode);
            String state = selectedStates.get(skuCode);
            if (sku != null && !TextUtils.isEmpty(state) && "1".equals(state)) {
                String price = sku.title;
                // The first SKU with subtitle "7-1" supplies its title as the text and is left out
                // of the range; a range found later replaces that text.
                if (TextUtils.isEmpty(priceText) && "7-1".equals(sku.subtitle)) {
                    priceText = price;
                    continue;
                }
                float priceFloat = 0.0F;
                try {
                    // A null or unparseable price counts as 0 and is then skipped by the threshold
                    // below.
                    if (price == null) {
                        price = "0";
                    }
                    priceFloat = Float.parseFloat(price);
                } catch (NumberFormatException ignore) {
                }
                if (priceFloat > 0.0001) {
                    if (priceFloat > high) {
                        high = priceFloat;
                    }
                    // low starts at 0, so the first positive price seeds it. For prices 15 and 10,
                    // high ends at 15 and low at 10.
                    if ((low == 0.0) || priceFloat < low) {
                        low = priceFloat;
                    }
                }
            }
        }
        // Equal bounds give a single value, such as 10.0F giving "10.0". Different bounds give the
        // low value formatted with commas removed, a "-", then the high value from PriceFormatter.
        if (low > 0.001 || high > 0.001) {
            if (low == high) {
                productData.isColorPriceSpace = false;
                priceText = String.valueOf(low);
            } else {
                priceText = formatPrice(String.valueOf(low)) + "-" + PriceFormatter.format(String.valueOf(high));
                productData.isColorPriceSpace = true;
            }
        } else {
            productData.isColorPriceSpace = false;
        }
        return priceText;
    }

    /**
     * Removes any commas from the TextFormatUtil output, so a grouped value such as 1,299 becomes
     * 1299.
     */
    private String formatPrice(String priceText) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{priceText}, this, changeQuickRedirect, false, 5617, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return TextFormatUtil.formatPrice(priceText).replace(",", "");
    }

    /**
     * Shows the quantity row and sets the editor's limits from the record. The minimum falls back
     * to 1 (and the count to "1") when the lower limit is empty, "0" or unparseable. The maximum
     * falls back to 99 when the limit is empty, unparseable or not positive.
     */
    void initCountInput() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5618, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        productData = dataSource.goodsInfo;
        chooseNumberNameText.setVisibility(View.VISIBLE);
        chooseNumberLayout.setVisibility(View.VISIBLE);
        int min;
        if (!TextUtils.isEmpty(productData.lowerLimitCount) && !"0".equals(productData.lowerLimitCount)) {
            try {
                min = Integer.parseInt(productData.lowerLimitCount);
            } catch (NumberFormatException e) {
                min = 1;
                productData.goodsCount = "1";
            }
        } else {
            min = 1;
            productData.goodsCount = "1";
        }
        int max;
        if (TextUtils.isEmpty(productData.limitCount)) {
            max = 99;
        } else {
            try {
                max = Integer.parseInt(productData.limitCount);
                if (max <= 0) {
                    max = 99;
                }
            } catch (NumberFormatException e) {
                max = 99;
            }
        }
        // The maximum is raised to the minimum so the range is never inverted; for example, a
        // lower limit of 5 with a limit of 3 gives 5 to 5.
        if (min > max) {
            max = min;
        }
        amountController.setData(productData, max, min);
        // Sends an empty IndexRange with code 1010 after the limits are set.
        activity.unregisterEvents(new IndexRange(0, 0, 0), 1010);
    }

    /**
     * Clears the grid's old item views before binding the new list; the name-layout flag is
     * applied only when the model has a goods record.
     */
    private void bindBlock(BlockView blockView, List<SelectableProduct> list, ClusterAdapter adapter, boolean showNameLayout) {
        if (PatchProxy.proxy(new Object[]{blockView, list, adapter, showNameLayout ? (byte) 1 : (byte) 0}, this, changeQuickRedirect, false, 5619, new Class[]{BlockView.class, List.class, ClusterAdapter.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        blockView.removeAllViews();
        adapter.setClusters(list);
        if (dataSource.goodsInfo != null) {
            adapter.setShowNameLayout(showNameLayout);
        }
        blockView.setAdapter(adapter);
    }

    /**
     * Treats null and empty lists alike.
     */
    private boolean isEmptyList(List<?> list) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 5620, new Class[]{List.class}, Boolean.TYPE);
        return proxy.isSupported ? (Boolean) proxy.result : list == null || list.isEmpty();
    }

    /**
     * Receives clicks on sizeLayout, which initDialog registers.
     */
    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5621, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        int id = view.getId();
        if (R.id.ll_cluster_version_sizelayout == id) {
        }
    }


    /**
     * An empty or null state map skips the matcher and rebuilds the layout with the current lists;
     * otherwise the match result arrives through onMatched.
     */
    private void applySelection(Map<String, String> stateMap) {
        if (PatchProxy.proxy(new Object[]{stateMap}, this, changeQuickRedirect, false, 5622, new Class[]{Map.class}, Void.TYPE).isSupported) {
            return;
        }
        if (stateMap == null || stateMap.isEmpty()) {
            updateSelectionView();
            return;
        }
        priceCalculator.match(stateMap, productData.getColorList(), productData.getVersionList(), productData.getColorVersionList(), productData.currentColorId, productData.currentVersionId);
    }

    /**
     * Handles the sale-state replies. On failure the layout is rebuilt without states; on success
     * the map is stored, shared with the model and matched. Page event 1009 is sent either way.
     */
    @SuppressWarnings("unchecked")
    @Override
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 5623, new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (task.getId()) {
            case 4096:
                if (result == null || !result.isSuccess()) {
                    updateSelectionView();
                } else if (result != null) {
                    // The reply data is cast to the state map without a check.
                    selectedStates = (Map<String, String>) result.getData();
                    dataSource.attributeMap = selectedStates;
                    applySelection(selectedStates);
                }
                if (pageHandler != null) {
                    pageHandler.onEvent(1009, null);
                }
                break;
            case 4097:
                if (result == null || !result.isSuccess()) {
                    updateSelectionView();
                } else if (result != null) {
                    selectedStates = (Map<String, String>) result.getData();
                    if (productData.getColorVersionList() != null) {
                        // Entries from index 20 onward in the colour-version list are set to "1",
                        // overwriting any state the reply gave them.
                        for (int i = 20; i < productData.getColorVersionList().size(); i++) {
                            selectedStates.put(productData.getColorVersionList().get(i).getProductCode(), "1");
                        }
                    }
                    dataSource.attributeMap = selectedStates;
                    applySelection(selectedStates);
                }
                if (pageHandler != null) {
                    pageHandler.onEvent(1009, null);
                }
                break;
        }
    }

    /**
     * Used when isPass is "1"; if the dialog is showing, its cluster info is set to two empty
     * strings.
     */
    private void showSummary() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5624, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StringBuilder summary = new StringBuilder();
        if (!TextUtils.isEmpty(productData.currentColorName)) {
            summary.append(productData.currentColorName).append("  ");
        }
        if (!TextUtils.isEmpty(productData.currentVersionName)) {
            summary.append(productData.currentVersionName);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.setClusterInfo("", "");
        }
    }

    /**
     * Builds the summary as chosen names plus count and a unit string. The just-picked colorName
     * and versionName win; falling back to a current name switches the label to the second string
     * resource.
     */
    public void updateSummaryText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5625, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String summary = new String();
        String tmp = activity.getResources().getString(R.string.cmody_goodsdetail_yixuan);
        // Nothing is shown before a goods record is loaded.
        if (productData == null) {
            return;
        }
        if (!TextUtils.isEmpty(productData.colorName)) {
            summary += productData.colorName + "  ";
        } else if (!TextUtils.isEmpty(productData.currentColorName)) {
            summary += productData.currentColorName + "  ";
            tmp = activity.getResources().getString(R.string.cmody_goodsdetail_xuanze);
        }
        if (!TextUtils.isEmpty(productData.versionName)) {
            summary += productData.versionName + "  ";
        } else if (!TextUtils.isEmpty(productData.currentVersionName)) {
            summary += productData.currentVersionName + "  ";
            tmp = activity.getResources().getString(R.string.cmody_goodsdetail_xuanze);
        }
        // An empty count is filled from lowerLimitCount, or "1" if that is empty too, and is
        // written back to the record.
        if (TextUtils.isEmpty(productData.goodsCount)) {
            if (!TextUtils.isEmpty(productData.lowerLimitCount)) {
                productData.goodsCount = productData.lowerLimitCount;
            } else {
                productData.goodsCount = "1";
            }
        }
        summary += productData.goodsCount + activity.getString(R.string.cmody_act_promotions_quick_buy_jian);
        if (dialog != null) {
            dialog.setClusterInfo(tmp, summary);
        }
    }

    /**
     * Only a visible dialog is refreshed; it resets its colour id, rebinds the model and moves to
     * index 0.
     */
    private void refreshDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5626, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.resetColorId();
            dialog.bindGoods(dataSource);
            dialog.onIndexChanged(0);
        }
    }

    /**
     * Binds the model and applies the index range in both cases, but the dialog is shown (and
     * VisibleEvent(false) with code 1000 is sent) only when it is hidden and the activity is not
     * finishing.
     */
    void showDialog(IndexRange indexRange) {
        if (PatchProxy.proxy(new Object[]{indexRange}, this, changeQuickRedirect, false, 5627, new Class[]{IndexRange.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!dialog.isShowing() && !activity.isFinishing()) {
            activity.unregisterEvents(new VisibleEvent(false), 1000);
            dialog.bindGoods(dataSource);
            dialog.onColorEvent(indexRange);
            dialog.show();
        } else {
            dialog.bindGoods(dataSource);
            dialog.onColorEvent(indexRange);
        }
    }

    /**
     * Forwards the count to the dialog only while it is showing and the activity is not finishing.
     */
    void updateDialogCount(int goodsCount) {
        if (PatchProxy.proxy(new Object[]{goodsCount}, this, changeQuickRedirect, false, 5628, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (activity != null && !activity.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.onIndexChanged(goodsCount);
        }
    }

    void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5629, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skips the dismiss when the dialog is already hidden or the activity is finishing.
        if (dialog != null && dialog.isShowing() && activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

}
