/*
 * Saves the current page as a web archive for a download request. It is invoked with a
 * DownloadRequest and takes the absolute path of the request's unique file. It then asks the
 * active web view group from TabManager to write the archive there, passing a
 * DownloadRecordInserter built from this handler and the same request as the completion callback.
 * A null request throws before anything is saved.
 */
package app.browser.action;

import app.download.DownloadRequest;
import app.tab.TabManager;
import app.webview.WebViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FileUploadHandler extends Lambda implements Function1 {
    /**
     * The action that created this handler; it is passed on to the completion callback.
     */
    public final SaveWebArchiveAction owner;

    @Override
    public Object invoke(Object obj) {
        DownloadRequest downloadRequest = (DownloadRequest) obj;
        if (downloadRequest == null) {
            Intrinsics.throwJavaNpe("request");
            throw null;
        }
        WebViewGroup webViewGroup = TabManager.Companion.getInstance().getWebViewGroup();
        String absolutePath = downloadRequest.getUniqueFile().getAbsolutePath();
        Intrinsics.checkExpressionValueIsNotNull(absolutePath, "request.file.absolutePath");
        webViewGroup.saveWebArchive(absolutePath, new DownloadRecordInserter(this, downloadRequest));
        return Unit.INSTANCE;
    }

    public FileUploadHandler(SaveWebArchiveAction saveWebArchiveAction) {
        // Arity 1 matches Function1: the single argument is the request.
        super(1);
        this.owner = saveWebArchiveAction;
    }
}
