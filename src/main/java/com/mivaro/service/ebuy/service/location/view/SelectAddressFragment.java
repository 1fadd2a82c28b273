/*
 * Lists receivers from the application's UserService, leaving out entries flagged illegal or
 * self-pick, and reports a tapped entry to its OnAddressSelectedListener. When no receiver is
 * usable, the query fails, or the user taps the select-other button, it asks its
 * SelectOtherAddressListener to switch to area selection; the boolean passed says whether the
 * switch came from an empty result. The host must call init before onCreateView, because the view
 * and the data loading use the activity and user service that init stores.
 */
package com.mivaro.service.ebuy.service.location.view;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.R;
import com.mivaro.service.ebuy.SNApplication;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;
import com.mivaro.service.ebuy.service.user.UserService;
import com.mivaro.service.ebuy.service.user.model.SNReceiver;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressFragment extends Fragment implements AdapterView.OnItemClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the same string as the dialog's receiver key, so a receiver the dialog's Builder
     * stored is found here.
     */
    public static final String KEY_SNRECEIVER = "sn_receiver";

    private Activity mActivity;

    private UserService userService;

    private AddressAdapter mAdapter;

    private OnAddressSelectedListener mAddressSelectedListener;

    private SelectOtherAddressListener mSelectOtherListener;

    /**
     * The receiver preselected through the arguments; it is passed to the adapter together with
     * each loaded list.
     */
    private SNReceiver mSelectReceiver;

    private View mView;

    public void init(Activity activity, Bundle args) {
        if (PatchProxy.proxy(new Object[]{activity, args}, this, changeQuickRedirect, false, 30975, new Class[]{Activity.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fails at once when there is no activity or the application is not an SNApplication,
        // since the user service can only be obtained from that application.
        if (activity == null) {
            throw new IllegalStateException("activity can not be null.");
        }
        mActivity = activity;
        Application application = mActivity.getApplication();
        if (application == null || !(application instanceof SNApplication)) {
            throw new IllegalStateException("the application should implements SNApplication.");
        }
        userService = ((SNApplication) application).getUserService();
        // Stores the host's bundle so that getArguments in initData returns it even though this
        // fragment is never attached.
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 30976, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        mView = inflater.inflate(R.layout.cpt_fragment_select_address, container, false);
        mView.findViewById(R.id.btn_dsa_select_other).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 30981, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // False means the user asked for it, so the dialog shows the back button and
                // slides to the area page.
                seletOtherAddress(false);
            }
        });
        mAdapter = new AddressAdapter(mActivity);
        ListView lv = (ListView) mView.findViewById(R.id.lv_dialog_select_address);
        lv.setOnItemClickListener(this);
        // The empty view is shown while the adapter has no items, such as before the query returns
        // or after it fails.
        lv.setEmptyView(mView.findViewById(R.id.view_dsa_empty));
        lv.setAdapter(mAdapter);
        // Runs last so that mView and mAdapter exist before any query callback uses them.
        initData();
        return mView;
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30977, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Bundle args = getArguments();
        if (args != null) {
            mSelectReceiver = args.getParcelable(KEY_SNRECEIVER);
        }
        userService.queryReceiverList2(false, new UserService.QueryReceiverListCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onQuerySuccess(List<SNReceiver> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 30982, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The callback can arrive after the host is gone; in that case the result is
                // dropped.
                if (hasDetached()) {
                    return;
                }
                if (list != null && !list.isEmpty()) {
                    List<SNReceiver> rList = new ArrayList<>();
                    for (SNReceiver r : list) {
                        // Example: from three receivers where one is self-pick and one is illegal,
                        // only one is listed. If all of them are removed, the switch to the area
                        // page happens with isEmpty true.
                        if (r.isIllegal() || r.isSelfPick()) {
                            continue;
                        }
                        rList.add(r);
                    }
                    if (rList.isEmpty()) {
                        seletOtherAddress(true);
                    } else {
                        mAdapter.notify(rList, mSelectReceiver);
                    }
                } else {
                    seletOtherAddress(true);
                }
            }

            @Override
            public void onQueryFail(int errorCode, String errorMsg) {
                if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 30983, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                    return;
                }
                seletOtherAddress(true);
            }
        });
    }

    private void seletOtherAddress(final boolean isEmpty) {
        if (PatchProxy.proxy(new Object[]{new Byte(isEmpty ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 30978, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The click event is recorded on every call, including the automatic switches for an empty
        // or failed query.
        StatisticsTools.setClickEvent("14000510");
        if (mSelectOtherListener != null) {
            // Posted to mView, so the switch runs later on the UI thread and not inside
            // onCreateView or the query callback. With no listener set, nothing switches.
            mView.post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30984, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    mSelectOtherListener.selectOtherAddress(isEmpty);
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 30979, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (mAddressSelectedListener != null) {
            // The list has no header, so the clicked position is used directly as the adapter
            // index.
            SNReceiver receiver = mAdapter.getItem(position);
            mAddressSelectedListener.onAddressSelected(receiver);
        }
    }

    public interface OnAddressSelectedListener {

        void onAddressSelected(SNReceiver receiver);
    }

    public interface SelectOtherAddressListener {

        void selectOtherAddress(boolean isEmpty);
    }

    public void setSeletOtherAddressListener(SelectOtherAddressListener listener) {
        mSelectOtherListener = listener;
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener addressSelectedListener) {
        mAddressSelectedListener = addressSelectedListener;
    }

    private boolean hasDetached() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30980, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True when the fragment is detached or when init never stored an activity.
        return isDetached() || mActivity == null;
    }
}
