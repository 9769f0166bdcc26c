/*
 * Delivers a fetched header map to its UrlFetchTask's callback when run, so the callback executes
 * on whichever thread runs this Runnable.
 */
package app.browser.util;

import java.net.HttpURLConnection;
import java.util.HashMap;

/**
 * 把响应头交给请求任务的回调
 *
 * @param headers    头文件
 */
public final class HeadersRunnable implements Runnable {

	public final UrlFetchTask task;
	public final HashMap headers;

	public HeadersRunnable(UrlFetchTask task, java.net.URL responseMessage, HttpURLConnection urlConnection, HashMap headers) {
		this.task = task;
		this.headers = headers;
	}

	@Override
	public final void run() {
		task.callback.invoke(headers);
	}
}
