/*
 * Binds the bottom-sheet header layout: a frame root, a row holding four included header_cell
 * layouts, and a TextView for the empty state. Fifteen bindable inputs come in through setters or
 * setVariable, and each setter stores its value, sets its own bit in mDirtyFlags and asks for a
 * rebind. executeBindings later takes and clears those bits, then pushes only the values whose
 * bits are set into the four child cell bindings, the row's weight sum and the TextView.
 * Invalidation, pending-binding checks, lifecycle owner and execution each fan out to the four
 * cells as well.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ca.ab.gov.goafirebansandroid.BR;
import ca.ab.gov.goafirebansandroid.R;

public class BottomSheetHeaderBindingImpl extends BottomSheetHeaderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Seven binding slots in all: slot 1, the row, contains the four header_cell includes at
        // slots 3 to 6, and all four use the same layout.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"header_cell", "header_cell", "header_cell", "header_cell"},
            new int[] {3, 4, 5, 6},
            new int[] {ca.ab.gov.goafirebansandroid.R.layout.header_cell,
                ca.ab.gov.goafirebansandroid.R.layout.header_cell,
                ca.ab.gov.goafirebansandroid.R.layout.header_cell,
                ca.ab.gov.goafirebansandroid.R.layout.header_cell});
        // No views are looked up by id alone, so every bound slot comes from the include table
        // above or the layout's own tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public BottomSheetHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 7-element array indexed by the slot numbers
        // above, which the private constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BottomSheetHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the count of locally observed fields, matching the four cases in onFieldChange;
        // slot 2 is the TextView and slots 3 to 6 are the header cell bindings.
        super(bindingComponent, root, 4
            , (ca.ab.gov.goafirebansandroid.databinding.HeaderCellBinding) bindings[3]
            , (ca.ab.gov.goafirebansandroid.databinding.HeaderCellBinding) bindings[5]
            , (ca.ab.gov.goafirebansandroid.databinding.HeaderCellBinding) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (ca.ab.gov.goafirebansandroid.databinding.HeaderCellBinding) bindings[4]
            );
        // Registers each included cell as a child of this binding, which all four need before
        // their invalidation and execution are driven from here.
        setContainedBinding(this.advisory);
        setContainedBinding(this.ban);
        setContainedBinding(this.closure);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The tags were only needed to locate these views during mapping, so they are cleared once
        // the references are held.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.noAdvisory.setTag("no_advisory");
        setContainedBinding(this.restriction);
        setRootTag(root);
        // Runs last, after every view reference is set, so the first executeBindings pass applies
        // every value, including the resource-based colors and tag texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so any bits already pending are replaced by the
                // single full-refresh bit; nothing is lost, because every mask in executeBindings
                // includes that bit.
                mDirtyFlags = 0x80000L;
        }
        // The children are invalidated too, so they redo all their own bindings on the same
        // refresh.
        advisory.invalidateAll();
        restriction.invalidateAll();
        ban.invalidateAll();
        closure.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true as soon as this binding or any of the four cells has work pending, and
        // false only when all five are clean.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (advisory.hasPendingBindings()) {
            return true;
        }
        if (restriction.hasPendingBindings()) {
            return true;
        }
        if (ban.hasPendingBindings()) {
            return true;
        }
        if (closure.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches on the BR id. An unknown id changes nothing and returns false. A null passed
        // for a boolean or float id throws NullPointerException on unboxing, and a value of the
        // wrong type throws ClassCastException.
        boolean variableSet = true;
        if (BR.closureText == variableId) {
            setClosureText((String) variable);
        }
        else if (BR.hasRestriction == variableId) {
            setHasRestriction((boolean) variable);
        }
        else if (BR.banText == variableId) {
            setBanText((String) variable);
        }
        else if (BR.closureCount == variableId) {
            setClosureCount((String) variable);
        }
        else if (BR.restrictionCount == variableId) {
            setRestrictionCount((String) variable);
        }
        else if (BR.selectionHandler == variableId) {
            setSelectionHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.banCount == variableId) {
            setBanCount((String) variable);
        }
        else if (BR.weightSum == variableId) {
            setWeightSum((float) variable);
        }
        else if (BR.hasForestClosure == variableId) {
            setHasForestClosure((boolean) variable);
        }
        else if (BR.hasBan == variableId) {
            setHasBan((boolean) variable);
        }
        else if (BR.emptyDatabase == variableId) {
            setEmptyDatabase((boolean) variable);
        }
        else if (BR.advisoryCount == variableId) {
            setAdvisoryCount((String) variable);
        }
        else if (BR.restrictionText == variableId) {
            setRestrictionText((String) variable);
        }
        else if (BR.advisoryText == variableId) {
            setAdvisoryText((String) variable);
        }
        else if (BR.hasAdvisory == variableId) {
            setHasAdvisory((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows this order: store the field, set its bit under the lock, notify
     * listeners of the property, then request a rebind. The bit has to be set before the rebind so
     * the pass that runs sees it.
     */
    public void setClosureText(@Nullable String ClosureText) {
        this.mClosureText = ClosureText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.closureText);
        super.requestRebind();
    }
    public void setHasRestriction(boolean HasRestriction) {
        this.mHasRestriction = HasRestriction;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.hasRestriction);
        super.requestRebind();
    }
    public void setBanText(@Nullable String BanText) {
        this.mBanText = BanText;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.banText);
        super.requestRebind();
    }
    public void setClosureCount(@Nullable String ClosureCount) {
        this.mClosureCount = ClosureCount;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.closureCount);
        super.requestRebind();
    }
    public void setRestrictionCount(@Nullable String RestrictionCount) {
        this.mRestrictionCount = RestrictionCount;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.restrictionCount);
        super.requestRebind();
    }
    public void setSelectionHandler(@Nullable android.view.View.OnClickListener SelectionHandler) {
        this.mSelectionHandler = SelectionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.selectionHandler);
        super.requestRebind();
    }
    public void setBanCount(@Nullable String BanCount) {
        this.mBanCount = BanCount;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.banCount);
        super.requestRebind();
    }
    /**
     * Bit 0x800 gates only the row's setWeightSum call, so changing this touches no cell.
     */
    public void setWeightSum(float WeightSum) {
        this.mWeightSum = WeightSum;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.weightSum);
        super.requestRebind();
    }
    public void setHasForestClosure(boolean HasForestClosure) {
        this.mHasForestClosure = HasForestClosure;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.hasForestClosure);
        super.requestRebind();
    }
    public void setHasBan(boolean HasBan) {
        this.mHasBan = HasBan;
        synchronized(this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(BR.hasBan);
        super.requestRebind();
    }
    public void setEmptyDatabase(boolean EmptyDatabase) {
        this.mEmptyDatabase = EmptyDatabase;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.emptyDatabase);
        super.requestRebind();
    }
    public void setAdvisoryCount(@Nullable String AdvisoryCount) {
        this.mAdvisoryCount = AdvisoryCount;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(BR.advisoryCount);
        super.requestRebind();
    }
    public void setRestrictionText(@Nullable String RestrictionText) {
        this.mRestrictionText = RestrictionText;
        synchronized(this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(BR.restrictionText);
        super.requestRebind();
    }
    public void setAdvisoryText(@Nullable String AdvisoryText) {
        this.mAdvisoryText = AdvisoryText;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        notifyPropertyChanged(BR.advisoryText);
        super.requestRebind();
    }
    public void setHasAdvisory(boolean HasAdvisory) {
        this.mHasAdvisory = HasAdvisory;
        synchronized(this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(BR.hasAdvisory);
        super.requestRebind();
    }

    /**
     * The four cells get the same owner as this binding, so observation works the same inside
     * them.
     */
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        advisory.setLifecycleOwner(lifecycleOwner);
        restriction.setLifecycleOwner(lifecycleOwner);
        ban.setLifecycleOwner(lifecycleOwner);
        closure.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 to 3 map to restriction, ban, closure and advisory; any other id returns
        // false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeRestriction((ca.ab.gov.goafirebansandroid.databinding.HeaderCellBinding) object, fieldId);
            case 1 :
                return onChangeBan((ca.ab.gov.goafirebansandroid.databinding.HeaderCellBinding) object, fieldId);
            case 2 :
                return onChangeClosure((ca.ab.gov.goafirebansandroid.databinding.HeaderCellBinding) object, fieldId);
            case 3 :
                return onChangeAdvisory((ca.ab.gov.goafirebansandroid.databinding.HeaderCellBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRestriction(HeaderCellBinding RestrictionItem, int fieldId) {
        // Only BR._all, the whole-object change, marks the view dirty; other property ids return
        // false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBan(HeaderCellBinding BanItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeClosure(HeaderCellBinding ClosureItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAdvisory(HeaderCellBinding AdvisoryItem, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setter running during this pass
        // sets bits for the next pass instead of being wiped. Fields are read after the lock is
        // released, so a value newer than the snapshot may be applied now, and its bit is applied
        // again next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String closureText = mClosureText;
        boolean hasRestriction = mHasRestriction;
        java.lang.String banText = mBanText;
        java.lang.String closureCount = mClosureCount;
        java.lang.String restrictionCount = mRestrictionCount;
        android.view.View.OnClickListener selectionHandler = mSelectionHandler;
        java.lang.String banCount = mBanCount;
        float weightSum = mWeightSum;
        boolean hasForestClosure = mHasForestClosure;
        boolean hasBan = mHasBan;
        boolean emptyDatabase = mEmptyDatabase;
        java.lang.String advisoryCount = mAdvisoryCount;
        java.lang.String restrictionText = mRestrictionText;
        java.lang.String advisoryText = mAdvisoryText;
        boolean hasAdvisory = mHasAdvisory;
        // These default values never reach a view, because each local is assigned and read only
        // under the same mask.
        int advisoryColor = 0;
        java.lang.String advisoryTagText = null;
        int banColor = 0;
        java.lang.String banTagText = null;
        int closureColor = 0;
        java.lang.String closureTagText = null;
        int restrictionColor = 0;
        java.lang.String restrictionTagText = null;
        boolean hasData = false;
        java.lang.String noAdvisoryText = null;

        // 0xc3020 covers hasAdvisory, hasForestClosure, hasBan, hasRestriction and the
        // full-refresh bit, which are all the inputs of hasData.
        if ((dirtyFlags & 0xc3020L) != 0) {
            hasData = hasAdvisory | hasForestClosure | hasBan | hasRestriction;
        }
        // For example, with emptyDatabase true the text comes from no_advisory_data, and with it
        // false from no_fire_advisory; this is recomputed only when emptyDatabase or the
        // full-refresh bit is set.
        if ((dirtyFlags & 0x84000L) != 0) {
            // records which of the two empty-state texts is shown
            dirtyFlags |= emptyDatabase ? 0x200000L : 0x100000L;
            if (emptyDatabase) {
                noAdvisoryText = this.noAdvisory.getResources().getString(ca.ab.gov.goafirebansandroid.R.string.no_advisory_data);
            } else {
                noAdvisoryText = this.noAdvisory.getResources().getString(ca.ab.gov.goafirebansandroid.R.string.no_fire_advisory);
            }
        }
        // The colors and tag texts depend on no variable, only on resources, so only a full
        // refresh computes and applies them.
        if ((dirtyFlags & 0x80000L) != 0) {



                advisoryColor = ca.ab.gov.goafirebansandroid.databinding.BottomSheetHeaderBinding.getColorFromResource(getRoot(), R.color.advisory);

                advisoryTagText = getRoot().getResources().getString(ca.ab.gov.goafirebansandroid.R.string.advisory);

                banColor = ca.ab.gov.goafirebansandroid.databinding.BottomSheetHeaderBinding.getColorFromResource(getRoot(), R.color.ban);

                banTagText = getRoot().getResources().getString(ca.ab.gov.goafirebansandroid.R.string.ban);

                closureColor = ca.ab.gov.goafirebansandroid.databinding.BottomSheetHeaderBinding.getColorFromResource(getRoot(), R.color.forest_closure);

                closureTagText = getRoot().getResources().getString(ca.ab.gov.goafirebansandroid.R.string.closure);

                restrictionColor = ca.ab.gov.goafirebansandroid.databinding.BottomSheetHeaderBinding.getColorFromResource(getRoot(), R.color.restriction);

                restrictionTagText = getRoot().getResources().getString(ca.ab.gov.goafirebansandroid.R.string.restriction);
        }

        // Worked case: after setAdvisoryCount("3") alone, dirtyFlags is 0x8000. 0x8000 & 0x88000
        // is nonzero, so the advisory cell gets "3". 0x8000 & 0xc3020 is zero, so hasData and the
        // empty-state visibility are left as they were.
        if ((dirtyFlags & 0x88000L) != 0) {

            this.advisory.setVisibleText(advisoryCount);
        }
        if ((dirtyFlags & 0x80000L) != 0) {

            this.advisory.setColor(advisoryColor);
            this.advisory.setTagText(advisoryTagText);
            this.ban.setColor(banColor);
            this.ban.setTagText(banTagText);
            this.closure.setColor(closureColor);
            this.closure.setTagText(closureTagText);
            this.restriction.setColor(restrictionColor);
            this.restriction.setTagText(restrictionTagText);
        }
        // One handler is shared by all four cells and the empty-state text, so a tap on any of
        // them reaches the same listener.
        if ((dirtyFlags & 0x80200L) != 0) {

            this.advisory.setSelectionHandler(selectionHandler);
            this.ban.setSelectionHandler(selectionHandler);
            this.closure.setSelectionHandler(selectionHandler);
            this.noAdvisory.setOnClickListener(selectionHandler);
            this.restriction.setSelectionHandler(selectionHandler);
        }
        if ((dirtyFlags & 0x90000L) != 0) {

            this.restriction.setLabelText(restrictionText);
        }
        if ((dirtyFlags & 0xa0000L) != 0) {

            this.advisory.setLabelText(advisoryText);
        }
        if ((dirtyFlags & 0xc0000L) != 0) {

            this.advisory.setShow(hasAdvisory);
        }
        if ((dirtyFlags & 0x80400L) != 0) {

            this.ban.setVisibleText(banCount);
        }
        if ((dirtyFlags & 0x80040L) != 0) {

            this.ban.setLabelText(banText);
        }
        if ((dirtyFlags & 0x82000L) != 0) {

            this.ban.setShow(hasBan);
        }
        if ((dirtyFlags & 0x80080L) != 0) {

            this.closure.setVisibleText(closureCount);
        }
        if ((dirtyFlags & 0x80010L) != 0) {

            this.closure.setLabelText(closureText);
        }
        if ((dirtyFlags & 0x81000L) != 0) {

            this.closure.setShow(hasForestClosure);
        }
        // The weight sum goes to the row that holds the four cells, which sets how their layout
        // weights are divided.
        if ((dirtyFlags & 0x80800L) != 0) {

            this.mboundView1.setWeightSum(weightSum);
        }
        if ((dirtyFlags & 0x84000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.noAdvisory, noAdvisoryText);
        }
        if ((dirtyFlags & 0xc3020L) != 0) {

            // Gone when hasData is true, so the text shows only when no category has data.
            ca.ab.gov.goafirebansandroid.ui.ViewBindingAdapters.setIsGone(this.noAdvisory, hasData);
        }
        if ((dirtyFlags & 0x80100L) != 0) {

            this.restriction.setVisibleText(restrictionCount);
        }
        if ((dirtyFlags & 0x80020L) != 0) {

            this.restriction.setShow(hasRestriction);
        }
        // The children are executed after this pass has set their inputs, so the values pushed
        // above are applied now rather than on the children's own later rebind.
        executeBindingsOn(advisory);
        executeBindingsOn(restriction);
        executeBindingsOn(ban);
        executeBindingsOn(closure);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): RestrictionItem
        flag 1 (0x2L): BanItem
        flag 2 (0x4L): ClosureItem
        flag 3 (0x8L): AdvisoryItem
        flag 4 (0x10L): closureText
        flag 5 (0x20L): hasRestriction
        flag 6 (0x40L): banText
        flag 7 (0x80L): closureCount
        flag 8 (0x100L): restrictionCount
        flag 9 (0x200L): selectionHandler
        flag 10 (0x400L): banCount
        flag 11 (0x800L): weightSum
        flag 12 (0x1000L): hasForestClosure
        flag 13 (0x2000L): hasBan
        flag 14 (0x4000L): emptyDatabase
        flag 15 (0x8000L): advisoryCount
        flag 16 (0x10000L): restrictionText
        flag 17 (0x20000L): advisoryText
        flag 18 (0x40000L): hasAdvisory
        flag 19 (0x80000L): null
        flag 20 (0x100000L): emptyDatabase false
        flag 21 (0x200000L): emptyDatabase true
    flag mapping end*/
}
