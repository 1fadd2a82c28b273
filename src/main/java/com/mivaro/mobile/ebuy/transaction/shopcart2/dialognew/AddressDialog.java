/*
 * Shows a bottom-anchored dialog where the user picks a province, then a city, then a district,
 * then a town or a pickup store, one level per radio tab. Checking a tab runs onCheckedChanged,
 * which asks AddressDialogFactory for that level's list using the code kept in the previous tab's
 * tag. Tapping a list item records the choice, writes its name and code onto its tab and checks
 * the next tab, so each pick drives the next fetch. The selected fields and the tab tags are the
 * shared state, and resetting a level clears it and every visible level below. When the last
 * visible level is picked, AreaSelectListener receives the whole chain and the dialog closes;
 * callers build it through AddressDialogBuilder, whose bundle applyArguments reads.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialognew;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.mobile.components.dialog.SuningDialogFragment;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.shopcart2.R;
import com.mivaro.mobile.ebuy.transaction.shopcart2.delivery.AddressDialogFactory;
import com.mivaro.mobile.ebuy.transaction.shopcart2.delivery.DeliveryListCallback;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.AddressItem;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2Address;
import com.mivaro.mobile.ebuy.transaction.shopcart2.model.Cart2PickUpSite;

import java.util.List;

/**
 * 省市区地址选择弹窗
 */
