/*
 * Declares the data-binding base for the fragment_hiddden_settings layout, with five view fields
 * and the static factories. The concrete subclass that fills them is picked by the data-binding
 * library from the layout ID. Each factory without a component argument passes
 * DataBindingUtil.getDefaultComponent() to its deprecated counterpart. That counterpart calls
 * inflateInternal or bind with the layout ID, so every path ends in the library's lookup of that
 * layout.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.priraria.steuerscan.R;

public abstract class FragmentHidddenSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final Spinner spinnerServer;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextView textView3;

  /**
   * The class is abstract and the constructor protected, so instances come only from a subclass.
   * _localFieldCount is handed to ViewDataBinding, which sizes its observed-field tracking from
   * it.
   */
  protected FragmentHidddenSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout linearLayout, RelativeLayout relativeLayout, Spinner spinnerServer,
      Button submitButton, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.relativeLayout = relativeLayout;
    this.spinnerServer = spinnerServer;
    this.submitButton = submitButton;
    this.textView3 = textView3;
  }

  @NonNull
  public static FragmentHidddenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHidddenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the library builds for this layout ID. root and attachToRoot go to
    // LayoutInflater unchanged.
    return ViewDataBinding.<FragmentHidddenSettingsBinding>inflateInternal(inflater, R.layout.fragment_hiddden_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHidddenSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHidddenSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false.
    return ViewDataBinding.<FragmentHidddenSettingsBinding>inflateInternal(inflater, R.layout.fragment_hiddden_settings, null, false, component);
  }

  @NonNull
  public static FragmentHidddenSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHidddenSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_hiddden_settings, since bind resolves the
    // binding by this layout ID.
    return (FragmentHidddenSettingsBinding)bind(component, view, R.layout.fragment_hiddden_settings);
  }
}
