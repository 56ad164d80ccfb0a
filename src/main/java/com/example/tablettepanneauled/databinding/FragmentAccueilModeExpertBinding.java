/*
 * Binds the expert home layout to typed fields: four image buttons under a RelativeLayout root.
 * inflate never lets the inflater attach the view; it adds the view to the parent itself only when
 * asked, then hands the root to bind. bind looks up each child by id in a fixed order. The first
 * one not found ends the lookups and throws a NullPointerException naming that id, so a layout
 * missing any button fails at inflation rather than at first use.
 */
package com.example.tablettepanneauled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.tablettepanneauled.R;

public final class FragmentAccueilModeExpertBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnBackExpert;

  @NonNull
  public final ImageButton btnEnregistreExpert;

  @NonNull
  public final ImageButton btnHomeExpert;

  @NonNull
  public final ImageButton btnNouveauExpert;

  private FragmentAccueilModeExpertBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton btnBackExpert, @NonNull ImageButton btnEnregistreExpert, @NonNull ImageButton btnHomeExpert, @NonNull ImageButton btnNouveauExpert) {
    this.rootView = rootView;
    this.btnBackExpert = btnBackExpert;
    this.btnEnregistreExpert = btnEnregistreExpert;
    this.btnHomeExpert = btnHomeExpert;
    this.btnNouveauExpert = btnNouveauExpert;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccueilModeExpertBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccueilModeExpertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_accueil_mode_expert, parent, false);
    // parent must not be null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccueilModeExpertBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was not found.
    int id;
    // Every missing view leaves this block by break. Reaching the return means all four buttons
    // were found.
    missingId: {
      id = R.id.btn_back_expert;
      ImageButton btnBackExpert = ViewBindings.findChildViewById(rootView, id);
      if (btnBackExpert == null) {
        break missingId;
      }

      id = R.id.btn_enregistre_expert;
      ImageButton btnEnregistreExpert = ViewBindings.findChildViewById(rootView, id);
      if (btnEnregistreExpert == null) {
        break missingId;
      }

      id = R.id.btn_home_expert;
      ImageButton btnHomeExpert = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeExpert == null) {
        break missingId;
      }

      id = R.id.btn_nouveau_expert;
      ImageButton btnNouveauExpert = ViewBindings.findChildViewById(rootView, id);
      if (btnNouveauExpert == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root type throws
      // ClassCastException here.
      return new FragmentAccueilModeExpertBinding((RelativeLayout) rootView, btnBackExpert, btnEnregistreExpert, btnHomeExpert, btnNouveauExpert);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
