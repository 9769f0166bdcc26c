/*
 * Holds the state of one download (source, headers, target path, byte progress, flags) and moves
 * it between components as a Parcelable. The Parcel constructor must read fields in exactly the
 * order writeToParcel writes them, and it turns every null string back into "". For playlist
 * downloads it also derives per-segment data: a hidden folder beside the target file holds
 * numbered part files and a config.json whose lines are the segment URLs. The segment field is a
 * comma-separated list of "a:b" pairs from which a finished-count summary is built. Equality rests
 * on URL, path, status, byte counts and extras.
 */
package com.quamevel.downloader;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import app.util.IoUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@Keep
public final class KTDownloadBean implements Parcelable {
    public static final CREATOR CREATOR = new CREATOR(null);
    public String name = "";
    public String mimeType = "";
    public String etag = "";
    public String cookie = "";
    public String url = "";
    public String path = "";
    public String referer = "";
    public int connectType = 2;
    public boolean notificationVisible = true;
    public int status = 1;
    /**
     * Defaults to the wall-clock time in milliseconds when the object is built.
     */
    public long createAt = System.currentTimeMillis();
    /**
     * Comma-separated entries, each read by getSegmentSummary as two colon-separated parts.
     */
    public String segment = "";
    public String extras = "";
    public int _id;
    public boolean notified;
    public boolean canResume;
    public boolean deleted;
    public long totalBytes;
    public long currentBytes;
    public long lastModified;

    public KTDownloadBean() {
    }

    public KTDownloadBean(Parcel parcel) {
        _id = parcel.readInt();
        name = parcel.readString();
        if (name == null) {
            name = "";
        }
        String mime = parcel.readString();
        // Routed through the setter so a parcelled mime type is lower-cased as on the normal set
        // path.
        setMimeType(mime == null ? "" : mime);
        etag = parcel.readString();
        if (etag == null) {
            etag = "";
        }
        cookie = parcel.readString();
        if (cookie == null) {
            cookie = "";
        }
        url = parcel.readString();
        if (url == null) {
            url = "";
        }
        path = parcel.readString();
        if (path == null) {
            path = "";
        }
        referer = parcel.readString();
        if (referer == null) {
            referer = "";
        }
        // Read as a byte because writeToParcel writes it as one; the other booleans travel as
        // ints.
        notified = parcel.readByte() != 0;
        connectType = parcel.readInt();
        notificationVisible = parcel.readInt() > 0;
        canResume = parcel.readInt() > 0;
        deleted = parcel.readInt() > 0;
        status = parcel.readInt();
        totalBytes = parcel.readLong();
        currentBytes = parcel.readLong();
        lastModified = parcel.readLong();
        createAt = parcel.readLong();
        segment = parcel.readString();
        if (segment == null) {
            segment = "";
        }
        extras = parcel.readString();
        if (extras == null) {
            extras = "";
        }
    }

    public final File getSegmentFolder() {
        File file = getDownloadFile();
        // Example: path "/a/b/video.mp4" gives the folder "/a/b/.video.mp4", a dot-prefixed
        // sibling of the target file.
        return new File(file.getParent(), "." + file.getName());
    }

    public final File getSegmentFile(int index) {
        File segmentFolder = getSegmentFolder();
        if (!segmentFolder.exists()) {
            // The folder is created on demand, so any call to get a segment file or config may
            // touch the disk.
            segmentFolder.mkdirs();
        }
        // Part files are named by their index alone, for example "0", "1", "2".
        return new File(segmentFolder, String.valueOf(index));
    }

    public final File getSegmentConfig() {
        File segmentFolder = getSegmentFolder();
        if (!segmentFolder.exists()) {
            segmentFolder.mkdirs();
        }
        return new File(segmentFolder, "config.json");
    }

    public final int getSegmentCount() {
        // Kotlin's split returns one element for a string without commas, so an empty segment
        // counts as 1.
        return StringsKt.split(segment, new String[]{","}, false, 0).size();
    }

    public final String getSegmentInfo(int index) {
        // Without a comma the whole value is returned whatever the index; with commas an index
        // past the end throws.
        if (StringsKt.contains(segment, ",", false)) {
            List splitList = StringsKt.split(segment, new String[]{","}, false, 0);
            return (String) splitList.get(index);
        }
        return this.segment;
    }