public class AddressDialog extends SuningDialogFragment implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * One list serves every level; each step clears the adapter and refills it from the new fetch.
     */
    private ListView listView;
    private TextView titleView;
    /**
     * Indicator under the tabs, slid by switchStep; onStart sizes it to a quarter of the screen
     * width, so step n sits under the nth of four tabs.
     */
    private View selectorView;
    /**
     * Shown only when a store fetch succeeds with an empty list; any tab change hides it again.
     */
    private View storeEmptyView;
    private RadioButton provinceRadio;//省
    private RadioButton cityRadio;//市
    private RadioButton districtRadio;//区县
    /**
     * Hidden when areaType is 2, and that visibility decides whether the district is the final
     * level; in store mode its label and loader switch to stores.
     */
    private RadioButton townOrStoreRadio;//街道或门店

    private AreaAdapter adapter;

    /**
     * These hold the chain handed to the listener, while the radio tags hold the codes used for
     * fetching; every pick updates both together.
     */
    private AddressItem selectedProvince; // 省
    private AddressItem selectedCity; //城市
    private AddressItem selectedDistrict; //区县

    /**
     * Compared with each pickup site's address after a store fetch to highlight an existing
     * choice.
     */
    private String areaDetail;
    /**
     * Passed to the store fetch; stays null when the arguments lack the key.
     */
    private String cart2No;
    /**
     * Defaults to 3; 2 hides the fourth tab, 4 turns it into a store tab, and any other value
     * loads towns.
     */
    private int areaType;
    /**
     * Forwarded to the province, city, district and town fetches, not to the store fetch.
     */
    private boolean chooseNewUrl;
    /**
     * Set only when the dialog opens with a district already chosen; without it a district holding
     * one town would be picked and the dialog closed before the user saw it.
     */
    private boolean skipTownAutoSelect;//街道列表只有一项时，跳过一次自动选中

    /**
     * Stays null unless the builder supplies one, so every call site checks it first.
     */
    private AreaSelectListener areaListener = null;
    /**
     * Run by the ship button just before the dialog is dismissed.
     */
    private ConfirmListener confirmListener = null;

    /**
     * Binds the views and listeners first, then applyArguments, which reads those views and
     * schedules the first tab check that starts loading.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ts_cart2_dialog_select_area, container, false);
        titleView = (TextView) view.findViewById(R.id.tv_dialog_sa_title);
        selectorView = view.findViewById(R.id.view_dialog_sa_selector);
        storeEmptyView = view.findViewById(R.id.ll_store_empty);
        view.findViewById(R.id.btn_ship).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // This path uses plain dismiss(), while the close icon and the selection paths use
                // dismissAllowingStateLoss().
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            }
        });
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.rg_dialog_select_area);
        // Registered before applyArguments so the first scheduled check triggers a load.
        radioGroup.setOnCheckedChangeListener(this);
        provinceRadio = (RadioButton) radioGroup.findViewById(R.id.rb_dialog_sa_province);
        cityRadio = (RadioButton) radioGroup.findViewById(R.id.rb_dialog_sa_city);
        districtRadio = (RadioButton) radioGroup.findViewById(R.id.rb_dialog_sa_district);
        townOrStoreRadio = (RadioButton) radioGroup.findViewById(R.id.rb_dialog_sa_town_or_store);

        adapter = new AreaAdapter(getActivity());
        listView = (ListView) view.findViewById(R.id.lv_dialog_select_area);
        listView.setOnItemClickListener(this);
        // Displayed whenever the adapter reports no items.
        listView.setEmptyView(view.findViewById(R.id.view_dialog_sa_empty));
        listView.setAdapter(adapter);

        view.findViewById(R.id.iv_dialog_sa_close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Must follow the findViewById calls above, because it writes to the tabs and the title.
        applyArguments();
        return view;
    }

    /**
     * 传递进来的参数
     */
    private void applyArguments() {

        // Reads the options, adjusts the tabs and picks the starting tab. Example: a province and
        // a city but no district skip the first two levels and open the district tab, fetching
        // districts for the city's code.
        Bundle arg = getArguments();
        // Used when no arguments were set at all.
        areaType = 3;
        boolean isStart = false;
        if (arg != null) {
            areaType = arg.getInt("area_type", 3);
            isStart = arg.getBoolean("select_from_start", false);
            // The cast holds because the builder only stores Cart2Address values under these keys.
            selectedProvince = (Cart2Address) arg.getParcelable("area_province");
            selectedCity = (Cart2Address) arg.getParcelable("area_city");
            selectedDistrict = (Cart2Address) arg.getParcelable("area_district");
            areaDetail = arg.getString("area_detail");
            // Guarded so a missing key gives null without relying on the lookup's default.
            cart2No = arg.containsKey("cart2_no") ? arg.getString("cart2_no") : null;
            chooseNewUrl = arg.getBoolean("choose_new_url");
        }

        // Area type 2 stops at the district, so the fourth tab is removed; type 4 labels it for
        // stores.
        if (areaType == 2) {
            townOrStoreRadio.setVisibility(View.GONE);
        } else if (areaType == 4) {
            titleView.setText(R.string.chooseStore);
            townOrStoreRadio.setText(R.string.store);
        } else {
            titleView.setText(R.string.chooseArea);
        }

        // Starts from the province when asked to, or when either province or city is missing,
        // since later levels need both codes.
        if (isStart || selectedProvince == null || selectedCity == null) {
            setRadioChecked(provinceRadio, true);
        } else {
            // Codes go into the tags because onCheckedChanged reads each parent code from its
            // tab's tag.
            provinceRadio.setText(selectedProvince.getName());
            provinceRadio.setTag(selectedProvince.getCode());
            cityRadio.setText(selectedCity.getName());
            cityRadio.setTag(selectedCity.getCode());
            // A district counts only when its code is non-empty.
            if (selectedDistrict != null && !TextUtils.isEmpty(selectedDistrict.getCode())) {
                districtRadio.setText(selectedDistrict.getName());
                districtRadio.setTag(selectedDistrict.getCode());
                // Opens the fourth tab when present, otherwise the district tab, which refetches
                // the district list.
                if (isVisibleView(townOrStoreRadio)) {
                    setRadioChecked(townOrStoreRadio, true);
                } else {
                    setRadioChecked(districtRadio, true);
                }
                // 首次加载街道时不自动选中唯一项
                skipTownAutoSelect = true;
            } else {
                // Province and city known but no district, so the user continues from the district
                // list.
                setRadioChecked(districtRadio, true);
            }
        }
    }

    /**
     * 延迟到视图消息队列中设置选中状态
     */
    private void setRadioChecked(final RadioButton radio, final boolean checked) {
        // Posts the check to the radio's message queue, so the change, and the load
        // onCheckedChanged starts, run after the current call, such as onCreateView or
        // onItemClick, has returned.
        if (radio == null) {
            return;
        }
        radio.post(new Runnable() {

            @Override
            public void run() {
                radio.setChecked(checked);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog, or it is not
        // applied.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_float_up);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full-width sheet at the bottom, three fifths of the screen tall: a 1920 px high screen
        // gives 1152 px.
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (window != null) {
            window.getAttributes().width = dm.widthPixels;
            window.getAttributes().height = (int) (dm.heightPixels * 3 / 5);
            window.setGravity(Gravity.BOTTOM);
        }

        // With a 1080 px wide screen the indicator is 270 px, and switchStep moves it in 270 px
        // steps.
        selectorView.getLayoutParams().width = dm.widthPixels / 4;
    }


    /**
     * The item's type, not the tab, decides the level. loadTowns also calls this with null views
     * and position 0, so only position may be used here.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 选择
        AddressItem address = adapter.getArea(position);
        switch (address.getItemType()) {
            case 1:
                provinceRadio.setText(address.getName());
                provinceRadio.setTag(address.getCode());
                selectedProvince = address;
                // Checking the next tab makes onCheckedChanged fetch that level's list.
                setRadioChecked(cityRadio, true);// 跳转到城市
                break;

            case 2:
                cityRadio.setText(address.getName());
                cityRadio.setTag(address.getCode());
                selectedCity = address;
                setRadioChecked(districtRadio, true);// 跳转到地区
                break;

            case 3:
                districtRadio.setTag(address.getCode());
                districtRadio.setText(address.getName());
                selectedDistrict = address;
                // With the fourth tab hidden the district is the final level, so the chain is
                // reported at once.
                if (isVisibleView(townOrStoreRadio)) {
                    setRadioChecked(townOrStoreRadio, true);// 跳转到街道/门店
                } else {
                    if (areaListener != null) {
                        areaListener.onAreaSelected(selectedProvince, selectedCity, selectedDistrict, null, null);
                    }
                    dismissAllowingStateLoss();
                }
                break;

            // Type 4 is reported in the town slot and type 5 in the store slot; both end the
            // dialog.
            case 4:
                if (areaListener != null) {
                    areaListener.onAreaSelected(selectedProvince, selectedCity, selectedDistrict, address, null);
                }
                dismissAllowingStateLoss();
                break;

            case 5:
                if (areaListener != null) {
                    areaListener.onAreaSelected(selectedProvince, selectedCity, selectedDistrict, null, address);
                }
                dismissAllowingStateLoss();
                break;

        }
    }


    /**
     * Each tab hides the store-empty view and loads its level from the parent tab's tag. A null
     * tag fails the instanceof test, so the load is skipped and only logged.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_dialog_sa_province) {
            storeEmptyView.setVisibility(View.GONE);
            loadProvinces();
        } else if (checkedId == R.id.rb_dialog_sa_city) {
            storeEmptyView.setVisibility(View.GONE);
            if (provinceRadio.getTag() instanceof String) {
                loadCities((String) provinceRadio.getTag());
            } else {
                SuningLog.e("selectCity", "province is null.");
            }
        } else if (checkedId == R.id.rb_dialog_sa_district) {
            storeEmptyView.setVisibility(View.GONE);
            if (cityRadio.getTag() instanceof String) {
                loadDistricts((String) cityRadio.getTag());
            } else {
                SuningLog.e("selectDistrict", "City is null.");
            }
        } else if (checkedId == R.id.rb_dialog_sa_town_or_store) {
            storeEmptyView.setVisibility(View.GONE);
            if (districtRadio.getTag() instanceof String) {
                // Store options are reread from the arguments on each check; without arguments
                // they default to false, true and an empty string.
                if (areaType == 4) {
                    boolean supportCshop = false;
                    boolean showPickFlag = true;
                    String centerPick = "";
                    Bundle bundle = getArguments();
                    if(bundle != null){
                        supportCshop = bundle.getBoolean("support_cshop", false);
                        showPickFlag = bundle.getBoolean("show_pick_flag", true);
                        centerPick = bundle.getString("choose_center_pick", "");
                    }
                    loadStores((String) districtRadio.getTag(), supportCshop, showPickFlag, centerPick);
                } else {
                    loadTowns((String) districtRadio.getTag());
                }
            } else {
                SuningLog.e("selectStoreOrTown", "district is null.");
            }
        }
    }

    /**
     * Callbacks check that the fragment is still attached and the tab still checked, so a late
     * reply cannot overwrite another level's list. A failed province fetch leaves the list empty
     * without a toast.
     */
    private void loadProvinces() {
        resetProvince();
        switchStep(0);
        adapter.setAreas(null);
        AddressDialogFactory.fetchProvinces(chooseNewUrl, new DeliveryListCallback() {
            @Override
            public void onDeliveriesLoaded(boolean success, List<AddressItem> addressList) {
                if (success && !isHostGone() && provinceRadio.isChecked()) { // 拉省份
                    adapter.setAreas(addressList);
                    listView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * 省重置为初始
     */
    private void resetProvince() {
        // Cascades through city, district and the fourth tab. Each reset returns early when its
        // tab is not visible, which also stops the cascade below it.
        if (!isVisibleView(provinceRadio)) {
            return;
        }
        provinceRadio.setTag(null);
        provinceRadio.setText(R.string.chooseProvince);
        selectedProvince = null;
        resetCity();
    }

    /**
     * Takes the province code from the province tab's tag. A province with exactly one city skips
     * the city list: that city is chosen and the district fetch starts with its code.
     */
    private void loadCities(String productId) {
        resetCity();
        switchStep(1);
        adapter.setAreas(null);
        AddressDialogFactory.fetchCities(chooseNewUrl, productId, new DeliveryListCallback() {
            @Override
            public void onDeliveriesLoaded(boolean success, List<AddressItem> addressList) {
                if (!isHostGone() && cityRadio.isChecked()) { // 拉城市
                    if (success) {
                        if (addressList.size() == 1) {// 只有一个城市时直接选中
                            // Disabled so the user cannot reopen a list with a single entry.
                            cityRadio.setEnabled(false);
                            selectedCity = addressList.get(0);
                            cityRadio.setText(selectedCity.getName());
                            cityRadio.setTag(selectedCity.getCode());
                            setRadioChecked(districtRadio, true);// 跳转到区县
                        } else {
                            // Re-enabled because an earlier one-city province may have disabled
                            // the tab.
                            cityRadio.setEnabled(true);
                            adapter.setAreas(addressList);
                            listView.setAdapter(adapter);
                        }
                    } else {
                        SuningToaster.showMessage(TransactionApplication.getApplication(), R.string.cityChoose_noCity);
                    }
                }
            }
        });
    }

    /**
     * 城市重置初始
     */
    private void resetCity() {
        if (!isVisibleView(cityRadio)) {
            return;
        }
        cityRadio.setTag(null);
        cityRadio.setText(R.string.chooseCity);
        selectedCity = null;
        resetDistrict();
    }

    /**
     * A single district is only auto-advanced when the fourth tab is visible; otherwise the
     * district is the last level and the user must tap it, which closes the dialog.
     */
    private void loadDistricts(String cityCode) {
        resetDistrict();
        switchStep(2);
        adapter.setAreas(null);
        AddressDialogFactory.fetchDistricts(chooseNewUrl, cityCode, new DeliveryListCallback() {
            @Override
            public void onDeliveriesLoaded(boolean success, List<AddressItem> addressList) {
                if (!isHostGone() && districtRadio.isChecked()) {
                    if (success) {
                        if (isVisibleView(townOrStoreRadio) && addressList.size() == 1) {// 地址列表为1跳过
                            selectedDistrict = addressList.get(0);
                            districtRadio.setTag(selectedDistrict.getCode());
                            districtRadio.setText(selectedDistrict.getName());
                            setRadioChecked(townOrStoreRadio, true);
                        } else {
                            adapter.setAreas(addressList);
                            listView.setAdapter(adapter);
                        }
                    } else {
                        SuningToaster.showMessage(TransactionApplication.getApplication(), getString(R.string.cityChoose_noDistrict));
                    }
                }
            }
        });
    }

    /**
     * 区县重置
     */
    private void resetDistrict() {
        if (!isVisibleView(districtRadio)) {
            return;
        }
        districtRadio.setTag(null);
        districtRadio.setText(R.string.chooseDistrict);
        selectedDistrict = null;
        resetTownOrStore();
    }


    /**
     * The list is shown even for one town. That single item is then passed to onItemClick at
     * position 0, unless the skip flag consumes this one load.
     */
    private void loadTowns(String codeOfDistrict) {
        resetTownOrStore();
        switchStep(3);
        adapter.setAreas(null);
        AddressDialogFactory.fetchTowns(chooseNewUrl, codeOfDistrict, new DeliveryListCallback() {
            @Override
            public void onDeliveriesLoaded(boolean success, List<AddressItem> addressList) {
                if (!isHostGone() && townOrStoreRadio.isChecked()) { // 拉街道
                    if (success) {
                        adapter.setAreas(addressList);
                        listView.setAdapter(adapter);
                        if (addressList.size() == 1) { // 只有一项时自动选中
                            if (skipTownAutoSelect) {
                                skipTownAutoSelect = false;
                            } else {
                                onItemClick(null, null, 0, -1);
                            }
                        }
                    } else {
                        SuningToaster.showMessage(TransactionApplication.getApplication(), R.string.cityChoose_noTown);
                        // Failure sends the user back to the district tab, which refetches the
                        // districts.
                        districtRadio.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * Uses the province and city codes from the tab tags plus the district code. An empty
     * successful result shows storeEmptyView instead of a list.
     */
    private void loadStores(String codeOfDistrict, boolean supportCshop, boolean showPickFlag, String centerPick) {
        resetTownOrStore();
        switchStep(3);
        adapter.setAreas(null);
        AddressDialogFactory.fetchStores(cart2No, (String)provinceRadio.getTag(), (String) cityRadio.getTag(), codeOfDistrict, supportCshop, showPickFlag, centerPick, new DeliveryListCallback() {
            @Override
            public void onDeliveriesLoaded(boolean success, List<AddressItem> addressList) {
                if (!isHostGone() && townOrStoreRadio.isChecked()) {
                    if (success) {
                        if (addressList.isEmpty()) {
                            storeEmptyView.setVisibility(View.VISIBLE);
                        } else {
                            adapter.setAreas(addressList);
                            listView.setAdapter(adapter);
                            // Runs only after the adapter holds the new list, because it indexes
                            // into it.
                            highlightPickUpSite(addressList);
                        }
                    } else {
                        SuningToaster.showMessage(TransactionApplication.getApplication(), getString(R.string.cityChoose_noStore));
                        // Same fallback as towns: back to the district tab and its list.
                        districtRadio.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * Scans from the start and stops at the first site whose address equals areaDetail, or at the
     * first item that is not a pickup site. A match at index 2 selects position 2 and scrolls
     * there.
     */
    private void highlightPickUpSite(List<AddressItem> addressList) {
        if (TextUtils.isEmpty(areaDetail)) {
            return;
        }
        for (int i = 0; i < addressList.size(); i++) {
            if (addressList.get(i) instanceof Cart2PickUpSite) {
                if (areaDetail.equals(((Cart2PickUpSite) addressList.get(i)).getSiteAddress())) {
                    adapter.setSelectedPosition(i);
                    adapter.notifyDataSetInvalidated();
                    final int position = i;
                    // Posted so the scroll runs after the list has taken the new data.
                    listView.post(new Runnable() {

                        @Override
                        public void run() {
                            listView.setSelection(position);
                        }
                    });
                    break;
                }
            } else {
                break;
            }
        }
    }

    /**
     * 街道/店重置
     */
    private void resetTownOrStore() {
        // Only the label is restored; this level has no selection field because a pick here ends
        // the dialog.
        if (!isVisibleView(townOrStoreRadio)) {
            return;
        }
        if (areaType == 4) {
            townOrStoreRadio.setText(R.string.store);
        } else {
            townOrStoreRadio.setText(R.string.street);
        }
    }

    /**
     * 步骤切换
     */
    private void switchStep(int step) {
        // Moves the indicator by its width times the step over 200 ms: step 2 with a 270 px
        // indicator lands at 540 px. Tabs beyond the current step get a HintTouchListener, so
        // tapping them shows a hint instead of checking them.
        selectorView.animate().translationX(selectorView.getWidth() * step).setDuration(200).start();
        if (step == 0) {
            HintTouchListener touchListener = new HintTouchListener(R.string.chooseYourProvince);
            cityRadio.setOnTouchListener(touchListener);
            districtRadio.setOnTouchListener(touchListener);
            townOrStoreRadio.setOnTouchListener(touchListener);
        } else if (step == 1) {
            cityRadio.setOnTouchListener(null);
            HintTouchListener touchListener = new HintTouchListener(R.string.chooseYourCity);
            districtRadio.setOnTouchListener(touchListener);
            townOrStoreRadio.setOnTouchListener(touchListener);
        } else if (step == 2) {
            cityRadio.setOnTouchListener(null);
            districtRadio.setOnTouchListener(null);
            HintTouchListener touchListener = new HintTouchListener(R.string.chooseDistrict);
            townOrStoreRadio.setOnTouchListener(touchListener);
        } else {
            // Step 3 clears only the fourth tab's listener; the province tab is never given one.
            townOrStoreRadio.setOnTouchListener(null);
        }
    }

    /**
     * Guards async callbacks that may arrive after the fragment has left its activity.
     */
    private boolean isHostGone() {
        return isDetached() || getActivity() == null;
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both return false.
     */
    private boolean isVisibleView(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows its message on ACTION_DOWN and returns true for every event, so the radio never
     * receives the tap and stays unchecked.
     */
    public class HintTouchListener implements View.OnTouchListener {

        private int messageRes;

        HintTouchListener(int res) {
            messageRes = res;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                SuningToaster.showMessage(TransactionApplication.getApplication(), getString(messageRes));
            }
            return true;
        }

    }

    /**
     * Also used by the builder as the fragment tag when showing.
     */
    @Override
    public String getName() {
        return "AddressDialog";
    }


    /**
     * Private, so listeners reach the dialog only through the builder's build().
     */
    private void setAreaListener(AreaSelectListener listener) {
        this.areaListener = listener;
    }

    private void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Called once per final pick. At most one of town and store is non-null, and both are null
     * when the district ends the chain; earlier levels may be items chosen automatically.
     */
    public interface AreaSelectListener {
        void onAreaSelected(AddressItem province,
                            AddressItem city,
                            AddressItem dist,
                            AddressItem town,
                            AddressItem store);
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * 快捷构造器
     */
    public static class AddressDialogBuilder {

        /**
         * Keys written here must match the ones applyArguments and onCheckedChanged read.
         */
        private Bundle arguments;
        private AreaSelectListener areaListener;
        private ConfirmListener confirmListener;

        public AddressDialogBuilder() {
            this.arguments = new Bundle();
        }

        /**
         * 地址类型
         */
        public AddressDialogBuilder setAreaType(int type) {
            // 2 and 4 have special meanings in applyArguments; any other value gives the town
            // flow.
            arguments.putInt("area_type", type);
            return this;
        }

        /**
         * 选择省
         */
        public AddressDialogBuilder setProvince(Cart2Address province) {
            // Must be a Cart2Address because applyArguments casts the parcelable back to that
            // type.
            arguments.putParcelable("area_province", province);
            return this;
        }

        /**
         * 选择市
         */
        public AddressDialogBuilder setCity(Cart2Address city) {
            arguments.putParcelable("area_city", city);
            return this;
        }

        /**
         * 选择区
         */
        public AddressDialogBuilder setDistrict(Cart2Address district) {
            arguments.putParcelable("area_district", district);
            return this;
        }

        /**
         * 回调监听
         */
        public AddressDialogBuilder setListener(AreaSelectListener listener) {
            // Kept on the builder and set on the dialog in build(), not stored in the bundle.
            this.areaListener = listener;
            return this;
        }

        /**
         * 拉取地址时是否使用新接口
         */
        public void setChooseNewUrl(boolean chooseNewUrl) {
            // Read as choose_new_url and forwarded to the province, city, district and town
            // fetches.
            arguments.putBoolean("choose_new_url", chooseNewUrl);
        }

        /**
         * 创建
         */
        public AddressDialog build() {
            // Listeners are attached through the private setters, so they are not part of the
            // arguments bundle.
            AddressDialog dialog = new AddressDialog();
            dialog.setArguments(arguments);
            dialog.setAreaListener(areaListener);
            dialog.setConfirmListener(confirmListener);
            return dialog;
        }

        /**
         * 构建并显示弹窗
         */
        public void show(FragmentManager fManager) {
            // A null manager only logs; otherwise a fresh dialog is built and shown, with state
            // loss allowed, under the tag from getName().
            if (fManager == null) {
                SuningLog.e("AddressDialog", "show error : fragment manager is null.");
                return;
            }
            AddressDialog dialog = build();
            SuningLog.d("AddressDialog", "show custom dialog.");
            dialog.showAllowingStateLoss(fManager, dialog.getName());
        }

    }
}
