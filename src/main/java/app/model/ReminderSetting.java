package app.model;

/**
 * Plain holder for a reminder. days is a weekday bit mask and is not range-checked.
 */
public class ReminderSetting {
    public String title;
    public int id;
    public int days;
    public int active;
}
