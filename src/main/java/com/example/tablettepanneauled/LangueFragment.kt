/*
 * Lets the user pick one of five app languages and gives links to the home, contact and settings
 * screens. The background follows the appearance mode stored in shared preferences. Each language
 * button hands a Locale to MainActivity.changeLanguage, and the language is saved only when that
 * call reports a change. The screen leans on the host MainActivity, captured in onCreateView, for
 * language switching and for init on every resume.
 */
package com.example.tablettepanneauled

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.example.tablettepanneauled.databinding.FragmentLangueBinding
import com.example.tablettepanneauled.utils.currentLanguage
import com.example.tablettepanneauled.utils.saveLanguage
import kotlinx.coroutines.cancel
import java.util.Locale

class LangueFragment : Fragment() {
    /**
     * Set in onCreateView, so it must not be read before the view is created.
     */
    private lateinit var mainActivity: MainActivity
    private var _binding: FragmentLangueBinding? = null
    /**
     * Throws if used outside the view's life, that is before onCreateView or after onDestroyView
     * clears _binding.
     */
    private val binding get() = _binding!!
    /**
     * Read only once, in onViewCreated, so it must be set before the view is created to hide the
     * controls.
     */
    var changeLang = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The cast throws if the fragment is hosted by any activity other than MainActivity.
        mainActivity = activity as MainActivity
        _binding = FragmentLangueBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.btnFrancaisLangue.setOnClickListener {
            changeLanguageAndGoToNext(Locale.FRENCH)
        }
        binding.btnAnglaisLangue.setOnClickListener {
            changeLanguageAndGoToNext(Locale.ENGLISH)
        }
        binding.btnEspagnolLangue.setOnClickListener {
            changeLanguageAndGoToNext(Locale("es", "ES"))
        }
        binding.btnPolonaisLangue.setOnClickListener {
            changeLanguageAndGoToNext(Locale("pl", "PL"))
        }
        binding.btnAllemandLangue.setOnClickListener {
            changeLanguageAndGoToNext(Locale("de", "DE"))
        }


        // 1) On lit le mode sauvegardé
        val prefs = requireContext().getSharedPreferences("com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE)
        // An absent key falls back to "eva_led". Any value other than the two handled below keeps
        // the background set by the layout.
        val savedMode = prefs.getString("appearance_mode", "eva_led")

        // 2) On choisit le drawable de fond selon le mode
        when (savedMode) {

            "futura_contour" -> binding.root.setBackgroundResource(R.drawable.futura_background_options)
            "eva_led"        -> binding.root.setBackgroundResource(R.drawable.background_options)
        }

        // 3) Cas particulier : si changeLang == true, on masque tous les boutons et relatives
        if (changeLang) {
            binding.btnBackLangue.visibility = View.GONE
            binding.btnHomeLangue.visibility = View.GONE
            binding.btnOptionsLangue.visibility = View.GONE
            binding.relativEnglish.visibility = View.GONE
            binding.relativEspagnol.visibility = View.GONE
            binding.relativFrench.visibility = View.GONE
            binding.relativAllemand.visibility = View.GONE
            binding.relativeContactLangue.visibility = View.GONE
        }

        // 4) Listener “Home” pour revenir à HomeFragment
        binding.btnHomeLangue.setOnClickListener {
            // The home, contact and settings routes all pass the same fixed argument values (0, 0,
            // 0L, false, 0).
            val action = LangueFragmentDirections.actionLangueFragmentToHomeFragment(0, 0, 0L, false, 0)
            findNavController().navigate(action)
        }

        // 5) Listener “Contact” pour aller au ContactFragment via bouton
        binding.btnContactLangue.setOnClickListener {
            val action = LangueFragmentDirections.actionLangueFragmentToContactFragment(0, 0, 0L, false, 0)
            findNavController().navigate(action)
        }
        // 6) Listener “Contact” via le RelativeLayout relativeContactLangue
        binding.relativeContactLangue.setOnClickListener {
            // Tapping the row does the same as btnContactLangue, so either one reaches the contact
            // screen.
            val action = LangueFragmentDirections.actionLangueFragmentToContactFragment(0, 0, 0L, false, 0)
            findNavController().navigate(action)
        }

        binding.btnBackLangue.setOnClickListener {
            val action = LangueFragmentDirections.actionLangueFragmentToParametreFragment(0, 0, 0L, false, 0)
            findNavController().navigate(action)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        // Runs on every resume, so init runs again whenever the user comes back to this screen.
        initialize()
        super.onResume()
    }

    private fun initialize() {
        mainActivity.init()

    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Cancels any coroutine still running in the view's scope once the view is gone.
        viewLifecycleOwner.lifecycleScope.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    private fun changeLanguageAndGoToNext(locale: Locale) {
        // The Boolean result decides whether anything is saved. Tapping the language already in
        // use writes nothing.
        val changed = mainActivity.changeLanguage(locale)
        if (changed) {
            // Sauvegarde de la langue courante
            requireContext().saveLanguage(currentLanguage)

        }
    }
}
