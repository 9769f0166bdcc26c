/*
 * Carries a numeric error code and a required message through the download code.
 * DownloadThread.run switches on errorCode to pick a retry or a final status.
 */
package app.download;

import app.ui.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class DownloadException extends Exception {
    public final int errorCode;
    public final String msg;

    /**
     * super() sets no Throwable message, so getMessage() is null and the text lives only in msg,
     * which is what run logs.
     */
    public DownloadException(int errorCode, String msg) {
        super();
        // A null msg throws before either field is assigned, so msg is never null on a built
        // instance.
        if (msg == null) {
            Intrinsics.throwJavaNpe("msg");
            throw null;
        } else {
            this.errorCode = errorCode;
            this.msg = msg;
        }
    }

    @Override
    public String toString() {
        return ViewUtils.appendTwo(ViewUtils.startBuilder("KTDownloadException(errorCode=").append(this.errorCode).append(", msg="), this.msg, ")");
    }

    @Override
    public int hashCode() {
        // Combines as 31 times the code plus the message hash. For example, code 5 with message m
        // gives 155 plus m.hashCode().
        int result = this.errorCode * 31;
        String message = this.msg;
        return result + (message != null ? message.hashCode() : 0);
    }

    /**
     * Two exceptions are equal when both errorCode and msg match. The stack trace and identity are
     * ignored.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DownloadException) {
                DownloadException exception = (DownloadException) other;
                if ((this.errorCode == exception.errorCode ? 1 : 0) != 0 && Intrinsics.areEqual(this.msg, exception.msg)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
