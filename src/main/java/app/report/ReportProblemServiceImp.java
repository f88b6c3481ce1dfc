/*
 * Gathers diagnostics for a problem report and turns them into an email Intent that carries a zip
 * archive. reportProblem saves a JPEG screenshot of the given view and copies the database file
 * into the backup folder, then hands over to createMailIntent. createMailIntent writes build,
 * device and user details to informations.txt in that backup folder, then calls
 * collectAndCompressFiles to zip the backup folder's tree into the zip folder. It attaches the
 * archive through a FileProvider URI. collectAndCompressFiles hands the archive back through the
 * attachment field, so it must run before the mail text and stream extras are built. Errors are
 * logged rather than rethrown, and when one reaches reportProblem or the mail-building step the
 * caller gets null instead of an Intent.
 */
package app.report;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import androidx.core.content.FileProvider;

import com.cyrafen.repos.R;
import com.google.firebase.auth.FirebaseAuth;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import application.App;
import storage.StoragePaths;
import logging.AppLogger;
import core.AppContextHolder;
import ui.dialog.GeneralUtil;

public final class ReportProblemServiceImp implements ReportProblemService {

    /**
     * Zip archive named by the latest collectAndCompressFiles call, shared across calls on this
     * instance; createMailIntent reads it for the file name and URI. It is assigned even when the
     * zip could not be written.
     */
    public File attachment;
    public static final Logger LOG = LoggerFactory.getLogger(ReportProblemServiceImp.class);

    /**
     * Recursively writes each regular file under folder into out as its own entry, named by its
     * path with the first basePathLength characters cut off. With folder /a/b and basePathLength 2
     * (the length of parent /a), the file /a/b/c.db becomes entry /b/c.db, so the archive keeps
     * the folder's own name. Directories add no entries and are only descended into. If listFiles
     * returns null, the loop throws NullPointerException, and the outer catch logs it and ends
     * this folder's walk.
     */
    public static void zipSubFolder(ZipOutputStream out, File folder, int basePathLength) {
        try {
            for (File file : folder.listFiles()) {
                if (file.isDirectory()){
                    zipSubFolder(out, file, basePathLength);
                } else {
                    // read fills at most 2048 bytes per pass and only count bytes are written, so
                    // the last partial chunk is not padded.
                    byte[] data = new byte[2048];
                    String unmodifiedFilePath = file.getPath();

                    // Strip the absolute part of the path and create a relative path for use in our zip file
                    String relativePath = unmodifiedFilePath.substring(basePathLength);
                    LOG.info("Searching SubFolders Path: " + relativePath);

                    // A file that can't be read is logged and skipped; the rest are still zipped.
                    try (FileInputStream fi = new FileInputStream(unmodifiedFilePath);
                         BufferedInputStream origin = new BufferedInputStream(fi, 2048)) {
                        // putNextEntry closes any entry still open, so no closeEntry is needed
                        // between files; the last entry is finished when the caller closes out.
                        ZipEntry entry = new ZipEntry(relativePath);
                        out.putNextEntry(entry);
                        int count;
                        while ((count = origin.read(data, 0, 2048)) != -1) {
                            out.write(data, 0, count);
                        }
                    } catch (IOException e) {
                        LOG.error("zipSubFolder error. " + e.getMessage());
                    }
                }
            }
        } catch (Exception e) {
            LOG.error("zipSubFolder error. " + e.getCause());
        }
    }

