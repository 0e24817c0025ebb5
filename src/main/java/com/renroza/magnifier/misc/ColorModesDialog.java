package com.renroza.magnifier.misc;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckedTextView;

import app.support.AppPrefs;

import com.renroza.magnifier.R;

/**
 * ColorModesDialog constructs dialog for picking color modes
 */
public abstract class ColorModesDialog {

    /**
     * Shared by every dialog shown; buildCheckedStates resets it from the saved modes each time
     * showDialog runs, and the click listener keeps it in step with the ticks.
     */
    private static int selectedCount;

    /**
     * Only the 0 and 1 counts can flip the save button: it is disabled at 0 and enabled at 1.
     * Counts of 2 or more leave it as it was, which is already enabled, since reaching 2 passes
     * through 1 or starts from saved modes.
     */
    private static void updateSaveButton(DialogInterface dialog) {
        if (selectedCount == 0 || selectedCount == 1) {
            final AlertDialog alertDialog = (AlertDialog) dialog;
            Button saveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            saveButton.setEnabled(selectedCount == 1);
        }
    }

    /**
     * Shows modes selection dialog
     */
    public static void showDialog(final Context context) {
        // inits AlertDialog.Builder for dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // inits color mode names and values arrays
        Resources resources = context.getResources();
        // names and values are parallel arrays: item i shows names[i] and saves values[i]. Saved
        // ids are indices into this list, so both arrays must keep the same length and order.
        final String[] names = resources.getStringArray(R.array.color_mode_names);
        final String[] values = resources.getStringArray(R.array.color_mode_values);

        // inits array which contains checked states
        final boolean[] checkedStates = buildCheckedStates(names.length, context);

        // builds items for color modes selection list adapted to names
        builder.setMultiChoiceItems(names, checkedStates, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                // Writes into the same array given to the builder, so the save handler reads what
                // the user actually ticked.
                checkedStates[which] = isChecked;
                if (isChecked) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }
                updateSaveButton(dialog);
            }
        });

        // adjusts dialog
        builder.setCancelable(true);
        builder.setTitle(context.getString(R.string.color_modes));

        // inits save button
        builder.setPositiveButton(R.string.save, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Assumes at least one mode is checked; with none, deleting the trailing space
                // would fail on an empty builder. The button is disabled at a count of 0 for this
                // reason. Example: values "0" and "2" checked gives "0 2".
                StringBuilder modesBuilder = new StringBuilder();

                // saves each checked state as string of values separated by space
                for (int i = 0; i < checkedStates.length; i++) {
                    if (checkedStates[i]) {
                        modesBuilder.append(values[i]).append(" ");
                    }
                }

                // removes last space
                String modes = modesBuilder.deleteCharAt(modesBuilder.length() - 1).toString();

                // saves color modes as string of ids separated by space
                AppPrefs.saveColorModes(context, modes);
            }
        });

        // constructs dialog
        final AlertDialog alertDialog = builder.create();

        // runs when dialog starts showing
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            // Icons are assigned by row position 0 to 7, so they must follow the order of
            // color_mode_names; rows not on screen yet keep the plain check box.
            @Override
            public void onShow(DialogInterface dialog) {
                updateSaveButton(dialog);

                // finds list of items
                ListView listView = alertDialog.getListView();

                // sets icons for checkboxes in items
                setCheckMark(listView, 0, R.drawable.ic_mode_black_white);
                setCheckMark(listView, 1, R.drawable.ic_mode_white_black);
                setCheckMark(listView, 2, R.drawable.ic_mode_black_yellow);
                setCheckMark(listView, 3, R.drawable.ic_mode_yellow_black);
                setCheckMark(listView, 4, R.drawable.ic_mode_blue_white);
                setCheckMark(listView, 5, R.drawable.ic_mode_white_blue);
                setCheckMark(listView, 6, R.drawable.ic_mode_black_green);
                setCheckMark(listView, 7, R.drawable.ic_mode_green_black);
            }
        });

        // shows the dialog
        alertDialog.show();
    }

    private static void setCheckMark(ListView listView, int row, int iconId) {
        View rowView = listView.getChildAt(row);
        if (rowView != null) {
            ((AppCompatCheckedTextView) rowView).setCheckMarkDrawable(iconId);
        }
    }

    /**
     * Constructs boolean array which contains checked states filled with current saved state
     *
     * @param size    size of a new array
     * @param context caller context
     * @return constructed check state array
     */
    private static boolean[] buildCheckedStates(int size, Context context) {
        boolean[] result = new boolean[size];

        // gets saved color modes as array of ids
        int[] colorModes = AppPrefs.getColorModes(context);
        // Counts only the rows that get ticked.
        selectedCount = 0;

        // loads check list matching color modes
        for (int id : colorModes) {
            // Saved ids outside the list are ignored, e.g. id 9 when only 8 names exist, and a
            // repeated id ticks its row once.
            if ((id >= 0) && (id < result.length) && !result[id]) {
                result[id] = true;
                selectedCount++;
            }
        }
        return result;
    }
}
