package app.support;

public final class SetterCallback implements ListenerAction {
    public final AppLog appLog;

    public SetterCallback(AppLog appLog) {
        this.appLog = appLog;
    }

    @Override
    public void invoke(Object obj) {
        ((PlayerListener) obj).onUpdate(this.appLog.state);
    }
}
