/*
 * Completes a file-picking flow: createCaptureIntent prepares a camera intent and remembers its
 * output URI in cameraUri, and handleChooserResult later turns the activity result into a Uri
 * array for the pending filePathCallback. Both fields are static shared state, so one capture
 * intent and its result pair with one pending callback. An empty result with a remembered
 * cameraUri counts as a photo; otherwise the intent's clip data or data string supplies the URIs.
 * Each path that reaches the callback clears both fields afterwards.
 */
package app.browser.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;

import androidx.core.content.FileProvider;

import app.core.Api;
import app.util.BitmapUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.io.FileOutputStream;

public final class FileChooser {
  /**
   * Output URI of the last capture intent, read when the result arrives and reset to null once a
   * result is handled.
   */
  public static Uri cameraUri;
  public static final FileChooser instance = new FileChooser();
  /**
   * Receiver of the picked URIs; it gets null when the pick is cancelled or fails.
   */
  public static Function1

<? super Uri[], Unit> filePathCallback;

  /**
   * A null activity throws NullPointerException; with no pending callback the method returns at
   * once and leaves cameraUri untouched.
   */
  public final void handleChooserResult(Activity activity, int resultCode, Intent data) {
    if (activity == null) {
      Intrinsics.throwJavaNpe("activity");
      throw null;
    }

    Function1

<? super Uri[], Unit> callback = filePathCallback;
    if (callback == null) return;

    // Any result code other than RESULT_OK, such as a cancel, reports null.
    if (resultCode == Activity.RESULT_OK) {
      try {
        // A camera capture returns no data intent, so null data together with a remembered
        // cameraUri means a photo was written to that file.
        if (data == null && cameraUri != null) {
          // Downscale and recompress the captured photo in place; failures here are ignored.
          try {
            Uri uri = cameraUri;
            if (uri == null) {
              Intrinsics.throwNpe();
              throw null;
            }

            File image;
            // A file URI gives the path directly; for any other scheme the URI's path is resolved
            // under the external storage directory.
            if (Intrinsics.areEqual("file", uri.getScheme())) {
              Uri uri1 = cameraUri;
              if (uri1 == null) {
                Intrinsics.throwNpe();
                throw null;
              }

              image = new File(uri1.getPath());
            } else {
              Uri uri2 = cameraUri;
              if (uri2 == null) {
                Intrinsics.throwNpe();
                throw null;
              }

              image = new File(Environment.getExternalStorageDirectory(), uri2.getPath());
            }
            // Decodes the photo bounded by the screen's pixel width and height, then overwrites
            // the same file as JPEG at quality 70.
            Bitmap bitmap = BitmapUtils.INSTANCE.decodeFile(image, Api.companion.getContext().getResources().getDisplayMetrics().widthPixels, Api.companion.getContext().getResources().getDisplayMetrics().heightPixels);
            FileOutputStream outputStream = new FileOutputStream(image);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
            outputStream.close();
          } catch (Exception ignore) {}

          // Opening the URI for reading confirms it is still reachable; if that throws, the
          // callback gets null, both fields are cleared and the method returns early.
          try {
            ParcelFileDescriptor descriptor = activity.getContentResolver().openFileDescriptor(cameraUri, "r");
            if (descriptor != null) descriptor.close();
          } catch (Exception e) {
            callback = filePathCallback;
            if (callback != null) {
              Unit unit = (Unit)callback.invoke(null);
            }

            filePathCallback = null;
            cameraUri = null;
            return;
          }

          Function1

          <? super Uri[], Unit> valueCallback = filePathCallback;
          if (valueCallback != null) {
            // The single photo is delivered as a one-element array.
            Unit unit = (Unit)valueCallback.invoke(new Uri[]{cameraUri});
          }
        } else {
          // Data is null here only when cameraUri is also null; the thrown NullPointerException is
          // caught below and reported as null.
          if (data == null) {
            Intrinsics.throwNpe();
            throw null;
          }

          String dataString = data.getDataString();
          ClipData dataClip = data.getClipData();
          Uri[] results = null;
          // Multiple selections arrive as clip data, one URI per item in order, and clip data wins
          // over the data string; with neither, results stays null and the callback receives null.
          if (dataClip != null) {
            results = new Uri[dataClip.getItemCount()];
            int i = 0;
            int j = dataClip.getItemCount();

            for(; i < j; ++i) {
              ClipData.Item item = dataClip.getItemAt(i);
              Intrinsics.checkExpressionValueIsNotNull(item, "item");
              results[i] = item.getUri();
            }
          } else if (dataString != null) {
            results = new Uri[]{Uri.parse(dataString)};
          }

          callback = filePathCallback;
          if (callback != null) {
            Unit unit = (Unit)callback.invoke(results);
          }
        }
      } catch (Exception e) {
        // Any failure while reading the result reports no files.
        callback = filePathCallback;
        if (callback != null) {
          Unit unit = (Unit)callback.invoke(null);
        }
      }
    } else {
      if (callback != null) {
        Unit unit = (Unit)callback.invoke(null);
      }
    }

    // Reset so a later result cannot reach this callback or reuse this photo file.
    filePathCallback = null;
    cameraUri = null;
  }

  /**
   * Builds an image-capture intent whose output is a new file named by the current time in
   * milliseconds plus .jpg, and stores its URI in cameraUri for handleChooserResult.
   */
  public final Intent createCaptureIntent() {
    Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

    // The browser-photos folder under the public Downloads directory is created on first use.
    File fileDir =
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "browser-photos");
    if (!fileDir.exists()) {
      fileDir.mkdirs();
    }
    File file = new File(fileDir, System.currentTimeMillis() + ".jpg");

    // From API 24 a FileProvider content URI with the package name as authority is used, since
    // plain file URIs handed to other apps fail there; older versions get a file URI.
    if (Build.VERSION.SDK_INT >= 24) {
      cameraUri = FileProvider.getUriForFile(Api.companion.getContext(), Api.companion.getContext().getPackageName(), file);
    } else {
      cameraUri = Uri.fromFile(file);
    }

    // The camera app writes the photo to the URI in the "output" extra, and the flags grant it
    // read and write access to that URI.
    intent.putExtra("output", cameraUri);
    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    return intent;
  }
}
