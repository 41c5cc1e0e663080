/*
 * Bundles one wired-network setting set (MAC, DHCP value, IP, mask, route and two DNS strings)
 * with getters and setters, and flattens it into a Parcel. The no-argument constructor fills every
 * string with an all-zero address and dhcp with 0, so a fresh object has no null fields until a
 * setter or the seven-argument constructor passes one in.
 */
package com.hikvision.dmb;

import android.os.Parcel;
import android.os.Parcelable;

import info.aidl.ParcelCreator;

public class EthernetConfig implements Parcelable {
    public static final Parcelable.Creator<EthernetConfig> CREATOR = new ParcelCreator(1);
    public String dns1Address;
    public String dns2Address;
    /**
     * dhcp is an int, not a boolean; this class gives its values no meaning beyond storing and
     * writing them.
     */
    public int dhcp;
    public String ipAddress;
    public String macAddress;
    public String routeAddress;
    public String subnetMask;
    public EthernetConfig() {
        this.dhcp = 0;
        this.macAddress = "00:00:00:00:00:00";
        this.ipAddress = "0.0.0.0";
        this.subnetMask = "0.0.0.0";
        this.routeAddress = "0.0.0.0";
        this.dns1Address = "0.0.0.0";
        this.dns2Address = "0.0.0.0";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getDhcp() {
        return this.dhcp;
    }

    public String getDns1Address() {
        return this.dns1Address;
    }

    public String getDns2Address() {
        return this.dns2Address;
    }

    public String getIpAddress() {
        return this.ipAddress;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public String getRouteAddress() {
        return this.routeAddress;
    }

    public String getSubnetMask() {
        return this.subnetMask;
    }

    public void setDhcp(int dhcp) {
        this.dhcp = dhcp;
    }

    public void setDns1Address(String dns1Address) {
        this.dns1Address = dns1Address;
    }

    public void setDns2Address(String dns2Address) {
        this.dns2Address = dns2Address;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setRouteAddress(String routeAddress) {
        this.routeAddress = routeAddress;
    }

    public void setSubnetMask(String subnetMask) {
        this.subnetMask = subnetMask;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The order is MAC first, then dhcp, then IP, mask, route, dns1 and dns2. That is neither
        // field declaration order nor getter order, so a reader must follow exactly this sequence;
        // writeString also accepts the null strings that the setters allow.
        parcel.writeString(this.macAddress);
        parcel.writeInt(this.dhcp);
        parcel.writeString(this.ipAddress);
        parcel.writeString(this.subnetMask);
        parcel.writeString(this.routeAddress);
        parcel.writeString(this.dns1Address);
        parcel.writeString(this.dns2Address);
    }

    /**
     * The arguments arrive in the same order writeToParcel uses, which makes it easy to line them
     * up with a matching read.
     */
    public EthernetConfig(String macAddress, int dhcp, String ipAddress, String subnetMask, String routeAddress, String dns1Address, String dns2Address) {
        this.macAddress = macAddress;
        this.dhcp = dhcp;
        this.ipAddress = ipAddress;
        this.subnetMask = subnetMask;
        this.routeAddress = routeAddress;
        this.dns1Address = dns1Address;
        this.dns2Address = dns2Address;
    }
}
