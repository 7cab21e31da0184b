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

import com.talnotec.fitness.loseweightin30days.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Offers either rating the app or quitting. Both buttons are wired when the view is created.
 */
public class LoveAppDialog extends b.l.a.c_2 implements View.OnClickListener {

    @Override
    public void a0() {
        Dialog dialog = this.f0;
        if (dialog != null && B)
            dialog.setDismissMessage(null);
        super.a0();
    }

    @Override
    public void n0() {
        super.n0();
        Dialog dialog = this.f0;
        if (dialog != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnRate5:
                b.l.a.d_2 activity = h();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMMM/yyyy", Locale.getDefault());
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();

                editor.putBoolean("IS_RATED", true);
                // IS_RATED is saved synchronously before the store is opened.
                editor.commit();

                Uri uri = Uri.parse("market://details?id=" + h().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    a(goToMarket, null);
                } catch (ActivityNotFoundException e) {
                    a(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + h().getPackageName())), null);
                }
                // The dialog closes only after the store intent is launched. The quit branch never
                // reaches this point.
                a(false, false);
                break;
            case R.id.btnQuitApp:
                // System.exit(0) ends the whole process immediately, skipping the normal activity
                // lifecycle.
                System.exit(0);
                break;
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root element's layout params. The size comes
        // from n0() instead.
        View view = LayoutInflater.from(n()).inflate(R.layout.dialog_love_app_layout, null);

        view.findViewById(R.id.btnRate5).setOnClickListener(this);
        view.findViewById(R.id.btnQuitApp).setOnClickListener(this);

        return view;
    }

    @Override
    public void b(Bundle bundle) {
        super.b(bundle);
        e(true);
    }
}
