package com.teltavan.device.utils;

import functions.Function1;

import internal.Lambda;

import kt.Unit;

import java.io.File;

public final class FileDeleter extends Lambda implements Function1 {
	public final File file;

	public FileDeleter(File file) {
		super(1);
		this.file = file;
	}

    /**
     * Ignores its argument and the result of delete; always returns Unit.
     */
    @Override
	public final Object invoke(Object p) {
		file.delete();
		return Unit.INSTANCE;
	}
}
