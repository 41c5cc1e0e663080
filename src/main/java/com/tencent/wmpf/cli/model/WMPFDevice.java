/*
 * Immutable value sent to the host as a Parcelable. writeToParcel and the Parcel constructor
 * mirror each other field by field: string, int, int, string, string. The host rebuilds the object
 * through CREATOR.
 */
package com.tencent.wmpf.cli.model;

import android.os.Parcel;
import android.os.Parcelable;

import parcelable.ParcelCreator;

/**
 * The device's registration with the WMPF host. The parcel holds the fields in constructor order;
 * the host reads it by this class name, so neither may change.
 */
public final class WMPFDevice implements Parcelable {
    /**
     * Builds each entry through the Parcel constructor and sizes arrays with WMPFDevice[]::new.
     */
    public static final Parcelable.Creator<WMPFDevice> CREATOR = new ParcelCreator<>(WMPFDevice::new, WMPFDevice[]::new);

    private final String hostAppId;
    private final int productId;
    private final int keyVersion;
    private final String deviceId;
    private final String signature;

    public WMPFDevice(String hostAppId, int productId, int keyVersion, String deviceId, String signature) {
        this.hostAppId = hostAppId;
        this.productId = productId;
        this.keyVersion = keyVersion;
        this.deviceId = deviceId;
        this.signature = signature;
    }

    /**
     * Reads in exactly the order writeToParcel writes. Swapping two reads would shift every later
     * field; for example, productId would take keyVersion's value.
     */
    public WMPFDevice(Parcel in) {
        this.hostAppId = in.readString();
        this.productId = in.readInt();
        this.keyVersion = in.readInt();
        this.deviceId = in.readString();
        this.signature = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hostAppId);
        dest.writeInt(productId);
        dest.writeInt(keyVersion);
        dest.writeString(deviceId);
        dest.writeString(signature);
    }

    @Override
    public String toString() {
        // signature is left out of the text.
        return "WMPFDevice{hostAppId='" + hostAppId + "', productId=" + productId + ", keyVersion=" + keyVersion
                + ", deviceId='" + deviceId + "'}";
    }
}
