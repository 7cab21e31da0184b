/*
 * Shows a full-screen feedback dialog whose only wired control, the submit button, closes it. The
 * fragment is retained across configuration changes, so onCreate and onDestroyView work as a pair:
 * the first keeps the instance, and the second drops the old dialog's dismiss message before its
 * view is torn down. onStart stretches the window to the whole screen each time the dialog becomes
 * visible.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.talnotec.fitness.loseweightin30days.R;

public class FeedbackDialog extends DialogFragment {


    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // Before calling super.onDestroyView(), the dismiss message is cleared when the instance is retained, so the dialog
        // no longer holds the Message it would send on dismiss.
        if (dialog != null && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sizing and background are set in onStart because the dialog window exists by then;
            // the transparent window background lets the inflated layout draw its own backdrop.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_feedback, container, false);
        view.findViewById(R.id.btnSubmitRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }
}
