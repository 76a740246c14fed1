/*
 * Builds, once in the constructor, an insertion-ordered map from each path's first segment to the
 * list of its second segments, then answers lookups by first segment or by position. The
 * positional methods copy the key set to a list on each call, so an index follows the order in
 * which first segments first appeared.
 */
package app.data.crash;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Groups "first/second" paths by their first segment
public final class PathSegments {
    private final List parts;
    private final Map groups;

    public PathSegments(List parts) {
        this.parts = parts;
        this.groups = (Map)(new LinkedHashMap());
        List partList = this.parts;
        // A null list leaves the map empty.
        if (partList != null) {
            Iterator iterator = partList.iterator();

            while(iterator.hasNext()) {
                String part = (String)iterator.next();
                // Example: "a/x", "a/y/z" and "b" give {a=[x, y], b=[]}. Segments past the second
                // are dropped, duplicates are kept, and a path without a slash still creates its
                // key.
                List segments = kotlin.text.StringsKt.split(part, new String[]{"/"}, false, 0);
                Map groupMap = this.groups;
                Object firstPart = segments.get(0);
                Object existing = groupMap.get(firstPart);
                Object group;
                if (existing == null) {
                    ArrayList created = new ArrayList();
                    group = created;
                    groupMap.put(firstPart, created);
                } else {
                    group = existing;
                }

                List grp = (List)group;
                if (segments.size() > 1) {
                    grp.add(segments.get(1));
                }
            }

        }
    }

    public final Pair getPathAt(int idx) {
        // An index past the end gives an empty first part and an empty list instead of throwing.
        if (this.groups.keySet().size() > idx) {
            String firstPart = (String)CollectionsKt.toList(this.groups.keySet()).get(idx);
            return new Pair(firstPart, this.getSecondParts(firstPart));
        } else {
            return new Pair("", CollectionsKt.emptyList());
        }
    }

    public final boolean hasSecondPartsAt(int idx) {
        if (this.groups.keySet().size() > idx) {
            String firstPart = (String)CollectionsKt.toList(this.groups.keySet()).get(idx);
            return this.hasSecondParts(firstPart);
        } else {
            return false;
        }
    }

    public final String getFirstPartAt(int idx) {
        // Unlike getPathAt, this has no bounds check: an out-of-range idx throws from List.get.
        return (String)CollectionsKt.toList(this.groups.keySet()).get(idx);
    }

    public final List getFirstParts() {
        return CollectionsKt.toList(this.groups.keySet());
    }

    public final boolean hasSecondParts(String firstPart) {
        Intrinsics.checkNotNullParameter(firstPart, "firstPart");
        // An unknown first part and a key with no second parts both give false.
        List secondParts = (List)this.groups.get(firstPart);
        return secondParts != null && !secondParts.isEmpty();
    }

    public final List getSecondParts(String firstPart) {
        Intrinsics.checkNotNullParameter(firstPart, "firstPart");
        List secondParts = (List)this.groups.get(firstPart);
        // An unknown first part gives CollectionsKt.emptyList() rather than null.
        if (secondParts == null) {
            secondParts = CollectionsKt.emptyList();
        }

        return secondParts;
    }

}
