/*
 * Builds the fragment_login binding by having mapBindings fill four slots, then passing them to
 * the base constructor. Slot 0 is the root LinearLayout. Slots 1 and 2 hold the included login and
 * agb data-binding children. Slot 3 is the header view, which is wrapped by
 * LayoutHeaderBinding.bind. The layout declares no variables, so its own dirty state is a single
 * bit. Invalidation, pending checks, lifecycle owner and execution are forwarded to both contained
 * bindings, so they refresh together with this one.
 */
package de.priraria.steuerscan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.priraria.steuerscan.R;

/**
 * The header is a plain include found by id; the login form and the legal links are included data-
 * binding layouts.
 */
public class FragmentLoginBindingImpl extends FragmentLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 4 must equal the slot count given to mapBindings. Index 0 registers the two
        // includes as children of the root view, placing them in slots 1 and 2 in the order
        // listed.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"layout_login", "layout_agb"},
            new int[] {1, 2},
            new int[] {R.layout.layout_login, R.layout.layout_agb});
        sViewsWithIds = new SparseIntArray();
        // The header is not a data-binding include, so it is located by id into slot 3 and wrapped
        // with a view binding later.
        sViewsWithIds.put(R.id.header, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an Object[4] laid out by the two static
        // tables. The private constructor then reads that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // If R.id.header is absent from the tree, slot 3 is null and header is set to null.
        super(bindingComponent, root, 0
            , (de.priraria.steuerscan.databinding.LayoutAgbBinding) bindings[2]
            , bindings[3] != null ? de.priraria.steuerscan.databinding.LayoutHeaderBinding.bind((android.view.View) bindings[3]) : null
            , (de.priraria.steuerscan.databinding.LayoutLoginBinding) bindings[1]
            );
        // Registering the includes routes their rebind requests through this binding, so one
        // pending-bindings pass covers the whole screen.
        setContainedBinding(this.login);
        setContainedBinding(this.agb);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout marker tag on the root. setRootTag then stores this binding on the
        // root view, so a later bind on the same view returns this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first frame runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1L is the only bit used. With no variables, it simply means "rebind".
                mDirtyFlags = 0x1L;
        }
        // The children are marked dirty before requestRebind, so the coming pass finds work in
        // them too.
        login.invalidateAll();
        agb.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The children are checked outside the lock. Pending work in either include counts as
        // pending for the whole screen.
        if (login.hasPendingBindings()) {
            return true;
        }
        if (agb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is reported as set and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so that any lifecycle-aware observation inside the includes uses the same
        // owner as this screen.
        login.setLifecycleOwner(lifecycleOwner);
        agb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are cleared under the lock before the children run. An invalidate that
            // arrives during the pass therefore sets the bit again rather than being lost.
            mDirtyFlags = 0;
        }
        // Runs each include's own pending pass, login first and then agb.
        executeBindingsOn(login);
        executeBindingsOn(agb);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
