/*
 * Flags release with a volatile boolean; assertNotReleased logs an error once it is set.
 */
package app.support;

public final class ReleasableResource {
    public volatile boolean released;

    public final void assertNotReleased() {
        if (this.released) {
            Log2.error("Already released");
        }
    }
}
