package info.aidl;

import android.os.IInterface;

public interface SwingCardListener extends IInterface {
}
