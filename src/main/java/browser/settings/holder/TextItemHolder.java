/*
 * List row holder whose layout comes from its own resource. It colors the title with the default
 * text color and sends clicks on the title, not on the whole row, to a CheckToggleListener that
 * holds this holder.
 */
package browser.settings.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.ResourceHelper;
import app.widget.list.holder.ListHolderBase;

import com.quamevel.browser.R;

import kotlin.jvm.internal.Intrinsics;

public final class TextItemHolder extends ListHolderBase {
   public final TextView titleView;

   public TextItemHolder(ViewGroup parent) {
      // The base constructor gets the parent before the null check below.
      super(parent, R.layout.at);
      if(parent == null) {
         Intrinsics.throwJavaNpe("parent");
         throw null;
      }
      View itemView = this.itemView;
      Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
      TextView title = (TextView)itemView.findViewById(R.id.i9);
      this.titleView = title;
      this.titleView.setTextColor(ResourceHelper.instance.getColor(R.color.color_text_default));
      this.titleView.setOnClickListener(new CheckToggleListener(this));
   }
}
