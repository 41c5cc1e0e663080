package app.device.probe;

import kotlin.text.StringsKt;

import kotlin.io.TextStreamsKt;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Owns a started process and its three streams. close releases all of them and then destroys the
 * process.
 */
public final class ProcessSession implements Closeable {

    public final Process process;
    public final DataOutputStream stdin;
    public final BufferedReader stdout;
    public final BufferedReader stderr;

    public ProcessSession(Process process) {
        this.process = process;
        this.stdin = new DataOutputStream(process.getOutputStream());
        this.stdout = new BufferedReader(new InputStreamReader(process.getInputStream()));
        this.stderr = new BufferedReader(new InputStreamReader(process.getErrorStream()));
    }

    /**
     * Waits for the process to exit before reading, then reads each stream in full and trims
     * surrounding whitespace.
     */
    public final ProcOutput awaitOutput() throws IOException, InterruptedException {
        this.process.waitFor();
        String trim = StringsKt.trim(TextStreamsKt.readText(this.stdout)).toString();
        String trim2 = StringsKt.trim(TextStreamsKt.readText(this.stderr)).toString();
        return new ProcOutput(trim, trim2);
    }

    public final void close() {
        // Any exception stops the remaining steps and is ignored, so close never throws.
        try {
            this.stdin.close();
            this.stdout.close();
            this.stderr.close();
            this.process.destroy();
        } catch (Exception unused) {
        }
    }
}
