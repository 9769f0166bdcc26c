/*
 * Starts the capture activity by explicit class name from the host fragment's activity, asking for
 * a result with request code 61442 so the reply can be matched in onActivityResult.
 */
package app.home.action;

import android.app.Activity;
import android.content.Intent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QrScanAction extends Lambda<kotlin.Unit> implements Function0<kotlin.Unit> {

    public final HomeScanClickListener host;

    public QrScanAction(HomeScanClickListener host) {
        super(0);
        this.host = host;
    }

    @Override
    public kotlin.Unit invoke() {
        Activity activity = host.getFragment().getActivity();
        // Throwing null raises a NullPointerException when the fragment has no activity.
        if (activity == null) throw null;

        Intrinsics.checkNotNullExpressionValue(activity, "activity!!");

        Intent intent = new Intent();
        // Uses the launching activity's own package, so the capture activity must be declared in
        // this app.
        intent.setClassName(activity.getPackageName(), "com.zbar.lib.CaptureActivity");
        activity.startActivityForResult(intent, 61442);
        return kotlin.Unit.INSTANCE;
    }
}
