/*
 * Process-wide switches kept in static fields with accessors; adBlock starts true and fullScreen
 * and noImage start false.
 */
package app.settings;

public final class BrowserFlags {

    public static boolean adBlock = true;

    public static boolean fullScreen;

    public static boolean noImage;

    public static final boolean getAdBlock() {
        return adBlock;
    }

    public static final boolean getFullScreen() {
        return fullScreen;
    }

    public static final void setFullScreen(boolean val) {
        fullScreen = val;
    }

    public static final void setAdBlock(boolean val) {
        adBlock = val;
    }

    public static final void setNoImage(boolean val) {
        noImage = val;
    }

    /**
     * adBlock is left as it is. noImage has no getter, so readers use the field directly.
     */
    public static final void resetFlags() {
        noImage = false;
        fullScreen = false;
    }

}
