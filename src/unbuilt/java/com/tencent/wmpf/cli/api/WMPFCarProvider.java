/*
 * Empty interface that declares no methods, so implementers need write nothing.
 */
package com.tencent.wmpf.cli.api;

public interface WMPFCarProvider {
}
