/*
 * Holds the app's persistent settings as one shared object whose properties each read and write
 * through a static PrefsDelegate built with that property's default value. Every getter and setter
 * hands its delegate this object plus the KProperty entry at a fixed index in
 * $$delegatedProperties, so the array order and the indices written in the accessors must stay in
 * step. String setters reject null before storing anything, while getters cast the stored object
 * back to Boolean, String or Number. setFullScreen is the only method that acts on the screen: it
 * toggles an Activity window's fullscreen flag and, depending on the stored button bar mode, the
 * navigation bar bits.
 */
package com.quamevel.browser.global.settings;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Keep;

import app.base.common.prefs.PrefsDelegate;
import app.ui.fullscreen.SystemUiVisibilityListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.KProperty;

import app.util.FileUtil;

import java.io.File;

@Keep
public final class KTSettings {

    /**
     * Shared object the accessors are called on; setFullScreen reads the button bar mode through
     * it rather than through this.
     */
    public static final KTSettings INSTANCE;

    /**
     * Slot numbers are fixed: each accessor passes the entry at its own index, for example 18 for
     * downloadFolder and 23 for buttonBarMode, so inserting a property in the middle shifts every
     * later index and each accessor that uses one.
     */
    public static final KProperty[] $$delegatedProperties;

    static {
        // Sized 27, one slot per delegated property; a new property needs a larger array, a new
        // slot here and the matching index in its getter and setter.
        KProperty[] hs = new KProperty[27];
        KClass kotlinClass0 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property0 = new PropertyReference1Impl(kotlinClass0, "lastClipboardText", "getLastClipboardText()Ljava/lang/String;");
        hs[0] = Reflection.property1(property0);
        KClass kotlinClass1 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property1 = new PropertyReference1Impl(kotlinClass1, "defaultSearchEngine", "getDefaultSearchEngine()Ljava/lang/String;");
        hs[1] = Reflection.property1(property1);
        KClass kotlinClass2 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property2 = new PropertyReference1Impl(kotlinClass2, "searchEngineListString", "getSearchEngineListString()Ljava/lang/String;");
        hs[2] = Reflection.property1(property2);
        KClass kotlinClass3 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property3 = new PropertyReference1Impl(kotlinClass3, "shortcutRecommendString", "getShortcutRecommendString()Ljava/lang/String;");
        hs[3] = Reflection.property1(property3);
        KClass kotlinClass4 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property4 = new PropertyReference1Impl(kotlinClass4, "privacyPattern", "getPrivacyPattern()Ljava/lang/String;");
        hs[4] = Reflection.property1(property4);
        KClass kotlinClass5 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        // The J descriptor marks a long, matching getPrivacyLastWrongTime's longValue read and the
        // 0L default further down.
        PropertyReference1Impl property5 = new PropertyReference1Impl(kotlinClass5, "privacyLastWrongTime", "getPrivacyLastWrongTime()J");
        hs[5] = Reflection.property1(property5);
        KClass kotlinClass6 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property6 = new PropertyReference1Impl(kotlinClass6, "privacyAsDefault", "getPrivacyAsDefault()Z");
        hs[6] = Reflection.property1(property6);
        KClass kotlinClass7 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property7 = new PropertyReference1Impl(kotlinClass7, "addBookmarksFlag", "getAddBookmarksFlag()I");
        hs[7] = Reflection.property1(property7);
        KClass kotlinClass8 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property8 = new PropertyReference1Impl(kotlinClass8, "adBlockQuantity", "getAdBlockQuantity()I");
        hs[8] = Reflection.property1(property8);
        KClass kotlinClass9 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property9 = new PropertyReference1Impl(kotlinClass9, "adBlockEnabled", "getAdBlockEnabled()Z");
        hs[9] = Reflection.property1(property9);
        KClass kotlinClass10 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property10 = new PropertyReference1Impl(kotlinClass10, "adBlockPrompt", "getAdBlockPrompt()Z");
        hs[10] = Reflection.property1(property10);
        KClass kotlinClass11 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property11 = new PropertyReference1Impl(kotlinClass11, "noImageMode", "getNoImageMode()Z");
        hs[11] = Reflection.property1(property11);
        KClass kotlinClass12 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property12 = new PropertyReference1Impl(kotlinClass12, "brightMode", "getBrightMode()Z");
        hs[12] = Reflection.property1(property12);
        KClass kotlinClass13 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property13 = new PropertyReference1Impl(kotlinClass13, "fullscreenMode", "getFullscreenMode()Z");
        hs[13] = Reflection.property1(property13);
        KClass kotlinClass14 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property14 = new PropertyReference1Impl(kotlinClass14, "fontIndex", "getFontIndex()I");
        hs[14] = Reflection.property1(property14);
        KClass kotlinClass15 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property15 = new PropertyReference1Impl(kotlinClass15, "restoreUnclosed", "getRestoreUnclosed()Z");
        hs[15] = Reflection.property1(property15);
        KClass kotlinClass16 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property16 = new PropertyReference1Impl(kotlinClass16, "desktopMode", "getDesktopMode()Z");
        hs[16] = Reflection.property1(property16);
        KClass kotlinClass17 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property17 = new PropertyReference1Impl(kotlinClass17, "downloadMaxTasks", "getDownloadMaxTasks()I");
        hs[17] = Reflection.property1(property17);
        KClass kotlinClass18 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property18 = new PropertyReference1Impl(kotlinClass18, "downloadFolder", "getDownloadFolder()Ljava/lang/String;");
        hs[18] = Reflection.property1(property18);
        KClass kotlinClass19 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property19 = new PropertyReference1Impl(kotlinClass19, "clearDataFlag", "getClearDataFlag()I");
        hs[19] = Reflection.property1(property19);
        KClass kotlinClass20 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property20 = new PropertyReference1Impl(kotlinClass20, "confirmOnExit", "getConfirmOnExit()Z");
        hs[20] = Reflection.property1(property20);
        KClass kotlinClass21 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property21 = new PropertyReference1Impl(kotlinClass21, "pushNotification", "getPushNotification()Z");
        hs[21] = Reflection.property1(property21);
        KClass kotlinClass22 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property22 = new PropertyReference1Impl(kotlinClass22, "updateNotification", "getUpdateNotification()Z");
        hs[22] = Reflection.property1(property22);
        KClass kotlinClass23 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property23 = new PropertyReference1Impl(kotlinClass23, "buttonBarMode", "getButtonBarMode()I");
        hs[23] = Reflection.property1(property23);
        KClass kotlinClass24 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property24 = new PropertyReference1Impl(kotlinClass24, "themeName", "getThemeName()Ljava/lang/String;");
        hs[24] = Reflection.property1(property24);
        KClass kotlinClass25 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        // Slots 25 and 26 describe the two float getters; both delegates default to -1f.
        PropertyReference1Impl property25 = new PropertyReference1Impl(kotlinClass25, "floatX", "getFloatX()F");
        hs[25] = Reflection.property1(property25);
        KClass kotlinClass26 = Reflection.getOrCreateKotlinClass(KTSettings.class);
        PropertyReference1Impl property26 = new PropertyReference1Impl(kotlinClass26, "floatY", "getFloatY()F");
        hs[26] = Reflection.property1(property26);
        // Published only after all 27 slots are filled; static initializers run in textual order,
        // so this block finishes before INSTANCE is created below.
        $$delegatedProperties = hs;
    }

