/*
 * Shows a full-screen prompt with three actions (go back, watch a video, go premium) and reports
 * each choice, plus cancellation, to its host activity. The host becomes the listener in onAttach
 * and is released in onDetach. Every callback checks for null, so clicks after detachment do
 * nothing. Only the back action dismisses the dialog itself; after the other two actions, the host
 * decides whether to close it.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.talnotec.fitness.loseweightin30days.R;

public class UnlockDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set from the host context in onAttach and cleared in onDetach.
     */
    public UnlockListener listener;

    public interface UnlockListener {
        public void onClose();

        public void onWatchVideo();

        public void onGoPremium();

        public void onCancelled();
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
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
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Cancelling the dialog, as with the back key, is reported to the host as onCancelled.
            // The listener is registered again on each start.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    if (listener != null) listener.onCancelled();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.unlock_dialog_layout, container, false);
        view.findViewById(R.id.img_back_activity).setOnClickListener(this);
        view.findViewById(R.id.ln_go_premium).setOnClickListener(this);
        view.findViewById(R.id.ln_watch_video).setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back_activity:
                if (listener != null) {
                    // Dismiss comes before onClose, so the host sees the dialog already closing.
                    // With no listener attached, the back action does nothing.
                    dismiss();
                    listener.onClose();
                }
                break;
            case R.id.ln_watch_video:
                if (listener != null) {
                    listener.onWatchVideo();
                }
                break;
            case R.id.ln_go_premium:
                if (listener != null) {
                    listener.onGoPremium();
                }
                break;
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof UnlockListener) {
            listener = (UnlockListener) context;
        } else {
            // Attaching to a host that does not implement UnlockListener fails at once, rather
            // than later at a click.
            throw new RuntimeException(context.toString()
                    + " must implement OnUnlockTrainingListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
