/*
 * Lists a program's days as rows, each showing a "day N" label plus either a donut with the
 * completed share or an image. Two parallel public lists, days and dayProgress, start empty.
 * Binding reads both at the same position, so dayProgress needs at least as many entries as days.
 * The context is captured when a holder is created and is used during binding for string
 * resources. A row tap reports its position to the DayClickListener.
 */
package com.talnotec.fitness.loseweightin30days.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.talnotec.fitness.loseweightin30days.R;

import app.model.WorkoutProgram;

import java.util.ArrayList;
import java.util.List;

public class LoseWeightAdapter extends RecyclerView.Adapter {
    public List<WorkoutProgram> days;
    public List<Integer> dayProgress;
    public DayClickListener listener;
    public Context context;

    public LoseWeightAdapter(DayClickListener listener) {
        this.listener = listener;
        days = new ArrayList<>();
        dayProgress = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return days.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LoseWeightViewHolder vh = (LoseWeightViewHolder) holder;
        int dayCount = days.get(position).days.size();
        int progress = dayProgress.get(position);


        vh.mDayName.setText(String.format(context.getString(R.string.txt_day_num), (position + 1)));
        // There are three outcomes. A day with entries that is not yet finished shows the donut. A
        // finished day (progress >= dayCount) shows the done image. A day with no entries shows
        // the coffee image when progress is 0 and the done image otherwise.
        if (dayCount != 0) {
            if (progress < dayCount) {
                vh.mProgressDay.setVisibility(View.VISIBLE);
                vh.mImgDayItem.setVisibility(View.GONE);
                vh.mProgressDay.setMax(dayCount);
                vh.mProgressDay.setProgress(progress);
                // Percent uses integer math, so 2 of 3 gives 200 / 3 = 66%.
                vh.mProgressDay.setText(String.format("%d", progress * 100 / dayCount) + "%");
            } else {
                vh.mProgressDay.setVisibility(View.GONE);
                vh.mImgDayItem.setVisibility(View.VISIBLE);
                vh.mImgDayItem.setImageResource(R.drawable.img_day_done);
            }
        } else {
            // Every branch sets both views' visibility, because a recycled holder may still show
            // the other state.
            vh.mImgDayItem.setVisibility(View.VISIBLE);
            if (progress == 0) {
                vh.mProgressDay.setVisibility(View.GONE);
                vh.mImgDayItem.setImageResource(R.drawable.img_coffee);
            } else {
                vh.mProgressDay.setVisibility(View.GONE);
                vh.mImgDayItem.setImageResource(R.drawable.img_day_done);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onBindViewHolder depends on this field, which is safe because RecyclerView creates a
        // holder before it binds one.
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.day_item_layout, parent, false);
        return new LoseWeightViewHolder(v);
    }


    public class LoseWeightViewHolder extends RecyclerView.ViewHolder {
        public TextView mDayName;
        public DonutProgress mProgressDay;
        public ImageView mImgDayItem;

        public LoseWeightViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void onClick() {
            int itemIndex = getAdapterPosition();
            if (itemIndex == -1) {
                return;
            }
            if (listener != null) {
                listener.onDayClick(getAdapterPosition());
            }
        }
    }

    public interface DayClickListener {
        void onDayClick(int position);
    }
}
