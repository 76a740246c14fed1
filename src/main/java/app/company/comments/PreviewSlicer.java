/*
 * Stateless Kotlin function that cuts a list longer than five items down to its first four and
 * returns shorter lists unchanged. The cut list is a subList view backed by the original list.
 */
package app.company.comments;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import java.util.List;

final class PreviewSlicer extends Lambda implements Function1 {
    public static final PreviewSlicer INSTANCE = new PreviewSlicer();

    PreviewSlicer() {
        super(1);
    }

    public final List previewOf(List list) {
        return (list.size() > 5) ? list.subList(0, 4) : list;
    }

    @Override
    public Object invoke(Object o) {
        return previewOf((List) o);
    }
}
