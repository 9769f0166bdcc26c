/*
 * Click listener for the test activity that calls toggleSelectable(true) on its selectable view on
 * every click. The clicked view itself is ignored.
 */
package app.browser.handlers;

import android.view.View;

import com.quamevel.browser.KTActivityTest;
import com.quamevel.browser.R;
import com.quamevel.kutogroup.view.KTViewSelectable;

public final class SelectableClickListener implements View.OnClickListener {
   public final KTActivityTest testActivity;

   public SelectableClickListener(KTActivityTest activity) {
      this.testActivity = activity;
   }

   @Override
   public final void onClick(View view) {
      ((KTViewSelectable)this.testActivity.findCachedView(R.id.lp)).toggleSelectable(true);
   }
}
