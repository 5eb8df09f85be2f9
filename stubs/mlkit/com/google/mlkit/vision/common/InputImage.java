// Stand-in replacement for ML Kit (com.google.mlkit), whose text recognition needs Google Play
// services at run time: an image to recognise text in, from a file or a camera frame.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.media.Image;
import android.net.Uri;
import java.io.IOException;
import java.io.InputStream;

public final class InputImage {
    private InputImage() {
    }

    /** Like ML Kit, fails with an IOException when the image cannot be read. */
    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("Cannot open " + uri);
        }
        in.close();
        return new InputImage();
    }

    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage();
    }
}