    static {
        // Runs after the array is built but before any PrefsDelegate field further down is
        // assigned, so nothing called from here may read a delegate; the implicit constructor
        // reads none.
        INSTANCE = new KTSettings();
    }

    /**
     * Null is refused with a NullPointerException before the delegate is touched, so this path
     * never stores a null string; the throw null after it is never reached because the call before
     * it always throws.
     */
    public final void setDefaultSearchEngine(String str) {
        if (str != null) {
            defaultSearchEngine$delegate.setValue(this, $$delegatedProperties[1], str);
        } else {
            Intrinsics.throwJavaNpe("<set-?>");
            throw null;
        }
    }

    /**
     * Same null rule as the other string setters; slot 18 pairs with downloadFolder$delegate,
     * whose default is worked out in the static block further down.
     */
    public final void setDownloadFolder(String str) {
        if (str != null) {
            downloadFolder$delegate.setValue(this, $$delegatedProperties[18], str);
        } else {
            Intrinsics.throwJavaNpe("<set-?>");
            throw null;
        }
    }

    /**
     * Needs a non-null Activity. With z true the window gets FLAG_FULLSCREEN every time, but the
     * navigation bar bits are added only when the stored button bar mode is 0; with the default of
     * -1 nothing else changes. With z false the flag is always cleared, and the bits and listener
     * are removed only if the decor view still carries one of the bits.
     */
    public final void setFullScreen(Activity activity, boolean z) {
        if (activity != null) {
            Window window = activity.getWindow();
            if (z) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // The mode is read on every call, so a change made with setButtonBarMode shows
                // only the next time this method runs with z true.
                if (INSTANCE.getButtonBarMode() == 0) {
                    View decorView = window.getDecorView();
                    // Fails fast if the window has no decor view instead of failing later inside
                    // the visibility calls.
                    Intrinsics.checkExpressionValueIsNotNull(decorView, "decorView");
                    // Example: HIDE_NAVIGATION is 0x2 and IMMERSIVE_STICKY is 0x1000, so the mask
                    // is 0x1002; a view already at 0x0400 ends at 0x1402.
                    View decorView2 = window.getDecorView();
                    Intrinsics.checkExpressionValueIsNotNull(decorView2, "decorView");
                    // ORs into the current visibility so bits set elsewhere survive.
                    decorView.setSystemUiVisibility(decorView2.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    // The listener gets the same mask that was just applied.
                    window.getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(window, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
                }
            } else {
                // Cleared without any check, so calling with false when fullscreen was never
                // entered gives the same end state as calling after it was.
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                View decorView3 = window.getDecorView();
                // The mask is positive, so the AND is zero or positive and the > 0 test acts as a
                // nonzero test; for example 0x1402 & 0x1002 gives 0x1002 and passes, while 0x0400
                // & 0x1002 gives 0 and skips.
                Intrinsics.checkExpressionValueIsNotNull(decorView3, "decorView");
                // Passes when either bit is set. With neither set, the listener and visibility are
                // left alone.
                if ((decorView3.getSystemUiVisibility() & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)) > 0) {
                    // Both bits are removed even when only one was set, and whether or not this
                    // method was the one that set them.
                    View decorView4 = window.getDecorView();
                    Intrinsics.checkExpressionValueIsNotNull(decorView4, "decorView");
                    View decorView5 = window.getDecorView();
                    // Example: 0x1402 & ~0x1002 leaves 0x0400.
                    Intrinsics.checkExpressionValueIsNotNull(decorView5, "decorView");
                    // Masking leaves both bits cleared, and all other bits stay as they were.
                    decorView4.setSystemUiVisibility(decorView5.getSystemUiVisibility() & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
                    // Detaches the decor view's visibility listener inside the same check as the
                    // bit clearing, so it runs only when a bit was found.
                    window.getDecorView().setOnSystemUiVisibilityChangeListener(null);
                }
            }
        } else {
            // A null activity throws before any window is touched.
            Intrinsics.throwJavaNpe("activity");
            throw null;
        }
    }

    /**
     * Slot 0; null is refused as in the other string setters.
     */
    public final void setLastClipboardText(String str) {
        if (str != null) {
            lastClipboardText$delegate.setValue(this, $$delegatedProperties[0], str);
        } else {
            Intrinsics.throwJavaNpe("<set-?>");
            throw null;
        }
    }

    /**
     * Slot 4; null is refused before the value reaches privacyPattern$delegate.
     */
    public final void setPrivacyPattern(String str) {
        if (str != null) {
            privacyPattern$delegate.setValue(this, $$delegatedProperties[4], str);
        } else {
            Intrinsics.throwJavaNpe("<set-?>");
            throw null;
        }
    }

    /**
     * Slot 2; same null rule, stored through searchEngineListString$delegate.
     */
    public final void setSearchEngineListString(String str) {
        if (str != null) {
            searchEngineListString$delegate.setValue(this, $$delegatedProperties[2], str);
        } else {
            Intrinsics.throwJavaNpe("<set-?>");
            throw null;
        }
    }

    /**
     * Slot 3; same null rule, stored through shortcutRecommendString$delegate.
     */
    public final void setShortcutRecommendString(String str) {
        if (str != null) {
            shortcutRecommendString$delegate.setValue(this, $$delegatedProperties[3], str);
        } else {
            Intrinsics.throwJavaNpe("<set-?>");
            throw null;
        }
    }

    /**
     * Slot 24; the last of the string setters, with the same null rule.
     */
    public final void setThemeName(String str) {
        if (str != null) {
            themeName$delegate.setValue(this, $$delegatedProperties[24], str);
        } else {
            Intrinsics.throwJavaNpe("<set-?>");
            throw null;
        }
    }

    /**
     * The cast to Boolean unboxes the stored object; a non-Boolean value throws ClassCastException
     * and a null one throws NullPointerException on unboxing.
     */
    public final boolean getAdBlockEnabled() {
        return (Boolean) adBlockEnabled$delegate.getValue(this, $$delegatedProperties[9]);
    }

    public final boolean getAdBlockPrompt() {
        return (Boolean) adBlockPrompt$delegate.getValue(this, $$delegatedProperties[10]);
    }

    /**
     * Casting to Number rather than Integer accepts any stored numeric type and narrows it with
     * intValue; a stored 3L would read as 3.
     */
    public final int getAdBlockQuantity() {
        return ((Number) adBlockQuantity$delegate.getValue(this, $$delegatedProperties[8])).intValue();
    }

    public final int getAddBookmarksFlag() {
        return ((Number) addBookmarksFlag$delegate.getValue(this, $$delegatedProperties[7])).intValue();
    }

    public final boolean getBrightMode() {
        return (Boolean) brightMode$delegate.getValue(this, $$delegatedProperties[12]);
    }

    /**
     * setFullScreen calls this; with the -1 default it skips the navigation bar, and only a stored
     * 0 turns that step on.
     */
    public final int getButtonBarMode() {
        return ((Number) buttonBarMode$delegate.getValue(this, $$delegatedProperties[23])).intValue();
    }

    public final int getClearDataFlag() {
        return ((Number) clearDataFlag$delegate.getValue(this, $$delegatedProperties[19])).intValue();
    }

    public final boolean getConfirmOnExit() {
        return (Boolean) confirmOnExit$delegate.getValue(this, $$delegatedProperties[20]);
    }

    /**
     * Returns the stored object with a plain String cast; unlike the setter, no null check happens
     * here.
     */
    public final String getDefaultSearchEngine() {
        return (String) defaultSearchEngine$delegate.getValue(this, $$delegatedProperties[1]);
    }

    public final boolean getDesktopMode() {
        return (Boolean) desktopMode$delegate.getValue(this, $$delegatedProperties[16]);
    }

    /**
     * Reads slot 18; until something is stored it yields the path chosen once when the class was
     * loaded.
     */
    public final String getDownloadFolder() {
        return (String) downloadFolder$delegate.getValue(this, $$delegatedProperties[18]);
    }

    public final int getDownloadMaxTasks() {
        return ((Number) downloadMaxTasks$delegate.getValue(this, $$delegatedProperties[17])).intValue();
    }

    /**
     * floatValue narrows whatever Number is stored; with nothing stored this gives -1f, as does
     * getFloatY.
     */
    public final float getFloatX() {
        return ((Number) floatX$delegate.getValue(this, $$delegatedProperties[25])).floatValue();
    }

    public final float getFloatY() {
        return ((Number) floatY$delegate.getValue(this, $$delegatedProperties[26])).floatValue();
    }

    public final int getFontIndex() {
        return ((Number) fontIndex$delegate.getValue(this, $$delegatedProperties[14])).intValue();
    }

    public final boolean getFullscreenMode() {
        return (Boolean) fullscreenMode$delegate.getValue(this, $$delegatedProperties[13]);
    }

    public final String getLastClipboardText() {
        return (String) lastClipboardText$delegate.getValue(this, $$delegatedProperties[0]);
    }

    public final boolean getNoImageMode() {
        return (Boolean) noImageMode$delegate.getValue(this, $$delegatedProperties[11]);
    }

    public final boolean getPrivacyAsDefault() {
        return (Boolean) privacyAsDefault$delegate.getValue(this, $$delegatedProperties[6]);
    }

    /**
     * longValue keeps the full 64-bit range, matching the J descriptor in slot 5.
     */
    public final long getPrivacyLastWrongTime() {
        return ((Number) privacyLastWrongTime$delegate.getValue(this, $$delegatedProperties[5])).longValue();
    }

    /**
     * Slot 4 read with a String cast; pairs with setPrivacyPattern, which never stores null.
     */
    public final String getPrivacyPattern() {
        return (String) privacyPattern$delegate.getValue(this, $$delegatedProperties[4]);
    }

    public final boolean getPushNotification() {
        return (Boolean) pushNotification$delegate.getValue(this, $$delegatedProperties[21]);
    }

    public final boolean getRestoreUnclosed() {
        return (Boolean) restoreUnclosed$delegate.getValue(this, $$delegatedProperties[15]);
    }

    public final String getSearchEngineListString() {
        return (String) searchEngineListString$delegate.getValue(this, $$delegatedProperties[2]);
    }

    public final String getShortcutRecommendString() {
        return (String) shortcutRecommendString$delegate.getValue(this, $$delegatedProperties[3]);
    }

    public final String getThemeName() {
        return (String) themeName$delegate.getValue(this, $$delegatedProperties[24]);
    }

    /**
     * Slot 22, the last boolean getter; the delegate default is true.
     */
    public final boolean getUpdateNotification() {
        return (Boolean) updateNotification$delegate.getValue(this, $$delegatedProperties[22]);
    }

    /**
     * Primitive setters need no null check; z is boxed to a Boolean when passed to setValue.
     */
    public final void setAdBlockEnabled(boolean z) {
        adBlockEnabled$delegate.setValue(this, $$delegatedProperties[9], z);
    }

    public final void setAdBlockPrompt(boolean z) {
        adBlockPrompt$delegate.setValue(this, $$delegatedProperties[10], z);
    }

    /**
     * i is boxed to an Integer; getAdBlockQuantity reads it back through Number.intValue.
     */
    public final void setAdBlockQuantity(int i) {
        adBlockQuantity$delegate.setValue(this, $$delegatedProperties[8], i);
    }

    public final void setAddBookmarksFlag(int i) {
        addBookmarksFlag$delegate.setValue(this, $$delegatedProperties[7], i);
    }

    public final void setBrightMode(boolean z) {
        brightMode$delegate.setValue(this, $$delegatedProperties[12], z);
    }

    /**
     * Alters the next entering call to setFullScreen: storing 0 makes it hide the navigation bar,
     * any other value makes it leave the bar alone.
     */
    public final void setButtonBarMode(int i) {
        buttonBarMode$delegate.setValue(this, $$delegatedProperties[23], i);
    }

    public final void setClearDataFlag(int i) {
        clearDataFlag$delegate.setValue(this, $$delegatedProperties[19], i);
    }

    public final void setConfirmOnExit(boolean z) {
        confirmOnExit$delegate.setValue(this, $$delegatedProperties[20], z);
    }

    public final void setDesktopMode(boolean z) {
        desktopMode$delegate.setValue(this, $$delegatedProperties[16], z);
    }

    public final void setDownloadMaxTasks(int i) {
        downloadMaxTasks$delegate.setValue(this, $$delegatedProperties[17], i);
    }

    /**
     * f is boxed to a Float; the stored value is read back by getFloatX through floatValue.
     */
    public final void setFloatX(float f) {
        floatX$delegate.setValue(this, $$delegatedProperties[25], f);
    }

    public final void setFloatY(float f) {
        floatY$delegate.setValue(this, $$delegatedProperties[26], f);
    }

    public final void setFontIndex(int i) {
        fontIndex$delegate.setValue(this, $$delegatedProperties[14], i);
    }

    public final void setFullscreenMode(boolean z) {
        fullscreenMode$delegate.setValue(this, $$delegatedProperties[13], z);
    }

    public final void setNoImageMode(boolean z) {
        noImageMode$delegate.setValue(this, $$delegatedProperties[11], z);
    }

    public final void setPrivacyAsDefault(boolean z) {
        privacyAsDefault$delegate.setValue(this, $$delegatedProperties[6], z);
    }

    /**
     * j is boxed to a Long so the full long value round-trips through getPrivacyLastWrongTime.
     */
    public final void setPrivacyLastWrongTime(long j) {
        privacyLastWrongTime$delegate.setValue(this, $$delegatedProperties[5], j);
    }

    public final void setPushNotification(boolean z) {
        pushNotification$delegate.setValue(this, $$delegatedProperties[21], z);
    }

    public final void setRestoreUnclosed(boolean z) {
        restoreUnclosed$delegate.setValue(this, $$delegatedProperties[15], z);
    }

    /**
     * Slot 22; the last setter in the slot order used by the accessors.
     */
    public final void setUpdateNotification(boolean z) {
        updateNotification$delegate.setValue(this, $$delegatedProperties[22], z);
    }

    /**
     * Each delegate takes its default from the constructor argument, and the literal's type
     * matches how the getter reads it: booleans come back as Boolean, ints and 0L through Number,
     * -1f through floatValue.
     */
    public static final PrefsDelegate adBlockEnabled$delegate = new PrefsDelegate(true);
    public static final PrefsDelegate adBlockPrompt$delegate = new PrefsDelegate(true);
    public static final PrefsDelegate adBlockQuantity$delegate = new PrefsDelegate(0);
    public static final PrefsDelegate addBookmarksFlag$delegate = new PrefsDelegate(1);
    public static final PrefsDelegate brightMode$delegate = new PrefsDelegate(false);
    /**
     * With -1 stored, setFullScreen only toggles the fullscreen flag; the navigation bar steps
     * need 0.
     */
    public static final PrefsDelegate buttonBarMode$delegate = new PrefsDelegate(-1);
    public static final PrefsDelegate clearDataFlag$delegate = new PrefsDelegate(7);
    public static final PrefsDelegate confirmOnExit$delegate = new PrefsDelegate(false);
    public static final PrefsDelegate defaultSearchEngine$delegate = new PrefsDelegate("");
    public static final PrefsDelegate desktopMode$delegate = new PrefsDelegate(false);
    /**
     * Declared without an initializer and assigned exactly once in the static block below, which
     * runs between desktopMode$delegate and downloadMaxTasks$delegate in textual order.
     */
    public static final PrefsDelegate downloadFolder$delegate;

    static {
        // Fall back to the app's own directory when the public downloads folder is unavailable
        File downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String absolutePath;
        // The condition short-circuits: the path is read only when the directory is non-null, and
        // it is assigned inside the test so the usual case skips the fallback.
        if (downloadsDirectory == null
                || (absolutePath = downloadsDirectory.getAbsolutePath()) == null) {
            // String.valueOf turns the fallback directory into text; the default is fixed at class
            // load, so later changes in storage state do not move it.
            absolutePath = String.valueOf(FileUtil.getDefaultDirectory());
        }
        // The chosen path becomes this delegate's default, returned by getDownloadFolder until
        // setDownloadFolder stores another one.
        downloadFolder$delegate = new PrefsDelegate(absolutePath);
    }

    public static final PrefsDelegate downloadMaxTasks$delegate = new PrefsDelegate(3);
    /**
     * Together with floatY$delegate this starts at -1f, matching the F descriptor of slots 25 and
     * 26.
     */
    public static final PrefsDelegate floatX$delegate = new PrefsDelegate(-1f);
    public static final PrefsDelegate floatY$delegate = new PrefsDelegate(-1f);
    public static final PrefsDelegate fontIndex$delegate = new PrefsDelegate(2);
    public static final PrefsDelegate fullscreenMode$delegate = new PrefsDelegate(false);
    public static final PrefsDelegate lastClipboardText$delegate = new PrefsDelegate("");
    public static final PrefsDelegate noImageMode$delegate = new PrefsDelegate(false);
    public static final PrefsDelegate privacyAsDefault$delegate = new PrefsDelegate(false);
    /**
     * The 0L literal makes the stored default a Long, in line with the long setter.
     */
    public static final PrefsDelegate privacyLastWrongTime$delegate = new PrefsDelegate(0L);
    public static final PrefsDelegate privacyPattern$delegate = new PrefsDelegate("");
    /**
     * Together with the other true defaults, this reads as true until set otherwise.
     */
    public static final PrefsDelegate pushNotification$delegate = new PrefsDelegate(true);
    public static final PrefsDelegate restoreUnclosed$delegate = new PrefsDelegate(true);
    public static final PrefsDelegate searchEngineListString$delegate = new PrefsDelegate("");
    public static final PrefsDelegate shortcutRecommendString$delegate = new PrefsDelegate("");
    public static final PrefsDelegate themeName$delegate = new PrefsDelegate("");
    /**
     * Last field assigned in the class; by the time any accessor runs from outside, every delegate
     * above has been set.
     */
    public static final PrefsDelegate updateNotification$delegate = new PrefsDelegate(true);
}
