/*
 * Shows a bottom-anchored dialog for picking a city, district or town address and reports the
 * chosen SNAddress to a listener supplied by the caller. Builder writes the area type, preselected
 * address, title and flags into an arguments Bundle, and sets the listeners and the location flag
 * directly on each new dialog before it is shown. When the view is created, the dialog builds a
 * SelectAreaFragment from those arguments, embeds its view by hand and registers itself as that
 * fragment's listener. A pick in the list and a pick in the optional current-location row both end
 * the same way: notify the listener, then dismiss. Destroying the view fires the dismiss listener.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.app.Dialog;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.R;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.service.ebuy.service.location.model.SNAddress;
import com.mivaro.service.ebuy.service.location.util.LocationUtil;

/**
 * 弹出选择区域的窗口
 */
public class SelectAreaDialog extends AreaDialogFragment implements SelectAreaFragment.OnAreaSelectedListener {

    /**
     * Used as the log tag and, through getName, as the fragment tag that Builder.show passes to
     * showAllowingStateLoss.
     */
    private static final String NAME = "SelectAreaDialog";

    /**
     * Robust redirect holder. When it supports a method, PatchProxy.accessDispatch runs in place
     * of that method's body, which is what the guard at the top of each method below checks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView tvTitle;
    private SelectAreaFragment mSelectAreaFragment;
    private OnAreaSelectedListener mAreaSelectedListener;
    private OnDismissListener mOnDismissListener;
    private LocationAddressLayout mLayoutLocation;
    /**
     * Matters only for TYPE_TOWN: a town-level dialog shows the current-location row only when
     * this is true, and other levels ignore it.
     */
    private boolean mShowLocationAddress = false;

    /**
     * Argument keys that Builder writes into the Bundle. That Bundle becomes this dialog's
     * arguments and is handed as is to SelectAreaFragment.init.
     */
    public static final String KEY_AREA_TYPE = "area_type";
    public static final String KEY_DISPLAY_TITLE = "display_title";
    public static final String KEY_SNADDRESS = "sn_address";
    public static final String KEY_SUPPORT_CSHOP = "support_cshop";
    public static final String KEY_SELECT_FROM_START = "select_from_start";

    /**
     * Values stored under KEY_AREA_TYPE; when no value is present, showLocationAddress treats the
     * dialog as TYPE_CITY.
     */
    public static final int TYPE_CITY = 1; // 市级
    public static final int TYPE_DISTRICT = 2; //区级
    public static final int TYPE_TOWN = 3; // 镇级

    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Becomes the dialog's arguments in create(); the two listeners and showLocationAddress
         * stay outside it and reach the dialog through setters.
         */
        private Bundle mmBundle;
        private OnAreaSelectedListener mmOnAreaSelectedListener;
        private OnDismissListener mmOnDismissListener;
        private boolean showLocationAddress = false;

        public Builder() {
            mmBundle = new Bundle();
        }

        /**
         * 市/区/镇
         *
         * @param type
         * @return
         */
        public Builder setAreaType(int type) {
            if (PatchProxy.isSupport(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 30994,
                    new Class[]{Integer.TYPE}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 30994,
                        new Class[]{Integer.TYPE}, Builder.class);
            }
            // Stored as given; nothing here checks that the value is one of the TYPE_ constants.
            mmBundle.putInt(KEY_AREA_TYPE, type);
            return this;
        }

