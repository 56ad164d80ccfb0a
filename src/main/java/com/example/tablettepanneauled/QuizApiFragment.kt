/*
 * Runs one quiz screen driven by a QuizViewModel. After onViewCreated binds the panels and
 * question widgets, two flows are collected while the view is at least STARTED. Each state
 * emission chooses which of four panels is visible and, for a question, fills in the text, either
 * the free-text field or a column of choice buttons, and the next/submit button. Taps and typing
 * are forwarded to the view model, which emits the next state, so the fragment keeps no answer
 * state of its own. A quizFinished emission navigates back to home.
 */
package com.example.tablettepanneauled

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.example.tablettepanneauled.quiz.QuizChoix
import com.example.tablettepanneauled.quiz.QuizQuestionType
import com.example.tablettepanneauled.utils.QuizUiState
import com.example.tablettepanneauled.utils.QuizViewModel
import kotlinx.coroutines.launch

class QuizApiFragment : Fragment() {

    /**
     * Scoped to this fragment and built through the application factory; since requireActivity
     * throws when detached, first access must happen once the fragment is attached, which
     * onViewCreated guarantees.
     */
    private val viewModel: QuizViewModel by lazy {
        ViewModelProvider(
                this,
                ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
        )[QuizViewModel::class.java]
    }

    // Vues statiques
    private lateinit var layoutOverlay: View
    private lateinit var layoutWelcome: View
    private lateinit var layoutQuestion: View
    private lateinit var layoutNoConnection: View

    // Vues dynamiques du layout question
    private lateinit var tvQuestionNumber: TextView
    private lateinit var tvQuestionText: TextView
    private lateinit var llChoices: LinearLayout
    private lateinit var etFreeText: EditText
    private lateinit var btnNextSubmit: ImageButton
    private lateinit var tvNextSubmit: TextView

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_quiz_api, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Récupère les layouts
        layoutOverlay = view.findViewById(R.id.layout_overlay)
        layoutWelcome = view.findViewById(R.id.layout_welcome)
        layoutQuestion = view.findViewById(R.id.layout_question)
        layoutNoConnection = view.findViewById(R.id.layout_no_connection)

        Log.e("QUIZ_VIEW", "layoutOverlay=$layoutOverlay")
        Log.e("QUIZ_VIEW", "layoutWelcome=$layoutWelcome")
        Log.e("QUIZ_VIEW", "layoutQuestion=$layoutQuestion")

        // Question widgets are looked up inside ll_question_content, so those ids must live under
        // that container rather than anywhere in the view.
        val llContent = layoutQuestion.findViewById<LinearLayout>(R.id.ll_question_content)
        Log.e("QUIZ_VIEW", "llQuestionContent=$llContent")
        // Récupère les vues question
        tvQuestionNumber = llContent.findViewById(R.id.tv_question_number)
        tvQuestionText = llContent.findViewById(R.id.tv_question_text)
        llChoices = llContent.findViewById(R.id.ll_choices)
        etFreeText = llContent.findViewById(R.id.et_free_text)
        btnNextSubmit = llContent.findViewById(R.id.btn_next_submit)
        tvNextSubmit = llContent.findViewById(R.id.tv_next_submit)

        // Clic Welcome
        view.findViewById<ImageButton>(R.id.btn_start_quiz).setOnClickListener {
            viewModel.onStartClick()
        }

