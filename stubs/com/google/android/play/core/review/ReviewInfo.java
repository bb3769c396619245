// Stand-in for Play in-app review's handle (Play review, not rebuilt).
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
