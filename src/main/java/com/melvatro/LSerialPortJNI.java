/*
 * One shared instance of native serial-port calls, each keyed by the port's path. Open, listener,
 * state and close calls for one port must all pass the same path string.
 */
package com.melvatro;

/**
 * JNI entry points of the serial-port library liblserialport.so (LSerialPort), bound by this
 * class's name. Open calls return 0 on success.
 */
public final class LSerialPortJNI {
    public static final LSerialPortJNI INSTANCE = new LSerialPortJNI();

    static {
        // Runs once, when the class is first initialised and before INSTANCE can be used; a
        // missing library throws UnsatisfiedLinkError at that point.
        System.loadLibrary("lserialport");
    }

    private LSerialPortJNI() {
    }

    /**
     * This build takes two ints more than the published six-argument form (path, baudrate,
     * dataBits, parity, stopBits, checkIntervalWaitMills); the app passes 0 for them.
     */
    public native int native_openSerialPortReadOnly(String path, int baudrate, int dataBits, int parity, int stopBits, int flowCon, int flags, int checkIntervalWaitMills);

    public native void native_setLSerialPortDataListener(String path, LSerialPortDataListener listener);

    public native boolean native_hasOpen(String path);

    public native int native_closeSerialPort(String path);
}
