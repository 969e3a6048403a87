/*
 * Wraps FileOutputStream creation for the billing client package. It logs the target path, opens
 * the stream, and returns what CreativeInfoManager.a gives back for that stream.
 */
package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class PlayBillingLibraryFilesBridge {
    public static FileOutputStream fileOutputStreamCtor(File file) throws FileNotFoundException {
        Logger.d("PlayBillingLibraryFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/PlayBillingLibraryFilesBridge;->fileOutputStreamCtor(Ljava/io/File;)Ljava/io/FileOutputStream;");
        // The try guards only the logging; a null file is logged as NA.
        try {
            String pathName = (file != null ? file.getPath() : "NA");
            Logger.d("SafeDKFiles", "fileOutputStreamCtor started, file = " + pathName);
        } catch (Throwable t) {
            Logger.d("SafeDKFiles", "fileOutputStreamCtor Exception : " + t.getMessage());
        }
        // The stream opens after logging, so a FileNotFoundException from this line still reaches
        // the caller, and a null file fails here.
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        return CreativeInfoManager.a("com.android.billingclient", file.getPath(), fileOutputStream);
    }
}
