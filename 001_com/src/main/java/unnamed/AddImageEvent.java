package unnamed;

/** Bus event posted by the feedback image grid's add tile; the feedback screen opens the gallery. */
public class AddImageEvent {
}
