/*
 * Turns the R.layout.fragment_secret view tree into one object with a typed field for each of
 * twenty-seven required child views under a RelativeLayout root. Either inflate overload builds
 * the tree and passes it to bind. bind looks up every child by ID in alphabetical order of field
 * name and throws at the first one absent. Otherwise it passes all twenty-seven, plus the root, to
 * the private constructor. Callers then read the public final fields, which are set once and never
 * null.
 */
package com.example.tablettepanneauled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tablettepanneauled.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class FragmentSecretBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is the view passed to bind, not a child
   * found by ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The RadioGroup here and the two RadioButton fields further down are found by separate lookups,
   * so each needs its own ID in the layout. This class does not check how they are nested.
   */
  @NonNull
  public final RadioGroup appearanceModeGroup;

  @NonNull
  public final ImageButton btnBackService;

  @NonNull
  public final ImageButton btnContactService;

  @NonNull
  public final ImageButton btnHomeService;

  @NonNull
  public final ImageButton btnInvaliderNumeroSerie;

  @NonNull
  public final ImageButton btnOptionsService;

  @NonNull
  public final ImageButton btnValiderNumeroSerie;

  /**
   * These two EditText IDs are camelCase (editNumeroSerie, editTextNumber), unlike the snake_case
   * IDs of every other view here. Each field name follows its ID, so renaming an ID changes the
   * field name as well.
   */
  @NonNull
  public final EditText editNumeroSerie;

  @NonNull
  public final EditText editTextNumber;

  @NonNull
  public final RelativeLayout layoutInvaliderNumeroSerie;

  @NonNull
  public final RelativeLayout layoutValiderNumeroSerie;

  @NonNull
  public final RadioButton radioModeEvaLed;

  @NonNull
  public final RadioButton radioModeFuturaContour;

  @NonNull
  public final RelativeLayout relativeContactService;

  /**
   * Four switches, typed as SwitchMaterial from the Material Components library rather than the
   * platform Switch.
   */
  @NonNull
  public final SwitchMaterial switchMode;

  @NonNull
  public final SwitchMaterial switchModeDev;

  @NonNull
  public final SwitchMaterial switchModeQuiz;

  @NonNull
  public final SwitchMaterial switchPremiereUtilisation;

  @NonNull
  public final RelativeLayout tabModeAppearance;

  @NonNull
  public final RelativeLayout tabModeDev;

  @NonNull
  public final RelativeLayout tabModePremiereUtilisation;

  @NonNull
  public final RelativeLayout tabModeQuiz;

  @NonNull
  public final RelativeLayout tabModeSoin;

  @NonNull
  public final TextView textAppearanceMode;

  @NonNull
  public final TextView textContactService;

  @NonNull
  public final TextView textOptService;

  @NonNull
  public final TextView titleServices;

  /**
   * Takes twenty-eight arguments in the order bind passes them. Six are ImageButtons and eight are
   * RelativeLayouts, so swapping two arguments of the same type still compiles. Keep the parameter
   * list, the assignments and the call in bind aligned when adding or removing a view.
   */
  private FragmentSecretBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioGroup appearanceModeGroup, @NonNull ImageButton btnBackService,
      @NonNull ImageButton btnContactService, @NonNull ImageButton btnHomeService,
      @NonNull ImageButton btnInvaliderNumeroSerie, @NonNull ImageButton btnOptionsService,
      @NonNull ImageButton btnValiderNumeroSerie, @NonNull EditText editNumeroSerie,
      @NonNull EditText editTextNumber, @NonNull RelativeLayout layoutInvaliderNumeroSerie,
      @NonNull RelativeLayout layoutValiderNumeroSerie, @NonNull RadioButton radioModeEvaLed,
      @NonNull RadioButton radioModeFuturaContour, @NonNull RelativeLayout relativeContactService,
      @NonNull SwitchMaterial switchMode, @NonNull SwitchMaterial switchModeDev,
      @NonNull SwitchMaterial switchModeQuiz,
      @NonNull SwitchMaterial switchPremiereUtilisation,
      @NonNull RelativeLayout tabModeAppearance, @NonNull RelativeLayout tabModeDev,
      @NonNull RelativeLayout tabModePremiereUtilisation, @NonNull RelativeLayout tabModeQuiz,
      @NonNull RelativeLayout tabModeSoin, @NonNull TextView textAppearanceMode,
      @NonNull TextView textContactService, @NonNull TextView textOptService,
      @NonNull TextView titleServices) {
    this.rootView = rootView;
    this.appearanceModeGroup = appearanceModeGroup;
    this.btnBackService = btnBackService;
    this.btnContactService = btnContactService;
    this.btnHomeService = btnHomeService;
    this.btnInvaliderNumeroSerie = btnInvaliderNumeroSerie;
    this.btnOptionsService = btnOptionsService;
    this.btnValiderNumeroSerie = btnValiderNumeroSerie;
    this.editNumeroSerie = editNumeroSerie;
    this.editTextNumber = editTextNumber;
    this.layoutInvaliderNumeroSerie = layoutInvaliderNumeroSerie;
    this.layoutValiderNumeroSerie = layoutValiderNumeroSerie;
    this.radioModeEvaLed = radioModeEvaLed;
    this.radioModeFuturaContour = radioModeFuturaContour;
    this.relativeContactService = relativeContactService;
    this.switchMode = switchMode;
    this.switchModeDev = switchModeDev;
    this.switchModeQuiz = switchModeQuiz;
    this.switchPremiereUtilisation = switchPremiereUtilisation;
    this.tabModeAppearance = tabModeAppearance;
    this.tabModeDev = tabModeDev;
    this.tabModePremiereUtilisation = tabModePremiereUtilisation;
    this.tabModeQuiz = tabModeQuiz;
    this.tabModeSoin = tabModeSoin;
    this.textAppearanceMode = textAppearanceMode;
    this.textContactService = textContactService;
    this.textOptService = textOptService;
    this.titleServices = titleServices;
  }

  /**
   * Narrows the View return type declared by ViewBinding to RelativeLayout, so callers can use
   * RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. Without a container the root's layout_ attributes
   * have nothing to apply to, and the caller adds getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentSecretBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecretBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here, so parent only supplies layout parameters and
    // attachment happens through the explicit addView below. A true attachToParent with a null
    // parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_secret, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecretBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // id is reassigned before each of the twenty-seven lookups, so after a break it holds the
      // first missing ID in this order. If btn_home_service and tab_mode_quiz are both absent, the
      // message names btn_home_service, and tab_mode_quiz is never looked up.
      id = R.id.appearance_mode_group;
      RadioGroup appearanceModeGroup = ViewBindings.findChildViewById(rootView, id);
      if (appearanceModeGroup == null) {
        break missingId;
      }

      id = R.id.btn_back_service;
      ImageButton btnBackService = ViewBindings.findChildViewById(rootView, id);
      if (btnBackService == null) {
        break missingId;
      }

      id = R.id.btn_contact_service;
      ImageButton btnContactService = ViewBindings.findChildViewById(rootView, id);
      if (btnContactService == null) {
        break missingId;
      }

      id = R.id.btn_home_service;
      ImageButton btnHomeService = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeService == null) {
        break missingId;
      }

      id = R.id.btn_invalider_numero_serie;
      ImageButton btnInvaliderNumeroSerie = ViewBindings.findChildViewById(rootView, id);
      if (btnInvaliderNumeroSerie == null) {
        break missingId;
      }

      id = R.id.btn_options_service;
      ImageButton btnOptionsService = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionsService == null) {
        break missingId;
      }

      id = R.id.btn_valider_numero_serie;
      ImageButton btnValiderNumeroSerie = ViewBindings.findChildViewById(rootView, id);
      if (btnValiderNumeroSerie == null) {
        break missingId;
      }

      id = R.id.editNumeroSerie;
      // findChildViewById returns the type the variable asks for, so a view at this ID that is not
      // an EditText throws ClassCastException on assignment. That path bypasses the missing-ID
      // message entirely.
      EditText editNumeroSerie = ViewBindings.findChildViewById(rootView, id);
      if (editNumeroSerie == null) {
        break missingId;
      }

      id = R.id.editTextNumber;
      EditText editTextNumber = ViewBindings.findChildViewById(rootView, id);
      if (editTextNumber == null) {
        break missingId;
      }

      id = R.id.layout_invalider_numero_serie;
      RelativeLayout layoutInvaliderNumeroSerie = ViewBindings.findChildViewById(rootView, id);
      if (layoutInvaliderNumeroSerie == null) {
        break missingId;
      }

      id = R.id.layout_valider_numero_serie;
      RelativeLayout layoutValiderNumeroSerie = ViewBindings.findChildViewById(rootView, id);
      if (layoutValiderNumeroSerie == null) {
        break missingId;
      }

      id = R.id.radio_mode_eva_led;
      RadioButton radioModeEvaLed = ViewBindings.findChildViewById(rootView, id);
      if (radioModeEvaLed == null) {
        break missingId;
      }

      id = R.id.radio_mode_futura_contour;
      RadioButton radioModeFuturaContour = ViewBindings.findChildViewById(rootView, id);
      if (radioModeFuturaContour == null) {
        break missingId;
      }

      id = R.id.relative_contact_service;
      RelativeLayout relativeContactService = ViewBindings.findChildViewById(rootView, id);
      if (relativeContactService == null) {
        break missingId;
      }

      id = R.id.switch_mode;
      // The same typing rule holds for the switches: a view here that is not a SwitchMaterial
      // throws ClassCastException instead of breaking out.
      SwitchMaterial switchMode = ViewBindings.findChildViewById(rootView, id);
      if (switchMode == null) {
        break missingId;
      }

      id = R.id.switch_mode_dev;
      SwitchMaterial switchModeDev = ViewBindings.findChildViewById(rootView, id);
      if (switchModeDev == null) {
        break missingId;
      }

      id = R.id.switch_mode_quiz;
      SwitchMaterial switchModeQuiz = ViewBindings.findChildViewById(rootView, id);
      if (switchModeQuiz == null) {
        break missingId;
      }

      id = R.id.switch_premiere_utilisation;
      SwitchMaterial switchPremiereUtilisation = ViewBindings.findChildViewById(rootView, id);
      if (switchPremiereUtilisation == null) {
        break missingId;
      }

      id = R.id.tab_mode_appearance;
      // The five tab_mode_* containers are only checked for presence; this class attaches no
      // listeners and changes no visibility.
      RelativeLayout tabModeAppearance = ViewBindings.findChildViewById(rootView, id);
      if (tabModeAppearance == null) {
        break missingId;
      }

      id = R.id.tab_mode_dev;
      RelativeLayout tabModeDev = ViewBindings.findChildViewById(rootView, id);
      if (tabModeDev == null) {
        break missingId;
      }

      id = R.id.tab_mode_premiere_utilisation;
      RelativeLayout tabModePremiereUtilisation = ViewBindings.findChildViewById(rootView, id);
      if (tabModePremiereUtilisation == null) {
        break missingId;
      }

      id = R.id.tab_mode_quiz;
      RelativeLayout tabModeQuiz = ViewBindings.findChildViewById(rootView, id);
      if (tabModeQuiz == null) {
        break missingId;
      }

      id = R.id.tab_mode_soin;
      RelativeLayout tabModeSoin = ViewBindings.findChildViewById(rootView, id);
      if (tabModeSoin == null) {
        break missingId;
      }

      id = R.id.text_appearance_mode;
      TextView textAppearanceMode = ViewBindings.findChildViewById(rootView, id);
      if (textAppearanceMode == null) {
        break missingId;
      }

      id = R.id.text_contact_service;
      TextView textContactService = ViewBindings.findChildViewById(rootView, id);
      if (textContactService == null) {
        break missingId;
      }

      id = R.id.text_opt_service;
      TextView textOptService = ViewBindings.findChildViewById(rootView, id);
      if (textOptService == null) {
        break missingId;
      }

      id = R.id.title_services;
      TextView titleServices = ViewBindings.findChildViewById(rootView, id);
      if (titleServices == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeeded. The root cast happens here, after
      // them, so a wrong root type surfaces only once every child is present.
      return new FragmentSecretBinding((RelativeLayout) rootView, appearanceModeGroup,
          btnBackService, btnContactService, btnHomeService, btnInvaliderNumeroSerie,
          btnOptionsService, btnValiderNumeroSerie, editNumeroSerie, editTextNumber,
          layoutInvaliderNumeroSerie, layoutValiderNumeroSerie, radioModeEvaLed,
          radioModeFuturaContour, relativeContactService, switchMode, switchModeDev,
          switchModeQuiz, switchPremiereUtilisation, tabModeAppearance, tabModeDev,
          tabModePremiereUtilisation, tabModeQuiz, tabModeSoin, textAppearanceMode,
          textContactService, textOptService, titleServices);
    }
    // Reached only through a break. getResourceName turns the ID into a package:id/entry string. A
    // missing title_services, the last lookup, is reported only after the other twenty-six were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
