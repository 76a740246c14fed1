package app.data.crash;

import R3.y_2;

import androidx.lifecycle.w_2;

import kotlinsupport.m_2;
import kotlinsupport.o_2;

public abstract class LiveDataUtilsKt {

    /**
     * defaultValue may be null; the returned data starts from it.
     */
    public static final DefaultLiveData observeWithDefault(w_2 source, Object defaultValue) {
        m_2.f(source, "<this>");
        DefaultLiveData liveData = new DefaultLiveData(defaultValue);
        // Copies every non-null value from the source
        final class Setter extends o_2 implements e4.l_2 {
            @Override
            public Object invoke(Object value) {
                update(value);
                return y_2.a;
            }
            public final void update(Object value) {
                // Nulls from the source are skipped, leaving whatever liveData already holds.
                if (value != null) {
                    liveData.o(value);
                }
            }

            Setter() {
                super(1);
            }
        }
        Setter setter = new Setter();
        liveData.p(source, new ObserverAdapter(setter));
        return liveData;
    }
}
