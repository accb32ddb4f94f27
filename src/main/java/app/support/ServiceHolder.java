/*
 * Keeps a fixed ServiceContext, with settings and controller assigned later; volatile makes each
 * newly assigned reference visible to other threads.
 */
package app.support;

public final class ServiceHolder {

    public final ServiceContext context;
    public volatile ConfigStore settings;
    public volatile StatusController controller;

    public ServiceHolder(ServiceContext context) {
        this.context = context;
    }
}
