/*
 * Grid item holder that keeps the title view and two icon views found in the item layout. Clicks
 * on the whole item go to a SearchEngineSelectListener, which is given this holder so it can reach
 * those views.
 */
package browser.settings.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import c.d.d.g.a.holder.GridHolderBase;

import com.quamevel.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class IconItemHolder extends GridHolderBase {
   public final TextView titleView;
   public final ImageView leadingIcon;
   public final ImageView trailingIcon;

   public final TextView getTitleView() {
      return this.titleView;
   }

   public IconItemHolder(View view) {
      super(view);
      // The null check runs after super(view), so the base constructor already receives the view
      // before it is validated here.
      if(view == null) {
         Intrinsics.throwJavaNpe("view");
         throw null;
      }
      this.titleView = (TextView)view.findViewById(R.id.jx);
      this.leadingIcon = (ImageView)view.findViewById(R.id.el);
      this.trailingIcon = (ImageView)view.findViewById(R.id.ek);
      this.itemView.setOnClickListener(new SearchEngineSelectListener(this));
   }
}
