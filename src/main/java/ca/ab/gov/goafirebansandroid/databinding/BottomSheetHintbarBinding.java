/*
 * Declares the hint bar binding's public surface: the TextView from the layout, four bindable
 * values kept in protected fields with getters, setters left abstract for the implementation, and
 * static factories that inflate or bind the bottom_sheet_hintbar layout.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class BottomSheetHintbarBinding extends ViewDataBinding {

    public final android.widget.TextView text;
    /**
     * Holds the TextView handed over by the implementation after its view mapping;
     * _localFieldCount is passed straight to ViewDataBinding.
     */
    protected BottomSheetHintbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView text) {
            super(_bindingComponent, _root, _localFieldCount);
            this.text = text;
    }
    /**
     * Getters only return the protected field; storing it, marking it dirty and rebinding are left
     * to the subclass setter.
     */
    public abstract void setBackgroundDrawable(@Nullable android.graphics.drawable.Drawable backgroundDrawable);
    @Nullable
    public android.graphics.drawable.Drawable getBackgroundDrawable() {
        return mBackgroundDrawable;
    }
    public abstract void setArrowDrawable(@Nullable android.graphics.drawable.Drawable arrowDrawable);
    @Nullable
    public android.graphics.drawable.Drawable getArrowDrawable() {
        return mArrowDrawable;
    }
    public abstract void setDescriptionText(@Nullable String descriptionText);
    @Nullable
    public String getDescriptionText() {
        return mDescriptionText;
    }
    public abstract void setShow(boolean show);
    public boolean getShow() {
        return mShow;
    }

    /**
     * The non-deprecated factories pass DataBindingUtil's default component to the overloads that
     * take an explicit component.
     */
    @NonNull
    public static BottomSheetHintbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BottomSheetHintbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root is used only for layout parameters, and the result is
        // not added to it.
        return ViewDataBinding.<BottomSheetHintbarBinding>inflateInternal(inflater, ca.ab.gov.goafirebansandroid.R.layout.bottom_sheet_hintbar, root, attachToRoot, component);
    }
    @NonNull
    public static BottomSheetHintbarBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BottomSheetHintbarBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<BottomSheetHintbarBinding>inflateInternal(inflater, ca.ab.gov.goafirebansandroid.R.layout.bottom_sheet_hintbar, null, false, component);
    }
    @NonNull
    public static BottomSheetHintbarBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static BottomSheetHintbarBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (BottomSheetHintbarBinding)bind(component, view, ca.ab.gov.goafirebansandroid.R.layout.bottom_sheet_hintbar);
    }
    /**
     * Bindable, so BR ids exist for these values and setVariable in the implementation can
     * dispatch on them.
     */
    @Bindable
    @Nullable
    protected android.graphics.drawable.Drawable mBackgroundDrawable;
    @Bindable
    @Nullable
    protected android.graphics.drawable.Drawable mArrowDrawable;
    @Bindable
    @Nullable
    protected String mDescriptionText;
    @Bindable
    protected boolean mShow;
}
