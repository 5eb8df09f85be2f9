/*
 * Binds the tax-year chooser layout and exposes its toolbar and taxYearHolder, a LinearLayout
 * meant as the container of year rows. The inflate overloads inflate fragment_taxyear_chooser and
 * pass its root to bind, which resolves both children or throws NullPointerException naming the
 * first id it could not find.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

/**
 * View binding for the tax-year chooser: its toolbar and the holder of the year rows.
 */
public final class FragmentTaxyearChooserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout taxYearHolder;

  @NonNull
  public final Toolbar toolbar;

  private FragmentTaxyearChooserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout taxYearHolder, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.taxYearHolder = taxYearHolder;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTaxyearChooserBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTaxyearChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so inflate returns the layout rather than parent; the manual addView
    // then attaches it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_taxyear_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTaxyearChooserBinding bind(@NonNull View rootView) {
    int id;
    // taxYearHolder is checked before toolbar; with both missing, only R.id.tax_year_holder
    // appears in the message.
    missingId: {
      id = R.id.tax_year_holder;
      LinearLayout taxYearHolder = ViewBindings.findChildViewById(rootView, id);
      if (taxYearHolder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentTaxyearChooserBinding((LinearLayout) rootView, taxYearHolder, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
