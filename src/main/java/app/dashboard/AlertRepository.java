/*
 * Loads the alert events for a set of companies over a time range as an RxJava Single holding one
 * sorted list. With a team, getEnterpriseEvents asks the team API page by page, following the
 * next-page header, then joins the page bodies and sorts them newest first. Without one, the
 * Set-only getRegularEvents makes one call per company, turns each failure into an empty list,
 * then merges all the lists and sorts them oldest first. Times go into the requests as UTC strings
 * made by the shared AlertUrlHelper.
 */
package app.dashboard;

import org.threeten.bp.ZoneOffset;
import org.threeten.bp.ZonedDateTime;
import org.threeten.bp.format.DateTimeFormatter;

import retrofit2.Response;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import com.telrarel.downdetector.api.models.UserTeam;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import timber.log.Timber;

import util.RxUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class AlertRepository {
    private final CompanyEventService regularAlertsApi;
    private final TeamEventService enterpriseAlertsApi;

    public AlertRepository(CompanyEventService regularAlertsApi, TeamEventService enterpriseAlertsApi) {
        Intrinsics.checkNotNullParameter(regularAlertsApi, "regularAlertsApi");
        Intrinsics.checkNotNullParameter(enterpriseAlertsApi, "enterpriseAlertsApi");
        this.regularAlertsApi = regularAlertsApi;
        this.enterpriseAlertsApi = enterpriseAlertsApi;
    }

    /**
     * Lets PageMapper start the fetch of a later page from inside the local class; it only
     * forwards to fetchAllPages with the page number taken from the header.
     */
    public static final Observable fetchPageFrom(AlertRepository repository, UserTeam team, Collection companyIds,
            ZonedDateTime startTime, ZonedDateTime endTime, Integer page) {
        return repository.fetchAllPages(team, companyIds, startTime, endTime, page);
    }

    public static final DateTimeFormatter getDateFormatter() {
        return dateFormatter;
    }

    /**
     * The apply helpers adapt a Kotlin Function1 to the RxJava lambdas below; each rejects a null
     * value and casts the function's result to the type the operator expects.
     */
    private static final List applyBodyMapper(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "function");
        Intrinsics.checkNotNullParameter(value, "value");
        return (List) function.invoke(value);
    }

    /**
     * Builds a new list with left's items before right's; reduce uses it, so pages keep the order
     * in which they were emitted.
     */
    private static final List mergeEnterpriseLists(List left, List right) {
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(right, "right");
        return CollectionsKt.plus((Collection) left, (Iterable) right);
    }

    private static final List applyEnterpriseSort(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "function");
        Intrinsics.checkNotNullParameter(value, "value");
        return (List) function.invoke(value);
    }

    private static final ObservableSource applyPageMapper(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "function");
        Intrinsics.checkNotNullParameter(value, "value");
        return (ObservableSource) function.invoke(value);
    }

    private static final Iterable applyFlatten(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "function");
        Intrinsics.checkNotNullParameter(value, "value");
        return (Iterable) function.invoke(value);
    }

    private static final ObservableSource applyFallback(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "function");
        Intrinsics.checkNotNullParameter(value, "value");
        return (ObservableSource) function.invoke(value);
    }

    /**
     * Same joining for the per-company lists, whose order follows whichever company call finishes
     * first; this is why the joined list is sorted afterwards.
     */
    private static final List mergeRegularLists(List left, List right) {
        Intrinsics.checkNotNullParameter(left, "left");
        Intrinsics.checkNotNullParameter(right, "right");
        return CollectionsKt.plus((Collection) left, (Iterable) right);
    }

    private static final List applyRegularSort(Function1 function, Object value) {
        Intrinsics.checkNotNullParameter(function, "function");
        Intrinsics.checkNotNullParameter(value, "value");
        return (List) function.invoke(value);
    }

    public final Single getEnterpriseEvents(UserTeam team, Collection companyIds, ZonedDateTime startTime, ZonedDateTime endTime) {
        Intrinsics.checkNotNullParameter(companyIds, "companyIds");
        // Mask 16 sets only bit 0x10, so fetchAllPages$default keeps startTime and endTime and
        // replaces the page with null; the first request then carries no page number.
        Observable allEventPages = fetchAllPages$default(this, team, companyIds, startTime,
                endTime, null, 16, null);
        Function1 bodyMapper = BodyExtractor.INSTANCE;
        Observable sequential = allEventPages.map(
                o -> applyBodyMapper(bodyMapper, o)
        );

        // concatMap emits pages one after another, so reduce joins them in page order: pages [a,
        // b] and [c] give [a, b, c].
        Maybe merged = sequential.reduce((left, right) -> mergeEnterpriseLists((List) left, (List) right));
        // If no page list was emitted, the result is an empty list.
        Single single = merged.toSingle(CollectionsKt.emptyList());
        Function1 sortFunc = SortEnterpriseEvents.INSTANCE;
        // The sort runs once, on the joined list, so the order holds across page boundaries.
        Single sorted = single.map(
                listing -> applyEnterpriseSort(sortFunc, listing)
        );
        Intrinsics.checkNotNullExpressionValue(sorted, "map(...)");
        Single result = RxUtils.wrap(sorted);
        return result;
    }

    // Loads the given page and keeps following the "x-page-next" header until no further page is announced.
    private final Observable fetchAllPages(UserTeam team, Collection companyIds, ZonedDateTime startTime, ZonedDateTime endTime, Integer page) {
        TeamEventService api;
        Single firstCall;
        api = this.enterpriseAlertsApi;
        AlertUrlHelper helper = AlertRepository.companion;
        // Without a team the request is sent with team id 0; the other arguments are the same in
        // both branches. Company ids are joined with ", " and no prefix, suffix or limit, so ids 3
        // and 7 become "3, 7".
        if (team != null) {
            firstCall = api.getTeamEvents(team.getId(),
                    CollectionsKt.joinToString((Iterable) companyIds, ", ", "", "", -1, "...", null),
                    helper.toQueryString(startTime),
                    helper.toQueryString(endTime), page);
        } else {
            firstCall = api.getTeamEvents(0,
                    CollectionsKt.joinToString((Iterable) companyIds, ", ", "", "", -1, "...", null),
                    helper.toQueryString(startTime),
                    helper.toQueryString(endTime), page);
        }
        Single pageSingle = RxUtils.wrap(firstCall);
        Observable firstPage = pageSingle.toObservable();
        // Turns one page Response into a stream of that page followed, recursively, by every later
        // page the server announces.
        final class PageMapper extends Lambda implements Function1 {
            PageMapper() {
                super(1);
            }

            public final ObservableSource mapPage(Response response) {
                Intrinsics.checkNotNullParameter(response, "response");
                Integer nextPageNum = null;
                try {
                    Iterable headerPairs = response.headers();
                    Intrinsics.checkNotNullExpressionValue(headerPairs, "headers(...)");
                    // Every header is checked with an exact, case-sensitive name match; if
                    // "x-page-next" appears twice, the later value overwrites the earlier one.
                    for (Pair headerPair : (Iterable<Pair>) headerPairs) {
                        if (Intrinsics.areEqual(headerPair.getFirst(), "x-page-next")) {
                            nextPageNum = Integer.parseInt((String) headerPair.getSecond());
                        }
                    }
                } catch (NumberFormatException exc) {
                    Timber.e(exc, "Error while parsing page headers");
                }

                Integer n = nextPageNum;
                Observable nextStream;
                // With no next page the stream holds just this response and completes, which ends
                // the recursion.
                if (n == null) {
                    nextStream = Observable.just(response);
                } else {
                    Integer nonNullPage = n;
                    Observable currentPage = Observable.just(response);
                    Observable nextPage = AlertRepository.fetchPageFrom(AlertRepository.this, team, companyIds,
                            startTime, endTime, nonNullPage);
                    // concatWith emits the current page first and only then subscribes to the next
                    // page's stream. With "x-page-next: 2" on page 1 and no such header on page 2,
                    // two responses are emitted in that order.
                    nextStream = currentPage.concatWith(nextPage);
                }
                return nextStream;
            }

            @Override
            public Object invoke(Object obj) {
                return mapPage((Response) obj);
            }
        }
        Function1 mapper = new PageMapper();
        Observable result = firstPage.concatMap(
                o -> applyPageMapper(mapper, o)
        );
        Intrinsics.checkNotNullExpressionValue(result, "concatMap(...)");
        return result;
    }

    /**
     * Fills in defaulted arguments: each set bit in mask replaces its argument with null (4
     * startTime, 8 endTime, 0x10 page). team and companyIds always pass through, and marker is
     * ignored.
     */
    static Observable fetchAllPages$default(AlertRepository repository, UserTeam team, Collection companyIds,
            ZonedDateTime startTime, ZonedDateTime endTime, Integer page, int mask, Object marker) {
        return repository.fetchAllPages(team, companyIds, (mask & 4) != 0 ? null : startTime,
                (mask & 8) != 0 ? null : endTime, (mask & 0x10) != 0 ? null : page);
    }

    /**
     * All requests are built first. flatMap then subscribes to every one of them without waiting
     * for the others, so a failing company drops only its own events.
     */
    public final Single getRegularEvents(Set companyIds, ZonedDateTime startTime, ZonedDateTime endTime) {
        Intrinsics.checkNotNullParameter(companyIds, "companyIds");

        Iterable companyEventSingles = companyIds;
        Collection companyEventSinglesList = new ArrayList(CollectionsKt.collectionSizeOrDefault(companyEventSingles, 10));

        Iterator it = companyIds.iterator();
        while (it.hasNext()) {
            int companyId = ((Number) it.next()).intValue();
            AlertUrlHelper helper = AlertRepository.companion;
            Single single = regularAlertsApi.getCompanyAlerts(
                    companyId,
                    helper.toQueryString(startTime),
                    helper.toQueryString(endTime),
                    100
            );
            companyEventSinglesList.add(single);
        }
        // The list of Singles is wrapped as one array item, so the Observable emits once, and
        // flatMapIterable then unpacks the Singles one by one.
        Observable allEvents = Observable.fromArray(
                new List[]{(List) companyEventSinglesList}
        );
        Function1 flattenFunc = FlattenTasks.INSTANCE;
        // RegularEventsFallback turns each Single into an Observable that yields an empty list on
        // error, and reduce joins the lists in the order they arrive.
        Maybe merged = allEvents.flatMapIterable(
                o -> applyFlatten(flattenFunc, o)
        ).flatMap(
                o -> applyFallback(RegularEventsFallback.INSTANCE, o)
        ).reduce(
                (left, right) -> mergeRegularLists((List) left, (List) right)
        );
        Function1 sortFunc = SortRegularEvents.INSTANCE;
        // With an empty companyIds set there is nothing to merge, so the toSingle below returns an
        // empty list.
        Maybe sorted = merged.map(
                o -> applyRegularSort(sortFunc, o)
        );
        // Delivered on the main thread, like the enterprise events, for the LiveData it feeds.
        Single result = RxUtils.wrap(sorted.toSingle(CollectionsKt.emptyList()));
        Intrinsics.checkNotNullExpressionValue(result, "toSingle(...)");
        return result;
    }

    /**
     * The events that DateRangeViewModel counts: the team's events when a team is given (logged
     * in), else each company's regular events.
     */
    public final Single getRegularEvents(UserTeam team, Set companyIds, ZonedDateTime startTime, ZonedDateTime endTime) {
        return team != null ? getEnterpriseEvents(team, companyIds, startTime, endTime) : getRegularEvents(companyIds, startTime, endTime);
    }

    public static final class AlertUrlHelper {
        public AlertUrlHelper(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private AlertUrlHelper() {
        }

        /**
         * A null time gives a null string. Otherwise the formatter converts to UTC and writes a
         * zero offset as Z, so 14:30:00 at +02:00 comes out as T12:30:00Z.
         */
        public final String toQueryString(ZonedDateTime time) {
            return time != null ? time.format(AlertRepository.getDateFormatter()) : null;
        }
    }

    /**
     * withZone(UTC) makes the output independent of the zone carried by the ZonedDateTime passed
     * in.
     */
    private static final DateTimeFormatter dateFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssX").withZone(ZoneOffset.UTC);
    public static final AlertUrlHelper companion = new AlertUrlHelper(null);
}
