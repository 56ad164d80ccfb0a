/*
 * Provides a hidden settings screen where typing one of four access codes into a single number
 * field reveals the matching group of controls: care mode and dev mode, serial number and
 * first-use flag, quiz after 50 care sessions, or appearance. Most settings are read from and
 * written to one SharedPreferences file under string or boolean keys, while the serial number and
 * the first-use flag also go through AppDataStore. Creating the view also starts a BLE scan that
 * stops at the first result from panelAddr and then runs connectFoundPanel once the fragment is
 * resumed. Picking an appearance stores it, updates MainActivity branding and the title, and
 * changes which launcher component is enabled.
 */
package com.example.tablettepanneauled

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.example.tabletteled.bluetooth.panelAddr
import com.example.tablettepanneauled.databinding.FragmentSecretBinding
import com.example.tablettepanneauled.utils.AppDataStore
import com.google.android.material.switchmaterial.SwitchMaterial

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * [SecretFragment] Menu secret
 * permet de changer le numéro de série de la tablette, le mode de
 * première utilisation (notice), le mode quiz et le mode d'affichage
 * Code d'accès : 150100
 * permet d'accéder au choix du mode de soin & au mode dev
 */
class SecretFragment : Fragment() {

    /**
     * Backing field for the view binding, set in onCreateView; the non-null accessor below relies
     * on that call having run first.
     */
    private var _binding: FragmentSecretBinding? = null
    /**
     * Throws if read before onCreateView has assigned _binding, so every use of binding belongs in
     * or after onCreateView.
     */
    private val binding get() = _binding!!

    // Arguments de navigation
    private val args: SecretFragmentArgs by navArgs()

    /**
     * Boolean key shared by init_switch_mode_quiz and save_mode_quiz, so both read and write the
     * same preference.
     */
    private val PREF_QUIZ_ENABLED = "quiz_enabled"

    // Bluetooth
    private var mBluetoothAdapter: BluetoothAdapter? = null
    /**
     * Assigned only when an adapter exists and is enabled; the scan callback touches it only after
     * that same branch has started the scan.
     */
    private lateinit var bleScanner: BluetoothLeScanner
    /**
     * Set in onCreateView by a hard cast, so a host activity of any other type throws there.
     */
    lateinit var mainActivity : MainActivity


    /**
     * Holds the job started when the panel is found, so the connection coroutine stays reachable
     * from the fragment.
     */
    private var coroutine: Job? = null
    /**
     * Access code compared in the password watcher to reveal the quiz row.
     */
    val CODE_QUIZ : String = "934293"


    /**
     * Adds nothing beyond the superclass; all setup happens in onCreateView and onViewCreated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


         /**
          * Inflates the binding and starts BLE scanning before the view is returned, so scan
          * results may arrive while onViewCreated is still wiring listeners.
          */
         override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {

             // Accès à la mainActivity
             mainActivity = activity as MainActivity
             // Inflate the layout for this fragment
             _binding = FragmentSecretBinding.inflate(inflater, container, false)
             /* Initialisation BLE */
             mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

             // Si un adapter est disponible
             if (mBluetoothAdapter != null) {
                 // The scan starts only when Bluetooth is enabled; a missing adapter and a
                 // disabled one both just show the same toast.
                 if (mBluetoothAdapter!!.isEnabled) {
                     bleScanner = mBluetoothAdapter!!.bluetoothLeScanner
                     // mScanCallback is a property initialised at construction, so it already
                     // exists when the scan starts here.
                     bleScanner.startScan(mScanCallback)
                 }
                 else {
                    // bluetooth désactivé
                    Toast.makeText(requireContext(), getString(R.string.bluetoothDisabled), Toast.LENGTH_SHORT).show()
                }
             }
             else {
                 // bluetooth non disponible
                 Toast.makeText(requireContext(), getString(R.string.bluetoothDisabled), Toast.LENGTH_SHORT)
                     .show()
             }

             // Retourner la vue root du binding
             return binding.root
        }


