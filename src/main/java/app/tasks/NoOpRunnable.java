/*
 * A Runnable that the no-op operation submits; when the executor runs it, it passes null to the
 * callback's a method.
 */
package app.tasks;

final class NoOpRunnable implements Runnable {

  private final q2.a_2.b_2 callback;

  private NoOpRunnable(q2.a_2.b_2 callback) {
    this.callback = callback;
  }

  static Runnable create(q2.a_2.b_2 callback) {
    return new NoOpRunnable(callback);
  }

  @Override
  public void run() {
    callback.a(null);
  }
}
