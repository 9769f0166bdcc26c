/*
 * Settings page that lists search engines. initViews finds the list view through an id-to-view
 * cache and gives it a new SearchEngineAdapter. onDestroyView and clearViewCache empty that cache,
 * so views from a destroyed layout are not handed out again. reload does nothing.
 */
package app.ui.settings;

import android.view.View;

import app.ui.search.SearchEngineAdapter;

import com.quamevel.browser.R;
import com.quamevel.kutogroup.view.list.KTViewRecycler;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class SearchEngineFragment extends SettingsBaseFragment {
   public HashMap viewCache14;

   @Override
   public final int getLayoutResId() {
      return R.layout.ag;
   }

   @Override
   public final String getLogTag() {
      return "KTFragmentSettingsSearchEngine";
   }

   @Override
   public final void reload() {
   }

   @Override
   public final void initViews(View view) {
      View listView = null;
      if(view == null) {
         Intrinsics.throwJavaNpe("view");
         throw null;
      } else {
         // cached lookup of the list view
         if(this.viewCache14 == null) {
            this.viewCache14 = new HashMap();
         }

         View cachedView = (View)this.viewCache14.get(Integer.valueOf(R.id.gu));
         // On a cache miss the lookup runs against getView(). When there is no root view, listView
         // stays null and the not-null check below throws.
         if(cachedView == null) {
            View rootView = getView();
            if(rootView != null) {
               listView = rootView.findViewById(R.id.gu);
               // A null result from findViewById is stored as well, but get() returns null for it,
               // so the next call looks the view up again.
               this.viewCache14.put(Integer.valueOf(R.id.gu), listView);
            }
         } else {
            listView = cachedView;
         }

         KTViewRecycler recycler = (KTViewRecycler)listView;
         Intrinsics.checkNotNullExpressionValue(recycler, "rv_list");
         recycler.setAdapter(new SearchEngineAdapter());
      }
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      HashMap cache;
      if((cache = this.viewCache14) != null) {
         cache.clear();
      }

   }

   @Override
   public final void clearViewCache() {
      HashMap cache;
      if((cache = this.viewCache14) != null) {
         cache.clear();
      }

   }

   public SearchEngineFragment() {
      super();
   }
}