        /**
         * Wires every control on the secret screen; the protected rows stay as the layout defines
         * them until the password watcher below changes their visibility.
         */
        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

            // Single field whose full text is compared to each access code after every edit.
            val passwordfield: EditText = view.findViewById(R.id.editTextNumber)
            val menu_mode_soin: RelativeLayout = view.findViewById(R.id.tab_mode_soin)
            val menu_mode_dev: RelativeLayout = view.findViewById(R.id.tab_mode_dev)
            val menu_mode_quiz: RelativeLayout = view.findViewById(R.id.tab_mode_quiz)
            val switchmode: SwitchMaterial = view.findViewById(R.id.switch_mode)
            val switchmodedev: SwitchMaterial = view.findViewById(R.id.switch_mode_dev)
            val switchmodequiz: SwitchMaterial = view.findViewById(R.id.switch_mode_quiz)
            val menu_mode_appearance: RelativeLayout = view.findViewById(R.id.tab_mode_appearance)
            val appearanceModeGroup: RadioGroup = view.findViewById(R.id.appearance_mode_group)
            // Same preferences file that every init_ and save_ helper below opens by name; the
            // helpers all depend on this one name.
            val preference = requireContext().getSharedPreferences("com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE)

            // UI Premiere utilisation
            val switchPremiereUtilisation = requireView().findViewById<SwitchMaterial>(R.id.switch_premiere_utilisation)
            // Row holding the first-use switch, shown only for its access code.
            val layoutPremiereUtilisation = requireView().findViewById<RelativeLayout>(R.id.tab_mode_premiere_utilisation)
            val editNumeroSerie : EditText = requireView().findViewById(R.id.editNumeroSerie)
            // Shown by numeroSerieWatcher only once the text matches the NNNN-NNNN format.
            val btnValiderNumeroSerie : RelativeLayout = requireView().findViewById(R.id.layout_valider_numero_serie)
            // Shown in place of the validate button while the serial number text does not match
            // the format.
            val btnInvaliderNumeroSerie : RelativeLayout = requireView().findViewById(R.id.layout_invalider_numero_serie)


            // Appliquer le background selon le mode d'apparence actuel
            val currentAppearanceMode = preference.getString("appearance_mode", "eva_led")
            // With no stored value the default selects the second branch; any other stored string
            // leaves the layout's own background unchanged.
            when (currentAppearanceMode) {
                "futura_contour" -> binding.root.setBackgroundResource(R.drawable.futura_background_options)
                "eva_led" -> binding.root.setBackgroundResource(R.drawable.background_connexion)
            }

            // Configuration des boutons de navigation
            binding.btnHomeService.setOnClickListener {

                // Returns to home with the incoming arguments passed back unchanged, except
                // timeLeftEnCours, which gains 14: a value of 100 is sent on as 114.
                val action = SecretFragmentDirections.actionSecretFragmentToHomeFragment(args.IDTreatment, args.phaseEnCours, args.timeLeftEnCours + 14 ,args.startEnCours , args.tramePageSuiv)
                findNavController().navigate(action)
            }

            // Same argument passing as the home button, including the +14 on timeLeftEnCours, but
            // the target is the service screen.
            binding.btnBackService.setOnClickListener {

                val action = SecretFragmentDirections.actionSecretFragmentToServiceFragment(args.IDTreatment, args.phaseEnCours, args.timeLeftEnCours + 14, args.startEnCours , args.tramePageSuiv)
                findNavController().navigate(action)
            }

            // Saves the serial number to both stores; the button only becomes visible once
            // numeroSerieWatcher has judged the text valid.
            binding.btnValiderNumeroSerie.setOnClickListener {
                val numeroSerie = editNumeroSerie.text.toString().trim()

                // After trimming, an empty field saves nothing and shows no toast.
                if (numeroSerie.isNotEmpty()) {
                    // Sauvegarder le numéro de série avec SharedPreferencesUtil
                    SharedPreferencesUtil.setNumeroSerie(requireContext(), numeroSerie)

                    // Également sauvegarder avec AppDataStore
                    lifecycleScope.launch {
                        // Runs in the fragment's lifecycleScope, so the write is cancelled if the
                        // fragment is destroyed before it finishes.
                        AppDataStore.get(requireContext()).setSerialNumber(numeroSerie)
                    }



                    // Shown right after the coroutine starts, without waiting for the AppDataStore
                    // write to complete.
                    Toast.makeText(requireContext(), "Numéro de série enregistré", Toast.LENGTH_SHORT)
                        .show()
                }
            }

            // Kept outside the watcher so each new match of the serial code can cancel the
            // previous collector before it starts another.
            var premiereUtilisationJob: Job? = null
            // Previous serial number watcher, removed before a new one is added so edits are not
            // formatted twice.
            var numeroSerieWatcher: TextWatcher? = null
            // Textwatcher pour detecter les évènements sur le champ texte du bloc choix du mode de démarrage
            val watcher: TextWatcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
                override fun afterTextChanged(text: Editable?) {
                    // The four codes are different strings, so at most one group is visible at a
                    // time and the others are hidden on the same edit.
                    if(passwordfield.getText().toString().equals("150100") ){
                        menu_mode_soin.setVisibility(View.VISIBLE)
                        // The switches are refreshed from preferences each time the code matches,
                        // so they show the stored values.
                        init_switch_mode(view)
                        menu_mode_dev.setVisibility(View.VISIBLE)
                        init_switch_mode_dev(view)
                    }
                    else{
                        // INVISIBLE rather than GONE keeps the rows' space in the layout while
                        // they are hidden.
                        menu_mode_soin.setVisibility(View.INVISIBLE)
                        menu_mode_dev.setVisibility(View.INVISIBLE)
                    }

                    // Access code for the serial number field and the first-use switch.
                    if(passwordfield.getText().toString().equals("020899") ){

                        editNumeroSerie.visibility = View.VISIBLE
                        btnInvaliderNumeroSerie.visibility = View.VISIBLE
                        // The validate button is not shown here; numeroSerieWatcher shows it only
                        // once the text matches the format.
                        layoutPremiereUtilisation.visibility = View.VISIBLE

                        // Initialiser l'état du switch et observer (un seul collecteur et un seul
                        // watcher à la fois, liés à la vue)
                        premiereUtilisationJob?.cancel()
                        // On the first match numeroSerieWatcher is still null, which this call
                        // accepts.
                        editNumeroSerie.removeTextChangedListener(numeroSerieWatcher)
                        // Uses the view lifecycle scope, so collection stops when the view is
                        // destroyed even if the fragment lives on.
                        premiereUtilisationJob = viewLifecycleOwner.lifecycleScope.launch {
                            // A null value from the flow shows as unchecked.
                            AppDataStore.get(requireContext()).premiereUtilisationFlow()
                                .collect { isPremiereUtilisation ->
                                    switchPremiereUtilisation.isChecked = isPremiereUtilisation ?: false
                                }


                        }
                        // A click listener, so the stored value shown by the collector does not
                        // save or navigate again; only a user tap does.
                        switchPremiereUtilisation.setOnClickListener {
                            // Reads the state after the tap has toggled the switch, so isChecked
                            // is the new value to save.
                            val isChecked = switchPremiereUtilisation.isChecked
                            // Sauvegarder via AppDataStore pour la persistance globale
                            lifecycleScope.launch {
                                // Launched in the fragment scope, so the navigation just below may
                                // start before this write ends.
                                AppDataStore.get(requireContext()).setPremiereUtilisation(isChecked)
                            }

                            // Si l'utilisateur active la première utilisation, naviguer directement vers la notice
                            if (isChecked) {
                               // Navigation happens only when the switch is turned on; turning it
                               // off just saves false.
                               val action = SecretFragmentDirections.actionSecretFragmentToNoticeFragment()
                                findNavController().navigate(action)
                            }
                        }

                        // Rebuilds the serial number text as up to 8 digits with a dash after the
                        // fourth, then switches between the validate and invalidate buttons.
                        numeroSerieWatcher = object : TextWatcher {
                            // Guards against the re-entry caused by s.replace below, which fires
                            // afterTextChanged again on this watcher.
                            private var isFormatting = false

                            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                            }

                            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                            }

                            // Example: typing 12a345 keeps the digits 12345, which become 1234-5,
                            // a text that fails the format, so the invalidate button stays.
                            override fun afterTextChanged(s: Editable?) {
                                // Returns at once on the nested call made by the replace, so the
                                // text is formatted only once per user edit.
                                if (isFormatting) return
                                isFormatting = true

                                // Garder seulement les chiffres
                                val digits = s.toString().filter { it.isDigit() }

                                // Limiter à 8 chiffres
                                val cleaned = digits.take(8)

                                // Ajouter un tiret après 4 chiffres
                                val formatted = if (cleaned.length > 4) {
                                    "${cleaned.take(4)}-${cleaned.drop(4)}"
                                } else {
                                    // Up to four digits get no dash: 123 stays 123.
                                    cleaned
                                }

                                // Mettre à jour le texte
                                s?.replace(0, s.length, formatted)

                                // Placer le curseur à la fin
                                editNumeroSerie.post {
                                    // Posted so it runs after the current edit has finished and
                                    // the text length is final.
                                    editNumeroSerie.setSelection(editNumeroSerie.text.length)
                                }

                                // Vérifier le format et afficher le bouton approprié
                                if (verifierFormatNumeroSerie(formatted)) {

                                    // Numéro de série valide - afficher bouton VALIDER
                                    btnInvaliderNumeroSerie.visibility = View.GONE
                                    // Only a full NNNN-NNNN, such as 1234-5678 built from eight
                                    // digits, reaches this branch.
                                    btnValiderNumeroSerie.visibility = View.VISIBLE
                                } else {
                                    // Numéro de série invalide - afficher bouton INVALIDER
                                    btnInvaliderNumeroSerie.visibility = View.VISIBLE
                                    // Everything shorter than eight digits lands here, since the
                                    // format needs exactly four digits on each side of the dash.
                                    btnValiderNumeroSerie.visibility = View.GONE
                                }

                                // Reset after formatting so the next user edit is handled again.
                                isFormatting = false
                            }
                        }
                        // Added only while the serial code is the field's text; the block above
                        // removes it again on the next match.
                        editNumeroSerie.addTextChangedListener(numeroSerieWatcher)
                    }
                    else {
                        // code d'accès saisi n'est pas le bon, cacher le layout
                        // EditText pour le numéro de série et le switch "première utilisation"
                        editNumeroSerie.visibility = View.INVISIBLE
                        // Hiding the row does not cancel premiereUtilisationJob; it is cancelled
                        // only when the serial code matches again or the view is destroyed.
                        layoutPremiereUtilisation.visibility = View.INVISIBLE
                        // btnValiderNumeroSerie is not hidden in this branch, so it keeps whatever
                        // visibility the serial watcher last set.
                        btnInvaliderNumeroSerie.visibility = View.INVISIBLE
                    }

