/*
 * Runnable that asks the owning client's web view to count one ad block. This lets the count be
 * posted to a handler instead of running inline.
 */
package app.webview;

public final class OwnerTask implements Runnable {

    public final BrowserWebClient owner;

    @Override
    public final void run() {
        this.owner.getWebView().countAdBlock();
    }

    public OwnerTask(BrowserWebClient mixedClient) {
        this.owner = mixedClient;
    }
}
