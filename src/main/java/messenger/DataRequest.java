package messenger;

import android.os.Bundle;

/**
 * An {@link IpcRequest} that expects a reply; it completes with the reply's "data" bundle, or an
 * empty bundle when the reply has none.
 */
final class DataRequest extends IpcRequest {
  DataRequest(int id, int what, Bundle data) {
    // The superclass always gets 1 here; the what argument is ignored.
    super(id, 1, data);
  }

  @Override
  final void handleResponse(Bundle reply) {
     Bundle data = reply.getBundle("data");
     complete(data == null ? Bundle.EMPTY : data);
  }

  @Override
  final boolean isOneWay() {
    return false;
  }
}
