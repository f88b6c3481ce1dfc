package storage;

/**
 * Folders of the problem report, set by App.onCreate: the image folder lies inside the backup
 * folder, which the report zips into the zip folder.
 */
public final class StoragePaths {
    public static String imageFolder;
    public static String backupFolder;
    public static String zipFolder;
}
