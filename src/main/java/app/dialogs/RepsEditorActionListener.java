/*
 * Handles the Done key on ExerciseDemoDialog's reps field: a positive number is sent to the host's
 * onRepsChanged with the current index, and an empty or non-positive entry shows an "Invalid Reps"
 * toast.
 */
package app.dialogs;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

public class RepsEditorActionListener implements TextView.OnEditorActionListener {
    public final ExerciseDemoDialog dialog;

    public RepsEditorActionListener(ExerciseDemoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Both checks must pass: "" fails the empty test, and "0" or "-3" fail the positive
            // test and get the toast.
            if (dialog.repsInput.getText().toString().isEmpty() == false && Integer.valueOf(dialog.repsInput.getText().toString()) > 0) {
                if (dialog.demoListener != null) {
                    dialog.demoListener.onRepsChanged(dialog.currentIndex, Integer.valueOf(dialog.repsInput.getText().toString()));
                }
            } else {
                Toast.makeText(dialog.requireContext(), "Invalid Reps", Toast.LENGTH_SHORT).show();
            }
            // Done is consumed whether or not the value was valid; other actions return false so
            // the default handling runs.
            return true;
        }
        return false;
    }
}
