// Stand-in for androidx.core's FileProvider: builds the content URI of a file under the app's files directory without reading the provider's paths XML.
package androidx.core.content;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public final class FileProvider {
    private FileProvider() {
    }

    /**
     * For example files/screenshots/screenshot.png gives content://authority/screenshots/screenshot.png.
     */
    public static Uri getUriForFile(Context context, String authority, File file) {
        String path = context.getFilesDir().toURI().relativize(file.toURI()).getPath();
        return new Uri.Builder().scheme("content").authority(authority).path(path).build();
    }
}
