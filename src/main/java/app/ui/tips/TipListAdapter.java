package app.ui.tips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.activity.TipDetailActivity;

import d.b.a.o.p.c.w;
import d.b.a.s.f;
import app.model.Tip;

import java.util.List;

/**
 * Adapter over a list of tips that it holds by reference. The context field is only set in
 * b(ViewGroup, int), so it is null until the first holder is created.
 */
public class TipListAdapter extends RecyclerView.f {

    public Context context;
    public List<Tip> tips;

    public TipListAdapter(List<Tip> tips) {
        this.tips = tips;
    }

    @Override
    public RecyclerView.c0 b(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tip_item_layout, parent, false);
        return new TipViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void b(RecyclerView.c0 viewHolder, int position) {
        TipViewHolder holder = (TipViewHolder) viewHolder;
        // Positions of -1 are skipped and nothing is bound for them.
        if (position != -1) {
            Tip tip = tips.get(position);
            d.b.a.s.a_2<f> options = new f();
            options.b().a(new w(20), true);
            d.b.a.b_2.c(context).a(Uri.parse("file:///android_asset/food_image/t" + tip.id + ".webp")).a(options).a(holder.thumbnail);
            holder.titleView.setText(tip.title);
        }
    }

    @Override
    public int a() {
        return tips.size();
    }

    public class TipViewHolder extends RecyclerView.c0 implements View.OnClickListener {
        public ImageView thumbnail;
        public TextView titleView;

        public TipViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.img_tip);
            titleView = itemView.findViewById(R.id.txt_tip_title);
            itemView.findViewById(R.id.container).setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = c();
            // When c() returns -1, the click ends without opening anything.
            if (position == -1) {
                return;
            }

            switch (view.getId()) {
                case R.id.container:
                    Tip tip = tips.get(c());
                    Intent intent = new Intent(context, TipDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen has to read the tip back under this same TIP_OBJECT key.
                    bundle.putParcelable("TIP_OBJECT", tip);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
            }
        }
    }
}
