/*
 * Concrete binding for fragment_confirm_legal, a layout with no variables and no binding
 * expressions. mapBindings walks the root and fills a nine-slot array: slot 0 holds the root
 * RelativeLayout and slots 1 to 8 hold the ids listed in sViewsWithIds. The constructor hands
 * those slots to the base class and then marks the binding dirty. executeBindings only clears the
 * dirty flags, because there is nothing to bind.
 */
package de.priraria.steuerscan.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.priraria.steuerscan.R;

public class FragmentConfirmLegalBindingImpl extends FragmentConfirmLegalBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes are declared. The header include is mapped as an ordinary id in slot 1 and
        // wrapped with LayoutHeaderBinding.bind in the constructor.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.bottom goes to
        // slot 6, which the constructor casts to LinearLayout for the bottom field.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header, 1);
        sViewsWithIds.put(R.id.info_header, 2);
        sViewsWithIds.put(R.id.change_notes, 3);
        sViewsWithIds.put(R.id.legal_webview, 4);
        sViewsWithIds.put(R.id.shadow, 5);
        sViewsWithIds.put(R.id.bottom, 6);
        sViewsWithIds.put(R.id.btn_decline_privacy_policy, 7);
        sViewsWithIds.put(R.id.btn_accept_privacy_policy, 8);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentConfirmLegalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the array size: the root in slot 0 plus the eight mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentConfirmLegalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes fields in a different order from the slots, so each argument
        // picks its slot by index: bottom is 6, accept is 8 and decline is 7. header is null if
        // slot 1 was not filled.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[3]
            , bindings[1] != null ? de.priraria.steuerscan.databinding.LayoutHeaderBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.LinearLayout) bindings[2]
            , (android.webkit.WebView) bindings[4]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the tag on the root view, and setRootTag then stores this binding on the root so
        // it can be looked up again from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting one bit is enough to mark the binding dirty; mDirtyFlags is guarded by this lock
        // in every method that reads or writes it.
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set so the binding counts as pending from the start; invalidateAll in
     * the constructor then sets it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
