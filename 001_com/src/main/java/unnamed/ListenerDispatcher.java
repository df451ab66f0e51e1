package unnamed;

/**
 * Hands an event of CommonUtils.ActivityLifecycleTracker to a listener registered with it (for an
 * activity's end or for the app coming to the foreground). A listener is a Runnable that is run.
 */
public class ListenerDispatcher {

    public static void dispatch(Object listener) {
        if (listener instanceof Runnable) {
            ((Runnable) listener).run();
        }
    }
}
