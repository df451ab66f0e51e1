package unnamed;

/** Bus event every BaseActivity receives; posted when the login report to the server is done. */
public class BaseEvent {
}
