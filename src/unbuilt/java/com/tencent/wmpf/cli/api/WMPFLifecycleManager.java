/*
 * Abstract class with no members, so it cannot be instantiated directly.
 */
package com.tencent.wmpf.cli.api;

public abstract class WMPFLifecycleManager {
}
