package app.dashboard;

import P5.J_2;

import e4.l_2;

import kotlinsupport.m_2;
import kotlinsupport.o_2;

import java.util.List;

final class BodyExtractor extends o_2 implements l_2 {
    public static final BodyExtractor INSTANCE = new BodyExtractor();

    BodyExtractor() {
        super(1);
    }

    /**
     * Applied to every page response; the result is cast to List without a null check here.
     */
    public final List extractList(J_2 it) {
        m_2.f(it, "it");
        return (List) it.a();
    }

    @Override
    public Object invoke(Object o) {
        return extractList((J_2) o);
    }
}
