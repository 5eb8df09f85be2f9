// Stand-in replacement for the camera device (android.hardware.Camera, the scanner's
// CAMERA_API_MODE_API1), which this host lacks: Robolectric's ShadowCamera, whose pictures are the
// JPEG file named by the system property "stubs.camera.picture". As on a device, auto focus and
// the taken picture are reported later, on the looper of the thread that asked for them.
package replacement.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@Implements(Camera.class)
public class ShadowFileCamera extends ShadowCamera {
    public static final String PICTURE_PROPERTY = "stubs.camera.picture";

    @RealObject private Camera camera;

    /** Focusing always succeeds. */
    @Override
    @Implementation
    protected void autoFocus(Camera.AutoFocusCallback callback) {
        super.autoFocus(callback);
        callerHandler().post(() -> {
            if (hasRequestedAutoFocus()) {
                invokeAutoFocusCallback(true, camera);
            }
        });
    }

    /** The shutter, then the picture: no raw or postview data, the JPEG from the file. */
    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
            Camera.PictureCallback postview, Camera.PictureCallback jpeg) {
        String path = System.getProperty(PICTURE_PROPERTY);
        if (path == null) {
            throw new IllegalStateException("Set " + PICTURE_PROPERTY + " to a JPEG file to take pictures");
        }
        stopPreview();
        callerHandler().post(() -> {
            if (shutter != null) {
                shutter.onShutter();
            }
            if (jpeg != null) {
                try {
                    jpeg.onPictureTaken(Files.readAllBytes(Paths.get(path)), camera);
                } catch (IOException e) {
                    throw new IllegalStateException("Cannot read " + path, e);
                }
            }
        });
    }

    private static Handler callerHandler() {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }
}
