package com.teltavan.common.base;

import C1.ViewBinding;

import K3.Lazy;

import Z3.Intrinsics;

import a.LazyFactory;

import androidx.fragment.app.E_2;

import I1.ComponentFactory;

import e3.Logger;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment<T extends ViewBinding> extends E_2 {

    private final Lazy loggerDelegate = LazyFactory.m(new ComponentFactory(4, this));

    private T mBinding;

    public final T getBinding() {
        T localTBinding = mBinding;
        if (localTBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
            throw null;
        }
        return localTBinding;
    }

    public final Logger getLogger() {
        return (Logger) loggerDelegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter("inflater", inflater);
        mBinding = onInflate(inflater, container, savedInstanceState);
        return getBinding().a();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        onHide();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter("view", view);
        onShow();
    }

    public abstract T onInflate(LayoutInflater inflater,
                                ViewGroup container,
                                Bundle savedInstanceState);

    public abstract void onShow();

    public abstract void onHide();

}
