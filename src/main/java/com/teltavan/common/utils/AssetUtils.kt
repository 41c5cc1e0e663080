/*
 * Copies a bundled asset, read through the context's AssetManager, into a file on disk, creating
 * missing parent directories. It reports the outcome as a Boolean instead of throwing, and it logs
 * I/O failures.
 */
package com.teltavan.common.utils

import android.content.Context
import logging.Logger
import app.notification.ServiceProvider
import java.io.File
import java.io.IOException

object AssetUtils {
    val logger: Logger by lazy(ServiceProvider.ASSET)

    fun copyFile(context: Context, name: String, dstFile: File, overwrite: Boolean = false): Boolean {
        try {
            // An existing destination counts as already copied unless overwrite is set. With
            // overwrite set, it is deleted and recreated.
            if(dstFile.exists()){
                if(overwrite){
                    dstFile.delete()
                }else{
                    return true
                }
            }
            val dstDir = dstFile.parentFile
            if(dstDir != null && !dstDir.exists()){
                logger.info("create destination dir: ${dstDir.absolutePath}")
                if(!dstDir.mkdirs()){
                    logger.error("create destination dir failed")
                    return false
                }
            }
            // createNewFile returns false when the file already exists or cannot be made, and in
            // that case nothing is copied.
            if(!dstFile.createNewFile()){
                logger.error("create destination file failed: ${dstFile.absolutePath}");
                return false
            }

            // Both streams are closed by use even when copyTo throws.
            context.assets.open(name).use { inputStream ->
                dstFile.outputStream().use { outputStream ->
                    inputStream.copyTo(outputStream);
                }
            }
            return true;
        }catch (e: IOException){
            logger.error("copyFile failed: $e")
            // An empty or partial copy is not kept, so a later call copies again.
            dstFile.delete()
            return false;
        }
    }
}
