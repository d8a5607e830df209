/*
 * Installs itself as the process-wide handler for uncaught exceptions, writes a crash log, and
 * then ends the process. init must run first: it stores the context and remembers the previous
 * default handler before replacing it. On a crash, uncaughtException calls handleException, which
 * prints the trace and has saveCrashLog write the deviceInfo entries plus the stack traces to a
 * timestamped file under crashDir.
 */
package app.mask

import android.content.Context
import android.os.Environment
import android.os.Process
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.io.Writer
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class CrashHandler private constructor() : Thread.UncaughtExceptionHandler {
    companion object {
        private val TAG = CrashHandler::class.java.simpleName
        /**
         * A single eagerly created instance; the constructor is private, so getInstance is the
         * only way to obtain it.
         */
        private val INSTANCE = CrashHandler()
        @JvmStatic
        fun getInstance(): CrashHandler{
            return INSTANCE
        }
    }

    private var previousHandler: Thread.UncaughtExceptionHandler? = null
    private var context: Context? = null
    private val deviceInfo: MutableMap<String, String> = HashMap()
    private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
    private val crashDir: String = "/sdcard/crash/"

    /**
     * fires when the program crashes
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // ex is non-null here, so handleException returns true and the logging branch runs; the
        // previous handler is reached only when handleException returns false.
        if (!handleException(ex) && previousHandler != null) {
            //execute the default exception handler
            previousHandler?.uncaughtException(thread, ex)
        } else {
            try {
                // The three-second pause comes before the process is killed.
                Thread.sleep(3000)
            } catch (e: InterruptedException) {
                Log.e(TAG, "error : ", e)
            }

            //kill the current process
            Process.killProcess(Process.myPid())
            System.exit(1)
        }
    }

    fun init(context: Context?) {
        this.context = context
        // The current handler must be read before the replacement below, or the stored handler
        // would be this object itself.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * handle the exception
     */
    private fun handleException(ex: Throwable?): Boolean {
        if (ex == null) return false
        (ex as java.lang.Throwable).printStackTrace()
        saveCrashLog(ex)
        return true
    }

    private fun saveCrashLog(ex: Throwable): String? {
        val sb = StringBuffer()
        // deviceInfo entries are written first, one key=value per line, ahead of the stack traces.
        for ((key, value) in deviceInfo) {
            sb.append(key + "=" + value + "\n")
        }
        val writer: Writer = StringWriter()
        val printWriter = PrintWriter(writer)
        (ex as java.lang.Throwable).printStackTrace(printWriter)
        // After the top-level trace, each cause in the chain is printed again on its own, walking
        // cause links until null.
        var cause: Throwable? = ex.cause
        while (cause != null) {
            (cause as java.lang.Throwable).printStackTrace(printWriter)
            cause = cause.cause
        }
        printWriter.close()
        val result = writer.toString()
        sb.append(result)
        return try {
            val timestamp = System.currentTimeMillis()
            val time = dateFormat.format(Date())
            // The formatted local time plus the millisecond timestamp keeps names distinct even
            // for two crashes within the same second.
            val fileName = "crash-" + time + "-" + timestamp + ".log"
            // When external storage is not mounted, no file is written but the file name is still
            // returned; null comes back only when writing throws.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                val dir = File(crashDir)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val fos = FileOutputStream(crashDir + fileName)
                fos.write(sb.toString().toByteArray(Charsets.UTF_8))
                fos.close()
            }
            fileName
        } catch (e: Exception) {
            Log.e(TAG, "an error occured while writing file...", e)
            null
        }
    }
}
