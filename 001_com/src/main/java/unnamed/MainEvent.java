package unnamed;

/**
 * Bus event that makes the registered screens reload or close after a change of account or
 * purchase: posted after login, logout, a payment ("pay") and a finished conversion.
 */
public class MainEvent {
    private final String message;

    public MainEvent() {
        this("");
    }

    public MainEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return message;
    }
}
