/*
 * Adapter between the serial library's data callback and the card reader. It keeps the reader and
 * the callback and forwards each chunk to the reader's static handler.
 */
package listeners;

import com.melvatro.LSerialPortDataListener;
import com.teltavan.device.sdk.card.SerialPortCardReader;

import kotlin.jvm.functions.Function1;

/** Hands every chunk the serial library reads to the card reader (kind 3: the only kind). */
public final class SerialDataListener implements LSerialPortDataListener {
    private final SerialPortCardReader reader;
    private final int kind;
    private final Function1 callback;

    public SerialDataListener(SerialPortCardReader reader, int kind, Function1 callback) {
        this.reader = reader;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void onDataReceived(byte[] sData) {
        // The chunk is passed on as received, with no buffering or copying here, on whatever
        // thread the library calls from.
        SerialPortCardReader.handleData(this.reader, this.callback, sData);
    }
}
