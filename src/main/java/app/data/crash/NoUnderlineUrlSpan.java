package app.data.crash;

import android.text.TextPaint;
import android.text.style.URLSpan;

import kotlinsupport.m_2;

final class NoUnderlineUrlSpan extends URLSpan {

    public NoUnderlineUrlSpan(String url) {
        super(url);
        m_2.f(url, "url");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        m_2.f(ds, "ds");
        super.updateDrawState(ds);
        // Must come after super.updateDrawState, which turns underlining on; the link colour is
        // kept.
        ds.setUnderlineText(false);
    }
}
