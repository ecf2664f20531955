// Stand-in for com.gun0912.tedpermission.TedPermission (TedPermission 2.x, not served on Maven
// Central): checks runtime permissions and asks the user for the missing ones. The real library asks
// from an activity of its own; this one asks from a headless fragment added to the calling
// FragmentActivity, so no manifest entry is needed. The answer comes back through that activity's
// onRequestPermissionsResult: onPermissionGranted when every permission is then held, otherwise
// onPermissionDenied with those still missing. From any other context it cannot ask, and reports
// the missing permissions as denied.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class TedPermission {

    private TedPermission() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static boolean isGranted(Context context, String... permissions) {
        return getDeniedPermissions(context, permissions).isEmpty();
    }

    static List<String> getDeniedPermissions(Context context, String... permissions) {
        List<String> denied = new ArrayList<String>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public static class Builder {
        private final Context context;
        private PermissionListener listener;
        private String[] permissions = new String[0];

        Builder(Context context) {
            this.context = context;
        }

        public Builder setPermissionListener(PermissionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public void check() {
            if (listener == null) {
                throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
            }
            if (permissions == null || permissions.length == 0) {
                throw new IllegalArgumentException("You must setPermissions() on TedPermission");
            }
            List<String> denied = getDeniedPermissions(context, permissions);
            if (denied.isEmpty()) {
                listener.onPermissionGranted();
            } else if (context instanceof FragmentActivity) {
                RequestFragment fragment = new RequestFragment();
                fragment.listener = listener;
                fragment.permissions = permissions;
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                        .add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
            } else {
                listener.onPermissionDenied(denied);
            }
        }
    }

    /** Asks once when created, answers the listener and removes itself. */
    public static class RequestFragment extends Fragment {
        static final String TAG = "TedPermission";
        static final int REQUEST_CODE = 10;

        PermissionListener listener;
        String[] permissions;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                // Re-created after a process restart without its listener: nobody waits for it.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] asked, int[] grantResults) {
            if (requestCode != REQUEST_CODE || listener == null) {
                return;
            }
            List<String> denied = getDeniedPermissions(getActivity(), permissions);
            PermissionListener l = listener;
            listener = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (denied.isEmpty()) {
                l.onPermissionGranted();
            } else {
                l.onPermissionDenied(denied);
            }
        }
    }
}
