/*
 * Follows the same pattern for twenty more ids plus a default. Ids 0 to 15 are protocol requests,
 * responses and voice content. Ids 16 to 19 are androidx and Material parcelable types, and every
 * other id yields a Requirements. createFromParcel and newArray switch on the shared creatorId and
 * must keep their id-to-class tables identical.
 */
package com.tencent.wmpf.cli.model.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.media3.exoplayer.scheduler.Requirements;
import androidx.navigation.NavBackStackEntryState;

import com.google.android.material.badge.BadgeState;

public final class ProtocolCreatorPartTwo implements Parcelable.Creator {
    /**
     * Selects the concrete type once, at construction. Values beyond 19, and negative values, are
     * accepted and reach the default branch.
     */
    public final int creatorId;

    public ProtocolCreatorPartTwo(int creatorId) {
        this.creatorId = creatorId;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Held as Object, so the classes built below need no common supertype in this method.
        Object result;
        switch (this.creatorId) {
            case 0:
                result = new WMPFSetZoomRequest(parcel);
                break;
            case 1:
                result = new WMPFSetZoomResponse(parcel);
                break;
            case 2:
                result = new WMPFShowBackgroundMusicManageUIRequest(parcel);
                break;
            case 3:
                result = new WMPFShowBackgroundMusicManageUIResponse(parcel);
                break;
            case 4:
                result = new WMPFStartAppRequest(parcel);
                break;
            case 5:
                result = new WMPFStartAppResponse(parcel);
                break;
            case 6:
                result = new WMPFSuicideRequest(parcel);
                break;
            case 7:
                result = new WMPFSuicideResponse(parcel);
                break;
            case 8:
                result = new WMPFTrimStorageRequest(parcel);
                break;
            case 9:
                result = new WMPFTrimStorageResponse(parcel);
                break;
            case 10:
                result = new WMPFUnregisterEventHandlerRequest(parcel);
                break;
            case 11:
                result = new WMPFUnregisterEventHandlerResponse(parcel);
                break;
            case 12:
                result = new WMPFVoiceContent(parcel);
                break;
            case 13:
                result = new WMPFVoiceContentResult(parcel);
                break;
            case 14:
                result = new WMPFWarmUpAppRequest(parcel);
                break;
            case 15:
                result = new WMPFWarmUpAppResponse(parcel);
                break;
            // Ids 16 to 19 route library types through this shared creator using each one's own
            // Parcel constructor.
            case 16:
                result = new ActivityResult(parcel);
                break;
            case 17:
                result = new IntentSenderRequest(parcel);
                break;
            case 18:
                result = new BadgeState.State(parcel);
                break;
            case 19:
                result = new NavBackStackEntryState(parcel);
                break;
            // Any id above 19, or below 0, ends here. Only a single int is read from the parcel
            // and passed to the Requirements constructor.
            default:
                result = new Requirements(parcel.readInt());
                break;
        }
        return result;
    }

    /**
     * Returns a null-filled array of the class createFromParcel builds for this id. For example,
     * creatorId 18 with size 2 gives a BadgeState.State[2]. A negative size throws
     * NegativeArraySizeException.
     */
    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.creatorId) {
            case 0:
                return new WMPFSetZoomRequest[size];
            case 1:
                return new WMPFSetZoomResponse[size];
            case 2:
                return new WMPFShowBackgroundMusicManageUIRequest[size];
            case 3:
                return new WMPFShowBackgroundMusicManageUIResponse[size];
            case 4:
                return new WMPFStartAppRequest[size];
            case 5:
                return new WMPFStartAppResponse[size];
            case 6:
                return new WMPFSuicideRequest[size];
            case 7:
                return new WMPFSuicideResponse[size];
            case 8:
                return new WMPFTrimStorageRequest[size];
            case 9:
                return new WMPFTrimStorageResponse[size];
            case 10:
                return new WMPFUnregisterEventHandlerRequest[size];
            case 11:
                return new WMPFUnregisterEventHandlerResponse[size];
            case 12:
                return new WMPFVoiceContent[size];
            case 13:
                return new WMPFVoiceContentResult[size];
            case 14:
                return new WMPFWarmUpAppRequest[size];
            case 15:
                return new WMPFWarmUpAppResponse[size];
            case 16:
                return new ActivityResult[size];
            case 17:
                return new IntentSenderRequest[size];
            case 18:
                return new BadgeState.State[size];
            case 19:
                return new NavBackStackEntryState[size];
            // Matches the Requirements default above, so any unlisted id gets an array fitting its
            // object.
            default:
                return new Requirements[size];
        }
    }
}
