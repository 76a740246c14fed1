package messenger;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * Handles a service connection by wrapping its binder and starting to drain the queue.
 */
final class ServiceConnectedTask implements Runnable {
  private final MessengerConnection client;
  private final IBinder binder;

  ServiceConnectedTask(MessengerConnection client, IBinder binder) {
    this.client = client;
    this.binder = binder;
  }

  @Override
  public final void run() {
    MessengerConnection client = this.client;
    IBinder binder = this.binder;
    // Under the connection lock, the state change and drain start happen together for other
    // synchronized connection code.
    synchronized (client) {
      if (binder != null) {
        try {
          client.binderMessenger = new BinderMessenger(binder);
          // Connected: queued requests can now be sent.
          client.state = 2;
          client.drain();
        } catch (RemoteException e) {
          client.fail(0, e.getMessage());
        }
        return;
      }
      // A null binder fails with code 0, like a wrapping error.
      client.fail(0, "Null service connection");
    }
  }
}
