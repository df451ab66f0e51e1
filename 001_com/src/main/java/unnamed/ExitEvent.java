package unnamed;

/** Bus event for the VIP screen: action "exit" closes it (payment done), "login" resumes the purchase. */
public class ExitEvent {
    private final String action;

    public ExitEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getType() {
        return action;
    }
}
