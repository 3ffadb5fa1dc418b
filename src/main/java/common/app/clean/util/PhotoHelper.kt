package common.app.clean.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore

/**
 * Opens the camera or the gallery for a result, and finds the file path behind a picked uri.
 */
object PhotoHelper {

    /** The camera writes the photo to uri. */
    fun openCamera(activity: Activity, uri: Uri, requestCode: Int) {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, requestCode)
    }

    fun openGallery(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestCode)
    }

    /** The path of a file uri, or the media-store DATA column of a content uri; null if unknown. */
    fun getPathFromUri(context: Context, uri: Uri): String? {
        if ("file" == uri.scheme) {
            return uri.path
        }
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            if (it.moveToFirst()) {
                return it.getString(0)
            }
        }
        return null
    }
}
