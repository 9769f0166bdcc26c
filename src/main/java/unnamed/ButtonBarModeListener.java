/*
 * Click handler for a tutorial popup that lets the user pick a button bar mode, reading and
 * writing state on the owner's popup. Modes 0 and 1 move the popup to that slide and refresh it.
 * Mode 2 confirms the shown slide: it closes the popup with an animation, runs the first-choice
 * steps, saves the slide index as the button bar mode and posts SETTINGS_MENU_MODE. The owner must
 * be a PopupShowTask.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;

import app.settings.AppConfig;
import app.browser.util.EventPoster;
import app.guide.PopupAnimationEndListener;
import app.guide.PopupShowTask;
import app.guide.TutorialPopup;
import app.menu.theme.ThemeMenuDialog;

public final class ButtonBarModeListener implements View.OnClickListener {
   public final int mode;
   public final Object owner;

   public ButtonBarModeListener(int mode, Object owner) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      case 0: {
         TutorialPopup popup = ((PopupShowTask)this.owner).popup;
         // updateSlideState is called after the index changes so the popup reflects the new slide.
         popup.currentSlide = 0;
         TutorialPopup.updateSlideState(popup);
         return;
      }
      case 1: {
         TutorialPopup popup = ((PopupShowTask)this.owner).popup;
         popup.currentSlide = 1;
         TutorialPopup.updateSlideState(popup);
         return;
      }
      case 2: {
         TutorialPopup popup = ((PopupShowTask)this.owner).popup;
         // The flag is set first, so the block below always runs. Both animators are cancelled and
         // cleared so no slide or hint animation keeps driving the views during the close
         // animation.
         popup.buttonBarEnabled = true;
         if(popup.buttonBarEnabled) {
            ValueAnimator slideAnimator = popup.slideAnimator;
            if(slideAnimator != null) {
               slideAnimator.cancel();
            }

            popup.slideAnimator = null;
            ValueAnimator hintAnimator = popup.hintAnimator;
            if(hintAnimator != null) {
               hintAnimator.cancel();
            }

            popup.hintAnimator = null;
            ViewGroup rootLayout = popup.rootLayout;
            // The close animation is chosen before the mode is saved: a negative stored mode uses
            // the platform fade_out, and any other value uses R.anim.g.
            Animation animation = AnimationUtils.loadAnimation(popup.activity,
                  KTSettings.INSTANCE.getButtonBarMode() < 0 ? android.R.anim.fade_out : R.anim.g);
            animation.setAnimationListener(new PopupAnimationEndListener(popup));
            rootLayout.startAnimation(animation);
         }

         // First choice of a button bar mode
         if(KTSettings.INSTANCE.getButtonBarMode() < 0) {
            // On the first choice, slide 0 also turns fullscreen on, both as a setting and on the
            // popup's activity, before the theme dialog opens.
            if(((PopupShowTask)this.owner).popup.currentSlide == 0) {
               KTSettings.INSTANCE.setFullscreenMode(true);
               KTSettings.INSTANCE.setFullScreen(((PopupShowTask)this.owner).popup.activity, true);
            }

            new ThemeMenuDialog(((PopupShowTask)this.owner).popup.activity).show();
         }

         // Saved last, so the negative-mode checks above still see the earlier value, e.g. a first
         // choice of slide 1 skips fullscreen, opens the theme dialog and then stores 1.
         KTSettings.INSTANCE.setButtonBarMode(((PopupShowTask)this.owner).popup.currentSlide);
         EventPoster.postEvent$default(EventPoster.instance, AppConfig.EventCode.SETTINGS_MENU_MODE, null, null, 6, null);
         return;
      }
      default:
         throw null;
      }
   }
}
