/*
 * Plays an intro clip chosen by the saved appearance mode and restores the saved language while it
 * plays. When the clip ends, a coroutine asks NoticeViewModel to retry any pending upload. It then
 * reads the first-use flag from AppDataStore and goes to the notice screen or the home screen.
 * Playback starts in onCreateView and the completion listener is attached in onViewCreated, so
 * navigation only happens after the clip has finished.
 */
package com.example.tablettepanneauled

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.example.tablettepanneauled.databinding.FragmentLogoBinding
import com.example.tablettepanneauled.utils.AppDataStore
import com.example.tablettepanneauled.utils.NoticeViewModel
import com.example.tablettepanneauled.utils.getSavedLanguage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class LogoFragment : Fragment() {
    private var _binding: FragmentLogoBinding? = null
    private lateinit var mainActivity: MainActivity
    /**
     * Only valid between onCreateView and onDestroyView. Any other access throws.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 1) On récupère l'activity et on gonfle la vue AVANT de l'utiliser
        mainActivity = activity as MainActivity
        _binding = FragmentLogoBinding.inflate(inflater, container, false)

        // 2) Maintenant on peut accéder à binding / binding.introVideo
        // Vidéo d'intro d'après le mode sauvegardé dans SharedPreferences
        val prefs = requireContext()
            .getSharedPreferences("com.bfpresearch.tabletteled.preferences",
                Context.MODE_PRIVATE)
        val savedMode = prefs.getString("appearance_mode", "eva_led") // "eva_led" par défaut

        // On choisit l'URI selon le mode sauvegardé
        val videoUri = when (savedMode) {
            "futura_contour"     -> "android.resource://${mainActivity.packageName}/${R.raw.futura}"
            "eva_led"            -> "android.resource://${mainActivity.packageName}/${R.raw.eva}"
            else                 -> "android.resource://${mainActivity.packageName}/${R.raw.eva}"
        }
        binding.introVideo.setVideoPath(videoUri)
        binding.introVideo.start()

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val localeRestaure = requireContext().getSavedLanguage()
        // Applied before the clip ends, so the next screen opens in the restored language. The
        // Boolean result is ignored.
        mainActivity.changeLanguage(localeRestaure)

        binding.introVideo.setOnCompletionListener {
            // Uses the fragment's own lifecycle scope, so the suspend calls below are cancelled if
            // the fragment is destroyed.
            lifecycleScope.launch {
                val context = requireContext()
                val appDataStore = AppDataStore.get(context)

                // The delegate is scoped to this fragment and builds the model lazily on first
                // use, with the application-level factory.
                val noticeViewModel: NoticeViewModel by viewModels {
                    ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
                }
                noticeViewModel.retryUploadIfNeeded()

                val premiereUtilisationFlow = appDataStore.premiereUtilisationFlow()
                // first() suspends until the store emits once, then takes only that value.
                val isFirstUse = premiereUtilisationFlow.first()

                // Comparing with true sends both false and null to the home screen.
                if (isFirstUse == true) {
                    // Première utilisation → navigation vers NoticeFragment
                    val action = LogoFragmentDirections.actionLogoFragmentToNoticeFragment()
                    findNavController().navigate(action)
                } else {
                    // Déjà utilisé → navigation vers HomeFragment
                    val action = LogoFragmentDirections.actionLogoFragmentToHomeFragment(0, 0, 0L, false, 0)
                    findNavController().navigate(action)
                }
            }
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        // Runs on every resume, so MainActivity.init runs again each time this screen comes back
        // to the foreground.
        initialize()
        super.onResume()
    }

    private fun initialize() {
        mainActivity.init()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
