/*
 * Gives typed references to the five views of the drawer header layout, plus static factories that
 * either inflate layout_drawer_header or attach to a view already inflated from it. Every factory
 * goes through ViewDataBinding, which supplies the concrete subclass for this layout. The
 * constructor only stores the views it is handed, so a subclass must resolve them before calling
 * super.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.priraria.steuerscan.R;

public abstract class LayoutDrawerHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLoggedInUserEmail;

  @NonNull
  public final Button btnLoginLogout;

  @NonNull
  public final ImageView ivSteuerScanLogo;

  @NonNull
  public final LinearLayout rlHeader;

  @NonNull
  public final TextView txtLoggedInUserEmail;

  protected LayoutDrawerHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLoggedInUserEmail, Button btnLoginLogout, ImageView ivSteuerScanLogo,
      LinearLayout rlHeader, TextView txtLoggedInUserEmail) {
    // _localFieldCount goes unchanged to ViewDataBinding; the subclass for this layout passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoggedInUserEmail = btnLoggedInUserEmail;
    this.btnLoginLogout = btnLoginLogout;
    this.ivSteuerScanLogo = ivSteuerScanLogo;
    this.rlHeader = rlHeader;
    this.txtLoggedInUserEmail = txtLoggedInUserEmail;
  }

  @NonNull
  public static LayoutDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes DataBindingUtil's default component, so callers without a custom component get
    // the same result as the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_drawer_header into root, attaching it only when attachToRoot
    // is true, and returns the binding for that layout.
    return ViewDataBinding.<LayoutDrawerHeaderBinding>inflateInternal(inflater, R.layout.layout_drawer_header, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is neither attached nor given parent layout
    // parameters; the caller must add getRoot() to a container itself.
    return ViewDataBinding.<LayoutDrawerHeaderBinding>inflateInternal(inflater, R.layout.layout_drawer_header, null, false, component);
  }

  public static LayoutDrawerHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutDrawerHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for layout_drawer_header and binds it to the given view, which must be
    // the root of that layout.
    return (LayoutDrawerHeaderBinding)bind(component, view, R.layout.layout_drawer_header);
  }
}
