/*
 * A Task success listener that casts the result to r_2 and forwards its c() value to the callback.
 * A result of any other type throws ClassCastException.
 */
package app.tasks;

import N1.r_2;

import com.google.android.gms.tasks.OnSuccessListener;

final class SuccessListener implements OnSuccessListener {

  private final q2.a_2.a_3 callback;

  private SuccessListener(q2.a_2.a_3 callback) {
    this.callback = callback;
  }

  static OnSuccessListener create(q2.a_2.a_3 callback) {
    return new SuccessListener(callback);
  }

  @Override
  public void onSuccess(Object result) {
    callback.a(((r_2) result).c());
  }
}
