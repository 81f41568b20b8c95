/*
 * Typed binding for the bottom_sheet_header layout: a row of four nested cell bindings (advisory,
 * ban, closure, restriction) plus a noAdvisory text view. For each category it holds bindable
 * state: a count and a label, both stored as strings, and a has-flag. It also holds a selection
 * click handler, a weight sum and an emptyDatabase flag. Every setter is abstract, so a subclass
 * stores each value and drives the views, and the getters here return whatever was stored.
 * Instances come from the inflate and bind overloads, all keyed by R.layout.bottom_sheet_header.
 */
package ca.ab.gov.goafirebansandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ca.ab.gov.goafirebansandroid.R;

public abstract class BottomSheetHeaderBinding extends ViewDataBinding {
  /**
   * Nested binding of one cell; being public and final, it lets callers reach that cell's own
   * variables directly.
   */
  @NonNull
  public final HeaderCellBinding advisory;

  @NonNull
  public final HeaderCellBinding ban;

  @NonNull
  public final HeaderCellBinding closure;

  /**
   * Plain text view with no binding of its own, unlike the four cells.
   */
  @NonNull
  public final TextView noAdvisory;

  @NonNull
  public final HeaderCellBinding restriction;

  /**
   * Counts are kept as strings, so any number formatting is up to the caller before setting them.
   */
  @Bindable
  protected String mAdvisoryCount;

  @Bindable
  protected String mRestrictionCount;

  @Bindable
  protected String mAdvisoryText;

  @Bindable
  protected String mRestrictionText;

  @Bindable
  protected boolean mHasRestriction;

  /**
   * The weight sum of the row of cells. Nothing sets it, so it stays 0 and the row sums the
   * cells' own weights.
   */
  @Bindable
  protected float mWeightSum;

  @Bindable
  protected String mBanText;

  @Bindable
  protected String mBanCount;

  /**
   * Flag for the closure cell, whose label and count are held in mClosureText and mClosureCount.
   */
  @Bindable
  protected boolean mHasForestClosure;

  @Bindable
  protected String mClosureText;

  @Bindable
  protected View.OnClickListener mSelectionHandler;

  /**
   * A primitive, so it reads false until a setter stores a value.
   */
  @Bindable
  protected boolean mEmptyDatabase;

  @Bindable
  protected String mClosureCount;

  @Bindable
  protected boolean mHasBan;

  @Bindable
  protected boolean mHasAdvisory;

  protected BottomSheetHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HeaderCellBinding advisory, HeaderCellBinding ban, HeaderCellBinding closure,
      TextView noAdvisory, HeaderCellBinding restriction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.advisory = advisory;
    this.ban = ban;
    this.closure = closure;
    this.noAdvisory = noAdvisory;
    this.restriction = restriction;
  }

  /**
   * Abstract, so storing the value in mAdvisoryCount is the subclass's job; getAdvisoryCount
   * returns null until that happens.
   */
  public abstract void setAdvisoryCount(@Nullable String advisoryCount);

  @Nullable
  public String getAdvisoryCount() {
    return mAdvisoryCount;
  }

  public abstract void setRestrictionCount(@Nullable String restrictionCount);

  @Nullable
  public String getRestrictionCount() {
    return mRestrictionCount;
  }

  public abstract void setAdvisoryText(@Nullable String advisoryText);

  @Nullable
  public String getAdvisoryText() {
    return mAdvisoryText;
  }

  public abstract void setRestrictionText(@Nullable String restrictionText);

  @Nullable
  public String getRestrictionText() {
    return mRestrictionText;
  }

  public abstract void setHasRestriction(boolean hasRestriction);

  public boolean getHasRestriction() {
    return mHasRestriction;
  }

  public abstract void setWeightSum(float weightSum);

  public float getWeightSum() {
    return mWeightSum;
  }

  public abstract void setBanText(@Nullable String banText);

  @Nullable
  public String getBanText() {
    return mBanText;
  }

  public abstract void setBanCount(@Nullable String banCount);

  @Nullable
  public String getBanCount() {
    return mBanCount;
  }

  public abstract void setHasForestClosure(boolean hasForestClosure);

  public boolean getHasForestClosure() {
    return mHasForestClosure;
  }

  public abstract void setClosureText(@Nullable String closureText);

  @Nullable
  public String getClosureText() {
    return mClosureText;
  }

  public abstract void setSelectionHandler(@Nullable View.OnClickListener selectionHandler);

  @Nullable
  public View.OnClickListener getSelectionHandler() {
    return mSelectionHandler;
  }

  public abstract void setEmptyDatabase(boolean emptyDatabase);

  public boolean getEmptyDatabase() {
    return mEmptyDatabase;
  }

  public abstract void setClosureCount(@Nullable String closureCount);

  @Nullable
  public String getClosureCount() {
    return mClosureCount;
  }

  public abstract void setHasBan(boolean hasBan);

  public boolean getHasBan() {
    return mHasBan;
  }

  public abstract void setHasAdvisory(boolean hasAdvisory);

  public boolean getHasAdvisory() {
    return mHasAdvisory;
  }

  @NonNull
  public static BottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomSheetHeaderBinding>inflateInternal(inflater, R.layout.bottom_sheet_header, root, attachToRoot, component);
  }

  @NonNull
  public static BottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BottomSheetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the view is not attached and its params are not taken from a container.
    return ViewDataBinding.<BottomSheetHeaderBinding>inflateInternal(inflater, R.layout.bottom_sheet_header, null, false, component);
  }

  public static BottomSheetHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomSheetHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from bottom_sheet_header.
    return (BottomSheetHeaderBinding)bind(component, view, R.layout.bottom_sheet_header);
  }
}
