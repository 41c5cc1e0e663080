package app.process;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.CompletableFuture;

import a.ReaderUtils;
import k4.CharSequences;

public final class ProcessRunner implements Closeable {
    public final Process process;
    public final DataOutputStream stdin;
    public final BufferedReader stdout;
    public final BufferedReader stderr;

    public ProcessRunner(Process process) {
        this.process = process;
        this.stdin = new DataOutputStream(process.getOutputStream());
        this.stdout = new BufferedReader(new InputStreamReader(process.getInputStream()));
        this.stderr = new BufferedReader(new InputStreamReader(process.getErrorStream()));
    }

    public final ProcOutput waitForOutput() throws IOException, InterruptedException {
        BufferedReader bufferedReader2 = this.stderr;
        // stderr is read on its own thread while stdout is read, so neither pipe fills and blocks
        // the child; the process is waited for once stdout ends.
        CompletableFuture<String> errorText = CompletableFuture.supplyAsync(() -> ReaderUtils.readText(bufferedReader2));
        BufferedReader bufferedReader = this.stdout;
        // Each stream is trimmed.
        String output = CharSequences.trim(ReaderUtils.readText(bufferedReader)).toString();
        this.process.waitFor();
        return new ProcOutput(output, CharSequences.trim(errorText.join()).toString());
    }

    public final void close() {
        // Streams are closed before the process is destroyed. An exception skips the remaining
        // closes and is swallowed, so close does not throw it; the process is destroyed in any
        // case, which also closes its streams.
        try {
            this.stdin.close();
            this.stdout.close();
            this.stderr.close();
        } catch (Exception e) {
        } finally {
            this.process.destroy();
        }
    }
}
