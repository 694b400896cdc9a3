/*
 * Counts failed attempts against a maximum. shouldRetry adds one attempt and reports whether the
 * count is still at most the maximum; reset starts over from zero.
 */
package com.syrivan.update;

final class RetryCounter {

    final UpdateRequest request;

    private int maxCount;
    private int count;
    public RetryCounter(UpdateRequest request, int maxRetries) {
        this.request = request;
        setMaxCount(maxRetries);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public boolean shouldRetry() {
        this.count++;
        return isWithinLimit();
    }

    public boolean isWithinLimit() {
        return this.count <= maxCount;
    }

    public void reset() {
        this.count = 0;
    }
}
