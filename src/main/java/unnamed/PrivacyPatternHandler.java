/*
 * Handles a drawn pattern, passed as a String, in one of three flows chosen by kind, using a
 * KTViewPrivacyVerify view and an optional no-argument onUnlock callback. Kinds 0 and 2 are
 * two-step setup. The first entry is kept on the view and the tip asks for confirmation. A
 * matching second entry is saved to KTSettings, while a mismatch only shows the wrong-pattern tip.
 * Kind 1 checks an entry against the saved pattern. A match unlocks; a miss is counted on the
 * view. The view's stored pattern and mode value carry the state between calls.
 */
package unnamed;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.BrowserFlags;
import app.core.Api;
import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.privacy.view.KTViewPrivacyVerify;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PrivacyPatternHandler extends Lambda implements Function1 {

    // Selects which of the merged pattern callbacks runs
    public final int kind;
    /**
     * Cast to KTViewPrivacyVerify on each use; its stored pattern and its mode value (used as a
     * miss counter) persist across calls.
     */
    public final Object verifyView;
    /**
     * Cast to Function0 and may be null; when it is null, a success still does its other steps but
     * calls nothing.
     */
    public final Object onUnlock;

    public PrivacyPatternHandler(int kind, Object verifyView, Object onUnlock) {
        super(1);
        this.kind = kind;
        this.verifyView = verifyView;
        this.onUnlock = onUnlock;
    }

   @Override
   public final Object invoke(Object input) {
      switch(this.kind) {
      case 0: {
            String pattern = (String)input;
            if (pattern == null) {
               Intrinsics.throwJavaNpe("it");
               throw null;
            }

            // The first entry is stored, the second one has to match it
            if (KTViewPrivacyVerify.getPattern((KTViewPrivacyVerify)verifyView) == null) {
               KTViewPrivacyVerify.setPattern((KTViewPrivacyVerify)verifyView, pattern);
               // The view with id R.id.jv is the tip text that every branch of this handler
               // updates.
               TextView tv_pattern_tips = (TextView)((KTViewPrivacyVerify)verifyView).findView(R.id.jv);
               tv_pattern_tips.setText(ResourceHelper.instance.getString(R.string.str_privacy_confirm_pattern));
            } else {
               String firstPattern = KTViewPrivacyVerify.getPattern((KTViewPrivacyVerify)verifyView);
               // A mismatch keeps the first pattern in place, so the next entry is compared with
               // it again rather than restarting setup.
               if (!Intrinsics.areEqual(firstPattern, pattern)) {
                  TextView tv_pattern_tips = (TextView)((KTViewPrivacyVerify)verifyView).findView(R.id.jv);
                  tv_pattern_tips.setText(ResourceHelper.instance.getString(R.string.str_privacy_wrong_pattern));
               } else {
                  // A null message throws before the pattern is saved, so in that case nothing is
                  // stored and onUnlock is not called.
                  String msg = ResourceHelper.instance.getString(R.string.str_privacy_enabled_toast);
                  if (msg == null) {
                     Intrinsics.throwJavaNpe("msg");
                     throw null;
                  }

                  Context context = Api.companion.getContext();
                  Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                  KTSettings.INSTANCE.setPrivacyPattern(pattern);
                  BrowserFlags.setFullScreen(true);
                  // onUnlock runs last, after the pattern is saved and full screen is set, so it
                  // sees the new setting.
                  kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0)onUnlock;
                  if (callback != null) {
                     callback.invoke();
                  }
               }
            }

         return Unit.INSTANCE;
      }
      case 1: {
            String pattern = (String)input;
            if (pattern == null) {
               Intrinsics.throwJavaNpe("it");
               throw null;
            }

            // If no pattern has been saved yet, the getter's result is compared as is; a null
            // value never equals the non-null entry, so the attempt counts as a miss.
            String savedPattern = KTSettings.INSTANCE.getPrivacyPattern();
            if (Intrinsics.areEqual(pattern, savedPattern)) {
               BrowserFlags.setFullScreen(true);
               kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0)onUnlock;
               if (callback != null) {
                  callback.invoke();
               }
            } else {
               KTViewPrivacyVerify verify = (KTViewPrivacyVerify)verifyView;
               // The view's mode value is the miss counter: for example, 2 becomes 3 here, which
               // reaches the limit checked below.
               int wrongCount = KTViewPrivacyVerify.getMode(verify);
               KTViewPrivacyVerify.setMode(verify, wrongCount + 1);
               TextView tv_pattern_tips = (TextView)((KTViewPrivacyVerify)verifyView).findView(R.id.jv);
               tv_pattern_tips.setText(ResourceHelper.instance.getString(R.string.str_privacy_wrong_pattern));
               verify = (KTViewPrivacyVerify)verifyView;
               // After three wrong attempts the wrong time is recorded
               if (KTViewPrivacyVerify.getMode(verify) >= 3) {
                  KTSettings.INSTANCE.setPrivacyLastWrongTime(System.currentTimeMillis());
                  String msg = ResourceHelper.instance.getString(R.string.str_privacy_try_after_one_minute);
                  if (msg == null) {
                     Intrinsics.throwJavaNpe("msg");
                     throw null;
                  }

                  Context context = Api.companion.getContext();
                  Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
               }
            }

         return Unit.INSTANCE;
      }
      // Same two-step setup as kind 0, but a confirmed pattern is only saved and handed to
      // onUnlock, with no toast and no full-screen change.
      case 2: {
            String pattern = (String)input;
            if (pattern == null) {
               Intrinsics.throwJavaNpe("it");
               throw null;
            }

            String firstPattern = KTViewPrivacyVerify.getPattern((KTViewPrivacyVerify)verifyView);
            if (firstPattern == null) {
               KTViewPrivacyVerify.setPattern((KTViewPrivacyVerify)verifyView, pattern);
               TextView tv_pattern_tips = (TextView)((KTViewPrivacyVerify)verifyView).findView(R.id.jv);
               tv_pattern_tips.setText(ResourceHelper.instance.getString(R.string.str_privacy_confirm_pattern));
            } else {
               String verify = KTViewPrivacyVerify.getPattern((KTViewPrivacyVerify)verifyView);
               if (!Intrinsics.areEqual(verify, pattern)) {
                  TextView tv_pattern_tips = (TextView)((KTViewPrivacyVerify)verifyView).findView(R.id.jv);
                  tv_pattern_tips.setText(ResourceHelper.instance.getString(R.string.str_privacy_wrong_pattern));
               } else {
                  KTSettings.INSTANCE.setPrivacyPattern(pattern);
                  kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0)onUnlock;
                  if (callback != null) {
                     callback.invoke();
                  }
               }
            }

         return Unit.INSTANCE;
      }
      // Any kind other than 0 to 2 throws a NullPointerException.
      default:
         throw null;
      }
   }
}