        // Saisie libre
        etFreeText.addTextChangedListener(
                object : TextWatcher {
                    // Every edit pushes the whole current text to the view model, which is
                    // expected to recompute canValidate and emit a new Question state.
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.onFreeTextChange(s.toString())
                    }
                    override fun beforeTextChanged(
                            s: CharSequence?,
                            start: Int,
                            count: Int,
                            after: Int
                    ) {}
                    override fun onTextChanged(
                            s: CharSequence?,
                            start: Int,
                            before: Int,
                            count: Int
                    ) {}
                }
        )

        // Called last because renderState reads every lateinit view field; starting collection
        // earlier could touch an uninitialised property.
        observeState()
    }

    private fun observeState() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view falls below STARTED and relaunched when
            // it returns, so no rendering or navigation runs while the view is stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { viewModel.state.collect { renderState(it) } }
                launch {
                    viewModel.quizFinished.collect {
                        // The home action always receives the same fixed arguments, whatever the
                        // answers were.
                        findNavController().navigate(
                                QuizApiFragmentDirections.actionQuizApiFragmentToHomeFragment(0, 0, 0L, false, 0)
                        )
                    }
                }
            }
        }
    }

    /**
     * Exactly one panel is shown for each of the four listed states; any other state hides all
     * four.
     */
    private fun renderState(state: QuizUiState) {
        // Visibilité des couches
        layoutOverlay.visibility = if (state is QuizUiState.Overlay) View.VISIBLE else View.GONE
        layoutWelcome.visibility = if (state is QuizUiState.Welcome) View.VISIBLE else View.GONE
        layoutQuestion.visibility = if (state is QuizUiState.Question) View.VISIBLE else View.GONE
        layoutNoConnection.visibility =
                if (state is QuizUiState.NoConnection) View.VISIBLE else View.GONE

        if (state is QuizUiState.Question) renderQuestion(state)
    }

    private fun renderQuestion(state: QuizUiState.Question) {
        tvQuestionNumber.text = state.questionNumber
        tvQuestionText.text = state.questionText

        val isFreeText = state.type == QuizQuestionType.FreeText
        etFreeText.visibility = if (isFreeText) View.VISIBLE else View.GONE
        llChoices.visibility = if (isFreeText) View.GONE else View.VISIBLE

        // Buttons are rebuilt on every question emission, including one where only the selection
        // changed, so a toggle redraws the whole column with new backgrounds.
        if (!isFreeText) buildChoices(state.answers, state.selectedIds, state.type)

        // Bouton suivant/envoyer
        tvNextSubmit.text = getString(if (state.isLast) R.string.quiz_submit else R.string.quiz_next)
        // Below 1 the button is dimmed as well as disabled, so it looks inactive until the view
        // model allows validation.
        btnNextSubmit.alpha = if (state.canValidate) 1f else 0.4f
        btnNextSubmit.isEnabled = state.canValidate

        // The listener is replaced on each render and captures this state's isLast, so a tap
        // always acts on the most recently rendered question.
        btnNextSubmit.setOnClickListener {
            if (state.isLast) viewModel.onSubmitClick() else viewModel.onNextClick()
        }
    }

    private fun buildChoices(
            choices: List<QuizChoix>,
            selectedIds: Set<Int>,
            type: QuizQuestionType
    ) {
        // Clears the previous render; without it each emission would append another full set of
        // buttons.
        llChoices.removeAllViews()

        // On mesure le texte le plus long
        val paint = Paint()
        // Matches the 18sp text size used below, so measureText returns pixel widths comparable
        // with the dp-to-pixel limits.
        paint.textSize = 18f * resources.displayMetrics.scaledDensity
        val maxTextWidth = choices.maxOfOrNull { paint.measureText(it.texte) } ?: 0f
        val horizontalPadding = getDp(48)
        val minWidth = getDp(200)
        val maxWidth = getDp(500)
        // Example at density 2: a widest text of 300px gives 300+96=396, raised to the 400px
        // minimum; 1200px gives 1296, capped at 1000px, and the TextView then wraps. An empty list
        // measures 0 and yields the minimum.
        val btnWidth = (maxTextWidth.toInt() + horizontalPadding).coerceIn(minWidth, maxWidth)

        choices.forEach { choix ->
            val isSelected = selectedIds.contains(choix.idChoix)

            val container =
                    FrameLayout(requireContext()).apply {
                        layoutParams =
                                LinearLayout.LayoutParams(btnWidth, getDp(80)).apply {
                                    setMargins(0, 0, 0, getDp(14))
                                    gravity = Gravity.CENTER_HORIZONTAL
                                }
                    }

            val bg =
                    ImageButton(requireContext()).apply {
                        // Fills the container. The text below wraps its content, centred.
                        layoutParams = FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                        setBackgroundResource(
                                if (isSelected) R.drawable.bouton_reponse_quiz_valide
                                else R.drawable.bouton_reponse_quiz_blanc
                        )
                    }

            val text =
                    TextView(requireContext()).apply {
                        layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.CENTER)
                        this.text = choix.texte
                        textSize = 18f
                        setPadding(getDp(16), 0, getDp(16), 0)
                        // Selected answers get white text over the validated background; others
                        // use a dark colour on the white one.
                        setTextColor(if (isSelected) Color.WHITE else Color.parseColor("#533E35"))
                    }
            // The same listener is set on all three layers because the ImageButton covers the
            // container and handles its own clicks; a tap anywhere sends one toggle.
            val clickListener = View.OnClickListener { viewModel.onAnswerToggle(choix.idChoix) }
            container.setOnClickListener(clickListener)
            bg.setOnClickListener(clickListener)
            text.setOnClickListener(clickListener)

            container.addView(bg)
            container.addView(text)
            llChoices.addView(container)
        }
    }

    /**
     * Converts dp to pixels, truncating any fraction: 14dp at density 1.5 gives 21, and 13dp gives
     * 19.5, truncated to 19.
     */
    private fun getDp(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
}
