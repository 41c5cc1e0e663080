/*
 * Runs one card reader callback, chosen by mode: 0 calls onDisconnected, 1 calls onStartFailed,
 * and any other value calls onConnected. SwingCardConnection posts these tasks through the
 * activity's runOnUiThread. Each branch first throws if the reader is null, then gets the callback
 * through CardReader.callbackOf.
 */
package app.device;

import kotlin.jvm.internal.Intrinsics;

import com.teltavan.device.common.CardReader;

public final class CardReaderTask implements Runnable {
    public final int mode;
    public final CardReader reader;

    public CardReaderTask(CardReader cardReader, int mode) {
        this.mode = mode;
        this.reader = cardReader;
    }
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CardReader cardReader = this.reader;
                Intrinsics.checkNotNullParameter(cardReader, "this$0");
                CardReader.callbackOf(cardReader).onDisconnected();
                return;
            case 1:
                CardReader cardReader2 = this.reader;
                Intrinsics.checkNotNullParameter(cardReader2, "this$0");
                CardReader.callbackOf(cardReader2).onStartFailed();
                return;
            // Mode 2 lands here, but so would any mode value other than 0 or 1.
            default:
                CardReader cardReader3 = this.reader;
                Intrinsics.checkNotNullParameter(cardReader3, "this$0");
                CardReader.callbackOf(cardReader3).onConnected();
                return;
        }
    }
}
