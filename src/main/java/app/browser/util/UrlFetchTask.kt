/*
 * Requests url and hands the outcome to Api's handler. Redirects with codes 301, 302 and 303 are
 * followed by hand through the Location header, and each hop sends the stored cookies and the
 * default WebView user agent with 5-second timeouts. A final code above 400 posts a
 * HeadersRunnable with an empty map. Otherwise the first value of each header named in
 * NetworkRequester.contentHeaders is collected and a FetchTask is posted. Errors are logged and
 * nothing is posted.
 */
package app.browser.util

import android.webkit.CookieManager
import android.webkit.WebSettings
import app.core.Api
import app.json.Logger
import app.view.useDefaultSsl
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class UrlFetchTask(val url: String, @JvmField val callback: (headers: HashMap<String?, String>) -> Unit) : Runnable {

    override fun run() {
        val list = hashMapOf<String?, String>()
        try {
            var theURL = URL(url)
            var connection: HttpURLConnection
            while (true) {
                connection = theURL.openConnection() as HttpURLConnection

                if ("https" == theURL.protocol) {
                    useDefaultSsl(connection as HttpsURLConnection)
                }

                // On every hop the cookie is read for the original url, not for the redirect
                // target.
                val theCookie = CookieManager.getInstance().getCookie(url)
                connection.readTimeout = 5000
                connection.connectTimeout = 5000
                connection.setRequestProperty("Cookie", theCookie)
                connection.setRequestProperty("User-Agent", WebSettings.getDefaultUserAgent(Api.getContext()))
                connection.connect()
                val code = connection.responseCode
                if (code == 301 || code == 302 || code == 303) {
                    theURL = URL(connection.getHeaderField("Location"))
                    continue
                }

                break
            }

            val code = connection.responseCode
            if (code > 400) {
                Api.getHandler().post(HeadersRunnable(this, theURL, connection, list))
            } else {
                val headers = connection.headerFields
                for (entry in headers.entries) {
                    if (NetworkRequester.contentHeaders.contains(entry.key)) {
                        list.put(entry.key, entry.value[0])
                    }
                }
                Api.getHandler().post(FetchTask(this, theURL, connection, list))
            }
            connection.disconnect()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }
}