                    // Quiz activé seulement en cas de bon code d'accès
                    if(passwordfield.getText().toString().equals(CODE_QUIZ) ){

                        // The quiz switch is re-read from preferences each time the quiz code
                        // matches.
                        menu_mode_quiz.visibility= View.VISIBLE
                        init_switch_mode_quiz(view)
                    }
                    else{
                        // Hidden for every other text, including a partly typed code.
                        menu_mode_quiz.visibility = View.INVISIBLE
                    }

                    // Mode d'apparence activé seulement en cas de bon code d'accès
                    if(passwordfield.getText().toString().equals("060905") ){
                        // Access code for the appearance choice.
                        menu_mode_appearance.visibility= View.VISIBLE
                        // If the stored value differs from the current selection, check() in
                        // init_appearance_mode fires the listener set below, so
                        // save_appearance_mode runs again.
                        init_appearance_mode(view)
                    }
                    else{
                        // Hidden on every edit that does not equal the appearance code.
                        menu_mode_appearance.visibility = View.INVISIBLE
                    }
                }
            }
            // Registered after all the views it uses are looked up, so the closures above capture
            // them.
            passwordfield.addTextChangedListener(  watcher)


            // The toast only warns: the mode is saved whether or not a care session is running.
            switchmode.setOnClickListener(   View.OnClickListener {

                // Avertissement si un traitement est en cours
                if(args.startEnCours) {
                    Toast.makeText(requireContext(), getString(R.string.prevent_mode_change), Toast.LENGTH_SHORT).show()
                }
                // Saves from the switch's state after the tap has changed it.
                save_mode(view)
            })

            // Same warning-then-save order as the care mode switch.
            switchmodedev.setOnClickListener(   View.OnClickListener {
                // Avertissement si un traitement est en cours
                if(args.startEnCours) {
                    Toast.makeText(requireContext(), getString(R.string.prevent_mode_change), Toast.LENGTH_SHORT).show()
                }
                // Writes ON or OFF according to the new switch state.
                save_mode_dev(view)
            })

            // No running-care warning here; the tap always saves and confirms.
            switchmodequiz.setOnClickListener(  View.OnClickListener {
                save_mode_quiz(view)
            })

            // Gestionnaire pour les changements de mode d'apparence
            appearanceModeGroup.setOnCheckedChangeListener { _, checkedId ->
                save_appearance_mode(view, checkedId)
            }

            // Called last, after every listener is set.
            super.onViewCreated(view, savedInstanceState)
        }


    /**
     * Checks each result against panelAddr and acts only on the first match.
     */
    private val mScanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            // A null result is ignored and the scan keeps going.
            if (result != null) { // Si le périphérique cible est trouvé
                // Addresses are compared as exact strings.
                if (result.device.address == panelAddr) {
                    // launchWhenResumed holds connectFoundPanel until the fragment is resumed; the
                    // job is kept in coroutine.
                    coroutine = lifecycleScope.launchWhenResumed {
                        connectFoundPanel(result, this@SecretFragment)
                    }
                    // Stopping inside the callback keeps later results for the same device from
                    // launching a second connection.
                    bleScanner.stopScan(this)
                }
            }
        }

        // Batch results are passed to the superclass only; no device matching happens here.
        override fun onBatchScanResults(results: MutableList<ScanResult>?) {
            super.onBatchScanResults(results)

        }
    }
        /**
         * Shows the care mode switch as checked only for the stored value long; a missing key
         * reads as short, so unchecked.
         */
        fun init_switch_mode(view : View) {
            val switchmode : SwitchMaterial = view.findViewById(R.id.switch_mode)
            val preference = requireContext().getSharedPreferences("com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE)
            val mode : String? = preference.getString("mode", "short")
            // equals on the nullable String? returns false for null, so a null value leaves the
            // switch off.
            switchmode.setChecked(mode.equals("long"))
        }

       /**
        * Shows the dev switch as checked only when the stored value is ON; the default OFF leaves
        * it off.
        */
       fun init_switch_mode_dev(view : View) {
            val switchmodedev : SwitchMaterial = view.findViewById(R.id.switch_mode_dev)
            val preference = requireContext().getSharedPreferences("com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE)
            val modedev : String? = preference.getString("modedev", "OFF")
            // Any stored value other than ON, including lowercase on, shows unchecked.
            switchmodedev.setChecked(modedev.equals("ON"))
        }


    /**
     * Reads the quiz flag, which counts as enabled when it has never been saved.
     */
    fun init_switch_mode_quiz(view : View) {
        val switchmodequiz: SwitchMaterial = view.findViewById(R.id.switch_mode_quiz)
        val preference = requireContext().getSharedPreferences("com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE)
        // The default true means a fresh install shows the quiz switch as on.
        val quizenabled = preference.getBoolean(PREF_QUIZ_ENABLED, true) // true par défaut
        switchmodequiz.setChecked(quizenabled)
    }

        /**
         * Stores long for a checked switch and short otherwise, the two values init_switch_mode
         * reads back.
         */
        fun save_mode(view : View) {
            val switchmode : SwitchMaterial = view.findViewById(R.id.switch_mode)
            val preference = requireContext().getSharedPreferences("com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE)
            val editor = preference.edit()
            // Read in the click listener, after the toggle, so this is the state the user just
            // chose.
            val modeswitchstate : Boolean = switchmode.isChecked()
            var mode : String
            if (modeswitchstate) {
                mode = "long"
            }
            else
            {
                mode = "short"
            }
            editor.putString("mode", mode)
            // apply() writes to disk in the background, but later reads in this process already
            // see the new value.
            editor.apply()
        }
    /**
     * Stores ON or OFF from the dev switch, the two values init_switch_mode_dev checks.
     */
    fun save_mode_dev(view : View) {
        val switchmodedev: SwitchMaterial = view.findViewById(R.id.switch_mode_dev)
        val preference = requireContext().getSharedPreferences("com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE)
        val editor = preference.edit()
        val modedevswitchstate: Boolean = switchmodedev.isChecked()
        var modedev: String
        if (modedevswitchstate) {
            modedev = "ON"
        } else {
            modedev = "OFF"
        }
        editor.putString("modedev", modedev)
        // Background write, like save_mode.
        editor.apply()
    }

    /**
     * Saves the quiz flag as a boolean under PREF_QUIZ_ENABLED and confirms it with a toast.
     */
    fun save_mode_quiz(view : View) {
      // changer le mode quiz après 50 soins
        val switchmodequiz : SwitchMaterial = view.findViewById(R.id.switch_mode_quiz)
        val preference = requireContext().getSharedPreferences("com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE)
        val editor = preference.edit()
        // Read after the tap, so this is the switch's new state.
        val quizenabled : Boolean = switchmodequiz.isChecked()

        // Sauvegarder dans les préférences
        editor.putBoolean(PREF_QUIZ_ENABLED, quizenabled)
        // The toast below shows without waiting for the write to reach disk.
        editor.apply()

        // Afficher un message de confirmation
        val status = if (quizenabled) "activé" else "désactivé"
        // The message says activé or désactivé, built from the saved value.
        Toast.makeText(requireContext(), "Quiz après 50 soins $status", Toast.LENGTH_SHORT).show()
    }


    /**
     * Selects the radio button for the stored appearance; a missing key reads as default, which
     * matches neither case, so nothing is checked.
     */
    fun init_appearance_mode(view: View) {
        val appearanceModeGroup: RadioGroup = view.findViewById(R.id.appearance_mode_group)
        val preference = requireContext().getSharedPreferences("com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE)
        // The fallback differs from the eva_led fallback used for the background in onViewCreated,
        // so without a stored value the background uses eva_led while no radio button is selected.
        val appearanceMode = preference.getString("appearance_mode", "default")

        // Sélectionner le bouton radio correspondant au mode sauvegardé
        when (appearanceMode) {
            "eva_led" -> appearanceModeGroup.check(R.id.radio_mode_eva_led)
            "futura_contour" -> appearanceModeGroup.check(R.id.radio_mode_futura_contour)
            else -> {

            }

        }
    }


    /**
     * Maps the checked radio id to a mode string, stores it, then updates branding, launcher
     * component, title and toast in that order.
     */
    fun save_appearance_mode(view: View, checkedId: Int) {
        val preference = requireContext().getSharedPreferences("com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE)
        val editor = preference.edit()

        // Any id other than the two buttons, including -1 when the group is cleared, saves
        // eva_led.
        val appearanceMode = when (checkedId) {
            R.id.radio_mode_eva_led -> "eva_led"
            R.id.radio_mode_futura_contour -> "futura_contour"
            else -> "eva_led"
        }
        // Saved before the branding changes, so code reading the preference afterwards sees the
        // new mode.
        editor.putString("appearance_mode", appearanceMode)
        editor.apply()

        // Mettre à jour immédiatement le branding et l'icône de l'application
        updateAppBrandingForMode(appearanceMode)

        // Mettre à jour le titre de l'application
        val newTitle = if (appearanceMode == "futura_contour") "AuraDerm" else getString(R.string.app_name)
        // Sets the current activity's title at once; for eva_led, and any other value, the
        // app_name string is used.
        requireActivity().title = newTitle

        // Afficher un message de confirmation
        val modeDisplayName = when (appearanceMode) {
            "futura_contour" -> "AuraDerm"
            "eva_led" -> "Eva LED"
            else -> "Eva LED"
        }
        // The display name falls back to the eva_led label for every value other than
        // futura_contour.
        Toast.makeText(requireContext(), "Mode d'apparence changé : $modeDisplayName", Toast.LENGTH_SHORT).show()


    }


    /**
     * Vérifier si le numero de série est valide ou pas
     * @param numeroSerie : String
     * @return Boolean
     */
    fun verifierFormatNumeroSerie(numeroSerie: String): Boolean {
        // Requires exactly four digits, a dash and four digits over the whole string: 1234-5678
        // passes, while 1234-567 and 12345678 fail.
        val format = "^\\d{4}-\\d{4}$".toRegex()
        // Matches against the full input, so extra characters before or after make it fail.
        return format.matches(numeroSerie)
    }


        /**
         * Mettre à jour le branding de l'application selon le mode d'apparence
         */
        private fun updateAppBrandingForMode(appearanceMode: String) {
            // Mettre à jour la MainActivity si elle existe
            val mainActivity = activity as? MainActivity
            // Skipped without error if the fragment is not attached to a MainActivity, unlike the
            // hard cast in onCreateView.
            mainActivity?.updateAppBranding(appearanceMode)

            // Changer l'icône de l'application via les alias
            switchAppIcon(appearanceMode)
        }

        /**
         * Changer l'icône de l'application selon le mode d'apparence
         */
        private fun switchAppIcon(appearanceMode: String) {

            // Enables one launcher entry for the chosen mode through the package manager, keeping
            // the app running.
            val pm = requireActivity().packageManager

            // Désactiver d'abord tous les alias
            pm.setComponentEnabledSetting(
                ComponentName(requireContext(), "com.example.tablettepanneauled.MainActivityAuraDerm"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )
            // Both entries are disabled before one is enabled, so the two are never enabled at
            // once.
            pm.setComponentEnabledSetting(
                ComponentName(requireContext(), "com.example.tablettepanneauled.MainActivity"),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP
            )

            // MAINTENANT, activer l'alias souhaité
            if (appearanceMode == "futura_contour") {
                // futura_contour enables the MainActivityAuraDerm component.
                pm.setComponentEnabledSetting(
                    ComponentName(requireContext(), "com.example.tablettepanneauled.MainActivityAuraDerm"),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            } else if (appearanceMode == "eva_led") {
                // eva_led enables the MainActivity component; any other string leaves both
                // disabled, though save_appearance_mode only passes these two values.
                pm.setComponentEnabledSetting(
                    ComponentName(requireContext(), "com.example.tablettepanneauled.MainActivity"),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            }

        }

}
