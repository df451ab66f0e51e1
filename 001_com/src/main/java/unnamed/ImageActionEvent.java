package unnamed;

/**
 * Bus event posted by the image list adapters: type "add" (position -1) asks the screen to pick more
 * images, "del" removes the image at position.
 */
public class ImageActionEvent {
    private final String type;
    private final int position;

    public ImageActionEvent(String type, int position) {
        this.type = type;
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public String getAction() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
