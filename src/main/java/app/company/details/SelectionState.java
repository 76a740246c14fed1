package app.company.details;

/**
 * The private constructor means only the nested classes can extend this, so the set of states is
 * closed.
 */
public abstract class SelectionState {


  /**
   * The only state with data; every selection creates a new instance, so compare by value, not
   * identity.
   */
  public static final class Selected extends SelectionState {
    private final int index;

    private final String label;

    public final int getIndex() {
      return this.index;
    }

    public final String getLabel() {
      return this.label;
    }

    // Index and label in declaration order, for destructuring.
    public final int component1() {
      return this.index;
    }

    public final String component2() {
      return this.label;
    }

    public Selected(int index, String name) {
      super();
      this.index = index;
      this.label = name;
    }
  }


  public static final class Loading extends SelectionState {

    /**
     * Single shared instance, so an identity check with == is enough.
     */
    public static final Loading INSTANCE;

    private Loading() {
      super();
    }

    static {
      Loading instance = new Loading();
      INSTANCE = instance;
    }
  }


  public static final class Empty extends SelectionState {

    /**
     * Single shared instance, so an identity check with == is enough.
     */
    public static final Empty INSTANCE;

    private Empty() {
      super();
    }

    static {
      Empty instance = new Empty();
      INSTANCE = instance;
    }
  }


  public static final class Failed extends SelectionState {

    /**
     * Carries no error details; it only marks that the load failed.
     */
    public static final Failed INSTANCE;

    private Failed() {
      super();
    }

    static {
      Failed instance = new Failed();
      INSTANCE = instance;
    }
  }


  public static final class Idle extends SelectionState {

    public static final Idle INSTANCE;

    private Idle() {
      super();
    }

    static {
      Idle instance = new Idle();
      INSTANCE = instance;
    }
  }


  public static final class Cancelled extends SelectionState {

    public static final Cancelled INSTANCE;

    private Cancelled() {
      super();
    }

    static {
      Cancelled instance = new Cancelled();
      INSTANCE = instance;
    }
  }


  private SelectionState() {
  }


}
