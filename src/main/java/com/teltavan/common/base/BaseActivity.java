/*
 * Base activity that gives subclasses a logger, built on the first getLogger call through a lazy
 * delegate and reused after that.
 */
package com.teltavan.common.base;

import kotlin.Lazy;

import kotlin.LazyKt;

import androidx.appcompat.app.AppCompatActivity;

import constraints.ComponentFactory;

import logging.Logger;

public abstract class BaseActivity extends AppCompatActivity {

    private final Lazy loggerDelegate = LazyKt.lazy(new ComponentFactory(2, this));

    public final Logger getLogger() {
        return (Logger) loggerDelegate.getValue();
    }

}
