/*
 * Base ViewModel with a loading flag for data binding, a weak reference to its view of type N, and
 * RxJava subscriptions that are disposed together in onCleared; getView needs a prior setView.
 */
package com.solnero.fastidphoto.base.ui;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;

public abstract class BaseViewModel<N> extends ViewModel {

    private final ObservableBoolean loading = new ObservableBoolean();

    /**
     * Weak, so a ViewModel that outlives its screen does not keep the view in memory; get returns
     * null once the view is collected.
     */
    private WeakReference<N> viewRef;

    private CompositeDisposable disposables = new CompositeDisposable();

    public ObservableBoolean getLoading() {
        return loading;
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public N getView() {
        return viewRef.get();
    }

    public void setView(N view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    protected void onCleared() {
        // clear disposes every added subscription but leaves the container usable.
        disposables.clear();
        super.onCleared();
    }

    public void setLoading(boolean isLoading) {
        loading.set(isLoading);
    }
}
