/*
 * Rebuilds parcelled protocol messages of one of thirty types, picked by the integer given to the
 * constructor. Both Parcelable.Creator methods switch on that same creatorId, so the two tables
 * must map each id to the same class for elements and arrays to match. Ids 0 to 27 alternate
 * between the request and the response of one call. Id 28 is WMPFSetWindowRatioRequest, and every
 * other value falls through to WMPFSetWindowRatioResponse.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProtocolCreatorPartOne implements Parcelable.Creator {
    /**
     * Chooses the concrete type. Being final, it fixes one instance to a single kind of object for
     * life. Nothing checks that it lies in 0 to 28.
     */
    public final int creatorId;

    public ProtocolCreatorPartOne(int creatorId) {
        this.creatorId = creatorId;
    }

    /**
     * Hands the parcel straight to the chosen type's Parcel constructor. For example, creatorId 6
     * yields a WMPFMusicCtrlRequest and creatorId 7 yields a WMPFMusicCtrlResponse.
     */
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Declared as Parcelable, so every class built below must implement Parcelable for this
        // switch to compile.
        Parcelable result;
        switch (this.creatorId) {
            case 0:
                result = new WMPFLaunchByQRScanCodeRequest(parcel);
                break;
            case 1:
                result = new WMPFLaunchByQRScanCodeResponse(parcel);
                break;
            case 2:
                result = new WMPFLoginByWeChatAutoRequest(parcel);
                break;
            case 3:
                result = new WMPFLoginByWeChatAutoResponse(parcel);
                break;
            case 4:
                result = new WMPFLogoutSyncRequest(parcel);
                break;
            case 5:
                result = new WMPFLogoutSyncResponse(parcel);
                break;
            case 6:
                result = new WMPFMusicCtrlRequest(parcel);
                break;
            case 7:
                result = new WMPFMusicCtrlResponse(parcel);
                break;
            case 8:
                result = new WMPFPreloadRequest(parcel);
                break;
            case 9:
                result = new WMPFPreloadResponse(parcel);
                break;
            case 10:
                result = new WMPFRegisterEventHandlerRequest(parcel);
                break;
            case 11:
                result = new WMPFRegisterEventHandlerResponse(parcel);
                break;
            case 12:
                result = new WMPFSendChargerConnectedRequest(parcel);
                break;
            case 13:
                result = new WMPFSendChargerConnectedResponse(parcel);
                break;
            case 14:
                result = new WMPFSendChargerDisconnectedRequest(parcel);
                break;
            case 15:
                result = new WMPFSendChargerDisconnectedResponse(parcel);
                break;
            case 16:
                result = new WMPFSetConfigRequest(parcel);
                break;
            case 17:
                result = new WMPFSetConfigResponse(parcel);
                break;
            case 18:
                result = new WMPFSetDrivingStatusRequest(parcel);
                break;
            case 19:
                result = new WMPFSetDrivingStatusResponse(parcel);
                break;
            case 20:
                result = new WMPFSetMiniProgramBlackListRequest(parcel);
                break;
            case 21:
                result = new WMPFSetMiniProgramBlackListResponse(parcel);
                break;
            case 22:
                result = new WMPFSetSettingRequest(parcel);
                break;
            case 23:
                result = new WMPFSetSettingResponse(parcel);
                break;
            case 24:
                result = new WMPFSetUpCloseTypeRequest(parcel);
                break;
            case 25:
                result = new WMPFSetUpCloseTypeResponse(parcel);
                break;
            case 26:
                result = new WMPFSetUpReloadTypeRequest(parcel);
                break;
            case 27:
                result = new WMPFSetUpReloadTypeResponse(parcel);
                break;
            case 28:
                result = new WMPFSetWindowRatioRequest(parcel);
                break;
            // Catches id 29 and also any unexpected id, negative or above 29, so a bad id never
            // fails in the switch itself and builds a WMPFSetWindowRatioResponse instead.
            default:
                result = new WMPFSetWindowRatioResponse(parcel);
                break;
        }
        return result;
    }

    /**
     * Allocates an array of nulls whose element type matches what createFromParcel builds for the
     * same id. For example, creatorId 17 with size 3 gives a WMPFSetConfigResponse[3]. A negative
     * size throws NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.creatorId) {
            case 0:
                return new WMPFLaunchByQRScanCodeRequest[size];
            case 1:
                return new WMPFLaunchByQRScanCodeResponse[size];
            case 2:
                return new WMPFLoginByWeChatAutoRequest[size];
            case 3:
                return new WMPFLoginByWeChatAutoResponse[size];
            case 4:
                return new WMPFLogoutSyncRequest[size];
            case 5:
                return new WMPFLogoutSyncResponse[size];
            case 6:
                return new WMPFMusicCtrlRequest[size];
            case 7:
                return new WMPFMusicCtrlResponse[size];
            case 8:
                return new WMPFPreloadRequest[size];
            case 9:
                return new WMPFPreloadResponse[size];
            case 10:
                return new WMPFRegisterEventHandlerRequest[size];
            case 11:
                return new WMPFRegisterEventHandlerResponse[size];
            case 12:
                return new WMPFSendChargerConnectedRequest[size];
            case 13:
                return new WMPFSendChargerConnectedResponse[size];
            case 14:
                return new WMPFSendChargerDisconnectedRequest[size];
            case 15:
                return new WMPFSendChargerDisconnectedResponse[size];
            case 16:
                return new WMPFSetConfigRequest[size];
            case 17:
                return new WMPFSetConfigResponse[size];
            case 18:
                return new WMPFSetDrivingStatusRequest[size];
            case 19:
                return new WMPFSetDrivingStatusResponse[size];
            case 20:
                return new WMPFSetMiniProgramBlackListRequest[size];
            case 21:
                return new WMPFSetMiniProgramBlackListResponse[size];
            case 22:
                return new WMPFSetSettingRequest[size];
            case 23:
                return new WMPFSetSettingResponse[size];
            case 24:
                return new WMPFSetUpCloseTypeRequest[size];
            case 25:
                return new WMPFSetUpCloseTypeResponse[size];
            case 26:
                return new WMPFSetUpReloadTypeRequest[size];
            case 27:
                return new WMPFSetUpReloadTypeResponse[size];
            case 28:
                return new WMPFSetWindowRatioRequest[size];
            // Mirrors the default branch of createFromParcel, so unknown ids still get arrays that
            // match their objects.
            default:
                return new WMPFSetWindowRatioResponse[size];
        }
    }
}
