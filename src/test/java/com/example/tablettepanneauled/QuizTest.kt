/*
 * Tests the questionnaire flow against a local QuizServer stub. It covers the full screen run from
 * welcome to submit, how QuizRepositoryImpl picks the active questionnaire and localises its
 * questions, the answer rules of QuizViewModel, the NoConnection state, and which device
 * statistics are sent. The stub records what the app posts (answers, recordings, tablets and
 * characteristics), and the tests read these back as JSON. Each test starts the server and sets a
 * serial number first.
 */
package com.example.tablettepanneauled

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.example.tablettepanneauled.quiz.DeviceStats
import com.example.tablettepanneauled.quiz.QuizApiClient
import com.example.tablettepanneauled.quiz.QuizRepositoryImpl
import com.example.tablettepanneauled.stubs.QuizServer
import com.example.tablettepanneauled.utils.QuizUiState
import com.example.tablettepanneauled.utils.QuizViewModel
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class QuizTest : AppTest() {
    /**
     * A var because one test replaces it with a server started on other data.
     */
    private var server = QuizServer()

    @Before
    fun startServer() {
        server.start()
        runBlocking { store.setSerialNumber("1234-5678") }
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Only the device type varies between tests; the other strings must match the stub's data,
     * since replacing panneau-led there makes the server refuse the login.
     */
    private fun repository(type: String = "EVA LED") =
        QuizRepositoryImpl(QuizApiClient("http://127.0.0.1:18080"), store, "tablette", "panneau-led", type)

    @Test
    fun quizRunsFromWelcomeToSubmitAndGoesHome() {
        val activity = startApp()
        activity.endIntro()
        activity.open(R.id.quizApiFragment)
        val welcome = activity.findViewById<View>(R.id.layout_welcome)
        // Welcome appears only after the questionnaire has been fetched, so this waits on the
        // server.
        waitFor { welcome.visibility == View.VISIBLE }

        activity.findViewById<View>(R.id.btn_start_quiz).performClick()
        val number = activity.findViewById<TextView>(R.id.tv_question_number)
        val choices = activity.findViewById<ViewGroup>(R.id.ll_choices)
        val next = activity.findViewById<View>(R.id.btn_next_submit)
        // The question number reads as position over total.
        waitFor { number.text == "1/3" }
        assertEquals("Êtes-vous satisfait du soin ?", activity.findViewById<TextView>(R.id.tv_question_text).text)
        choices.getChildAt(0).performClick()
        next.performClick()
        waitFor { number.text == "2/3" }
        choices.getChildAt(0).performClick()
        // The second question takes several choices: children 0 and 2 are sent as choice ids 3 and
        // 5 in the stub's data.
        choices.getChildAt(2).performClick()
        next.performClick()
        waitFor { number.text == "3/3" }
        // On the last question the button shows Envoyer, the French submit label.
        assertEquals("Envoyer", activity.findViewById<TextView>(R.id.tv_next_submit).text)
        activity.findViewById<EditText>(R.id.et_free_text).setText("Très bien")
        next.performClick()
        waitFor { activity.nav().currentDestination?.id == R.id.homeFragment }

        // Each stored answer carries either a choice id or a free text, so the pair takes
        // whichever is present.
        val answers = server.reponses.map { it["idQuestion"].asInt to (it["idChoix"]?.asInt ?: it["texteLibre"].asString) }
        assertEquals(listOf(1 to 1, 2 to 3, 2 to 5, 3 to "Très bien"), answers)
        val enregistrement = server.enregistrements.values.single()
        assertEquals("termine", enregistrement["statut"].asString)
        assertEquals("fr", enregistrement["codeLangue"].asString)
        // Submitting records the questionnaire name as answered in the DataStore.
        assertEquals(setOf("Satisfaction"), runBlocking { store.answeredQuestionnaireNamesFlow().first() })
        // Device statistics: only the software version is known on a new tablet
        assertEquals(listOf(3 to "2.9"), server.caracteristiques.map { it["idTypeCaracteristique"].asInt to it["valeur"].asString })
    }

    @Test
    fun activeQuestionnaireIsTheFirstActiveOneTargetingTheTypeOrTheLastOnceTheFirstIsAnswered() = runBlocking {
        // Each device type gets its own active questionnaire, or none.
        assertEquals("Satisfaction", repository().getActiveQuestionnaireMetadata("1234-5678")?.nom)
        assertEquals("Futura", repository("Futura").getActiveQuestionnaireMetadata("1234-5678")?.nom)
        assertNull(repository("Ancien").getActiveQuestionnaireMetadata("1234-5678"))
        assertNull(repository("Sans quiz").getActiveQuestionnaireMetadata("1234-5678"))
        // Once the first is answered, the selection moves to the last active one.
        store.markQuestionnaireAnswered("Satisfaction")
        // "Archive" also targets EVA LED but is inactive
        assertEquals("Suivi", repository().getActiveQuestionnaireMetadata("1234-5678")?.nom)
    }

    @Test
    fun questionsComeInTheCurrentLanguageWithTheBaseTextAsFallback() = runBlocking {
        val repository = repository()
        // The language is passed as EN and comes back lowercased in codeLangue.
        val quiz = repository.loadFullQuiz("1234-5678", "EN", repository.getActiveQuestionnaireMetadata("1234-5678")!!)

        assertEquals("en", quiz.codeLangue)
        assertEquals(listOf("Are you satisfied with the treatment?", "Which areas do you treat?", "Any comment?"), quiz.questions.map { it.texte })
        // The middle choice has no English text, so it keeps its base text.
        assertEquals(listOf("Face", "Cou", "Hands"), quiz.questions[1].choix.map { it.texte })
        // Loading the quiz also registers the tablet on the server under its serial.
        assertEquals("1234-5678", server.tablettes.getValue("1234-5678")["numeroSerie"].asString)
    }

    @Test
    fun nextAndSubmitNeedAnAnswer() {
        val viewModel = QuizViewModel(context as Application)
        waitFor { viewModel.state.value == QuizUiState.Welcome }
        viewModel.onStartClick()
        waitFor { viewModel.state.value is QuizUiState.Question }
        fun question() = viewModel.state.value as QuizUiState.Question

        assertFalse(question().canValidate)
        viewModel.onAnswerToggle(1)
        viewModel.onAnswerToggle(2)
        // Toggling 1 and then 2 leaves only 2, so the first question holds a single choice.
        assertEquals(setOf(2), question().selectedIds)
        assertTrue(question().canValidate)
        viewModel.onNextClick()
        viewModel.onAnswerToggle(3)
        viewModel.onAnswerToggle(5)
        // On the multiple-choice question, toggling an id twice removes it.
        viewModel.onAnswerToggle(3)
        assertEquals(setOf(5), question().selectedIds)
        viewModel.onAnswerToggle(5)
        // With nothing selected, validation is off again.
        assertFalse(question().canValidate)
        viewModel.onAnswerToggle(4)
        viewModel.onNextClick()
        // Blank text does not count as an answer.
        viewModel.onFreeTextChange("   ")
        assertFalse(question().canValidate)
        viewModel.onFreeTextChange("Rien")
        assertTrue(question().canValidate && question().isLast)
    }

    @Test
    fun aServerThatRefusesTheLoginOrIsDownGivesNoConnection() {
        server.stop()
        val refusing = File.createTempFile("quiz", ".json")
        // Reads the stub's data file from the working directory and changes the login value so
        // that the server refuses it.
        refusing.writeText(File("stubs/hosts/quiz-data.json").readText().replace("panneau-led", "autre"))
        server = QuizServer(dataFile = refusing).start()
        val refused = QuizViewModel(context as Application)
        // A refused login ends in NoConnection, the same state as a server that is down.
        waitFor { refused.state.value == QuizUiState.NoConnection }

        server.stop()
        val down = QuizViewModel(context as Application)
        waitFor { down.state.value == QuizUiState.NoConnection }
    }

    @Test
    fun deviceStatsSendOnlyDeclaredNonBlankValues() = runBlocking {
        // Futura declares only temps_utilisation
        assertTrue(repository("Futura").sendDeviceStats("1234-5678", DeviceStats(12, "1.4", " ")))
        assertEquals(listOf(4 to "12"), server.caracteristiques.map { it["idTypeCaracteristique"].asInt to it["valeur"].asString })

        // With no value left to send, sendDeviceStats returns false and posts nothing more.
        assertFalse(repository().sendDeviceStats("1234-5678", DeviceStats(null, "", null)))
        assertEquals(1, server.caracteristiques.size)
    }
}
