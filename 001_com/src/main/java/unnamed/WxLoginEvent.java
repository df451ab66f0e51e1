package unnamed;

/** Bus event posted by the WeChat entry activity with the authorization code of a WeChat login. */
public class WxLoginEvent {
    private final String code;

    public WxLoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
