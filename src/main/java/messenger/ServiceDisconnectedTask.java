package messenger;

/** Fails the connection with a "Service disconnected" error. */
final class ServiceDisconnectedTask implements Runnable {
  private final MessengerConnection client;

  ServiceDisconnectedTask(MessengerConnection client) {
    this.client = client;
  }
  
  @Override
  public final void run() {
    // Uses code 2, the same as a failed send.
    client.fail(2, "Service disconnected");
  }
}
