/*
 * Wraps a file in a one-argument Kotlin function that deletes the file when called, ignores its
 * argument and returns Unit.
 */
package com.teltavan.device.utils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import java.io.File;

public final class FileDeleter extends Lambda implements Function1 {
	public final File file;

	public FileDeleter(File file) {
		// Arity 1 matches Function1's single parameter.
		super(1);
		this.file = file;
	}

    @Override
	public final Object invoke(Object p) {
		file.delete();
		return Unit.INSTANCE;
	}
}
