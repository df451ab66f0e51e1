package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds the files under a folder, at any depth, whose names end with one of the extensions of a
 * slash-separated list such as ".PDF/.DOC/.DOCX" (case is ignored).
 */
public class FileScanner {

    public static List<File> listFiles(File dir, String extensions) {
        List<String> ends = new ArrayList<>();
        for (String ext : extensions.split("/")) {
            if (!ext.trim().isEmpty()) {
                ends.add(ext.trim().toLowerCase());
            }
        }
        List<File> result = new ArrayList<>();
        collect(dir, ends, result);
        return result;
    }

    private static void collect(File dir, List<String> ends, List<File> result) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, ends, result);
            } else {
                String name = child.getName().toLowerCase();
                for (String end : ends) {
                    if (name.endsWith(end)) {
                        result.add(child);
                        break;
                    }
                }
            }
        }
    }
}
