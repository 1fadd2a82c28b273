/*
 * Sends clipboard text to an address-resolving request and copies the parsed name, phone, detail
 * and area into the shared AddressEditModel. checkClipboard is the automatic path (mode 1): it
 * skips edits and clipboards already handled, and on success shows a confirm dialog whose add
 * button applies the result. resolveClipboard is the explicit path (mode 2), which applies the
 * result at once and shows a success or failure toast. After applying, the form is told through
 * AddressFormCallback, and clearClipboard empties the system clipboard only if a mode 1 result was
 * applied.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.edit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.components.toast.SuningToaster;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.modle.AddressAutoResolveInfo;
import com.mivaro.mobile.ebuy.member.myebuy.address.callback.AddressFormCallback;
import com.mivaro.mobile.ebuy.member.myebuy.address.dialog.ClipboardAddressDialog;
import com.mivaro.mobile.ebuy.member.myebuy.helper.ClipboardHelper;
import com.mivaro.mobile.ebuy.member.myebuy.address.request.AutoResolveAddressRequest;
import com.mivaro.mobile.ebuy.member.myebuy.util.StatisticsUtil;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;

public class AddressClipboardHelper {
    private SuningBaseActivity activity;
    private AddressEditModel model;
    public AddressFormCallback callback;
    private ClipboardAddressDialog dialog;

    public AddressClipboardHelper(SuningBaseActivity activity, AddressEditModel model) {
        this.activity = activity;
        this.model = model;
    }

    public void setCallback(AddressFormCallback callback) {
        this.callback = callback;
    }

    /**
     * Stops when editState is 1 or clipboardHandled is set, and sends no request for empty
     * clipboard text. clipboardHandled is set only once a dialog is shown, so a failed request
     * lets a later call try again.
     */
    public void checkClipboard() {
        //修改状态不管
        if (model.editState == 1) {
            return;
        }
        //处理过了不管
        if (model.clipboardHandled) {
            return;
        }

        String clipboard = ClipboardHelper.getClipboardText(activity);
        if (!TextUtils.isEmpty(clipboard)) {
            requestResolve(clipboard, 1);
        }
    }

    public void resolveClipboard(String clipboard) {
        requestResolve(clipboard, 2);
    }

    /**
     * Mode 1 is the automatic dialog path and mode 2 the explicit fill path; any other value sends
     * the request but ignores its result. When the user is not logged in, custNum stays the empty
     * string.
     */
    private void requestResolve(final String clipboard, final int mode) {
        String custNum = "";
        if (activity.isLogin()) {
            custNum = activity.getUserService().getCustNum();
        }
        SuningJsonTask task = new AutoResolveAddressRequest(clipboard, custNum);
        task.setId(9);
        // The clipboard text rides on the task as its tag, so the mode 1 result can hand it on to
        // the dialog.
        task.setTag(clipboard);
        task.setOnResultListener(new SuningNetTask.OnResultListener() {

            @Override
            public <T> void onResult(SuningNetTask<T> task,
                                     SuningNetResult result) {
                // Drops results that arrive after the activity is gone or finishing, so no dialog
                // or toast is shown for a closed screen.
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (mode == 1) {
                    // Mode 1 shows nothing on failure; only a successful parse opens the dialog.
                    if (result.isSuccess()) {
                        showResolveDialog((AddressAutoResolveInfo) result.getData(), (String) task.getTag());
                    }
                } else if (mode == 2) {
                    if (result.isSuccess()) {
                        applyResolved((AddressAutoResolveInfo) result.getData(), 2);
                        SuningToaster.showImageMessage(activity, R.string.myebuy_act_address_manager_clip_success, activity.getResources().getDrawable(R.drawable.myebuy_address_toast_success));
                    } else {
                        SuningToaster.showImageMessage(activity, R.string.myebuy_act_address_manager_clip_fail, activity.getResources().getDrawable(R.drawable.myebuy_address_toast_fail));
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * The dialog is built on first use and reused; later calls only refresh its info and show it
     * if hidden. Setting clipboardHandled here stops checkClipboard from requesting again.
     */
    private void showResolveDialog(final AddressAutoResolveInfo info, String clipboard) {
        model.clipboardHandled = true;
        if (dialog == null) {
            dialog = new ClipboardAddressDialog(activity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //不了
                    dialog.dismiss();

                    StatisticsUtil.recordClick("139", "4", "13904107");
                }

            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加
                    applyResolved(info, 1);
                    dialog.dismiss();

                    StatisticsUtil.recordClick("139", "4", "13904106");
                }
            });
        }
        dialog.setResolveInfo(info);
        if (!dialog.isShowing()) {
            dialog.show();
        }

        // Both buttons' exposures are recorded on every call, even when the dialog was already
        // showing.
        StatisticsUtil.recordExposure("139", "4", "13904106");
        StatisticsUtil.recordExposure("139", "4", "13904107");
    }

    /**
     * Fields the parse left empty keep their current values, so a result with only a name changes
     * just receiverName. With no parsed phone, a stored phone containing an asterisk is cleared
     * together with hiddenPhone.
     */
    private void applyResolved(AddressAutoResolveInfo info, int mode) {
        if (!TextUtils.isEmpty(info.name)) {
            model.receiverName = info.name;
        }

        if (!TextUtils.isEmpty(info.telephone)) {
            model.hiddenPhone = "";
            model.phone = info.telephone;
        } else {
            String phone = model.phone;
            if (!TextUtils.isEmpty(phone) && phone.contains("*")) {
                model.hiddenPhone = "";
                model.phone = "";
            }
        }

        if (!TextUtils.isEmpty(info.address)) {
            model.addressDetail = info.address;
        }
        // Area codes and names are replaced only as a full set, and the area text is then rebuilt
        // from the new names; an incomplete area leaves the old one intact.
        if (info.hasCompleteAreaInfo()) {
            model.provinceCode = info.provinceCode;
            model.cityCode = info.cityCode;
            model.districtCode = info.areaCode;
            model.townCode = info.townCode;
            model.provinceName = info.provinceName;
            model.cityName = info.cityName;
            model.districtName = info.areaName;
            model.townName = info.townName;
            model.buildAddressText();
        }

        // Submit is turned off before the form hears of the change. Only mode 1 sets
        // clipboardApplied, so clearClipboard acts only after a dialog result was added; with no
        // callback, nothing is flagged or notified.
        if (callback != null) {
            callback.setSubmitEnabled(false);
            if (mode == 1) {
                callback.onAddressResolved();
                model.clipboardApplied = true;
            } else if (mode == 2) {
                callback.onAddressFilled();
            }
        }
    }

    /**
     * Replaces the primary clip with empty plain text; any exception from the clipboard service is
     * caught here, so the caller never sees it.
     */
    public void clearClipboard() {
        ClipboardManager clipboard = null;
        try {
            if (model.clipboardApplied) {
                clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, "");
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clipData);
                    clipboard.setText(null);
                }
            }
        } catch (Exception e) {
        }

    }
}
