/*
 * Resolves files in the app's internal files directory or its external files directory, creating
 * missing directories and empty files on demand. Public getters chain the private helpers: pick a
 * base location, make sure the directory exists, build the File, then create it if it is absent. A
 * failure at any step returns null instead of throwing.
 */
package quantum.charter.airlytics.utils

import android.content.Context

import java.io.File

import quantum.charter.airlytics.logging.called
import quantum.charter.airlytics.logging.Logger

class FileManager(
    private val context: Context
) {
    private fun getDirectory(dirName: String): File? {
        called()

        return try {
            File(context.filesDir, dirName)
        } catch (e: Exception) {
            Logger.e(e, "Could not create a directory: $dirName")
            null
        }
    }

    private fun getExistingFile(file: File): File? {
        called()
        // Returns the file if it is already a regular file, otherwise tries to create it; null
        // means creation failed, for instance because a directory occupies that path.
        return if (!file.fileExists() && !file.createFile()) null else file
    }

    private fun getExternalFile(fileName: String): File? {
        called()

        var file: File? = null

        try {
            file = File(context.getExternalFilesDir(null), fileName)
        } catch (e: Exception) {
            Logger.e(e, "Could no create a file: $fileName on external storage")
        }

        return file
    }

    private fun getFile(dir: File, fileName: String): File? {
        called()

        var file: File? = null

        try {
            // Yields null instead of a File when dir is not a directory, so callers must create
            // the directory first.
            if (dir.isDirectory) file = File(dir, fileName)
        } catch (e: Exception) {
            Logger.e(e, "Could no create a file: $fileName")
        }

        return file
    }

    fun deleteTestDir() {
        try {
            // Deletes the whole external files directory, including everything
            // getFileFromExternalDir created there.
            context.getExternalFilesDir(null)?.deleteRecursively()
        } catch (e: Exception) {
            Logger.e(e)
        }
    }

    internal fun getExternalDir(): File? {
        called()

        var file: File? = null

        try {
            file = context.getExternalFilesDir(null)
        } catch (e: Exception) {
            Logger.e(e, "Could no get main test dir on external storage")
        }

        return file
    }

    fun getFileFromExternalDir(fileName: String): File? {
        called()
        return getExternalFile(fileName)?.let {
            return getExistingFile(it)
        }
    }

    fun getFile(dirName: String, fileName: String): File? {
        called()
        return getDirectory(dirName)?.let { directory ->
            if (!directory.dirExists() && !directory.createDir()) return null

            return getFile(directory, fileName)?.let { file ->
                return getExistingFile(file)
            }
        }
    }
}
