/*
 * Provides typed access to the dialog_fragment_calendar_view layout: a ConstraintLayout root
 * holding a CalendarView from the haibin library, three ImageView controls and a TextView. inflate
 * creates the tree and calls bind. bind locates each of the five children by id and constructs the
 * binding only if every one is found. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.zenvolix.xintai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvaria.za.R;
import com.haibin.calendarview.CalendarView;

/**
 * A view binding class for the layout file 'dialog_fragment_calendar_view.xml'.
 */
public final class DialogFragmentCalendarViewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * The haibin CalendarView is held by reference only. The binding registers no listener and
     * sets no date on it.
     */
    @NonNull
    public final CalendarView calendarView;

    @NonNull
    public final ImageView closeDialog;

    @NonNull
    public final ImageView nextDate;

    @NonNull
    public final ImageView previousDate;

    @NonNull
    public final TextView selectedDate;

    /**
     * Assigns the six references as passed without checks. bind ensures each is present before
     * calling.
     */
    public DialogFragmentCalendarViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull CalendarView calendarView, @NonNull ImageView closeDialog,
            @NonNull ImageView nextDate, @NonNull ImageView previousDate,
            @NonNull TextView selectedDate) {
        this.rootView = rootView;
        this.calendarView = calendarView;
        this.closeDialog = closeDialog;
        this.nextDate = nextDate;
        this.previousDate = previousDate;
        this.selectedDate = selectedDate;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentCalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attach, leaving placement of the root to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentCalendarViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. The parent, if given, only turns the root's layout
        // attributes into fitting params.
        View root = inflater.inflate(R.layout.dialog_fragment_calendar_view, parent, false);
        // A null parent with attachToParent true fails on addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentCalendarViewBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id for the error message.
        int id;
        // id is set before each search, so a break keeps the id of the first view not found.
        // Example: with calendarView and closeDialog present but nextDate absent, id holds
        // R.id.nextDate, and previousDate and selectedDate are never looked up.
        missingId: {
            id = R.id.calendarView;
            CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
            if (calendarView == null) {
                break missingId;
            }

            id = R.id.closeDialog;
            ImageView closeDialog = ViewBindings.findChildViewById(rootView, id);
            if (closeDialog == null) {
                break missingId;
            }

            id = R.id.nextDate;
            ImageView nextDate = ViewBindings.findChildViewById(rootView, id);
            if (nextDate == null) {
                break missingId;
            }

            id = R.id.previousDate;
            ImageView previousDate = ViewBindings.findChildViewById(rootView, id);
            if (previousDate == null) {
                break missingId;
            }

            id = R.id.selectedDate;
            TextView selectedDate = ViewBindings.findChildViewById(rootView, id);
            if (selectedDate == null) {
                break missingId;
            }

            // The cast needs a ConstraintLayout root. Any other type throws ClassCastException
            // here, even after all five children were found.
            return new DialogFragmentCalendarViewBinding((ConstraintLayout) rootView, calendarView,
                    closeDialog, nextDate, previousDate, selectedDate);
        }
        // Entered only via a break. getResourceName gives the package:type/name text used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