    /**
     * Runs the screenshot step, then the database backup, then returns createMailIntent's result
     * built from the same now. This way the screenshot name and the zip name share one timestamp.
     * A failed backup is only logged and the mail is still built; any Throwable escaping to the
     * outer catch returns null.
     */
    @Override
    public Intent reportProblem(View screenLayout, String message) {
        LOG.info("ReportProblemServiceImp -> reportProblem() -> Message:> " + "\n" + message + "\n");
        try {
            // Declared outside the backup try so the finally block can close them; they stay null
            // if the database is never opened.
            FileChannel source = null, destination = null;
            Date now = new Date();

            // yyyyMMddHHmmss gives fourteen digits from year down to second in 24-hour form, so a
            // report at 14:30:05 ends its stamp with 143005 and names sort by time.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(now);
            String imageFolder = StoragePaths.imageFolder;
            AppLogger.ensureFolder(imageFolder, ".jpg");
            String backupFolder = StoragePaths.backupFolder;
            AppLogger.ensureFolder(backupFolder, ".db");
            String mailFolder = StoragePaths.zipFolder;
            AppLogger.ensureFolder(mailFolder, ".zip");
            String image = "ErrorImage" + "_" + timeStamp;

            /**
             * Create directory if not exist.
             */
            File folder = new File(imageFolder);
            // mkdir returns false when the folder already exists, so isDirectory lets an existing
            // folder pass; only a path that is neither created nor a directory skips the
            // screenshot.
            if (folder.mkdir() || folder.isDirectory()) {
                FileOutputStream outputStream;
                String imageFilePath = imageFolder + "/" + image + ".jpg";
                // Building the drawing cache renders the view so getDrawingCache returns its
                // current pixels; the cache is switched off again once the bitmap is taken.
                screenLayout.setDrawingCacheEnabled(true);
                screenLayout.buildDrawingCache();
                Bitmap bitmap = Bitmap.createBitmap(screenLayout.getDrawingCache());
                screenLayout.setDrawingCacheEnabled(false);
                outputStream = new FileOutputStream(new File(imageFilePath));
                // Closes the stream after the JPEG is written at quality 100, the highest setting.
                try (outputStream) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                }
            } else {
                AppLogger.logger.error("Source directory(" + imageFolder + ") could NOT be found");
            }

            /**
             * Backup database
             */
            AppLogger.logger.info("ReportProblemHelper -> backupDataBase -> Start");
            FileInputStream srcFis = null;
            FileOutputStream dstFis = null;
            try {
                File androidExternalDir = App.instance.getExternalFilesDir(null);
                // The backup runs only when the app's external files directory is writable;
                // otherwise it is logged and skipped, and the mail is still built.
                if (androidExternalDir.canWrite()) {
                    File currentDB = App.databaseFile;
                    File backupDirectory = new File(backupFolder);

                    // A failed mkdirs is only logged; opening the backup file below then throws,
                    // and the catch further down logs it.
                    if (!backupDirectory.exists() && !backupDirectory.mkdirs()) {
                        AppLogger.logger.error("ReportProblemHelper -> backupDataBase -> (" + backupFolder + ") can't be created.");
                    }
                    if (currentDB.exists()) {
                        String databaseNamePrefix = App.databaseNamePrefix;
                        String timeStamp_ = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
                        // Name is the database prefix, the fixed tag v1.00.09_reportProblem_, a
                        // fresh stamp and .db, e.g. prefix P at 14:30:05 gives
                        // Pv1.00.09_reportProblem_…143005.db. This stamp is taken anew, so it can
                        // differ from now by a second.
                        String backupFileName = databaseNamePrefix + "v1.00.09_reportProblem_" + timeStamp_ + ".db";
                        File backupDB = new File(backupFolder, backupFileName);

                        srcFis = new FileInputStream(currentDB);
                        dstFis = new FileOutputStream(backupDB);

                        source = srcFis.getChannel();
                        destination = dstFis.getChannel();

                        // Copies source.size() bytes into the new file starting at its position 0.
                        destination.transferFrom(source, 0, source.size());
                        AppLogger.logger.info("ReportProblemHelper -> Database backup created (" + backupFolder + "/" + backupFileName + ")");
                        backupDB.getAbsolutePath();
                    } else {
                        AppLogger.logger.error("ReportProblemHelper -> Database(" + currentDB.toString() + ") NOT be found!, backup ignored.");

                    }
                } else {
                    AppLogger.logger.error("ReportProblemHelper -> External Storage(" + androidExternalDir.toString() + ") NOT be writeble!, backup ignored.");
                }
            } catch (Exception e) {
                AppLogger.logger.error("ReportProblemHelper -> backupDataBase error. " + e.getCause());
            } finally {
                // Each close sits in its own try so a failure on one does not stop the rest;
                // channels are closed before the streams they came from.
                try {
                    if (source != null) {
                        source.close();
                    }
                } catch (IOException e) {
                    AppLogger.logger.error("src closeCash error. " + e.getCause());
                }
                try {
                    if (destination != null) {
                        destination.close();
                    }
                } catch (IOException e) {
                    AppLogger.logger.error("dst closeCash error. " + e.getCause());
                }
                try {
                    if (srcFis != null) {
                        srcFis.close();
                    }
                } catch (IOException e) {
                    AppLogger.logger.error("srcFis closeCash error. " + e.getCause());
                }
                try {
                    if (dstFis != null) {
                        dstFis.close();
                    }
                } catch (IOException e) {
                    AppLogger.logger.error("dstFis closeCash error. " + e.getCause());
                }
            }
            return createMailIntent(now, message);
        } catch (Throwable e) {
            LOG.error("ReportProblemService -> reportProblem Error. " + e.getCause());
        }
        return null;
    }


    /**
     * Builds the report text and stores it in the backup folder so it lands in the zip, then
     * builds the send Intent for the zip. The Intent is ACTION_SEND with an ACTION_SENDTO mailto:
     * selector, so only apps that handle mailto: are offered while the attachment extras still
     * apply. Returns null if any step in the try throws an Exception.
     */
    public Intent createMailIntent(Date now, String reportMessage) {
        String sysInfos = "~ SYSTEM INFORMATION ~\n\n";
        sysInfos += "APK Version: v1.00.09\n";
        sysInfos += "DB Version: 1\n";
        sysInfos += "APK Compile Time: " + GeneralUtil.getCompileTime() + "\n";
        sysInfos += "_____________________________________________________________________\n";
        sysInfos += "~ DEVICE INFORMATION ~\n\n";
        sysInfos += "Device Id: " + Settings.Secure.getString(App.instance.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID) + "\n";
        sysInfos += "Device Name: " + Build.DEVICE + "\n";
        sysInfos += "Device Model: " + Build.MODEL + "\n";
        // Build.TIME is the system image's build time in milliseconds since the epoch, printed as
        // a raw number.
        sysInfos += "Device Time: " + Build.TIME + "\n";
        sysInfos += "Android Version: " + Build.VERSION.RELEASE + "\n";
        sysInfos += "_____________________________________________________________________\n";
        sysInfos += "~ USER INFORMATION ~\n\n";
        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // Without a signed-in Firebase user the mail line records that instead of an address.
        if (firebaseAuth.getCurrentUser() != null) {
            sysInfos += "Mail: " + firebaseAuth.getCurrentUser().getEmail() + "\n";
        } else {
            sysInfos += "Mail: User Not Logged In" + "\n";
        }
        sysInfos += "COUNTRY/CITY: " + App.country + " (" + App.city + ")" + "/" + App.address + "\n";
        sysInfos += "LANGUAGE: " + Locale.getDefault().getLanguage() + "\n";
        sysInfos += "COURIER WEB LINK: " + App.mainUrl+"\n\n";

        LOG.info(sysInfos);

        String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(now);

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        Uri uri = Uri.parse("mailto:");
        intent.setData(uri);

        String backupFolder = StoragePaths.backupFolder;

        try {
            File folder = new File(backupFolder);
            // The mkdir result is ignored; if the folder is still missing, opening the FileWriter
            // throws and the method returns null.
            if (!folder.exists()) folder.mkdir();

            final File tempFile = new File(folder, "informations.txt");
            // FileWriter without append truncates, so each report replaces the previous
            // informations.txt instead of adding to it.
            try (Writer fw = new FileWriter(tempFile)) {
                fw.append(sysInfos);
                fw.flush();
            }

            // Must follow the write above so the archive includes informations.txt, and precede
            // the text below, which reads the attachment field this call sets.
            collectAndCompressFiles(timeStamp);

            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mailhost.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Parcelo_Courier Notification");
            String textData = AppContextHolder.getContext().getString(R.string.reportProblem1) + "\n";
            textData += "\n";
            textData += reportMessage;
            textData += "\n\n";
            textData += "\n";
            // Names the zip file in the body so the user can see which file is attached.
            textData += AppContextHolder.getContext().getString(R.string.reportProblem3) + " \"" + attachment.getName() + "\" " + AppContextHolder.getContext().getString(R.string.reportProblem4) + "\n";
            textData += AppContextHolder.getContext().getString(R.string.reportProblem2) + "\n";
            emailIntent.putExtra(Intent.EXTRA_TEXT, textData);
            // The mailto: selector narrows the chooser to mail apps, while emailIntent keeps the
            // SEND action that EXTRA_STREAM relies on.
            emailIntent.setSelector(intent);

            // FileProvider turns the zip path into a content URI under the app's provider
            // authority; it throws IllegalArgumentException for a file outside that provider's
            // configured paths, which the catch below turns into null.
            Uri photoUri = FileProvider.getUriForFile(App.instance, "com.cyrafen.repos" + ".provider", attachment);

            // These grants let the receiving mail app open the content URI without its own storage
            // permission.
            emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            emailIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            emailIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
        } catch (Exception e) {
            LOG.error("ReportProblemService -> createMailIntent -> Error -> " + e.getCause());
            return null;
        }
        return emailIntent;
    }


    /**
     * Zips the backup folder into a file in the zip folder and records that file in attachment.
     * The name is the fixed prefix with spaces removed, an underscore, the stamp and .zip, so
     * stamp …143005 gives Parcelo_Courier__…143005.zip with a doubled underscore. Zip errors are
     * logged and attachment is set from the path either way.
     */
    public void collectAndCompressFiles(String timeStamp) {
        String mailAttachedZipFile = "Parcelo_Courier_".replace(" ", "") + "_" + timeStamp + ".zip";
        try {
            String sourceFolder = StoragePaths.backupFolder;
            String targetFolder = StoragePaths.zipFolder;
            try {
                File dir = new File(sourceFolder);
                // As with the screenshot folder, an existing directory passes through isDirectory
                // after mkdir returns false.
                if (dir.mkdir() || dir.isDirectory()) {
                    File zipDir = new File(targetFolder);
                    if (zipDir.mkdir() || zipDir.isDirectory()) {
                        String zipFileLocation = targetFolder + "/" + mailAttachedZipFile;

                        FileOutputStream dest = new FileOutputStream(zipFileLocation);
                        BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(dest);

                        // Closing out at the end finishes the last entry, writes the archive's
                        // central directory and closes the buffered and file streams beneath it.
                        ZipOutputStream out = new ZipOutputStream(bufferedOutputStream);

                        File file = new File(sourceFolder);
                        if (!file.isDirectory()) {
                            byte[] data = new byte[2048];

                            FileInputStream fis = new FileInputStream(sourceFolder);
                            BufferedInputStream origin = new BufferedInputStream(fis, 2048);

                            ZipEntry entry = null;
                            try {
                                // A single file is stored as one entry named after its last /
                                // segment, e.g. /a/b.db gives b.db.
                                String[] segments = sourceFolder.split("/");
                                String lastPathComponent = segments[segments.length - 1];
                                entry = new ZipEntry(lastPathComponent);
                            } catch (Throwable e) {
                                LOG.error("getLastPathComponent error. " + e.getCause());
                                throw e;
                            }
                            out.putNextEntry(entry);
                            int count;
                            while ((count = origin.read(data, 0, 2048)) != -1) {
                                out.write(data, 0, count);
                            }
                        } else {
                            // Passing the parent's path length keeps the backup folder's own name
                            // in every entry, as traced at zipSubFolder.
                            zipSubFolder(out, dir, dir.getParent().length());
                        }
                        out.close();
                    } else {
                        LOG.error("Target directory(" + targetFolder + ") could NOT be created:");
                    }
                } else {
                    LOG.error("Source directory(" + sourceFolder + ") could NOT be found");
                }
            } catch (Exception e) {
                LOG.error("zipFileAtPath error. " + e.getCause());
            }

            LOG.info("Sending file " + targetFolder + "/" + mailAttachedZipFile);
            String attachmentFile = targetFolder + "/" + mailAttachedZipFile;
            attachment = new File(attachmentFile);
            // isFile is the only check that the archive exists; a missing file is logged, but
            // attachment keeps the path.
            if (!attachment.isFile()) {
                LOG.error("File(" + targetFolder + "/" + mailAttachedZipFile + ") could NOT be created!");
            }
        } catch (Exception e) {
            LOG.error("collectAndCompressFiles error. " + e.getCause());
        }
    }
}
