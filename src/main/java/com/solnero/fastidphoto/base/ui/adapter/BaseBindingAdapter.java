/*
 * Backs a RecyclerView with a list of items shown through data-binding layouts; subclasses supply
 * one layout id and fill each binding in bindItem. RecyclerView calls onCreateViewHolder, which
 * inflates the layout into a binding wrapped in a BindingViewHolder. It then calls
 * onBindViewHolder, which attaches the optional click and long-click listeners and passes the
 * binding, item and position to bindItem. The item list is shared by binding, the listeners,
 * getItemCount and the mutators, and each mutator calls a notify method so the view refreshes.
 */
package com.solnero.fastidphoto.base.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseBindingAdapter<T, DB extends ViewDataBinding> extends RecyclerView.Adapter {

    /**
     * setItems replaces this reference outright, while replaceItems, addAll and clear empty and
     * refill it in place.
     */
    private List<T> items = new ArrayList<>();


    private OnItemClickListener<T> itemClickListener;
    private OnItemLongClickListener<T> itemLongClickListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from createBindingViewHolder; it is needed
        // because the supertype is the raw Adapter.
        bindHolder((BindingViewHolder<DB>) holder, position);
    }


    public BindingViewHolder<DB> createBindingViewHolder(ViewGroup parent, int viewType) {
        return new BindingViewHolder<>(createBinding(parent, viewType));
    }


    public DB createBinding(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; parent is still
        // passed so the layout params are resolved against it.
        return DataBindingUtil.inflate(

                LayoutInflater.from(parent.getContext()),
                this.getLayoutId(),
                parent,
                false
        );
    }


    public void bindHolder(BindingViewHolder<DB> holder, int position) {
        if (itemClickListener != null) {
            holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener gets the position this holder was bound with and the item at
                    // that index in the current list.
                    itemClickListener.onItemClick(position, items.get(position), view);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                }
            });
        }
        if (itemLongClickListener != null) {
            holder.getBinding().getRoot().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    itemLongClickListener.onItemLongClick(position, items.get(position), view);
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
        }
        bindItem(holder.getBinding(), getItem(position), position);
    }


    public abstract int getLayoutId();


    public abstract void bindItem(DB binding, T item, int position);

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the given elements into the adapter's own list; because that list is cleared first,
     * passing the list from getItems leaves the adapter empty.
     */
    public void replaceItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    public void add(T item) {
        items.add(item);
        // The new item sits at index size - 1; for example, a third item is reported as inserted
        // at position 2.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Replaces the current contents rather than appending to them.
     */
    public void addAll(T... items) {
        replaceItems(Arrays.asList(items));
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list itself, so later changes to it appear here, but they are redrawn
        // only after a notify call.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Items with equal hash codes get the same id.
        return getItem(position).hashCode();
    }


    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item, View view);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(int position, T item, View view);
    }
}
