/*
 * An immutable success flag plus error message with value equality over both; EMPTY is a shared
 * successful result with an empty message.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorResult {
    public static final ErrorResult EMPTY = new ErrorResult("", true);
    public final String error;
    public final boolean success;

    public ErrorResult(String error, boolean success) {
        // A null message throws here, so error is never null and equals and hashCode can use it
        // directly.
        Intrinsics.checkNotNullParameter(error, "error");
        this.success = success;
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorResult)) {
            return false;
        }
        ErrorResult errorResult = (ErrorResult) obj;
        return this.success == errorResult.success && Intrinsics.areEqual(this.error, errorResult.error);
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are Boolean.hashCode for true and false; EMPTY hashes to 0 + 1231 * 31 =
        // 38161.
        return this.error.hashCode() + ((this.success ? 1231 : 1237) * 31);
    }

    @Override
    public final String toString() {
        return "ErrorResult(success=" + this.success + ", error=" + this.error + ')';
    }
}
