// Stand-in for Play Core's task (Play review, not rebuilt): an already completed task that tells
// each listener at once.
package com.google.android.play.core.tasks;

public class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }

    public ResultT getResult() {
        return result;
    }
}
