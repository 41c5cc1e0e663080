/*
 * Empty marker type whose name XParcelableWrapper and h pass to FileUtils.newInstance.
 */
package com.tencent.mm.ipcinvoker.extension;

public interface XParcelable {
}
