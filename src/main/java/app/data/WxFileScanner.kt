package app.data

import android.content.Context
import android.os.Environment
import com.pelnotia.master.model.FileInfoModel
import com.pelnotia.master.model.FileType
import java.io.File

/**
 * 微信文件扫描
 * Walks WeChat's MicroMsg folders on shared storage (the old tencent root and the app's own data
 * folder). The files have no MediaStore row, so their uri stays Uri.EMPTY and deleteFile removes
 * them by path.
 */
object WxFileScanner {

    private fun roots(): List<File> = listOf("tencent/MicroMsg", "Android/data/com.tencent.mm/MicroMsg")
        .map { File(Environment.getExternalStorageDirectory(), it) }

    // Non-empty files lying anywhere below a folder with one of the given names.
    private fun scan(folders: List<String>, type: FileType, accept: (File) -> Boolean = { true }): List<FileInfoModel> =
        roots().flatMap { root ->
            root.walk().filter { file ->
                file.isFile && file.length() > 0 && accept(file) &&
                        file.relativeTo(root).invariantSeparatorsPath.split('/').dropLast(1).any { it in folders }
            }.map { file ->
                FileInfoModel(
                    id = file.path.hashCode().toLong(),
                    title = file.name,
                    fileSize = file.length(),
                    fileType = type,
                    fileRelativePath = file.path,
                    fileAddDateTime = file.lastModified() / 1000
                )
            }.toList()
        }

    // Logs and crash reports.
    fun findWxGarbageFiles(context: Context): List<FileInfoModel> = scan(listOf("xlog", "crash"), FileType.OTHER)

    fun findWxExpressionCache(context: Context): List<FileInfoModel> = scan(listOf("emoji"), FileType.IMG)

    // Mini program and web page caches.
    fun findWxOtherCache(context: Context): List<FileInfoModel> = scan(listOf("wxacache", "wxafiles", "WebviewCache"), FileType.IMG)

    fun findWxFriendCache(context: Context): List<FileInfoModel> = scan(listOf("sns"), FileType.IMG) { !it.name.endsWith(".mp4") }

    fun findWxFriendVideos(context: Context): List<FileInfoModel> = scan(listOf("sns"), FileType.VIDEO) { it.name.endsWith(".mp4") }
}
