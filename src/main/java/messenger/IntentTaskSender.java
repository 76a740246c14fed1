package messenger;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/** Sends an {@link Intent} and returns a {@link Task} for the result. */
public interface IntentTaskSender {
  /**
   * The task's result type is unspecified because Task is raw.
   */
  Task send(Intent intent);
}
