// Stand-in replacement for Play services tasks (com.google.android.gms.tasks), which come with ML
// Kit: called with a task's failure.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
