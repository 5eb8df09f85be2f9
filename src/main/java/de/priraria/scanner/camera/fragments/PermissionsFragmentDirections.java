/*
 * Supplies the two navigation actions that leave the permissions screen, one to the CameraX screen
 * and one to the camera-one screen. Each factory returns a fresh object whose optional integer can
 * be set by the chained setPermissionsFor; the navigation library then reads getActionId to pick
 * the route and getArguments to build the destination's Bundle. The two classes share the same
 * shape and differ only in their action id. Note that the argument key here is "permissions_for",
 * with an s, unlike the "permission_for" key sent towards this screen.
 */
package de.priraria.scanner.camera.fragments;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import de.priraria.scanner.camera.R;

import java.util.HashMap;

public class PermissionsFragmentDirections {
  private PermissionsFragmentDirections() {
  }

  @NonNull
  public static BscActionPermissionsToCameraX bscActionPermissionsToCameraX() {
    // Each call builds a new object, so values set on one returned action never leak into the next
    // navigation.
    return new BscActionPermissionsToCameraX();
  }

  @NonNull
  public static BscActionPermissionsToCameraOne bscActionPermissionsToCameraOne() {
    return new BscActionPermissionsToCameraOne();
  }

  public static class BscActionPermissionsToCameraX implements NavDirections {
    /**
     * Per-instance store for the single "permissions_for" entry; it stays empty until
     * setPermissionsFor is called.
     */
    private final HashMap arguments = new HashMap();

    private BscActionPermissionsToCameraX() {
    }

    @NonNull
    public BscActionPermissionsToCameraX setPermissionsFor(int permissionsFor) {
      this.arguments.put("permissions_for", permissionsFor);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("permissions_for")) {
        int permissionsFor = (int) arguments.get("permissions_for");
        __result.putInt("permissions_for", permissionsFor);
      }
      else {
        // Writes 0 for an unset value, so the camera screen always receives the key.
        __result.putInt("permissions_for", 0);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Distinguishes this route from the camera-one route; equals and hashCode both fold it in.
      return R.id.bsc_action_permissions_to_camera_x;
    }

    @SuppressWarnings("unchecked")
    public int getPermissionsFor() {
      if (!arguments.containsKey("permissions_for")) {
        return 0;
      }
      return (int) arguments.get("permissions_for");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      BscActionPermissionsToCameraX that = (BscActionPermissionsToCameraX) object;
      // Instances differ if only one of them had the value set, even when both report 0 through
      // the getter.
      if (arguments.containsKey("permissions_for") != that.arguments.containsKey("permissions_for")) {
        return false;
      }
      if (getPermissionsFor() != that.getPermissionsFor()) {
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
      // For permissionsFor 1 the running value is 31 * 1 + 1 = 32 before the action id is folded
      // in as 32 * 31 + actionId.
      result = 31 * result + getPermissionsFor();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "BscActionPermissionsToCameraX(actionId=" + getActionId() + "){"
          + "permissionsFor=" + getPermissionsFor()
          + "}";
    }
  }

  public static class BscActionPermissionsToCameraOne implements NavDirections {
    /**
     * Same contract as the CameraX action; only the action id returned below differs.
     */
    private final HashMap arguments = new HashMap();

    private BscActionPermissionsToCameraOne() {
    }

    @NonNull
    public BscActionPermissionsToCameraOne setPermissionsFor(int permissionsFor) {
      this.arguments.put("permissions_for", permissionsFor);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("permissions_for")) {
        int permissionsFor = (int) arguments.get("permissions_for");
        __result.putInt("permissions_for", permissionsFor);
      }
      else {
        // Default of 0 keeps the key present in every Bundle, matching the getter's value for an
        // unset argument.
        __result.putInt("permissions_for", 0);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // Selects the route to the camera-one screen rather than CameraX.
      return R.id.bsc_action_permissions_to_camera_one;
    }

    @SuppressWarnings("unchecked")
    public int getPermissionsFor() {
      if (!arguments.containsKey("permissions_for")) {
        return 0;
      }
      return (int) arguments.get("permissions_for");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      BscActionPermissionsToCameraOne that = (BscActionPermissionsToCameraOne) object;
      // An unset instance and one set to 0 compare unequal here, although they produce the same
      // hash code.
      if (arguments.containsKey("permissions_for") != that.arguments.containsKey("permissions_for")) {
        return false;
      }
      if (getPermissionsFor() != that.getPermissionsFor()) {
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
      result = 31 * result + getPermissionsFor();
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "BscActionPermissionsToCameraOne(actionId=" + getActionId() + "){"
          + "permissionsFor=" + getPermissionsFor()
          + "}";
    }
  }
}
