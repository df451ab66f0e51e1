package unnamed;

/**
 * Bus event for the account page: type "login", "updata", "updataInfor", "pay" or "exit", with the
 * name of the bought package where there is one.
 */
public class PayResultEvent {
    private final String type;
    private final String name;

    public PayResultEvent(String type, String name) {
        this.type = type;
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
