/*
 * Binds the dialog_fragment_area_picker layout: a root LinearLayout, an inner LinearLayout
 * container, title, cancel and confirm TextViews, and three WheelView pickers. Either inflate
 * overload builds the tree and ends in bind. bind resolves seven ids in a fixed order and
 * constructs the binding only when every one is present. A missing id stops the sequence at that
 * view and is reported by its resource name in a NullPointerException. All fields are final and
 * set once by the constructor.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.contrarywind.view.WheelView;

public final class DialogFragmentAreaPickerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaPickerContainer;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final WheelView cityPicker;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final WheelView countryPicker;

  @NonNull
  public final TextView pickAreaTitle;

  @NonNull
  public final WheelView provincePicker;

  /**
   * Stores the references exactly as given, with no checks of its own; bind is the path that
   * guarantees each one was found.
   */
  public DialogFragmentAreaPickerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout areaPickerContainer, @NonNull TextView cancel,
      @NonNull WheelView cityPicker, @NonNull TextView confirm, @NonNull WheelView countryPicker,
      @NonNull TextView pickAreaTitle, @NonNull WheelView provincePicker) {
    this.rootView = rootView;
    this.areaPickerContainer = areaPickerContainer;
    this.cancel = cancel;
    this.cityPicker = cityPicker;
    this.confirm = confirm;
    this.countryPicker = countryPicker;
    this.pickAreaTitle = pickAreaTitle;
    this.provincePicker = provincePicker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAreaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout_ attributes get no parent to build layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentAreaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView keeps the returned root as the
    // inflated LinearLayout rather than parent. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_fragment_area_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentAreaPickerBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be named in the exception.
    int id;
    // The lookups follow alphabetical id order, not screen order. So if both cancel and
    // provincePicker are missing, only cancel is named, and provincePicker surfaces on the next
    // run.
    missingId: {
      id = R.id.areaPickerContainer;
      LinearLayout areaPickerContainer = ViewBindings.findChildViewById(rootView, id);
      if (areaPickerContainer == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cityPicker;
      WheelView cityPicker = ViewBindings.findChildViewById(rootView, id);
      if (cityPicker == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.countryPicker;
      WheelView countryPicker = ViewBindings.findChildViewById(rootView, id);
      if (countryPicker == null) {
        break missingId;
      }

      id = R.id.pickAreaTitle;
      TextView pickAreaTitle = ViewBindings.findChildViewById(rootView, id);
      if (pickAreaTitle == null) {
        break missingId;
      }

      id = R.id.provincePicker;
      WheelView provincePicker = ViewBindings.findChildViewById(rootView, id);
      if (provincePicker == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, or a ClassCastException is thrown
      // here.
      return new DialogFragmentAreaPickerBinding((LinearLayout) rootView, areaPickerContainer,
          cancel, cityPicker, confirm, countryPicker, pickAreaTitle, provincePicker);
    }
    // getResourceName turns the int left in id back into a package:type/name string for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
