/*
 * Supplies the two navigation actions that leave the CameraX screen. One switches to the other
 * camera screen and carries no arguments, so a plain ActionOnlyNavDirections is enough. The other
 * goes to the permissions screen and carries an optional integer that callers may set through the
 * chained setPermissionFor before navigating. The navigation library then reads getActionId and
 * getArguments from the returned object.
 */
package de.priraria.scanner.camera.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import de.priraria.scanner.camera.R;

import java.util.HashMap;

public class CameraXFragmentDirections {
  private CameraXFragmentDirections() {
  }

  @NonNull
  public static NavDirections bscActionSwitchToCameraOne() {
    // Only the action id is given, so the destination receives no arguments from this action.
    return new ActionOnlyNavDirections(R.id.bsc_action_switch_to_camera_one);
  }

  @NonNull
  public static BscActionCameraToPermissions bscActionCameraToPermissions() {
    return new BscActionCameraToPermissions();
  }

  public static class BscActionCameraToPermissions implements NavDirections {
    /**
     * Keyed by "permission_for", the same key the camera-one screen uses for this action, so both
     * routes hand the permissions screen an identically named argument.
     */
    private final HashMap arguments = new HashMap();

    private BscActionCameraToPermissions() {
    }

    @NonNull
    public BscActionCameraToPermissions setPermissionFor(int permissionFor) {
      this.arguments.put("permission_for", permissionFor);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("permission_for")) {
        int permissionFor = (int) arguments.get("permission_for");
        __result.putInt("permission_for", permissionFor);
      }
      else {
        // Falls back to 0 when the caller skipped setPermissionFor, so the key is present in every
        // Bundle this method returns.
        __result.putInt("permission_for", 0);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.bsc_action_camera_to_permissions;
    }

    @SuppressWarnings("unchecked")
    public int getPermissionFor() {
      if (!arguments.containsKey("permission_for")) {
        return 0;
      }
      return (int) arguments.get("permission_for");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      BscActionCameraToPermissions that = (BscActionCameraToPermissions) object;
      // Presence of the key is compared first: an unset instance and one set to 0 are unequal,
      // although getPermissionFor returns 0 for both.
      if (arguments.containsKey("permission_for") != that.arguments.containsKey("permission_for")) {
        return false;
      }
      if (getPermissionFor() != that.getPermissionFor()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // For permissionFor 3 this gives 31 * 1 + 3 = 34, and the next line yields 34 * 31 +
      // actionId, so equal objects always hash alike.
      result = 31 * result + getPermissionFor();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "BscActionCameraToPermissions(actionId=" + getActionId() + "){"
          + "permissionFor=" + getPermissionFor()
          + "}";
    }
  }
}
