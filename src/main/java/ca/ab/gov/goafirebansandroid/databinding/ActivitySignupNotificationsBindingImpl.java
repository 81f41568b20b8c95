/*
 * Binds two values of the signup-notifications screen, a click listener and an enabled flag, onto
 * its single button, and passes the views that have only ids up to the superclass. The constructor
 * maps all seven slots once, clears the binding tags of the two bound views and calls
 * invalidateAll, so the first pass writes both values. Each setter stores its value, sets its own
 * dirty bit under the instance lock and requests a rebind. executeBindings later takes and clears
 * every bit in one locked step and writes only the button properties whose bit, or the full-rebind
 * bit, is set.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.BR;
import ca.ab.gov.goafirebansandroid.R;

/**
 * Slots of the layout activity_signup_notifications:
 * [0] LinearLayout: root, tag layout/activity_signup_notifications_0
 * [1] Button: tag binding_1, onClick subscribeButtonHandler, enabled buttonEnabled
 * [2] AppBarLayout appbar: id appbar
 * [3] Toolbar toolbar: id toolbar
 * [4] TextInputLayout queryTextLayout: id query_text_layout
 * [5] TextInputEditText queryText: id query_text
 * [6] RecyclerView list: id list
 * Each variable has its own dirty bit (see the flag mapping at the end); 0x4 forces a full
 * rebind.
 */
public class ActivitySignupNotificationsBindingImpl extends ActivitySignupNotificationsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view that is reached by id rather than by a binding tag to its slot, so
        // mapBindings places appbar, toolbar, the query views and the list at slots 2 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.query_text_layout, 4);
        sViewsWithIds.put(R.id.query_text, 5);
        sViewsWithIds.put(R.id.list, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;

    public ActivitySignupNotificationsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven is the slot count, one for each view in the class comment; mapBindings returns
        // them in an array indexed by slot, which the private constructor casts to the field
        // types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivitySignupNotificationsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.appbar.AppBarLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tag only marked the view for mapping; clearing it leaves the view's tag unset for
        // other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // The first pass must write both button properties even though no setter has run yet, so
        // every binding is forced dirty here.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x4 is part of both masks in executeBindings
                // and so alone covers every binding.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a setter or invalidateAll ran after the last executeBindings
            // took the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR id; an id this layout does not declare leaves the binding untouched
        // and returns false, so the caller can tell it was not applied.
        if (BR.subscribeButtonHandler == variableId) {
            setSubscribeButtonHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.buttonEnabled == variableId) {
            // Unboxing cast: a null or non-Boolean value throws here instead of returning false.
            setButtonEnabled((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSubscribeButtonHandler(@Nullable android.view.View.OnClickListener SubscribeButtonHandler) {
        this.mSubscribeButtonHandler = SubscribeButtonHandler;
        synchronized(this) {
            // OR keeps the bits of other changes still pending; the field is written before the
            // lock and read by executeBindings only after it takes the bits.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.subscribeButtonHandler);
        super.requestRebind();
    }
    public void setButtonEnabled(boolean ButtonEnabled) {
        this.mButtonEnabled = ButtonEnabled;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.buttonEnabled);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing in one locked step means a setter that runs during the writes
            // below sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener subscribeButtonHandler = mSubscribeButtonHandler;
        boolean buttonEnabled = mButtonEnabled;

        // 0x5 is the handler bit 0x1 plus the full-rebind bit 0x4. Example: after only
        // setButtonEnabled the flags are 0x2, so 0x2 & 0x5 is 0 and the listener is left alone,
        // while 0x2 & 0x6 is 0x2 and setEnabled runs.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView1.setOnClickListener(subscribeButtonHandler);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setEnabled(buttonEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): subscribeButtonHandler
        flag 1 (0x2L): buttonEnabled
        flag 2 (0x4L): null
    flag mapping end*/
}
