/*
 * Binds the language layout to typed fields under a RelativeLayout root: five text buttons, four
 * image buttons and five RelativeLayout containers. inflate never lets the inflater attach the
 * view; it adds the view to the parent itself when asked, and always ends in bind. bind looks up
 * each id inside the root, one after another. It stops at the first one that is absent and throws
 * a NullPointerException whose message holds that id's resource name. A returned binding therefore
 * has every field non-null, and callers need no null checks.
 */
package com.example.tablettepanneauled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.example.tablettepanneauled.R;

/**
 * Besides the root, it holds fourteen views, all non-null once bind has returned.
 */
public final class FragmentLangueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAllemandLangue;

  @NonNull
  public final Button btnAnglaisLangue;

  @NonNull
  public final ImageButton btnBackLangue;

  @NonNull
  public final ImageButton btnContactLangue;

  @NonNull
  public final Button btnEspagnolLangue;

  @NonNull
  public final Button btnFrancaisLangue;

  @NonNull
  public final ImageButton btnHomeLangue;

  @NonNull
  public final ImageButton btnOptionsLangue;

  @NonNull
  public final Button btnPolonaisLangue;

  @NonNull
  public final RelativeLayout relativAllemand;

  @NonNull
  public final RelativeLayout relativEnglish;

  @NonNull
  public final RelativeLayout relativEspagnol;

  @NonNull
  public final RelativeLayout relativFrench;

  @NonNull
  public final RelativeLayout relativeContactLangue;

  /**
   * The parameters follow the field order, which is alphabetical by resource id. bind looks the
   * views up in that same order.
   */
  private FragmentLangueBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAllemandLangue, @NonNull Button btnAnglaisLangue, @NonNull ImageButton btnBackLangue, @NonNull ImageButton btnContactLangue, @NonNull Button btnEspagnolLangue, @NonNull Button btnFrancaisLangue, @NonNull ImageButton btnHomeLangue, @NonNull ImageButton btnOptionsLangue, @NonNull Button btnPolonaisLangue, @NonNull RelativeLayout relativAllemand, @NonNull RelativeLayout relativEnglish, @NonNull RelativeLayout relativEspagnol, @NonNull RelativeLayout relativFrench, @NonNull RelativeLayout relativeContactLangue) {
    this.rootView = rootView;
    this.btnAllemandLangue = btnAllemandLangue;
    this.btnAnglaisLangue = btnAnglaisLangue;
    this.btnBackLangue = btnBackLangue;
    this.btnContactLangue = btnContactLangue;
    this.btnEspagnolLangue = btnEspagnolLangue;
    this.btnFrancaisLangue = btnFrancaisLangue;
    this.btnHomeLangue = btnHomeLangue;
    this.btnOptionsLangue = btnOptionsLangue;
    this.btnPolonaisLangue = btnPolonaisLangue;
    this.relativAllemand = relativAllemand;
    this.relativEnglish = relativEnglish;
    this.relativEspagnol = relativEspagnol;
    this.relativFrench = relativFrench;
    this.relativeContactLangue = relativeContactLangue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLangueBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLangueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still gives the root layout params
    // that suit that parent, and attaching is done just below.
    View root = inflater.inflate(R.layout.fragment_langue, parent, false);
    // parent must not be null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLangueBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. After a break it is the id of the first view that was not
    // found.
    int id;
    // Each missing view leaves this block by break. Falling through to the return means all
    // fourteen were found.
    missingId: {
      id = R.id.btn_allemand_langue;
      Button btnAllemandLangue = ViewBindings.findChildViewById(rootView, id);
      if (btnAllemandLangue == null) {
        break missingId;
      }

      id = R.id.btn_anglais_langue;
      Button btnAnglaisLangue = ViewBindings.findChildViewById(rootView, id);
      if (btnAnglaisLangue == null) {
        break missingId;
      }

      id = R.id.btn_back_langue;
      ImageButton btnBackLangue = ViewBindings.findChildViewById(rootView, id);
      if (btnBackLangue == null) {
        break missingId;
      }

      id = R.id.btn_contact_langue;
      ImageButton btnContactLangue = ViewBindings.findChildViewById(rootView, id);
      if (btnContactLangue == null) {
        break missingId;
      }

      id = R.id.btn_espagnol_langue;
      Button btnEspagnolLangue = ViewBindings.findChildViewById(rootView, id);
      if (btnEspagnolLangue == null) {
        break missingId;
      }

      id = R.id.btn_francais_langue;
      Button btnFrancaisLangue = ViewBindings.findChildViewById(rootView, id);
      if (btnFrancaisLangue == null) {
        break missingId;
      }

      id = R.id.btn_home_langue;
      ImageButton btnHomeLangue = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeLangue == null) {
        break missingId;
      }

      id = R.id.btn_options_langue;
      ImageButton btnOptionsLangue = ViewBindings.findChildViewById(rootView, id);
      if (btnOptionsLangue == null) {
        break missingId;
      }

      id = R.id.btn_polonais_langue;
      Button btnPolonaisLangue = ViewBindings.findChildViewById(rootView, id);
      if (btnPolonaisLangue == null) {
        break missingId;
      }

      id = R.id.relativ_allemand;
      RelativeLayout relativAllemand = ViewBindings.findChildViewById(rootView, id);
      if (relativAllemand == null) {
        break missingId;
      }

      id = R.id.relativ_english;
      RelativeLayout relativEnglish = ViewBindings.findChildViewById(rootView, id);
      if (relativEnglish == null) {
        break missingId;
      }

      id = R.id.relativ_espagnol;
      RelativeLayout relativEspagnol = ViewBindings.findChildViewById(rootView, id);
      if (relativEspagnol == null) {
        break missingId;
      }

      id = R.id.relativ_french;
      RelativeLayout relativFrench = ViewBindings.findChildViewById(rootView, id);
      if (relativFrench == null) {
        break missingId;
      }

      // The layout must use this exact id for the contact container, spelled relative_ rather than
      // relativ_ like the ids above.
      id = R.id.relative_contact_langue;
      RelativeLayout relativeContactLangue = ViewBindings.findChildViewById(rootView, id);
      if (relativeContactLangue == null) {
        break missingId;
      }

      // The cast assumes the root view is a RelativeLayout. Any other root type throws
      // ClassCastException here.
      return new FragmentLangueBinding((RelativeLayout) rootView, btnAllemandLangue, btnAnglaisLangue, btnBackLangue, btnContactLangue, btnEspagnolLangue, btnFrancaisLangue, btnHomeLangue, btnOptionsLangue, btnPolonaisLangue, relativAllemand, relativEnglish, relativEspagnol, relativFrench, relativeContactLangue);
    }
    // Example: if btn_home_langue is missing, the six lookups before it succeed. The block then
    // breaks with id set to it, and the message ends with a name of the form
    // package:id/btn_home_langue. The views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
