/*
 * A closed set of selection outcomes. Selected carries an index and a label, while Dismiss,
 * ReportProblem, ReportFailed, ReportSent and Share are stateless singletons. The private
 * constructor means only the nested classes can extend it, so a check of the subtypes covers every
 * case.
 */
package app.company.details;

public abstract class SelectionState {


  public static final class Selected extends SelectionState {
    /**
     * The position of the selected item.
     */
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

    /**
     * The name argument is stored as label.
     */
    public Selected(int index, String name) {
      super();
      this.index = index;
      this.label = name;
    }
  }


  public static final class Dismiss extends SelectionState {

    /**
     * Created once in the static initializer. Because the constructor is private, this is the only
     * instance, and identity comparison works.
     */
    public static final Dismiss INSTANCE;

    private Dismiss() {
      super();
    }

    static {
      Dismiss instance = new Dismiss();
      INSTANCE = instance;
    }
  }


  public static final class ReportProblem extends SelectionState {

    public static final ReportProblem INSTANCE;

    private ReportProblem() {
      super();
    }

    static {
      ReportProblem instance = new ReportProblem();
      INSTANCE = instance;
    }
  }


  public static final class ReportFailed extends SelectionState {

    /**
     * Carries no error details; it only marks that the report failed.
     */
    public static final ReportFailed INSTANCE;

    private ReportFailed() {
      super();
    }

    static {
      ReportFailed instance = new ReportFailed();
      INSTANCE = instance;
    }
  }


  public static final class ReportSent extends SelectionState {

    public static final ReportSent INSTANCE;

    private ReportSent() {
      super();
    }

    static {
      ReportSent instance = new ReportSent();
      INSTANCE = instance;
    }
  }


  public static final class Share extends SelectionState {

    public static final Share INSTANCE;

    private Share() {
      super();
    }

    static {
      Share instance = new Share();
      INSTANCE = instance;
    }
  }


  private SelectionState() {
  }


}
