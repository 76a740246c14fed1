/*
 * Forwards Drawable calls to an inner drawable that can be swapped at runtime, so subclasses
 * override only what they change. Drawing, sizing, state, level, alpha, color filter and tint all
 * go to the inner drawable; tint, hotspot and auto-mirroring are routed through DrawableSupport.
 * As the inner drawable's callback, the wrapper re-raises that drawable's invalidate and
 * scheduling requests as its own, which passes them on to whatever holds the wrapper. Most methods
 * dereference the inner drawable directly, so it must be non-null when they are called.
 */
package app.wrapper;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;

import compat.DrawableSupport;

public abstract class WrappedDrawable extends Drawable implements Drawable.Callback {
    /**
     * Inner drawable that receives the forwarded calls. Whatever drawable is stored here has this
     * wrapper set as its callback.
     */
    private Drawable wrapped;

    public WrappedDrawable(Drawable wrapped) {
        setWrapped(wrapped);
    }

    public Drawable getWrapped() {
        return wrapped;
    }

    /**
     * Detaches the old drawable's callback first, so it can no longer invalidate or schedule
     * through this wrapper, and then attaches the new drawable. Passing null leaves no inner
     * drawable, after which draw and the other forwarding methods throw NullPointerException.
     */
    public void setWrapped(Drawable drawable) {
        if (wrapped != null) {
            wrapped.setCallback(null);
        }

        wrapped = drawable;
        if (wrapped != null) {
            drawable.setCallback(this);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        wrapped.draw(canvas);
    }

    @Override
    public int getChangingConfigurations() {
        return wrapped.getChangingConfigurations();
    }

    @Override
    public Drawable getCurrent() {
        return wrapped.getCurrent();
    }

    @Override
    public int getIntrinsicHeight() {
        return wrapped.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return wrapped.getIntrinsicWidth();
    }

    @Override
    public int getMinimumHeight() {
        return wrapped.getMinimumHeight();
    }

    @Override
    public int getMinimumWidth() {
        return wrapped.getMinimumWidth();
    }

    @Override
    public int getOpacity() {
        return wrapped.getOpacity();
    }

    @Override
    public boolean getPadding(Rect rect) {
        return wrapped.getPadding(rect);
    }


    @Override
    public int[] getState() {
        return wrapped.getState();
    }

    @Override
    public Region getTransparentRegion() {
        return wrapped.getTransparentRegion();
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        // A redraw request from the inner drawable becomes a redraw of the wrapper itself,
        // whichever drawable the request names, so the wrapper's own callback repaints.
        invalidateSelf();
    }

    @Override
    public boolean isAutoMirrored() {
        return DrawableSupport.isAutoMirrored(wrapped);
    }

    @Override
    public boolean isStateful() {
        return wrapped.isStateful();
    }

    @Override
    public void jumpToCurrentState() {
        wrapped.jumpToCurrentState();
    }

    /**
     * Keeps the inner drawable's bounds equal to the wrapper's, so calling setBounds on the
     * wrapper resizes what is drawn.
     */
    @Override
    protected void onBoundsChange(Rect bounds) {
        wrapped.setBounds(bounds);
    }

    /**
     * Returns the inner drawable's result, which tells Drawable.setLevel whether the wrapper needs
     * a redraw.
     */
    @Override
    protected boolean onLevelChange(int level) {
        return wrapped.setLevel(level);
    }

    /**
     * Scheduling goes through the wrapper's own callback and the drawable argument is ignored.
     * unscheduleDrawable below works the same way.
     */
    @Override
    public void scheduleDrawable(Drawable drawable, Runnable runnable, long delay) {
        scheduleSelf(runnable, delay);
    }

    @Override
    public void setAlpha(int alpha) {
        wrapped.setAlpha(alpha);
    }

    @Override
    public void setAutoMirrored(boolean autoMirrored) {
        DrawableSupport.setAutoMirrored(wrapped, autoMirrored);
    }

    @Override
    public void setChangingConfigurations(int changingConfigurations) {
        wrapped.setChangingConfigurations(changingConfigurations);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        wrapped.setColorFilter(colorFilter);
    }

    @Override
    public void setDither(boolean dither) {
        wrapped.setDither(dither);
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        wrapped.setFilterBitmap(filter);
    }

    @Override
    public void setHotspot(float x, float y) {
        DrawableSupport.setHotspot(wrapped, x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        DrawableSupport.setHotspotBounds(wrapped, left, top, right, bottom);
    }

    @Override
    public boolean setState(int[] state) {
        return wrapped.setState(state);
    }

    @Override
    public void setTint(int color) {
        DrawableSupport.setTint(wrapped, color);
    }

    @Override
    public void setTintList(ColorStateList tint) {
        DrawableSupport.setTintList(wrapped, tint);
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        DrawableSupport.setTintMode(wrapped, tintMode);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Uses the non-short-circuit | so the inner drawable is always updated, even when the
        // wrapper's own visibility already changed. The result is true if either one changed.
        return super.setVisible(visible, restart) | wrapped.setVisible(visible, restart);
    }

    @Override
    public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        unscheduleSelf(runnable);
    }
}
