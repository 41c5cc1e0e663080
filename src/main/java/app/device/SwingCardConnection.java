/*
 * Turns service binding events into card reader callbacks. Each event logs through the reader's
 * logger and then posts a CardReaderTask to the reader's activity UI thread. A null binding posts
 * mode 1 (onStartFailed), a connection posts mode 2 (onConnected), and a disconnection posts mode
 * 0 (onDisconnected). The binder is checked for null but not kept.
 */
package app.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import kotlin.jvm.internal.Intrinsics;

import com.teltavan.device.common.CardReader;

public final class SwingCardConnection implements ServiceConnection {
    public final CardReader cardReader;

    public SwingCardConnection(CardReader cardReader) {
        this.cardReader = cardReader;
    }
    @Override // android.content.ServiceConnection
    public final void onNullBinding(ComponentName componentName) {
        CardReader cardReader = this.cardReader;
        cardReader.getLogger().error("SwingCardService start swing card failed", null);
        cardReader.activity.runOnUiThread(new CardReaderTask(cardReader, 1));
    }
    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Intrinsics.checkNotNullParameter(iBinder, "service");
        CardReader cardReader = this.cardReader;
        cardReader.getLogger().info("SwingCardService start swing card success", null);
        cardReader.activity.runOnUiThread(new CardReaderTask(cardReader, 2));
    }
    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        CardReader cardReader = this.cardReader;
        StringBuilder sb = new StringBuilder("disconnected from ");
        // A null component name is appended as the text "null", which gives "disconnected from
        // null".
        sb.append(componentName != null ? componentName.toShortString() : null);
        cardReader.getLogger().warn(sb.toString(), null);
        cardReader.activity.runOnUiThread(new CardReaderTask(cardReader, 0));
    }
}
