package messenger;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.internal.firebase_messaging.zza;
import com.google.android.gms.internal.firebase_messaging.zzf;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A client for interacting with the {@link android.os.Messenger} API asynchronously.
 */
public final class MessengerIpcClient {
  /**
   * Visible internally to ensure access of {@link MessengerConnection} to the context and scheduled
   * executor service.
   */
  final ScheduledExecutorService scheduler;
  final Context context;

  /** The current {@link MessengerConnection}. */
  private MessengerConnection queue = new MessengerConnection(this);
  /**
   * Ids start at 1; nextMessageId is synchronized so concurrent callers never get the same id.
   */
  private int nextId = 1;

  private static MessengerIpcClient instance;

  private MessengerIpcClient(Context context, ScheduledExecutorService scheduler) {
    this.scheduler = scheduler;
    // Keeps the application context so the process-wide instance never holds a passed Activity.
    this.context = context.getApplicationContext();
  }

  private final synchronized int nextMessageId() {
    return nextId++;
  }

  /**
   * Class-level locking means two first callers never create two instances; later calls ignore
   * their context.
   */
  public static synchronized MessengerIpcClient getInstance(Context context) {
    if (instance == null) {
      MessengerIpcClient client =
          new MessengerIpcClient(
              context,
              zza.zza()
                  .zza(
                      /* corePoolSize= */ 1,
                      new NamedThreadFactory("MessengerIpcClient"),
                      zzf.zza));
      instance = client;
    }
    return instance;
  }

  /**
   * Queues the request for the {@link MessengerConnection}, starting a new connection if the
   * current one does not accept it.
   */
  private final synchronized Task enqueue(IpcRequest request) {
    if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
      Log.d("MessengerIpcClient", "Queueing " + request);
    }

    // A connection that refuses the request is replaced, and the fresh connection is assumed to
    // accept it.
    if (!queue.offer(request)) {
      queue = new MessengerConnection(this);
      queue.offer(request);
    }
    // The caller gets the request's own task, resolved when the request completes.
    return request.completionSource.getTask();
  }

  /**
   * Queues a {@link ReplyRequest} of message type 2 carrying the given data.
   *
   * @param what unused; the message type is always 2.
   * @param bundle the request data.
   * @return the task of the queued request.
   */
  public final Task request(int what, Bundle bundle) {
    // The id is drawn before enqueue takes its lock, so two threads may queue their requests out
    // of id order.
    ReplyRequest replyRequest =
        new ReplyRequest(
            /* id= */ nextMessageId(),
            /* what= */ 2,
            bundle);
    return enqueue(replyRequest);
  }

  /**
   * Queues a {@link DataRequest} of message type 1 carrying the given data.
   *
   * @param what unused; the message type is always 1.
   * @param bundle the request data.
   * @return a task resolved with the data bundle of the service's reply.
   */
  public final Task send(int what, Bundle bundle) {
    DataRequest dataRequest =
        new DataRequest(
            /* id= */ nextMessageId(),
            /* what= */ 1,
            bundle);
    return enqueue(dataRequest);
  }
}
