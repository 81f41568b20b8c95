/*
 * Attaches six click listeners to the six buttons of the help screen and hands the toolbar to the
 * base class. The public constructor maps the layout into eight slots, clears the view tags and
 * marks everything dirty. Each setter stores a listener, sets that listener's own bit in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears the flags and reapplies
 * only the listeners whose bit, or the full-rebind bit 0x40, is set. The setters, invalidateAll,
 * hasPendingBindings and executeBindings only touch mDirtyFlags inside synchronized(this), because
 * setters and the binding pass may run on different threads.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.BR;
import ca.ab.gov.goafirebansandroid.R;

/**
 * Slots of the layout activity_help:
 * [0] LinearLayout: root, tag layout/activity_help_0
 * [1] Button: tag binding_1, onClick aboutHandler
 * [2] Button: tag binding_2, onClick faqHandler
 * [3] Button: tag binding_3, onClick levelsHandler
 * [4] Button: tag binding_4, onClick legendHandler
 * [5] Button: tag binding_5, onClick gestureHandler
 * [6] Button: tag binding_6, onClick tutorialHandler
 * [7] Toolbar toolbar: id toolbar
 * Each variable has its own dirty bit (see the flag mapping at the end); 0x40 forces a full
 * rebind.
 */
public class ActivityHelpBindingImpl extends ActivityHelpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so there is no include table to pass to
        // mapBindings.
        sIncludes = null;
        // Only the toolbar is found by id, and it goes into slot 7. The root and the six buttons
        // carry layout/activity_help_0 and binding_1 to binding_6 tags, and mapBindings finds
        // those by tag instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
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

    public ActivityHelpBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 8 is the highest slot, 7 (the toolbar), plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityHelpBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding observes no fields, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.Toolbar) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag held the marker mapBindings used to find this view. Once the view is held in its
        // field, the marker is cleared.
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
        // This attaches the binding to the root view, so a later bind or getBinding on that view
        // can find it again.
        setRootTag(root);
        // Setting 0x40 makes the first binding pass apply all six listeners, including any that
        // are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing. Every mask in executeBindings contains 0x40, so
                // this bit alone covers each per-variable bit.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This stays true from construction, or from any setter, until executeBindings clears
            // the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the six handler ids are accepted. Any other id, for example one from a different
        // layout, returns false and changes nothing. Null passes the casts, but a non-listener
        // object throws ClassCastException.
        if (BR.aboutHandler == variableId) {
            setAboutHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.faqHandler == variableId) {
            setFaqHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.levelsHandler == variableId) {
            setLevelsHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.legendHandler == variableId) {
            setLegendHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.gestureHandler == variableId) {
            setGestureHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.tutorialHandler == variableId) {
            setTutorialHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAboutHandler(@Nullable android.view.View.OnClickListener AboutHandler) {
        // The listener is stored before the bit is set under the lock. So a binding pass that
        // later takes the lock and sees bit 0x1 also sees the new listener.
        this.mAboutHandler = AboutHandler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // This notifies observers of this binding itself; requestRebind then schedules the pass
        // that moves the listener onto button 1.
        notifyPropertyChanged(BR.aboutHandler);
        super.requestRebind();
    }
    public void setFaqHandler(@Nullable android.view.View.OnClickListener FaqHandler) {
        this.mFaqHandler = FaqHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.faqHandler);
        super.requestRebind();
    }
    public void setLevelsHandler(@Nullable android.view.View.OnClickListener LevelsHandler) {
        this.mLevelsHandler = LevelsHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.levelsHandler);
        super.requestRebind();
    }
    public void setLegendHandler(@Nullable android.view.View.OnClickListener LegendHandler) {
        this.mLegendHandler = LegendHandler;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.legendHandler);
        super.requestRebind();
    }
    public void setGestureHandler(@Nullable android.view.View.OnClickListener GestureHandler) {
        this.mGestureHandler = GestureHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.gestureHandler);
        super.requestRebind();
    }
    public void setTutorialHandler(@Nullable android.view.View.OnClickListener TutorialHandler) {
        this.mTutorialHandler = TutorialHandler;
        synchronized(this) {
            // 0x20 is the highest per-variable bit, and the next bit, 0x40, is kept for
            // invalidateAll.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.tutorialHandler);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change can make this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and zeroed in one locked step. A setter that runs during the pass
        // sets a fresh bit and asks for another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The listeners are read once, after the flags are taken, so each button gets the value
        // that was current when the pass started.
        android.view.View.OnClickListener aboutHandler = mAboutHandler;
        android.view.View.OnClickListener faqHandler = mFaqHandler;
        android.view.View.OnClickListener levelsHandler = mLevelsHandler;
        android.view.View.OnClickListener legendHandler = mLegendHandler;
        android.view.View.OnClickListener gestureHandler = mGestureHandler;
        android.view.View.OnClickListener tutorialHandler = mTutorialHandler;

        // For example, after only setFaqHandler the flags are 0x2: 0x2 & 0x41 is 0, so button 1 is
        // skipped, while 0x2 & 0x42 is 0x2, so button 2 is updated. After construction the flags
        // are 0x40, which matches every mask.
        if ((dirtyFlags & 0x41L) != 0) {

            this.mboundView1.setOnClickListener(aboutHandler);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.mboundView2.setOnClickListener(faqHandler);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.mboundView3.setOnClickListener(levelsHandler);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.mboundView4.setOnClickListener(legendHandler);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.mboundView5.setOnClickListener(gestureHandler);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.mboundView6.setOnClickListener(tutorialHandler);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): aboutHandler
        flag 1 (0x2L): faqHandler
        flag 2 (0x4L): levelsHandler
        flag 3 (0x8L): legendHandler
        flag 4 (0x10L): gestureHandler
        flag 5 (0x20L): tutorialHandler
        flag 6 (0x40L): null
    flag mapping end*/
}
