package unnamed;

/** Answer of BaseActivity's consent dialog: true when the user agrees, false when they decline. */
public interface AgreeCallback {
    void onResult(boolean isConfirmed);
}
