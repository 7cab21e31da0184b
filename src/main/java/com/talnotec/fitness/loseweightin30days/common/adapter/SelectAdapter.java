/*
 * Lets the user pick exercises from a list with checkboxes. Checked state lives in an array
 * indexed by each exercise's own index field rather than by list position. Binding shows the name,
 * level label, preview and checkbox, with the checkbox visible only when selectMode is 0. Level-3
 * exercises carry a lock overlay when the PreferenceStore reports a non-premium user, and tapping
 * them only asks for premium. Other taps toggle the selection or request details through the
 * ExerciseSelectListener.
 */
package com.talnotec.fitness.loseweightin30days.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talnotec.fitness.loseweightin30days.R;

import app.model.Exercise2;
import app.storage.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter {
    public List<Exercise2> exercises;
    public Context context;
    public int selectMode;
    public ExerciseSelectListener listener;
    public PreferenceStore premiumChecker;

    /**
     * Checked state keyed by Exercise2.index, which must lie in 0 to 77 or the lookups throw
     * ArrayIndexOutOfBoundsException.
     */
    public boolean[] selected = new boolean[78];

    public SelectAdapter(Context context, ExerciseSelectListener listener) {
        this.context = context;
        exercises = new ArrayList<>();
        this.listener = listener;
        for (int i = 0; i < 78; i++) {
            selected[i] = false;
        }
        premiumChecker = new PreferenceStore(context);
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectViewHolder vh = (SelectViewHolder) holder;
        Exercise2 exercise = exercises.get(position);

        vh.mExerciseName.setText(exercise.name);

        int drawableResourceId = context.getResources().getIdentifier("g" + exercise.video, "raw", context.getPackageName());
        Glide.with(context).load(drawableResourceId).into(vh.mDemoExercise);

        if (selectMode == 0) {
            vh.mCbExercise.setVisibility(View.VISIBLE);
        } else {
            vh.mCbExercise.setVisibility(View.GONE);
        }

        // Only levels 1 to 3 set a label; any other level leaves the text as it was.
        switch (exercise.level) {
            case 1:
                vh.mType.setText(R.string.txt_beginner);
                break;
            case 2:
                vh.mType.setText(R.string.txt_intermediate);
                break;
            case 3:
                vh.mType.setText(R.string.txt_advanced);
                break;
        }

        // The checkbox is restored from selected on each bind because holders are reused for other
        // exercises.
        vh.mCbExercise.setChecked(selected[exercise.index]);

        //handle premium lock
        if (exercise.level==3&&!premiumChecker.isPremiumMember()){
            vh.lnPremium.setVisibility(View.VISIBLE);
        }else
            vh.lnPremium.setVisibility(View.GONE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_select_exericse_item_layout, parent, false);
        return new SelectViewHolder(v);
    }

    public class SelectViewHolder extends RecyclerView.ViewHolder {
        public ImageView mDemoExercise;
        public TextView mExerciseName;
        public TextView mType;
        public CheckBox mCbExercise;
        public View lnPremium;

        public SelectViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // selectMode is read once, when the holder is made, so existing holders keep this
            // label visibility after selectMode changes.
            if (selectMode == 0) {
                mType.setVisibility(View.VISIBLE);
            } else {
                mType.setVisibility(View.GONE);
            }
        }

        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == -1) {
                return;
            }

            Exercise2 exercise = exercises.get(position);
            //check lock
            if (exercise.level==3&&!premiumChecker.isPremiumMember()){
                Toast.makeText(context, "Please join premium member!", Toast.LENGTH_SHORT).show();
                if (listener!=null){
                    listener.onPremiumRequired();
                }
                return;
            }
            switch (v.getId()){
                case R.id.container:
                    // The listener hears of the change before the checkbox flips, so an unchecked
                    // box means this tap selects. For example, tapping an unchecked row with index
                    // 5 calls onExerciseSelected(5), then sets selected[5] to true.
                    if (!mCbExercise.isChecked()) {
                        if (listener != null)
                            listener.onExerciseSelected(exercise.index);
                    } else {
                        if (listener != null)
                            listener.onExerciseDeselected(exercise.index);
                    }
                    mCbExercise.setChecked(!mCbExercise.isChecked());
                    selected[exercise.index] = mCbExercise.isChecked();
                    break;
                case R.id.img_detail:
                    if (listener!=null)
                        listener.onDetailClick(exercise.index);
                    break;
            }
        }
    }

    /**
     * Each callback receives Exercise2.index values, not adapter positions.
     */
    public interface ExerciseSelectListener {
        void onExerciseSelected(int index);
        void onDetailClick(int index);
        void onExerciseDeselected(int index);
        void onPremiumRequired();
    }
}
