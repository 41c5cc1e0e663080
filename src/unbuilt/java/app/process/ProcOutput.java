/*
 * Holds a process's standard output and error text as an immutable pair, with value equality over
 * both strings and a way to turn them into an ExecResult.
 */
package app.process;

import A.StringHelper;

import d4.Checks;

import k3.ExecResult;

public final class ProcOutput {
    public final String stdOut;
    public final String stdErr;

    public ProcOutput(String stdOut, String stdErr) {
        this.stdOut = stdOut;
        this.stdErr = stdErr;
    }

    /**
     * Always builds an ExecResult flagged false whose message starts on a new line, e.g. stdOut
     * "a" and stdErr "b" give "\nstdOut: a stdErr: b".
     */
    public final ExecResult toResult() {
        ExecResult execResult = ExecResult.DEFAULT;
        String message = "\nstdOut: " + this.stdOut + " stdErr: " + this.stdErr;
        return new ExecResult(false, message);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProcOutput)) {
            return false;
        }
        ProcOutput procOutput = (ProcOutput) obj;
        return Checks.areEqual(this.stdOut, procOutput.stdOut) && Checks.areEqual(this.stdErr, procOutput.stdErr);
    }

    /**
     * Computed as stdOut times 31 plus stdErr, from the same two fields that equals compares.
     */
    public final int hashCode() {
        return this.stdErr.hashCode() + (this.stdOut.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("ProcOutput(stdOut=");
        sb.append(this.stdOut);
        sb.append(", stdErr=");
        return StringHelper.appendAndBuild(sb, this.stdErr, ')');
    }
}
