package com.mivaro.mobile.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions: SNPermission.with(context).runtime().permission(...)
 * .onGranted(...).onDenied(...).start(). Permissions already held are granted at once; the
 * others are asked from the user through the activity (a context that is no activity cannot
 * ask, so they are denied).
 */
public class SNPermission {

    private final Context mContext;

    private SNPermission(Context context) {
        mContext = context;
    }

    public static SNPermission with(Context context) {
        return new SNPermission(context);
    }

    public Request runtime() {
        return new Request(mContext);
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every permission of every group is held.
     */
    public static boolean hasPermissions(Context context, String[]... permissionGroups) {
        for (String[] group : permissionGroups) {
            if (!hasPermissions(context, group)) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when one of the permissions was denied with "don't ask again": the system shows no
     * rationale for a permission that is still not granted.
     */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        for (String permission : deniedPermissions) {
            if (!hasPermissions(context, permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * One request for runtime permissions.
     */
    public static class Request {
        private final Context mContext;
        private String[] mPermissions = new String[0];
        private Action<List<String>> mGranted;
        private Action<List<String>> mDenied;

        Request(Context context) {
            mContext = context;
        }

        /**
         * The app's page in the system settings, where the user can grant what was denied for
         * good.
         */
        public Setting setting() {
            return new Setting(mContext);
        }

        public Request permission(String... permissions) {
            mPermissions = permissions == null ? new String[0] : permissions;
            return this;
        }

        public Request onGranted(Action<List<String>> granted) {
            mGranted = granted;
            return this;
        }

        public Request onDenied(Action<List<String>> denied) {
            mDenied = denied;
            return this;
        }

        public void start() {
            List<String> missing = new ArrayList<String>();
            for (String permission : mPermissions) {
                if (!hasPermissions(mContext, permission)) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                dispatch(Arrays.asList(mPermissions), new ArrayList<String>());
                return;
            }
            if (!(mContext instanceof Activity)) {
                List<String> granted = new ArrayList<String>(Arrays.asList(mPermissions));
                granted.removeAll(missing);
                dispatch(granted, missing);
                return;
            }
            FragmentManager manager = ((Activity) mContext).getFragmentManager();
            RequestFragment fragment = new RequestFragment();
            fragment.mRequest = this;
            manager.beginTransaction().add(fragment, RequestFragment.class.getName()).commitAllowingStateLoss();
        }

        void dispatch(List<String> granted, List<String> denied) {
            if (denied.isEmpty()) {
                if (mGranted != null) {
                    mGranted.onAction(granted);
                }
            } else if (mDenied != null) {
                mDenied.onAction(denied);
            }
        }
    }

    /**
     * Opens the app's page in the system settings.
     */
    public static class Setting {
        private final Context mContext;

        Setting(Context context) {
            mContext = context;
        }

        /**
         * From an activity the page is started for a result with the request code.
         */
        public void start(int requestCode) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", mContext.getPackageName(), null));
            if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * A fragment without a view that asks the system and receives the user's answer.
     */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x5350;
        Request mRequest;

        @Override
        public void onStart() {
            super.onStart();
            if (mRequest != null) {
                requestPermissions(mRequest.mPermissions, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || mRequest == null) {
                return;
            }
            List<String> granted = new ArrayList<String>();
            List<String> denied = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(permissions[i]);
                } else {
                    denied.add(permissions[i]);
                }
            }
            Request request = mRequest;
            mRequest = null;
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            request.dispatch(granted, denied);
        }
    }
}
