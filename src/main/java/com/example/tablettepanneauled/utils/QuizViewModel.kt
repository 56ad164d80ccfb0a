/*
 * Runs the tablet quiz as a series of states exposed through state. On creation it reads the
 * serial number and fetches the active quiz metadata, moving to Welcome, or to NoConnection if
 * that fails. It then sends device stats and ignores any failure. onStartClick loads the full quiz
 * in the current language. The answer callbacks rebuild the Question state from the current one.
 * onNextClick saves it by question id and moves to the next question. onSubmitClick saves the last
 * one, turns all saved answers into inputs and sends them. Success is signalled once through
 * quizFinished; any network failure shows NoConnection.
 */
package com.example.tablettepanneauled.utils

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.tablettepanneauled.R
import com.example.tablettepanneauled.quiz.DeviceStats
import com.example.tablettepanneauled.quiz.GetActiveQuizMetadataUseCase
import com.example.tablettepanneauled.quiz.LoadFullQuizUseCase
import com.example.tablettepanneauled.quiz.QuizAnswerInput
import com.example.tablettepanneauled.quiz.QuizApiClient
import com.example.tablettepanneauled.quiz.QuizContent
import com.example.tablettepanneauled.quiz.QuizMetadata
import com.example.tablettepanneauled.quiz.QuizQuestionType
import com.example.tablettepanneauled.quiz.QuizRepositoryImpl
import com.example.tablettepanneauled.quiz.SendDeviceStatsUseCase
import com.example.tablettepanneauled.quiz.SubmitQuizAnswersUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Quiz de la tablette : questionnaire actif, accueil, questions une à une, envoi des réponses.
 */
class QuizViewModel(application: Application) : AndroidViewModel(application) {
    private val appDataStore = AppDataStore.get(application)
    private val repository = QuizRepositoryImpl(
        QuizApiClient(application.getString(R.string.quiz_base_url)),
        appDataStore,
        application.getString(R.string.quiz_username),
        application.getString(R.string.quiz_password),
        application.getString(R.string.quiz_type_appareil)
    )
    private val getActiveQuizMetadata = GetActiveQuizMetadataUseCase(repository)
    private val loadFullQuiz = LoadFullQuizUseCase(repository)
    private val submitQuizAnswers = SubmitQuizAnswersUseCase(repository)
    private val sendDeviceStats = SendDeviceStatsUseCase(repository)

    /**
     * Starts as Overlay, which stays shown while init is loading.
     */
    private val _state = MutableStateFlow<QuizUiState>(QuizUiState.Overlay)
    val state: StateFlow<QuizUiState> = _state

    /**
     * Conflated: an undelivered finish signal waits until a collector reads it, and a second
     * signal merges with it. receiveAsFlow hands each signal to only one collector.
     */
    private val finished = Channel<Unit>(Channel.CONFLATED)
    val quizFinished: Flow<Unit> = finished.receiveAsFlow()

    private var serialNumber = ""
    private var metadata: QuizMetadata? = null
    private var content: QuizContent? = null
    /**
     * Position of the shown question in content.questions. Every Question state is built from it.
     */
    private var index = 0
    // Réponses des questions déjà validées, par idQuestion
    private val answers = mutableMapOf<Int, QuizUiState.Question>()

    init {
        viewModelScope.launch {
            val deviceInfo = appDataStore.deviceInfoFlow().first()
            serialNumber = deviceInfo.serialNumber
            // Any exception thrown by the call becomes null, and so leads to NoConnection.
            metadata = runCatching { getActiveQuizMetadata(serialNumber) }.getOrNull()
            if (metadata == null) {
                _state.value = QuizUiState.NoConnection
                return@launch
            }
            // Welcome is set before the versions are read and the stats are sent, so a slow or
            // failing stats call never delays it.
            _state.value = QuizUiState.Welcome
            val major = appDataStore.versionMajorFlow().first()
            val minor = appDataStore.versionMinorFlow().first()
            val stats = DeviceStats(
                tempsUtilisationHeures = appDataStore.tempsUtilisationHeuresFlow().first(),
                versionCasque = if (major != null && minor != null) "$major.$minor" else null,
                versionSoftware = deviceInfo.versionTablet
            )
            // A failure is swallowed, and the state stays Welcome.
            runCatching { sendDeviceStats(serialNumber, stats) }
        }
    }

