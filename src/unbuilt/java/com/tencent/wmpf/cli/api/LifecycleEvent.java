/*
 * Lifecycle stages from start through resume, pause and stop to completion or error.
 */
package com.tencent.wmpf.cli.api;

public enum LifecycleEvent {
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_COMPLETE,
    ON_ERROR
}
