/*
 * Declares the view references of a search screen: the title bar, the search input, history and
 * popular lists with their containers, a result list, an empty-state container and a progress bar,
 * plus the bound SearchViewModel. SearchBindingImpl maps each view from a slot of the array built
 * by mapBindings and passes it through the constructor once, so the parameter order must match the
 * casts there. viewModel is the only mutable state; SearchBindingImpl.setViewModel writes it and
 * executeBindings reads it to drive progressBar.
 */
package com.solnero.fastidphoto.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solnero.fastidphoto.ui.search.SearchViewModel;
import com.solnero.fastidphoto.ui.view.MaxHeightRecyclerView;

public abstract class SearchBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final RelativeLayout containerLayout;
    public final FrameLayout emptyLinearLayout;
    public final ImageView helpButton;
    public final LinearLayout historyAndHotContain;
    public final LinearLayout historyContain;
    public final LinearLayout hotContain;
    public final ImageView removeIcon;
    /**
     * Filled from slot 1, reached by binding tag; the only view whose state SearchBindingImpl sets
     * from data.
     */
    public final ProgressBar progressBar;
    /**
     * Typed as MaxHeightRecyclerView, so SearchBindingImpl casts slot 12 to that class; a plain
     * RecyclerView in that slot would throw ClassCastException.
     */
    public final MaxHeightRecyclerView historyRecyclerView;
    public final RecyclerView hotRecyclerView;
    public final RelativeLayout relativeLayoutContainer;
    public final ImageView rightIcon;
    public final ImageView searchCancel;
    public final EditText searchEditText;
    public final ImageView searchIcon;
    public final RecyclerView searchResultRecyclerView;
    public final View statusView;
    public final TextView titleTextView;
    public final TextView titleTextView2;
    /**
     * Null until setViewModel runs; while it is null the progress bar is treated as not loading
     * and is hidden.
     */
    protected SearchViewModel viewModel;

    protected SearchBinding(final Object _bindingComponent, final View _root, final int _localFieldCount
            , final ImageView backButton, final RelativeLayout containerLayout
            , final FrameLayout emptyLinearLayout, final ImageView helpButton
            , final LinearLayout historyAndHotContain, final LinearLayout historyContain
            , final LinearLayout hotContain, final ImageView removeIcon, final ProgressBar progressBar
            , final MaxHeightRecyclerView historyRecyclerView, final RecyclerView hotRecyclerView
            , final RelativeLayout relativeLayoutContainer, final ImageView rightIcon
            , final ImageView searchCancel, final EditText searchEditText, final ImageView searchIcon
            , final RecyclerView searchResultRecyclerView, final View statusView, final TextView titleTextView
            , final TextView titleTextView2) {
        // _localFieldCount goes to ViewDataBinding; SearchBindingImpl passes 1, for the loading
        // observable.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.containerLayout = containerLayout;
        this.emptyLinearLayout = emptyLinearLayout;
        this.helpButton = helpButton;
        this.historyAndHotContain = historyAndHotContain;
        this.historyContain = historyContain;
        this.hotContain = hotContain;
        this.removeIcon = removeIcon;
        this.progressBar = progressBar;
        this.historyRecyclerView = historyRecyclerView;
        this.hotRecyclerView = hotRecyclerView;
        this.relativeLayoutContainer = relativeLayoutContainer;
        this.rightIcon = rightIcon;
        this.searchCancel = searchCancel;
        this.searchEditText = searchEditText;
        this.searchIcon = searchIcon;
        this.searchResultRecyclerView = searchResultRecyclerView;
        this.statusView = statusView;
        this.titleTextView = titleTextView;
        this.titleTextView2 = titleTextView2;
    }
}
