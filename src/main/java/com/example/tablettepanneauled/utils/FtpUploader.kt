/*
 * Sends a local file to an FTP server whose host, port, user and password come from Android
 * resources, and places it in a fixed folder under the login directory. uploadNoticePdf checks its
 * inputs before any network work. It then connects, logs in, switches to passive binary mode and
 * calls ensureRemoteDir, which moves the session's working directory. storeFile is then called
 * with a name relative to that directory, so ensureRemoteDir must run after login and before the
 * store. Any exception gives false, and the finally block always tries to log out and disconnect.
 */
package com.example.tablettepanneauled.utils

import android.content.Context
import android.util.Log
import com.example.tablettepanneauled.R
import java.io.File
import java.io.FileInputStream
import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPClient

object FtpUploader {

    private const val TAG = "FTP"

    /**
     * Upload du PDF notice vers le serveur FTP des réglages
     */
    fun uploadNoticePdf(
        context: Context,
        file: File,
        remoteFileName: String,
    ): Boolean {
        // Configuration FTP (réglages de res/values/settings.xml)
        val host = context.getString(R.string.ftp_host)
        val port = context.resources.getInteger(R.integer.ftp_port)
        val user = context.getString(R.string.ftp_user)
        val pass = context.getString(R.string.ftp_password)

        // dossier FTP distant
        val remoteDir = "PriseDeConnaissanceNotice"

        // Blank settings, a blank remote name or a missing local file give false with only a log
        // entry; no connection is opened.
        if (host.isBlank() || user.isBlank() || pass.isBlank()) {
            Log.e(TAG, "FTP config missing (host/user/pass)")
            return false
        }
        if (remoteFileName.isBlank()) {
            Log.e(TAG, "remoteFileName blank")
            return false
        }
        if (!file.exists()) {
            Log.e(TAG, "Local file missing: ${file.absolutePath}")
            return false
        }

        val ftp = FTPClient()
        try {
            Log.d(TAG, "Connecting $host:$port")
            ftp.connect(host, port)
            Log.d(TAG, "Connected reply=${ftp.replyCode} ${ftp.replyString.trim()}")

            // A refused login returns false. The finally block still runs, so the connected socket
            // is closed.
            if (!ftp.login(user, pass)) {
                return false
            }

            val pwd = runCatching { ftp.printWorkingDirectory() }.getOrNull()
            Log.d(TAG, "Logged in. pwd=$pwd")

            // Both are set before any data transfer. Binary type keeps the PDF bytes unchanged,
            // since the library's default ASCII type would convert line endings.
            ftp.enterLocalPassiveMode()
            ftp.setFileType(FTP.BINARY_FILE_TYPE)

            // ensure dir then STOR
            ensureRemoteDir(ftp, remoteDir)

            val pwdAfter = runCatching { ftp.printWorkingDirectory() }.getOrNull()
            Log.d(TAG, "After cd remoteDir='$remoteDir$pwdAfter")

            // The return inside use closes the input stream first, then the finally block closes
            // the FTP session. The result is storeFile's success flag.
            FileInputStream(file).use { input ->
                val ok = ftp.storeFile(remoteFileName, input)
                Log.d(TAG, "storeFile name='$remoteFileName$ok reply=${ftp.replyCode} ${ftp.replyString.trim()}")
                return ok
            }

        } catch (e: Exception) {
            Log.e(TAG, "FTP upload failed: ${e.javaClass.simpleName}: ${e.message}", e)
            return false
        } finally {
            // Each step is wrapped in runCatching and checked with isConnected, so a failing
            // logout cannot replace the value already returned or skip the disconnect.
            runCatching { if (ftp.isConnected) ftp.logout() }
            runCatching { if (ftp.isConnected) ftp.disconnect() }
        }
    }

    /**
     * Crée/entre dans un dossier relatif ou absolu
     */
    private fun ensureRemoteDir(ftp: FTPClient, remoteDir: String) {
        val raw = remoteDir.trim()

        // Si chemin absolu, on repart à la racine
        if (raw.startsWith("/")) {
            runCatching { ftp.changeWorkingDirectory("/") }
        }

        // For "/a/b/" the session first goes to "/", trimmed becomes "a/b", and the loop enters a
        // and then b. The fixed relative folder name used here is a single segment under the login
        // directory.
        val trimmed = raw.trim('/')
        if (trimmed.isBlank()) return

        // Empty segments, such as those from "a//b", are dropped so no blank directory name is
        // sent.
        for (part in trimmed.split('/').filter { it.isNotBlank() }) {
            // The code tries to enter a segment before creating it, so folders that already exist
            // are reused and not created again.
            if (ftp.changeWorkingDirectory(part)) continue

            // pas déjà existant => on crée
            val madeOk = ftp.makeDirectory(part)
            Log.d(TAG, "$part$madeOk reply=${ftp.replyCode} ${ftp.replyString.trim()}")

            // The outcome is only logged. The loop moves on to the next segment whatever it is.
            val changedOk = ftp.changeWorkingDirectory(part)
            Log.d(TAG, "$part$changedOk reply=${ftp.replyCode} ${ftp.replyString.trim()}")
        }
    }
}
