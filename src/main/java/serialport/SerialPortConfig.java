/*
 * Holds a serial device path and baud rate as final public fields, set once in the constructor and
 * never checked for range or null.
 */
package serialport;

/** The port a serial reader uses: device path and baud rate. */
public final class SerialPortConfig {
    public final String path;
    public final int baudRate;

    public SerialPortConfig(String path, int baudRate) {
        this.path = path;
        this.baudRate = baudRate;
    }
}
