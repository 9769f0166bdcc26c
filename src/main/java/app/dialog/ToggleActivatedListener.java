/*
 * Stateless shared click listener that flips the clicked view's activated flag, so the view itself
 * holds the on/off value.
 */
package app.dialog;

import android.view.View;

public final class ToggleActivatedListener implements View.OnClickListener {
    
    public static final ToggleActivatedListener INSTANCE = new ToggleActivatedListener();
    
    public ToggleActivatedListener() {
    }
    
    @Override
    public final void onClick(View it) {
        it.setActivated(!it.isActivated());
    }
}
