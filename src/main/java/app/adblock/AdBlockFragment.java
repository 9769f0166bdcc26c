/*
 * Settings screen for ad blocking: it shows the stored count of blocked ads, wires a reset button
 * that animates that count to zero, and binds two switches to the enable and prompt settings.
 * Every view lookup goes through findView, which caches results by id in a map that is emptied
 * when the view is destroyed, so lookups only make sense between view creation and onDestroyView.
 * reload re-applies the counter background, button background and button text color from
 * ResourceHelper.
 */
package app.adblock;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.ui.settings.SettingsBaseFragment;
import app.util.ResourceHelper;

import com.quamevel.browser.R;
import com.quamevel.browser.global.settings.KTSettings;
import com.quamevel.browser.settings.view.KTViewSettings;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import unnamed.AdBlockToggleAction;

public final class AdBlockFragment extends SettingsBaseFragment {
	/**
	 * Map from view id to the view found for it, created lazily by findView and emptied by
	 * clearViewCache and onDestroyView; a stored null is read back as a miss, so that id is
	 * searched again.
	 */
	public HashMap 	viewCache3;

    @Override
    public  void clearViewCache() {
    	if (this.viewCache3 != null) {
			this.viewCache3.clear();
    	}
    }

    @Override
    public int getLayoutResId() {
        return R.layout.a5;
    }

    @Override
    public String getLogTag() {
        return "KTFragmentAdBlock";
    }

    @Override
    public void initViews(View view) {
        if (view != null) {
            ((TextView) findView(R.id.hs)).setOnClickListener(new AdBlockResetClick(this));
            TextView textView = (TextView) findView(R.id.hu);
            Intrinsics.checkNotNullExpressionValue(textView, "tv_ad_block_num");
            // Shows the stored count at once; the reset click later animates from this same value
            // down to zero.
            textView.setText(String.valueOf(KTSettings.INSTANCE.getAdBlockQuantity()));
            // Each switch gets its stored state before its listener is attached, so if
            // setSwitchChecked notifies a listener, setting the initial state cannot reach the
            // toggle action.
            KTViewSettings.setSwitchChecked$default((KTViewSettings) findView(R.id.h9), KTSettings.INSTANCE.getAdBlockEnabled(), false, 2, null);
            ((KTViewSettings) findView(R.id.h9)).setCheckStateListener(AdBlockToggleAction.ENABLE_ACTION);
            KTViewSettings.setSwitchChecked$default((KTViewSettings) findView(R.id.h8), KTSettings.INSTANCE.getAdBlockPrompt(), false, 2, null);
            ((KTViewSettings) findView(R.id.h8)).setCheckStateListener(AdBlockToggleAction.PROMPT_ACTION);
            return;
        }
        // A null view is rejected with a NullPointerException naming view instead of being
        // skipped.
        Intrinsics.throwJavaNpe("view");
        throw null;
    }

    @Override
    public void reload() {
        FrameLayout frameLayout = (FrameLayout) findView(R.id.bt);
        Intrinsics.checkNotNullExpressionValue(frameLayout, "fl_ad_block_num");
        ResourceHelper resourceHelper = ResourceHelper.instance;
        frameLayout.setBackground(ResourceHelper.getDrawableWithDefaults$default(resourceHelper, R.drawable.ic_adblock_icon, 0, 2, null));
        TextView textView = (TextView) findView(R.id.hs);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_ad_block_clear");
        textView.setBackground(ResourceHelper.getDrawableWithDefaults$default(resourceHelper, R.drawable.drawable_settings_btn, 0, 2, null));
        ((TextView) findView(R.id.hs)).setTextColor(resourceHelper.getColor(R.color.color_text_default));
    }

	/**
	 * Returns the view with the given id, searching the fragment's root only on a cache miss: the
	 * first call for an id searches and stores the result, and later calls return the stored view
	 * until the cache is cleared.
	 */
	public View findView(int viewId) {
    	if (this.viewCache3 == null) {
			this.viewCache3 = new HashMap();
    	}
	    View view = (View) this.viewCache3.get(viewId);
		if (view == null) {
			View view2 = getView();
			// Without a view there is nothing to search, so null comes back and nothing is cached.
			if (view2 == null) {
				return null;
			}
			view = view2.findViewById(viewId);
			this.viewCache3.put(viewId, view);
		}
		return view;
	}

	@Override
	public  void onDestroyView() {
		super.onDestroyView();
		// Clearing here drops the views of the destroyed hierarchy; without it findView would keep
		// returning the old, detached views after the view is created again.
		if (this.viewCache3 != null) {
			this.viewCache3.clear();
		}
	}

}
