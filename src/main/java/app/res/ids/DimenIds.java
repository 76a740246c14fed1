/*
 * Three public static ints named by size, none of them final, so any code can reassign them.
 */
package app.res.ids;

public abstract class DimenIds {
    public static int sizeSmall = 0x7f0700a6;

    public static int sizeMedium = 0x7f0700a7;

    public static int sizeLarge = 0x7f0700a8;
}
