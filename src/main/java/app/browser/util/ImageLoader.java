package app.browser.util;

import android.net.Uri;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLoader {
  public static final ImageLoader instance = new ImageLoader();

  public final void loadUrl(ImageView view, String url, int placeholder, boolean crop) {
    if (view == null) {
      Intrinsics.throwJavaNpe("view");
      throw null;
    }
    if (url == null) {
      Intrinsics.throwJavaNpe("url");
      throw null;
    }

    Uri uri = Uri.parse(url);
    Intrinsics.checkExpressionValueIsNotNull(uri, "Uri.parse(url)");
    loadUri(view, uri, placeholder, crop);
  }

  public final void loadUri(ImageView view, Uri uri, int placeholder, boolean crop) {
    if (view == null) {
      Intrinsics.throwJavaNpe("view");
      throw null;
    }
    if (uri == null) {
      Intrinsics.throwJavaNpe("uri");
      throw null;
    }

    RequestCreator requestCreator = Picasso.with(view.getContext()).load(uri);
    // The image is sized to the view once the view has been measured.
    requestCreator.fit();
    // A placeholder of 0 or below means none.
    if (placeholder > 0) {
      requestCreator.placeholder(placeholder);
    }
    // crop selects center crop, otherwise the image is scaled to fit inside
    if (crop) {
      requestCreator.centerCrop();
    } else {
      requestCreator.centerInside();
    }

    // With a null callback there is no notification on success or on error.
    requestCreator.into(view, null);
  }

  /**
   * Bit 4 of the mask defaults placeholder to 0, bit 8 defaults crop to false.
   */
  public static void loadUrl$default(ImageLoader imageLoader, ImageView view, String url, int placeholder, boolean crop, int i, Object remain) {
    if ((i & 4) != 0) placeholder = 0;
    if ((i & 8) != 0) crop = false;
    imageLoader.loadUrl(view, url, placeholder, crop);
  }

  /**
   * Uses the same mask as loadUrl$default, and remain is unused. For example, a mask of 12 clears
   * both, giving no placeholder and center inside.
   */
  public static void loadUri$default(ImageLoader imageLoader, ImageView view, Uri uri, int placeholder, boolean crop, int i, Object remain) {
    if ((i & 4) != 0) placeholder = 0;
    if ((i & 8) != 0) crop = false;
    imageLoader.loadUri(view, uri, placeholder, crop);
  }
}
