/*
 * Holds the notice's first-use state and creates and uploads the signed notice PDF. Both exposed
 * flows read the same first-use value from the shared data store. generatePdfAndUpload clears that
 * flag, generates the PDF and sends it over FTP, then stores a success flag. retryUploadIfNeeded
 * reads that success flag and, when it is unset, resends the newest PDF in the notice folder. Both
 * upload paths build the remote name from the stored serial through knownSerial and safeName.
 */
package com.example.tablettepanneauled.utils

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoticeViewModel(application: Application) : AndroidViewModel(application) {
    private val appDataStore = AppDataStore.get(application.applicationContext)


    /**
     * Starts as null, so null means the stored value has not loaded yet rather than false; the
     * upstream stays active for 5 seconds after the last collector leaves.
     */
    val premiereUtilisation = appDataStore.premiereUtilisationFlow()
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = null
        )

    // Becomes true as soon as the data store has emitted its first value
    val isReady = appDataStore.premiereUtilisationFlow()
        .map { true }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = false
        )
    fun generatePdfAndUpload(signature: NoticeSignature) {
        viewModelScope.launch {
            // The first-use flag is cleared before generation starts, so a failed generation or
            // upload does not bring the first-use state back; recovery relies on the uploaded flag
            // instead.
            appDataStore.setPremiereUtilisation(false)
            val context = getApplication<Application>().applicationContext
            val info = appDataStore.deviceInfoFlow().first()
            val rawSerial = knownSerial(info.serialNumber)
            val pdfFile = withContext(Dispatchers.IO) {
                NoticePdfGenerator.generate(context, rawSerial, signature)
            }
            withContext(Dispatchers.IO) {
                // The remote name stays one path segment, e.g. "AB 12/3" uploads as "AB_12_3.pdf".
                val safe = NoticePdfGenerator.safeName(rawSerial)
                val ok = FtpUploader.uploadNoticePdf(context, pdfFile, "$safe.pdf")
                // On a failed upload the flag stays false, which lets retryUploadIfNeeded try
                // again later.
                if (ok) appDataStore.setNoticePdfUploaded(true)
            }
        }
    }
    fun retryUploadIfNeeded() {
        viewModelScope.launch {
            val alreadyUploaded = appDataStore.noticePdfUploadedFlow().first()
            // Stops once a success has been recorded, so the same notice is never sent twice.
            if (alreadyUploaded) return@launch

            val context = getApplication<Application>().applicationContext
            val noticeDir = File(context.filesDir, "notice")
            if (!noticeDir.exists()) return@launch

            // Most recently generated notice PDF
            val pdfFile = noticeDir.listFiles()
                ?.filter { it.name.endsWith(".pdf") }
                ?.maxByOrNull { it.lastModified() }
                ?: return@launch

            withContext(Dispatchers.IO) {
                // The serial is read again now, so the remote name follows the stored serial
                // rather than the local file's name.
                val info = appDataStore.deviceInfoFlow().first()
                val safe = NoticePdfGenerator.safeName(knownSerial(info.serialNumber))
                Log.d(TAG, "Retrying FTP upload: ${pdfFile.name}")
                val ok = FtpUploader.uploadNoticePdf(context, pdfFile, "$safe.pdf")
                if (ok) {
                    appDataStore.setNoticePdfUploaded(true)
                    Log.d(TAG, "Retry FTP upload success")
                }
            }
        }
    }

    // The default placeholder serial is treated as unknown, for the first upload and its retry alike
    private fun knownSerial(serialNumber: String) = serialNumber.takeIf { it != "XXXX-XXXX" } ?: "INCONNU"

    private companion object {
        const val TAG = "NOTICE"
    }
}
