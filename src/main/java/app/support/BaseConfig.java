/*
 * Abstract base that hands null to BaseHolder and exposes one shared Lock.
 */
package app.support;

public abstract class BaseConfig extends BaseHolder {
    public static final Lock DEFAULT_POOL = new Lock(17);

    protected BaseConfig() {
        super(null);
    }
}
