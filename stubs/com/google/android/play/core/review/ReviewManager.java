// Stand-in for Play in-app review (Play review, not rebuilt): the review screen is not shown, only
// logged; the flow completes as Play's does whether or not a review is left.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    /** Set from test code only: requestReviewFlow fails with it, as Play's does with no store or no network. */
    public static Exception requestFailure;

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return requestFailure != null ? new Task<>(null, requestFailure) : new Task<>(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("PlayReview", "review flow for " + activity.getPackageName());
        return new Task<>(null);
    }
}
