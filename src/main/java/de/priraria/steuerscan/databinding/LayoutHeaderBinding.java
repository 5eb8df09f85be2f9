/*
 * Gives typed access to the header layout's views without data binding: inflate creates the view
 * tree, and bind looks up each required child by ID and builds the instance. rlHeader is the root
 * view itself, so it and getRoot() return the same object. If any child is missing, bind throws
 * instead of returning a partly filled binding.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

public final class LayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arch;

  @NonNull
  public final View headerBackgroundColor;

  @NonNull
  public final ImageView ivBtnBack;

  @NonNull
  public final ImageView ivSteuerScanLogo;

  @NonNull
  public final ConstraintLayout rlHeader;

  private LayoutHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arch,
      @NonNull View headerBackgroundColor, @NonNull ImageView ivBtnBack,
      @NonNull ImageView ivSteuerScanLogo, @NonNull ConstraintLayout rlHeader) {
    this.rootView = rootView;
    this.arch = arch;
    this.headerBackgroundColor = headerBackgroundColor;
    this.ivBtnBack = ivBtnBack;
    this.ivSteuerScanLogo = ivSteuerScanLogo;
    this.rlHeader = rlHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the ConstraintLayout passed to bind, which is also rlHeader.
    return rootView;
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent still supplies
    // layout parameters while the attach step stays explicit below.
    View root = inflater.inflate(R.layout.layout_header, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump to the shared error path with id still
    // holding the ID that was not found.
    missingId: {
      id = R.id.arch;
      // Searches only the views below rootView and returns null when the ID is absent.
      ImageView arch = ViewBindings.findChildViewById(rootView, id);
      if (arch == null) {
        break missingId;
      }

      id = R.id.header_background_color;
      View headerBackgroundColor = ViewBindings.findChildViewById(rootView, id);
      if (headerBackgroundColor == null) {
        break missingId;
      }

      id = R.id.iv_btn_back;
      ImageView ivBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnBack == null) {
        break missingId;
      }

      id = R.id.iv_steuer_scan_logo;
      ImageView ivSteuerScanLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSteuerScanLogo == null) {
        break missingId;
      }

      // No lookup is needed because rlHeader is the root itself; a root that is not a
      // ConstraintLayout fails this cast with ClassCastException.
      ConstraintLayout rlHeader = (ConstraintLayout) rootView;

      return new LayoutHeaderBinding((ConstraintLayout) rootView, arch, headerBackgroundColor,
          ivBtnBack, ivSteuerScanLogo, rlHeader);
    }
    // getResourceName turns the numeric ID into a readable name, so a missing back button is
    // reported by its full iv_btn_back resource name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
