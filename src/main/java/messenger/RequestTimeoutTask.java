package messenger;

/** {@link Runnable} that times out a {@link IpcRequest} when it's due. */
final class RequestTimeoutTask implements Runnable {
  private final MessengerConnection client;
  private final IpcRequest request;

  RequestTimeoutTask(MessengerConnection client, IpcRequest request) {
    this.client = client;
    this.request = request;
  }

  @Override
  public final void run() {
    // Only the id is passed on; the request is held just for it.
    client.timeout(request.id);
  }
}
