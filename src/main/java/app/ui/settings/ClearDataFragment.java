/*
 * Shows the clear-data settings page: a list driven by one ClearDataAdapter, whose checked rows
 * ClearDataConfirmAction reads when the navigation bar's right button is tapped. View lookups are
 * cached per id in viewCache12, and the cache is emptied when the view is destroyed.
 */
package app.ui.settings;

import android.view.View;

import app.ui.search.ClearDataAdapter;
import com.quamevel.browser.R;
import com.quamevel.kutogroup.view.KTViewNavigation;
import com.quamevel.kutogroup.view.list.KTViewRecycler;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class ClearDataFragment extends SettingsBaseFragment {

    /**
     * The same instance is attached to the list and read by ClearDataConfirmAction, so both see
     * one set of checked states.
     */
    public final ClearDataAdapter adapter = new ClearDataAdapter();
    public HashMap viewCache12;

    @Override
    public String getLogTag() {
        return "KTFragmentSettingsClearData";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a9;
    }

    @Override
    public void reload() {
    }

    @Override
    public void initViews(View view) {
        // A null view skips all setup and throws a NullPointerException naming "view".
        if (view != null) {
            KTViewRecycler kTViewRecycler = (KTViewRecycler) findViewById(R.id.gu);
            Intrinsics.checkExpressionValueIsNotNull(kTViewRecycler, "rv_list");
            kTViewRecycler.setAdapter(this.adapter);
            ((KTViewNavigation) findViewById(R.id.ga)).setRightClickListener(new ClearDataConfirmAction(this));
            return;
        }
        Intrinsics.throwJavaNpe("view");
        throw null;
    }

    /**
     * Same lazy id cache as AddBookmarksFragment: it returns null while there is no view and
     * stores each lookup result under its id.
     */
    public View findViewById(int i) {
        if (viewCache12 == null) {
            viewCache12 = new HashMap();
        }
        View view = (View) viewCache12.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            viewCache12.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (viewCache12 != null) {
            viewCache12.clear();
        }
    }

    @Override
    public void clearViewCache() {
        if (viewCache12 != null) {
            viewCache12.clear();
        }
    }
}
