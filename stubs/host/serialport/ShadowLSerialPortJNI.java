// The serial-port library stand-in (liblserialport.so, the native side of com.melvatro.LSerialPortJNI: outside code
// that can't be had). A Robolectric shadow, registered in src/test/resources/robolectric.properties (shadows=), that
// implements LSerialPortJNI's native methods in Java, so the app's own class runs unchanged.
// The port is a host file or FIFO named by the system property "lserialport.path" (e.g. -Dlserialport.path=/tmp/ttyS3)
// or else the environment variable LSERIALPORT_PATH; unset, the path the app opens is used as it is (SdkOdin's
// /dev/ttyS3). Opening fails (-1) when that file is not there. Ports belong to the running app: a new app (the next
// test's DeviceApp) starts with none open, as a new process would. Once a data listener is set, a reader thread hands
// it each chunk written to the port after the open: a FIFO (mkfifo) is read as it comes and reopened when a writer
// closes; a plain file is followed from its length at the open, and from its start again when truncated.
package serialport;

import com.melvatro.LSerialPortDataListener;
import com.melvatro.LSerialPortJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(LSerialPortJNI.class)
public class ShadowLSerialPortJNI {
    public static final String PATH_PROPERTY = "lserialport.path";

    /** The ports open, by the path the app names. */
    private static final Map<String, Port> PORTS = new ConcurrentHashMap<>();
    /** The app that opened them. */
    private static Object owner;

    /** The ports of an earlier app went with its process. */
    private static synchronized Map<String, Port> ports() {
        Object app = RuntimeEnvironment.getApplication();
        if (owner != app) {
            for (String path : PORTS.keySet()) {
                PORTS.remove(path).close();
            }
            owner = app;
        }
        return PORTS;
    }

    @Implementation
    protected int native_openSerialPortReadOnly(String path, int baudrate, int dataBits, int parity, int stopBits,
                                                int flowCon, int flags, int checkIntervalWaitMills) {
        if (ports().containsKey(path)) {
            return 0;
        }
        // The baudrate, dataBits, parity, stopBits, flowCon and flags arguments are ignored in
        // this stub, which only reads a host file, unlike the native library, which sets up the
        // serial line with them; only checkIntervalWaitMills is used, as the polling interval for
        // a plain file (20 ms when zero or negative).
        String env = System.getenv("LSERIALPORT_PATH");
        File file = new File(System.getProperty(PATH_PROPERTY, env != null && !env.isEmpty() ? env : path));
        if (!file.exists() || !file.canRead()) {
            return -1;
        }
        ports().put(path, new Port(file, checkIntervalWaitMills > 0 ? checkIntervalWaitMills : 20));
        return 0;
    }

    @Implementation
    protected void native_setLSerialPortDataListener(String path, LSerialPortDataListener listener) {
        Port port = ports().get(path);
        if (port != null) {
            port.listen(listener);
        }
    }

    @Implementation
    protected boolean native_hasOpen(String path) {
        return ports().containsKey(path);
    }

    @Implementation
    protected int native_closeSerialPort(String path) {
        Port port = ports().remove(path);
        if (port == null) {
            return -1;
        }
        port.close();
        return 0;
    }

    /** One open port: the host file, where reading starts, and the thread that reads it. */
    private static final class Port {
        private final File file;
        private final int intervalMillis;
        private final boolean fifo;
        private final long start;
        private volatile boolean open = true;
        private volatile InputStream fifoIn;
        private Thread thread;

        Port(File file, int intervalMillis) {
            this.file = file;
            this.intervalMillis = intervalMillis;
            this.fifo = !Files.isRegularFile(file.toPath());
            this.start = fifo ? 0 : file.length();
        }

        synchronized void listen(LSerialPortDataListener listener) {
            if (thread != null) {
                return;
            }
            thread = new Thread(() -> read(listener), "lserialport " + file);
            thread.setDaemon(true);
            thread.start();
        }

        private void read(LSerialPortDataListener listener) {
            byte[] buf = new byte[1024];
            try {
                if (fifo) {
                    while (open) {
                        try (InputStream in = new FileInputStream(file)) {
                            fifoIn = in;
                            int n;
                            while (open && (n = in.read(buf)) > 0) {
                                listener.onDataReceived(Arrays.copyOf(buf, n));
                            }
                        }
                    }
                } else {
                    try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
                        long pos = start;
                        while (open) {
                            if (in.length() < pos) {
                                pos = 0;   // truncated and written again
                            }
                            if (in.length() > pos) {
                                in.seek(pos);
                                int n = in.read(buf);
                                pos += n;
                                listener.onDataReceived(Arrays.copyOf(buf, n));
                            } else {
                                Thread.sleep(intervalMillis);
                            }
                        }
                    }
                }
            } catch (IOException | InterruptedException e) {
                // the port was closed
            }
        }

        void close() {
            open = false;
            if (thread != null) {
                thread.interrupt();
            }
            InputStream in = fifoIn;
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