        /**
         * 选择默认显示为第一个位置
         *
         * @param selectFromStart true : 选择默认显示为第一个位置
         *                        false：显示
         * @return
         */
        public Builder setSelectFromStart(boolean selectFromStart) {
            if (PatchProxy.isSupport(new Object[]{new Byte(selectFromStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30995,
                    new Class[]{Boolean.TYPE}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Byte(selectFromStart ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30995,
                        new Class[]{Boolean.TYPE}, Builder.class);
            }
            // Only stored here; the embedded SelectAreaFragment receives it through the arguments
            // Bundle.
            mmBundle.putBoolean(KEY_SELECT_FROM_START, selectFromStart);
            return this;
        }

        /**
         * 设置默认选中的地址
         *
         * @param snAddress
         * @return
         */
        public Builder setAddress(SNAddress snAddress) {
            if (PatchProxy.isSupport(new Object[]{snAddress}, this, changeQuickRedirect, false, 30996,
                    new Class[]{SNAddress.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{snAddress}, this, changeQuickRedirect, false, 30996,
                        new Class[]{SNAddress.class}, Builder.class);
            }
            // A null address is stored as a null entry under KEY_SNADDRESS.
            mmBundle.putParcelable(KEY_SNADDRESS, snAddress);
            return this;
        }

        /**
         * 设置是否只支持彩小店
         *
         * @param supportCShop
         * @return
         */
        public Builder setStoreSupportCShop(boolean supportCShop) {
            if (PatchProxy.isSupport(new Object[]{new Byte(supportCShop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30997,
                    new Class[]{Boolean.TYPE}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{new Byte(supportCShop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 30997,
                        new Class[]{Boolean.TYPE}, Builder.class);
            }
            mmBundle.putBoolean(KEY_SUPPORT_CSHOP, supportCShop);
            return this;
        }

        public Builder setDisplayTitle(String displayTitle) {
            if (PatchProxy.isSupport(new Object[]{displayTitle}, this, changeQuickRedirect, false, 30998,
                    new Class[]{String.class}, Builder.class)) {
                return (Builder) PatchProxy.accessDispatch(new Object[]{displayTitle}, this, changeQuickRedirect, false, 30998,
                        new Class[]{String.class}, Builder.class);
            }
            // initTitle uses this text only when it is non-empty; null or "" keeps the default
            // title resource.
            mmBundle.putString(KEY_DISPLAY_TITLE, displayTitle);
            return this;
        }

        public Builder setOnAreaSelectedListener(OnAreaSelectedListener listener) {
            mmOnAreaSelectedListener = listener;
            return this;
        }

        public Builder setShowLocationAddress(boolean showLocationAddress) {
            this.showLocationAddress = showLocationAddress;
            return this;
        }

        public Builder setOnDismissListener(OnDismissListener listener) {
            mmOnDismissListener = listener;
            return this;
        }

        public SelectAreaDialog create() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30999,
                    new Class[0], SelectAreaDialog.class)) {
                return (SelectAreaDialog) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30999,
                        new Class[0], SelectAreaDialog.class);
            }
            // Arguments, listeners and the location flag are all set before the dialog is
            // returned, since onCreateView reads both the arguments and mShowLocationAddress.
            SelectAreaDialog dialog = new SelectAreaDialog();
            dialog.setArguments(mmBundle);
            dialog.setOnAreaSelectedListener(mmOnAreaSelectedListener);
            dialog.setOnDismissListener(mmOnDismissListener);
            dialog.setShowLocationAddress(showLocationAddress);
            return dialog;
        }

        public void show(FragmentManager fragmentManager) {
            if (PatchProxy.isSupport(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 31000,
                    new Class[]{FragmentManager.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{fragmentManager}, this, changeQuickRedirect, false, 31000,
                        new Class[]{FragmentManager.class}, Void.TYPE);
                return;
            }
            // Without a FragmentManager nothing is created or shown, and the error is only logged.
            if (fragmentManager == null) {
                SuningLog.e(NAME, "show error : fragment manager is null.");
                return;
            }

            // Runs only on this show path, before the dialog is created; calling create() alone
            // skips it.
            LocationUtil.exposeAddress();

            SelectAreaDialog dialog = create();
            SuningLog.d(NAME, "show.");
            // Each call shows a new dialog whose tag is dialog.getName(), which is NAME.
            dialog.showAllowingStateLoss(fragmentManager, dialog.getName());
        }
    }

    /**
     * Default constructor
     */
    public SelectAreaDialog() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 30985,
                new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 30985,
                    new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View view = inflater.inflate(R.layout.cpt_dialog_select_area, container, false);
        tvTitle = (TextView) view.findViewById(R.id.tv_dialog_sa_title);
        mLayoutLocation = (LocationAddressLayout) view.findViewById(R.id.layout_location_area);
        // The child fragment is not added through a fragment transaction. This method creates it,
        // gives it the activity and this dialog's arguments, calls its onCreateView directly and
        // places the returned view in fl_select_area, so this dialog drives its lifecycle (see
        // onStart).
        mSelectAreaFragment = new SelectAreaFragment();
        mSelectAreaFragment.init(getActivity(), getArguments());
        // With this dialog as the child's listener, a pick in the list reaches onAreaSelected
        // below.
        mSelectAreaFragment.setOnAreaSelectedListener(this);
        View childView = mSelectAreaFragment.onCreateView(inflater, container, savedInstanceState);
        FrameLayout flSelectArea = (FrameLayout) view.findViewById(R.id.fl_select_area);
        flSelectArea.addView(childView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        // The close icon dismisses without calling the area listener; the dismiss listener still
        // fires from onDestroyView.
        view.findViewById(R.id.iv_dialog_sa_close).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 30992,
                        new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 30992,
                            new Class[]{View.class}, Void.TYPE);
                    return;
                }
                SelectAreaDialog.this.dismissAllowingStateLoss();
            }
        });
        // Both steps use the views found above, so they run after inflation.
        initTitle();
        showLocationAddress();
        return view;
    }

    private void showLocationAddress() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30986, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30986, new Class[0], Void.TYPE);
        } else if (mLayoutLocation != null) {
            Bundle bundle = getArguments();
            // Falls back to TYPE_CITY when the arguments are missing or lack the key.
            int areaType = bundle != null ? bundle.getInt(KEY_AREA_TYPE,
                    TYPE_CITY) : TYPE_CITY;
            // The row is hidden when LocationUtil.isShowLocation returns false, or for a
            // town-level dialog unless Builder enabled it. For example, areaType 3 with the flag
            // false gives GONE, while areaType 2 shows the row whenever isShowLocation is true.
            if (!LocationUtil.isShowLocation(getActivity())
                    || (areaType == TYPE_TOWN && !mShowLocationAddress)) {
                mLayoutLocation.setVisibility(View.GONE);
            } else {
                mLayoutLocation.setVisibility(View.VISIBLE);
                mLayoutLocation.showLocationAddress(new LocationAddressLayout.OnLocationSelectedListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onLocationSelected(SNAddress address) {
                        if (PatchProxy.isSupport(new Object[]{address}, this, changeQuickRedirect, false, 30993,
                                new Class[]{SNAddress.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{address}, this, changeQuickRedirect, false, 30993,
                                    new Class[]{SNAddress.class}, Void.TYPE);
                            return;
                        }

                        // A location pick ends like a list pick: the listener is notified if one
                        // is set, then the dialog is dismissed.
                        if (SelectAreaDialog.this.mAreaSelectedListener != null) {
                            SelectAreaDialog.this.mAreaSelectedListener.onAreaSelected(address);
                        }
                        SelectAreaDialog.this.dismissAllowingStateLoss();
                    }
                });

            }
        }
    }

    private void initTitle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30987, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30987, new Class[0], Void.TYPE);
            return;
        }
        // Relies on non-null arguments, which create() always sets.
        Bundle bundle = getArguments();
        // The default title is set first, so an empty or missing display title still leaves a
        // label.
        int titleResId = R.string.cpt_chooseArea;
        tvTitle.setText(titleResId);
        String displayTitle = bundle.getString(KEY_DISPLAY_TITLE, "");
        if (!TextUtils.isEmpty(displayTitle)) {
            tvTitle.setText(displayTitle);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30988,
                new Class[]{Bundle.class}, Dialog.class)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 30988,
                    new Class[]{Bundle.class}, Dialog.class);
        }
        // setStyle must come before super.onCreateDialog, which builds the Dialog using the theme
        // set here; calling it later would not affect this dialog.
        int floatUpStyle = R.style.cpt_dialog_float_up;
        // 设置无边框样式
        setStyle(STYLE_NO_FRAME, floatUpStyle);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30989, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30989, new Class[0], Void.TYPE);
            return;
        }
        // super.onStart is called first, and the window settings below follow it.
        super.onStart();
        // 根据点击最外层是否可以关闭
        boolean closeOnTouchOutSide = true;
        // A touch outside the dialog cancels it.
        getDialog().setCanceledOnTouchOutside(closeOnTouchOutSide);
        Window dialogWindow = getDialog().getWindow();
        DisplayMetrics dd = getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        // The window spans the full screen width and 3/4 of the height. Multiplying before
        // dividing means integer division truncates only once: with heightPixels 1920, 3 * 1920 /
        // 4 = 1440; with 1919 it is 5757 / 4 = 1439.
        int heightRatio = 3;
        int heightNumerator = 4;
        dialogWindow.getAttributes().width = dd.widthPixels;
        dialogWindow.getAttributes().height = heightRatio * dd.heightPixels / heightNumerator;
        // Anchors the window to the bottom edge of the screen.
        int gravity = Gravity.BOTTOM;
        dialogWindow.setGravity(gravity);
        // The embedded fragment is never added to a FragmentManager here, so its onStart is
        // forwarded by hand.
        mSelectAreaFragment.onStart();
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        // Also called by Builder.create. Null is allowed, in which case a pick only dismisses the
        // dialog.
        mAreaSelectedListener = listener;
    }

    private void setShowLocationAddress(boolean showLocationAddress) {
        // Private, so only Builder sets it, and it must be set before onCreateView reads it.
        this.mShowLocationAddress = showLocationAddress;
    }

    @Override
    public void onAreaSelected(SNAddress snAddress) {
        if (PatchProxy.isSupport(new Object[]{snAddress}, this, changeQuickRedirect, false, 30990, new Class[]{SNAddress.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{snAddress}, this, changeQuickRedirect, false, 30990, new Class[]{SNAddress.class}, Void.TYPE);
            return;
        }
        // Called by the embedded SelectAreaFragment; the listener is notified before the dismiss
        // is requested.
        if (mAreaSelectedListener != null) {
            mAreaSelectedListener.onAreaSelected(snAddress);
        }
        // The state-loss variant avoids an exception if the host has already saved its state when
        // the pick arrives.
        dismissAllowingStateLoss();
    }

    @Override // android.app.Fragment
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 30991, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 30991, new Class[0], Void.TYPE);
            return;
        }
        // Fires on every view destruction, whatever closed the dialog: close icon, outside touch,
        // area pick or location pick.
        super.onDestroyView();
        if (mOnDismissListener != null) {
            mOnDismissListener.onDialogDismiss();
        }
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }

    @Override
    public String getName() {
        // The same value Builder.show uses as the fragment tag.
        return NAME;
    }

    /**
     * 选择地址结束的回调，通过SNAddress返回选择地址参数
     */
    public interface OnAreaSelectedListener {

        void onAreaSelected(SNAddress snAddress);
    }

    /**
     * 窗口消失的回调
     */
    public interface OnDismissListener {

        void onDialogDismiss();
    }
}
