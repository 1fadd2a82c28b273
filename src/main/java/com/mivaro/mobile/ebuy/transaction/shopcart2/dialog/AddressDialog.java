/*
 * A bottom-anchored dialog fragment that walks the user through a cascading province, city,
 * district, then town or pick-up store choice, and reports the chosen chain to a listener.
 * Checking one of the four radio buttons fires onCheckedChanged, which clears the lower levels,
 * slides the indicator, empties the shared adapter and asks AddressDialogFactory for that level's
 * items. Each async callback fills the list only if the fragment is still attached and that same
 * radio is still checked. A list click stores the item and its code (as the radio's tag), then
 * checks the next radio through a posted Runnable. At the last level it calls OnAreaChosenListener
 * and dismisses. The builder's argument bundle is read in restoreSelection during onCreateView, so
 * arguments must be set before the view is created.
 */
package com.mivaro.mobile.ebuy.transaction.shopcart2.dialog;

import android.app.Dialog;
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
 * The fragment itself serves as both the list's item-click listener and the radio group's
 * checked-change listener, so every level switch and every pick passes through the two callbacks
 * below.
 */
public class AddressDialog extends SuningDialogFragment implements
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView mTitleTv;
    private View mSelectorView;
    /**
     * Each radio's tag holds the chosen code for its level as a String. A null tag means the level
     * is unset, and the next level's loader refuses to run until it is set. mTownRb is relabelled
     * as the store tab when areaType is 4 and hidden when areaType is 2.
     */
    private RadioButton mProvinceRb, mCityRb, mTownRb, mDistrictRb;
    private ListView mListView;
    /**
     * One adapter is reused for every level. Each loader calls setItems(null) before its request,
     * so the empty view shows while loading.
     */
    private AreaAdapter adapter;

    /**
     * Declared as AddressItem, but restoreSelection fills these three fields from arguments by
     * casting to Cart2Address.
     */
    private AddressItem selectedProvince;
    private AddressItem selectedCity;
    private AddressItem selectedDistrict;
    private String detailAddress; // 用于定位已选中的自提点

    private String cartNo;
    private boolean newUrlFlag;
    private OnAreaChosenListener areaListener;
    private OnConfirmListener confirmListener;
    /**
     * 2 means three levels with no town radio, 4 means the fourth level lists pick-up stores, and
     * any other value (default 3) means the fourth level lists towns.
     */
    private int areaType;
    /**
     * Set when the dialog reopens with a full saved district, so a single-town result is listed
     * instead of picked at once. It is cleared in loadTowns only when exactly one town comes back.
     */
    private boolean skipAutoSelect;

    /**
     * Made visible only when a store load succeeds with an empty list; every branch of
     * onCheckedChanged hides it again.
     */
    private View emptyStoreView;

    /**
     * Listeners are never put into the arguments bundle. A dialog the framework recreates through
     * this constructor therefore has null listeners, which is why every listener call is
     * null-checked.
     */
    public AddressDialog() {
        // Required empty public constructor
    }

    /**
     * Reached only from AddressDialogBuilder.build(), so listeners can only be supplied through
     * the builder.
     */
    private void setAreaListener(OnAreaChosenListener areaListener) {
        this.areaListener = areaListener;
    }

    private void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public String getName() {
        return "AddressDialog";
    }

    /**
     * On each call at most one of town and store is non-null: town for areaType 3, store for
     * areaType 4, and both null when the chain ends at the district.
     */
    public interface OnAreaChosenListener {
        void onAreaChosen(AddressItem province, AddressItem city, AddressItem district,
                          AddressItem town, AddressItem store);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.ts_cart2_dialog_select_area, container, false);
        mTitleTv = (TextView) rootView.findViewById(R.id.tv_dialog_sa_title);
        mSelectorView = rootView.findViewById(R.id.view_dialog_sa_selector);

        emptyStoreView = rootView.findViewById(R.id.ll_store_empty);
        View btnShip = rootView.findViewById(R.id.btn_ship);
        btnShip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button dismisses whether or not a listener is set, and it uses plain
                // dismiss(), unlike the close icon.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                dismiss();
            }
        });

        RadioGroup mRg = (RadioGroup) rootView.findViewById(R.id.rg_dialog_select_area);
        mRg.setOnCheckedChangeListener(this);
        mProvinceRb = (RadioButton) mRg.findViewById(R.id.rb_dialog_sa_province);
        mCityRb = (RadioButton) mRg.findViewById(R.id.rb_dialog_sa_city);
        mDistrictRb = (RadioButton) mRg.findViewById(R.id.rb_dialog_sa_district);
        mTownRb = (RadioButton) mRg.findViewById(R.id.rb_dialog_sa_town_or_store);

        adapter = new AreaAdapter(getActivity());
        mListView = (ListView) rootView.findViewById(R.id.lv_dialog_select_area);
        mListView.setOnItemClickListener(this);
        // The empty view appears whenever the adapter has been cleared, including while a level is
        // still loading.
        mListView.setEmptyView(rootView.findViewById(R.id.view_dialog_sa_empty));
        mListView.setAdapter(adapter);

        View mCloseTv = rootView.findViewById(R.id.iv_dialog_sa_close);
        mCloseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });

        // Must run after all radio fields are assigned, because it writes their labels and
        // schedules which one gets checked.
        restoreSelection();
        return rootView;
    }

    /**
     * Example: with areaType 3, and province, city and a district with a non-empty code all
     * present, the three labels and tags are filled, town is checked later (which loads towns for
     * the district tag), and skipAutoSelect is set.
     */
    private void restoreSelection() {
        Bundle args = getArguments();
        areaType = 3;
        boolean fromStart = false;
        if (args != null) {
            areaType = args.getInt("area_type", 3);
            fromStart = args.getBoolean("select_from_start", false);

            selectedProvince = (Cart2Address) args.getParcelable("area_province");
            selectedCity = (Cart2Address) args.getParcelable("area_city");
            selectedDistrict = (Cart2Address) args.getParcelable("area_district");
            detailAddress = args.getString("area_detail");

            // cartNo is used only by loadStores.
            cartNo = args.containsKey("cart2_no") ? args.getString("cart2_no") : null;
            newUrlFlag =args.getBoolean("choose_new_url");
        }

        // Hiding the town radio makes isVisibleView(mTownRb) false, so a district click ends the
        // flow and clearDistrictSelection skips resetTownLabel.
        if (areaType == 2) {
            mTownRb.setVisibility(View.GONE);
        } else if (areaType == 4) {
            mTitleTv.setText(R.string.chooseStore);
            mTownRb.setText(R.string.store);
        } else {
            mTitleTv.setText(R.string.chooseArea);
        }

        // Starting at province throws away any restored values, because checking it runs
        // clearProvinceSelection, which cascades down to the town label.
        if (fromStart || (selectedProvince == null) || (selectedCity == null)) {
            checkRadioLater(mProvinceRb, true);
        } else {
            mProvinceRb.setText(selectedProvince.getName());
            mProvinceRb.setTag(selectedProvince.getCode());
            mCityRb.setText(selectedCity.getName());
            mCityRb.setTag(selectedCity.getCode());

            // 已有区县时直接进入下一级选择，否则从区县开始选择
            if ((selectedDistrict != null) && !TextUtils.isEmpty(selectedDistrict.getCode())) {
                mDistrictRb.setText(selectedDistrict.getName());
                mDistrictRb.setTag(selectedDistrict.getCode());
                if (isVisibleView(mTownRb)) {
                    checkRadioLater(mTownRb, true);
                } else {
                    checkRadioLater(mDistrictRb, true);
                }
                skipAutoSelect = true;
            } else {
                // Checking district runs loadDistricts, which clears the district and reloads its
                // list for the restored city tag.
                checkRadioLater(mDistrictRb, true);
            }
        }
    }

    /**
     * 通过控件的消息队列延后设置选中状态
     */
    private void checkRadioLater(final RadioButton radio, final boolean checked) {
        // Posting delays setChecked until the current click, callback or view creation has
        // returned. The checked-change handler for the next level then runs after this one
        // finishes, with the tag set just before already in place.
        if (radio == null) return;
        radio.post(new Runnable() {
            @Override
            public void run() {
                radio.setChecked(checked);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog, or the frameless
        // floating style would not apply.
        setStyle(STYLE_NO_FRAME, R.style.dialog_float_up);
        return super.onCreateDialog(savedInstanceState);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Example on a 1080 x 1920 screen: the window is 1080 wide and 1152 tall, pinned to the
        // bottom, and the indicator is 270 wide. slideToStep(3) then shifts it 810 px, under the
        // fourth radio.
        getDialog().setCanceledOnTouchOutside(true);

        Window window = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (window != null) {
            window.getAttributes().width = dm.widthPixels;
            window.getAttributes().height = dm.heightPixels * 3 / 5; // 5份总高度，高度3/5
            window.setGravity(Gravity.BOTTOM);
        }

        mSelectorView.getLayoutParams().width = dm.widthPixels / 4;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Also called directly by loadTowns with a null parent and position 0, so only position
        // may be used here.
        AddressItem item = adapter.getItemAt(position);
        // The item type decides the level. Types other than 1 to 5 fall through the switch and do
        // nothing.
        switch (item.getItemType()) {
            case 1:
                mProvinceRb.setText(item.getName());
                mProvinceRb.setTag(item.getCode());
                selectedProvince = item;
                // The province code is stored in the tag before the city radio is checked, because
                // loadCities reads that tag.
                checkRadioLater(mCityRb, true);
                break;

            case 2:
                mCityRb.setText(item.getName());
                mCityRb.setTag(item.getCode());
                selectedCity = item;
                checkRadioLater(mDistrictRb, true);
                break;

            case 3:
                mDistrictRb.setTag(item.getCode());
                mDistrictRb.setText(item.getName());
                selectedDistrict = item;
                // When the town radio is hidden (areaType 2), the district is the last level, so
                // the chain is reported with no town or store.
                if (isVisibleView(mTownRb)) {
                    checkRadioLater(mTownRb, true);
                } else {
                    if (areaListener != null) {
                        areaListener.onAreaChosen(selectedProvince, selectedCity, selectedDistrict, null, null);
                    }
                    dismissAllowingStateLoss();
                }
                break;

            case 4:
                if (areaListener != null) {
                    areaListener.onAreaChosen(selectedProvince, selectedCity, selectedDistrict, item, null);
                }
                dismissAllowingStateLoss();
                break;

            case 5:
                if (areaListener != null) {
                    areaListener.onAreaChosen(selectedProvince, selectedCity, selectedDistrict, null, item);
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each branch loads the list for the level whose radio was checked, using the code stored
        // in the tag of the level above. If that tag is not a String, it only logs, and the list
        // stays whatever the previous level left in it.
        if (checkedId == R.id.rb_dialog_sa_province) {
            emptyStoreView.setVisibility(View.GONE);
            loadProvinces();
        } else if (checkedId == R.id.rb_dialog_sa_city) {
            emptyStoreView.setVisibility(View.GONE);
            if (mProvinceRb.getTag() instanceof String) {
                loadCities((String) mProvinceRb.getTag());
            } else {
                SuningLog.e("selectCity", "province is null.");
            }
        } else if (checkedId == R.id.rb_dialog_sa_district) {
            emptyStoreView.setVisibility(View.GONE);
            if (mCityRb.getTag() instanceof String) {
                loadDistricts((String) mCityRb.getTag());
            } else {
                SuningLog.e("selectDistrict", "City is null.");
            }
        } else if (checkedId == R.id.rb_dialog_sa_town_or_store) {
            emptyStoreView.setVisibility(View.GONE);
            if (mDistrictRb.getTag() instanceof String) {
                if (areaType == 4) {
                    // Defaults when there are no arguments: C-shop support off, pick-up shown,
                    // empty centre-pick value.
                    Bundle args = getArguments();
                    boolean supportCShop = false;
                    boolean supportPick = true;
                    String centerPick = "";
                    if (args != null) {
                        supportCShop = args.getBoolean("support_cshop", false);
                        supportPick = args.getBoolean("show_pick_flag", true);
                        centerPick = args.getString("choose_center_pick", "");
                    }
                    loadStores((String) mDistrictRb.getTag(), supportCShop, supportPick, centerPick);
                } else {
                    loadTowns((String) mDistrictRb.getTag());
                }
            } else {
                SuningLog.e("selectStoreOrTown", "district is null.");
            }
        }
    }

    private void loadProvinces() {
        clearProvinceSelection();
        slideToStep(0);

        adapter.setItems(null);
        AddressDialogFactory.loadProvinces(newUrlFlag,new DeliveryListCallback() {
            @Override
            public void onDeliveriesLoaded(boolean success, List<AddressItem> deliveries) {
                // Drops the response if the fragment has detached or the user moved to another
                // level while the request was in flight. Without this, stale items could overwrite
                // the current level's list.
                if (isUnavailable() || !mProvinceRb.isChecked()) {
                    return;
                }

                if (success) {
                    adapter.setItems(deliveries);
                    mListView.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * Clearing cascades down the chain (province, city, district, town label) and stops at the
     * first hidden radio. In this class only the town radio is ever hidden.
     */
    private void clearProvinceSelection() {
        if (!isVisibleView(mProvinceRb)) return;

        mProvinceRb.setTag(null);
        mProvinceRb.setText(R.string.chooseProvince);
        selectedProvince = null;
        clearCitySelection();
    }

    private void loadCities(String provinceCode) {
        clearCitySelection();
        slideToStep(1);

        adapter.setItems(null);
        AddressDialogFactory.loadCities(newUrlFlag,provinceCode, new DeliveryListCallback() {
            @Override
            public void onDeliveriesLoaded(boolean success, List<AddressItem> deliveries) {
                if (isUnavailable() || !mCityRb.isChecked()) {
                    return;
                }

                if (success) {
                    // A province with exactly one city skips the city list: the city is taken, its
                    // radio is disabled so the user cannot reopen that level, and the district
                    // radio is checked.
                    if (deliveries.size() == 1) {
                        mCityRb.setEnabled(false);
                        selectedCity = deliveries.get(0);
                        mCityRb.setText(selectedCity.getName());
                        mCityRb.setTag(selectedCity.getCode());
                        checkRadioLater(mDistrictRb, true);
                    } else {
                        mCityRb.setEnabled(true);
                        adapter.setItems(deliveries);
                        mListView.setAdapter(adapter);
                    }
                } else {
                    SuningToaster.showMessage(TransactionApplication.getApplication(), R.string.cityChoose_noCity);
                }
            }
        });
    }

    private void clearCitySelection() {
        if (!isVisibleView(mCityRb)) return;

        mCityRb.setTag(null);
        mCityRb.setText(R.string.chooseCity);
        selectedCity = null;
        clearDistrictSelection();
    }

    private void loadDistricts(String cityCode) {
        clearDistrictSelection();
        slideToStep(2);

        adapter.setItems(null);
        AddressDialogFactory.loadDistricts(newUrlFlag,cityCode, new DeliveryListCallback() {
            @Override
            public void onDeliveriesLoaded(boolean success, List<AddressItem> deliveries) {
                if (isUnavailable() || !mDistrictRb.isChecked()) {
                    return;
                }

                if (success) {
                    // A lone district is auto-picked only when a fourth level exists. With
                    // areaType 2 the single district is listed, so the user's click is what
                    // completes the choice.
                    if (isVisibleView(mTownRb) && (deliveries.size() == 1)) {
                        selectedDistrict = deliveries.get(0);
                        mDistrictRb.setTag(selectedDistrict.getCode());
                        mDistrictRb.setText(selectedDistrict.getName());
                        checkRadioLater(mTownRb, true);
                    } else {
                        adapter.setItems(deliveries);
                        mListView.setAdapter(adapter);
                    }
                } else {
                    SuningToaster.showMessage(TransactionApplication.getApplication(),
                            getString(R.string.cityChoose_noDistrict));
                }
            }
        });
    }

    private void clearDistrictSelection() {
        if (!isVisibleView(mDistrictRb)) return;

        mDistrictRb.setTag(null);
        mDistrictRb.setText(R.string.chooseDistrict);
        selectedDistrict = null;
        resetTownLabel();
    }

    private void loadTowns(String districtCode) {
        // Towns are the last level, so there is no stored selection to clear; only the fourth
        // radio's label is reset.
        resetTownLabel();
        slideToStep(3);

        adapter.setItems(null);
        AddressDialogFactory.loadTowns(newUrlFlag,districtCode, new DeliveryListCallback() {
            @Override
            public void onDeliveriesLoaded(boolean success, List<AddressItem> deliveries) {
                if (isUnavailable() || !mTownRb.isChecked()) {
                    return;
                }

                if (success) {
                    adapter.setItems(deliveries);
                    mListView.setAdapter(adapter);

                    // One town is picked automatically by simulating a click at position 0, which
                    // reports the chain and dismisses. When restoring a saved address, the single
                    // town is shown instead so the user can see it.
                    if (deliveries.size() == 1) {
                        if (skipAutoSelect) {
                            skipAutoSelect = false;
                        } else {
                            onItemClick(null, null, 0, -1);
                        }
                    }
                } else {
                    SuningToaster.showMessage(TransactionApplication.getApplication(), R.string.cityChoose_noTown);
                    // On failure the view goes back to the district level. That check reruns
                    // loadDistricts, which clears the district choice and reloads.
                    mDistrictRb.setChecked(true);
                }
            }
        });
    }

    private void loadStores(String districtCode, boolean supportCShop,
                            boolean supportPickUp, String centerPick) {
        resetTownLabel();
        slideToStep(3);

        adapter.setItems(null);
        // Province and city codes come from the radio tags, not the selected* fields, so they
        // match what the labels show.
        AddressDialogFactory.loadStores(cartNo, (String) mProvinceRb.getTag(), (String) mCityRb.getTag(),
                districtCode, supportCShop, supportPickUp, centerPick, new DeliveryListCallback() {

                    @Override
                    public void onDeliveriesLoaded(boolean success, List<AddressItem> deliveries) {
                        if (isUnavailable() || !mTownRb.isChecked()) {
                            return;
                        }

                        if (success) {
                            // An empty success result keeps the list empty and shows the no-store
                            // panel instead of the plain empty view.
                            if (deliveries.isEmpty()) {
                                emptyStoreView.setVisibility(View.VISIBLE);
                            } else {
                                adapter.setItems(deliveries);
                                mListView.setAdapter(adapter);
                                scrollToSelectedSite(deliveries);
                            }
                        } else {
                            SuningToaster.showMessage(TransactionApplication.getApplication(),
                                    getString(R.string.cityChoose_noStore));
                            mDistrictRb.setChecked(true);
                        }
                    }
                });
    }

    /**
     * Scans only the leading run of Cart2PickUpSite items and stops at the first item of another
     * type. For example, in [siteA, siteB, other, siteC], a detailAddress equal to siteC's address
     * is never matched.
     */
    private void scrollToSelectedSite(List<AddressItem> deliveries) {
        if (TextUtils.isEmpty(detailAddress)) return;

        for (int i = 0; i < deliveries.size(); i++) {
            if (!(deliveries.get(i) instanceof Cart2PickUpSite)) {
                break;
            }

            if (detailAddress.equals(((Cart2PickUpSite) deliveries.get(i)).getSiteAddress())) {
                adapter.setSelectedPosition(i);
                // Invalidating redraws the rows so the adapter can mark the matched position. The
                // scroll is posted so it runs after the list has taken the new items.
                adapter.notifyDataSetInvalidated();

                final int position = i;
                mListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mListView.setSelection(position);
                    }
                });
                break;
            }
        }
    }

    /**
     * Does nothing when the fourth radio is hidden. Otherwise it restores the store or street
     * placeholder according to areaType.
     */
    private void resetTownLabel() {
        if (!isVisibleView(mTownRb)) return;

        if (areaType == 4) {
            mTownRb.setText(R.string.store);
        } else {
            mTownRb.setText(R.string.street);
        }
    }

    /**
     * Moves the indicator one indicator-width per step over 200 ms. It also puts touch listeners
     * on radios beyond the next reachable level; these consume touches and show a hint, so the
     * user cannot jump to a level whose parent is unset.
     */
    private void slideToStep(int step) {
        mSelectorView.animate().translationX(mSelectorView.getWidth() * step).setDuration(200).start();

        if (step == 0) {
            HintTouchListener listener = new HintTouchListener(R.string.chooseYourProvince);
            mCityRb.setOnTouchListener(listener);
            mDistrictRb.setOnTouchListener(listener);
            mTownRb.setOnTouchListener(listener);
        } else if (step == 1) {
            mCityRb.setOnTouchListener(null);
            HintTouchListener listener = new HintTouchListener(R.string.chooseYourCity);
            mDistrictRb.setOnTouchListener(listener);
            mTownRb.setOnTouchListener(listener);
        } else if (step == 2) {
            mCityRb.setOnTouchListener(null);
            mDistrictRb.setOnTouchListener(null);
            HintTouchListener listener = new HintTouchListener(R.string.chooseDistrict);
            mTownRb.setOnTouchListener(listener);
        } else {
            mTownRb.setOnTouchListener(null);
        }
    }

    /**
     * Returning true for every event consumes the touch, so the radio never becomes checked; a
     * hint toast appears only on ACTION_DOWN.
     */
    public class HintTouchListener implements View.OnTouchListener {
        private int hintResId;

        HintTouchListener(int hintResId) {
            this.hintResId = hintResId;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                SuningToaster.showMessage(TransactionApplication.getApplication(), getString(hintResId));
            }
            return true;
        }
    }

    /**
     * A detached fragment or missing activity means views and resources are no longer safe to
     * touch from async callbacks.
     */
    private boolean isUnavailable() {
        return isDetached() || (getActivity() == null);
    }

    private boolean isVisibleView(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Collects argument values into a Bundle that build() hands to the fragment; listeners stay in
     * plain fields and are passed through the private setters.
     */
    public static class AddressDialogBuilder {
        private Bundle arguments = new Bundle();

        private OnAreaChosenListener areaListener;
        private OnConfirmListener confirmListener;

        public AddressDialogBuilder() {
        }

        public AddressDialogBuilder setAreaType(int areaType) {
            arguments.putInt("area_type", areaType);
            return this;
        }

        public AddressDialogBuilder setAreaListener(OnAreaChosenListener listener) {
            this.areaListener = listener;
            return this;
        }


        /**
         * 选择地址是否需要新接口
         */
        public void setChooseNewUrl(boolean newUrlFlag){
            arguments.putBoolean("choose_new_url",newUrlFlag);
        }

        public AddressDialog build() {
            AddressDialog areaDialog = new AddressDialog();
            areaDialog.setArguments(arguments);
            areaDialog.setAreaListener(areaListener);
            areaDialog.setConfirmListener(confirmListener);
            return areaDialog;
        }

        /**
         * A null manager is logged and the call returns without showing anything. Otherwise the
         * dialog is shown with state loss allowed, tagged with getName().
         */
        public void show(FragmentManager fM) {
            if (fM == null) {
                SuningLog.e("AddressDialog", "show error : fragment manager is null.");
                return;
            }

            AddressDialog customDialog = build();
            SuningLog.d("AddressDialog", "show custom dialog.");
            customDialog.showAllowingStateLoss(fM, customDialog.getName());
        }
    }
}
