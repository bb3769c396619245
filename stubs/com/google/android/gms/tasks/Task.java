// Stand-in for Google Play services' task (Play services, not rebuilt): an already completed task
// that tells each listener at once.
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<TResult> {
    private final TResult result;

    public Task(TResult result) {
        this.result = result;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }

    public TResult getResult() {
        return result;
    }
}
