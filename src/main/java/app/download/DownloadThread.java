/*
 * Downloads one segment of a KTDownloadBean over HTTP into that segment's own file, resuming from
 * bytes already on disk. The constructor reads the segment's "start:end" range, the file length
 * and the URL. run then loops through openConnection (headers and Range), connectAndCheck
 * (redirects, status, Content-Length, Content-Range), prepareFile and transferData. Failures
 * become a DownloadException, many via handleError, and run maps its errorCode to a retry or a
 * final status. The byte counters, url, canResume and status are plain fields these methods change
 * in that order; canceled is volatile, so a write from another thread is seen by the loops.
 */
package app.download;

import com.quamevel.downloader.KTDownloadBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import javax.net.ssl.HttpsURLConnection;

import app.json.Logger;
import app.view.CalendarUtilsKt;
import app.ui.ViewUtils;
import app.util.BytePool;
import app.util.IoUtils;
import app.util.NetworkMonitor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public class DownloadThread implements Runnable {

    /**
     * One buffer pool is shared by every DownloadThread. transferData takes a buffer per call and
     * returns it in its finally block.
     */
    public static final BytePool BUFFER_POOL = new BytePool(102400, 0L, 2, null);

    public final KTDownloadBean bean;

    /**
     * Selects this segment's file, "start:end" info and URL inside the bean.
     */
    public final int partIndex;

    /**
     * Persists across run's loop iterations; connectAndCheck adds one per 3xx redirect and run
     * stops once it reaches 5.
     */
    public int redirectCount;
    /**
     * Counts consecutive retryable failures. It is reset when run starts and after every
     * successful write, so only failures without progress add up.
     */
    public int failedCount;
    /**
     * Set in this class to 1 or 8 by the constructor, 3 once connected, 8 on completion, 5 while
     * retrying, 6 on code 1, and 7 when run gives up.
     */
    public int status;

    /**
     * startBytes and endBytes are absolute inclusive offsets in the remote file, with endBytes 0
     * meaning the end is unknown. currentBytes counts bytes already in the segment file, relative
     * to startBytes.
     */
    public long startBytes;
    public long endBytes;
    public long currentBytes;

    /**
     * Starts as the segment URL and is replaced by each redirect's Location, so later attempts go
     * straight to the last target.
     */
    public String url;
    /**
     * Decided per response by connectAndCheck; prepareFile appends when true and truncates when
     * false.
     */
    public boolean canResume;

    public File segmentFile;
    public final String TAG = "KTDownloadThread";
    public FileOutputStream outputStream;
    public InputStream inputStream;

    public volatile boolean canceled;

    /**
     * Uses inclusive bounds, so start 0 and end 999 give 1000. An unknown end (0) gives 0, which
     * callers treat as "length unknown".
     */
    public final long getSegmentLength() {
        return this.endBytes > 0L ? 1L + (this.endBytes - this.startBytes) : 0L;
    }

    /**
     * Must run after connectAndCheck, whose canResume decides whether existing bytes are kept.
     */
    public final void prepareFile() throws DownloadException {
        try {
            File parent = this.segmentFile.getParentFile();
            parent.mkdirs();
            // This inner throw is caught by the catch below and replaced by "setup download file
            // failed"; the code stays 3.
            if (!this.segmentFile.exists() && !this.segmentFile.createNewFile()) {
                throw new DownloadException(3, "cant create download file");
            } else {
                if (!this.canResume) {
                    this.currentBytes = 0L;
                }
                // The append flag follows canResume, so a non-resumable response overwrites the
                // file from byte 0.
                this.outputStream = new FileOutputStream(this.segmentFile, this.canResume);
            }
        } catch (Exception error) {
            throw new DownloadException(3, "setup download file failed");
        }
    }

    @Override
    public void run() {
        try {
            // Lowers this thread's scheduling priority below foreground work.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            this.failedCount = 0;

            while (true) {
                try {
                    // With a null argument, handleError only checks connectivity and the
                    // Wi-Fi-only rule, throwing code 1 or returning before each attempt.
                    this.handleError((Exception) null);
                    // An earlier attempt, or the file already on disk, may have completed the
                    // segment, so no request is made.
                    if (this.getSegmentLength() > 0L && this.currentBytes == this.getSegmentLength()) {
                        this.status = 8;
                        return;
                    }

                    HttpURLConnection connection = this.openConnection(this.url);
                    // If canceled is set during connection setup, run returns and status is left
                    // as it was.
                    if (this.canceled) {
                        return;
                    }

                    this.status = 3;
                    if (connection == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    // The order matters. connectAndCheck sets canResume and may fill endBytes,
                    // prepareFile reads canResume and opens outputStream, and transferData writes
                    // to that stream.
                    this.connectAndCheck(connection);
                    this.prepareFile();
                    this.transferData(connection);
                    if (this.canceled) {
                        return;
                    }

                    this.status = 8;
                    return;
                } catch (DownloadException error) {
                    Logger.INSTANCE.info(this.TAG, error.msg);
                    int code = error.errorCode;
                    // Code 8 (an HTTP status of 400 or above) and code 6 skip the switch and end
                    // with status 7.
                    if (code != 6 && code != 8) {
                        switch (code) {
                            // Code 1 means no network or Wi-Fi-only while off Wi-Fi. It ends with
                            // status 6 and no retry.
                            case 1:
                                this.status = 6;
                                return;
                            // Codes 2 and 3 (prepareFile failures) break out of the switch to
                            // status 7 with no retry.
                            case 2:
                            case 3:
                                break;
                            // For a redirect, connectAndCheck has already stored the new URL, so
                            // continue retries at once. Counts 1 to 4 continue and the fifth
                            // redirect ends with status 7.
                            case 4:
                                if (this.redirectCount >= 5) {
                                    this.status = 7;
                                    return;
                                }
                                continue;
                            // Codes 5 (timeout, unknown host) and 7 (other errors) are retried.
                            // This includes errors from transferData, which handleError reissues
                            // as 7.
                            default:
                                this.failedCount += 1;
                                this.status = 5;
                                // without a known end the partial file cannot be resumed
                                if (this.endBytes == 0L && this.currentBytes > 0L) {
                                    this.currentBytes = 0L;
                                    this.segmentFile.delete();
                                }

                                // Failures 1 to 4 each wait 5 seconds and loop again; the fifth
                                // consecutive failure without progress sets status 7.
                                if (this.failedCount < 5) {
                                    Logger.INSTANCE.info(this.TAG,
                                            ViewUtils.startBuilder("start retry after delay, failed num=").append(this.failedCount).toString());
                                    Thread.sleep(5000L);
                                    continue;
                                }

                                this.status = 7;
                                Logger.INSTANCE.info(this.TAG,
                                        ViewUtils.startBuilder("retry count exceed, force to stop download, id=").append(this.bean.get_id()).toString());
                                return;
                        }
                    }
                    this.status = 7;
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Anything else, such as an InterruptedException from Thread.sleep, is rethrown
            // unchanged through sneakyThrow without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds but does not connect the request. It sets 30-second timeouts, User-Agent, optional
     * Referer, If-Match, Range and Cookie headers.
     */
    public final HttpURLConnection openConnection(String url) {
        try {
            URL target = new URL(url);
            URLConnection connection = target.openConnection();
            Intrinsics.checkNotNullExpressionValue(connection, "connection");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            if (Intrinsics.areEqual("https", target.getProtocol())) {
                CalendarUtilsKt.useDefaultSsl((HttpsURLConnection) connection);
            }

            connection.setRequestProperty("User-Agent", DownloadUtilsKt.getUserAgent());
            if (this.bean.getReferer().length() > 0) {
                connection.setRequestProperty("Referer", this.bean.getReferer());
            }

            // Sends the stored ETag as If-Match, except for m3u8, so a changed remote file gets an
            // HTTP 412. connectAndCheck maps that to code 8.
            if (!this.bean.isM3u8() && this.bean.getEtag().length() > 0) {
                connection.setRequestProperty("If-Match", this.bean.getEtag());
            }

            // The range starts after what is already on disk. For example, start 1000, current 200
            // and end 1999 give "bytes=1200-1999", and an unknown end gives "bytes=1200-".
            if (this.currentBytes + this.startBytes > 0L) {
                connection.setRequestProperty("Range",
                        new StringBuilder().append("bytes=").append(this.currentBytes + this.startBytes).append('-')
                                .append(this.endBytes <= 0L ? "" : String.valueOf(this.endBytes)).toString());
                Logger.INSTANCE.info(this.TAG, "offset is not 0, set range = " + connection.getRequestProperty("Range"));
            } else {
                // With a zero offset the whole body is requested, so the byte count restarts at 0.
                this.currentBytes = 0L;
                Logger.INSTANCE.info(this.TAG, "offset is 0, no need to set range");
            }

            if (this.bean.getCookie().length() > 0) {
                connection.setRequestProperty("Cookie", this.bean.getCookie());
            }

            return (HttpURLConnection) connection;
        } catch (Exception error) {
            // handleError throws a DownloadException for any non-null error, so the failure
            // reaches run as code 1, 5 or 7.
            this.handleError(error);
            return null;
        }
    }

    /**
     * Copies the response body into outputStream until EOF, cancellation, or the segment's known
     * length is reached. currentBytes is updated as it goes.
     */
    public final void transferData(HttpURLConnection connect) {
        byte[] buffer = BUFFER_POOL.acquire();

        try {
            this.inputStream = connect.getInputStream();

            while (!this.canceled) {
                InputStream input = this.inputStream;
                if (input == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                int bytes = input.read(buffer);
                if (bytes < 0) {
                    // When the length is known, reaching EOF short of it is an error. For example,
                    // EOF at 900 of 1000 throws code 7.
                    if (this.getSegmentLength() > 0L && this.getSegmentLength() != this.currentBytes) {
                        throw new DownloadException(7, "mismatch content length, segment index=" + this.partIndex + ", current=" + this.currentBytes + ", total=" + this.getSegmentLength());
                    }

                    Logger.INSTANCE.info(this.TAG, "transfer finish, id=" + this.bean.get_id() + ", segment index=" + this.partIndex);
                    return;
                }

                // never write past the end of this segment
                if (this.getSegmentLength() > 0L && this.currentBytes + bytes > this.getSegmentLength()) {
                    bytes = (int) (this.getSegmentLength() - this.currentBytes);
                    Logger.INSTANCE.debug("trim read bytes to end, read=" + bytes + ", current=" + this.currentBytes);
                }

                try {
                    FileOutputStream output = this.outputStream;
                    if (output == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }

                    output.write(buffer, 0, bytes);
                } catch (Exception writeError) {
                    // This code 3 does not reach run as is; the catch below reissues it through
                    // handleError.
                    throw new DownloadException(3, "write stream error");
                }

                this.currentBytes += (long) bytes;
                // Any written data counts as progress, so run's retry limit restarts from zero.
                this.failedCount = 0;
                long current = this.currentBytes;
                long length = this.getSegmentLength();
                // Only a known length ends the loop early. With length 0 the loop runs until EOF.
                if (1L <= length && current >= length) {
                    Logger.INSTANCE.info(this.TAG, "transfer finish, id=" + this.bean.get_id() + ", segment index=" + this.partIndex);
                    return;
                }
            }

            Logger.INSTANCE.info(this.TAG, "download part canceled, id=" + this.bean.get_id() + ", part=" + this.partIndex + ", bytes=" + this.currentBytes);
        } catch (Exception error) {
            this.handleError(error);
        } finally {
            BUFFER_POOL.release(buffer);
            IoUtils.closeQuietly(this.inputStream);
            IoUtils.closeQuietly(this.outputStream);
            connect.disconnect();
        }

    }

    /**
     * Sends the request and checks the response before any file work. It updates url,
     * redirectCount, endBytes and canResume from the status code and headers.
     */
    public final void connectAndCheck(HttpURLConnection connect) throws DownloadException {
        try {
            connect.connect();
            int statusCode = connect.getResponseCode();
            // Only 301, 302 and 303 are followed, and the next attempt uses the new URL. Code 4
            // tells run to loop again.
            if (statusCode == 301 || statusCode == 302 || statusCode == 303) {
                String nextUrl = connect.getHeaderField("Location");
                Intrinsics.checkNotNullExpressionValue(nextUrl, "connect.getHeaderField(\"Location\")");
                this.url = nextUrl;
                ++this.redirectCount;
                throw new DownloadException(4, "too many redirect url, count =" + this.redirectCount);
            }

            // A response code of 400 or above throws code 8.
            if (statusCode >= 400) {
                throw new DownloadException(8, "response code=" + statusCode);
            }

            String contentLength = connect.getHeaderField("Content-Length");
            // Only a fresh download with no known end takes its size from the header. For example,
            // "5000" sets endBytes to 4999, and a header that is not a number fails parsing and is
            // reissued as code 7.
            if (contentLength != null && contentLength.length() > 0 && this.endBytes == 0L && this.currentBytes == 0L) {
                this.endBytes = Long.parseLong(contentLength) - 1L;
            }

            // An answer without a matching Content-Range starts the part over, even after an
            // earlier attempt was resumed.
            this.canResume = false;
            String contentRange = connect.getHeaderField("Content-Range");
            if (contentRange != null) {
                // the first number of the range is the offset the server resumes from
                Regex regex = new Regex("\\d+");
                String rangeStart = null;
                MatchResult match = regex.find(contentRange, 0);
                if (match != null) {
                    rangeStart = match.getValue();
                    Intrinsics.checkNotNullExpressionValue(rangeStart, "matchResult.group()");
                }

                if (Intrinsics.areEqual(rangeStart, String.valueOf(this.currentBytes + this.startBytes))) {
                    this.canResume = true;
                }

                Logger.INSTANCE.debug("id=" + this.bean.get_id() + ", part=" + this.partIndex + ", range=" + contentRange + ", canResume=" + this.canResume);
            }
        } catch (DownloadException error) {
            // Codes 4 and 8 thrown above reach run as they are.
            throw error;
        } catch (Exception error) {
            // Any other exception passes through handleError and leaves as code 1, 5 or 7.
            this.handleError(error);
        }

    }

    /**
     * Checks the network first, then classifies the error. It returns null only when error is null
     * and the network checks pass; otherwise it always throws. Because the network checks come
     * first, a timeout while offline becomes code 1 (status 6) instead of code 5.
     */
    public final DownloadException handleError(Exception error) {
        try {
            NetworkMonitor monitor = NetworkMonitor.INSTANCE;
            if (!NetworkMonitor.isNetworkAvailable()) {
                throw new DownloadException(1, "unavailable network");
            }

            monitor = NetworkMonitor.INSTANCE;
            if (!NetworkMonitor.isWifi() && this.bean.getConnectType() == 2) {
                throw new DownloadException(1, "wifi only allowed");
            }

            if (error == null) {
                return null;
            }

            // Timeouts and unknown hosts are code 5, which run retries with a delay.
            if (error instanceof SocketTimeoutException) {
                throw new DownloadException(5, "socket time out");
            }

            if (error instanceof UnknownHostException) {
                StringBuilder message = new StringBuilder();
                throw new DownloadException(5, message.append("unknown host=").append(error.getMessage()).toString());
            }

            StringBuilder message = new StringBuilder();
            // Every other exception, including a DownloadException passed in, becomes code 7 with
            // that error's message.
            throw new DownloadException(7, message.append("unexpected socket error=").append(error.getMessage()).toString());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Restores the segment's state from the bean and the file on disk, so a new thread resumes
     * where a previous one stopped.
     */
    public DownloadThread(KTDownloadBean bean, int index) {
        super();
        if (bean == null) {
            Intrinsics.throwJavaNpe("bean");
            throw null;
        }
        this.bean = bean;
        this.partIndex = index;
        this.segmentFile = this.bean.getSegmentFile(this.partIndex);

        // segment info has the form "start:end"
        String startInfo = this.bean.getSegmentInfo(this.partIndex);
        long start;
        try {
            // For info "1000:1999" the first field gives 1000. Unparsable info falls back to 0.
            start = Long.parseLong((String) StringsKt.split(startInfo, new String[]{":"}, false, 0).get(0));
            Logger.INSTANCE.debug("part=" + this.partIndex + ", startBytes=" + start);
        } catch (Exception error) {
            Logger.INSTANCE.info(this.TAG, "segment info error, info=" + startInfo);
            start = 0L;
        }
        this.startBytes = start;

        String endInfo = this.bean.getSegmentInfo(this.partIndex);
        int initialStatus = 1;
        long end;
        try {
            // The second field gives the end. Info without a ":" throws on get(1), and the end
            // becomes 0, meaning unknown.
            end = Long.parseLong((String) StringsKt.split(endInfo, new String[]{":"}, false, 0).get(1));
            Logger.INSTANCE.debug("part=" + this.partIndex + ", endBytes=" + end);
        } catch (Exception error) {
            Logger.INSTANCE.info(this.TAG, "segment info error, info=" + endInfo);
            end = 0L;
        }
        this.endBytes = end;

        // Bytes already in the segment file count as downloaded, which drives the Range header in
        // openConnection.
        this.currentBytes = this.segmentFile.length();
        this.url = this.bean.getSegmentUrl(this.partIndex);
        // For example, start 500, end 999 and a 500-byte file give 500 + 500 == 1000, so the
        // thread starts at status 8.
        if (this.getSegmentLength() > 0L) {
            long segmentStart = this.startBytes;
            long segmentEnd = this.endBytes;
            // Starts with status 8 when start equals end, or when the file holds the whole range:
            // start plus the file length is one past end.
            if (segmentStart == segmentEnd || segmentStart + this.currentBytes == segmentEnd + 1) {
                initialStatus = 8;
            }
        }

        this.status = initialStatus;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
