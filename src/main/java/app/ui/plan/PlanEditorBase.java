package app.ui.plan;

/**
 * Base of the day plan editors (DayPlanEditor).
 */
public abstract class PlanEditorBase {
}
