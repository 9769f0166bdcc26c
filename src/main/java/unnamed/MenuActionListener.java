/*
 * Click handler for the main settings page: modes 0 to 3 open the search engine, privacy, ad-block
 * and clear-data sub-pages through the owner's showSubPage.
 */
package unnamed;

import android.view.View;

import app.adblock.AdBlockFragment;
import app.ui.privacy.PrivacySettingsFragment;
import app.ui.settings.ClearDataFragment;
import app.ui.settings.SearchEngineFragment;
import app.ui.settings.SettingsMainFragment;

public final class MenuActionListener implements View.OnClickListener {
   public final Object owner;
   public final int mode;

   public MenuActionListener(int mode, Object owner) {
      this.mode = mode;
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      switch(this.mode) {
      // Each click builds a new fragment, so a sub-page starts from fresh state. The owner must be
      // a SettingsMainFragment, and any other mode throws NullPointerException.
      case 0:
         ((SettingsMainFragment)this.owner).showSubPage(new SearchEngineFragment());
         return;
      case 1:
         ((SettingsMainFragment)this.owner).showSubPage(new PrivacySettingsFragment());
         return;
      case 2:
         ((SettingsMainFragment)this.owner).showSubPage(new AdBlockFragment());
         return;
      case 3:
         ((SettingsMainFragment)this.owner).showSubPage(new ClearDataFragment());
         return;
      default:
         throw null;
      }
   }
}
