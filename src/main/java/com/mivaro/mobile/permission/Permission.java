/*
 * Turns permission strings into the names the explanation dialogs show. Each known permission maps
 * to a string resource of its group, and the list form joins the distinct group names with commas;
 * the varargs form only wraps its arguments into a list.
 */
package com.mivaro.mobile.permission;

import android.Manifest;
import android.content.Context;

import com.mivaro.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The names of permissions as the explanation dialogs show them.
 */
public class Permission {

    private Permission() {
    }

    public static String transformDialogTip(Context context, String... permissions) {
        return transformDialogTip(context, Arrays.asList(permissions));
    }

    /**
     * The distinct names of the permissions' groups joined by commas, for example "camera,
     * location"; a permission of no known group is left out.
     */
    public static String transformDialogTip(Context context, List<String> permissions) {
        List<String> names = new ArrayList<String>();
        for (String permission : permissions) {
            // A zero resource id marks a permission of no known group, so it is skipped.
            int resId = nameOf(permission);
            if (resId != 0) {
                String name = context.getString(resId);
                // Two permissions of one group, such as fine and coarse location, give the same
                // name, which is kept once.
                if (!names.contains(name)) {
                    names.add(name);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String name : names) {
            if (sb.length() > 0) {
                // A comma goes before every name but the first, so an empty or wholly unknown list
                // gives an empty string.
                sb.append(",");
            }
            sb.append(name);
        }
        return sb.toString();
    }

    private static int nameOf(String permission) {
        // A null entry counts as unknown here, because a switch on a null String would throw.
        if (permission == null) {
            return 0;
        }
        switch (permission) {
            case Manifest.permission.CAMERA:
                return R.string.permission_name_camera;
            case Manifest.permission.ACCESS_FINE_LOCATION:
            case Manifest.permission.ACCESS_COARSE_LOCATION:
                return R.string.permission_name_location;
            case Manifest.permission.READ_EXTERNAL_STORAGE:
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                return R.string.permission_name_storage;
            case Manifest.permission.READ_PHONE_STATE:
            case Manifest.permission.CALL_PHONE:
                return R.string.permission_name_phone;
            case Manifest.permission.RECORD_AUDIO:
                return R.string.permission_name_microphone;
            case Manifest.permission.READ_CONTACTS:
                return R.string.permission_name_contacts;
            default:
                return 0;
        }
    }
}
