/*
 * Binds the activity_contact layout. The constructor maps the inflated tree into eight slots,
 * keeps the six buttons, and forces a first full pass. Each setter stores its listener, raises its
 * own dirty bit, notifies observers and asks for a rebind, and setVariable routes by BR id to
 * those same setters. executeBindings takes and clears the bits under the lock, then sets only the
 * listeners whose own bit or the full-rebind bit 0x40 is raised. mDirtyFlags is the one piece of
 * shared state, and it is read and written only inside synchronized(this).
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.BR;
import ca.ab.gov.goafirebansandroid.R;

/**
 * Slots of the layout activity_contact:
 * [0] LinearLayout: root, tag layout/activity_contact_0
 * [1] Button: tag binding_1, onClick firebanInformationTelHandler
 * [2] Button: tag binding_2, onClick firebanInformationEmailHandler
 * [3] Button: tag binding_3, onClick albertaParksInformationTelHandler
 * [4] Button: tag binding_4, onClick albertaParksInformationEmailHandler
 * [5] Button: tag binding_5, onClick bansAndRestrictionsHandler
 * [6] Button: tag binding_6, onClick municipalOfficialDirectoryHandler
 * [7] Toolbar toolbar: id toolbar
 * Each variable has its own dirty bit (see the flag mapping at the end); 0x40 forces a full
 * rebind.
 */
public class ActivityContactBindingImpl extends ActivityContactBinding {

    /**
     * No included layouts, so mapBindings has none to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the toolbar is found by id, in slot 7; the root and the buttons are found by their
        // binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The buttons of slots 1 to 6, each set from one handler variable in executeBindings.
     */
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;

    public ActivityContactBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 8 entries, one per slot from 0 to 7, so the count is the
        // highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityContactBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no variable is an observable that needs a listener, which
        // is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the binding tag the view was found by, now that the view is held in a field.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        // Tags the root with this binding so that DataBindingUtil can find the binding from the
        // view.
        setRootTag(root);
        // Raises 0x40 so the first pass sets all six listeners, null ones included, before any
        // setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x40 is part of every mask in executeBindings, so it
                // covers any per-variable bits left over.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit counts as pending. The field starts with all bits set, so this is
            // already true before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is matched to its setter, and a value that is not an OnClickListener makes the
        // cast throw. An unknown id sets nothing and returns false.
        if (BR.firebanInformationTelHandler == variableId) {
            setFirebanInformationTelHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.firebanInformationEmailHandler == variableId) {
            setFirebanInformationEmailHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.albertaParksInformationTelHandler == variableId) {
            setAlbertaParksInformationTelHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.albertaParksInformationEmailHandler == variableId) {
            setAlbertaParksInformationEmailHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.bansAndRestrictionsHandler == variableId) {
            setBansAndRestrictionsHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.municipalOfficialDirectoryHandler == variableId) {
            setMunicipalOfficialDirectoryHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFirebanInformationTelHandler(@Nullable android.view.View.OnClickListener FirebanInformationTelHandler) {
        // The listener is stored before the bit is raised, so the pass that sees the bit reads the
        // new listener.
        this.mFirebanInformationTelHandler = FirebanInformationTelHandler;
        synchronized(this) {
            // OR keeps bits already raised by other setters, so several setters called before one
            // pass are all applied in it.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear of the change by the variable's BR id.
        notifyPropertyChanged(BR.firebanInformationTelHandler);
        // Schedules executeBindings rather than running it; the bit decides what that pass
        // updates.
        super.requestRebind();
    }
    public void setFirebanInformationEmailHandler(@Nullable android.view.View.OnClickListener FirebanInformationEmailHandler) {
        this.mFirebanInformationEmailHandler = FirebanInformationEmailHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.firebanInformationEmailHandler);
        super.requestRebind();
    }
    public void setAlbertaParksInformationTelHandler(@Nullable android.view.View.OnClickListener AlbertaParksInformationTelHandler) {
        this.mAlbertaParksInformationTelHandler = AlbertaParksInformationTelHandler;
        synchronized(this) {
            // Bit 0x4 marks the parks Call button, slot 3.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.albertaParksInformationTelHandler);
        super.requestRebind();
    }
    public void setAlbertaParksInformationEmailHandler(@Nullable android.view.View.OnClickListener AlbertaParksInformationEmailHandler) {
        this.mAlbertaParksInformationEmailHandler = AlbertaParksInformationEmailHandler;
        synchronized(this) {
            // Bit 0x8 marks the parks Email button, slot 4.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.albertaParksInformationEmailHandler);
        super.requestRebind();
    }
    public void setBansAndRestrictionsHandler(@Nullable android.view.View.OnClickListener BansAndRestrictionsHandler) {
        this.mBansAndRestrictionsHandler = BansAndRestrictionsHandler;
        synchronized(this) {
            // Bit 0x10 marks the bans and restrictions button, slot 5.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.bansAndRestrictionsHandler);
        super.requestRebind();
    }
    public void setMunicipalOfficialDirectoryHandler(@Nullable android.view.View.OnClickListener MunicipalOfficialDirectoryHandler) {
        this.mMunicipalOfficialDirectoryHandler = MunicipalOfficialDirectoryHandler;
        synchronized(this) {
            // Bit 0x20 marks the municipal directory button, slot 6.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.municipalOfficialDirectoryHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the bits and clears them in one locked step, so a setter that runs during the
            // pass raises its bit again for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are read after the bits are taken, so each applied value is at least as new as
        // the bit that asked for it.
        android.view.View.OnClickListener firebanInformationTelHandler = mFirebanInformationTelHandler;
        android.view.View.OnClickListener firebanInformationEmailHandler = mFirebanInformationEmailHandler;
        android.view.View.OnClickListener albertaParksInformationTelHandler = mAlbertaParksInformationTelHandler;
        android.view.View.OnClickListener albertaParksInformationEmailHandler = mAlbertaParksInformationEmailHandler;
        android.view.View.OnClickListener bansAndRestrictionsHandler = mBansAndRestrictionsHandler;
        android.view.View.OnClickListener municipalOfficialDirectoryHandler = mMunicipalOfficialDirectoryHandler;

        // Each mask is the variable's own bit plus 0x40. After invalidateAll the flags are 0x40
        // and all six tests pass; after only setBansAndRestrictionsHandler the flags are 0x10 and
        // only the 0x50 test passes.
        if ((dirtyFlags & 0x41L) != 0) {

            // A null handler is passed on as it is, leaving the button with no listener.
            this.mboundView1.setOnClickListener(firebanInformationTelHandler);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.mboundView2.setOnClickListener(firebanInformationEmailHandler);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.mboundView3.setOnClickListener(albertaParksInformationTelHandler);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.mboundView4.setOnClickListener(albertaParksInformationEmailHandler);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.mboundView5.setOnClickListener(bansAndRestrictionsHandler);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            // Slot 6 is the last button; the toolbar in slot 7 is not touched by any binding.
            this.mboundView6.setOnClickListener(municipalOfficialDirectoryHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): firebanInformationTelHandler
        flag 1 (0x2L): firebanInformationEmailHandler
        flag 2 (0x4L): albertaParksInformationTelHandler
        flag 3 (0x8L): albertaParksInformationEmailHandler
        flag 4 (0x10L): bansAndRestrictionsHandler
        flag 5 (0x20L): municipalOfficialDirectoryHandler
        flag 6 (0x40L): null
    flag mapping end*/
}
