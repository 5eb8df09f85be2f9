/*
 * Gives typed references to the sixteen views of the login layout, plus static factories that
 * inflate layout_login or attach to an existing view from it. Every factory goes through
 * ViewDataBinding, which creates the concrete subclass; that subclass looks the views up and
 * passes them to this constructor. The class itself holds no state beyond these final view
 * references.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.priraria.steuerscan.R;
import de.priraria.steuerscan.ui.controls.BuhlTextField;

public abstract class LayoutLoginBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomWrap;

  @NonNull
  public final Button btnCreateAccount;

  @NonNull
  public final FloatingActionButton btnFingerprint;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnPassword;

  @NonNull
  public final Button btnSkipLogin;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final BuhlTextField etEmail;

  @NonNull
  public final BuhlTextField etPassword;

  @NonNull
  public final LinearLayout fingerprintWrap;

  @NonNull
  public final ImageView icInfo;

  @NonNull
  public final ImageView icInfoOffline;

  @NonNull
  public final LinearLayout llOffline;

  @NonNull
  public final LinearLayout llOnline;

  @NonNull
  public final RelativeLayout registerContainer;

  /**
   * Parameters follow the field names in alphabetical order and are matched by position only.
   * Several share a type (four Buttons, four LinearLayouts, two ImageViews, two BuhlTextFields),
   * so two swapped arguments of the same type would still compile while wiring the wrong views.
   */
  protected LayoutLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottomWrap, Button btnCreateAccount, FloatingActionButton btnFingerprint,
      Button btnLogin, Button btnPassword, Button btnSkipLogin, ConstraintLayout container,
      View divider, BuhlTextField etEmail, BuhlTextField etPassword,
      LinearLayout fingerprintWrap, ImageView icInfo, ImageView icInfoOffline,
      LinearLayout llOffline, LinearLayout llOnline, RelativeLayout registerContainer) {
    // _localFieldCount goes unchanged to ViewDataBinding; the subclass for this layout passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomWrap = bottomWrap;
    this.btnCreateAccount = btnCreateAccount;
    this.btnFingerprint = btnFingerprint;
    this.btnLogin = btnLogin;
    this.btnPassword = btnPassword;
    this.btnSkipLogin = btnSkipLogin;
    this.container = container;
    this.divider = divider;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.fingerprintWrap = fingerprintWrap;
    this.icInfo = icInfo;
    this.icInfoOffline = icInfoOffline;
    this.llOffline = llOffline;
    this.llOnline = llOnline;
    this.registerContainer = registerContainer;
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Substitutes DataBindingUtil's default component so the result matches the four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_login under root, attaching it only when attachToRoot is
    // true, and returns the binding for that layout.
    return ViewDataBinding.<LayoutLoginBinding>inflateInternal(inflater, R.layout.layout_login, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is neither attached nor given parent layout
    // parameters until the caller adds getRoot() somewhere.
    return ViewDataBinding.<LayoutLoginBinding>inflateInternal(inflater, R.layout.layout_login, null, false, component);
  }

  public static LayoutLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for layout_login and binds it to the given view, which must be the root
    // of that layout.
    return (LayoutLoginBinding)bind(component, view, R.layout.layout_login);
  }
}
