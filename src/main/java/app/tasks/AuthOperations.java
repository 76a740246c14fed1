/*
 * Offers two implementations of q2.a_2. One is backed by a Q1.b_2 provider and forwards its task
 * outcome to the callback, and the other answers right away with null. isRecoverable decides which
 * failures FailureListener reports as a null result instead of a message.
 */
package app.tasks;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ExecutorService;

public abstract class AuthOperations implements q2.a_2 {

  public static q2.a_2 ofTask(Q1.b_2 provider) {
    return new TaskOperation(provider);
  }

  public static q2.a_2 ofNoOp() {
    return new NoOpOperation();
  }

  static boolean isRecoverable(Exception e) {
    return e instanceof K1.b_2 || e instanceof M2.a_2;
  }

  static class TaskOperation implements q2.a_2 {

    final Q1.b_2 provider;

    TaskOperation(Q1.b_2 provider) {
      this.provider = provider;
    }

    @Override
    public void a(boolean force, q2.a_2.a_3 callback) {
      OnFailureListener failureListener = FailureListener.create(callback);
      OnSuccessListener successListener = SuccessListener.create(callback);
      // The success and failure listeners wrap the same callback. Listeners added without an
      // executor run on the main thread, as the Tasks API does.
      Task task = provider.b(force);
      task.addOnSuccessListener(successListener).addOnFailureListener(failureListener);
    }

    @Override
    public void b(ExecutorService executor, q2.a_2.b_2 callback) {
      // The provider answers through ExecutorCallback, which passes the result on through the
      // given executor.
      Q1.a_2 listener = ExecutorCallback.create(executor, callback);
      provider.a(listener);
    }
  }

  static class NoOpOperation implements q2.a_2 {

    @Override
    public void a(boolean force, q2.a_2.a_3 callback) {
      // Null is delivered at once, on the caller's thread.
      callback.a(null);
    }

    @Override
    public void b(ExecutorService executor, q2.a_2.b_2 callback) {
      // The answer still goes through the executor, so it arrives on the same kind of thread as
      // TaskOperation's.
      executor.execute(NoOpRunnable.create(callback));
    }
  }
}
