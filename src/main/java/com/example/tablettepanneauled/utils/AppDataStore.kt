/*
 * Stores the tablet's settings and the panel's latest reported state in one Preferences DataStore
 * file, and exposes them to coroutine code. Reads are cold Flows built on the store's data stream,
 * either as inline map lambdas or as small Flow classes such as VertOnFlowMap, which pass each
 * snapshot to a FlowCollector that reads one key and fills in a default. Writes are suspend
 * functions that give a transform object to edit, so readers see each write in their next
 * emission. New instances are only created through get.
 */
package com.example.tablettepanneauled.utils

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Declared at top level so the delegate keeps one DataStore per process for the file "app_prefs";
 * opening a second DataStore on the same file in one process makes DataStore fail, so other code
 * must reuse this property.
 */
val Context.appPrefsDataStore: DataStore<Preferences> by preferencesDataStore(name = "app_prefs")

/**
 * The private constructor forces callers through get, and the instance holds only the application
 * context.
 */
class AppDataStore private constructor(private val appContext: Context) {

    // These strings are the names stored on disk: renaming one leaves the old data under the old
    // name, and reads then fall back to their default or null. The object is internal so the
    // collector classes in this package can read the same keys.
    internal object Keys {
        val noticePdfUploaded = booleanPreferencesKey("notice_pdf_uploaded")
        val versionPanel = stringPreferencesKey("version_panneau")
        val usageTime = stringPreferencesKey("temps_utilisation")
        val serialNumber = stringPreferencesKey("numero_serie")
        val premiereUtilisation = booleanPreferencesKey("premiere_utilisation")

        // Données live du panneau
        val soinEnCours = booleanPreferencesKey("soin_en_cours")
        val distance = intPreferencesKey("distance_mm")
        val temperatureRaw = intPreferencesKey("temperature_raw")
        val versionMajor = intPreferencesKey("version_major")
        val versionMinor = intPreferencesKey("version_minor")
        val tempsUtilisationHeures = intPreferencesKey("temps_utilisation_heures")
        val rougeOn = booleanPreferencesKey("rouge_on")
        val vertOn = booleanPreferencesKey("vert_on")
        val bleuOn = booleanPreferencesKey("bleu_on")
        val irOn = booleanPreferencesKey("ir_on")

        // MAC du casque sauvegardee
        val casqueMac = stringPreferencesKey("casque_mac")

        // Compteur de traitements
        val treatmentCount = intPreferencesKey("treatment_count")

        // Questionnaires deja repondus
        val answeredQuestionnaireNames = stringSetPreferencesKey("answered_questionnaire_names")

        // Derniere frequence connue
        val lastKnownFrequence = intPreferencesKey("last_known_frequence")
    }

