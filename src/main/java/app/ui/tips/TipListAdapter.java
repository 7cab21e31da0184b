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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import app.model.Tip;

import java.util.List;

/**
 * Adapter over a fixed tip list: each row shows a rounded, center-cropped asset image and the
 * title, and tapping the row opens TipDetailActivity with that tip.
 */
public class TipListAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Tip> tips;

    public TipListAdapter(List<Tip> tips) {
        this.tips = tips;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Captured here from the parent; binding and click handling both use it, and they only run
        // after a holder has been created.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tip_item_layout, parent, false);
        return new TipViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TipViewHolder holder = (TipViewHolder) viewHolder;
        // -1 is RecyclerView.NO_POSITION; for it nothing is bound.
        if (position != -1) {
            Tip tip = tips.get(position);
            RequestOptions options = new RequestOptions();
            options.centerCrop().transform(new RoundedCorners(20));
            Glide.with(context).load(Uri.parse("file:///android_asset/food_image/t" + tip.id + ".webp")).apply(options).into(holder.thumbnail);
            holder.titleView.setText(tip.title);
        }
    }

    @Override
    public int getItemCount() {
        return tips.size();
    }

    public class TipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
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
            int position = getAdapterPosition();
            // NO_POSITION means the row is no longer backed by an item, so the tap is ignored.
            if (position == -1) {
                return;
            }

            switch (view.getId()) {
                case R.id.container:
                    Tip tip = tips.get(getAdapterPosition());
                    Intent intent = new Intent(context, TipDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The tip is passed as a Parcelable under TIP_OBJECT, the key the detail
                    // screen is given to read it back.
                    bundle.putParcelable("TIP_OBJECT", tip);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
            }
        }
    }
}
