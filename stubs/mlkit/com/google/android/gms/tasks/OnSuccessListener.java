// Stand-in replacement for Play services tasks (com.google.android.gms.tasks), which come with ML
// Kit: called with a task's result.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
