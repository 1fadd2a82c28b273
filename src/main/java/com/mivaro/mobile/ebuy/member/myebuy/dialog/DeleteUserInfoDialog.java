/*
 * Bottom sheet that lists regions and, once a region is picked, sends a delete request for the
 * given address id together with that region. The adapter reports selections through
 * onRegionSelected, which joins the region parts into one dash-separated string and enables the
 * confirm button only when that string is not empty. Confirm records a click statistic and starts
 * DeleteMemberInfoTask. Its result shows a success or failure toast and closes the dialog either
 * way. The close icon and the parent view close the dialog without sending a request.
 */
package com.mivaro.mobile.ebuy.member.myebuy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.userinfo.adapter.RegionAdapter;
import com.mivaro.mobile.ebuy.member.myebuy.userinfo.listener.OnRegionSelectListener;
import com.mivaro.mobile.ebuy.member.myebuy.account.task.DeleteMemberInfoTask;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

import java.util.ArrayList;

/**
  * 删除相关对话框 
  *  */
public class DeleteUserInfoDialog extends Dialog implements View.OnClickListener, OnRegionSelectListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Kept for inflating the layout, building the list adapter and showing the result toasts.
     */
    private Context context;
    private RegionAdapter regionAdapter;
    private String addressId;
    /**
     * The dash-joined region from the list; null or empty means nothing is chosen yet and blocks
     * the request.
     */
    private String selectedRegion;
    private Button confirmButton;

    public DeleteUserInfoDialog(Context context, String addressId) {
        super(context, R.style.dialog_float_up);
        this.context = context;
        this.addressId = addressId;
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8870, new Class[]{View.class},
                        Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // Tapping the parent view or the close icon closes the dialog without any request.
        if (id == R.id.rl_dialog_parent || id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.button_sure) {
            // A second check beside the disabled button: with no region selected, no request is
            // sent.
            if (TextUtils.isEmpty(selectedRegion)) {
                return;
            }
            // The click statistic is recorded only when a request is about to be sent.
            StatisticsUtil.recordClick("139", "7", "13907009");
            deleteAddress();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 8869,
                        new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(R.layout.myebuy_delete_userinfo_dialog, null);
        setContentView(view);
        initViews(view);
        if (null != getWindow() && null != getWindow().getAttributes()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Anchors the sheet to the bottom of the screen, with its height wrapping the content.
            lp.gravity = Gravity.BOTTOM;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        setCanceledOnTouchOutside(true);
    }

    private void initViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 8867, new Class[]{View.class},
                        Void.TYPE).isSupported) {
            return;
        }
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        view.findViewById(R.id.rl_dialog_parent).setOnClickListener(this);
        confirmButton = (Button) view.findViewById(R.id.button_sure);
        confirmButton.setOnClickListener(this);
        // Stays disabled until onRegionSelected produces a non-empty region.
        confirmButton.setEnabled(false);
        RecyclerView rvRegion = (RecyclerView) view.findViewById(R.id.info_recycle);
        rvRegion.setLayoutManager(new LinearLayoutManager(context));
        regionAdapter = new RegionAdapter(context);
        regionAdapter.setOnRegionSelectListener(this);
        rvRegion.setAdapter(regionAdapter);
        // The exposure statistic is recorded each time onCreate builds the views.
        StatisticsUtil.recordExposure("139", "7", "13907009");
    }

    private void deleteAddress() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8868, new Class[0], Void.TYPE)
                        .isSupported) {
            return;
        }
        // The request carries the constructor's address id and the joined region string.
        SuningJsonTask task = new DeleteMemberInfoTask(addressId, selectedRegion);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {
            @Override
            public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
                if (PatchProxy.proxy(new Object[]{task, result}, this, changeQuickRedirect, false, 8872,
                                new Class[]{SuningNetTask.class, SuningNetResult.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both outcomes end in dismiss; only the toast text differs between success and
                // failure.
                if (result.isSuccess()) {
                    SuningToaster.showMessage(context, R.string.myebuy_delete_address_success);
                } else {
                    SuningToaster.showMessage(context, R.string.myebuy_delete_address_fail);
                }
                dismiss();
            }
        });
        task.execute();
    }

    @Override
    public void onRegionSelected(ArrayList<String> regionlist) {
        if (PatchProxy.proxy(new Object[]{regionlist}, this, changeQuickRedirect, false, 8871,
                        new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        // Joins the parts with "-" and no trailing dash, so [A, B, C] gives "A-B-C". An empty list
        // leaves "", which disables confirm.
        selectedRegion = "";
        int size = regionlist.size();
        for (int i = 0; i < size; i++) {
            if (i == size - 1) {
                selectedRegion = selectedRegion + regionlist.get(i);
            } else {
                selectedRegion = selectedRegion + regionlist.get(i) + "-";
            }
        }
        if (TextUtils.isEmpty(selectedRegion)) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }
}
