// Stand-in replacement for native-lib, the scanner's native image library, which is not part of
// the project: Robolectric shadow of the page functions declared as `external fun` in
// de.priraria.scanner.core.BuhlPage.kt (detect, thumbnail, rotate, crop and enhance).
package replacement.nativelib;

import java.awt.image.BufferedImage;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "de.priraria.scanner.core.BuhlPageKt", isInAndroidSdk = false)
public class ShadowBuhlPageKt {

    /**
     * Row 0 is the image's width and height, rows 1 to 4 the page's corners: the whole image is
     * taken as the page. An unreadable file gives no rows.
     */
    @Implementation
    protected static Integer[][] jniDetectFile(String pathOriginal) {
        try {
            BufferedImage image = Images.read(pathOriginal);
            int w = image.getWidth();
            int h = image.getHeight();
            return new Integer[][] {{w, h}, {0, 0}, {w - 1, 0}, {w - 1, h - 1}, {0, h - 1}};
        } catch (IOException e) {
            return new Integer[0][];
        }
    }

    /** 0 when the thumbnail is written, -1 when not. */
    @Implementation
    protected static int jniCreateThumbnail(String pathOriginal, String pathThumbnail, double newWidth) {
        try {
            Images.writeJpeg(Images.scaleToWidth(Images.read(pathOriginal), newWidth), pathThumbnail);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /** 0 when the turned image is written, -1 when not. */
    @Implementation
    protected static int jniRotateFileCw(String pathOld, String pathNew) {
        try {
            Images.writeJpeg(Images.rotateCw(Images.read(pathOld)), pathNew);
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * Writes the part within the corners and its thumbnail, and gives back the cropped width and
     * height and the colour mode 0 (original colours: no enhancement is done here). An unreadable
     * file gives an empty result.
     */
    @Implementation
    protected static Integer[] jniCropAndEnhanceFile(String source, String destination, String thumbnail,
            int[][] clockwiseCorners, boolean enhancementActivated, double thumbnailMaxWidth) {
        try {
            BufferedImage cropped = Images.crop(Images.read(source), clockwiseCorners);
            Images.writeJpeg(cropped, destination);
            Images.writeJpeg(Images.scaleToWidth(cropped, thumbnailMaxWidth), thumbnail);
            return new Integer[] {cropped.getWidth(), cropped.getHeight(), 0};
        } catch (IOException e) {
            return new Integer[0];
        }
    }
}
