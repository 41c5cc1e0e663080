/*
 * Holds the text a process wrote to standard output and standard error, compares and hashes by
 * both strings, and can turn them into an ErrorResult whose message carries both.
 */
package app.device.probe;

import kotlin.jvm.internal.Intrinsics;

import app.core.ErrorResult;

public final class ProcOutput {

    public final String stdOut;
    public final String stdErr;

    public ProcOutput(String stdOut, String stdErr) {
        Intrinsics.checkNotNullParameter("stdOut", stdOut);
        Intrinsics.checkNotNullParameter("stdErr", stdErr);
        this.stdOut = stdOut;
        this.stdErr = stdErr;
    }

    /**
     * Builds the message as a newline followed by both labelled texts, e.g. stdOut "ok" and stdErr
     * "fail" give a newline then "stdOut: ok stdErr: fail"; the ErrorResult flag is passed as
     * false.
     */
    public final ErrorResult toResult() {
        StringBuilder sb = new StringBuilder("\nstdOut: ");
        sb.append(this.stdOut);
        sb.append(" stdErr: ");
        sb.append(this.stdErr);
        String message = sb.toString();
        Intrinsics.checkNotNullParameter("error", message);
        return new ErrorResult(message, false);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProcOutput)) {
            return false;
        }
        ProcOutput procOutput = (ProcOutput) obj;
        if (!Intrinsics.areEqual(this.stdOut, procOutput.stdOut)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.stdErr, procOutput.stdErr)) {
            return false;
        }
        return true;
    }

    /**
     * Combines the two string hashes as 31 * stdOut + stdErr, so objects equal under equals hash
     * alike.
     */
    public final int hashCode() {
        int hashCode = this.stdOut.hashCode() * 31;
        return hashCode + this.stdErr.hashCode();
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ProcOutput(stdOut=");
        sb.append(this.stdOut);
        sb.append(", stdErr=");
        sb.append(this.stdErr);
        sb.append(')');
        return sb.toString();
    }
}
