package com.ixvaza.xagent.uikit.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixvaza.xagent.uikit.widget.bean.ClassA;

import java.util.List;

/**
 * One- or two-level option picker: a list of the first level, then, when second-level options
 * were given, the list belonging to the picked entry. Java, so that Kotlin callers may pass a
 * lambda as the listener.
 */
public class OptionPickerDialog {

    private final Activity activity;
    private final String title;
    private OnSelectListener listener;
    private List<? extends ClassA> options1;
    private List<? extends List<String>> options2;

    public OptionPickerDialog(Activity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public void setPicker(List<? extends ClassA> options1) {
        setPicker(options1, null);
    }

    /** options2.get(i) holds the second-level texts of options1.get(i). */
    public void setPicker(List<? extends ClassA> options1, List<? extends List<String>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    /** Shows nothing until options are set. */
    public void show() {
        if (options1 == null || options1.isEmpty()) {
            return;
        }
        String[] names = new String[options1.size()];
        for (int i = 0; i < names.length; i++) {
            String name = options1.get(i).getName();
            names[i] = name == null ? "" : name;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pickSecond(options1.get(which).getName(), which);
                    }
                })
                .show();
    }

    private void pickSecond(final String first, int index) {
        final List<String> seconds = options2 != null && index < options2.size() ? options2.get(index) : null;
        if (seconds == null || seconds.isEmpty()) {
            deliver(first, null);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(seconds.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deliver(first, seconds.get(which));
                    }
                })
                .show();
    }

    private void deliver(String option1, String option2) {
        if (listener != null) {
            listener.onOptionSelect(option1, option2, null);
        }
    }

    public interface OnSelectListener {
        /** The picked texts, one per level; a level the picker does not have is null. */
        void onOptionSelect(String option1, String option2, String option3);
    }
}
