/*
 * Keeps a growing list of reusable byte arrays, each maxSize long, so repeated work can borrow a
 * buffer instead of allocating one. acquire hands out the first free array or adds a new one.
 * release marks an array free by reference and records the time. Both run under lock and then
 * evict free arrays that have been idle longer than timeoutMillis.
 */
package app.util;

import app.json.Logger;
import app.ui.ViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class BytePool {
    /**
     * Every array the pool has handed out; entries stay listed while in use and are dropped only
     * by releaseIdle after being freed and left idle.
     */
    public final ArrayList<ByteInfo> buffers;
    /**
     * Length of each array, not a limit on how many arrays the pool holds.
     */
    public final int maxSize;
    public final Object lock;
    public final long timeoutMillis;

    /**
     * Bit 2 of the mask selects the default idle timeout of 60000 ms.
     */
    public /* synthetic */ BytePool(int i, long j, int i2, kotlin.jvm.internal.DefaultConstructorMarker fVar) {
        if ((i2 & 2) != 0) {
            j = 60000L;
        }
        maxSize = i;
        timeoutMillis = j;
        buffers = new ArrayList();
        lock = new Object();
    }

    private static final class ByteInfo {
        public boolean used;
        /**
         * Holds -1 or 0 while the array is in use and the release time once freed; only positive
         * values make an entry eligible for eviction.
         */
        public long lastReleaseTime;
        public byte[] bytes;

        public ByteInfo(boolean z, byte[] bArr, long j) {
            if (bArr != null) {
                used = z;
                bytes = bArr;
                lastReleaseTime = j;
                return;
            }
            Intrinsics.throwJavaNpe("bytes");
            throw null;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof ByteInfo)) return false;
            ByteInfo byteInfo = (ByteInfo) other;
            // The byte arrays are compared by reference here, while hashCode hashes their
            // contents.
            return used == byteInfo.used && Intrinsics.areEqual(bytes, byteInfo.bytes) && lastReleaseTime == byteInfo.lastReleaseTime;
        }

        @Override
        public int hashCode() {
            int i = used ? 1 : 0;
            i *= 31;
            byte[] bArr = bytes;
            int hashCode2 = bArr != null ? Arrays.hashCode(bArr) : 0;
            long j = lastReleaseTime;
            return (i + hashCode2) * 31 + (int) (j ^ (j >>> 32));
        }

        @Override
        public String toString() {
            // Prints every byte, so the string grows with maxSize.
            StringBuilder startBuilder = ViewUtils.startBuilder("ByteInfo(used=");
            startBuilder.append(used);
            startBuilder.append(", bytes=");
            startBuilder.append(Arrays.toString(bytes));
            startBuilder.append(", lastReleaseTime=");
            startBuilder.append(lastReleaseTime);
            startBuilder.append(")");
            return startBuilder.toString();
        }
    }

    /**
     * Returns an array of exactly maxSize bytes still holding whatever its last user wrote. The
     * finally block runs eviction even if allocating a new array throws.
     */
    public final byte[] acquire() {
        byte[] bArr;
        synchronized (lock) {
            try {
                bArr = null;
                for (ByteInfo byteInfo : buffers) {
                    if (!byteInfo.used) {
                        byteInfo.used = true;
                        byteInfo.lastReleaseTime = -1;
                        Logger.INSTANCE.debug("byte pool re-use exists buffer");
                        bArr = byteInfo.bytes;
                        break;
                    }
                }
                // No free entry was found, so a new one is allocated and the list grows without
                // bound.
                if (bArr == null) {
                    ByteInfo byteInfo = new ByteInfo(true, new byte[maxSize], 0);
                    Logger.INSTANCE.debug("byte pool create new bytes, length=" + maxSize);
                    buffers.add(byteInfo);
                    bArr = byteInfo.bytes;
                }
            } finally {
                releaseIdle();
            }
        }
        return bArr;
    }

    /**
     * Not synchronized itself; it relies on the caller holding lock, as acquire and release do.
     * Entries in use carry -1 or 0 and are skipped. Example: with a 60000 ms timeout, an array
     * released at time t is removed by the first call after t + 60000.
     */
    public final void releaseIdle() {
        Iterator<ByteInfo> iterator = buffers.iterator();
        Intrinsics.checkNotNullExpressionValue(iterator, "arrayList.iterator()");
        while (iterator.hasNext()) {
            ByteInfo next = iterator.next();
            Intrinsics.checkNotNullExpressionValue(next, "iterator.next()");
            ByteInfo byteInfo = next;
            if (!byteInfo.used && byteInfo.lastReleaseTime > 0 && System.currentTimeMillis() - byteInfo.lastReleaseTime > timeoutMillis) {
                iterator.remove();
                Logger.INSTANCE.debug("bytes pool release idle item");
            }
        }
    }

    public final void release(byte[] bArr) {
        if (bArr == null) {
            Intrinsics.throwJavaNpe("bytes");
            throw null;
        }
        synchronized (lock) {
            Iterator<ByteInfo> iterator = buffers.iterator();
            while (iterator.hasNext()) {
                ByteInfo byteInfo = iterator.next();
                // Matches by reference, so an array not obtained from acquire, or already evicted,
                // is ignored. Releasing the same array twice only refreshes its timestamp.
                if (byteInfo.bytes == bArr) {
                    Logger.INSTANCE.debug("byte pool release item");
                    byteInfo.used = false;
                    byteInfo.lastReleaseTime = System.currentTimeMillis();
                    releaseIdle();
                    return;
                }
            }
        }
    }
}
