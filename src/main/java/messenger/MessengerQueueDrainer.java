/*
 * Sends a MessengerConnection's queued IpcRequests to the bound service, one Message per request,
 * until the queue is empty or the connection leaves its connected state. While the connection's
 * lock is held, each request moves into inFlight under its id and gets a 30-second
 * RequestTimeoutTask; the Message is then built and sent outside the lock.
 */
package messenger;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.TimeUnit;

/**
 * Drains pending {@link IpcRequest}s from the {@link MessengerConnection} queue. 
 */
final class MessengerQueueDrainer implements Runnable {
  private final MessengerConnection client;

  MessengerQueueDrainer(MessengerConnection client) {
    this.client = client;
  }

  @Override
  public final void run() {
    // Drain requests until we can't drain any more.
    MessengerConnection client = this.client;
    while (true) {
      IpcRequest request;
      synchronized (client) {
        // Only send while the connection is in its connected state.
        if (client.state != 2) {
          return;
        }
        // An empty queue ends the run through finish().
        if (client.requests.isEmpty()) {
          client.finish();
          return;
        }
        request = client.requests.poll();
        // Registered before sending, so the timeout task can find the request through its id.
        client.inFlight.put(request.id, request);
        client.ipcClient.scheduler.schedule(
            new RequestTimeoutTask(client, request), 30, TimeUnit.SECONDS);
      }
      if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
        Log.d("MessengerIpcClient", "Sending " + request);
      }
      Context context = client.ipcClient.context;
      Messenger replyTo = client.messenger;
      Message message = Message.obtain();
      message.what = request.what;
      message.arg1 = request.id;
      message.replyTo = replyTo;
      Bundle bundle = new Bundle();
      // The payload travels under "data", next to the oneWay flag and the sender's package name.
      bundle.putBoolean("oneWay", request.isOneWay());
      bundle.putString("pkg", context.getPackageName());
      bundle.putBundle("data", request.data);
      message.setData(bundle);
      try {
        client.binderMessenger.send(message);
      } catch (RemoteException e) {
        // After a failed send the loop checks the state again before sending anything else.
        client.fail(2, e.getMessage());
      }
    }
  }
}
