/*
 * Declares the typed fields of the fragment_confirm_legal data-binding layout: two LinearLayouts,
 * accept and decline buttons, a TextView, a WebView, a plain View, and a nested
 * LayoutHeaderBinding for the included header. The class is abstract, and
 * FragmentConfirmLegalBindingImpl fills these fields from its constructor. The inflate and bind
 * overloads that take no component pass DataBindingUtil.getDefaultComponent() to the overloads
 * that do. Those overloads hand the layout id to the data-binding library, which creates the
 * matching implementation.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.priraria.steuerscan.R;

public abstract class FragmentConfirmLegalBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final Button btnAcceptPrivacyPolicy;

  @NonNull
  public final Button btnDeclinePrivacyPolicy;

  @NonNull
  public final TextView changeNotes;

  @NonNull
  public final LayoutHeaderBinding header;

  @NonNull
  public final LinearLayout infoHeader;

  @NonNull
  public final WebView legalWebview;

  @NonNull
  public final View shadow;

  /**
   * _localFieldCount is the number of observable local fields the subclass tracks;
   * FragmentConfirmLegalBindingImpl passes 0.
   */
  protected FragmentConfirmLegalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bottom, Button btnAcceptPrivacyPolicy, Button btnDeclinePrivacyPolicy,
      TextView changeNotes, LayoutHeaderBinding header, LinearLayout infoHeader,
      WebView legalWebview, View shadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottom = bottom;
    this.btnAcceptPrivacyPolicy = btnAcceptPrivacyPolicy;
    this.btnDeclinePrivacyPolicy = btnDeclinePrivacyPolicy;
    this.changeNotes = changeNotes;
    this.header = header;
    this.infoHeader = infoHeader;
    this.legalWebview = legalWebview;
    this.shadow = shadow;
  }

  /**
   * Uses the default DataBindingComponent, so callers do not need to supply one.
   */
  @NonNull
  public static FragmentConfirmLegalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfirmLegalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Unlike a hand-written binding, attaching to root happens inside the library inflate when
    // attachToRoot is true.
    return ViewDataBinding.<FragmentConfirmLegalBinding>inflateInternal(inflater, R.layout.fragment_confirm_legal, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, using the default component.
   */
  @NonNull
  public static FragmentConfirmLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentConfirmLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentConfirmLegalBinding>inflateInternal(inflater, R.layout.fragment_confirm_legal, null, false, component);
  }

  /**
   * For a view tree already inflated from fragment_confirm_legal; the default component is filled
   * in.
   */
  public static FragmentConfirmLegalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentConfirmLegalBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_confirm_legal, so the library returns a
    // FragmentConfirmLegalBinding for it.
    return (FragmentConfirmLegalBinding)bind(component, view, R.layout.fragment_confirm_legal);
  }
}
