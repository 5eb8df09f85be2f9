// Stand-in replacement for ML Kit (com.google.mlkit), whose text recognition needs Google Play
// services at run time: the options a recogniser is made with.
package com.google.mlkit.vision.text;

public interface TextRecognizerOptionsInterface {
}
