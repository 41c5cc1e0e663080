/*
 * Two driving states; the response parcels them by ordinal, so ACTIVE is 0 and INACTIVE is 1.
 */
package com.tencent.wmpf.cli.model;

public enum DrivingStatus {
    ACTIVE,
    INACTIVE
}
