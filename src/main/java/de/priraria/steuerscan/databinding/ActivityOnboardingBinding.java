/*
 * Binds the activity_onboarding layout, a ConstraintLayout root with a toolbar, a storage card and
 * a progress bar inside its container. inflate creates the tree without attaching it and passes it
 * to bind. bind finds the four children by id and returns a binding holding final references, or
 * throws a NullPointerException that names the first id it could not find.
 */
package de.priraria.steuerscan.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priraria.steuerscan.R;
import de.priraria.ui.StorageCard;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar ctrlActivityIndicator;

  @NonNull
  public final StorageCard onboardingStorageCard;

  @NonNull
  public final RelativeLayout progressbarContainer;

  @NonNull
  public final Toolbar toolbarMain;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar ctrlActivityIndicator, @NonNull StorageCard onboardingStorageCard,
      @NonNull RelativeLayout progressbarContainer, @NonNull Toolbar toolbarMain) {
    this.rootView = rootView;
    this.ctrlActivityIndicator = ctrlActivityIndicator;
    this.onboardingStorageCard = onboardingStorageCard;
    this.progressbarContainer = progressbarContainer;
    this.toolbarMain = toolbarMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; a true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Each lookup sets id before searching, so leaving the block always carries the id of the
    // lookup that just failed. For example, a layout lacking onboarding_storage_card reports that
    // name even if later views are missing too.
    missingId: {
      id = R.id.ctrlActivityIndicator;
      ProgressBar ctrlActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ctrlActivityIndicator == null) {
        break missingId;
      }

      id = R.id.onboarding_storage_card;
      StorageCard onboardingStorageCard = ViewBindings.findChildViewById(rootView, id);
      if (onboardingStorageCard == null) {
        break missingId;
      }

      id = R.id.progressbar_container;
      RelativeLayout progressbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressbarContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_main;
      Toolbar toolbarMain = ViewBindings.findChildViewById(rootView, id);
      if (toolbarMain == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is given a view whose root is not a
      // ConstraintLayout.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, ctrlActivityIndicator,
          onboardingStorageCard, progressbarContainer, toolbarMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
