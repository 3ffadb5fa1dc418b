package app.media;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes images the pages hand over.
 */
public class ImageUtil {

    /**
     * Decodes base64 and writes the bytes to path; false when either fails.
     */
    public static boolean saveBase64(String base64, String path) {
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
            return true;
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
    }
}
