package ca.ab.gov.goafirebansandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.R;

/**
 * Binding for the activity_help layout: the toolbar and one click handler for each help button.
 */
public abstract class ActivityHelpBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  /**
   * Click listener of the About button.
   */
  @Bindable
  protected View.OnClickListener mAboutHandler;

  /**
   * Click listener of the FAQ button.
   */
  @Bindable
  protected View.OnClickListener mFaqHandler;

  /**
   * Click listener of the Fire levels button.
   */
  @Bindable
  protected View.OnClickListener mLevelsHandler;

  /**
   * Click listener of the Map legend button.
   */
  @Bindable
  protected View.OnClickListener mLegendHandler;

  /**
   * Click listener of the Gestures button.
   */
  @Bindable
  protected View.OnClickListener mGestureHandler;

  /**
   * Click listener of the Replay tutorial button.
   */
  @Bindable
  protected View.OnClickListener mTutorialHandler;

  /**
   * The subclass passes the views it mapped, by slot, in the order of the field names.
   */
  protected ActivityHelpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setAboutHandler(@Nullable View.OnClickListener aboutHandler);

  @Nullable
  public View.OnClickListener getAboutHandler() {
    return mAboutHandler;
  }

  public abstract void setFaqHandler(@Nullable View.OnClickListener faqHandler);

  @Nullable
  public View.OnClickListener getFaqHandler() {
    return mFaqHandler;
  }

  public abstract void setLevelsHandler(@Nullable View.OnClickListener levelsHandler);

  @Nullable
  public View.OnClickListener getLevelsHandler() {
    return mLevelsHandler;
  }

  public abstract void setLegendHandler(@Nullable View.OnClickListener legendHandler);

  @Nullable
  public View.OnClickListener getLegendHandler() {
    return mLegendHandler;
  }

  public abstract void setGestureHandler(@Nullable View.OnClickListener gestureHandler);

  @Nullable
  public View.OnClickListener getGestureHandler() {
    return mGestureHandler;
  }

  public abstract void setTutorialHandler(@Nullable View.OnClickListener tutorialHandler);

  @Nullable
  public View.OnClickListener getTutorialHandler() {
    return mTutorialHandler;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityHelpBinding>inflateInternal(inflater, R.layout.activity_help, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityHelpBinding>inflateInternal(inflater, R.layout.activity_help, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_help.
   */
  public static ActivityHelpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityHelpBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityHelpBinding)bind(component, view, R.layout.activity_help);
  }
}
