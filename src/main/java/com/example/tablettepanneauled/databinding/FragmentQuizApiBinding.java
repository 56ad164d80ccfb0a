/*
 * Turns the R.layout.fragment_quiz_api view tree into one object with a typed field for each of
 * fourteen required child views under a FrameLayout root. Either inflate overload builds the tree
 * and forwards it to bind. bind looks up every child by ID in a fixed order and throws at the
 * first one absent; otherwise it passes them all to the private constructor. A returned instance
 * therefore never holds a null view, and callers read its public fields and getRoot.
 */
package com.example.tablettepanneauled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tablettepanneauled.R;

public final class FragmentQuizApiBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to FrameLayout only after all fourteen lookups
   * succeed, so a root of another type fails with ClassCastException rather than a missing-view
   * message.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnNextSubmit;

  @NonNull
  public final ImageButton btnStartQuiz;

  @NonNull
  public final EditText etFreeText;

  /**
   * The four FrameLayout containers are held by direct reference. bind requires each to exist, but
   * nothing in this class shows or hides them.
   */
  @NonNull
  public final FrameLayout layoutNoConnection;

  @NonNull
  public final FrameLayout layoutOverlay;

  @NonNull
  public final FrameLayout layoutQuestion;

  @NonNull
  public final FrameLayout layoutWelcome;

  @NonNull
  public final LinearLayout llChoices;

  @NonNull
  public final LinearLayout llQuestionContent;

  @NonNull
  public final TextView tvNextSubmit;

  @NonNull
  public final TextView tvQuestionNumber;

  @NonNull
  public final TextView tvQuestionText;

  @NonNull
  public final TextView tvWelcomeDescription;

  @NonNull
  public final TextView tvWelcomeTitle;

  /**
   * Only bind calls this, after each argument has passed its null check, so the fields are
   * assigned once and never hold null.
   */
  private FragmentQuizApiBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnNextSubmit,
      @NonNull ImageButton btnStartQuiz, @NonNull EditText etFreeText,
      @NonNull FrameLayout layoutNoConnection, @NonNull FrameLayout layoutOverlay,
      @NonNull FrameLayout layoutQuestion, @NonNull FrameLayout layoutWelcome,
      @NonNull LinearLayout llChoices, @NonNull LinearLayout llQuestionContent,
      @NonNull TextView tvNextSubmit, @NonNull TextView tvQuestionNumber,
      @NonNull TextView tvQuestionText, @NonNull TextView tvWelcomeDescription,
      @NonNull TextView tvWelcomeTitle) {
    this.rootView = rootView;
    this.btnNextSubmit = btnNextSubmit;
    this.btnStartQuiz = btnStartQuiz;
    this.etFreeText = etFreeText;
    this.layoutNoConnection = layoutNoConnection;
    this.layoutOverlay = layoutOverlay;
    this.layoutQuestion = layoutQuestion;
    this.layoutWelcome = layoutWelcome;
    this.llChoices = llChoices;
    this.llQuestionContent = llQuestionContent;
    this.tvNextSubmit = tvNextSubmit;
    this.tvQuestionNumber = tvQuestionNumber;
    this.tvQuestionText = tvQuestionText;
    this.tvWelcomeDescription = tvWelcomeDescription;
    this.tvWelcomeTitle = tvWelcomeTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuizApiBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuizApiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here. parent, when given, only supplies layout parameters
    // for the root, and attachment happens through the explicit addView below. A true
    // attachToParent with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_quiz_api, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuizApiBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // id is reassigned before each lookup, so when a lookup returns null and breaks out, id
      // names exactly that view. Views listed after it are not looked up at all.
      id = R.id.btn_next_submit;
      ImageButton btnNextSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnNextSubmit == null) {
        break missingId;
      }

      id = R.id.btn_start_quiz;
      ImageButton btnStartQuiz = ViewBindings.findChildViewById(rootView, id);
      if (btnStartQuiz == null) {
        break missingId;
      }

      id = R.id.et_free_text;
      // The assignment decides the type, because findChildViewById returns whatever type the
      // variable needs. A view at this ID that is not an EditText throws ClassCastException here
      // instead of breaking out.
      EditText etFreeText = ViewBindings.findChildViewById(rootView, id);
      if (etFreeText == null) {
        break missingId;
      }

      id = R.id.layout_no_connection;
      FrameLayout layoutNoConnection = ViewBindings.findChildViewById(rootView, id);
      if (layoutNoConnection == null) {
        break missingId;
      }

      id = R.id.layout_overlay;
      FrameLayout layoutOverlay = ViewBindings.findChildViewById(rootView, id);
      if (layoutOverlay == null) {
        break missingId;
      }

      id = R.id.layout_question;
      FrameLayout layoutQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestion == null) {
        break missingId;
      }

      id = R.id.layout_welcome;
      FrameLayout layoutWelcome = ViewBindings.findChildViewById(rootView, id);
      if (layoutWelcome == null) {
        break missingId;
      }

      id = R.id.ll_choices;
      LinearLayout llChoices = ViewBindings.findChildViewById(rootView, id);
      if (llChoices == null) {
        break missingId;
      }

      id = R.id.ll_question_content;
      LinearLayout llQuestionContent = ViewBindings.findChildViewById(rootView, id);
      if (llQuestionContent == null) {
        break missingId;
      }

      id = R.id.tv_next_submit;
      TextView tvNextSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvNextSubmit == null) {
        break missingId;
      }

      id = R.id.tv_question_number;
      TextView tvQuestionNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionNumber == null) {
        break missingId;
      }

      id = R.id.tv_question_text;
      TextView tvQuestionText = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestionText == null) {
        break missingId;
      }

      id = R.id.tv_welcome_description;
      TextView tvWelcomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeDescription == null) {
        break missingId;
      }

      id = R.id.tv_welcome_title;
      TextView tvWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWelcomeTitle == null) {
        break missingId;
      }

      return new FragmentQuizApiBinding((FrameLayout) rootView, btnNextSubmit, btnStartQuiz,
          etFreeText, layoutNoConnection, layoutOverlay, layoutQuestion, layoutWelcome, llChoices,
          llQuestionContent, tvNextSubmit, tvQuestionNumber, tvQuestionText, tvWelcomeDescription,
          tvWelcomeTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a package:id/entry
    // string, so a missing tv_welcome_title yields a message ending in id/tv_welcome_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
