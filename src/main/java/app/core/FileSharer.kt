/*
 * Copies files into public Downloads or the app cache, and opens or shares them through chooser
 * intents. copyToDownloads returns a content URI that openFile and shareFile take as the stream to
 * grant read access to. getMimeType picks the intent type from the file extension. getFileName
 * feeds copyUriToCache. Several methods cast the context to MainActivity, so the class must be
 * built with that activity.
 */
package app.core

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.exifinterface.media.ExifInterface
import com.sylatia.youevents.MainActivity
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

class FileSharer(private val context: Context) {
    /**
     * Used only on the pre-Q branch of copyToDownloads, where the target file sits directly in
     * this directory under the source file's name.
     */
    private val downloadsDir: File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    /**
     * The activity's permission-result callback receives this code after requestStoragePermission.
     */
    private val storagePermissionRequestCode = 3

    companion object FileSizeFormatter {
        /**
         * Uses binary units with locale-default formatting: 500 gives "500Б", 1536 gives 1536/1024
         * = "1.5 КБ", and 3145728 gives 3145728/1048576 = "3.00 МБ".
         */
        fun formatSize(size: Long): String {
            return if (size < 1024) {
                "${size}Б"
            } else if (size < 1024 * 1024) {
                "${String.format("%.1f", size.toDouble() / 1024)} КБ"
            } else {
                "${String.format("%.2f", size.toDouble() / (1024 * 1024))} МБ"
            }
        }
    }