    public final String getSegmentUrl(int index) {
        try {
            // Non-playlist downloads return the download URL for every index.
            boolean isM3u8 = isM3u8();
            if (isM3u8) {
                BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(getSegmentConfig())));
                try {
                    int i = 0;
                    while (true) {
                        String line = br.readLine();
                        if (index == i++) {
                            return new URL(new URL(url), line).toString();
                        } else if (line == null) break;
                    }
                    // Reached when the file runs out before the requested index, giving "".
                    return "";
                } finally {
                    IoUtils.closeQuietly(br);
                }
            }
            return this.url;
        } catch (Throwable t) {
            // Checked I/O and URL errors leave as unchecked exceptions, so callers need no throws
            // clause.
            throw sneakyThrow(t);
        }
    }

    public final String getSegmentSummary() {
        if (!isM3u8()) {
            return "";
        }
        try {
            // A single entry without a comma yields "" rather than "0/1" or "1/1".
            if (StringsKt.contains(segment, ",", false)) {
                List splitList = StringsKt.split(segment, new String[]{","}, false, 0);
                int finishCount = 0;
                Iterator<String> itr = splitList.iterator();
                while (itr.hasNext()) {
                    String s = itr.next();
                    List list1 = StringsKt.split(s, new String[]{":"}, false, 0);
                    if (list1.size() == 2) {
                        int progress = Integer.parseInt((String) list1.get(1));
                        // An entry counts as finished when its second part is positive and equals
                        // the first as text; "10:10,3:5,0:0" gives "1/3".
                        if (progress > 0
                                && Intrinsics.areEqual((String) list1.get(0), (String) list1.get(1))) {
                            finishCount += 1;
                        }
                    } else {
                        // Any malformed entry or non-numeric second part ends in the catch below,
                        // so the whole summary becomes "".
                        throw new IllegalArgumentException("not support segment value");
                    }
                }
                String str = String.format("%d/%d", Arrays.copyOf(new Object[]{finishCount, splitList.size()}, 2));
                return str;
            }
        } catch (Exception e) {

        }
        return "";
    }

    public final boolean isM3u8() {
        try {
            URL u = new URL(url);
            String up = u.getPath();
            // The suffix test is case-sensitive, while the mime comparison works because
            // setMimeType stores lower case. If the URL cannot be parsed, the mime type is never
            // checked and the result is false.
            if (StringsKt.endsWith(up, ".m3u8", false)
                    || Intrinsics.areEqual(mimeType, "application/vnd.apple.mpegurl")) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public final File getDownloadFile() {
        return new File(path);
    }

    public final boolean getCanResume() {
        return canResume;
    }

    public final int getConnectType() {
        return connectType;
    }

    public final String getCookie() {
        return cookie;
    }

    public final long getCreateAt() {
        return createAt;
    }

    public final long getCurrentBytes() {
        return currentBytes;
    }

    public final boolean getDeleted() {
        return deleted;
    }

    public final String getEtag() {
        return etag;
    }

    public final String getExtras() {
        return extras;
    }

    public final long getLastModified() {
        return lastModified;
    }

    public final String getMimeType() {
        return mimeType;
    }

    public final String getName() {
        return name;
    }

    public final boolean getNotificationVisible() {
        return notificationVisible;
    }

    public final boolean getNotified() {
        return notified;
    }

    public final String getPath() {
        return path;
    }

    public final String getReferer() {
        return referer;
    }

    public final String getSegment() {
        return segment;
    }

    public final int getStatus() {
        return status;
    }

    public final long getTotalBytes() {
        return totalBytes;
    }

    public final String getUrl() {
        return url;
    }

    public final int get_id() {
        return _id;
    }

    public final void setCanResume(boolean canResume) {
        this.canResume = canResume;
    }

    public final void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public final void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public final void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public final void setCurrentBytes(long currentBytes) {
        this.currentBytes = currentBytes;
    }

    public final void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public final void setEtag(String etag) {
        this.etag = etag;
    }

    public final void setExtras(String extras) {
        this.extras = extras;
    }

    public final void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    // Mime types are stored lower-cased.
    public final void setMimeType(String value) {
        this.mimeType = value.toLowerCase(Locale.US);
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setNotificationVisible(boolean notificationVisible) {
        this.notificationVisible = notificationVisible;
    }

    public final void setNotified(boolean notified) {
        this.notified = notified;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setReferer(String referer) {
        this.referer = referer;
    }

    public final void setSegment(String segment) {
        this.segment = segment;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void set_id(int id) {
        this._id = id;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof KTDownloadBean)) {
            return false;
        }
        // Only these six fields decide equality; id, name, headers and flags are ignored.
        return Intrinsics.areEqual(url, ((KTDownloadBean) other).url) &&
                Intrinsics.areEqual(path, ((KTDownloadBean) other).path) &&
                status == ((KTDownloadBean) other).status &&
                currentBytes == ((KTDownloadBean) other).currentBytes &&
                totalBytes == ((KTDownloadBean) other).totalBytes &&
                Intrinsics.areEqual(extras, ((KTDownloadBean) other).extras);
    }

    @Override
    public int hashCode() {
        // Uses a subset of the fields compared in equals, so equal objects still hash alike.
        int result = url.hashCode();
        result = 31 * result + path.hashCode();
        result = 31 * result + status;
        result = 31 * result + Long.valueOf(totalBytes).hashCode();
        result = 31 * result + Long.valueOf(currentBytes).hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        if (parcel == null) {
            return;
        }
        // Field order here is the wire format and must stay in lockstep with the Parcel
        // constructor.
        parcel.writeInt(_id);
        parcel.writeString(name);
        parcel.writeString(mimeType);
        parcel.writeString(etag);
        parcel.writeString(cookie);
        parcel.writeString(url);
        parcel.writeString(path);
        parcel.writeString(referer);
        parcel.writeByte((byte) (this.notified ? 1 : 0));
        parcel.writeInt(this.connectType);
        parcel.writeInt(this.notificationVisible ? 1 : 0);
        parcel.writeInt(this.canResume ? 1 : 0);
        parcel.writeInt(this.deleted ? 1 : 0);
        parcel.writeInt(this.status);
        parcel.writeLong(this.totalBytes);
        parcel.writeLong(this.currentBytes);
        parcel.writeLong(this.lastModified);
        parcel.writeLong(this.createAt);
        parcel.writeString(segment);
        parcel.writeString(extras);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write "throw sneakyThrow(t)" so the compiler
        // sees the path end.
        throw (T) thrown;
    }

    public static final class CREATOR implements Parcelable.Creator {
        public CREATOR(DefaultConstructorMarker constructor) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return new KTDownloadBean(parcel);
        }

        @Override
        public Object[] newArray(int index) {
            // Returns an empty typed array of the requested length for the framework to fill.
            return new KTDownloadBean[index];
        }
    }
}
