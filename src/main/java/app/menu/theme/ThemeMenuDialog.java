/*
 * Builds a dialog whose content is a fixed three-column grid of theme entries from
 * ThemeListAdapter, with its title taken from a string resource.
 */
package app.menu.theme;

import android.app.Activity;

import app.util.ResourceHelper;
import app.tab.keys.ThemeListAdapter;
import app.dialog.BaseDialog;

import com.quamevel.browser.R;
import com.quamevel.kutogroup.view.list.KTViewGrid;

public final class ThemeMenuDialog extends BaseDialog {
    public ThemeMenuDialog(Activity activity) {
        super(activity);
        this.title = ResourceHelper.INSTANCE.getString(R.string.str_menu_theme);
        KTViewGrid grid = new KTViewGrid(getContext(), null, 0);
        grid.setAdapter(new ThemeListAdapter(this));
        // One dimension sets the gaps between cells in both directions and the padding on all four
        // sides, so the outer margin matches the spacing between cells.
        int dimension = (int) ResourceHelper.INSTANCE.getDimension(R.dimen.kj);
        grid.setHorizontalSpacing(dimension);
        grid.setVerticalSpacing(dimension);
        grid.setPaddingRelative(dimension, dimension, dimension, dimension);
        grid.setNumColumns(3);
        grid.setAtMost(true);
        grid.setCanDrag(false);
        this.customView = grid;
    }
}
