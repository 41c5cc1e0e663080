/*
 * Base fragment that ties a view binding to the fragment's view lifecycle. Subclasses create the
 * binding in onInflate, and the base returns its root as the fragment view. The base then calls
 * onShow once the view exists and onHide after the view is destroyed. A lazily built logger is
 * shared with subclasses.
 */
package com.teltavan.common.base;

import androidx.viewbinding.ViewBinding;

import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;

import kotlin.LazyKt;

import androidx.fragment.app.Fragment;

import constraints.ComponentFactory;

import logging.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    private final Lazy loggerDelegate = LazyKt.lazy(new ComponentFactory(4, this));

    private T mBinding;

    /**
     * Throws if called before onCreateView has stored a binding; the binding is still held after
     * onDestroyView.
     */
    public final T getBinding() {
        T binding = mBinding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        return binding;
    }

    public final Logger getLogger() {
        return (Logger) loggerDelegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The binding must be stored before getRoot is read, since getBinding throws while the
        // field is still null.
        mBinding = onInflate(inflater, container, savedInstanceState);
        return getBinding().getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onHide();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        onShow();
    }

    public abstract T onInflate(LayoutInflater inflater,
                                ViewGroup container,
                                Bundle savedInstanceState);

    public abstract void onShow();

    public abstract void onHide();

}
