package unnamed;

import android.webkit.SslErrorHandler;

import app.webview.TabWebView;
import app.webview.PageWebViewClient;
import app.dialog.BaseDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Dialog answer for the owner's queued SSL errors: mode 0 proceeds with all, mode 1 cancels all.
 * The owner must be a PageWebViewClient.
 */
public final class SslErrorResponder extends Lambda implements Function1 {
   public final int mode;
   public final Object owner;

   public SslErrorResponder(int mode, Object owner) {
      super(1);
      this.mode = mode;
      this.owner = owner;
   }

   // Resolves every pending SSL error with the chosen answer and keeps that answer as the web view's status
   @Override
   public final Object invoke(Object dialog) {
      switch(this.mode) {
      case 0: {
         if((BaseDialog)dialog == null) {
            Intrinsics.throwJavaNpe("it");
            throw null;
         }

         // Every queued handler gets the same answer, so one dialog settles all errors queued
         // while it was open.
         for(SslErrorHandler handler : ((PageWebViewClient)this.owner).webView.sslHandleList) {
            handler.proceed();
         }

         ((PageWebViewClient)this.owner).webView.sslHandleList.clear();
         // The list was cleared so no later dialog answers these handlers twice. Later errors get
         // the same answer without a dialog.
         TabWebView webView = ((PageWebViewClient)this.owner).webView;
         webView.sslErrorStatus = webView.getSSL_ERROR_PROCEED();
         return kotlin.Unit.INSTANCE;
      }
      case 1: {
         if((BaseDialog)dialog == null) {
            Intrinsics.throwJavaNpe("it");
            throw null;
         }

         for(SslErrorHandler handler : ((PageWebViewClient)this.owner).webView.sslHandleList) {
            handler.cancel();
         }

         ((PageWebViewClient)this.owner).webView.sslHandleList.clear();
         TabWebView webView = ((PageWebViewClient)this.owner).webView;
         webView.sslErrorStatus = webView.getSSL_ERROR_CANCELED();
         return kotlin.Unit.INSTANCE;
      }
      default:
         throw null;
      }
   }
}
