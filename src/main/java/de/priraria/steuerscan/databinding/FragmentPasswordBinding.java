/*
 * Declares the typed binding for fragment_password, holding the legal-links binding, the header
 * binding and, in the field named login, a LayoutPasswordBinding. A subclass supplies all three
 * through the protected constructor. The inflate and bind overloads forward
 * R.layout.fragment_password to ViewDataBinding.inflateInternal or ViewDataBinding.bind. The
 * variants without a component supply DataBindingUtil.getDefaultComponent().
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.priraria.steuerscan.R;
import de.priraria.steuerscan.databinding.LayoutAgbBinding;
import de.priraria.steuerscan.databinding.LayoutHeaderBinding;
import de.priraria.steuerscan.databinding.LayoutPasswordBinding;

/**
 * Data-binding base for the password reset screen: the header, the reset form and the legal links.
 */
public abstract class FragmentPasswordBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAgbBinding agb;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final LayoutPasswordBinding login;

  protected FragmentPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAgbBinding agb,
      LayoutHeaderBinding header,
      LayoutPasswordBinding login) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agb = agb;
    this.header = header;
    this.login = login;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentPasswordBinding>inflateInternal(inflater, R.layout.fragment_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attach, the root is returned detached and its layout attributes
    // are not resolved against a container.
    return ViewDataBinding.<FragmentPasswordBinding>inflateInternal(inflater, R.layout.fragment_password, null, false, component);
  }

  @NonNull
  public static FragmentPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the library mapping R.layout.fragment_password to this type.
    return (FragmentPasswordBinding)bind(component, view, R.layout.fragment_password);
  }
}
