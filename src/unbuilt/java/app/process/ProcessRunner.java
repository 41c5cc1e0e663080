package app.process;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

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
        // Both streams are read only after the process exits.
        this.process.waitFor();
        BufferedReader bufferedReader = this.stdout;
        // stdout is read to the end before stderr, and each is trimmed.
        String output = CharSequences.trim(ReaderUtils.readText(bufferedReader)).toString();
        BufferedReader bufferedReader2 = this.stderr;
        return new ProcOutput(output, CharSequences.trim(ReaderUtils.readText(bufferedReader2)).toString());
    }

    public final void close() {
        // Streams are closed before the process is destroyed. An exception skips the remaining
        // steps and is swallowed, so close does not throw it.
        try {
            this.stdin.close();
            this.stdout.close();
            this.stderr.close();
            this.process.destroy();
        } catch (Exception e) {
        }
    }
}
