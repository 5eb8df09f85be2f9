/*
 * Builds the fragment_register binding from four slots filled by mapBindings. Slot 0 is the root,
 * which becomes registerRoot, and slot 1 the included agb data binding. Slots 2 and 3 are the
 * header and form views, found by id and wrapped with their view-binding bind methods. Only agb is
 * a contained data binding, so the invalidation, pending checks, lifecycle owner and execution
 * forward to it alone.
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
 * The header and the register form are plain includes found by id; the legal links are an included
 * data-binding layout.
 */
public class FragmentRegisterBindingImpl extends FragmentRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size 4 must match the slot count given to mapBindings. The include under root index
        // 0 lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"layout_agb"},
            new int[] {1},
            new int[] {R.layout.layout_agb});
        sViewsWithIds = new SparseIntArray();
        // The header and form views lack binding tags, so they are mapped by id into slots 2 and
        // 3.
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.login, 3);
    }

    public FragmentRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an Object[4] per the static tables, and the private constructor
        // consumes it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A missing header or login id leaves its slot null, and that field becomes null.
        super(bindingComponent, root, 0
            , (de.priraria.steuerscan.databinding.LayoutAgbBinding) bindings[1]
            , bindings[2] != null ? de.priraria.steuerscan.databinding.LayoutHeaderBinding.bind((android.view.View) bindings[2]) : null
            , bindings[3] != null ? de.priraria.steuerscan.databinding.LayoutRegisterBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.LinearLayout) bindings[0]
            );
        // Links agb to this binding so its rebind requests are handled in this binding's pass.
        setContainedBinding(this.agb);
        // Clears the marker tag on the root. setRootTag then stores this binding on it, so bind on
        // the same view finds this instance.
        this.registerRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1L stands for "rebind", since the layout has no variables.
                mDirtyFlags = 0x1L;
        }
        // The child is invalidated before requestRebind, so both run in the next pass.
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
        // Checked outside the lock. Pending work in agb makes the whole screen report pending.
        if (agb.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables are declared, so every id is reported as set and the value is dropped.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded to agb, the only contained data binding here.
        agb.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the lock before agb runs, so an invalidate during the pass
            // is not lost.
            mDirtyFlags = 0;
        }
        // Runs agb's own pending pass. The header and form bindings have nothing to execute.
        executeBindingsOn(agb);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
