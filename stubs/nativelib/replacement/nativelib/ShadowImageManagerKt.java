// Stand-in replacement for native-lib, the scanner's native image library, which is not part of
// the project: Robolectric shadow of fixRotationFileJNI, declared as `external fun` in
// de.priraria.scanner.core.storage.ImageManager.kt. It turns the pixels upright as the file's EXIF
// orientation says and rewrites the file without that tag.
package replacement.nativelib;

import androidx.exifinterface.media.ExifInterface;
import java.awt.image.BufferedImage;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "de.priraria.scanner.core.storage.ImageManagerKt", isInAndroidSdk = false)
public class ShadowImageManagerKt {

    @Implementation
    protected static void fixRotationFileJNI(String path) {
        try {
            int degrees = new ExifInterface(path).getRotationDegrees();
            BufferedImage image = Images.read(path);
            for (int turned = 0; turned < degrees; turned += 90) {
                image = Images.rotateCw(image);
            }
            Images.writeJpeg(image, path);
        } catch (IOException e) {
            // like a failed native call, the file stays as it was
        }
    }
}
