/*
 * One-shot gate on this object's monitor: await() blocks until trySignal() sets ready and wakes
 * the waiters; a second trySignal() returns false until reset() is called.
 */
package app.support;

public final class BlockingFlag {
    public boolean ready;

    public synchronized void await() throws InterruptedException {
        while (!this.ready) {
            wait();
        }
    }

    public synchronized void reset() {
        this.ready = false;
    }

    public synchronized boolean trySignal() {
        if (this.ready) {
            return false;
        }
        this.ready = true;
        notifyAll();
        return true;
    }
}