    fun onStartClick() {
        // Without metadata, for example after NoConnection, the click does nothing.
        val meta = metadata ?: return
        viewModelScope.launch {
            _state.value = QuizUiState.Overlay
            content = runCatching { loadFullQuiz(serialNumber, currentLanguage.language, meta) }.getOrNull()
            // A failed load, which gives null, and a quiz with no questions both end in
            // NoConnection.
            if (content?.questions.isNullOrEmpty()) {
                _state.value = QuizUiState.NoConnection
                return@launch
            }
            // Starting again clears the earlier answers and shows the first question with nothing
            // selected.
            index = 0
            answers.clear()
            showQuestion(emptySet(), "")
        }
    }

    fun onAnswerToggle(idChoix: Int) {
        // Ignored unless a question is on screen, for example during Overlay.
        val question = _state.value as? QuizUiState.Question ?: return
        // Single choice replaces the selection; otherwise a tap toggles the choice. With {3}
        // selected, tapping 5 gives {3, 5}, and tapping 3 then gives {5}.
        val selected = when {
            question.type == QuizQuestionType.SingleChoice -> setOf(idChoix)
            idChoix in question.selectedIds -> question.selectedIds - idChoix
            else -> question.selectedIds + idChoix
        }
        // The free text is carried over, so toggling a choice does not erase it.
        showQuestion(selected, question.freeText)
    }

    fun onFreeTextChange(text: String) {
        val question = _state.value as? QuizUiState.Question ?: return
        showQuestion(question.selectedIds, text)
    }

    fun onNextClick() {
        val question = _state.value as? QuizUiState.Question ?: return
        // The state is saved as it is, keyed by question id. Saving the same id again replaces the
        // earlier answer.
        answers[content!!.questions[index].idQuestion] = question
        // showQuestion then reads questions[index], so this step needs a question after the
        // current one, which isLast being false indicates.
        index++
        showQuestion(emptySet(), "")
    }

    fun onSubmitClick() {
        val question = _state.value as? QuizUiState.Question ?: return
        val quiz = content ?: return
        // The last question's state is saved like the others before the inputs are built.
        answers[quiz.questions[index].idQuestion] = question
        // Inputs follow the question order. A question with no saved answer adds nothing, a
        // free-text question adds one input with its text, and a choice question adds one input
        // per selected id, so {3, 5} gives two.
        val inputs = quiz.questions.flatMap { q ->
            val answer = answers[q.idQuestion] ?: return@flatMap emptyList()
            if (q.type == QuizQuestionType.FreeText) listOf(QuizAnswerInput(q.idQuestion, texteLibre = answer.freeText))
            else answer.selectedIds.map { QuizAnswerInput(q.idQuestion, idChoix = it) }
        }
        viewModelScope.launch {
            _state.value = QuizUiState.Overlay
            val ok = runCatching {
                submitQuizAnswers(serialNumber, quiz.codeLangue, quiz.idEnregistrement, quiz.metadata.nom, inputs)
            }.getOrDefault(false)
            // On success the state stays Overlay, and only the finish signal is sent.
            if (ok) finished.send(Unit) else _state.value = QuizUiState.NoConnection
        }
    }

    private fun showQuestion(selectedIds: Set<Int>, freeText: String) {
        val questions = content!!.questions
        val question = questions[index]
        // With 4 questions, index 0 gives "1/4", and isLast is true only at index 3. Free text can
        // be validated only when it is not blank, so "  " cannot. A choice question needs at least
        // one selected id.
        _state.value = QuizUiState.Question(
            questionNumber = "${index + 1}/${questions.size}",
            questionText = question.texte,
            type = question.type,
            answers = question.choix,
            selectedIds = selectedIds,
            freeText = freeText,
            canValidate = if (question.type == QuizQuestionType.FreeText) freeText.isNotBlank() else selectedIds.isNotEmpty(),
            isLast = index == questions.lastIndex
        )
    }
}
