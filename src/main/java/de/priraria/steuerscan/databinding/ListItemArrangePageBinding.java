/*
 * Wraps a view tree built from R.layout.list_item_arrange_page and exposes a CardView, a TextView
 * and an ImageView from below its LinearLayout root. inflate builds the tree and passes it to
 * bind. bind looks up page, pageIndex and pageThumbnail in that order and returns a binding only
 * when all three are found, throwing otherwise.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

/**
 * This layout defines the item for arranging document pages
 */
public final class ListItemArrangePageBinding implements ViewBinding {
  /**
   * Returned by getRoot as a LinearLayout, the same type bind casts the root to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView page;

  @NonNull
  public final TextView pageIndex;

  @NonNull
  public final ImageView pageThumbnail;

  private ListItemArrangePageBinding(@NonNull LinearLayout rootView, @NonNull CardView page,
      @NonNull TextView pageIndex, @NonNull ImageView pageThumbnail) {
    this.rootView = rootView;
    this.page = page;
    this.pageIndex = pageIndex;
    this.pageThumbnail = pageThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemArrangePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemArrangePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so root is the inflated view itself. The
    // parent is still used to build its layout params.
    View root = inflater.inflate(R.layout.list_item_arrange_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemArrangePageBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // For example, a missing pageIndex leaves id at R.id.pageIndex after page was found, and
    // pageThumbnail is then never searched.
    missingId: {
      id = R.id.page;
      CardView page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.pageIndex;
      TextView pageIndex = ViewBindings.findChildViewById(rootView, id);
      if (pageIndex == null) {
        break missingId;
      }

      id = R.id.pageThumbnail;
      ImageView pageThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (pageThumbnail == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the children were
      // already found.
      return new ListItemArrangePageBinding((LinearLayout) rootView, page, pageIndex,
          pageThumbnail);
    }
    // getResourceName turns the id of the missing view into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
