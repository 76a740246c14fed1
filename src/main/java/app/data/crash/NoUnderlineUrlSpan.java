/*
 * URL span that keeps the link styling applied by super.updateDrawState but turns the underline
 * off afterwards, so the call order matters.
 */
package app.data.crash;

import android.text.TextPaint;
import android.text.style.URLSpan;

import kotlin.jvm.internal.Intrinsics;

final class NoUnderlineUrlSpan extends URLSpan {

    public NoUnderlineUrlSpan(String url) {
        super(url);
        Intrinsics.checkNotNullParameter(url, "url");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        Intrinsics.checkNotNullParameter(ds, "ds");
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
