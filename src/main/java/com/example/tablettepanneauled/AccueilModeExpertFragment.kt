/*
 * Drives the expert-mode home screen. It picks a background from the stored appearance mode,
 * restores the running treatment and countdown state from the navigation arguments, and wires four
 * buttons to other screens. Changes in panel connection and countdown events go to
 * onPanelConnectionChanged, onCountdownTick and onCountdownFinish, and each of them is called with
 * this fragment. The countdown starts only when startEnCours arrives true. When leaving toward the
 * home or saved-treatment screens, the fragment passes on the current timeLeft plus a fixed
 * amount.
 */
package com.example.tablettepanneauled

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.example.tablettepanneauled.classes.TreatmentObject
import com.example.tablettepanneauled.databinding.FragmentAccueilModeExpertBinding
import com.example.tablettepanneauled.utils.getRunningTreatment
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AccueilModeExpertFragment : Fragment() {
    private var _binding: FragmentAccueilModeExpertBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var timer: CountDownTimer? = null
    var timeLeft: Long = 0
    private var timerRunning: Boolean = false
    internal var nameTreat : String = ""
    internal var passageTime = 0
    private val args: AccueilModeExpertFragmentArgs by navArgs()
    private var treatmentSentToDevice : Boolean = false
    var runningTreatment : TreatmentObject? = null
    private var countDownTimer: CountDownTimer? = null
    private var startEnCours : Boolean = false
    private var premiereTrame : Boolean = true
    private var envoiTrame : Boolean = false
    internal var tramePageSuiv : Int = 0
    /**
     * Set from the host activity in onCreateView, so the fragment must be hosted by MainActivity
     * or the cast throws.
     */
    internal lateinit var mainActivity : MainActivity
    /**
     * Keeps only the most recently launched job, so the cancel calls below reach that one job
     * alone.
     */
    private var coroutine: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mainActivity = this.activity as MainActivity
        _binding = FragmentAccueilModeExpertBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //CHARGEMENT du background selon le mode
        val modePref = requireContext().getSharedPreferences(
            "com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE
        )
        // With no stored value, "eva_led" applies; any value other than the two handled here keeps
        // the layout's own background.
        when (modePref.getString("appearance_mode", "eva_led")) {
            "futura_contour" -> binding.root.setBackgroundResource(R.drawable.futura_background_mode_expert)
            "eva_led"        -> binding.root.setBackgroundResource(R.drawable.background_mode_expert)
        }

        runningTreatment = getRunningTreatment(requireContext(),args.IDTreatment)
        val currentDevice = mainActivity.panel
        timeLeft = args.timeLeftEnCours
        startEnCours = args.startEnCours
        tramePageSuiv = args.tramePageSuiv
        // Each emission launches a new coroutine that waits until the fragment is resumed before
        // it handles the new state.
        currentDevice.isConnected().observe(viewLifecycleOwner) {
            coroutine = lifecycleScope.launchWhenResumed {
                onPanelConnectionChanged(it, this@AccueilModeExpertFragment)
            }
        }

        // The countdown resumes only when the arguments say one was in progress, and it counts
        // down from timeLeftEnCours.
        if (startEnCours){
            startTimer()
        }

        binding.btnBackExpert.setOnClickListener {
            findNavController().navigate(AccueilModeExpertFragmentDirections.actionAccueilModeExpertFragmentToHomeFragment(args.IDTreatment , args.phaseEnCours , timeLeft + 14, args.startEnCours, tramePageSuiv))
        }

        binding.btnNouveauExpert.setOnClickListener {
            // Passes the timeLeftEnCours argument as it was received, not the live timeLeft that
            // the other buttons use.
            findNavController().navigate(AccueilModeExpertFragmentDirections.actionAccueilModeExpertFragmentToCreationExpertFragment(0, args.IDTreatment, args.phaseEnCours, args.timeLeftEnCours, args.startEnCours,"","",""))
        }

        binding.btnEnregistreExpert.setOnClickListener {
            findNavController().navigate(AccueilModeExpertFragmentDirections.actionAccueilModeExpertFragmentToSoinExpertFragment(args.IDTreatment , args.phaseEnCours , timeLeft + 14, args.startEnCours, tramePageSuiv))
        }

        binding.btnHomeExpert.setOnClickListener {
            findNavController().navigate(AccueilModeExpertFragmentDirections.actionAccueilModeExpertFragmentToHomeFragment(args.IDTreatment , args.phaseEnCours , timeLeft + 14, args.startEnCours,tramePageSuiv))
        }
        super.onViewCreated(view, savedInstanceState)
    }

    private fun startTimer() {
        // This guard stops a second CountDownTimer from starting over the first one; ticks fire
        // every 100 ms, counting down from timeLeft milliseconds.
        if (!timerRunning) {
            countDownTimer = object : CountDownTimer(timeLeft, 100) {
                override fun onTick(millisUntilFinished: Long) {
                    // Each tick runs at once, even while another screen is shown, so no stale
                    // ticks pile up and timeLeft stays live.
                    coroutine = lifecycleScope.launch { onCountdownTick(this@AccueilModeExpertFragment, millisUntilFinished) }
                }
                override fun onFinish() {
                    // Cleared before the finish handler is queued, so a later startTimer call can
                    // start a new countdown.
                    timerRunning = false
                    coroutine = lifecycleScope.launchWhenResumed { onCountdownFinish(this@AccueilModeExpertFragment) }
                }
            }.start()
            timerRunning = true
        }
    }

    private fun pauseTimer() {
        countDownTimer?.cancel()
        timerRunning = false
    }

    override fun onStop() {
        // The countdown itself keeps running after onStop; only the stored job is cancelled here.
        coroutine?.cancel()
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        coroutine?.cancel()
        viewLifecycleOwner.lifecycleScope.cancel()
    }
    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        coroutine?.cancel()
        // The timer is cancelled only here, when the fragment itself is destroyed, and not when
        // only its view is.
        pauseTimer()
    }
}
