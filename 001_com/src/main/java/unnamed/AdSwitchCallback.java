package unnamed;

/**
 * Answer of the start page's splash-ad switch (StartPageActivity.loadAdContent): true when the
 * server lets the splash ad show.
 */
public interface AdSwitchCallback {
    void onResult(boolean isLock);
}
