// Stand-in replacement for ML Kit (com.google.mlkit), whose text recognition needs Google Play
// services at run time: without its models no text is found, so every image gives an empty Text
// at once.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import java.util.Collections;

public final class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient(TextRecognizerOptionsInterface options) {
        return image -> Task.forResult(new Text("", Collections.emptyList()));
    }
}
