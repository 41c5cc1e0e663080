/*
 * Extracts a zip archive, from a file or from an app asset, into an output directory that is wiped
 * and recreated first. Both public entry points open a ZipInputStream and pass it to unzipStream.
 * The stream is closed whether extraction succeeds or throws, and success is logged only after
 * that close. unzipStream deletes any existing output tree bottom-up and makes the directory
 * again. It then walks the entries, rejecting any whose canonical path falls outside the output
 * directory, and creates directories or writes files.
 */
package com.teltavan.common.utils;

import app.notification.ServiceProvider;

import android.content.Context;

import logging.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import kotlin.Lazy;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;

public final class ZipUtils {
    public static final ZipUtils INSTANCE = new ZipUtils();
    private static final Lazy loggerDelegate = kotlin.LazyKt.lazy(ServiceProvider.ZIP);

    private ZipUtils() {
    }

    public Logger getLogger() {
        return (Logger) loggerDelegate.getValue();
    }

    /**
     * The file must exist and be a regular file, otherwise IOException is thrown before any stream
     * is opened; everything already in outDir is deleted.
     */
    public final void unzipFile(File zipFile, File outDir) throws IOException {
        if (zipFile.exists() && zipFile.isFile()) {
            ZipInputStream zipIn = new ZipInputStream(new FileInputStream(zipFile));
            try {
                unzipStream(zipIn, outDir);
            } catch (Throwable e) {
                // closeFinally closes the stream and adds any close failure to e as a suppressed
                // exception, so the original error is the one rethrown.
                CloseableKt.closeFinally(zipIn, e);
                throw e;
            }
            CloseableKt.closeFinally(zipIn, null);
            getLogger().info("unzip file " + zipFile.getAbsolutePath() + " to " + outDir.getAbsolutePath(), null);
            return;
        }
        throw new IOException("zip file " + zipFile.getAbsolutePath() + " not exists or not file");
    }

    public final void unzipAsset(Context context, String name, File outDir) throws IOException {
        // The asset is opened before the try, so a missing asset name throws IOException with
        // nothing to close.
        ZipInputStream zipIn = new ZipInputStream(context.getAssets().open(name));
        try {
            unzipStream(zipIn, outDir);
        } catch (Throwable e) {
            CloseableKt.closeFinally(zipIn, e);
            throw e;
        }
        CloseableKt.closeFinally(zipIn, null);
        getLogger().info("unzip asset " + name + " to " + outDir.getAbsolutePath(), null);
    }

    /**
     * Deletes outDir, recreates it and writes every entry under it, leaving the stream positioned
     * at its end.
     */
    private final void unzipStream(ZipInputStream zipIn, File outDir) throws IOException {
        ZipEntry entry;
        if (outDir.exists()) {
            // Delete the old output directory, children before their parents.
            FileTreeWalk walk = new FileTreeWalk(outDir, FileWalkDirection.BOTTOM_UP);
            boolean success = true;
            Iterator<File> iterator = walk.iterator();
            while (iterator.hasNext()) {
                File child = iterator.next();
                // A failed delete counts only if the file still exists. Every child is still
                // attempted, and the IOException comes after the whole walk.
                if (!child.delete() && child.exists()) {
                    success = false;
                }
            }
            if (!success) {
                throw new IOException("delete output directory " + outDir + " failed");
            }
        }
        // mkdirs returns false when the directory cannot be made, so a failed recreate aborts
        // before any entry is read.
        if (outDir.mkdirs()) {
            while (true) {
                // getNextEntry returns null once all entries are read, and otherwise positions the
                // stream at that entry's data.
                entry = zipIn.getNextEntry();
                if (entry != null) {
                    if (entry.isDirectory()) {
                        File subDir = new File(outDir, entry.getName());
                        // The separator suffix matters: with outDir /d/out, entry "../out2/x"
                        // resolves to /d/out2/x, which starts with "/d/out" but not "/d/out/", so
                        // it is rejected; an entry resolving to outDir itself is rejected too.
                        if (!subDir.getCanonicalPath().startsWith(outDir.getCanonicalPath() + File.separator)) {
                            throw new IOException("zip entry " + entry.getName() + " is outside output directory");
                        }
                        // A directory already made, by an earlier entry or a file inside it, is kept.
                        if (subDir.mkdirs()) {
                            getLogger().info("create sub directory " + subDir.getAbsolutePath(), null);
                        } else if (!subDir.isDirectory()) {
                            throw new IOException("create sub directory " + subDir.getAbsolutePath() + " failed");
                        }
                    } else {
                        File fileOut = new File(outDir, entry.getName());
                        if (!fileOut.getCanonicalPath().startsWith(outDir.getCanonicalPath() + File.separator)) {
                            throw new IOException("zip entry " + entry.getName() + " is outside output directory");
                        }
                        // A file written by an earlier entry of the same name is replaced;
                        // otherwise parent directories are made, since an archive may list files
                        // without separate directory entries.
                        if (fileOut.exists()) {
                            fileOut.delete();
                        } else {
                            File parentFile = fileOut.getParentFile();
                            if (parentFile != null) {
                                parentFile.mkdirs();
                            }
                        }
                        fileOut.createNewFile();
                        FileOutputStream fileOutputStream = new FileOutputStream(fileOut);
                        try {
                            // Copying stops at the end of the current entry because the zip stream
                            // reports end of data there; only the file stream is closed, and the
                            // zip stream stays open for the next entry.
                            ByteStreamsKt.copyTo(zipIn, fileOutputStream, ConstantsKt.DEFAULT_BUFFER_SIZE);
                        } catch (Throwable e) {
                            CloseableKt.closeFinally(fileOutputStream, e);
                            throw e;
                        }
                        CloseableKt.closeFinally(fileOutputStream, null);
                    }
                } else {
                    return;
                }
            }
        } else {
            throw new IOException("create output directory " + outDir + " failed");
        }
    }
}
