/*
 * Shared OK action of UpdateDialog: it logs a market event, then asks AnalyticsTracker to open the
 * app market with a null argument. It returns Unit, so the dialog is dismissed afterwards.
 */
package app.dialog;

import app.support.StatsKt;
import app.util.AnalyticsTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class UpdateMarketAction extends Lambda<Object> implements Function1<BaseDialog, Object> {
    
    public static final UpdateMarketAction INSTANCE = new UpdateMarketAction();
    
    public UpdateMarketAction() {
        super(1);
    }
    
    @Override
    public Object invoke(BaseDialog it) {
        StatsKt.logEvent("dialog_update_go_market");
        
        AnalyticsTracker.INSTANCE.openAppMarket(null);
        return Unit.INSTANCE;
    }
}
