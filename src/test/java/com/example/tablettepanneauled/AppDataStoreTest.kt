package com.example.tablettepanneauled

import androidx.datastore.preferences.core.edit
import com.example.tablettepanneauled.utils.BleuOnFlowMap
import com.example.tablettepanneauled.utils.ClearCasqueMacAction
import com.example.tablettepanneauled.utils.DeviceInfo
import com.example.tablettepanneauled.utils.DistanceFlowMap
import com.example.tablettepanneauled.utils.IncrementTreatmentCountAction
import com.example.tablettepanneauled.utils.IrOnFlowMap
import com.example.tablettepanneauled.utils.LastKnownFrequenceFlow
import com.example.tablettepanneauled.utils.MarkQuestionnaireAnsweredEdit
import com.example.tablettepanneauled.utils.NoticePdfUploadedFlow
import com.example.tablettepanneauled.utils.PremiereUtilisationFlow
import com.example.tablettepanneauled.utils.ResetAnsweredQuestionnairesEdit
import com.example.tablettepanneauled.utils.ResetTreatmentCountEdit
import com.example.tablettepanneauled.utils.RougeOnFlow
import com.example.tablettepanneauled.utils.SaveCasqueMacEdit
import com.example.tablettepanneauled.utils.SavedCasqueMacFlow
import com.example.tablettepanneauled.utils.SetLastKnownFrequenceEdit
import com.example.tablettepanneauled.utils.SetNoticePdfUploadedEdit
import com.example.tablettepanneauled.utils.SetPremiereUtilisationEdit
import com.example.tablettepanneauled.utils.SetRxStatusEdit
import com.example.tablettepanneauled.utils.SetSerialNumberEdit
import com.example.tablettepanneauled.utils.SetUsageTimeEdit
import com.example.tablettepanneauled.utils.SetVersionPanelEdit
import com.example.tablettepanneauled.utils.SoinEnCoursFlow
import com.example.tablettepanneauled.utils.TemperatureRawFlow
import com.example.tablettepanneauled.utils.TempsUtilisationHeuresFlow
import com.example.tablettepanneauled.utils.TreatmentCountFlow
import com.example.tablettepanneauled.utils.VersionMajorFlow
import com.example.tablettepanneauled.utils.VersionMinorFlowMap
import com.example.tablettepanneauled.utils.VertOnFlowMap
import com.example.tablettepanneauled.utils.appPrefsDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class AppDataStoreTest : AppTest() {
    private val data get() = context.appPrefsDataStore.data
    private fun <T> Flow<T>.now(): T = runBlocking { first() }

    @Test
    fun deviceStateIsKeptAndReadBackWithPlaceholdersForWhatIsUnknown() = runBlocking {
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
        assertEquals(2, store.treatmentCountFlow().first())
        store.resetTreatmentCount()
        assertEquals(0, store.treatmentCountFlow().first())

        store.markQuestionnaireAnswered("Satisfaction")
        store.markQuestionnaireAnswered("Satisfaction")
        store.markQuestionnaireAnswered("Suivi")
        assertEquals(setOf("Satisfaction", "Suivi"), store.answeredQuestionnaireNamesFlow().first())
        store.resetAnsweredQuestionnaires()
        assertEquals(emptySet<String>(), store.answeredQuestionnaireNamesFlow().first())
    }

    @Test
    fun panelStatusIsWrittenInOneEditAndEachFlowReadsItsValue() {
        val panelFlows = { listOf(store.soinEnCoursFlow().now(), store.distanceFlow().now(), store.temperatureRawFlow().now(),
            store.versionMajorFlow().now(), store.versionMinorFlow().now(), store.tempsUtilisationHeuresFlow().now(),
            store.rougeOnFlow().now(), store.vertOnFlow().now(), store.bleuOnFlow().now(), store.irOnFlow().now()) }
        assertEquals(listOf(false, null, null, null, null, null, false, false, false, false), panelFlows())
        runBlocking { store.setRxStatus(true, 120, 345, 1, 4, 37, true, false, true, false) }
        assertEquals(listOf(true, 120, 345, 1, 4, 37, true, false, true, false), panelFlows())
    }

    @Test
    fun namedFlowAndEditClassesWorkOnTheSameKeys() {
        val namedPanelFlows = { listOf(SoinEnCoursFlow(data).now(), DistanceFlowMap(data).now(), TemperatureRawFlow(data).now(),
            VersionMajorFlow(data).now(), VersionMinorFlowMap(data).now(), TempsUtilisationHeuresFlow(data).now(),
            RougeOnFlow(data).now(), VertOnFlowMap(data).now(), BleuOnFlowMap(data).now(), IrOnFlowMap(data).now()) }
        assertEquals(listOf(false, 0, 0, 0, 0, 0, false, false, false, false), namedPanelFlows())
        assertEquals(listOf(null, null, false, 0), listOf(SavedCasqueMacFlow(data).now(), PremiereUtilisationFlow(data).now(),
            NoticePdfUploadedFlow(data).now(), TreatmentCountFlow(data).now()))

        runBlocking {
            context.appPrefsDataStore.edit(SetRxStatusEdit(false, 80, 300, 2, 0, 5, false, true, false, true))
            for (edit in listOf(SetSerialNumberEdit("8765-4321"), SetVersionPanelEdit("2.0"), SetUsageTimeEdit("5h"),
                    SetPremiereUtilisationEdit(true), SetNoticePdfUploadedEdit(true), SetLastKnownFrequenceEdit(10),
                    SaveCasqueMacEdit("11:22:33:44:55:66"), IncrementTreatmentCountAction(), MarkQuestionnaireAnsweredEdit("Suivi"))) {
                context.appPrefsDataStore.edit(edit)
            }
        }
        assertEquals(listOf(false, 80, 300, 2, 0, 5, false, true, false, true), namedPanelFlows())
        assertEquals(DeviceInfo("2.9", "2.0", "5h", "8765-4321"), store.deviceInfoFlow().now())
        assertEquals(listOf("11:22:33:44:55:66", true, true, 1, 10), listOf(SavedCasqueMacFlow(data).now(),
            PremiereUtilisationFlow(data).now(), NoticePdfUploadedFlow(data).now(), TreatmentCountFlow(data).now(),
            LastKnownFrequenceFlow(data).now()))
        assertEquals(setOf("Suivi"), store.answeredQuestionnaireNamesFlow().now())

        runBlocking {
            for (edit in listOf(ClearCasqueMacAction(), ResetTreatmentCountEdit(), ResetAnsweredQuestionnairesEdit())) {
                context.appPrefsDataStore.edit(edit)
            }
        }
        assertEquals(listOf(null, 0, emptySet<String>()), listOf(SavedCasqueMacFlow(data).now(),
            TreatmentCountFlow(data).now(), store.answeredQuestionnaireNamesFlow().now()))
    }
}
