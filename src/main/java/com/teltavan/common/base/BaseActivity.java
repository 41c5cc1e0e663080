package com.teltavan.common.base;

import K3.Lazy;

import a.LazyFactory;

import androidx.appcompat.app.l_2;
import androidx.appcompat.app.m_2;
import androidx.appcompat.app.n_2;

import I1.ComponentFactory;

import e3.Logger;

public abstract class BaseActivity extends n_2 {

    private final Lazy loggerDelegate = LazyFactory.m(new ComponentFactory(2, this));

    public BaseActivity() {
        getSavedStateRegistry().c("androidx:appcompat", new l_2(this));
        addOnContextAvailableListener(new m_2(this));
    }

    public final Logger getLogger() {
        return (Logger) loggerDelegate.getValue();
    }

}
