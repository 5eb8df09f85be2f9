/*
 * Wraps a view tree built from R.layout.list_item_footer and exposes a Button, a LinearLayout, a
 * nested ConstraintLayout and a TextView from below its ConstraintLayout root. inflate builds the
 * tree first and then delegates to bind. bind looks the four children up by id in field order and
 * returns a binding only if all are present.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

/**
 * <p>
 *   Layout with a button and a loading layout
 * </p>
 */
public final class ListItemFooterBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnFindExtendListItemFooter;

  @NonNull
  public final LinearLayout lytFindExtendListItemFooter;

  /**
   * A ConstraintLayout found below the root by its own id. It is a different object from rootView
   * even though both have the same type.
   */
  @NonNull
  public final ConstraintLayout lytFindExtendListItemFooterIsLoading;

  @NonNull
  public final TextView txtFindExtendListItemFooter;

  private ListItemFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnFindExtendListItemFooter,
      @NonNull LinearLayout lytFindExtendListItemFooter,
      @NonNull ConstraintLayout lytFindExtendListItemFooterIsLoading,
      @NonNull TextView txtFindExtendListItemFooter) {
    this.rootView = rootView;
    this.btnFindExtendListItemFooter = btnFindExtendListItemFooter;
    this.lytFindExtendListItemFooter = lytFindExtendListItemFooter;
    this.lytFindExtendListItemFooterIsLoading = lytFindExtendListItemFooterIsLoading;
    this.txtFindExtendListItemFooter = txtFindExtendListItemFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The false flag makes inflate return the new root,
    // which addView attaches afterwards when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemFooterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // For example, with lyt_find_extend_list_item_footer_is_loading missing, the button and
    // LinearLayout lookups succeed and the third breaks. That id appears in the message, and the
    // TextView is never searched.
    missingId: {
      id = R.id.btn_find_extend_list_item_footer;
      Button btnFindExtendListItemFooter = ViewBindings.findChildViewById(rootView, id);
      if (btnFindExtendListItemFooter == null) {
        break missingId;
      }

      id = R.id.lyt_find_extend_list_item_footer;
      LinearLayout lytFindExtendListItemFooter = ViewBindings.findChildViewById(rootView, id);
      if (lytFindExtendListItemFooter == null) {
        break missingId;
      }

      id = R.id.lyt_find_extend_list_item_footer_is_loading;
      // The assignment casts the result to ConstraintLayout, so a view of another type with this
      // id throws ClassCastException rather than counting as missing.
      ConstraintLayout lytFindExtendListItemFooterIsLoading = ViewBindings.findChildViewById(rootView, id);
      if (lytFindExtendListItemFooterIsLoading == null) {
        break missingId;
      }

      id = R.id.txt_find_extend_list_item_footer;
      TextView txtFindExtendListItemFooter = ViewBindings.findChildViewById(rootView, id);
      if (txtFindExtendListItemFooter == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all four children were found.
      return new ListItemFooterBinding((ConstraintLayout) rootView, btnFindExtendListItemFooter,
          lytFindExtendListItemFooter, lytFindExtendListItemFooterIsLoading,
          txtFindExtendListItemFooter);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
