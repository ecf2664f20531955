/*
 * Receives requestPermissions results: allowed, denied-yet-granted list, or denied.
 */
package unnamed;

import java.util.List;

public interface PermissionCallback {

    void onPermissionsGranted(List<String> deniedPermissions);

    void onPermissionsAllowed(String... grantedPermissions);

    void onPermissionsDenied();
}
