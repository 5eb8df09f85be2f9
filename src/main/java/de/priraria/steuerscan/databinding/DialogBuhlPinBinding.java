/*
 * Binds the dialog_buhl_pin layout: a title and a message, six EditTexts numbered 1 to 6, a
 * checkbox, a hint button, cancel and submit buttons, two LinearLayout containers and the
 * tvDialogPinWrong text view. inflate creates the tree and delegates to bind, which looks up
 * fifteen children by id in a fixed order and throws a NullPointerException naming the first one
 * absent. All fields are assigned once in the private constructor. The root must be a LinearLayout
 * and is reached only through getRoot().
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

public final class DialogBuhlPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDialogPinCancel;

  @NonNull
  public final Button btnDialogPinSubmit;

  /**
   * Typed as AppCompatCheckBox, so the layout's view with this id must be that class or a
   * subclass; bind assigns it without checking, and a mismatch throws ClassCastException.
   */
  @NonNull
  public final AppCompatCheckBox cbDialog30DaysNo2faCode;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final TextView dialogTitle;

  /**
   * The six PIN fields are separate views with separate ids, and nothing in this class links them
   * or reads their text.
   */
  @NonNull
  public final EditText etDialogPin1;

  @NonNull
  public final EditText etDialogPin2;

  @NonNull
  public final EditText etDialogPin3;

  @NonNull
  public final EditText etDialogPin4;

  @NonNull
  public final EditText etDialogPin5;

  @NonNull
  public final EditText etDialogPin6;

  @NonNull
  public final Button hintButton;

  /**
   * Same name as DialogBuhlBinding's field; each binding resolves R.id.linearLayout within its own
   * tree.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llDialogPin;

  /**
   * Bound like the others at creation; whether it is shown is not decided in this class.
   */
  @NonNull
  public final TextView tvDialogPinWrong;

  /**
   * Reached only from bind, with all fifteen views already non-null.
   */
  private DialogBuhlPinBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDialogPinCancel, @NonNull Button btnDialogPinSubmit,
      @NonNull AppCompatCheckBox cbDialog30DaysNo2faCode, @NonNull TextView dialogMessage,
      @NonNull TextView dialogTitle, @NonNull EditText etDialogPin1, @NonNull EditText etDialogPin2,
      @NonNull EditText etDialogPin3, @NonNull EditText etDialogPin4,
      @NonNull EditText etDialogPin5, @NonNull EditText etDialogPin6, @NonNull Button hintButton,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llDialogPin,
      @NonNull TextView tvDialogPinWrong) {
    this.rootView = rootView;
    this.btnDialogPinCancel = btnDialogPinCancel;
    this.btnDialogPinSubmit = btnDialogPinSubmit;
    this.cbDialog30DaysNo2faCode = cbDialog30DaysNo2faCode;
    this.dialogMessage = dialogMessage;
    this.dialogTitle = dialogTitle;
    this.etDialogPin1 = etDialogPin1;
    this.etDialogPin2 = etDialogPin2;
    this.etDialogPin3 = etDialogPin3;
    this.etDialogPin4 = etDialogPin4;
    this.etDialogPin5 = etDialogPin5;
    this.etDialogPin6 = etDialogPin6;
    this.hintButton = hintButton;
    this.linearLayout = linearLayout;
    this.llDialogPin = llDialogPin;
    this.tvDialogPinWrong = tvDialogPinWrong;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuhlPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuhlPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view for bind; the optional attach that
    // follows calls addView on parent, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_buhl_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuhlPinBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A labeled block stands in for fifteen separate throws: each miss breaks out with id naming
    // the view just sought, and reaching the return means all lookups succeeded.
    missingId: {
      id = R.id.btn_dialog_pin_cancel;
      Button btnDialogPinCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPinCancel == null) {
        break missingId;
      }

      id = R.id.btn_dialog_pin_submit;
      Button btnDialogPinSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogPinSubmit == null) {
        break missingId;
      }

      id = R.id.cb_dialog_30_days_no_2fa_code;
      AppCompatCheckBox cbDialog30DaysNo2faCode = ViewBindings.findChildViewById(rootView, id);
      if (cbDialog30DaysNo2faCode == null) {
        break missingId;
      }

      id = R.id.dialog_message;
      TextView dialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The PIN fields are checked in order 1 to 6, so if et_dialog_pin_4 and et_dialog_pin_5 are
      // both missing, only et_dialog_pin_4 is reported.
      id = R.id.et_dialog_pin_1;
      EditText etDialogPin1 = ViewBindings.findChildViewById(rootView, id);
      if (etDialogPin1 == null) {
        break missingId;
      }

      id = R.id.et_dialog_pin_2;
      EditText etDialogPin2 = ViewBindings.findChildViewById(rootView, id);
      if (etDialogPin2 == null) {
        break missingId;
      }

      id = R.id.et_dialog_pin_3;
      EditText etDialogPin3 = ViewBindings.findChildViewById(rootView, id);
      if (etDialogPin3 == null) {
        break missingId;
      }

      id = R.id.et_dialog_pin_4;
      EditText etDialogPin4 = ViewBindings.findChildViewById(rootView, id);
      if (etDialogPin4 == null) {
        break missingId;
      }

      id = R.id.et_dialog_pin_5;
      EditText etDialogPin5 = ViewBindings.findChildViewById(rootView, id);
      if (etDialogPin5 == null) {
        break missingId;
      }

      id = R.id.et_dialog_pin_6;
      EditText etDialogPin6 = ViewBindings.findChildViewById(rootView, id);
      if (etDialogPin6 == null) {
        break missingId;
      }

      id = R.id.hintButton;
      Button hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_dialog_pin;
      LinearLayout llDialogPin = ViewBindings.findChildViewById(rootView, id);
      if (llDialogPin == null) {
        break missingId;
      }

      id = R.id.tv_dialog_pin_wrong;
      TextView tvDialogPinWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogPinWrong == null) {
        break missingId;
      }

      // The root is cast, not looked up; a root of any type other than LinearLayout throws
      // ClassCastException here.
      return new DialogBuhlPinBinding((LinearLayout) rootView, btnDialogPinCancel,
          btnDialogPinSubmit, cbDialog30DaysNo2faCode, dialogMessage, dialogTitle, etDialogPin1,
          etDialogPin2, etDialogPin3, etDialogPin4, etDialogPin5, etDialogPin6, hintButton,
          linearLayout, llDialogPin, tvDialogPinWrong);
    }
    // The resource name has the form "package:type/entry", e.g.
    // "de.priraria.steuerscan:id/et_dialog_pin_6".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
