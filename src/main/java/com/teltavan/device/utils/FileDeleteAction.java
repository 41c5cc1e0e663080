/*
 * A Kotlin one-argument callback that unboxes its Boolean argument, ignores its value, deletes the
 * captured file and returns Unit. A null argument throws before anything is deleted.
 */
package com.teltavan.device.utils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.io.File;

public final class FileDeleteAction extends Lambda implements Function1 {
    public final File file;

    public FileDeleteAction(File file) {
        super(1);
        this.file = file;
    }

    @Override
    public final Object invoke(Object p1) {
        ((Boolean) p1).booleanValue();
        this.file.delete();
        return kotlin.Unit.INSTANCE;
    }
}
