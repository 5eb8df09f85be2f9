/*
 * Binds the activity_main layout: a CoordinatorLayout root carrying the app bar, toolbar, drawer
 * with its navigation view, a storage card, an add-receipt floating button and a progress bar
 * inside its container. inflate creates the tree and delegates to bind. bind resolves each child
 * by id in a fixed order and builds the binding only when all eight lookups succeed; otherwise it
 * throws for the first id that was not found. The result holds final references, so views are
 * looked up once and then read through the public fields.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import de.priraria.steuerscan.R;
import de.priraria.ui.StorageCard;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final FloatingActionButton buttonAddReceipt;

  /**
   * Same object as the root view; the layout gives its root this id, so no lookup is made for it.
   */
  @NonNull
  public final CoordinatorLayout coordinatorMain;

  @NonNull
  public final ProgressBar ctrlActivityIndicator;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final StorageCard mainStorageCard;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final RelativeLayout progressbarContainer;

  @NonNull
  public final Toolbar toolbarMain;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull FloatingActionButton buttonAddReceipt,
      @NonNull CoordinatorLayout coordinatorMain, @NonNull ProgressBar ctrlActivityIndicator,
      @NonNull DrawerLayout drawerLayout, @NonNull StorageCard mainStorageCard,
      @NonNull NavigationView navView, @NonNull RelativeLayout progressbarContainer,
      @NonNull Toolbar toolbarMain) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonAddReceipt = buttonAddReceipt;
    this.coordinatorMain = coordinatorMain;
    this.ctrlActivityIndicator = ctrlActivityIndicator;
    this.drawerLayout = drawerLayout;
    this.mainStorageCard = mainStorageCard;
    this.navView = navView;
    this.progressbarContainer = progressbarContainer;
    this.toolbarMain = toolbarMain;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind always receives the layout's own root. When
    // attachToParent is true the parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    // Lookups run in the order below and stop at the first null. If both drawer_layout and
    // nav_view were absent, id would still hold R.id.drawer_layout when the block is left, and
    // only that name would appear in the message.
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.button_add_receipt;
      FloatingActionButton buttonAddReceipt = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddReceipt == null) {
        break missingId;
      }

      // The root itself carries this id, so it is taken by cast instead of a search. The cast
      // throws ClassCastException if rootView is not a CoordinatorLayout, though only once appbar
      // and button_add_receipt have been found.
      CoordinatorLayout coordinatorMain = (CoordinatorLayout) rootView;

      id = R.id.ctrlActivityIndicator;
      ProgressBar ctrlActivityIndicator = ViewBindings.findChildViewById(rootView, id);
      if (ctrlActivityIndicator == null) {
        break missingId;
      }

      id = R.id.drawer_layout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.main_storage_card;
      StorageCard mainStorageCard = ViewBindings.findChildViewById(rootView, id);
      if (mainStorageCard == null) {
        break missingId;
      }

      id = R.id.nav_view;
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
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

      return new ActivityMainBinding((CoordinatorLayout) rootView, appbar, buttonAddReceipt,
          coordinatorMain, ctrlActivityIndicator, drawerLayout, mainStorageCard, navView,
          progressbarContainer, toolbarMain);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
