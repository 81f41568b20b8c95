/*
 * Concrete bottom_sheet binding that maps seven view slots, including two nested bindings for the
 * hint bar and header, and drives visibility from two flags. Setters record a dirty bit and
 * request a rebind. executeBindings clears the mask, negates the changed flags and passes them to
 * ViewBindingAdapters.setIsGone, then runs both nested bindings. invalidateAll, hasPendingBindings
 * and setLifecycleOwner each forward to both nested bindings so all three stay in step. Bits: 0x1
 * header changed, 0x2 hint bar changed, 0x4 fullScreen, 0x8 displayInfo, 0x10 everything.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.BR;
import ca.ab.gov.goafirebansandroid.R;

public class BottomSheetBindingImpl extends BottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 to 2 are the tagged root, linear layout and plain view; 3 is the
        // container; 4 and 5 are the hint bar and header; 6 is the recycler view.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // Both includes sit inside slot 1. The three arrays pair each include's tag, slot and
        // layout by position, so they must stay in the same order.
        sIncludes.setIncludes(1, 
            new String[] {"bottom_sheet_hintbar", "bottom_sheet_header"},
            new int[] {4, 5},
            new int[] {R.layout.bottom_sheet_hintbar,
                R.layout.bottom_sheet_header});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.my_recycler_view, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.view.View mboundView2;

    public BottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields, the header as 0 and the hint bar as 1, which is how their
        // changes reach onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (ca.ab.gov.goafirebansandroid.databinding.BottomSheetHeaderBinding) bindings[5]
            , (ca.ab.gov.goafirebansandroid.databinding.BottomSheetHintbarBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            );
        this.fireInfoFragment.setTag(null);
        // Registers each nested binding as a child so its changes and rebinds run through this
        // one.
        setContainedBinding(this.header);
        setContainedBinding(this.hintbar);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.view.View) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x10L;
        }
        // The includes are invalidated too, so a full rebind refreshes them as well.
        hintbar.invalidateAll();
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending here.
        if (hintbar.hasPendingBindings()) {
            return true;
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fullScreen == variableId) {
            // Unboxing throws NullPointerException for null and ClassCastException for a
            // non-Boolean value.
            setFullScreen((boolean) variable);
        }
        else if (BR.displayInfo == variableId) {
            setDisplayInfo((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFullScreen(boolean FullScreen) {
        this.mFullScreen = FullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.fullScreen);
        super.requestRebind();
    }
    public void setDisplayInfo(boolean DisplayInfo) {
        this.mDisplayInfo = DisplayInfo;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.displayInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeader((ca.ab.gov.goafirebansandroid.databinding.BottomSheetHeaderBinding) object, fieldId);
            case 1 :
                return onChangeHintbar((ca.ab.gov.goafirebansandroid.databinding.BottomSheetHintbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeader(ca.ab.gov.goafirebansandroid.databinding.BottomSheetHeaderBinding Header, int fieldId) {
        // Only a whole-binding change marks the bit; other field ids return false. Bits 0x1 and
        // 0x2 match neither mask in executeBindings, so they change none of this layout's own
        // views.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHintbar(ca.ab.gov.goafirebansandroid.databinding.BottomSheetHintbarBinding Hintbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner down so the includes observe the same lifecycle.
        this.hintbar.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // fullScreen
        boolean fullScreen = mFullScreen;
        // displayInfo
        boolean displayInfo = mDisplayInfo;
        // !fullScreen
        boolean fullScreenJavaLangObjectNull = false;
        // !displayInfo
        boolean displayInfoJavaLangObjectNull = false;

        // Example: after only setDisplayInfo(true) the mask is 0x8; 0x8 & 0x14 is 0, so
        // mboundView2 is untouched, while 0x8 & 0x18 is nonzero.
        if ((dirtyFlags & 0x14L) != 0) {




                // read !fullScreen
                fullScreenJavaLangObjectNull = !fullScreen;
        }
        if ((dirtyFlags & 0x18L) != 0) {



                // read !displayInfo
                displayInfoJavaLangObjectNull = !displayInfo;
        }

        if ((dirtyFlags & 0x18L) != 0) {

            // The container gets !displayInfo and the linear layout gets displayInfo, so setIsGone
            // always receives opposite values for the two.
            ca.ab.gov.goafirebansandroid.ui.ViewBindingAdapters.setIsGone(this.fireInfoFragment, displayInfoJavaLangObjectNull);
            ca.ab.gov.goafirebansandroid.ui.ViewBindingAdapters.setIsGone(this.mboundView1, displayInfo);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Receives !fullScreen, so the flag passed is true whenever fullScreen is false.
            ca.ab.gov.goafirebansandroid.ui.ViewBindingAdapters.setIsGone(this.mboundView2, fullScreenJavaLangObjectNull);
        }
        // Both nested bindings run on every pass, whatever this mask holds.
        executeBindingsOn(hintbar);
        executeBindingsOn(header);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
