/*
 * Updates the header cell views from seven plain values, using one dirty bit per value plus bit
 * 0x80 for a full rebind. Each setter stores its value, ORs its bit, notifies property observers
 * and requests a rebind. executeBindings then takes and clears the bits and runs only the blocks
 * whose mask matches; each mask is one value's bit plus 0x80. No value is observed, so
 * onFieldChange never reports a change.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.BR;

public class HeaderCellBindingImpl extends HeaderCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no included layouts and no id-only views. All four slots come from the
        // layout's binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public HeaderCellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HeaderCellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1, 3 and 2 become advisoryNumber, selector and text, and slot 0 is the root
        // RelativeLayout.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.advisoryNumber.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selector.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is in every mask in executeBindings, so this bit alone refreshes every
                // view.
                mDirtyFlags = 0x80L;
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
        if (BR.color == variableId) {
            // The int and boolean casts unbox the value, so a null color, selected or show throws
            // NullPointerException. A value of another type throws ClassCastException.
            setColor((int) variable);
        }
        else if (BR.tagText == variableId) {
            setTagText((java.lang.String) variable);
        }
        else if (BR.selectionHandler == variableId) {
            setSelectionHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.visibleText == variableId) {
            setVisibleText((java.lang.String) variable);
        }
        else if (BR.labelText == variableId) {
            setLabelText((java.lang.String) variable);
        }
        else if (BR.selected == variableId) {
            setSelected((boolean) variable);
        }
        else if (BR.show == variableId) {
            setShow((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Every setter follows the same order: store, set its bit, notify, request a rebind. Its bit
     * decides which view the next pass touches.
     */
    public void setColor(int Color) {
        this.mColor = Color;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.color);
        super.requestRebind();
    }
    public void setTagText(@Nullable java.lang.String TagText) {
        this.mTagText = TagText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.tagText);
        super.requestRebind();
    }
    public void setSelectionHandler(@Nullable android.view.View.OnClickListener SelectionHandler) {
        this.mSelectionHandler = SelectionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.selectionHandler);
        super.requestRebind();
    }
    public void setVisibleText(@Nullable java.lang.String VisibleText) {
        this.mVisibleText = VisibleText;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.visibleText);
        super.requestRebind();
    }
    public void setLabelText(@Nullable java.lang.String LabelText) {
        this.mLabelText = LabelText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.labelText);
        super.requestRebind();
    }
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }
    public void setShow(boolean Show) {
        this.mShow = Show;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.show);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int color = mColor;
        java.lang.String tagText = mTagText;
        android.view.View.OnClickListener selectionHandler = mSelectionHandler;
        java.lang.String visibleText = mVisibleText;
        java.lang.String labelText = mLabelText;
        boolean selected = mSelected;
        boolean show = mShow;
        boolean selectorGone = false;
        boolean rootGone = false;

        // Example: setSelected(true) sets 0x20. Only the two 0xa0 blocks match, so selectorGone
        // becomes false and only the selector's gone flag is rewritten.
        if ((dirtyFlags & 0xa0L) != 0) {


            // read !selected
            selectorGone = !selected;
        }
        // On a pass where show is still at its default of false, rootGone is true.
        if ((dirtyFlags & 0xc0L) != 0) {


            // read !show
            rootGone = !show;
        }
        if ((dirtyFlags & 0x88L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.advisoryNumber, visibleText);
        }
        // One color feeds both the advisory number's text color and the root background, so a
        // change rewrites both.
        if ((dirtyFlags & 0x81L) != 0) {

            this.advisoryNumber.setTextColor(color);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, androidx.databinding.adapters.Converters.convertColorToDrawable(color));
        }
        if ((dirtyFlags & 0xc0L) != 0) {

            ca.ab.gov.goafirebansandroid.ui.ViewBindingAdapters.setIsGone(this.mboundView0, rootGone);
        }
        if ((dirtyFlags & 0xa0L) != 0) {

            ca.ab.gov.goafirebansandroid.ui.ViewBindingAdapters.setIsGone(this.selector, selectorGone);
        }
        if ((dirtyFlags & 0x84L) != 0) {

            // The listener goes on the label text, not the root. A null handler replaces any
            // earlier one.
            this.text.setOnClickListener(selectionHandler);
        }
        if ((dirtyFlags & 0x90L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, labelText);
        }
        if ((dirtyFlags & 0x82L) != 0) {

            // Replaces the null tag set in the constructor with tagText.
            this.text.setTag(tagText);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): color
        flag 1 (0x2L): tagText
        flag 2 (0x4L): selectionHandler
        flag 3 (0x8L): visibleText
        flag 4 (0x10L): labelText
        flag 5 (0x20L): selected
        flag 6 (0x40L): show
        flag 7 (0x80L): null
    flag mapping end*/
}
