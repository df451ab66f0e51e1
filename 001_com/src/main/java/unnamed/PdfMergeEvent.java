package unnamed;

/** Bus event posted by the merge lists: index -1 is the add tile, any other index removes that row. */
public class PdfMergeEvent {
    private final int index;

    public PdfMergeEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
