/*
 * Stores JSON objects as files in a fixed cache directory under the app's cache dir. The directory
 * is set up when the class loads, using the SDK's context, so start must have run first. Each
 * write is synchronized and names its file after the object's "id".
 */
package com.chartboost.helium.mediation;

import com.chartboost.helium.HeliumSdk;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.json.JSONObject;

public class FileCache {
    public static final File cacheDir;

    static {
        // Fails at class load if the SDK has no instance or its Context has been collected.
        cacheDir = new File(HeliumSdk.getContext().getCacheDir(), "ChartboostHeliumCache");

        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
    }

    public static synchronized File writeToDisk(JSONObject cachedFile) {
        File file = null;

        try {
            // A missing "id" throws here, so the catch below logs the error and null is returned.
            File target = new File(cacheDir, cachedFile.getString("id"));
            if (!isInCacheDir(target)) {
                throw new IOException("File name outside cache directory");
            }
            // Set before the write, so a failure during the write still returns this file.
            file = target;
            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file.getAbsoluteFile()))) {
                writer.write(cachedFile.toString());
            }
        } catch (Exception exception) {
            HeliumLogger.logError("Failed to write into disk");
        }

        return file;
    }

    private static boolean isInCacheDir(File file) throws IOException {
        // The trailing separator stops a sibling directory whose name starts the same way from
        // matching, and canonical paths resolve "..", so an id such as "../x" is rejected.
        String base = cacheDir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }
}
