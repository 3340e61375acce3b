package app.quote;

public abstract class SessionRequest extends  DeviceInfo {
    protected SessionRequest() {
        super(0, 0);
    }
}
