package app.device;

import kotlin.jvm.internal.Intrinsics;

import com.teltavan.device.common.CardReader;

public final class CardReaderTask implements Runnable {
    public final int mode;
    public final CardReader reader;

    public CardReaderTask(CardReader cardReader, int i) {
        this.mode = i;
        this.reader = cardReader;
    }
    @Override
    public final void run() {
        // Modes come from SwingCardConnection: 0 on disconnect, 1 on null binding, 2 on a
        // successful connection. Any value above 1 takes the last branch. Always run through
        // runOnUiThread.
        switch (this.mode) {
            case 0:
                CardReader cardReader = this.reader;
                Intrinsics.e("this$0", cardReader);
                CardReader.access$getCallback$p(cardReader);
                throw null;
            case 1:
                CardReader cardReader2 = this.reader;
                Intrinsics.e("this$0", cardReader2);
                CardReader.access$getCallback$p(cardReader2);
                throw null;
            default:
                CardReader cardReader3 = this.reader;
                Intrinsics.e("this$0", cardReader3);
                CardReader.access$getCallback$p(cardReader3);
                throw null;
        }
    }
}
