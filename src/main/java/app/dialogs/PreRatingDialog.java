/*
 * Shows a star bar whose value picks an image and decides what the rate button does. Each bar
 * change is cast to an int: 3, 4 and 5 have their own images and every other value shows the
 * unhappy one. Rate with 5 stores IS_RATED and opens the store page, with a web fallback. Any
 * other rating opens FeedbackDialog. Close and rate both end in dismiss(), while any other clicked
 * id returns without dismissing.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.talnotec.fitness.loseweightin30days.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class PreRatingDialog extends DialogFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {
    public RatingBar ratingBar;
    public ImageView ratingImage;
    /**
     * Rating starts at 5 while the bar shows 0; until the user moves the bar, rate takes the store
     * path.
     */
    public int rating = 5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_pre_rating, container, false);

        view.findViewById(R.id.btn_close).setOnClickListener(this);
        view.findViewById(R.id.btn_rate).setOnClickListener(this);

        ratingImage = view.findViewById(R.id.img_rate);
        ratingBar = view.findViewById(R.id.ratingBar);
        // Set before the listener is attached, so it does not reach onRatingChanged and the field
        // keeps 5.
        ratingBar.setRating(0);

        ratingBar.setOnRatingBarChangeListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only breaks, which leads straight to the dismiss() after the switch.
            case R.id.btn_close:
                break;
            case R.id.btn_rate:
                if (rating == 5) {
                    FragmentActivity activity = getActivity();
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMMM/yyyy", Locale.getDefault());
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();

                    editor.putBoolean("IS_RATED", true);
                    // commit writes synchronously, so the flag is saved before the store app
                    // opens.
                    editor.commit();

                    Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                    }
                } else {
                    FeedbackDialog feedbackDialog = new FeedbackDialog();
                    // Shown on the activity's fragment manager, so dismissing this dialog right
                    // after does not take FeedbackDialog with it.
                    feedbackDialog.show(getActivity().getSupportFragmentManager(), "rating");
                }
                break;
            default:
                // Returning here skips the dismiss() below, so unknown ids leave the dialog open.
                return;
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before content is set, so it is done on the fresh
        // dialog.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // The cast truncates: 3.5 stars gives 3 and rate_three, 2.5 gives 2 and the unhappy image,
        // 0 also gives unhappy.
        this.rating = (int) rating;

        int imageId;
        switch (this.rating) {
            case 3:
                imageId = R.drawable.rate_three;
                break;
            case 4:
                imageId = R.drawable.rate_four;
                break;
            case 5:
                imageId = R.drawable.rate_five;
                break;
            default:
                imageId = R.drawable.rate_unhappy;
        }

        ratingImage.setImageResource(imageId);
    }
}
