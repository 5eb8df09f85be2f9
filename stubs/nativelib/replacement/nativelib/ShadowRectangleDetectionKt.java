// Stand-in replacement for native-lib, the scanner's native image library, which is not part of
// the project: Robolectric shadow of the preview rectangle detection declared as `external fun` in
// de.priraria.scanner.core.detection.RectangleDetectionKt. Like the page detection, it takes the
// whole frame as the document.
package replacement.nativelib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "de.priraria.scanner.core.detection.RectangleDetectionKt", isInAndroidSdk = false)
public class ShadowRectangleDetectionKt {
    /** Ordinal of AngleValidation.VALID_RECTANGLE. */
    private static final int VALID_RECTANGLE = 1;

    private static boolean initialized;

    @Implementation
    protected static void initRectangleDetectionJNI(int width, int height) {
        initialized = true;
    }

    @Implementation
    protected static void releaseRectangleDetectionJNI() {
        initialized = false;
    }

    /**
     * Four corners of the frame as it is shown (width and height swap at 90 and 270 degrees), then
     * a row with the angle validation. Null before initialisation or for an empty frame.
     */
    @Implementation
    protected static Integer[][] detectQuadJNI(byte[] byteArray, int width, int height, int rotation) {
        if (!initialized || byteArray == null || byteArray.length == 0) {
            return null;
        }
        boolean turned = Math.abs(rotation) == 90 || Math.abs(rotation) == 270;
        int w = turned ? height : width;
        int h = turned ? width : height;
        return new Integer[][] {{0, 0}, {w - 1, 0}, {w - 1, h - 1}, {0, h - 1}, {VALID_RECTANGLE}};
    }
}
