package app.device.probe;

import kotlin.text.StringsKt;

import kotlin.io.TextStreamsKt;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.CompletableFuture;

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
     * Reads each stream in full, stderr on its own thread so that neither pipe fills and blocks
     * the child, trims surrounding whitespace, then waits for the process to exit.
     */
    public final ProcOutput awaitOutput() throws IOException, InterruptedException {
        CompletableFuture<String> err = CompletableFuture.supplyAsync(() -> TextStreamsKt.readText(this.stderr));
        String stdOut = StringsKt.trim(TextStreamsKt.readText(this.stdout)).toString();
        String stdErr = StringsKt.trim(err.join()).toString();
        this.process.waitFor();
        return new ProcOutput(stdOut, stdErr);
    }

    public final void close() {
        // Any exception stops the remaining closes and is ignored, so close never throws; the
        // process is destroyed in any case, which also closes its streams.
        try {
            this.stdin.close();
            this.stdout.close();
            this.stderr.close();
        } catch (Exception unused) {
        } finally {
            this.process.destroy();
        }
    }
}
