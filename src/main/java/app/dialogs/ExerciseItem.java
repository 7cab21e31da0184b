/*
 * Holds one exercise's id, reps and name with two float factors that getValue picks by index.
 */
package app.dialogs;

public class ExerciseItem {
    public int id;
    public int reps;
    public String name;

    public float weightFactor;
    public float calorieFactor;

    public ExerciseItem(int id, int reps, String name, float weightFactor, float calorieFactor) {
        this.id = id;
        this.reps = reps;
        this.name = name;
        this.weightFactor = weightFactor;
        this.calorieFactor = calorieFactor;
    }

    /**
     * Index 0 gives weightFactor, 1 gives calorieFactor; any other index, negatives included,
     * gives 0.
     */
    public float getValue(int index) {
        if (index == 0) {
            return weightFactor;
        } else if (index == 1) {
            return calorieFactor;
        } else
            return 0;
    }
}
