/*
 * Adapts the provider's Q1.a_2 callback to an ExecutorService. Each token it receives is wrapped
 * in a DeliverResultRunnable and submitted, so the q2 callback runs on the executor and not on the
 * provider's thread.
 */
package app.tasks;

import java.util.concurrent.ExecutorService;

final class ExecutorCallback implements Q1.a_2 {

  private final ExecutorService executor;
  private final q2.a_2.b_2 callback;

  private ExecutorCallback(ExecutorService executor, q2.a_2.b_2 callback) {
    this.executor = executor;
    this.callback = callback;
  }

  static Q1.a_2 create(ExecutorService executor, q2.a_2.b_2 callback) {
    return new ExecutorCallback(executor, callback);
  }

  @Override
  public void a(L2.b_2 token) {
    executor.execute(DeliverResultRunnable.create(callback, token));
  }
}
