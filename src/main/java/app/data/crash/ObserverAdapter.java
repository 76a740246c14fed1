package app.data.crash;

import androidx.lifecycle.B_2;

import kotlinsupport.h_2;
import kotlinsupport.m_2;

final class ObserverAdapter implements B_2, h_2 {
    private final e4.l_2 function;

    ObserverAdapter(e4.l_2 function) {
        m_2.f(function, "function");
        this.function = function;
    }

    @Override
    public final R3.c_2 a() {
        return this.function;
    }

    @Override
    public final void d(Object value) {
        this.function.invoke(value);
    }

    /**
     * Equality and hash both follow the wrapped function, so two adapters over one function
     * compare equal.
     */
    @Override
    public final boolean equals(Object other) {
        B_2 observer = other instanceof B_2 ? (B_2)other : null;
        return observer != null && observer instanceof h_2 ? m_2.a(this.a(), ((h_2)other).a()) : false;
    }

    @Override
    public final int hashCode() {
        return this.a().hashCode();
    }
}
