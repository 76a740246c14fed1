package app.dashboard;

import J5.r_2;
import J5.t_2;

import P5.J_2;

import R3.p_2;

import S3.o_2;

import com.telrarel.downdetector.api.models.UserTeam;

import e4.l_2;

import extensions.RxUtils;

import kotlinsupport.g_2;
import kotlinsupport.m_2;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Loads regular events with one request per company, and enterprise events page by page. Each
 * result is merged and sorted.
 */
public final class AlertRepository {
    private final CompanyEventService regularAlertsApi;
    private final TeamEventService enterpriseAlertsApi;

    public AlertRepository(CompanyEventService regularAlertsApi, TeamEventService enterpriseAlertsApi) {
        m_2.f(regularAlertsApi, "regularAlertsApi");
        m_2.f(enterpriseAlertsApi, "enterpriseAlertsApi");
        this.regularAlertsApi = regularAlertsApi;
        this.enterpriseAlertsApi = enterpriseAlertsApi;
    }

    /**
     * Static entry point that PageMapper uses to request the next announced page recursively.
     */
    public static final Observable fetchPageFrom(AlertRepository repository, UserTeam team, Collection companyIds,
            t_2 startTime, t_2 endTime, Integer page) {
        return repository.fetchAllPages(team, companyIds, startTime, endTime, page);
    }

    public static final L5.b_2 getDateFormatter() {
        return dateFormatter;
    }

    private static final List applyBodyMapper(l_2 $tmp0, Object p0) {
        m_2.f($tmp0, "$tmp0");
        m_2.f(p0, "p0");
        return (List) $tmp0.invoke(p0);
    }

    private static final List mergeEnterpriseLists(List left, List right) {
        m_2.f(left, "left");
        m_2.f(right, "right");
        return o_2.m0((Collection) left, (Iterable) right);
    }

    private static final List applyEnterpriseSort(l_2 $tmp0, Object p0) {
        m_2.f($tmp0, "$tmp0");
        m_2.f(p0, "p0");
        return (List) $tmp0.invoke(p0);
    }

    private static final ObservableSource applyPageMapper(l_2 $tmp0, Object p0) {
        m_2.f($tmp0, "$tmp0");
        m_2.f(p0, "p0");
        return (ObservableSource) $tmp0.invoke(p0);
    }

    private static final Iterable applyFlatten(l_2 $tmp0, Object p0) {
        m_2.f($tmp0, "$tmp0");
        m_2.f(p0, "p0");
        return (Iterable) $tmp0.invoke(p0);
    }

    private static final ObservableSource applyFallback(l_2 $tmp0, Object p0) {
        m_2.f($tmp0, "$tmp0");
        m_2.f(p0, "p0");
        return (ObservableSource) $tmp0.invoke(p0);
    }

    private static final List mergeRegularLists(List left, List right) {
        m_2.f(left, "left");
        m_2.f(right, "right");
        return o_2.m0((Collection) left, (Iterable) right);
    }

    private static final List applyRegularSort(l_2 $tmp0, Object p0) {
        m_2.f($tmp0, "$tmp0");
        m_2.f(p0, "p0");
        return (List) $tmp0.invoke(p0);
    }

    /**
     * Every page body is collected into one list, and the sort runs only after all pages have
     * arrived.
     */
    public final Single getEnterpriseEvents(UserTeam team, Collection companyIds, t_2 startTime, t_2 endTime) {
        m_2.f(companyIds, "companyIds");
        Observable allEventPages$AppStore_playstoreRelease = fetchAllPages$default(this, team, companyIds, startTime,
                endTime, null, 16, null);
        l_2 bodyMapper = BodyExtractor.INSTANCE;
        Observable sequential = allEventPages$AppStore_playstoreRelease.D(
                o -> applyBodyMapper(bodyMapper, o)
        );

        Maybe merged = sequential.G((left, right) -> mergeEnterpriseLists((List) left, (List) right));
        // If no page list was emitted, toSingle signals an error instead of yielding an empty
        // list.
        Single single = merged.toSingle();
        l_2 sortFunc = SortEnterpriseEvents.INSTANCE;
        Single sorted = single.map(
                listing -> applyEnterpriseSort(sortFunc, listing)
        );
        m_2.e(sorted, "map(...)");
        Single result = RxUtils.wrap(sorted);
        return result;
    }

