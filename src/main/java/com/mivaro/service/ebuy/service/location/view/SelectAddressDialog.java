/*
 * Shows a bottom-anchored dialog with two pages in a ViewSwitcher. Page 0 lists the user's
 * receivers through SelectAddressFragment, and page 1 is the area picker from SelectAreaFragment;
 * an optional strip above them offers the located address. Both child fragments are plain objects:
 * their views are inflated and added by hand, and this dialog forwards onStart to the area page. A
 * pick on either page comes back through the listener interfaces this class implements, is passed
 * on to the caller's listeners, and closes the dialog. Builder puts the options into the arguments
 * Bundle, while the listeners and the location flag are set as fields of the new instance.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.app.Dialog;
import android.app.FragmentManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.util.LocationUtil;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

public class SelectAddressDialog extends AreaDialogFragment implements
        SelectAddressFragment.OnAddressSelectedListener, SelectAddressFragment.SelectOtherAddressListener, SelectAreaFragment.OnAreaSelectedListener {

    /**
     * Used both as the log tag and as the fragment tag in Builder.show.
     */
    private static final String NAME = "SelectAddressDialog";

    /**
     * Read here to decide whether the location strip is shown. It also reaches both child
     * fragments, since they get the same arguments bundle.
     */
    public static final String KEY_AREA_TYPE = "area_type";

    public static final String KEY_SELECT_FROM_START = "select_from_start";

    public static final String KEY_SNADDRESS = "sn_address";

    /**
     * Has the same string value as SelectAddressFragment.KEY_SNRECEIVER, so a receiver put here by
     * Builder is the one the list page reads back.
     */
    public static final String KEY_SNRECEIVER = "sn_receiver";

    public static final String KEY_SUPPORT_CSHOP = "support_cshop";

    public static final String KEY_DISPLAY_TITLE = "display_title";


    /**
     * Values for KEY_AREA_TYPE. TYPE_CITY is the default when the key is absent, and TYPE_TOWN
     * hides the location strip unless mShowLocationAddress is set.
     */
    public static final int TYPE_CITY = 1;

    public static final int TYPE_DISTRICT = 2;

    public static final int TYPE_TOWN = 3;

    /**
     * Every PatchProxy.proxy call in this class checks this redirect first; when the result
     * isSupported, the method returns that result and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When set, a tapped receiver is handed over whole. When null, onAddressSelected reduces it to
     * its SNAddress and reports it through mAreaSelectedListener instead.
     */
    private OnAddressSelectedListener mAddressSelectedListener;

    private OnAreaSelectedListener mAreaSelectedListener;

    private SelectAddressFragment mSelectAddressFragment;

    private SelectAreaFragment mSelectAreaFragment;

    /**
     * Set only by Builder.create before the view exists, so showLocationAddress already sees the
     * final value.
     */
    private boolean mShowLocationAddress = false;

    /**
     * Child 0 is the receiver list and child 1 is the area picker; the order comes from the two
     * addView calls in onCreateView.
     */
    private ViewSwitcher mViewSwitcher;

    private LocationAddressLayout mLayoutLocation;

    /**
     * Visible only while page 1 is shown after the user chose to pick another address.
     */
    private View mBackButton;

    private TextView tvTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 30955, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        View root = inflater.inflate(R.layout.cpt_dialog_select_address, container, false);
        tvTitle = (TextView) root.findViewById(R.id.tv_dsa_title);
        mLayoutLocation = (LocationAddressLayout) root.findViewById(R.id.layout_location_address);
        mBackButton = root.findViewById(R.id.iv_dsa_back);
        // Hidden at first because page 0 is displayed first and there is no earlier page to go
        // back to.
        mBackButton.setVisibility(View.INVISIBLE);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30964, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Acts only on page 1. The slide animations here run opposite to those set in
                // selectOtherAddress, so going back moves the pages the other way.
                if (mViewSwitcher.getDisplayedChild() == 1) {
                    mBackButton.setVisibility(View.INVISIBLE);
                    mViewSwitcher.setInAnimation(getActivity(), R.anim.cpt_slide_left_in);
                    mViewSwitcher.setOutAnimation(getActivity(), R.anim.cpt_slide_right_out);
                    mViewSwitcher.showPrevious();
                }
            }
        });
        root.findViewById(R.id.iv_dsa_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30965, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The allowing-state-loss variant does not throw when the close tap arrives after
                // the activity has saved its state.
                dismissAllowingStateLoss();
            }
        });
        mViewSwitcher = (ViewSwitcher) root.findViewById(R.id.vs_dsa);
        // The children are never added through a FragmentManager. init gives each one the activity
        // and this dialog's arguments, and their onCreateView is called directly with this
        // dialog's inflater and container.
        mSelectAddressFragment = new SelectAddressFragment();
        mSelectAddressFragment.init(getActivity(), getArguments());
        mSelectAddressFragment.setSeletOtherAddressListener(this);
        mSelectAddressFragment.setOnAddressSelectedListener(this);
        View selectAddressView = mSelectAddressFragment.onCreateView(inflater, container, savedInstanceState);
        // Added first, so it becomes child 0 and is the page shown initially.
        mViewSwitcher.addView(selectAddressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSelectAreaFragment = new SelectAreaFragment();
        mSelectAreaFragment.init(getActivity(), getArguments());
        mSelectAreaFragment.setOnAreaSelectedListener(this);
        View selectAreaView = mSelectAreaFragment.onCreateView(inflater, container, savedInstanceState);
        mViewSwitcher.addView(selectAreaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Both calls need views found above, so they must come after inflation and the
        // findViewById lookups.
        initTitle();
        showLocationAddress();
        return root;
    }

    private void showLocationAddress() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (mLayoutLocation != null) {
            Bundle args = getArguments();
            // Defaults to TYPE_CITY when there are no arguments or the key is missing.
            int areaType = TYPE_CITY;
            if (args != null) {
                areaType = args.getInt(KEY_AREA_TYPE, TYPE_CITY);
            }
            // Worked cases, assuming LocationUtil allows location: area type 3 with the flag false
            // hides the strip; area type 3 with the flag true shows it; area type 1 or 2 shows it
            // whatever the flag.
            if (LocationUtil.isShowLocation(getActivity()) && !(areaType == TYPE_TOWN && !mShowLocationAddress)) {
                mLayoutLocation.setVisibility(View.VISIBLE);
                mLayoutLocation.showLocationAddress(new LocationAddressLayout.OnLocationSelectedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLocationSelected(SNAddress address) {
                        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 30966, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // A located address is reported the same way as an area pick, through the
                        // area listener, and the dialog then closes.
                        if (mAreaSelectedListener != null) {
                            mAreaSelectedListener.onAreaSelected(address);
                        }
                        dismissAllowingStateLoss();
                    }
                });
            } else {
                mLayoutLocation.setVisibility(View.GONE);
            }
        }
    }

    private void initTitle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30957, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Expects arguments to be set, as Builder.create does. With an empty or missing title the
        // text from the layout stays.
        String displayTitle = getArguments().getString(KEY_DISPLAY_TITLE, "");
        if (!TextUtils.isEmpty(displayTitle)) {
            tvTitle.setText(displayTitle);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30958, new Class[]{Bundle.class}, Dialog.class);
        if (result.isSupported) {
            return (Dialog) result.result;
        }
        // Has to run before super.onCreateDialog, because the style is applied when the dialog is
        // built.
        setStyle(STYLE_NO_FRAME, R.style.cpt_dialog_float_up);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30959, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // super.onStart shows the dialog window, so the sizing below is applied to a window that
        // already exists.
        super.onStart();
        setBgTranslucent();
        getDialog().setCanceledOnTouchOutside(true);
        Window dialogWindow = getDialog().getWindow();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The width and height are written into the window's own attributes object; setGravity
        // then dispatches that same object, which carries the new size to the window.
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = dm.widthPixels;
        // The multiplication happens before the division, e.g. 1920 * 3 / 4 = 1440 pixels tall, so
        // the sheet covers the lower three quarters of the screen.
        p.height = dm.heightPixels * 3 / 4;
        dialogWindow.setGravity(Gravity.BOTTOM);
        // No FragmentManager drives the area fragment, so without this forwarded call its onStart
        // would never run.
        mSelectAreaFragment.onStart();
    }

    private void setBgTranslucent() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30960, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Makes the default dialog background transparent so only the inflated layout is
            // drawn.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onAreaSelected(SNAddress address) {
        if (PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 30961, new Class[]{SNAddress.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            // The JSON is built only when logging is enabled, which keeps the serialization cost
            // out of normal runs.
            SuningLog.e(NAME, "onAreaSelected SNAddress >>" + address.toJSONString());
        }
        if (mAreaSelectedListener != null) {
            mAreaSelectedListener.onAreaSelected(address);
        }
        dismissAllowingStateLoss();
    }

    @Override
    public void onAddressSelected(SNReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 30962, new Class[]{SNReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        if (SuningLog.logEnabled) {
            if (receiver != null && receiver.getAddress() != null) {
                SuningLog.e(NAME, "onAddressSelected --> " + receiver.toJSONString());
                SuningLog.e(NAME, "onAddressSelected SNAddress >>" + receiver.getAddress().toJSONString());
            }
        }
        // Either branch ends in a dismiss, because onAreaSelected also closes the dialog.
        if (mAddressSelectedListener != null) {
            mAddressSelectedListener.onAddressSelected(receiver);
            dismissAllowingStateLoss();
        } else {
            onAreaSelected(receiver.getAddress());
        }
    }

    @Override
    public void selectOtherAddress(boolean addEmpty) {
        if (PatchProxy.proxy(new Object[]{new Byte(addEmpty ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 30963, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Works only from page 0, so a second request while the area page is already shown does
        // nothing.
        if (mViewSwitcher.getDisplayedChild() == 0) {
            // addEmpty is true when no usable receiver exists. The back button stays hidden
            // because there is nothing to return to, and no new animations are set for this
            // switch.
            if (addEmpty) {
                mBackButton.setVisibility(View.INVISIBLE);
            } else {
                mBackButton.setVisibility(View.VISIBLE);
                mViewSwitcher.setInAnimation(getActivity(), R.anim.cpt_slide_right_in);
                mViewSwitcher.setOutAnimation(getActivity(), R.anim.cpt_slide_left_out);
            }
            mSelectAreaFragment.correctSelectLine();
            mViewSwitcher.showNext();
        }
    }

    public interface OnAddressSelectedListener {

        void onAddressSelected(SNReceiver receiver);
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener addressSelectedListener) {
        mAddressSelectedListener = addressSelectedListener;
    }

    /**
     * Private, so only Builder.create sets it, which happens before onCreateView runs.
     */
    private void setShowLocationAddress(boolean show) {
        mShowLocationAddress = show;
    }

    public interface OnAreaSelectedListener {
        void onAreaSelected(SNAddress address);
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        mAreaSelectedListener = listener;
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Gathers bundle options, listeners and the location flag, then create copies them onto a new
     * dialog. Each setter returns this so calls can be chained.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private OnAddressSelectedListener mmOnAddressSelectedListener;

        private OnAreaSelectedListener mmOnAreaSelectedListener;

        private boolean showLocationAddress = false;

        private Bundle mmBundle;

        public Builder() {
            mmBundle = new Bundle();
        }

        public Builder setAreaType(int areaType) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(areaType)}, this, changeQuickRedirect, false, 30967, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            // If this setter is never called, the dialog falls back to TYPE_CITY.
            mmBundle.putInt(KEY_AREA_TYPE, areaType);
            return this;
        }

        public Builder setSelectFromStart(boolean selectFromStart) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(selectFromStart ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 30968, new Class[]{Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mmBundle.putBoolean(KEY_SELECT_FROM_START, selectFromStart);
            return this;
        }

        public Builder setAddress(SNAddress address) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{address}, this, changeQuickRedirect, false, 30969, new Class[]{SNAddress.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mmBundle.putParcelable(KEY_SNADDRESS, address);
            return this;
        }

        public Builder setReceiver(SNReceiver receiver) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{receiver}, this, changeQuickRedirect, false, 30970, new Class[]{SNReceiver.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mmBundle.putParcelable(KEY_SNRECEIVER, receiver);
            return this;
        }

        public Builder setStoreSupportCShop(boolean storeSupportCShop) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(storeSupportCShop ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 30971, new Class[]{Boolean.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mmBundle.putBoolean(KEY_SUPPORT_CSHOP, storeSupportCShop);
            return this;
        }

        public Builder setDisplayTitle(String displayTitle) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{displayTitle}, this, changeQuickRedirect, false, 30972, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            mmBundle.putString(KEY_DISPLAY_TITLE, displayTitle);
            return this;
        }

        /**
         * Listeners are kept as fields rather than bundle entries and are set directly on the
         * dialog in create.
         */
        public Builder setOnAddressSelectedListener(OnAddressSelectedListener listener) {
            mmOnAddressSelectedListener = listener;
            return this;
        }

        public Builder setOnAreaSelectedListener(OnAreaSelectedListener listener) {
            mmOnAreaSelectedListener = listener;
            return this;
        }

        public Builder setShowLocationAddress(boolean show) {
            showLocationAddress = show;
            return this;
        }

        public SelectAddressDialog create() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30973, new Class[0], SelectAddressDialog.class);
            if (result.isSupported) {
                return (SelectAddressDialog) result.result;
            }
            SelectAddressDialog dialogFragment = new SelectAddressDialog();
            dialogFragment.setArguments(mmBundle);
            dialogFragment.setOnAddressSelectedListener(mmOnAddressSelectedListener);
            dialogFragment.setOnAreaSelectedListener(mmOnAreaSelectedListener);
            dialogFragment.setShowLocationAddress(showLocationAddress);
            return dialogFragment;
        }

        public void show(FragmentManager fragmentManager) {
            if (PatchProxy.proxy(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 30974, new Class[]{FragmentManager.class}, Void.TYPE).isSupported) {
                return;
            }
            // With a null manager the error is logged and nothing is shown.
            if (fragmentManager == null) {
                SuningLog.e(NAME, "show error : fragment manager is null.");
                return;
            }
            // Called before create on every show, including shows that build a fresh dialog each
            // time.
            LocationUtil.exposeAddress();
            SelectAddressDialog dialogFragment = create();
            SuningLog.d(NAME, "show.");
            // NAME is the tag, so every instance shown this way uses the same fragment tag.
            dialogFragment.showAllowingStateLoss(fragmentManager, dialogFragment.getName());
        }
    }
}
