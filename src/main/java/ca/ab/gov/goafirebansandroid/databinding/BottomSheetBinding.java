/*
 * Typed binding for the bottom_sheet layout. It exposes a FrameLayout container, a RecyclerView
 * and the bindings of two included layouts, the header and the hint bar. It also holds two
 * bindable booleans, fullScreen and displayInfo, whose setters are left to a subclass while the
 * getters return the stored fields. Inflate and bind overloads all route to ViewDataBinding with
 * R.layout.bottom_sheet and cast the result to this type.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ca.ab.gov.goafirebansandroid.R;

public abstract class BottomSheetBinding extends ViewDataBinding {
  /**
   * Binding of the included header layout; the subclass nests it, so its rebinds and lifecycle
   * follow this binding.
   */
  @Nullable
  public final BottomSheetHeaderBinding header;

  @NonNull
  public final FrameLayout fireInfoFragment;

  @Nullable
  public final BottomSheetHintbarBinding hintbar;

  @NonNull
  public final RecyclerView myRecyclerView;

  /**
   * Starts false, as Java fields do, until a setter runs.
   */
  @Bindable
  protected boolean mFullScreen;

  @Bindable
  protected boolean mDisplayInfo;

  protected BottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fireInfoFragment, BottomSheetHeaderBinding header,
      BottomSheetHintbarBinding hintbar, RecyclerView myRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.fireInfoFragment = fireInfoFragment;
    this.hintbar = hintbar;
    this.myRecyclerView = myRecyclerView;
  }

  public abstract void setFullScreen(boolean fullScreen);

  public boolean getFullScreen() {
    return mFullScreen;
  }

  public abstract void setDisplayInfo(boolean displayInfo);

  public boolean getDisplayInfo() {
    return mDisplayInfo;
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetBinding>inflateInternal(inflater, R.layout.bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the view is not attached and its params are not taken from a container.
    return ViewDataBinding.<BottomSheetBinding>inflateInternal(inflater, R.layout.bottom_sheet, null, false, component);
  }

  public static BottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from bottom_sheet.
    return (BottomSheetBinding)bind(component, view, R.layout.bottom_sheet);
  }
}
