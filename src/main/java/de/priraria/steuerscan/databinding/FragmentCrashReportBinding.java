/*
 * Declares typed fields for the fragment_crash_report data-binding layout: cancel and submit
 * buttons, an EditText for the user's message, two RadioButtons, a RelativeLayout and a CheckBox.
 * The class is abstract, so an instance comes only from the static inflate and bind methods, which
 * go through the data-binding library using the fragment_crash_report layout id. The overloads
 * that take no component substitute DataBindingUtil.getDefaultComponent(). The field values are
 * passed in by a subclass through the protected constructor.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.priraria.steuerscan.R;

public abstract class FragmentCrashReportBinding extends ViewDataBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final EditText etUserMsg;

  @NonNull
  public final RadioButton optionNoCommentRadioButton;

  @NonNull
  public final RadioButton optionWithCommentRadioButton;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final CheckBox sendViaMailCheckbox;

  @NonNull
  public final Button submitButton;

  /**
   * Called by a subclass with views taken from its own mapping; _localFieldCount sizes the set of
   * observable fields that the library watches.
   */
  protected FragmentCrashReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cancelButton, EditText etUserMsg, RadioButton optionNoCommentRadioButton,
      RadioButton optionWithCommentRadioButton, RelativeLayout relativeLayout,
      CheckBox sendViaMailCheckbox, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.etUserMsg = etUserMsg;
    this.optionNoCommentRadioButton = optionNoCommentRadioButton;
    this.optionWithCommentRadioButton = optionWithCommentRadioButton;
    this.relativeLayout = relativeLayout;
    this.sendViaMailCheckbox = sendViaMailCheckbox;
    this.submitButton = submitButton;
  }

  /**
   * Fills in the default DataBindingComponent and delegates to the four-argument form.
   */
  @NonNull
  public static FragmentCrashReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCrashReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The library inflates fragment_crash_report and attaches it to root when attachToRoot is
    // true, so root must then be non-null.
    return ViewDataBinding.<FragmentCrashReportBinding>inflateInternal(inflater, R.layout.fragment_crash_report, root, attachToRoot, component);
  }

  /**
   * Detached inflation with the default component.
   */
  @NonNull
  public static FragmentCrashReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCrashReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with root null and attachToRoot false, so the result has no
    // parent.
    return ViewDataBinding.<FragmentCrashReportBinding>inflateInternal(inflater, R.layout.fragment_crash_report, null, false, component);
  }

  /**
   * Binds a view tree that is already inflated; the default component is used.
   */
  public static FragmentCrashReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCrashReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_crash_report, for which the library
    // returns this binding type.
    return (FragmentCrashReportBinding)bind(component, view, R.layout.fragment_crash_report);
  }
}
