/*
 * Abstract task carrying data, a code and a priority; of() builds a DefaultPriorityTask from the
 * data with a null first argument and HeatMapState.HIGHEST.
 */
package tasks;

public abstract class PriorityTask {
    public static PriorityTask of(Object data) {
        return new DefaultPriorityTask(null, data, HeatMapState.HIGHEST);
    }

    public abstract Object getData();

    public abstract Integer getCode();

    public abstract HeatMapState getPriority();
}
