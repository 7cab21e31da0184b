/*
 * Asks the user to rate the app or quit, in a dialog sized to its content. The rate button stores
 * IS_RATED as true in the default shared preferences. It then opens the store page for this
 * package through a market: URI, falls back to a web URL when no app handles that scheme, and
 * dismisses. The quit button ends the process. The instance is retained, and the window size and
 * transparent background are applied in onStart.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.talnotec.fitness.loseweightin30days.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LoveAppDialog extends DialogFragment implements View.OnClickListener {

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // Clearing the dismiss message keeps a configuration-change teardown of the retained
        // dialog from counting as a dismissal.
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Wrap content sizes the window to the inflated layout, and the transparent background
            // leaves only that layout visible.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRate5:
                FragmentActivity activity = getActivity();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMMM/yyyy", Locale.getDefault());
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();

                editor.putBoolean("IS_RATED", true);
                // commit writes synchronously, so the flag is stored before the store app takes
                // over.
                editor.commit();

                Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                // NO_HISTORY keeps the store screen out of the back stack once the user leaves it.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
                dismiss();
                break;
            case R.id.btnQuitApp:
                // System.exit ends the whole process, not only this dialog or its activity.
                System.exit(0);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root element's layout params. The size comes
        // from onStart() instead.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_love_app_layout, null);

        view.findViewById(R.id.btnRate5).setOnClickListener(this);
        view.findViewById(R.id.btnQuitApp).setOnClickListener(this);

        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retained so the dialog object survives configuration changes; the dismiss-message
        // handling above depends on it.
        setRetainInstance(true);
    }
}
