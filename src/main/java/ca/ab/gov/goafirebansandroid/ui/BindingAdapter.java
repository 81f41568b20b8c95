package ca.ab.gov.goafirebansandroid.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter over data-bound rows. The view type of a row is the index of its layout in
 * the array given to the constructor; subclasses say which type each position has and fill the
 * row's binding in updateBinding.
 */
public abstract class BindingAdapter<T extends ViewDataBinding> extends RecyclerView.Adapter<BindingAdapter.BindingViewHolder<T>> {

    private final int[] mLayoutIds;

    public BindingAdapter(int[] layoutIds) {
        mLayoutIds = layoutIds;
    }

    /**
     * Fills the row's binding for the item at position; the pending bindings run right after.
     */
    protected abstract void updateBinding(T binding, int position);

    @NonNull
    @Override
    public BindingViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        T binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                mLayoutIds[viewType], parent, false);
        return new BindingViewHolder<>(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull BindingViewHolder<T> holder, int position) {
        updateBinding(holder.binding, position);
        holder.binding.executePendingBindings();
    }

    /**
     * Holds the binding of one row.
     */
    public static class BindingViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
        public final T binding;

        public BindingViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
