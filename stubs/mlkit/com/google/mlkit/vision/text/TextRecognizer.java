// Stand-in replacement for ML Kit (com.google.mlkit), whose text recognition needs Google Play
// services at run time: the recogniser's one call.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;

public interface TextRecognizer {
    Task<Text> process(InputImage image);
}
