/*
 * Holds typed references to the views of the debug screen layout, whose root is a ScrollView, so
 * callers can reach them without their own id lookups. inflate builds the layout and passes the
 * root to bind, which looks up twenty-nine child views by id in a fixed order and hands them to
 * the private constructor. If a lookup finds nothing, bind stops at that view and throws with its
 * resource name. A binding therefore either holds every view or is never created. The root is
 * exposed a second time as coordinatorLayout.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;

/**
 * Every public field is final and set once in the constructor, so the references stay fixed for
 * the life of the binding.
 */
public final class FragmentDebugBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnChangePassword;

  @NonNull
  public final Button btnCreateCrash;

  @NonNull
  public final Button btnCreateLogEntry;

  @NonNull
  public final Button btnForceNormalUpload;

  @NonNull
  public final Button btnForceRealtimeUpload;

  @NonNull
  public final Button btnResetBillwarningDialog;

  @NonNull
  public final Button btnResetFeedbackDialog;

  @NonNull
  public final Button btnResetInitialLoading;

  @NonNull
  public final Button btnRestartUploads;

  @NonNull
  public final Button btnServerDiskspace;

  @NonNull
  public final Button btnServerFilezize;

  @NonNull
  public final Button btnServerMediatype;

  @NonNull
  public final Button btnServerUserblocked;

  @NonNull
  public final Button btnWebhooksFailedUpload;

  @NonNull
  public final Button btnWebhooksMsgGenericFailed;

  @NonNull
  public final Button btnWebhooksMsgGenericXmlmappingfiled;

  @NonNull
  public final Button btnWebhooksMsgInfected;

  @NonNull
  public final Button btnWebhooksMsgMimetypenotsupported;

  /**
   * Typed as TextView, so the view under camera_info_text must be a TextView or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView cameraInfoText;

  @NonNull
  public final CheckBox cbSendLogsViaMail;

  /**
   * Not found by id: bind casts the root itself into this field, so it and getRoot return the same
   * ScrollView.
   */
  @NonNull
  public final ScrollView coordinatorLayout;

  @NonNull
  public final Button placeholderButtonFlyOut;

  @NonNull
  public final Button placeholderButtonLogin;

  @NonNull
  public final Button placeholderButtonResetOnboarding;

  @NonNull
  public final Button placeholderButtonSnackbar;

  @NonNull
  public final Button placeholderButtonSnackbarPlausi;

  /**
   * The three camera mode radio buttons are separate fields; this class does not group them or
   * track which one is checked.
   */
  @NonNull
  public final RadioButton rbCameraApiModeApi1;

  @NonNull
  public final RadioButton rbCameraApiModeApi2;

  @NonNull
  public final RadioButton rbCameraApiModeAuto;

  @NonNull
  public final Button resetImageCache;

  /**
   * Private so that bind is the only way to build a binding; it receives views that bind has
   * already checked for null and only stores them.
   */
  private FragmentDebugBinding(@NonNull ScrollView rootView, @NonNull Button btnChangePassword,
      @NonNull Button btnCreateCrash, @NonNull Button btnCreateLogEntry,
      @NonNull Button btnForceNormalUpload, @NonNull Button btnForceRealtimeUpload,
      @NonNull Button btnResetBillwarningDialog, @NonNull Button btnResetFeedbackDialog,
      @NonNull Button btnResetInitialLoading, @NonNull Button btnRestartUploads,
      @NonNull Button btnServerDiskspace, @NonNull Button btnServerFilezize,
      @NonNull Button btnServerMediatype, @NonNull Button btnServerUserblocked,
      @NonNull Button btnWebhooksFailedUpload, @NonNull Button btnWebhooksMsgGenericFailed,
      @NonNull Button btnWebhooksMsgGenericXmlmappingfiled, @NonNull Button btnWebhooksMsgInfected,
      @NonNull Button btnWebhooksMsgMimetypenotsupported, @NonNull TextView cameraInfoText,
      @NonNull CheckBox cbSendLogsViaMail, @NonNull ScrollView coordinatorLayout,
      @NonNull Button placeholderButtonFlyOut, @NonNull Button placeholderButtonLogin,
      @NonNull Button placeholderButtonResetOnboarding, @NonNull Button placeholderButtonSnackbar,
      @NonNull Button placeholderButtonSnackbarPlausi, @NonNull RadioButton rbCameraApiModeApi1,
      @NonNull RadioButton rbCameraApiModeApi2, @NonNull RadioButton rbCameraApiModeAuto,
      @NonNull Button resetImageCache) {
    // Plain assignments; no view is configured here, so building the binding changes nothing on
    // screen.
    this.rootView = rootView;
    this.btnChangePassword = btnChangePassword;
    this.btnCreateCrash = btnCreateCrash;
    this.btnCreateLogEntry = btnCreateLogEntry;
    this.btnForceNormalUpload = btnForceNormalUpload;
    this.btnForceRealtimeUpload = btnForceRealtimeUpload;
    this.btnResetBillwarningDialog = btnResetBillwarningDialog;
    this.btnResetFeedbackDialog = btnResetFeedbackDialog;
    this.btnResetInitialLoading = btnResetInitialLoading;
    this.btnRestartUploads = btnRestartUploads;
    this.btnServerDiskspace = btnServerDiskspace;
    this.btnServerFilezize = btnServerFilezize;
    this.btnServerMediatype = btnServerMediatype;
    this.btnServerUserblocked = btnServerUserblocked;
    this.btnWebhooksFailedUpload = btnWebhooksFailedUpload;
    this.btnWebhooksMsgGenericFailed = btnWebhooksMsgGenericFailed;
    this.btnWebhooksMsgGenericXmlmappingfiled = btnWebhooksMsgGenericXmlmappingfiled;
    this.btnWebhooksMsgInfected = btnWebhooksMsgInfected;
    this.btnWebhooksMsgMimetypenotsupported = btnWebhooksMsgMimetypenotsupported;
    this.cameraInfoText = cameraInfoText;
    this.cbSendLogsViaMail = cbSendLogsViaMail;
    this.coordinatorLayout = coordinatorLayout;
    this.placeholderButtonFlyOut = placeholderButtonFlyOut;
    this.placeholderButtonLogin = placeholderButtonLogin;
    this.placeholderButtonResetOnboarding = placeholderButtonResetOnboarding;
    this.placeholderButtonSnackbar = placeholderButtonSnackbar;
    this.placeholderButtonSnackbarPlausi = placeholderButtonSnackbarPlausi;
    this.rbCameraApiModeApi1 = rbCameraApiModeApi1;
    this.rbCameraApiModeApi2 = rbCameraApiModeApi2;
    this.rbCameraApiModeAuto = rbCameraApiModeAuto;
    this.resetImageCache = resetImageCache;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view unattached with no parent, so no parent supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the new root rather than the
    // parent; attaching is done by hand below when asked.
    View root = inflater.inflate(R.layout.fragment_debug, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    // Binding after attaching gives the same result, because the lookups only search below root.
    return bind(root);
  }

  @NonNull
  public static FragmentDebugBinding bind(@NonNull View rootView) {
    // The id of the view being looked up is kept so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block to the throw below; only a run where every
    // lookup succeeds reaches the return inside it.
    missingId: {
      id = R.id.btn_change_password;
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and returns null when no view carries the id.
      Button btnChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (btnChangePassword == null) {
        break missingId;
      }

      id = R.id.btn_create_crash;
      // Lookups run in field order, so with several views missing the first in this order is
      // reported; if btn_create_crash and reset_image_cache are both absent, the message names
      // btn_create_crash.
      Button btnCreateCrash = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateCrash == null) {
        break missingId;
      }

      id = R.id.btn_create_log_entry;
      Button btnCreateLogEntry = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateLogEntry == null) {
        break missingId;
      }

      id = R.id.btn_force_normal_upload;
      Button btnForceNormalUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnForceNormalUpload == null) {
        break missingId;
      }

      id = R.id.btn_force_realtime_upload;
      Button btnForceRealtimeUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnForceRealtimeUpload == null) {
        break missingId;
      }

      id = R.id.btn_reset_billwarning_dialog;
      Button btnResetBillwarningDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnResetBillwarningDialog == null) {
        break missingId;
      }

      id = R.id.btn_reset_feedback_dialog;
      Button btnResetFeedbackDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnResetFeedbackDialog == null) {
        break missingId;
      }

      id = R.id.btn_reset_initial_loading;
      Button btnResetInitialLoading = ViewBindings.findChildViewById(rootView, id);
      if (btnResetInitialLoading == null) {
        break missingId;
      }

      id = R.id.btn_restart_uploads;
      Button btnRestartUploads = ViewBindings.findChildViewById(rootView, id);
      if (btnRestartUploads == null) {
        break missingId;
      }

      id = R.id.btn_server_diskspace;
      Button btnServerDiskspace = ViewBindings.findChildViewById(rootView, id);
      if (btnServerDiskspace == null) {
        break missingId;
      }

      id = R.id.btn_server_filezize;
      Button btnServerFilezize = ViewBindings.findChildViewById(rootView, id);
      if (btnServerFilezize == null) {
        break missingId;
      }

      id = R.id.btn_server_mediatype;
      Button btnServerMediatype = ViewBindings.findChildViewById(rootView, id);
      if (btnServerMediatype == null) {
        break missingId;
      }

      id = R.id.btn_server_userblocked;
      Button btnServerUserblocked = ViewBindings.findChildViewById(rootView, id);
      if (btnServerUserblocked == null) {
        break missingId;
      }

      id = R.id.btn_webhooks_failed_upload;
      Button btnWebhooksFailedUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnWebhooksFailedUpload == null) {
        break missingId;
      }

      id = R.id.btn_webhooks_msg_generic_failed;
      Button btnWebhooksMsgGenericFailed = ViewBindings.findChildViewById(rootView, id);
      if (btnWebhooksMsgGenericFailed == null) {
        break missingId;
      }

      id = R.id.btn_webhooks_msg_generic_xmlmappingfiled;
      Button btnWebhooksMsgGenericXmlmappingfiled = ViewBindings.findChildViewById(rootView, id);
      if (btnWebhooksMsgGenericXmlmappingfiled == null) {
        break missingId;
      }

      id = R.id.btn_webhooks_msg_infected;
      Button btnWebhooksMsgInfected = ViewBindings.findChildViewById(rootView, id);
      if (btnWebhooksMsgInfected == null) {
        break missingId;
      }

      id = R.id.btn_webhooks_msg_mimetypenotsupported;
      Button btnWebhooksMsgMimetypenotsupported = ViewBindings.findChildViewById(rootView, id);
      if (btnWebhooksMsgMimetypenotsupported == null) {
        break missingId;
      }

      id = R.id.camera_info_text;
      TextView cameraInfoText = ViewBindings.findChildViewById(rootView, id);
      if (cameraInfoText == null) {
        break missingId;
      }

      id = R.id.cb_send_logs_via_mail;
      CheckBox cbSendLogsViaMail = ViewBindings.findChildViewById(rootView, id);
      if (cbSendLogsViaMail == null) {
        break missingId;
      }

      // The root gets no lookup because the child search skips it; the cast throws
      // ClassCastException if the layout's root is not a ScrollView, and id is left unchanged
      // since this step cannot reach the throw.
      ScrollView coordinatorLayout = (ScrollView) rootView;

      id = R.id.placeholder_button_fly_out;
      Button placeholderButtonFlyOut = ViewBindings.findChildViewById(rootView, id);
      if (placeholderButtonFlyOut == null) {
        break missingId;
      }

      id = R.id.placeholder_button_login;
      Button placeholderButtonLogin = ViewBindings.findChildViewById(rootView, id);
      if (placeholderButtonLogin == null) {
        break missingId;
      }

      id = R.id.placeholder_button_reset_onboarding;
      Button placeholderButtonResetOnboarding = ViewBindings.findChildViewById(rootView, id);
      if (placeholderButtonResetOnboarding == null) {
        break missingId;
      }

      id = R.id.placeholder_button_snackbar;
      Button placeholderButtonSnackbar = ViewBindings.findChildViewById(rootView, id);
      if (placeholderButtonSnackbar == null) {
        break missingId;
      }

      id = R.id.placeholder_button_snackbar_plausi;
      Button placeholderButtonSnackbarPlausi = ViewBindings.findChildViewById(rootView, id);
      if (placeholderButtonSnackbarPlausi == null) {
        break missingId;
      }

      // The radio buttons are required like any other view, so a layout without one of them cannot
      // be bound.
      id = R.id.rb_camera_api_mode_api1;
      RadioButton rbCameraApiModeApi1 = ViewBindings.findChildViewById(rootView, id);
      if (rbCameraApiModeApi1 == null) {
        break missingId;
      }

      id = R.id.rb_camera_api_mode_api2;
      RadioButton rbCameraApiModeApi2 = ViewBindings.findChildViewById(rootView, id);
      if (rbCameraApiModeApi2 == null) {
        break missingId;
      }

      id = R.id.rb_camera_api_mode_auto;
      RadioButton rbCameraApiModeAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbCameraApiModeAuto == null) {
        break missingId;
      }

      // Last lookup; past this point every local view variable is non-null.
      id = R.id.reset_image_cache;
      Button resetImageCache = ViewBindings.findChildViewById(rootView, id);
      if (resetImageCache == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; rootView and coordinatorLayout go in
      // as the same view.
      return new FragmentDebugBinding((ScrollView) rootView, btnChangePassword, btnCreateCrash,
          btnCreateLogEntry, btnForceNormalUpload, btnForceRealtimeUpload,
          btnResetBillwarningDialog, btnResetFeedbackDialog, btnResetInitialLoading,
          btnRestartUploads, btnServerDiskspace, btnServerFilezize, btnServerMediatype,
          btnServerUserblocked, btnWebhooksFailedUpload, btnWebhooksMsgGenericFailed,
          btnWebhooksMsgGenericXmlmappingfiled, btnWebhooksMsgInfected,
          btnWebhooksMsgMimetypenotsupported, cameraInfoText, cbSendLogsViaMail, coordinatorLayout,
          placeholderButtonFlyOut, placeholderButtonLogin, placeholderButtonResetOnboarding,
          placeholderButtonSnackbar, placeholderButtonSnackbarPlausi, rbCameraApiModeApi1,
          rbCameraApiModeApi2, rbCameraApiModeAuto, resetImageCache);
    }
    // Produces the full resource name, for example "de.priraria.steuerscan:id/btn_change_password".
    // That name is easier to trace than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException for a layout that lacks a required id, even though no
    // null was dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
