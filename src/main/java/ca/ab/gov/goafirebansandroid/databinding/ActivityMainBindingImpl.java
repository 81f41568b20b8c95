/*
 * Puts three click listeners onto the map screen's floating buttons and drives the included
 * navigation binding alongside its own views. mapBindings fills ten slots, and slot 4 holds a
 * NavigationBinding created for the include rather than a view. Because the constructor registers
 * that child, invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all reach
 * it as well. mDirtyFlags has one bit per handler, bit 0x1 for a whole-binding change reported by
 * navigation, and 0x10 for a full rebind.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.BR;
import ca.ab.gov.goafirebansandroid.R;

/**
 * Slots of the layout activity_main:
 * [0] DrawerLayout drawerLayout: root, tag layout/activity_main_0
 * [1] FloatingActionButton fab: tag binding_1, onClick fabHandler
 * [2] FloatingActionButton resetFab: tag binding_2, onClick resetFabHandler
 * [3] FloatingActionButton satelliteFab: tag binding_3, onClick satelliteFabHandler
 * [4] NavigationBinding navigation: include, id navigation
 * [5] BottomSheetLayout bottomsheetLayout: id bottomsheet_layout
 * [6] RelativeLayout root: id root
 * [7] Toolbar toolbar: id toolbar
 * [8] SearchBox searchbox: id searchbox
 * [9] View view1: id view1
 * Each variable has its own dirty bit (see the flag mapping at the end); 0x10 forces a full
 * rebind.
 */
public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The include table is sized to the ten slots that mapBindings will fill.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        // The include is a direct child of the view at slot 0.
        sIncludes.setIncludes(0, 
            new String[] {"navigation"},
            new int[] {4},
            new int[] {R.layout.navigation});
        // The five views listed here are found by id. The root and the three buttons are found by
        // their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bottomsheet_layout, 5);
        sViewsWithIds.put(R.id.root, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.searchbox, 8);
        sViewsWithIds.put(R.id.view1, 9);
    }

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are ten slots, 0 to 9, as listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed field, field 0, for the navigation binding; onFieldChange
        // handles it.
        super(bindingComponent, root, 1
            , (ca.ab.gov.goafirebansandroid.ui.BottomSheetLayout) bindings[5]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[1]
            , (ca.ab.gov.goafirebansandroid.databinding.NavigationBinding) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[3]
            , (com.quinny898.library.persistentsearch.SearchBox) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            , (android.view.View) bindings[9]
            );
        this.drawerLayout.setTag(null);
        this.fab.setTag(null);
        this.resetFab.setTag(null);
        this.satelliteFab.setTag(null);
        // Registering navigation as a contained binding links it to this one, so its state is
        // managed as part of this binding's passes.
        setContainedBinding(this.navigation);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 appears in every button mask, and invalidating navigation as well makes the
                // first pass refresh the child too.
                mDirtyFlags = 0x10L;
        }
        navigation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with no bits of its own set, a pending change in the child still counts as pending
        // work.
        if (navigation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the three button handler ids are handled here. Navigation's variables must be set
        // on the navigation binding itself.
        if (BR.fabHandler == variableId) {
            setFabHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.resetFabHandler == variableId) {
            setResetFabHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.satelliteFabHandler == variableId) {
            setSatelliteFabHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFabHandler(@Nullable android.view.View.OnClickListener FabHandler) {
        this.mFabHandler = FabHandler;
        synchronized(this) {
            // Bit 0x2 belongs to fabHandler. resetFabHandler uses 0x4 and satelliteFabHandler uses
            // 0x8.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fabHandler);
        super.requestRebind();
    }
    public void setResetFabHandler(@Nullable android.view.View.OnClickListener ResetFabHandler) {
        this.mResetFabHandler = ResetFabHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.resetFabHandler);
        super.requestRebind();
    }
    public void setSatelliteFabHandler(@Nullable android.view.View.OnClickListener SatelliteFabHandler) {
        this.mSatelliteFabHandler = SatelliteFabHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.satelliteFabHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Field 0 is the navigation binding, the only field this binding observes.
                return onChangeNavigation((ca.ab.gov.goafirebansandroid.databinding.NavigationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNavigation(ca.ab.gov.goafirebansandroid.databinding.NavigationBinding Navigation, int fieldId) {
        // Only a change reported for the whole child, BR._all, sets bit 0x1 and returns true. Any
        // other field id leaves the flags as they are.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same lifecycle owner, so any lifecycle-aware data in it follows the
        // same lifecycle.
        this.navigation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and cleared under the lock, so a setter that runs during the pass
        // sets a new bit instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener fabHandler = mFabHandler;
        android.view.View.OnClickListener resetFabHandler = mResetFabHandler;
        android.view.View.OnClickListener satelliteFabHandler = mSatelliteFabHandler;

        // For example, after only setResetFabHandler the flags are 0x4: 0x4 & 0x12 is 0, so fab is
        // skipped, and 0x4 & 0x14 is 0x4, so resetFab is updated. 0x10 matches all three masks.
        if ((dirtyFlags & 0x12L) != 0) {

            this.fab.setOnClickListener(fabHandler);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.resetFab.setOnClickListener(resetFabHandler);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.satelliteFab.setOnClickListener(satelliteFabHandler);
        }
        // The navigation binding's own pass runs after the buttons, at the end of every pass of
        // this binding.
        executeBindingsOn(navigation);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): navigation
        flag 1 (0x2L): fabHandler
        flag 2 (0x4L): resetFabHandler
        flag 3 (0x8L): satelliteFabHandler
        flag 4 (0x10L): null
    flag mapping end*/
}
