package info.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.material.internal.ParcelableSparseBooleanArray;
import com.google.android.material.internal.ParcelableSparseIntArray;
import com.hikvision.dmb.BreathingLampConfig;
import com.hikvision.dmb.EthernetConfig;
import com.hikvision.dmb.HighAndLowConfig;
import com.hikvision.dmb.IDCardInfo;
import com.hikvision.dmb.LauncherInfo;
import com.hikvision.dmb.LcdHdmiConfig;
import com.hikvision.dmb.MemoryInfo;
import com.hikvision.dmb.PackageInfo;
import com.hikvision.dmb.SdkVersion;
import com.hikvision.dmb.TaskInfo;
import com.hikvision.dmb.TimeSwitchConfig;
import com.hikvision.dmb.UsbConfig;
import com.hikvision.dmb.VideoCapability;
import com.hikvision.dmb.VideoInfo;
import com.tencent.mm.ipcinvoker.extension.XIPCInvoker;
import com.tencent.wmpf.cli.api.WMPFMusicMetadata;
import com.tencent.wmpf.cli.model.WMPFDevice;
import com.tencent.wmpf.cli.model.WMPFSettingItem;
import com.tencent.wmpf.cli.model.WMPFStartAppParams;
import com.tencent.wmpf.cli.model.WMPFVehicleChargeInfo;
import com.tencent.wmpf.cli.model.WMPFVehicleInfo;
import com.tencent.wmpf.cli.model.WMPFWakeUpResponse;
import com.tencent.wmpf.cli.model.WxaItem;
import com.tencent.wmpf.cli.model.protocol.WMPFActivateDeviceSyncRequest;
import com.tencent.wmpf.cli.model.protocol.WMPFActivateDeviceSyncResponse;
import com.tencent.wmpf.cli.model.protocol.WMPFAuthorizeStatusSyncRequest;
import com.tencent.wmpf.cli.model.protocol.WMPFAuthorizeStatusSyncResponse;
import com.tencent.wmpf.cli.model.protocol.WMPFAuthorizeSyncRequest;

import java.util.ArrayList;

/**
 * One creator serves many parcelable classes. The type index picks both the class built and the
 * array type, so an index must name the same class in both switches.
 */
public final class ParcelCreator implements android.os.Parcelable.Creator {

    public final int type;

