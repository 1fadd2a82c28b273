/*
 * Asks for the read-contacts permission and opens the system contact picker only if it is granted.
 * checkContactPermission is the entry point, and startContactPicker runs only from its permission
 * callback. The picked contact comes back to the host activity's onActivityResult under request
 * code 1010.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.edit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;

import com.mivaro.mobile.permission.PermissionResultModel;
import com.mivaro.mobile.permission.SNPermissionCallBack;
import com.mivaro.mobile.permission.SNPermissionHelper;

import java.util.List;

public class ContactPicker {

    private Activity activity;

    public ContactPicker(Activity activity) {
        this.activity = activity;
    }

    /**
     * If no app can handle the pick intent, the exception is caught and nothing opens.
     */
    private void startContactPicker() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
            activity.startActivityForResult(intent,
                    1010);
        } catch (ActivityNotFoundException e) {
        }
    }

    public void  checkContactPermission() {
        SNPermissionHelper permissionHelper = new SNPermissionHelper(activity);
        try {
            permissionHelper.startCheckPermission(new String[]{android.Manifest.permission.READ_CONTACTS}, 10, 1023, new SNPermissionCallBack() {
                @Override
                public void onPermissionResult(List<PermissionResultModel> list) {
                    // A null or empty result, or any entry not granted, ends the flow without
                    // opening the picker.
                    if(list == null || list.isEmpty()){
                        return;
                    }
                    for(PermissionResultModel model : list){
                        if(!model.isGrant()){
                            return;
                        }
                    }
                    //允许读取联系人权限则去选择联系人
                    startContactPicker();
                }

                @Override
                public void onDialogAgreeResult(boolean bool) {

                }
            });
        }catch (Exception e){
        }
    }
}
