/*
 * Concrete binding for layout_agb: a LinearLayout root with three buttons whose click listeners
 * depend on the navController variable. setNavController, also reached through setVariable with
 * BR.navController, stores the value, sets dirty bit 0 and requests a rebind, while invalidateAll
 * sets bit 1. executeBindings copies and clears the flags, and when either bit was set it points
 * the cached listener objects at the current navController and reinstalls all three on the
 * buttons. The dirty flags are shared between these methods under the binding's own lock.
 */
package de.priraria.steuerscan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.priraria.steuerscan.BR;
import de.priraria.steuerscan.ui.login.BaseFragmentLogin;

/**
 * The three links carry no ids; mapBindings finds them by their binding_N tags. Each click goes to
 * navController: navigateAGB, navigateDatenschutz and navigateKontakt.
 */
public class LayoutAgbBindingImpl extends LayoutAgbBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * Each listener object is created on first need and reused across rebinds; later rebinds only
     * change its target through setValue.
     */
    @Nullable
    private OnClickListenerImpl mNavControllerNavigateAGBAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl1 mNavControllerNavigateDatenschutzAndroidViewViewOnClickListener;
    @Nullable
    private OnClickListenerImpl2 mNavControllerNavigateKontaktAndroidViewViewOnClickListener;

    public LayoutAgbBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the count of tagged views: the root at index 0 and the three buttons at indices 1
        // to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LayoutAgbBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared once the view is held, since the binding now keeps direct
        // references.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        // Tags the root with this binding so it can be recovered from the root view.
        setRootTag(root);
        // Runs before any setter, so executeBindings binds at least once even if navController is
        // never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 stands for a full refresh; executeBindings tests mask 0x3, and 0x2 & 0x3 =
                // 2 is nonzero, so listeners are rebound even when bit 0 is clear.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.navController is accepted; any other id returns false and changes nothing, and a
        // value that is not a BaseFragmentLogin makes the cast throw ClassCastException.
        if (BR.navController == variableId) {
            setNavController((BaseFragmentLogin) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNavController(@Nullable BaseFragmentLogin NavController) {
        this.mNavController = NavController;
        synchronized(this) {
            // Or-ing keeps a pending bit 1 from invalidateAll; the lock is the same one
            // executeBindings takes to read and clear the flags.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding before the rebind is scheduled.
        notifyPropertyChanged(BR.navController);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed in one locked step, so a setter call during the rest of this
        // method sets fresh bits and leads to a later rebind rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnClickListenerImpl navControllerNavigateAGBAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 navControllerNavigateDatenschutzAndroidViewViewOnClickListener = null;
        OnClickListenerImpl2 navControllerNavigateKontaktAndroidViewViewOnClickListener = null;
        // The field is read once so all three listeners target the same instance.
        BaseFragmentLogin navController = mNavController;

        // With neither bit 0 nor bit 1 set, the buttons keep whatever listeners they already have.
        if ((dirtyFlags & 0x3L) != 0) {
                if (navController != null) {
                    // Example: a second setNavController(fragment) reuses the existing
                    // OnClickListenerImpl, retargets it to fragment, and the same object is set on
                    // the button again.
                    navControllerNavigateAGBAndroidViewViewOnClickListener = (((mNavControllerNavigateAGBAndroidViewViewOnClickListener == null) ? (mNavControllerNavigateAGBAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mNavControllerNavigateAGBAndroidViewViewOnClickListener).setValue(navController));
                    navControllerNavigateDatenschutzAndroidViewViewOnClickListener = (((mNavControllerNavigateDatenschutzAndroidViewViewOnClickListener == null) ? (mNavControllerNavigateDatenschutzAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mNavControllerNavigateDatenschutzAndroidViewViewOnClickListener).setValue(navController));
                    navControllerNavigateKontaktAndroidViewViewOnClickListener = (((mNavControllerNavigateKontaktAndroidViewViewOnClickListener == null) ? (mNavControllerNavigateKontaktAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mNavControllerNavigateKontaktAndroidViewViewOnClickListener).setValue(navController));
                }
            // A null navController clears the three listeners.
            this.mboundView1.setOnClickListener(navControllerNavigateAGBAndroidViewViewOnClickListener);
            // The second button gets the listener that calls navigateDatenschutz.
            this.mboundView2.setOnClickListener(navControllerNavigateDatenschutzAndroidViewViewOnClickListener);
            // The third button gets the listener that calls navigateKontakt.
            this.mboundView3.setOnClickListener(navControllerNavigateKontaktAndroidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private BaseFragmentLogin value;
        /**
         * Returns null for a null target so the result can go straight to setOnClickListener;
         * executeBindings only calls it with a non-null navController.
         */
        public OnClickListenerImpl setValue(BaseFragmentLogin value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the target, which setValue assigned before this
            // listener was installed.
            this.value.navigateAGB(arg0);
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private BaseFragmentLogin value;
        /**
         * Same contract as OnClickListenerImpl.setValue: this for a non-null target, null
         * otherwise.
         */
        public OnClickListenerImpl1 setValue(BaseFragmentLogin value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to navigateDatenschutz on the stored target.
            this.value.navigateDatenschutz(arg0);
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private BaseFragmentLogin value;
        /**
         * Returns this only when value is non-null, matching the other two listener types.
         */
        public OnClickListenerImpl2 setValue(BaseFragmentLogin value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to navigateKontakt on the stored target.
            this.value.navigateKontakt(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): navController
        flag 1 (0x2L): null
    flag mapping end*/
}
