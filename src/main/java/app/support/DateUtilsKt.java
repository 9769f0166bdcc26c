/*
 * Formats a millisecond timestamp as yyyy-MM-dd, or, when relative is true, as the localized today
 * or yesterday string for recent times.
 */
package app.support;

import com.quamevel.browser.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import app.view.CalendarUtilsKt;
import app.util.ResourceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class DateUtilsKt {
    public static final String formatDate(long milliseconds, boolean relative) {
        if (!relative) {
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
            String format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(milliseconds));
            Intrinsics.checkExpressionValueIsNotNull(format, "SimpleDateFormat(\"yyyy-M\u2026LISH).format(Date(stamp))");
            return format;
        } else {
            Calendar now = Calendar.getInstance(Locale.getDefault());
            Calendar date = Calendar.getInstance(Locale.getDefault());
            // Example: now is 09:00 on the 15th and the stamp is 23:00 on the 14th. The gap is 10
            // hours, but 14 differs from 15, so today is rejected. After now steps back a day, 14
            // matches and 10 hours is under 48, which gives yesterday.
            date.setTimeInMillis(milliseconds);
            // 5 is Calendar.DAY_OF_MONTH
            if (System.currentTimeMillis() - milliseconds < 86400000 && CalendarUtilsKt.getDayOfMonth(now) == date.get(5)) {
                return ResourceHelper.INSTANCE.getString(R.string.str_global_today);
            }
            // 172800000 ms is 48 hours; the day is compared with the day before today.
            now.add(Calendar.DAY_OF_MONTH, -1);
            if (System.currentTimeMillis() - milliseconds < 172800000 && CalendarUtilsKt.getDayOfMonth(now) == date.get(5)) {
                return ResourceHelper.INSTANCE.getString(R.string.str_global_yesterday);
            }
            // Older stamps, and recent ones whose day of month matches neither today nor
            // yesterday, fall through to the absolute date.
            String format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date(milliseconds));
            Intrinsics.checkExpressionValueIsNotNull(format, "SimpleDateFormat(\"yyyy-M\u2026LISH).format(Date(stamp))");
            return format;
        }
    }
}
