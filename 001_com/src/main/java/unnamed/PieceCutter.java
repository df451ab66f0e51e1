package unnamed;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Cuts a picture into pieces. The crop step asks it for the aspect ratio and the largest size
 * the source may have; start() cuts the source and reports the pieces to the callback.
 */
public abstract class PieceCutter {

    public interface Callback {
        void onSuccess(Bitmap source, List<Bitmap> pieces);

        void onError();
    }

    private Bitmap source;
    private Callback callback;

    public PieceCutter setSource(Bitmap source) {
        this.source = source;
        return this;
    }

    public PieceCutter setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    public abstract int getAspectX();

    public abstract int getAspectY();

    public abstract int getMaxWidth(int width, int height);

    public abstract int getMaxHeight(int width, int height);

    /**
     * The pieces of source, or null when it cannot be cut.
     */
    protected abstract List<Bitmap> cut(Bitmap source);

    public void start() {
        Bitmap current = source;
        List<Bitmap> pieces = current == null || current.isRecycled() ? null : cut(current);
        if (callback == null) {
            return;
        }
        if (pieces == null) {
            callback.onError();
        } else {
            callback.onSuccess(current, pieces);
        }
    }
}
