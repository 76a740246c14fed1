package messenger;

/** An exception carrying an error code. */
public final class MessengerIpcException extends Exception {
  /** Indicates the associated error code. */
  private final int code;

  /**
   * Instantiates a new {@link MessengerIpcException} with a specified error code and error message
   * to be displayed.
   *
   * @param code The associated error code.
   * @param message The error message to be used by {@link #getMessage}.
   */
  public MessengerIpcException(int code, String message) {
    super(message);
    this.code = code;
  }

  /**
   * The code is kept apart from the message and is not part of getMessage or toString.
   */
  public final int getCode() {
    return code;
  }
}
