// Stand-in replacement for native-lib, the scanner's native image library, which is not part of
// the project: Robolectric shadow of the bitmap holder functions declared as `external fun` in
// de.priraria.scanner.core.editing.JniBitmapHolder.kt. The "native" copy is the bitmap itself, kept
// under the handle handed out.
package replacement.nativelib;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import java.nio.ByteBuffer;
import java.util.IdentityHashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "de.priraria.scanner.core.editing.JniBitmapHolderKt", isInAndroidSdk = false)
public class ShadowJniBitmapHolderKt {
    private static final Map<ByteBuffer, Bitmap> STORED = new IdentityHashMap<>();

    @Implementation
    protected static ByteBuffer jniStoreBitmapData(Bitmap bitmap) {
        ByteBuffer handle = ByteBuffer.allocate(1);
        STORED.put(handle, bitmap.copy(bitmap.getConfig(), true));
        return handle;
    }

    @Implementation
    protected static Bitmap jniGetBitmap(ByteBuffer jniHandler) {
        Bitmap stored = STORED.get(jniHandler);
        return stored == null ? null : stored.copy(stored.getConfig(), true);
    }

    @Implementation
    protected static Bitmap jniGetBitmapAndFreeData(ByteBuffer jniHandler) {
        return STORED.remove(jniHandler);
    }

    @Implementation
    protected static void jniFreeBitmapData(ByteBuffer jniHandler) {
        STORED.remove(jniHandler);
    }

    @Implementation
    protected static void jniRotateBitmap(ByteBuffer jniHandler, int rotate) {
        Bitmap stored = STORED.get(jniHandler);
        if (stored != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotate);
            STORED.put(jniHandler, Bitmap.createBitmap(stored, 0, 0, stored.getWidth(), stored.getHeight(), matrix, true));
        }
    }
}
