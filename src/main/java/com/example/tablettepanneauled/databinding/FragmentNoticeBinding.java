/*
 * Turns the R.layout.fragment_notice view tree into one object with a typed field for each of
 * seven required child views. Either inflate overload builds the tree and passes it to bind. bind
 * finds each child by ID and throws at the first one absent; otherwise it hands them all to the
 * private constructor, so a returned instance never holds a null view.
 */
package com.example.tablettepanneauled.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.tablettepanneauled.R;
import com.example.tablettepanneauled.utils.SignatureView;

public final class FragmentNoticeBinding implements ViewBinding {
  /**
   * Root of the inflated tree. bind casts it to ScrollView only after all seven lookups succeed,
   * so a root of another type fails with ClassCastException instead of a missing-view message.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnValidate;

  @NonNull
  public final CheckBox cbAcknowledged;

  @NonNull
  public final LinearLayout llCertifItems;

  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final TextView tvClearSignature;

  @NonNull
  public final TextView tvNoticeDescription;

  @NonNull
  public final TextView tvNoticeTitle;

  /**
   * Private: instances come only from bind, after each argument has passed its null check.
   */
  private FragmentNoticeBinding(@NonNull ScrollView rootView, @NonNull Button btnValidate,
      @NonNull CheckBox cbAcknowledged, @NonNull LinearLayout llCertifItems,
      @NonNull SignatureView signatureView, @NonNull TextView tvClearSignature,
      @NonNull TextView tvNoticeDescription, @NonNull TextView tvNoticeTitle) {
    this.rootView = rootView;
    this.btnValidate = btnValidate;
    this.cbAcknowledged = cbAcknowledged;
    this.llCertifItems = llCertifItems;
    this.signatureView = signatureView;
    this.tvClearSignature = tvClearSignature;
    this.tvNoticeDescription = tvNoticeDescription;
    this.tvNoticeTitle = tvNoticeTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes have no container to apply to, and the caller
   * must add getRoot() to a parent itself.
   */
  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here, so parent only supplies layout parameters and
    // any attachment is the explicit addView below. parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoticeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it holds the first missing ID in
      // this order. If cb_acknowledged and tv_notice_title are both absent, only cb_acknowledged
      // is reported.
      id = R.id.btn_validate;
      Button btnValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnValidate == null) {
        break missingId;
      }

      id = R.id.cb_acknowledged;
      CheckBox cbAcknowledged = ViewBindings.findChildViewById(rootView, id);
      if (cbAcknowledged == null) {
        break missingId;
      }

      id = R.id.ll_certif_items;
      LinearLayout llCertifItems = ViewBindings.findChildViewById(rootView, id);
      if (llCertifItems == null) {
        break missingId;
      }

      id = R.id.signature_view;
      SignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.tv_clear_signature;
      TextView tvClearSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvClearSignature == null) {
        break missingId;
      }

      id = R.id.tv_notice_description;
      TextView tvNoticeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeDescription == null) {
        break missingId;
      }

      id = R.id.tv_notice_title;
      TextView tvNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeTitle == null) {
        break missingId;
      }

      return new FragmentNoticeBinding((ScrollView) rootView, btnValidate, cbAcknowledged,
          llCertifItems, signatureView, tvClearSignature, tvNoticeDescription, tvNoticeTitle);
    }
    // getResourceName gives a package:id/entry string, so a missing btn_validate yields a message
    // ending in id/btn_validate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
