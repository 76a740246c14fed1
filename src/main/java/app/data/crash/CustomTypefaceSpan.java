/*
 * Span that draws and measures text with a given Typeface. The same adjustment is applied to both
 * the draw and measure paints, so measured widths use the same typeface and fake styling as drawn
 * text.
 */
package app.data.crash;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import kotlin.jvm.internal.Intrinsics;

public final class CustomTypefaceSpan extends TypefaceSpan {
    private final Typeface typeface;

    public CustomTypefaceSpan(Typeface newType) {
        super("");
        Intrinsics.checkNotNullParameter(newType, "newType");
        this.typeface = newType;
    }

    // Fakes the bold/italic style the old typeface had but the new one lacks
    private final void applyTypeface(Paint paint, Typeface tf) {
        Typeface old = paint.getTypeface();
        int oldStyle = old != null ? old.getStyle() : 0;
        // Example: an old BOLD_ITALIC style (3) with a BOLD typeface (1) gives 3 & ~1 = 2, so only
        // italic is faked by skewing. A NORMAL old style gives 0, and nothing is faked.
        int fake = oldStyle & ~tf.getStyle();
        if ((fake & 1) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & 2) != 0) {
            paint.setTextSkewX(-0.25F);
        }

        paint.setTypeface(tf);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        this.applyTypeface((Paint)ds, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        this.applyTypeface((Paint)paint, this.typeface);
    }
}
