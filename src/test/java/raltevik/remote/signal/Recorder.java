/*
 * Ends a chain in tests. Each array setValue stores a clone instead of passing values on, so a
 * sender reusing its array cannot change what was recorded. count and normalized let a test wait
 * and check.
 */
package raltevik.remote.signal;

/**
 * Test end of a chain: keeps a copy of the last array it was given.
 */
public class Recorder extends Node {
    public volatile Object last;
    public volatile boolean normalized;
    public volatile int count;

    public void setValue(float[] values, boolean normalized) {
        this.normalized = normalized;
        last = values.clone();
        count++;
    }

    public void setValue(int[] values) {
        last = values.clone();
        count++;
    }

    public void setValue(boolean[] values) {
        last = values.clone();
        count++;
    }

    /** Waits up to five seconds for count values in all. */
    public void await(int count) throws InterruptedException {
        // Gives up after 500 sleeps of 10 ms, leaving any failure to the caller's assertions.
        for (int i = 0; i < 500 && this.count < count; i++) {
            Thread.sleep(10);
        }
    }
}
