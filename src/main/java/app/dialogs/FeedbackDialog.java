package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnotec.fitness.loseweightin30days.R;

/**
 * Full-screen feedback dialog. The submit button only closes the dialog and does not read or send
 * anything.
 */
public class FeedbackDialog extends b.l.a.c_2 {


    @Override
    public void a0() {
        Dialog dialog = f0;
        // Before calling super.a0(), the dismiss message is cleared when B is set, so the dialog
        // no longer holds the Message it would send on dismiss.
        if (dialog != null && B) {
            dialog.setDismissMessage(null);
        }
        super.a0();
    }

    @Override
    public void n0() {
        super.n0();
        Dialog dialog = this.f0;
        if (dialog != null) {
            // Fills the whole window and clears the window background, so only the layout's own
            // drawing shows.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_feedback, container, false);
        view.findViewById(R.id.btnSubmitRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                a(false, false);
            }
        });
        return view;
    }

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        e(true);
    }
}
