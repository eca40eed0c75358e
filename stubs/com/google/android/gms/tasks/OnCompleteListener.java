// Stand-in for Play services' task listener (not served on Maven Central): told when a Task is
// done, whether it succeeded or failed.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
