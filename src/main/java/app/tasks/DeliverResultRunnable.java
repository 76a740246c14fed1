/*
 * A Runnable that, when the executor runs it, calls result.a() and passes the value to the
 * callback, so the value is read at run time and not when the runnable is created.
 */
package app.tasks;

final class DeliverResultRunnable implements Runnable {

  private final q2.a_2.b_2 callback;
  private final L2.b_2 result;

  private DeliverResultRunnable(q2.a_2.b_2 callback, L2.b_2 result) {
    this.callback = callback;
    this.result = result;
  }

  static Runnable create(q2.a_2.b_2 callback, L2.b_2 result) {
    return new DeliverResultRunnable(callback, result);
  }

  @Override
  public void run() {
    callback.a(result.a());
  }
}
