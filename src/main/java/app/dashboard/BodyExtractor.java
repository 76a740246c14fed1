/*
 * Maps a Retrofit Response to its body, cast to a List, as the Function1 applied to each page in
 * getEnterpriseEvents; a null Response is rejected before body() is read.
 */
package app.dashboard;

import retrofit2.Response;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

final class BodyExtractor extends Lambda implements Function1 {
    public static final BodyExtractor INSTANCE = new BodyExtractor();

    BodyExtractor() {
        super(1);
    }

    public final List extractList(Response it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return (List) it.body();
    }

    @Override
    public Object invoke(Object o) {
        return extractList((Response) o);
    }
}
