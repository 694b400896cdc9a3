/*
 * Counts loaded pages against the page total from the last response and gives the next page
 * number. BaseLoader advances it after each success and resets it to start over.
 */
package com.syrivan.content.loader;

public final class PageCounter {

    final BaseLoader owner;

    private int count;

    /**
     * Starts at 1, so the first page can be requested before any total is known.
     */
    private int limit;

    protected PageCounter(BaseLoader loader) {
        this.owner = loader;
        this.limit = 1;
    }

    public void increment() {
        count++;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getNextPage() {
        return count + 1;
    }

    public void reset() {
        count = 0;
        limit = 1;
    }

    public boolean isExhausted() {
        // Example: with count 3 and limit 3 it returns true and no page 4 is requested; a limit of
        // 0 means exhausted after the first page.
        return count >= limit;
    }
}
