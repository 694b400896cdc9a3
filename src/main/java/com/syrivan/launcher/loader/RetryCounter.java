/*
 * Counts failures for PageLoader: tryAgain increments first, so with maxRetries 2 the first two
 * failures retry and the third is reported, after which callers reset the count to 0.
 */
package com.syrivan.launcher.loader;

final class RetryCounter {
    final PageLoader loader;
    private int retryCount;
    private int maxRetries;

    public RetryCounter(PageLoader loader, int maxRetries) {
        this.loader = loader;
        setMaxRetries(maxRetries);
    }

    public void setMaxRetries(int count) {
        maxRetries = count;
    }

    public boolean tryAgain() {
        retryCount++;
        return canRetry();
    }

    public boolean canRetry() {
        return retryCount <= maxRetries;
    }

    public void reset() {
        retryCount = 0;
    }
}
