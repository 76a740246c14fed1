/*
 * Single-method contract for processing a PriorityTask and reporting through the supplied
 * TaskCallback.
 */
package tasks;

public interface TaskHandler {
    void handle(PriorityTask task, TaskCallback callback);
}
