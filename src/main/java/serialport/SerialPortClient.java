package serialport;

/** The port a serial reader uses: device path and baud rate. */
public final class SerialPortClient {
    public final String path;
    public final int baudRate;

    public SerialPortClient(String path, int baudRate) {
        this.path = path;
        this.baudRate = baudRate;
    }
}
