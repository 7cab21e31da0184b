/*
 * Keeps an editable copy of a WorkoutProgram alongside the exercise list that each day's workoutId
 * indexes. setPlan copies a program in, getItem, moveExercise and removeItem edit the days, and
 * toPlan turns them into a WorkoutPlan of Workout entries. computeTotalSeconds sums each day's
 * time.
 */
package app.ui.plan;

import app.model.Exercise2;
import app.model.Workout;
import app.model.WorkoutPlan;
import app.model.WorkoutProgram;

import java.util.List;

public class DayPlanEditor extends PlanEditorBase {
    public WorkoutProgram plan = new WorkoutProgram();
    public List<Exercise2> exercises;

    public DayPlanEditor(List<Exercise2> exercises) {
        this.exercises = exercises;
    }

    public WorkoutPlan toPlan() {
        WorkoutPlan workoutPlan = new WorkoutPlan();

        workoutPlan.name = plan.name;

        for (WorkoutProgram.ProgramDay day : plan.days) {
            workoutPlan.workouts.add(new Workout(day.duration, getExercise(day.workoutId)));
        }

        return workoutPlan;
    }

    public Exercise2 getExercise(int id) {
        // workoutId is a list position, so ids must match the exercises' order; an id at or beyond
        // the list size throws IndexOutOfBoundsException.
        return exercises.get(id);
    }

    public void moveExercise(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }

        // Remove then insert: days [A, B, C] moved from 0 to 2 become [B, C] and then [B, C, A].
        WorkoutProgram.ProgramDay item = plan.days.remove(fromPosition);
        plan.days.add(toPosition, item);
    }

    public void setPlan(WorkoutProgram program) {
        // Each day is copied into a new ProgramDay, so editing this plan leaves the source
        // program's day objects untouched.
        plan.days.clear();
        for (WorkoutProgram.ProgramDay day : program.days) {
            plan.addDay(new WorkoutProgram.ProgramDay(day.workoutId, day.duration));
        }
        plan.name = program.name;
    }

    public int getItemCount() {
        return plan.days.size();
    }

    public WorkoutProgram.ProgramDay getItem(int position) {
        return plan.days.get(position);
    }

    public void removeItem(int position) {
        plan.days.remove(position);
    }

    public int computeTotalSeconds() {
        int output = 0;

        for (WorkoutProgram.ProgramDay day : plan.days) {
            Exercise2 exercise2 = getExercise(day.workoutId);
            // An empty type adds the duration unchanged. Otherwise time is scaled by
            // duration/1000 and the result truncated: time 1000 with duration 30 adds 30.
            if (exercise2.unit.isEmpty()) {
                output += day.duration;
            } else {
                output += (exercise2.time * day.duration) / 1000;
            }
        }

        return output;
    }
}
