/*
 * Carries a request, its result code and its converted result so the main-thread handler can run
 * it later; run passes all three to HttpClient.invokeCallback, which skips canceled requests.
 */
package app.http;

public final class CallbackRunnable implements Runnable {
    public final Request request;
    public final int resultCode;
    public final Object result;

    @Override
    public final void run() {
        HttpClient.instance.invokeCallback(request, resultCode, result);
    }

    public CallbackRunnable(Request request, int resultCode, Object result) {
        this.request = request;
        this.resultCode = resultCode;
        this.result = result;
    }
}
