/*
 * Runnable that, when run, hands the headers map captured at construction to the callback of the
 * given UrlFetchTask, on whatever thread executes it.
 */
package app.browser.util;

import java.net.HttpURLConnection;
import java.util.HashMap;

public final class FetchTask implements Runnable {
  public final UrlFetchTask loader;

  @Override
  public final void run() {
    loader.callback.invoke(headers);
  }

  public FetchTask(UrlFetchTask loader, java.net.URL uc, HttpURLConnection connection, HashMap headers) {
    this.loader = loader;
    this.headers = headers;
  }

  public final HashMap headers;
}
