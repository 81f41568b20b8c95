/*
 * Fills the single TextView of notification_info_row with one of four string resources, chosen by
 * the isSignupScreen and empty flags. Each setter stores its value, sets its dirty bit, notifies
 * observers and asks for a rebind. executeBindings then reads and clears the flags under the lock
 * and rewrites the text if any bit is set. Both booleans start false, so a row whose variables are
 * never set shows manage_info_items.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.BR;
import ca.ab.gov.goafirebansandroid.R;

/**
 * Slots of the layout notification_info_row:
 * [0] TextView: root, tag layout/notification_info_row_0, text from empty and isSignupScreen
 * Each variable has its own dirty bit (see the flag mapping at the end); 0x4 forces a full
 * rebind.
 */
public class NotificationInfoRowBindingImpl extends NotificationInfoRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public NotificationInfoRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the tagged views of root into an array of one slot; there are no
        // included layouts and no untagged views with ids, hence the two nulls.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private NotificationInfoRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        // The tag was only needed by mapBindings to find the view, so it is cleared once the view
        // is held.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces a first bind, so the text is set even if neither variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: the full-rebind bit lies inside the 0x7 mask, so any
                // pending bits it replaces are covered anyway.
                mDirtyFlags = 0x4L;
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
        // The Object is cast to boolean by unboxing, so a null or non-Boolean value throws instead
        // of being ignored.
        if (BR.empty == variableId) {
            setEmpty((boolean) variable);
        }
        else if (BR.isSignupScreen == variableId) {
            setIsSignupScreen((boolean) variable);
        }
        else {
            // An id this layout does not declare changes nothing and reports false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmpty(boolean Empty) {
        this.mEmpty = Empty;
        synchronized(this) {
            // The bit is set under the same lock that executeBindings reads and clears it with, so
            // a set during a bind is either taken by that bind or left for the next.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.empty);
        super.requestRebind();
    }
    public void setIsSignupScreen(boolean IsSignupScreen) {
        this.mIsSignupScreen = IsSignupScreen;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSignupScreen);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The layout watches no observable fields (count 0), so no field change can trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing right after copying keeps any set that arrives during this bind pending for
            // the next one.
            mDirtyFlags = 0;
        }
        boolean empty = mEmpty;
        boolean isSignupScreen = mIsSignupScreen;
        java.lang.String infoText = null;

        // For example, isSignupScreen true and empty false give signup_info_results; false and
        // true give manage_info_empty.
        if ((dirtyFlags & 0x7L) != 0) {
            // read isSignupScreen ? (empty ? a : b) : (empty ? c : d)
            if (isSignupScreen) {
                infoText = empty
                        ? this.mboundView0.getResources().getString(R.string.signup_info_empty)
                        : this.mboundView0.getResources().getString(R.string.signup_info_results);
            } else {
                infoText = empty
                        ? this.mboundView0.getResources().getString(R.string.manage_info_empty)
                        : this.mboundView0.getResources().getString(R.string.manage_info_items);
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, infoText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): empty
        flag 1 (0x2L): isSignupScreen
        flag 2 (0x4L): null
    flag mapping end*/
}