    companion object {
        @Volatile private var INSTANCE: AppDataStore? = null
        fun get(context: Context): AppDataStore {
            // Taking the application context keeps the singleton from holding an Activity after it
            // is destroyed.
            val appCtx = context.applicationContext
            // Double-checked locking: the fast path reads the volatile field without locking, and
            // the second check inside the lock stops two threads that both saw null from building
            // two instances. The context passed on later calls is ignored.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: AppDataStore(appCtx).also { INSTANCE = it }
            }
        }
    }

    // Frequence null si jamais recue
    fun lastKnownFrequenceFlow(): Flow<Int?> =
        LastKnownFrequenceFlow(appContext.appPrefsDataStore.data)

    // edit suspends until the new data is written and passes write failures, such as IOException,
    // on to the caller.
    suspend fun setLastKnownFrequence(frequence: Int) {
        appContext.appPrefsDataStore.edit(SetLastKnownFrequenceEdit(frequence))
    }

    /**
     * Unset keys read as the placeholders of DeviceInfoFlowMapCollector ("X.X", "Xh", "XXXX-XXXX").
     */
    fun deviceInfoFlow(): Flow<DeviceInfo> = DeviceInfoFlowMap(appContext.appPrefsDataStore.data)

    // Etat d'envoi de la notice PDF
    fun noticePdfUploadedFlow(): Flow<Boolean> =
        NoticePdfUploadedFlow(appContext.appPrefsDataStore.data)

    suspend fun setNoticePdfUploaded(uploaded: Boolean) {
        appContext.appPrefsDataStore.edit(SetNoticePdfUploadedEdit(uploaded))
    }

    // Premiere utilisation
    fun premiereUtilisationFlow(): Flow<Boolean?> =
        PremiereUtilisationFlow(appContext.appPrefsDataStore.data)

    // Donnees live du panneau
    fun soinEnCoursFlow(): Flow<Boolean> =
        SoinEnCoursFlow(appContext.appPrefsDataStore.data)
    // Emits null while the key has never been stored, so callers can tell missing data from 0. The
    // data stream emits on every change to the file, even to unrelated keys, so the same value may
    // be emitted again.
    fun distanceFlow(): Flow<Int?> =
        appContext.appPrefsDataStore.data.map { prefs -> prefs[Keys.distance] }
    fun temperatureRawFlow(): Flow<Int?> =
        appContext.appPrefsDataStore.data.map { prefs -> prefs[Keys.temperatureRaw] }

    // Données live du panneau
    fun versionMajorFlow(): Flow<Int?> =
        appContext.appPrefsDataStore.data.map { prefs -> prefs[Keys.versionMajor] }
    // Keeps null for a missing value, whereas VersionMinorFlowMap turns it into 0.
    fun versionMinorFlow(): Flow<Int?> =
        appContext.appPrefsDataStore.data.map { prefs -> prefs[Keys.versionMinor] }
    fun tempsUtilisationHeuresFlow(): Flow<Int?> =
        appContext.appPrefsDataStore.data.map { prefs -> prefs[Keys.tempsUtilisationHeures] }
    fun rougeOnFlow(): Flow<Boolean> =
        RougeOnFlow(appContext.appPrefsDataStore.data)
    // Built from VertOnFlowMap, so a missing key reads as false and looks the same as a stored
    // false.
    fun vertOnFlow(): Flow<Boolean> =
        VertOnFlowMap(appContext.appPrefsDataStore.data)
    fun bleuOnFlow(): Flow<Boolean> =
        BleuOnFlowMap(appContext.appPrefsDataStore.data)
    fun irOnFlow(): Flow<Boolean> =
        IrOnFlowMap(appContext.appPrefsDataStore.data)

    // Setters persistants (info)
    suspend fun setSerialNumber(serialNumber: String) {
        appContext.appPrefsDataStore.edit(SetSerialNumberEdit(serialNumber))
    }

    suspend fun setPremiereUtilisation(enabled: Boolean) {
        appContext.appPrefsDataStore.edit(SetPremiereUtilisationEdit(enabled))
    }

    suspend fun setVersionPanel(versionPanel: String) {
        appContext.appPrefsDataStore.edit(SetVersionPanelEdit(versionPanel))
    }

    suspend fun setUsageTime(usageTime: String) {
        appContext.appPrefsDataStore.edit(SetUsageTimeEdit(usageTime))
    }

    // Un seul edit atomique pour les 10 champs du panneau
    suspend fun setRxStatus(
        soinEnCours: Boolean,
        distanceMm: Int,
        temperatureRaw: Int,
        versionMajor: Int,
        versionMinor: Int,
        tempsUtilisationHeures: Int,
        rougeOn: Boolean,
        vertOn: Boolean,
        bleuOn: Boolean,
        irOn: Boolean
    ) {
        // One edit call produces one new snapshot, so everything this transform sets reaches
        // readers together rather than field by field.
        appContext.appPrefsDataStore.edit(
            SetRxStatusEdit(soinEnCours, distanceMm, temperatureRaw, versionMajor, versionMinor,
                tempsUtilisationHeures, rougeOn, vertOn, bleuOn, irOn)
        )
    }

    // MAC du casque sauvegardee
    fun savedCasqueMacFlow(): Flow<String?> =
        SavedCasqueMacFlow(appContext.appPrefsDataStore.data)

    suspend fun saveCasqueMac(macAddress: String) {
        appContext.appPrefsDataStore.edit(SaveCasqueMacEdit(macAddress))
    }

    suspend fun clearCasqueMac() {
        appContext.appPrefsDataStore.edit(ClearCasqueMacAction())
    }

    // Compteur de traitements
    fun treatmentCountFlow(): Flow<Int> =
        TreatmentCountFlow(appContext.appPrefsDataStore.data)

    // DataStore runs edit transforms one at a time, each on the latest data, so a read-then-write
    // inside the transform is not lost when calls overlap.
    suspend fun incrementTreatmentCount() {
        appContext.appPrefsDataStore.edit(IncrementTreatmentCountAction())
    }

    suspend fun resetTreatmentCount() {
        appContext.appPrefsDataStore.edit(ResetTreatmentCountEdit())
    }

    // Questionnaires deja repondus
    fun answeredQuestionnaireNamesFlow(): Flow<Set<String>> =
        appContext.appPrefsDataStore.data.map { prefs -> prefs[Keys.answeredQuestionnaireNames] ?: emptySet() }

    // Each call is a separate edit, so marking several names means several writes and several
    // emissions.
    suspend fun markQuestionnaireAnswered(name: String) {
        appContext.appPrefsDataStore.edit(MarkQuestionnaireAnsweredEdit(name))
    }

    suspend fun resetAnsweredQuestionnaires() {
        appContext.appPrefsDataStore.edit(ResetAnsweredQuestionnairesEdit())
    }
}
