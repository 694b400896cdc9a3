/*
 * Stores text files in a per-instance subdirectory and images by hashed URL. Directories are
 * created in the constructor, so later writes assume they exist. I/O errors are printed and turned
 * into false or null results instead of being thrown.
 */
package com.syrivan.storage.file;

import android.content.Context;
import android.text.TextUtils;

import org.apache.commons.io.FileUtils;

import com.syrivan.storage.api.StorageApi;
import com.syrivan.util.HashUtil;
import com.syrivan.util.TextUtil;

import java.io.File;
import java.io.IOException;

/**
 * Keeps text under filesDir/syriVan/<subDirName> and images under filesDir/syriVan/image.
 */
public class FileStorage implements StorageApi {

    private String rootDir;
    private String imageDir;

    public FileStorage(Context context, String subDirName) {
        rootDir = resolvePath(context, subDirName);
        // The image directory does not depend on subDirName, so every FileStorage shares the same
        // image files and only the text directory differs.
        imageDir = resolvePath(context, "image");
        initDirectories(context);
    }

    private static String resolvePath(Context context, String dirName) {
        // Builds "<filesDir>/syriVan/<dirName>"; for example, "primary" gives
        // ".../files/syriVan/primary".
        return new StringBuffer(context.getFilesDir().toString())
                .append(File.separator)
                .append("syriVan")
                .append(File.separator)
                .append(dirName)
                .toString();
    }

    private void initDirectories(Context context) {
        ensureDirectory(rootDir);
        ensureDirectory(imageDir);
    }

    protected static void ensureDirectory(String dirName) {
        final File dir = new File(dirName);
        try {
            if (!dir.exists()) {
                // forceMkdir also creates missing parents. A failure is only printed, and later
                // writes into that directory then fail.
                FileUtils.forceMkdir(dir);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String getRootDir() {
        return rootDir;
    }

    @Override
    public boolean saveText(String name, String response) {
        // A null or empty response writes nothing and returns false.
        if (!TextUtils.isEmpty(response)) {
            final File targetFile = new File(getRootDir(), name);
            try {
                FileUtils.writeStringToFile(targetFile, response);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    @Override
    public boolean saveBytes(String url, byte[] response) {
        // Nothing is written unless TextUtil.isNotEmpty accepts the bytes.
        if (TextUtil.isNotEmpty(response)) {
            try {
                final File target = new File(getImagePath(url));
                FileUtils.writeByteArrayToFile(target, response);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public String getImageDir() {
        return imageDir;
    }

    @Override
    public boolean hasFile(String url) {
        // Looks up the same hashed name that saveBytes writes to.
        final File file = new File(getImageDir(), toHashedName(url));
        return file.exists();
    }

    @Override
    public String getImagePath(String url) {
        return new StringBuffer(getImageDir())
                .append(File.separator)
                .append(toHashedName(url))
                .toString();
    }

    @Override
    public String readText(String fileName) {
        String fileContent = null;
        final File file = new File(getRootDir(), fileName);
        try {
            // A missing or unreadable file makes FileUtils throw IOException, so null is returned.
            fileContent = FileUtils.readFileToString(file);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return fileContent;
    }

    @Override
    public String toHashedName(String url) {
        // The hashed name comes from HashUtil.md5, and getImagePath and hasFile both build on it.
        return HashUtil.md5(url);
    }
}
