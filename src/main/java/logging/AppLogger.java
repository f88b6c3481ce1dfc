package logging;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class AppLogger {

    public static final Logger logger = LoggerFactory.getLogger(AppLogger.class);

    /**
     * Makes the folder if it is missing and removes its earlier files with that extension.
     */
    public static void ensureFolder(String folder, String extension) {
        File dir = new File(folder);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            logger.error("AppLogger -> ensureFolder -> (" + folder + ") can't be created.");
            return;
        }
        for (File file : dir.listFiles()) {
            if (file.isFile() && file.getName().endsWith(extension)) {
                file.delete();
            }
        }
    }
}
