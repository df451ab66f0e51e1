package unnamed;

/** Bus message naming the download folder, who set it and the list of file extensions kept there. */
public class DownPathBean {
    private final String path;
    private final String from;
    private final String types;

    public DownPathBean(String path, String from, String types) {
        this.path = path;
        this.from = from;
        this.types = types;
    }

    public String getPath() {
        return path;
    }

    public String getFrom() {
        return from;
    }

    public String getTypes() {
        return types;
    }
}
