/*
 * Starts a header fetch for a URL by queuing a UrlFetchTask with the listener on the executor from
 * Api, so the call returns at once and the listener runs later. A null url or listener throws
 * NullPointerException first.
 */
package app.browser.util;

import app.core.Api;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class NetworkRequester {

  public final void fetchHeaders(String url, Function1

<? super Map<String, String>, Unit> listener) {
    if (url == null) {
      Intrinsics.throwJavaNpe("url");
      throw null;
    }
    if (listener == null) {
      Intrinsics.throwJavaNpe("listener");
      throw null;
    }

    Api.companion.getExecutor().execute(new UrlFetchTask(url, listener));
  }

  public static final NetworkRequester instance = new NetworkRequester();
  /**
   * HTTP header names covering content type, naming, size, ranges, redirect target and entity
   * tags.
   */
  public static final String[] contentHeaders = {
      "Content-Type", "Content-Disposition", "Content-Length",
      "Content-Range", "Accept-Ranges", "Location", "ETag", "If-Match"
  };
}