    // Loads the given page and keeps following the "x-page-next" header until no further page is announced.
    private final Observable fetchAllPages(UserTeam team, Collection companyIds, t_2 startTime, t_2 endTime, Integer page) {
        TeamEventService api;
        Single firstCall;
        api = this.enterpriseAlertsApi;
        AlertUrlHelper helper = AlertRepository.companion;
        // Without a team, team id 0 is sent.
        if (team != null) {
            firstCall = api.getTeamEvents(team.getId(),
                    o_2.d0((Iterable) companyIds, null, null, null, 0, null, null, 63, null),
                    helper.toQueryString(startTime),
                    helper.toQueryString(endTime), page);
        } else {
            firstCall = api.getTeamEvents(0,
                    o_2.d0((Iterable) companyIds, null, null, null, 0, null, null, 63, null),
                    helper.toQueryString(startTime),
                    helper.toQueryString(endTime), page);
        }
        Single pageSingle = RxUtils.wrap(firstCall);
        Observable firstPage = pageSingle.s();
        final class PageMapper extends f4.o_2 implements l_2 {
            PageMapper() {
                super(1);
            }

            public final ObservableSource mapPage(J_2 response) {
                m_2.f(response, "response");
                // This stays null when the header is absent, which makes this response the last
                // page.
                Integer nextPageNum = null;
                try {
                    Iterable headerPairs = response.d();
                    m_2.e(headerPairs, "headers(...)");
                    for (p_2 headerPair : (Iterable<p_2>) headerPairs) {
                        // If the header occurs more than once, the last parsable value wins.
                        if (m_2.a(headerPair.c(), "x-page-next")) {
                            nextPageNum = Integer.parseInt((String) headerPair.d());
                        }
                    }
                } catch (NumberFormatException exc) {
                    T5.a_2.d(exc, "Error while parsing page headers");
                }

                Integer n = nextPageNum;
                Observable nextStream;
                if (n == null) {
                    nextStream = Observable.C(response);
                } else {
                    Integer nonNullPage = n;
                    Observable currentPage = Observable.C(response);
                    // Recursion: each announced page triggers another fetch, until a response
                    // carries no parsable header.
                    Observable nextPage = AlertRepository.fetchPageFrom(AlertRepository.this, team, companyIds,
                            startTime, endTime, nonNullPage);
                    nextStream = currentPage.o(nextPage);
                }
                return nextStream;
            }

            @Override
            public Object invoke(Object obj) {
                return mapPage((J_2) obj);
            }
        }
        l_2 mapper = new PageMapper();
        // concatMap keeps responses in request order even though each page is requested only after
        // the previous one is mapped.
        Observable result = firstPage.concatMap(
                o -> applyPageMapper(mapper, o)
        );
        m_2.e(result, "concatMap(...)");
        return result;
    }

    static Observable fetchAllPages$default(AlertRepository repository, UserTeam team, Collection companyIds,
            t_2 startTime, t_2 endTime, Integer page, int mask, Object marker) {
        // Bit 4 clears startTime, bit 8 clears endTime and bit 0x10 clears page. For example, mask
        // 16 keeps both times and drops page.
        return repository.fetchAllPages(team, companyIds, (mask & 4) != 0 ? null : startTime,
                (mask & 8) != 0 ? null : endTime, (mask & 0x10) != 0 ? null : page);
    }

    /**
     * Each company is requested separately, and one company's failure yields an empty list for
     * that company instead of failing the whole call.
     */
    public final Single getRegularEvents(Set companyIds, t_2 startTime, t_2 endTime) {
        m_2.f(companyIds, "companyIds");

        Iterable companyEventSingles = companyIds;
        Collection companyEventSinglesList = new ArrayList(o_2.u(companyEventSingles, 10));

        Iterator it = companyIds.iterator();
        while (it.hasNext()) {
            int companyId = ((Number) it.next()).intValue();
            AlertUrlHelper helper = AlertRepository.companion;
            Single single = CompanyEventService.DefaultImpls.getCompanyEvents(
                    regularAlertsApi,
                    companyId,
                    helper.toQueryString(startTime),
                    helper.toQueryString(endTime),
                    0, 8, null
            );
            companyEventSinglesList.add(single);
        }
        // All request Singles are emitted together as one list, then flattened so that each Single
        // is handled on its own.
        Observable allEvents = Observable.x(
                new List[]{(List) companyEventSinglesList}
        );
        l_2 flattenFunc = FlattenTasks.INSTANCE;
        Maybe merged = allEvents.w(
                o -> applyFlatten(flattenFunc, o)
        ).s(
                o -> applyFallback(RegularEventsFallback.INSTANCE, o)
        ).G(
                (left, right) -> mergeRegularLists((List) left, (List) right)
        );
        l_2 sortFunc = SortRegularEvents.INSTANCE;
        // With an empty companyIds set there is nothing to merge, so the toSingle below signals an
        // error instead of returning an empty list.
        Maybe sorted = merged.b(
                o -> applyRegularSort(sortFunc, o)
        );
        Single result = sorted.toSingle();
        m_2.e(result, "toSingle(...)");
        return result;
    }

    public static final class AlertUrlHelper {
        public AlertUrlHelper(g_2 defaultConstructorMarker) {
            this();
        }

        private AlertUrlHelper() {
        }

        /**
         * A null time gives a null query value.
         */
        public final String toQueryString(t_2 time) {
            return time != null ? time.w(AlertRepository.getDateFormatter()) : null;
        }
    }

    /**
     * The pattern has second precision with a zone offset suffix and sends no fraction of a
     * second.
     */
    private static final L5.b_2 dateFormatter = L5.b_2.h("yyyy-MM-dd'T'HH:mm:ssX").o(r_2.m);
    public static final AlertUrlHelper companion = new AlertUrlHelper(null);
}