    /**
     * The index is fixed for the instance's life. Any value outside 0..28 falls to the last branch
     * in both methods.
     */
    public ParcelCreator(int type) { this.type = type; }

    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Each branch must read fields in the same order and width the matching writer used. One
        // missing or swapped read shifts every later field.
        switch (type) {
            case 0:
                // Java evaluates arguments left to right, so argument position here is the read
                // order.
                return new BreathingLampConfig(parcel.readInt(), parcel.readInt(), parcel.readInt());
            case 1:
                return new EthernetConfig(parcel.readString(), parcel.readInt(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
            case 2:
                // A boolean travels as one byte and any non-zero byte reads as true. It is read
                // before the two ints because it comes first in the stream.
                final boolean enable = (parcel.readByte() != 0);
                return new HighAndLowConfig(enable, parcel.readInt(), parcel.readInt());
            case 3:
                return new IDCardInfo(parcel);
            case 4:
                return new LauncherInfo(parcel);
            case 5:
                return new LcdHdmiConfig(parcel);
            case 6:
                return new MemoryInfo(parcel);
            case 7:
                // The locals fix the read order, so reordering these lines changes which field
                // gets which value.
                final String appName = parcel.readString();
                final String appPkgName = parcel.readString();
                final boolean appType = (parcel.readByte() != 0);
                final String appImgPath = parcel.readString();
                final String appApkPath = parcel.readString();
                return new PackageInfo(appName, appPkgName, appType, appImgPath, appApkPath);
            case 8:
                // Nothing is read from the parcel for this type.
                return new SdkVersion();
            case 9:
                final boolean isOpen = (parcel.readByte() != 0);
                return new TaskInfo(isOpen, parcel.readString());
            case 10:
                final long spaceTime = parcel.readLong();
                final long openTime = parcel.readLong();
                final boolean timeSwitchEnable = parcel.readByte() != 0;
                return new TimeSwitchConfig(spaceTime, openTime, timeSwitchEnable);
            case 11:
                return new UsbConfig(parcel.readInt(), parcel.readInt());
            case 12:
                // List elements are unmarshalled with VideoInfo's class loader, so their classes
                // must be loadable through it. The status string follows the list.
                final ArrayList videoList = parcel.readArrayList(VideoInfo.class.getClassLoader());
                final String status = parcel.readString();
                return new VideoCapability(videoList, status);
            case 13:
                final String mark = parcel.readString();
                final String name = parcel.readString();
                final String url = parcel.readString();
                return new VideoInfo(mark, name, url);
            case 14:
                // Layout is count, then an int array of keys, then a boolean array of values.
                // readIntArray and readBooleanArray throw if the stored length differs from size,
                // and a negative count fails at array allocation. Example: 2, {3, 7}, {true,
                // false} gives 3→true, 7→false. A repeated key keeps its last value.
                final int size = parcel.readInt();
                final ParcelableSparseBooleanArray pSparseBooleanArray = new ParcelableSparseBooleanArray(size);
                final int[] keys = new int[size];
                final boolean[] values = new boolean[size];
                parcel.readIntArray(keys);
                parcel.readBooleanArray(values);
                for (int i = 0; i < size; i++) {
                    pSparseBooleanArray.put(keys[i], values[i]);
                }
                return pSparseBooleanArray;
            case 15:
                // Same layout as the boolean case but with int values. Example: 1, {4}, {9} gives
                // 4→9.
                final int size1 = parcel.readInt();
                final ParcelableSparseIntArray pSparseIntArray = new ParcelableSparseIntArray(size1);
                final int[] keys1 = new int[size1];
                final int[] values1 = new int[size1];
                parcel.readIntArray(keys1);
                parcel.readIntArray(values1);
                for (int i = 0; i < size1; i++) {
                    pSparseIntArray.put(keys1[i], values1[i]);
                }
                return pSparseIntArray;
            case 16:
                // The wrapper starts empty and takes its contents from the stream.
                XIPCInvoker.WrapperParcelable wParcelable = new XIPCInvoker.WrapperParcelable(null);
                wParcelable.readFromParcel(parcel);
                return wParcelable;
            case 17:
                return new WMPFMusicMetadata(parcel);
            case 18:
                return new WMPFDevice(parcel);
            case 19:
                return new WMPFSettingItem(parcel);
            case 20:
                return new WMPFStartAppParams(parcel);
            case 21:
                return new WMPFVehicleChargeInfo(parcel);
            case 22:
                return new WMPFVehicleInfo(parcel);
            case 23:
                return new WMPFWakeUpResponse(parcel);
            case 24:
                return new WxaItem(parcel);
            case 25:
                return new WMPFActivateDeviceSyncRequest(parcel);
            case 26:
                return new WMPFActivateDeviceSyncResponse(parcel);
            case 27:
                return new WMPFAuthorizeStatusSyncRequest(parcel);
            case 28:
                return new WMPFAuthorizeStatusSyncResponse(parcel);
            // Covers index 29 and any unknown index.
            default:
                return new WMPFAuthorizeSyncRequest(parcel);
        }
    }
    /**
     * Must return an array of the same class that createFromParcel builds for this index.
     */
    @Override
    public final Object[] newArray(final int size) {
        switch (type) {
            case 0:
                return new BreathingLampConfig[size];
            case 1:
                return new EthernetConfig[size];
            case 2:
                return new HighAndLowConfig[size];
            case 3:
                return new IDCardInfo[size];
            case 4:
                return new LauncherInfo[size];
            case 5:
                return new LcdHdmiConfig[size];
            case 6:
                return new MemoryInfo[size];
            case 7:
                return new PackageInfo[size];
            case 8:
                return new SdkVersion[size];
            case 9:
                return new TaskInfo[size];
            case 10:
                return new TimeSwitchConfig[size];
            case 11:
                return new UsbConfig[size];
            case 12:
                return new VideoCapability[size];
            case 13:
                return new VideoInfo[size];
            case 14:
                return new ParcelableSparseBooleanArray[size];
            case 15:
                return new ParcelableSparseIntArray[size];
            case 16:
                return new XIPCInvoker.WrapperParcelable[size];
            case 17:
                return new WMPFMusicMetadata[size];
            case 18:
                return new WMPFDevice[size];
            case 19:
                return new WMPFSettingItem[size];
            case 20:
                return new WMPFStartAppParams[size];
            case 21:
                return new WMPFVehicleChargeInfo[size];
            case 22:
                return new WMPFVehicleInfo[size];
            case 23:
                return new WMPFWakeUpResponse[size];
            case 24:
                return new WxaItem[size];
            case 25:
                return new WMPFActivateDeviceSyncRequest[size];
            case 26:
                return new WMPFActivateDeviceSyncResponse[size];
            case 27:
                return new WMPFAuthorizeStatusSyncRequest[size];
            case 28:
                return new WMPFAuthorizeStatusSyncResponse[size];
            default:
                return new WMPFAuthorizeSyncRequest[size];
        }
    }
}
