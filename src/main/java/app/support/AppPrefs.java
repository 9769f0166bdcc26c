/*
 * Exposes eleven app-level preference values as typed getters and setters, each backed by its own
 * PrefsDelegate. The static initializer first fills delegatedProperties with one Kotlin property
 * reference per value, then creates instance, then one delegate per value with its default. Every
 * accessor hands its delegate the receiver plus the reference at a fixed index and unboxes the
 * Object it gets back. The getter, the setter and the array slot for a value must therefore all
 * use the same index. The push-notification flag and the group version have getters only in this
 * class.
 */
package app.support;

import app.base.common.prefs.PrefsDelegate;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AppPrefs {
    /**
     * Indexes 0 to 10 follow the static block: 0 firstOpenTime, 1 firstOpenCode, 2 lastOpenCode, 3
     * fiveStarSetYet, 4 fiveStarIgnoreTime, 5 fiveStarIgnoreCount, 6 lastPopupUpdateDialogTime, 7
     * lastPushNotificationCode, 8 ignoreNotificationUpdateCode, 9 isPushNotificationEnabled, 10
     * lastShowGroupVersion.
     */
    public static final KProperty[] delegatedProperties;
    /**
     * Shared object for callers; the accessors pass whichever AppPrefs they are called on as the
     * receiver.
     */
    public static final AppPrefs instance;
    public static final PrefsDelegate fiveStarIgnoreCountProp;
    public static final PrefsDelegate fiveStarIgnoreTimeProp;
    public static final PrefsDelegate fiveStarSetYetProp;
    public static final PrefsDelegate firstOpenCodeProp;
    public static final PrefsDelegate firstOpenTimeProp;
    public static final PrefsDelegate ignoreNotificationUpdateCodeProp;
    public static final PrefsDelegate lastOpenCodeProp;
    public static final PrefsDelegate lastPopupUpdateDialogTimeProp;
    public static final PrefsDelegate lastPushNotificationCodeProp;
    public static final PrefsDelegate lastShowGroupVersionProp;
    public static final PrefsDelegate isPushNotificationEnabledProp;

    static {
        KProperty[] properties = new KProperty[11];
        kotlin.jvm.internal.MutablePropertyReference1Impl property10 = new kotlin.jvm.internal.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "firstOpenTime", "getFirstOpenTime()J");
        properties[0] = Reflection.mutableProperty1(property10);
        kotlin.jvm.internal.MutablePropertyReference1Impl property11 = new kotlin.jvm.internal.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "firstOpenCode", "getFirstOpenCode()I");
        properties[1] = Reflection.mutableProperty1(property11);
        kotlin.jvm.internal.MutablePropertyReference1Impl property12 = new kotlin.jvm.internal.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "lastOpenCode", "getLastOpenCode()I");
        properties[2] = Reflection.mutableProperty1(property12);
        kotlin.jvm.internal.MutablePropertyReference1Impl property13 = new kotlin.jvm.internal.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "fiveStarSetYet", "getFiveStarSetYet()Z");
        properties[3] = Reflection.mutableProperty1(property13);
        kotlin.jvm.internal.MutablePropertyReference1Impl property14 = new kotlin.jvm.internal.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "fiveStarIgnoreTime", "getFiveStarIgnoreTime()J");
        properties[4] = Reflection.mutableProperty1(property14);
        kotlin.jvm.internal.MutablePropertyReference1Impl property15 = new kotlin.jvm.internal.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "fiveStarIgnoreCount", "getFiveStarIgnoreCount()I");
        properties[5] = Reflection.mutableProperty1(property15);
        kotlin.jvm.internal.MutablePropertyReference1Impl property16 = new kotlin.jvm.internal.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "lastPopupUpdateDialogTime", "getLastPopupUpdateDialogTime()J");
        properties[6] = Reflection.mutableProperty1(property16);
        kotlin.jvm.internal.MutablePropertyReference1Impl property17 = new kotlin.jvm.internal.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "lastPushNotificationCode", "getLastPushNotificationCode()I");
        properties[7] = Reflection.mutableProperty1(property17);
        kotlin.jvm.internal.MutablePropertyReference1Impl property18 = new kotlin.jvm.internal.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "ignoreNotificationUpdateCode", "getIgnoreNotificationUpdateCode()I");
        properties[8] = Reflection.mutableProperty1(property18);
        kotlin.jvm.internal.MutablePropertyReference1Impl property19 = new kotlin.jvm.internal.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "isPushNotificationEnabled", "isPushNotificationEnabled()Z");
        properties[9] = Reflection.mutableProperty1(property19);
        kotlin.jvm.internal.MutablePropertyReference1Impl property110 = new kotlin.jvm.internal.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AppPrefs.class), "lastShowGroupVersion", "getLastShowGroupVersion()I");
        properties[10] = Reflection.mutableProperty1(property110);
        delegatedProperties = properties;

        // Created after delegatedProperties is filled but before any delegate exists, so code run
        // from the constructor must not call an accessor.
        instance = new AppPrefs();

        // Each constructor argument is that value's default, and its boxed type (Long for 0L,
        // Integer for 0, Boolean for false or true) matches the accessor that reads it.
        PrefsDelegate value21 = new PrefsDelegate<>(0L);
        firstOpenTimeProp = value21;
        PrefsDelegate value22 = new PrefsDelegate<>(0);
        firstOpenCodeProp = value22;
        PrefsDelegate value23 = new PrefsDelegate<>(0);
        lastOpenCodeProp = value23;
        PrefsDelegate value24 = new PrefsDelegate<>(false);
        fiveStarSetYetProp = value24;
        PrefsDelegate value25 = new PrefsDelegate<>(0L);
        fiveStarIgnoreTimeProp = value25;
        PrefsDelegate value26 = new PrefsDelegate<>(0);
        fiveStarIgnoreCountProp = value26;
        PrefsDelegate value27 = new PrefsDelegate<>(0L);
        lastPopupUpdateDialogTimeProp = value27;
        PrefsDelegate value28 = new PrefsDelegate<>(0);
        lastPushNotificationCodeProp = value28;
        PrefsDelegate value29 = new PrefsDelegate<>(0);
        ignoreNotificationUpdateCodeProp  = value29;
        PrefsDelegate value30 = new PrefsDelegate<>(true);
        isPushNotificationEnabledProp = value30;
        // The only negative default, so any stored version of 0 or above differs from it.
        PrefsDelegate value31 = new PrefsDelegate<>(-1);
        lastShowGroupVersionProp = value31;
    }

    public final int getFirstOpenCode() {
        // Casting to Number and then calling intValue works for any numeric box the delegate
        // returns; a Boolean here would throw ClassCastException.
        return ((Number) firstOpenCodeProp.getValue(this, delegatedProperties[1])).intValue();
    }

    public final long getFirstOpenTime() {
        // longValue keeps the full millisecond range, whereas intValue would cut off values above
        // 2147483647.
        return ((Number) firstOpenTimeProp.getValue(this, delegatedProperties[0])).longValue();
    }

    public final int getFiveStarIgnoreCount() {
        return ((Number) fiveStarIgnoreCountProp.getValue(this, delegatedProperties[5])).intValue();
    }

    public final long getFiveStarIgnoreTime() {
        return ((Number) fiveStarIgnoreTimeProp.getValue(this, delegatedProperties[4])).longValue();
    }

    public final boolean getFiveStarSetYet() {
        // booleanValue is called on the result, so a null from the delegate throws
        // NullPointerException.
        return ((Boolean) fiveStarSetYetProp.getValue(this, delegatedProperties[3])).booleanValue();
    }

    public final int getIgnoreNotificationUpdateCode() {
        return ((Number) ignoreNotificationUpdateCodeProp.getValue(this, delegatedProperties[8])).intValue();
    }

    public final int getLastOpenCode() {
        return ((Number) lastOpenCodeProp.getValue(this, delegatedProperties[2])).intValue();
    }

    public final long getLastPopupUpdateDialogTime() {
        return ((Number) lastPopupUpdateDialogTimeProp.getValue(this, delegatedProperties[6])).longValue();
    }

    public final int getLastPushNotificationCode() {
        return ((Number) lastPushNotificationCodeProp.getValue(this, delegatedProperties[7])).intValue();
    }

    public final int getLastShowGroupVersion() {
        // Slot 10; while the delegate yields its default, this returns -1.
        return ((Number) lastShowGroupVersionProp.getValue(this, delegatedProperties[10])).intValue();
    }

    public final boolean isPushNotificationEnabled() {
        // Slot 9, defaulting to true, so push notifications count as enabled while the delegate
        // yields its default.
        return ((Boolean) isPushNotificationEnabledProp.getValue(this, delegatedProperties[9])).booleanValue();
    }

    public final void setFirstOpenCode(int value) {
        // The int is autoboxed to Integer before the delegate sees it; this setter and its getter
        // share index 1.
        firstOpenCodeProp.setValue(this, delegatedProperties[1], value);
    }

    public final void setFirstOpenTime(long value) {
        // Boxed as Long, like the 0L default, so getFirstOpenTime reads it back through longValue
        // unchanged.
        firstOpenTimeProp.setValue(this, delegatedProperties[0], value);
    }

    public final void setFiveStarIgnoreCount(int value) {
        fiveStarIgnoreCountProp.setValue(this, delegatedProperties[5], value);
    }

    public final void setFiveStarIgnoreTime(long value) {
        fiveStarIgnoreTimeProp.setValue(this, delegatedProperties[4], value);
    }

    public final void setFiveStarSetYet(boolean value) {
        fiveStarSetYetProp.setValue(this, delegatedProperties[3], value);
    }

    public final void setIgnoreNotificationUpdateCode(int value) {
        ignoreNotificationUpdateCodeProp.setValue(this, delegatedProperties[8], value);
    }

    public final void setLastOpenCode(int value) {
        lastOpenCodeProp.setValue(this, delegatedProperties[2], value);
    }

    public final void setLastPopupUpdateDialogTime(long value) {
        lastPopupUpdateDialogTimeProp.setValue(this, delegatedProperties[6], value);
    }

    public final void setLastPushNotificationCode(int value) {
        lastPushNotificationCodeProp.setValue(this, delegatedProperties[7], value);
    }
}
