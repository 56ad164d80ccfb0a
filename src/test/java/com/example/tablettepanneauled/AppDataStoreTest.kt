/*
 * Checks AppDataStore against the real preferences DataStore. Device info, the first-use and
 * notice flags, the headset address, the treatment counter and the answered questionnaire names
 * are written through its setters and read back through its flows. A second test writes the whole
 * panel status in one setRxStatus call. It then reads it through the store's flows and through the
 * named flow classes built straight on the raw DataStore data, both before and after the write.
 */
package com.example.tablettepanneauled

import com.example.tablettepanneauled.utils.DeviceInfo
import com.example.tablettepanneauled.utils.DistanceFlowMap
import com.example.tablettepanneauled.utils.TemperatureRawFlow
import com.example.tablettepanneauled.utils.TempsUtilisationHeuresFlow
import com.example.tablettepanneauled.utils.VersionMajorFlow
import com.example.tablettepanneauled.utils.VersionMinorFlowMap
import com.example.tablettepanneauled.utils.appPrefsDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AppDataStoreTest : AppTest() {
    /**
     * A getter, so each use reaches the DataStore of the current test's context.
     */
    private val data get() = context.appPrefsDataStore.data
    /**
     * Blocks on the first emission, which gives the value stored at that moment.
     */
    private fun <T> Flow<T>.now(): T = runBlocking { first() }

    @Test
    fun deviceStateIsKeptAndReadBackWithPlaceholdersForWhatIsUnknown() = runBlocking {
        // On a fresh install the software version is already filled in, while the panel version,
        // usage time and serial read as placeholders.
        assertEquals(DeviceInfo("2.9", "X.X", "Xh", "XXXX-XXXX"), store.deviceInfoFlow().first())
        assertEquals(null, store.premiereUtilisationFlow().first())
        store.setSerialNumber("1234-5678")
        store.setVersionPanel("3.1")
        store.setUsageTime("12h")
        store.setPremiereUtilisation(false)
        store.setNoticePdfUploaded(true)
        store.setLastKnownFrequence(40)
        assertEquals(DeviceInfo("2.9", "3.1", "12h", "1234-5678"), store.deviceInfoFlow().first())
        assertEquals(false, store.premiereUtilisationFlow().first())
        assertEquals(true, store.noticePdfUploadedFlow().first())
        assertEquals(40, store.lastKnownFrequenceFlow().first())

        store.saveCasqueMac("AA:BB:CC:DD:EE:FF")
        assertEquals("AA:BB:CC:DD:EE:FF", store.savedCasqueMacFlow().first())
        store.clearCasqueMac()
        assertEquals(null, store.savedCasqueMacFlow().first())

        store.incrementTreatmentCount()
        store.incrementTreatmentCount()
        // Two increments from zero give 2.
        assertEquals(2, store.treatmentCountFlow().first())
        store.resetTreatmentCount()
        assertEquals(0, store.treatmentCountFlow().first())

        store.markQuestionnaireAnswered("Satisfaction")
        // Marking the same name twice keeps a single entry, so the set holds two names.
        store.markQuestionnaireAnswered("Satisfaction")
        store.markQuestionnaireAnswered("Suivi")
        assertEquals(setOf("Satisfaction", "Suivi"), store.answeredQuestionnaireNamesFlow().first())
        store.resetAnsweredQuestionnaires()
        assertEquals(emptySet<String>(), store.answeredQuestionnaireNamesFlow().first())
    }

    @Test
    fun panelStatusIsWrittenInOneEditAndEachFlowReadsItsValue() {
        // A lambda, so the ten flows are read again after each write.
        val panelFlows = { listOf(store.soinEnCoursFlow().now(), store.distanceFlow().now(), store.temperatureRawFlow().now(),
            store.versionMajorFlow().now(), store.versionMinorFlow().now(), store.tempsUtilisationHeuresFlow().now(),
            store.rougeOnFlow().now(), store.vertOnFlow().now(), store.bleuOnFlow().now(), store.irOnFlow().now()) }
        // The named flows of the numeric values read an unset key as 0
        val numericFlows = { listOf(DistanceFlowMap(data).now(), TemperatureRawFlow(data).now(), VersionMajorFlow(data).now(),
            VersionMinorFlowMap(data).now(), TempsUtilisationHeuresFlow(data).now()) }
        // Before any write, the boolean flows (the running flag and the four colour flags) read
        // false and the store's numeric flows read null.
        assertEquals(listOf(false, null, null, null, null, null, false, false, false, false), panelFlows())
        assertEquals(listOf(0, 0, 0, 0, 0), numericFlows())
        // The arguments follow the order of panelFlows, so each position in the expected list
        // corresponds to one flow.
        runBlocking { store.setRxStatus(true, 120, 345, 1, 4, 37, true, false, true, false) }
        assertEquals(listOf(true, 120, 345, 1, 4, 37, true, false, true, false), panelFlows())
        assertEquals(listOf(120, 345, 1, 4, 37), numericFlows())
    }
}
