/*
 * Binds the fragment_details_preview layout, a ScrollView root with a LinearLayout and six
 * TextViews below it, to typed fields. inflate builds the view tree and passes its root to bind.
 * bind looks up each required view by ID in a fixed order. It either returns a complete binding or
 * throws, naming the first ID it could not find. The fields are final and set once in the private
 * constructor, so a binding refers to the views of one inflated tree for its whole life.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

public final class FragmentDetailsPreviewBinding implements ViewBinding {
  /**
   * rootView and rootWrap are the same ScrollView, since bind casts the root once for each field.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout previewWrap;

  @NonNull
  public final ScrollView rootWrap;

  @NonNull
  public final TextView txtDetailAmountPreview;

  @NonNull
  public final TextView txtDetailCategoryPreview;

  @NonNull
  public final TextView txtDetailDatePreview;

  @NonNull
  public final TextView txtDetailDescriptionPreview;

  @NonNull
  public final TextView txtDetailOwnerPreview;

  @NonNull
  public final TextView txtDetailTaxYearPreview;

  private FragmentDetailsPreviewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout previewWrap, @NonNull ScrollView rootWrap,
      @NonNull TextView txtDetailAmountPreview, @NonNull TextView txtDetailCategoryPreview,
      @NonNull TextView txtDetailDatePreview, @NonNull TextView txtDetailDescriptionPreview,
      @NonNull TextView txtDetailOwnerPreview, @NonNull TextView txtDetailTaxYearPreview) {
    this.rootView = rootView;
    this.previewWrap = previewWrap;
    this.rootWrap = rootWrap;
    this.txtDetailAmountPreview = txtDetailAmountPreview;
    this.txtDetailCategoryPreview = txtDetailCategoryPreview;
    this.txtDetailDatePreview = txtDetailDatePreview;
    this.txtDetailDescriptionPreview = txtDetailDescriptionPreview;
    this.txtDetailOwnerPreview = txtDetailOwnerPreview;
    this.txtDetailTaxYearPreview = txtDetailTaxYearPreview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added with addView, so attachToParent true needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_details_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsPreviewBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each break jumps past this labelled block to the error code below. Only a run in which all
    // seven lookups return a view reaches the return.
    missingId: {
      id = R.id.previewWrap;
      LinearLayout previewWrap = ViewBindings.findChildViewById(rootView, id);
      if (previewWrap == null) {
        break missingId;
      }

      // The root is cast before the remaining lookups. A root that is not a ScrollView throws
      // ClassCastException here, not the missing-ID error.
      ScrollView rootWrap = (ScrollView) rootView;

      id = R.id.txtDetailAmountPreview;
      TextView txtDetailAmountPreview = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailAmountPreview == null) {
        break missingId;
      }

      id = R.id.txtDetailCategoryPreview;
      TextView txtDetailCategoryPreview = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailCategoryPreview == null) {
        break missingId;
      }

      id = R.id.txtDetailDatePreview;
      TextView txtDetailDatePreview = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailDatePreview == null) {
        break missingId;
      }

      id = R.id.txtDetailDescriptionPreview;
      TextView txtDetailDescriptionPreview = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailDescriptionPreview == null) {
        break missingId;
      }

      id = R.id.txtDetailOwnerPreview;
      TextView txtDetailOwnerPreview = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailOwnerPreview == null) {
        break missingId;
      }

      id = R.id.txtDetailTaxYearPreview;
      TextView txtDetailTaxYearPreview = ViewBindings.findChildViewById(rootView, id);
      if (txtDetailTaxYearPreview == null) {
        break missingId;
      }

      return new FragmentDetailsPreviewBinding((ScrollView) rootView, previewWrap, rootWrap,
          txtDetailAmountPreview, txtDetailCategoryPreview, txtDetailDatePreview,
          txtDetailDescriptionPreview, txtDetailOwnerPreview, txtDetailTaxYearPreview);
    }
    // getResourceName gives the full resource name. For example, a missing txtDetailOwnerPreview
    // is reported with a name ending in id/txtDetailOwnerPreview, and the lookups after it never
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
