/*
 * Shows the exercises of one day plan in a RecyclerView, reading rows and exercise data from the
 * DayPlanEditor it is given and writing edits back to it. Binding fills each row with the name, a
 * Glide preview from a raw resource, and a repetition count that may be scaled down. In edit mode
 * the drag handle and the delete icon are shown. Pressing the handle asks the ItemStateListener to
 * start a drag, and the resulting moves return through onItemMove to reorder the plan.
 */
package com.talnotec.fitness.loseweightin30days.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.talnotec.fitness.loseweightin30days.R;
import com.talnotec.fitness.loseweightin30days.activity.ExerciseDetailActivity;

import app.dialogs.ItemStateListener;
import app.dialogs.ItemTouchAdapter;
import app.dialogs.SwipeableViewHolder;
import app.model.Exercise2;
import app.model.WorkoutProgram;
import app.ui.plan.DayPlanEditor;

public class DemoAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
    public final ItemStateListener dragListener;
    public ExerciseClickListener listener;
    public DayPlanEditor workout;
    public boolean reduceReps;
    public Context context;
    /**
     * Scale for reducible exercises in tenths: 10 keeps the count and 5 halves it.
     */
    public int repFactor;
    /**
     * Starts false; rows pick up a change only when they are rebound.
     */
    public boolean editMode;

    public DemoAdapter(Context ct, boolean reduceReps, ItemStateListener dragListener, ExerciseClickListener listener, DayPlanEditor workout, int reduceRepFactor) {
        this.workout = workout;
        this.dragListener = dragListener;
        this.reduceReps = reduceReps;
        this.context = ct;
        this.repFactor = reduceRepFactor;
        this.editMode = false;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return workout.getItemCount();
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n"})
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        DemoViewHolder vh = (DemoViewHolder) holder;
        WorkoutProgram.ProgramDay item = workout.getItem(position);
        Exercise2 exercise = workout.getExercise(item.workoutId);

        int duration = item.duration;

        if (exercise.reducible == 1 && reduceReps) {
            // Integer math multiplies before dividing, so 15 reps with factor 7 gives 105 / 10 =
            // 10, rounded down. Only exercises with reducible == 1 are scaled, and only while
            // reduceReps is true.
            duration = duration * repFactor / 10;
        }
        vh.mReps.setText("x " + duration + exercise.unit);


        // Looks up a raw resource named "g" plus the exercise's video value in this app's package;
        // getIdentifier returns 0 when no such resource exists.
        int drawableResourceId = context.getResources().getIdentifier("g" + exercise.video, "raw", context.getPackageName());
        Glide.with(vh.itemView).load(drawableResourceId).into(vh.mDemoExercise);
        vh.mExerciseName.setText(exercise.name);

        // Only ACTION_DOWN starts the drag, and returning false leaves the touch event unconsumed.
        vh.mDragHandle.setOnTouchListener((v, ev) -> {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                dragListener.onStartDrag(vh);
            }
            return false;
        });

        //handle editmode
        int visibility = editMode ? View.VISIBLE : View.GONE;
        // Both views are set on every bind, in either direction, because recycled holders may
        // still carry the visibility of a previous row.
        vh.mDragHandle.setVisibility(visibility);
        vh.mDelete.setVisibility(visibility);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.demo_item_layout, null);
        return new DemoViewHolder(v);
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Reorders the underlying plan only; this method sends no change notification to the
        // RecyclerView.
        workout.moveExercise(fromPosition, toPosition);
    }

    public class DemoViewHolder extends RecyclerView.ViewHolder implements SwipeableViewHolder {
        public ImageView mDemoExercise;
        public ImageView mDragHandle;
        public ImageView mDelete;
        public ImageView mDetail;
        public TextView mExerciseName;
        public TextView mReps;

        public DemoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Handles clicks on the container, the delete icon and the detail icon, chosen by view id.
         * A position of -1 means the holder is no longer bound to an item, so the click is
         * dropped.
         */
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == -1) {
                return;
            }

            switch (v.getId()) {
                case R.id.container:
                    // Row taps count only in edit mode, where the listener gets the position and
                    // the item's stored, unscaled duration.
                    if(editMode){
                        if (listener!=null)
                            listener.onExerciseClick(getAdapterPosition(),workout.getItem(getAdapterPosition()).duration);
                    }
                    break;
                case R.id.img_delete:
                    // Deletion is refused while one item is left, so this list can never empty the
                    // plan.
                    if (workout.getItemCount() > 1) {
                        workout.removeItem(getAdapterPosition());
                        notifyItemRangeRemoved(getAdapterPosition(), 1);
                    } else {
                        Toast.makeText(context, "Need at least 1 exercise", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.img_detail:
                    WorkoutProgram.ProgramDay itemWorkout = workout.getItem(position);
                    Exercise2 exercise = workout.getExercise(itemWorkout.workoutId);
                    // The exercise goes to ExerciseDetailActivity as a Parcelable extra under
                    // "ExerciseObject"; this runs only when a listener is set.
                    if (listener != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("ExerciseObject", exercise);
                        Intent intent = new Intent(context, ExerciseDetailActivity.class);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                    break;
            }

        }
    }

    /**
     * Receives edit-mode row taps with the adapter position and the item's stored duration as
     * count.
     */
    public interface ExerciseClickListener {
        void onExerciseClick(int position,int count);
    }
}
