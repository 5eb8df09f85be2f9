/*
 * Gives typed access to the search overlay layout's button, image and text without data binding.
 * inflate creates the view tree and hands it to bind, which resolves each required child by ID and
 * builds the instance. searchOverlay is the root itself, so it and getRoot() return the same
 * object. If a child is missing, bind throws and no binding is returned.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

public final class LayoutOverviewSearchOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnOverviewSearchOverlay;

  @NonNull
  public final ImageView imgOverviewSearchOverlay;

  @NonNull
  public final ConstraintLayout searchOverlay;

  @NonNull
  public final TextView txtOverviewSearchOverlay;

  private LayoutOverviewSearchOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnOverviewSearchOverlay, @NonNull ImageView imgOverviewSearchOverlay,
      @NonNull ConstraintLayout searchOverlay, @NonNull TextView txtOverviewSearchOverlay) {
    this.rootView = rootView;
    this.btnOverviewSearchOverlay = btnOverviewSearchOverlay;
    this.imgOverviewSearchOverlay = imgOverviewSearchOverlay;
    this.searchOverlay = searchOverlay;
    this.txtOverviewSearchOverlay = txtOverviewSearchOverlay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always the ConstraintLayout given to bind, also exposed as searchOverlay.
    return rootView;
  }

  @NonNull
  public static LayoutOverviewSearchOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOverviewSearchOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the parent only supplies layout parameters; attaching
    // happens below when asked.
    View root = inflater.inflate(R.layout.layout_overview_search_overlay, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOverviewSearchOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of the labeled block to the shared error path, with id still
    // holding the ID that was missing.
    missingId: {
      id = R.id.btn_overview_search_overlay;
      // Searches only the views below rootView and returns null when the ID is absent.
      Button btnOverviewSearchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (btnOverviewSearchOverlay == null) {
        break missingId;
      }

      id = R.id.img_overview_search_overlay;
      ImageView imgOverviewSearchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (imgOverviewSearchOverlay == null) {
        break missingId;
      }

      // The root needs no lookup, but this cast runs before the text lookup, so a root that is not
      // a ConstraintLayout throws ClassCastException even when every child exists.
      ConstraintLayout searchOverlay = (ConstraintLayout) rootView;

      id = R.id.txt_overview_search_overlay;
      TextView txtOverviewSearchOverlay = ViewBindings.findChildViewById(rootView, id);
      if (txtOverviewSearchOverlay == null) {
        break missingId;
      }

      return new LayoutOverviewSearchOverlayBinding((ConstraintLayout) rootView,
          btnOverviewSearchOverlay, imgOverviewSearchOverlay, searchOverlay,
          txtOverviewSearchOverlay);
    }
    // Reports the missing view by its resource name; a missing text view, for example, shows its
    // txt_overview_search_overlay name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
