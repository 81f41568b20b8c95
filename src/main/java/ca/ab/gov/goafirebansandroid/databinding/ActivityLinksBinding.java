/*
 * Declares the binding for the links screen, with public final references to its toolbar and list,
 * and static factories. The factories either inflate activity_links or bind a view that is already
 * inflated. Overloads without a component fall back to DataBindingUtil's default component. The
 * constructor is only reached through a subclass, which supplies the views it found in the layout.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import ca.ab.gov.goafirebansandroid.R;

/**
 * Binding for the activity_links layout: the toolbar and the list of links. It has no variables.
 */
public abstract class ActivityLinksBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The subclass passes the views it mapped, by slot, in the order of the field names.
   */
  protected ActivityLinksBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView list,
      Toolbar toolbar) {
    // The local field count tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component keeps any component set app-wide in effect for this inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityLinksBinding>inflateInternal(inflater, R.layout.activity_links, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLinksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLinksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated tree is not attached anywhere, and the caller
    // must add the root view itself.
    return ViewDataBinding.<ActivityLinksBinding>inflateInternal(inflater, R.layout.activity_links, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_links.
   */
  public static ActivityLinksBinding bind(@NonNull View view) {
    // This does not inflate anything. It wraps the existing views of the given root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLinksBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the framework which binding class to build for this view.
    return (ActivityLinksBinding)bind(component, view, R.layout.activity_links);
  }
}
