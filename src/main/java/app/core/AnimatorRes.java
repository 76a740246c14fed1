/*
 * Exposes the color_transition animator id as one fixed integer literal.
 */
package app.core;

public abstract class AnimatorRes {
    public static int color_transition = 2131623938;
}
