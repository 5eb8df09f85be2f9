// Stand-in replacement for ML Kit (com.google.mlkit), whose text recognition needs Google Play
// services at run time: initialising has nothing to set up.
package com.google.mlkit.common;

import android.content.Context;

public final class MlKit {
    private MlKit() {
    }

    public static void initialize(Context context) {
    }
}
