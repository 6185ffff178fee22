/*
 * compress opens the zip and hands each child of the folder to add. add recurses into folders with
 * a growing name prefix and copies files in 8 KB chunks. A missing folder raises
 * IllegalArgumentException, and an I/O error is wrapped in a RuntimeException.
 */
package io.dalvonex.alra.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs a folder, with everything under it, into one zip file. Entry names are relative to the
 * folder ("device.txt", "crash/…"); every sub-folder gets its own entry, empty ones too.
 */
public class ZipCompressor {

    private final File mZipFile;

    public ZipCompressor(String zipFilePath) {
        mZipFile = new File(zipFilePath);
    }

    /**
     * @param srcDirPath the folder to pack
     * @param level      deflate level, 0 (store) to 9 (smallest)
     */
    public void compress(String srcDirPath, int level) {
        File srcDir = new File(srcDirPath);
        if (!srcDir.exists()) {
            throw new IllegalArgumentException(srcDirPath + " does not exist");
        }
        ZipOutputStream out = null;
        try {
            // FileOutputStream creates the zip or truncates an existing one.
            out = new ZipOutputStream(new FileOutputStream(mZipFile));
            out.setLevel(level);
            // The folder itself gets no entry, only its contents. listFiles returns null for a
            // plain file, which gives an empty zip.
            File[] children = srcDir.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, "");
                }
            }
            // Closing here writes the zip's directory, so a failure is still reported. Setting out
            // to null keeps the finally block from closing it a second time.
            out.close();
            out = null;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    private void add(ZipOutputStream out, File file, String prefix) throws IOException {
        String name = prefix + file.getName();
        if (file.isDirectory()) {
            // The trailing slash marks a folder entry. Example: a folder crash holding a.txt gives
            // the entries crash/ and crash/a.txt.
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name + "/");
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        out.closeEntry();
    }
}
