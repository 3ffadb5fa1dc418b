package app.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

/**
 * Bitmap helpers: media-store uris, decoding, saving, scaling and a blur.
 */
object BitmapUtils {

    /** The media-store uri of the file at path, else a file uri when it exists, else null. */
    fun toUri(context: Context, path: String): Uri? {
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=?", arrayOf(path), null
        )?.use {
            if (it.moveToFirst()) {
                return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(0).toString())
            }
        }
        val file = File(path)
        return if (file.exists()) Uri.fromFile(file) else null
    }

    fun decodeBitmap(context: Context, uri: Uri): Bitmap? {
        return try {
            context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }

    fun decodeBitmap(res: Resources, id: Int, options: BitmapFactory.Options): Bitmap? =
        BitmapFactory.decodeResource(res, id, options)

    /** Writes the bitmap as a JPEG at path, making its folders; false when that fails. */
    fun saveBitmap(bitmap: Bitmap, path: String): Boolean {
        return try {
            File(path).parentFile?.mkdirs()
            FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        } catch (e: Exception) {
            false
        }
    }

    fun scaleBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap =
        Bitmap.createScaledBitmap(bitmap, width, height, true)

    /**
     * A new bitmap: the source scaled by scale, then box-blurred with radius across rows and then
     * columns. The source is left as it is.
     */
    fun blur(context: Context, bitmap: Bitmap, radius: Int, scale: Float): Bitmap {
        val width = Math.max(1, Math.round(bitmap.width * scale))
        val height = Math.max(1, Math.round(bitmap.height * scale))
        val result = Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true)
        val pixels = IntArray(width * height)
        result.getPixels(pixels, 0, width, 0, 0, width, height)
        blurLines(pixels, width, height, 1, width, radius)
        blurLines(pixels, height, width, width, 1, radius)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        return result
    }

    /** Averages each pixel with radius neighbours on each side along lines of length pixels. */
    private fun blurLines(pixels: IntArray, length: Int, lines: Int, step: Int, lineStep: Int, radius: Int) {
        val line = IntArray(length)
        for (l in 0 until lines) {
            val start = l * lineStep
            for (i in 0 until length) line[i] = pixels[start + i * step]
            for (i in 0 until length) {
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                val from = Math.max(0, i - radius)
                val to = Math.min(length - 1, i + radius)
                for (j in from..to) {
                    val c = line[j]
                    a += c ushr 24
                    r += (c shr 16) and 0xff
                    g += (c shr 8) and 0xff
                    b += c and 0xff
                }
                val n = to - from + 1
                pixels[start + i * step] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
    }
}
