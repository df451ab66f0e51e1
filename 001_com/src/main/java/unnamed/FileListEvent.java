package unnamed;

/** Bus event that closes the document picker once the chosen file has been handed on (unzip). */
public class FileListEvent {
}
