package app.model;

/**
 * Plain holder for a reminder. hour and minute are not range-checked.
 */
public class ReminderSetting {
    public String title;
    public int hour;
    public int minute;
    public int repeatDays;
}
