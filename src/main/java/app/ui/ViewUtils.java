/*
 * Static helpers for common UI chores: joining strings, inflating layouts, finding popup children,
 * reading EditText text, and starting animations, toasts and verbose logs through the context held
 * by Api.Companion. Each helper is stateless and stands alone. The ones that take a varName pass
 * it to Kotlin's Intrinsics null check, which throws and names that value when it is null.
 */
package app.ui;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.Toast;


import app.core.Api;
import kotlin.jvm.internal.Intrinsics;

public class ViewUtils {

    /**
     * Integer.hashCode(a) is a itself, so this is a plain int sum that wraps on overflow, e.g.
     * Integer.MAX_VALUE, 1, 0, 0 gives Integer.MIN_VALUE.
     */
    public static int sumIntCodes(int a, int b, int c, int d) {
        return Integer.hashCode(a) + b + c + d;
    }

    /**
     * String.valueOf turns null into the text "null", so textLengthOffset(null, 2) returns 6
     * rather than throwing.
     */
    public static int textLengthOffset(Object text, int length) {
        return String.valueOf(text).length() + length;
    }

    public static DisplayMetrics displayMetricsOf(Api.Companion companion) {
        return companion.getContext().getResources().getDisplayMetrics();
    }

    /**
     * The layout is inflated with the parent's context. When attach is true and root is non-null,
     * inflate returns root instead of the new layout root.
     */
    public static View inflateView(ViewGroup parent, int layout, ViewGroup root, boolean attach, String varName) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
        Intrinsics.checkExpressionValueIsNotNull(view, varName);
        return view;
    }

    /**
     * Throws and names varName when the popup has no content view yet; an id that is not found
     * yields null.
     */
    public static View findPopupChild(PopupWindow popup, String varName, int id) {
        View contentView = popup.getContentView();
        Intrinsics.checkExpressionValueIsNotNull(contentView, varName);
        return contentView.findViewById(id);
    }

    /**
     * Capacity only sizes the initial buffer, and the ints are appended as decimal text, e.g.
     * ("a", 1, "b", 2) gives "a1b2".
     */
    public static String concatFive(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    public static String concatThree(int capacity, String prefix, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(suffix).toString();
    }

    public static String readText(EditText editText, String varName) {
        Intrinsics.checkExpressionValueIsNotNull(editText, varName);
        return editText.getText().toString();
    }

    /**
     * Appends to the caller's builder, so repeated calls accumulate text; the first argument is
     * appended through toString, and null is appended as "null".
     */
    public static String appendName(Object builder, StringBuilder stringBuilder) {
        stringBuilder.append(builder);
        return stringBuilder.toString();
    }

    public static String concatPair(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatTriple(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String concatTwo(String a, String b) {
        return a + b;
    }

    public static String appendTwo(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String, so callers can keep appending.
     */
    public static StringBuilder buildFour(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    public static StringBuilder startBuilder(String source) {
        return new StringBuilder().append(source);
    }

    /**
     * The animation is loaded from the context held by companion and starts at once on view.
     */
    public static void startViewAnimation(Api.Companion companion, int animResId, View view) {
        view.startAnimation(AnimationUtils.loadAnimation(companion.getContext(), animResId));
    }

    public static void showToast(Api.Companion companion, CharSequence message, int duration) {
        Toast.makeText(companion.getContext(), message, duration).show();
    }

    /**
     * Same arithmetic as sumIntCodes: hashCode(a) equals a, so the result is a + b + c + d with
     * int wrap-around.
     */
    public static int sumOtherIntCodes(int a, int b, int c, int d) {
        return Integer.hashCode(a) + b + c + d;
    }

    /**
     * prefix is the Log tag and tag + message is the text, e.g. ("id=", 5, "Net") logs "id=5"
     * under the tag Net.
     */
    public static void logVerbose(String tag, Object message, String prefix) {
        Log.v(prefix, tag + message);
    }
}
