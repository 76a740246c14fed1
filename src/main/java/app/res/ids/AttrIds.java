/*
 * Exposes one public static int that is not final, so any code can reassign it.
 */
package app.res.ids;

public abstract class AttrIds {
    public static int attrId = 0x7f040335;
}
