package com.teltavan.device.utils;

import c4.l_2;

import d4.i_2;

import java.io.File;

public final class FileDeleteAction extends i_2 implements l_2 {
    public final File file;

    public FileDeleteAction(File file) {
        super(1);
        this.file = file;
    }

    @Override
    public final Object b(Object p1) {
        ((Boolean) p1).booleanValue();
        this.file.delete();
        return O3.l_2.a;
    }
}
