package app.tasks;

import com.google.android.gms.tasks.OnFailureListener;

final class FailureListener implements OnFailureListener {

  /**
   * Every failure ends in exactly one call on this callback, either a or b.
   */
  private final q2.a_2.a_3 callback;

  private FailureListener(q2.a_2.a_3 callback) {
    this.callback = callback;
  }

  static OnFailureListener create(q2.a_2.a_3 callback) {
    return new FailureListener(callback);
  }

  @Override
  public void onFailure(Exception e) {
    // These failures are reported as a missing result rather than as an error.
    if (AuthOperations.isRecoverable(e)) {
      callback.a(null);
    } else {
      // Only the message is forwarded, and getMessage may be null.
      callback.b(e.getMessage());
    }
  }
}
