/*
 * Parcelable snapshot of one page: an optional thumbnail bitmap and an optional Bundle of extras.
 * writeToParcel writes an int length, then the thumbnail's JPEG bytes only when there is a
 * thumbnail, then the Bundle. The Parcel constructor, which CREATOR calls, reads the same items in
 * the same order.
 */
package app.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import app.util.BitmapUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class PageState implements Parcelable {

    public PageState() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // 缩略图以 JPEG 字节写入，长度为 0 表示没有缩略图
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Bitmap thumbnail = this.thumbnail;
        byte[] bytes;
        if (thumbnail != null) {
            // Compressed at quality 100 on every write, so the parcel carries JPEG bytes, and the
            // reading side decodes them into a new Bitmap.
            bytes = BitmapUtils.compress$default(BitmapUtils.INSTANCE, thumbnail, Bitmap.CompressFormat.JPEG, 100, false, 8, null);
        } else {
            bytes = null;
        }

        if (parcel != null) {
            // A missing thumbnail is written as length 0, so the reader always finds an int first.
            parcel.writeInt(bytes != null ? bytes.length : 0);
        }

        if (bytes != null && parcel != null) {
            parcel.writeByteArray(bytes);
        }

        if (parcel != null) {
            parcel.writeParcelable(this.extras, 0);
        }
    }

    public PageState(Parcel parcel) {

        if (parcel == null) {
            throw null;
        }

        else {
            int length = parcel.readInt();
            // writeByteArray stores its own length too, and readByteArray needs an array of
            // exactly that size, which the first int supplies. A length of 0 skips the read and
            // leaves thumbnail null.
            if (length > 0) {
                byte[] bytes = new byte[length];
                parcel.readByteArray(bytes);
                this.thumbnail = BitmapFactory.decodeByteArray(bytes, 0, length);
            }

            // Extras are read with Bundle's class loader. A Bundle written as null comes back as
            // null.
            Parcelable extras = parcel.readParcelable(Bundle.class.getClassLoader());
            this.extras = (Bundle) extras;
        }
    }

    public Bitmap thumbnail;
    public Bundle extras;

    public static final android.os.Parcelable.Creator CREATOR = new CREATOR(null);

    public static final class CREATOR implements android.os.Parcelable.Creator {
        public CREATOR(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            if (parcel == null) {
                throw null;
            } else {
                return new PageState(parcel);
            }
        }

        @Override
        public Object[] newArray(int size) {
            return new PageState[size];
        }
    }
}
