/*
 * Notice screen. The validate button is enabled only when the box is checked and the signature has
 * at least one stroke. Strokes and canvas size arrive through SignatureView callbacks and are kept
 * in fields. When validate is tapped they are packed into a NoticeSignature for the view model,
 * and the screen then navigates home with zeroed treatment values. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.example.tablettepanneauled

import android.graphics.PointF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.example.tablettepanneauled.databinding.FragmentNoticeBinding
import com.example.tablettepanneauled.utils.NoticeSignature
import com.example.tablettepanneauled.utils.NoticeViewModel

/**
 * Notice : lue, cochée, signée au doigt puis validée ; le PDF signé part par FTP.
 */
class NoticeFragment : Fragment() {
    private var _binding: FragmentNoticeBinding? = null
    /**
     * Throws when read outside onCreateView to onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * The application factory lets the AndroidViewModel receive the Application. The model is
     * scoped to this fragment.
     */
    private val noticeViewModel: NoticeViewModel by viewModels {
        ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
    }

    private var strokes: List<List<PointF>> = emptyList()
    /**
     * Both stay 0 until the view first reports its size.
     */
    private var canvasWidth = 0
    private var canvasHeight = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.signatureView.onSizeReported = { width, height ->
            canvasWidth = width
            canvasHeight = height
        }
        binding.signatureView.onStrokesChanged = { newStrokes, _ ->
            strokes = newStrokes
            updateValidate()
        }
        binding.cbAcknowledged.setOnCheckedChangeListener { _, _ -> updateValidate() }
        binding.tvClearSignature.setOnClickListener { binding.signatureView.clearAll() }
        binding.btnValidate.setOnClickListener {
            // 6 px : l'épaisseur du trait de SignatureView
            noticeViewModel.generatePdfAndUpload(NoticeSignature(strokes, canvasWidth, canvasHeight, 6f))
            // All five treatment values are zero, so home receives no running treatment.
            findNavController().navigate(NoticeFragmentDirections.actionNoticeFragmentToHomeFragment(0, 0, 0L, false, 0))
        }
        // Applies the rule once before any callback fires, so the button starts in the right
        // state.
        updateValidate()
        super.onViewCreated(view, savedInstanceState)
    }

    // Valider : case cochée et au moins un trait de signature
    private fun updateValidate() {
        binding.btnValidate.isEnabled = binding.cbAcknowledged.isChecked && strokes.isNotEmpty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding means the destroyed views are not held while the fragment lives on,
        // for example on the back stack.
        _binding = null
    }
}