    fun openFile(file: File, uri: Uri?) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            // The MainActivity cast happens inside the try, so a context of another type throws
            // ClassCastException and ends in the generic catch, which shows the snackbar.
            intent.setDataAndType(uri, FileSharer(context as MainActivity).getMimeType(file.name))
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Checks for a viewer before launching. With no viewer, and likewise on
            // ActivityNotFoundException, the file goes to shareFile, so the user still gets some
            // way to use it.
            val activities = context.packageManager.queryIntentActivities(intent, 0)
            if (activities.size > 0)
                context.startActivity(Intent.createChooser(intent, "Открыть файл"))
            else
                shareFile(file, uri)
        } catch (e: ActivityNotFoundException) {
            shareFile(file, uri)
        }
        catch (e: Exception) {
            (context as MainActivity).showShortSnackbarText("Ошибка при попытке открыть файл")
        }

    }

    fun shareFile(file: File, uri: Uri?) {
        val share = Intent(Intent.ACTION_SEND)
        // Unlike in openFile, this cast is outside any try, so a non-MainActivity context throws
        // out of the method.
        share.type = FileSharer(context as MainActivity).getMimeType(file.name)
        share.putExtra(Intent.EXTRA_STREAM, uri);

        share.flags = Intent.FLAG_ACTIVITY_NEW_TASK;
        // The URI goes both in EXTRA_STREAM, for ACTION_SEND receivers, and in the data field. The
        // data field is what FLAG_GRANT_READ_URI_PERMISSION applies to.
        share.setDataAndType(uri, share.type) //set the type of file
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION) // temp permission for receiving app to read this file
        share.putExtra(Intent.EXTRA_SUBJECT, file.name)
        share.putExtra(Intent.EXTRA_TEXT, file.name)

        try {
            context.startActivity(Intent.createChooser(share, "Поделиться файлом"))
        } catch (e: Exception) {
            context.showShortSnackbarText("Ошибка при попытке поделиться файлом")
        }
    }

    fun copyToDownloads(downloadedFile: File) : Uri? {
        var uri : Uri? = null
        val contentResolver = context.contentResolver
        // From Android Q the file is registered as a new MediaStore Downloads row carrying its
        // name, MIME type and size. Older versions build a FileProvider URI instead, whose
        // authority is the package name plus ".provider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            val fileData = ContentValues()
            fileData.put(MediaStore.MediaColumns.DISPLAY_NAME, downloadedFile.name)
            fileData.put(MediaStore.MediaColumns.MIME_TYPE, getMimeType(downloadedFile.name))
            fileData.put(MediaStore.MediaColumns.SIZE, downloadedFile.length())
            uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, fileData)
        } else{
            val authority = context.packageName + ".provider"
            uri = FileProvider.getUriForFile(context, authority, File(downloadsDir, downloadedFile.name))
        }
        // A null URI skips the copy and is returned as null. A non-null URI is returned even when
        // the copy below throws.
        if (uri != null) {
            try {
                contentResolver.openOutputStream(uri).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var read: Int
                    val inputStream = BufferedInputStream(FileInputStream(downloadedFile.absoluteFile))
                    // Copies 1 KB per read until the stream reports -1. The final partial chunk is
                    // written with its actual length.
                    while (inputStream.read(buffer, 0, buffer.size).also { read = it } != -1) {
                        outputStream?.write(buffer, 0, read)
                    }
                    outputStream?.flush()
                    inputStream.close()
                }
            }
            catch (e: Exception){
                // A failed copy only triggers a permission request, and only when
                // WRITE_EXTERNAL_STORAGE is missing. The copy itself is not retried here.
                if (ContextCompat.checkSelfPermission(context as MainActivity, WRITE_EXTERNAL_STORAGE) != PERMISSION_GRANTED) {
                    requestStoragePermission()
                }
            }
        }
        return uri
    }



    fun copyUriToCache(uri: Uri): File{
        // File(...).name strips any directory parts from the reported name. The canonical-parent
        // check then rejects a name such as "..", because cacheDir/.. resolves to cacheDir's
        // parent rather than to cacheDir.
        val fileName = File(getFileName(uri)).name
        val path: String = context.cacheDir?.path + "/" + fileName
        if (File(path).canonicalFile.parentFile != context.cacheDir.canonicalFile) {
            throw IOException("Invalid file name: $fileName")
        }
        val inputStream: InputStream = (context as MainActivity).contentResolver.openInputStream(uri)!!
        val outputStream = FileOutputStream(File(path))
        val buf = ByteArray(1024)
        var len: Int
        while (inputStream.read(buf).also { len = it } > 0) {
            outputStream.write(buf, 0, len)
        }
        outputStream.close()
        inputStream.close()
        // An existing cache file with the same name is overwritten, since FileOutputStream
        // truncates it.
        return File(path)
    }

    fun getMimeType(name: String): String {
        var type = "*/*"
        val extension = name.split(".").last().lowercase()
        if (extension == "doc") {
            type = "application/msword"
        } else if (extension.equals("docx")) {
            type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        } else if (extension.equals("xls")) {
            type = "application/vnd.ms-excel"
        } else if (extension.equals("xlsx")) {
            type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
        } else if (extension.equals("pdf")) {
            type = "application/pdf"
        } else if (extension.equals("png")) {
            type = "image/png"
        } else if (extension.equals("jpeg") || extension.equals("jpg")) {
            type = "image/jpeg"
        } else if (extension.equals("xml") || extension.equals("reg") || extension.equals("cmd") || extension.equals("sql") || extension.equals("m3u")) {
            type = "application/octet-stream"
        } else if (extension.equals("html") || extension.equals("htm")) {
            type = "text/html"
        } else if (extension.equals("ppt")) {
            type = "application/vnd.ms-powerpoint"
        } else if (extension.equals("rtf")) {
            type = "application/rtf"
        } else if (extension.equals("odt")) {
            type = "application/vnd.oasis.opendocument.text"
        } else if (extension.equals("mov")) {
            type = "video/quicktime"
        } else if (extension.equals("mp4")) {
            type = "video/mp4"
        }
        return type
    }

    fun getFileName(uri: Uri): String {
        var result: String? = null
        // For content URIs the provider's DISPLAY_NAME is preferred. For other schemes, or when
        // there is no row, the name comes from the last path segment, so "/storage/x/photo.jpg"
        // gives "photo.jpg".
        if (uri.scheme == "content") {
            context.contentResolver?.query(uri, null, null, null, null).use { cursor ->
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                }
            }
        }
        if (result == null) {
            result = uri.path
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result!!.substring(cut + 1)
            }
        }
        return result!!
    }

    fun getImageRotation(uri: Uri): Pair<Int, Int> {
        var rotate = 0
        var cursor: Cursor? = context.contentResolver?.query(uri, null, null, null, null)
        var fileName : String? = null
        if (cursor != null) {
            try {
                // Yields no path when the provider exposes no DATA column or returns no row; the
                // EXIF read below needs a real file path.
                val columnIndex: Int = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                // A negative index means the provider has no DATA column. The path then stays
                // null, and the EXIF read throws.
                if (columnIndex >= 0 && cursor.moveToFirst()) {
                    fileName = cursor.getString(columnIndex)
                }
            } finally {
                cursor.close()
            }
        }

        var orientation = 0
        try {
            // The null-path case is turned into an IOException so that it shares the handler with
            // unreadable files.
            val exif = ExifInterface(File(fileName ?: throw IOException("No file path")).absolutePath)
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)
        } catch (e: IOException) {
            Log.i("TAGG", "IOException is ${e.printStackTrace()}")
            e.printStackTrace()
            // Any read failure leaves orientation at 100. This matches none of the rotation cases,
            // so rotate stays 0, and the caller receives 100 as the second value.
            orientation = 100
        }
        // Only the three pure rotations set a degree count. For example, ORIENTATION_ROTATE_90
        // returns Pair(90, ORIENTATION_ROTATE_90), while mirrored or normal orientations return
        // rotate 0 with their raw tag value.
        when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> rotate = 90
            ExifInterface.ORIENTATION_ROTATE_180 -> rotate = 180
            ExifInterface.ORIENTATION_ROTATE_270 -> rotate = 270
        }
        return Pair(rotate, orientation)
    }

    fun requestStoragePermission(){
        // Asks for read and write storage together and reuses the shared request code, so the
        // result arrives at MainActivity rather than at this class.
        ActivityCompat.requestPermissions(context as MainActivity, arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), storagePermissionRequestCode)
    }
}
