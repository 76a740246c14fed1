// Stand-in for the app's backend (public API, dashboard API and ip-api): a small HTTP server with made-up data.
package server;

import com.google.gson.Gson;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;
import java.util.regex.*;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/*
 * Start: new BackendServer(port).start() (port 0 = a free port), getPort(), stop(); or
 * `java -cp <classes>:<gson.jar> server.BackendServer [port]` (default 8088). Binds to 127.0.0.1 only; plain HTTP/1.1 on
 * JDK sockets, since the JDK's HttpServer capitalises header names and the app compares "x-page-next" exactly.
 * Base URL of all three clients (api, dashboard, ip-api): http://127.0.0.1:PORT/ (leading path segments that are no
 * endpoint root, e.g. /api/, /dashboard/ or /ip/, are skipped). Every request but /json and /logos/ needs
 * "Authorization: Bearer <any token>" (else 401). Dates in and out: yyyy-MM-dd'T'HH:mm:ssXXX, UTC ("Z"); an enddate
 * includes its whole second; without startdate/enddate the range is the last 24 hours. sw/ne: "lat,lng" (both or none).
 *
 * Public API (CompaniesApi, CompanyApiService, SitesApi, CompanyEventService), JSON names:
 *  GET sites/{siteId}/companies ?order_by&order_direction&page&page_size=50&fields -> [CompanyOverview] of that page
 *  OPTIONS sites/{siteId}/companies ?order_by&order_direction&page_size=50 -> {"pages":["1","2",..]}
 *  GET companies ?ids=101,102&fields -> [CompanyOverview] in the order of ids
 *    CompanyOverview {id, name, slug, stats_24:[24 hourly report counts, oldest first], status:"ok"|"warning"|"danger",
 *      logos:{xsmall}}; "fields" (comma list) keeps only the named keys.
 *    order_by: name | id | reports (last 24 h) | status; anything else = name. order_direction: asc | desc.
 *  GET companies/{id}?fields -> Company {id, name, slug, stats_24, status, logos, baseline_current, indicators:["A/B",..],
 *      contact:{website, phone, twitter, facebook, complain_email, complain_url, status_url}, country_id}
 *  GET companies/{id}/status ?threshold&sw&ne -> "ok"|"warning"|"danger" (a JSON string)
 *  GET companies/{id}/reports ?startdate&enddate&sw&ne&interval=1m|2m|5m|15m|1h|4h|12h (15m) -> [Statistic {date, report_count}]
 *  GET companies/{id}/indicators ?startdate&enddate&sw&ne -> [Indicator {name, count}] (name = the report's first part)
 *  POST companies/{id}/indicators ?indicator=A or A/B -> 201 {company_id, indicator, created_at}: records a report now
 *  GET companies/{id}/cities ?startdate&enddate -> [CityWrapper {city, count}]
 *  GET companies/{id}/providers ?startdate&enddate -> [ProviderWrapper {provider, count}]
 *  GET companies/{id}/tweets ?startdate&enddate&page_size=50 -> [Tweet {tweet_id, username, created_at, tweet, avatar}]
 *  GET companies/{id}/comments ?startdate&enddate&sw&ne&page_size=50 -> [Comment {id, username, created_at, avatar,
 *      message, lat, lng}]
 *  GET companies/{id}/messages/current -> [CurrentMessage {message, expire_at}] (unexpired ones; expire_at may be absent)
 *  GET companies/{id}/events ?startdate&enddate&page_size=100 -> [RegularEvent {company_id, created_at}], newest first
 *  GET slugs/{slug}/heatmap/current ?countries&zoom=6 -> [GeoPoint {latitude, longitude, weight}] (reports of the last 24 h on a
 *      grid that gets finer with zoom; [] when countries is not the company's country_id)
 *  GET sites/{siteId}?page_size -> Site {id, name, country_code}; sites "3" (US) and "7" (NL)
 * Dashboard API (TeamEventService, login.UserApi):
 *  GET users/me/teams -> [UserTeam {id, name}]                                   (UserApi.getUserTeams)
 *  GET teams/{teamId}/companies ?order_by&order_direction&page&page_size=2       (UserApi.getTeamCompanies)
 *      -> [TeamCompany {id (dashboard id), api_id, custom_threshold?, bounding_box?:[{latitude, longitude},..]}]
 *  GET teams/{teamId}/events ?ids&startdate&enddate&page&page_size=10 -> [EnterpriseEvent {company_id,
 *      dashboard_api_id, created}], newest first; ids may name team company ids or api ids
 *  Team pages start at 1; header "x-page-next: N" when page N follows. The user is the one whose id or e-mail the
 *  bearer token (or its JWT payload) holds, else the first one. 403 for a team that is not the user's.
 * ip-api: GET json -> {status:"success", countryCode, query} (countryCode of site "3").
 * Reports: a threshold T is the custom one or 3 x baseline_current; status counts the reports of the last hour:
 * > 2T danger, > T warning. An event is the report that takes the count of the hour before it above 2T (again once
 * the count has fallen to T or less). Seeded reports, tweets and comments are made up relative to the start time.
 * Data: site "3" (US) companies 101 Nordnet Telecom (outage now), 102 PaySwift, 103 Streamly, 104 Cloudberry Mail;
 * site "7" (NL) 201 Belcom Mobile, 202 TramLine. Team 1 "Operations": 9001->101, 9002->102 (threshold 2, empty box), 9003->103
 * (box); team 2 "Support desk": 9011->201, 9012->202 (threshold 1), 9013->101 (threshold 8, box). Users auth0|alice alice@example.com
 * (teams 1, 2), auth0|bob bob@example.com (team 2). GET logos/{name}.png: a 48 px PNG (logos and avatars).
 */
public final class BackendServer {
   private static final DateTimeFormatter OUT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX").withZone(ZoneOffset.UTC);
   private static final DateTimeFormatter IN = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss[.SSS][XXX][X]");
   private static final Set<String> ROOTS = Set.of("sites", "companies", "slugs", "users", "teams", "json", "logos");
   private static final Pattern INTERVAL = Pattern.compile("(\\d+)([mh])");

   record City(String name, double lat, double lng) {}
   record Site(String id, String name, String countryCode, List<City> cities, List<String> providers) {}
   record Company(int id, String name, String slug, Site site, double baseline, List<String> indicators, Map<String, String> contact) {}
   record Report(Instant at, double lat, double lng, String city, String provider, String indicator) {}
   record Post(String id, String user, Instant at, String text, double lat, double lng) {}
   record Message(String text, Instant expires) {}
   record TeamCompany(int id, int apiId, Integer threshold, double[][] box) {}
   record Team(int id, String name, List<TeamCompany> companies) {}
   record User(String id, String email, List<Integer> teams) {}
   record Box(double s, double w, double n, double e) {
      boolean has(double lat, double lng) { return lat >= s && lat <= n && lng >= w && lng <= e; }
   }

   /** One request: lower-case header names in, reply headers (sent as written, e.g. "x-page-next") out. */
   record Exchange(String method, String path, String query, Map<String, String> headers, String remote, Map<String, String> reply) {}

   static final class HttpError extends RuntimeException {
      final int code;
      HttpError(int code, String message) { super(message); this.code = code; }
   }

   private final Gson gson = new Gson();
   private final int requestedPort;
   private final Map<String, Site> sites = new LinkedHashMap<>();
   private final Map<Integer, Company> companies = new LinkedHashMap<>();
   private final Map<Integer, List<Report>> reports = new HashMap<>();
   private final Map<Integer, List<Post>> tweets = new HashMap<>();
   private final Map<Integer, List<Post>> comments = new HashMap<>();
   private final Map<Integer, List<Message>> messages = new HashMap<>();
   private final Map<Integer, Team> teams = new LinkedHashMap<>();
   private final List<User> users = new ArrayList<>();
   private ServerSocket socket;
   private ExecutorService pool;

   public BackendServer(int port) {
      this.requestedPort = port;
      seed(Instant.now().truncatedTo(ChronoUnit.SECONDS), new Random(7));
   }

   public synchronized BackendServer start() {
      try {
         socket = new ServerSocket(requestedPort, 50, InetAddress.getLoopbackAddress());
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
      pool = Executors.newCachedThreadPool(r -> {
         Thread t = new Thread(r, "backend-server");
         t.setDaemon(true);
         return t;
      });
      ServerSocket listening = socket;
      pool.execute(() -> {
         while (!listening.isClosed()) {
            try {
               Socket connection = listening.accept();
               pool.execute(() -> serve(connection));
            } catch (IOException | RejectedExecutionException e) {
               // stop() closed the socket
            }
         }
      });
      return this;
   }

   public int getPort() {
      return socket.getLocalPort();
   }

   public synchronized void stop() {
      if (socket != null) {
         try {
            socket.close();
         } catch (IOException ignored) {
            // already closed
         }
         pool.shutdownNow();
         socket = null;
      }
   }

   public static void main(String[] args) throws InterruptedException {
      BackendServer s = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8088).start();
      System.out.println("Backend stand-in listening on http://127.0.0.1:" + s.getPort() + "/");
      Thread.currentThread().join();
   }

   // ---- the data set ----

   private void seed(Instant now, Random rnd) {
      Site us = new Site("3", "status.example.com", "US", List.of(new City("New York", 40.71, -74.01),
            new City("Chicago", 41.88, -87.63), new City("Los Angeles", 34.05, -118.24), new City("Seattle", 47.61, -122.33)),
            List.of("Skyline", "CablePoint", "Mobilo"));
      Site nl = new Site("7", "status.example.nl", "NL", List.of(new City("Amsterdam", 52.37, 4.90),
            new City("Rotterdam", 51.92, 4.48), new City("Utrecht", 52.09, 5.12)), List.of("Nordnet", "Kabelnet"));
      sites.put(us.id(), us);
      sites.put(nl.id(), nl);
      // contact: website, phone, twitter, facebook, complain_email, complain_url, status_url; bursts: hoursAgo:reports
      company(now, rnd, 101, "Nordnet Telecom", us, 2.0, "Internet/Wi-Fi,Internet/Cable,TV,Phone/Mobile,Phone/Landline",
            "https://nordnet.example,+1 212 555 0101,nordnet,nordnet,care@nordnet.example,https://nordnet.example/complaints,https://nordnet.example/status",
            "0:20,52:25,300:18");
      company(now, rnd, 102, "PaySwift", us, 1.0, "App/Login,App/Payments,Website", "https://payswift.example,,payswift,,help@payswift.example,,",
            "0:4,100:12");
      company(now, rnd, 103, "Streamly", us, 1.5, "Video/Buffering,Video/Playback,Login", "https://streamly.example,+1 206 555 0103,streamly,streamly,,https://streamly.example/help,",
            "170:20");
      company(now, rnd, 104, "Cloudberry Mail", us, 0.5, "Login,Sending,Receiving", "https://cloudberry.example,,,,,,", "");
      company(now, rnd, 201, "Belcom Mobile", nl, 2.0, "Mobile internet,Calls,SMS", "https://belcom.example,+31 20 555 0201,belcom,belcom.nl,klacht@belcom.example,,https://belcom.example/status",
            "3:20");
      company(now, rnd, 202, "TramLine", nl, 0.5, "App,Tickets/Online,Tickets/Machine", "https://tramline.example,+31 10 555 0202,,,,,", "26:9");
      messages.put(101, List.of(new Message("We are working on a disruption of Internet around New York.", now.plus(4, ChronoUnit.HOURS))));
      messages.put(102, List.of(new Message("Planned maintenance of payments has finished.", now.minus(2, ChronoUnit.HOURS))));
      messages.put(201, List.of(new Message("Calls may fail in Rotterdam.", null)));
      teams.put(1, new Team(1, "Operations", List.of(new TeamCompany(9001, 101, null, null), new TeamCompany(9002, 102, 2, new double[0][]),
            new TeamCompany(9003, 103, null, new double[][] {{40.60, -74.10}, {40.85, -73.85}}))));
      teams.put(2, new Team(2, "Support desk", List.of(new TeamCompany(9011, 201, null, null), new TeamCompany(9012, 202, 1, null),
            new TeamCompany(9013, 101, 8, new double[][] {{41.75, -87.80}, {42.00, -87.50}}))));
      users.add(new User("auth0|alice", "alice@example.com", List.of(1, 2)));
      users.add(new User("auth0|bob", "bob@example.com", List.of(2)));
   }

   private void company(Instant now, Random rnd, int id, String name, Site site, double baseline, String indicators,
         String contact, String bursts) {
      String[] c = contact.split(",", -1);
      String[] keys = {"website", "phone", "twitter", "facebook", "complain_email", "complain_url", "status_url"};
      Map<String, String> contactMap = new LinkedHashMap<>();
      for (int i = 0; i < keys.length; i++) {
         contactMap.put(keys[i], c[i].isEmpty() ? null : c[i]);
      }
      Company co = new Company(id, name, name.toLowerCase(Locale.ROOT).replace(' ', '-'), site, baseline, List.of(indicators.split(",")), contactMap);
      companies.put(id, co);
      List<Report> list = new ArrayList<>();
      for (int h = 0; h < 30 * 24; h++) {
         int k = rnd.nextInt((int) Math.round(2 * baseline) + 1);
         for (int i = 0; i < k; i++) {
            list.add(randomReport(co, now.minus(h * 60L + rnd.nextInt(60), ChronoUnit.MINUTES), rnd));
         }
      }
      for (String burst : bursts.isEmpty() ? new String[0] : bursts.split(",")) {
         String[] b = burst.split(":");
         for (int i = 0; i < Integer.parseInt(b[1]); i++) {
            list.add(randomReport(co, now.minus(Integer.parseInt(b[0]) * 60L + rnd.nextInt(40), ChronoUnit.MINUTES), rnd));
         }
      }
      list.sort(Comparator.comparing(Report::at));
      reports.put(id, list);
      String[] people = {"maartje_v", "tom.b", "sanne", "jeroen83", "lotte_k", "pieter", "an.de.w", "koen_j"};
      List<Report> recent = list.stream().filter(r -> r.at().isAfter(now.minus(3, ChronoUnit.DAYS))).toList();
      List<Post> t = new ArrayList<>();
      List<Post> m = new ArrayList<>();
      for (int i = 0; i < 14 && !recent.isEmpty(); i++) {
         Report r = recent.get(rnd.nextInt(recent.size()));
         String who = people[rnd.nextInt(people.length)];
         if (i < 6) {
            t.add(new Post(String.valueOf(id * 1000 + i), who, r.at(), "@" + co.slug() + " " + r.indicator() + " down again in " + r.city() + "?", r.lat(), r.lng()));
         } else {
            m.add(new Post(String.valueOf(id * 1000 + i), who, r.at(), r.indicator() + " is not working here in " + r.city() + " (" + r.provider() + ").", r.lat(), r.lng()));
         }
      }
      tweets.put(id, t);
      comments.put(id, m);
   }

   private static Report randomReport(Company c, Instant at, Random rnd) {
      List<City> cities = c.site().cities();
      City city = cities.get(rnd.nextInt(2) == 0 ? 0 : rnd.nextInt(cities.size()));
      List<String> providers = c.site().providers();
      return new Report(at, city.lat() + (rnd.nextDouble() - 0.5) * 0.1, city.lng() + (rnd.nextDouble() - 0.5) * 0.1, city.name(),
            providers.get(rnd.nextInt(providers.size())), c.indicators().get(rnd.nextInt(c.indicators().size())));
   }

   // ---- HTTP ----

   // HTTP/1.1, one request per connection (the JDK's HttpServer would capitalise "x-page-next", which the app compares exactly).
   private void serve(Socket connection) {
      try (connection; InputStream in = new BufferedInputStream(connection.getInputStream())) {
         String[] request = line(in).split(" ");
         Map<String, String> headers = new HashMap<>();
         for (String h = line(in); !h.isEmpty(); h = line(in)) {
            headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(Locale.ROOT), h.substring(h.indexOf(':') + 1).trim());
         }
         in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
         URI uri = URI.create(request[1]);
         Exchange ex = new Exchange(request[0], uri.getRawPath(), uri.getRawQuery(), headers,
               connection.getInetAddress().getHostAddress(), new LinkedHashMap<>());
         int code = 200;
         Object body;
         try {
            body = handle(ex);
            code = ex.method().equals("POST") ? 201 : 200;
         } catch (HttpError e) {
            code = e.code;
            body = Map.of("error", e.getMessage());
         } catch (IllegalArgumentException | DateTimeException | IndexOutOfBoundsException e) {
            code = 400;
            body = Map.of("error", "bad request: " + e.getMessage());
         } catch (RuntimeException e) {
            code = 500;
            body = Map.of("error", String.valueOf(e));
         }
         byte[] out = body instanceof byte[] b ? b : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
         StringBuilder head = new StringBuilder("HTTP/1.1 " + code + " " + switch (code) {
            case 200 -> "OK"; case 201 -> "Created"; case 400 -> "Bad Request"; case 401 -> "Unauthorized";
            case 403 -> "Forbidden"; case 404 -> "Not Found"; default -> "Server Error"; } + "\r\n");
         ex.reply().forEach((k, v) -> head.append(k).append(": ").append(v).append("\r\n"));
         head.append("Content-Type: ").append(body instanceof byte[] ? "image/png" : "application/json; charset=utf-8")
               .append("\r\nContent-Length: ").append(out.length).append("\r\nConnection: close\r\n\r\n");
         OutputStream os = connection.getOutputStream();
         os.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
         os.write(out);
         os.flush();
      } catch (IOException | RuntimeException e) {
         // a broken request or a closed connection: nothing to answer
      }
   }

   private static String line(InputStream in) throws IOException {
      StringBuilder b = new StringBuilder();
      for (int c = in.read(); c != '\n'; c = in.read()) {
         if (c < 0) {
            throw new EOFException();
         }
         if (c != '\r') {
            b.append((char) c);
         }
      }
      return b.toString();
   }

   private Object handle(Exchange ex) {
      List<String> path = new ArrayList<>(Arrays.asList(ex.path().split("/")));
      path.removeIf(String::isEmpty);
      while (!path.isEmpty() && !ROOTS.contains(path.get(0))) {
         path.remove(0);
      }
      if (path.isEmpty()) {
         throw new HttpError(404, "no such endpoint");
      }
      if (!path.get(0).equals("json") && !path.get(0).equals("logos")) {
         String auth = ex.headers().get("authorization");
         if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).isBlank()) {
            throw new HttpError(401, "a bearer token is required");
         }
      }
      return route(ex, ex.method(), path, query(ex.query()));
   }

   private Object route(Exchange ex, String method, List<String> p, Map<String, String> q) {
      String root = p.get(0);
      int n = p.size();
      boolean get = method.equals("GET");
      Instant now = Instant.now();
      String base = "http://" + ex.headers().get("host") + "/";
      // Unlike ip-api, which looks up the caller's address and answers with more fields (country,
      // region, city, ISP and others), this always reports site "3"'s country code whatever the
      // caller, and echoes only the caller's address as query.
      if (root.equals("json") && n == 1 && get) {
         return Map.of("status", "success", "countryCode", sites.get("3").countryCode(),
               "query", ex.remote());
      }
      if (root.equals("logos") && n == 2 && get && p.get(1).endsWith(".png")) {
         return png(p.get(1));
      }
      if (root.equals("sites") && n == 2 && get) {
         Site s = found(sites.get(p.get(1)), "site " + p.get(1));
         return Map.of("id", s.id(), "name", s.name(), "country_code", s.countryCode());
      }
      if (root.equals("sites") && n == 3 && p.get(2).equals("companies") && (get || method.equals("OPTIONS"))) {
         Site s = found(sites.get(p.get(1)), "site " + p.get(1));
         List<Company> list = companies.values().stream().filter(c -> c.site() == s).sorted(order(q, now)).toList();
         int size = Math.max(1, intParam(q, "page_size", 50));
         if (!get) {
            List<String> pages = new ArrayList<>();
            for (int i = 0; i * size < list.size(); i++) {
               pages.add(String.valueOf(i + 1));
            }
            return Map.of("pages", pages);
         }
         return page(ex, list, q, 50).stream().map(c -> only(overview(c, base, now), q.get("fields"))).toList();
      }
      if (root.equals("companies") && n == 1 && get) {
         Set<String> ids = new LinkedHashSet<>(Arrays.asList(q.getOrDefault("ids", "").split("\\s*,\\s*")));
         ids.removeIf(String::isBlank);
         return ids.stream().map(id -> companies.get(Integer.parseInt(id.trim()))).filter(c -> c != null)
               .map(c -> only(overview(c, base, now), q.get("fields"))).toList();
      }
      if (root.equals("companies") && n >= 2) {
         return companyRoute(method + " " + String.join("/", p.subList(2, n)), found(companies.get(Integer.parseInt(p.get(1))), "company " + p.get(1)), q, now, base);
      }
      if (root.equals("slugs") && n == 4 && p.get(2).equals("heatmap") && p.get(3).equals("current") && get) {
         return heatmap(found(companies.values().stream().filter(c -> c.slug().equals(p.get(1))).findFirst().orElse(null),
               "company with slug " + p.get(1)), q, now);
      }
      if (root.equals("users") && n == 3 && p.get(1).equals("me") && p.get(2).equals("teams") && get) {
         return user(ex).teams().stream().map(id -> Map.of("id", id, "name", teams.get(id).name())).toList();
      }
      if (root.equals("teams") && n == 3 && get) {
         Team t = found(teams.get(Integer.parseInt(p.get(1))), "team " + p.get(1));
         if (!user(ex).teams().contains(t.id())) {
            throw new HttpError(403, "not a member of team " + t.id());
         }
         if (p.get(2).equals("companies")) {
            Comparator<Company> order = order(q, now);
            List<TeamCompany> list = t.companies().stream()
                  .sorted((a, b) -> order.compare(companies.get(a.apiId()), companies.get(b.apiId()))).toList();
            return page(ex, list, q, 2).stream().map(BackendServer::teamCompany).toList();
         }
         if (p.get(2).equals("events")) {
            return page(ex, teamEvents(t, q, now), q, 10);
         }
      }
      throw new HttpError(404, "no such endpoint: " + method + " /" + String.join("/", p));
   }

   private Object companyRoute(String what, Company c, Map<String, String> q, Instant now, String base) {
      Instant to = date(q, "enddate", now.truncatedTo(ChronoUnit.SECONDS)).plusSeconds(1);
      Instant from = date(q, "startdate", to.minus(1, ChronoUnit.DAYS));
      return switch (what) {
         case "GET " -> only(details(c, base, now), q.get("fields"));
         case "GET status" -> status(c, q.get("threshold") == null ? null : intParam(q, "threshold", 0), box(q), now);
         case "GET reports" -> statistics(c, from, to, box(q), q.get("interval"));
         case "GET indicators" -> counts(reports(c, from, to, box(q)), "name", r -> r.indicator().split("/")[0]);
         case "GET cities" -> counts(reports(c, from, to, null), "city", Report::city);
         case "GET providers" -> counts(reports(c, from, to, null), "provider", Report::provider);
         case "GET tweets" -> posts(tweets.get(c.id()), from, to, null, q).map(p -> Map.of("tweet_id", p.id(), "username", p.user(),
               "created_at", OUT.format(p.at()), "tweet", p.text(), "avatar", base + "logos/avatar-" + p.user() + ".png")).toList();
         case "GET comments" -> posts(comments.get(c.id()), from, to, box(q), q).map(p -> Map.of("id", p.id(), "username", p.user(),
               "created_at", OUT.format(p.at()), "avatar", base + "logos/avatar-" + p.user() + ".png", "message", p.text(),
               "lat", p.lat(), "lng", p.lng())).toList();
         case "GET messages/current" -> messages.getOrDefault(c.id(), List.of()).stream().filter(m -> m.expires() == null || m.expires().isAfter(now))
               .map(m -> m.expires() == null ? Map.of("message", m.text()) : Map.of("message", m.text(), "expire_at", OUT.format(m.expires()))).toList();
         case "GET events" -> events(c, null, from, to).stream().sorted(Comparator.reverseOrder())
               .limit(Math.max(1, intParam(q, "page_size", 100)))
               .map(at -> Map.of("company_id", c.id(), "created_at", OUT.format(at))).toList();
         case "POST indicators" -> report(c, q.get("indicator"));
         default -> throw new HttpError(404, "no such endpoint: " + what + " of company " + c.id());
      };
   }

   // ---- answers ----

   private Map<String, Object> overview(Company c, String base, Instant now) {
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("id", c.id());
      m.put("name", c.name());
      m.put("slug", c.slug());
      List<Report> day = reports(c, now.minus(1, ChronoUnit.DAYS), now.plusMillis(1), null);
      m.put("stats_24", buckets(day, now.minus(1, ChronoUnit.DAYS), Duration.ofHours(1), 24));
      m.put("status", status(c, null, null, now));
      m.put("logos", Map.of("xsmall", base + "logos/" + c.slug() + ".png"));
      return m;
   }

   private Map<String, Object> details(Company c, String base, Instant now) {
      Map<String, Object> m = overview(c, base, now);
      m.put("baseline_current", c.baseline());
      m.put("indicators", c.indicators());
      m.put("contact", c.contact());
      m.put("country_id", Integer.parseInt(c.site().id()));
      return m;
   }

   private static Map<String, Object> only(Map<String, Object> m, String fields) {
      if (fields != null && !fields.isBlank()) {
         m.keySet().retainAll(Arrays.stream(fields.split(",")).map(String::trim).collect(Collectors.toSet()));
      }
      return m;
   }

   private Comparator<Company> order(Map<String, String> q, Instant now) {
      Comparator<Company> c = switch (q.getOrDefault("order_by", "name")) {
         case "id" -> Comparator.comparingInt(Company::id);
         case "reports" -> Comparator.comparingInt(x -> reports(x, now.minus(1, ChronoUnit.DAYS), now.plusMillis(1), null).size());
         case "status" -> Comparator.comparingInt(x -> List.of("ok", "warning", "danger").indexOf(status(x, null, null, now)));
         default -> Comparator.comparing(x -> x.name().toLowerCase(Locale.ROOT));
      };
      c = c.thenComparingInt(Company::id);
      return "desc".equalsIgnoreCase(q.get("order_direction")) ? c.reversed() : c;
   }

   private static <T> List<T> page(Exchange ex, List<T> all, Map<String, String> q, int defaultSize) {
      int size = Math.max(1, intParam(q, "page_size", defaultSize));
      int page = Math.max(1, intParam(q, "page", 1));
      if ((long) page * size < all.size()) {
         ex.reply().put("x-page-next", String.valueOf(page + 1));
      }
      int from = (int) Math.min(all.size(), (long) (page - 1) * size);
      return all.subList(from, Math.min(all.size(), from + size));
   }

   private List<Report> reports(Company c, Instant from, Instant to, Box box) {
      List<Report> all;
      synchronized (reports) {
         all = new ArrayList<>(reports.get(c.id()));
      }
      all.removeIf(r -> r.at().isBefore(from) || !r.at().isBefore(to) || (box != null && !box.has(r.lat(), r.lng())));
      return all;
   }

   private Map<String, Object> report(Company c, String indicator) {
      if (indicator == null || indicator.isBlank()) {
         throw new HttpError(400, "indicator is required");
      }
      String first = indicator.split("/")[0];
      if (c.indicators().stream().noneMatch(i -> i.equals(indicator) || i.split("/")[0].equals(first))) {
         throw new HttpError(400, "company " + c.id() + " has no indicator " + indicator);
      }
      // The app sends no location: a report is placed in the first city of the company's site.
      City city = c.site().cities().get(0);
      Report r = new Report(Instant.now(), city.lat(), city.lng(), city.name(), "Other", indicator);
      synchronized (reports) {
         reports.get(c.id()).add(r);
      }
      return Map.of("company_id", c.id(), "indicator", indicator, "created_at", OUT.format(r.at()));
   }

   private static List<Integer> buckets(List<Report> rs, Instant from, Duration step, int n) {
      int[] b = new int[n];
      for (Report r : rs) {
         long i = Duration.between(from, r.at()).toMillis() / step.toMillis();
         if (i >= 0) {
            b[(int) Math.min(i, n - 1)]++;
         }
      }
      return Arrays.stream(b).boxed().toList();
   }

   private List<Map<String, Object>> statistics(Company c, Instant from, Instant to, Box box, String interval) {
      Matcher m = INTERVAL.matcher(interval == null || interval.isBlank() ? "15m" : interval.trim());
      if (!m.matches() || Integer.parseInt(m.group(1)) == 0) {
         throw new HttpError(400, "bad interval " + interval);
      }
      Duration step = m.group(2).equals("m") ? Duration.ofMinutes(Long.parseLong(m.group(1))) : Duration.ofHours(Long.parseLong(m.group(1)));
      long n = Math.max(1, (Duration.between(from, to).minusSeconds(1).toMillis() + step.toMillis() - 1) / step.toMillis());
      if (n > 5000) {
         throw new HttpError(400, "too many intervals: " + n);
      }
      List<Integer> counts = buckets(reports(c, from, to, box), from, step, (int) n);
      List<Map<String, Object>> out = new ArrayList<>();
      for (int i = 0; i < n; i++) {
         out.add(Map.of("date", OUT.format(from.plus(step.multipliedBy(i))), "report_count", counts.get(i)));
      }
      return out;
   }

   private static List<Map<String, Object>> counts(List<Report> rs, String key, Function<Report, String> by) {
      Map<String, Long> counts = rs.stream().collect(Collectors.groupingBy(by, LinkedHashMap::new, Collectors.counting()));
      return counts.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed())
            .map(e -> Map.<String, Object>of(key, e.getKey(), "count", e.getValue())).toList();
   }

   private static int threshold(Company c, Integer custom) {
      return custom != null && custom > 0 ? custom : Math.max(1, (int) Math.round(3 * c.baseline()));
   }

   private String status(Company c, Integer custom, Box box, Instant now) {
      int t = threshold(c, custom);
      int count = reports(c, now.minus(1, ChronoUnit.HOURS), now.plusMillis(1), box).size();
      return count > 2 * t ? "danger" : count > t ? "warning" : "ok";
   }

   private List<Instant> events(Company c, Integer custom, Instant from, Instant to) {
      int t = threshold(c, custom);
      List<Instant> times = reports(c, from.minus(1, ChronoUnit.HOURS), to, null).stream().map(Report::at).sorted().toList();
      List<Instant> out = new ArrayList<>();
      boolean alert = false;
      for (int i = 0, lo = 0; i < times.size(); i++) {
         while (!times.get(lo).isAfter(times.get(i).minus(1, ChronoUnit.HOURS))) {
            lo++;
         }
         int count = i - lo + 1;
         if (count <= t) {
            alert = false;
         }
         if (!alert && count > 2 * t) {
            alert = true;
            if (!times.get(i).isBefore(from)) {
               out.add(times.get(i));
            }
         }
      }
      return out;
   }

   private List<Map<String, Object>> teamEvents(Team t, Map<String, String> q, Instant now) {
      Set<String> ids = new LinkedHashSet<>(Arrays.asList(q.getOrDefault("ids", "").split("\\s*,\\s*")));
      ids.removeIf(String::isBlank);
      Instant to = date(q, "enddate", now.truncatedTo(ChronoUnit.SECONDS)).plusSeconds(1);
      Instant from = date(q, "startdate", to.minus(1, ChronoUnit.DAYS));
      List<Map<String, Object>> out = new ArrayList<>();
      for (TeamCompany tc : t.companies()) {
         if (ids.isEmpty() || ids.contains(String.valueOf(tc.id())) || ids.contains(String.valueOf(tc.apiId()))) {
            for (Instant at : events(companies.get(tc.apiId()), tc.threshold(), from, to)) {
               out.add(Map.of("company_id", tc.apiId(), "dashboard_api_id", tc.id(), "created", OUT.format(at)));
            }
         }
      }
      out.sort(Comparator.comparing((Map<String, Object> m) -> (String) m.get("created")).reversed());
      return out;
   }

   private static Stream<Post> posts(List<Post> all, Instant from, Instant to, Box box, Map<String, String> q) {
      return all.stream().filter(p -> !p.at().isBefore(from) && p.at().isBefore(to) && (box == null || box.has(p.lat(), p.lng())))
            .sorted(Comparator.comparing(Post::at).reversed()).limit(Math.max(1, intParam(q, "page_size", 50)));
   }

   private List<Map<String, Object>> heatmap(Company c, Map<String, String> q, Instant now) {
      String countries = q.get("countries");
      if (countries != null && !countries.isBlank() && !Arrays.asList(countries.split(",")).contains(c.site().id())) {
         return List.of();
      }
      double cell = 0.8 / Math.pow(2, intParam(q, "zoom", 6) - 3);
      Map<List<Long>, Integer> grid = new LinkedHashMap<>();
      for (Report r : reports(c, now.minus(1, ChronoUnit.DAYS), now.plusMillis(1), null)) {
         grid.merge(List.of(Math.round(r.lat() / cell), Math.round(r.lng() / cell)), 1, Integer::sum);
      }
      return grid.entrySet().stream().map(e -> Map.<String, Object>of("latitude", Math.round(e.getKey().get(0) * cell * 1e4) / 1e4,
            "longitude", Math.round(e.getKey().get(1) * cell * 1e4) / 1e4, "weight", e.getValue())).toList();
   }

   private static Map<String, Object> teamCompany(TeamCompany tc) {
      Map<String, Object> m = new LinkedHashMap<>();
      m.put("id", tc.id());
      m.put("api_id", tc.apiId());
      m.put("custom_threshold", tc.threshold());
      if (tc.box() != null) m.put("bounding_box", Arrays.stream(tc.box()).map(p -> Map.of("latitude", p[0], "longitude", p[1])).toList());
      return m;
   }

   private static byte[] png(String name) {
      BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
      Graphics2D g = img.createGraphics();
      g.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
      g.fillRect(0, 0, 48, 48);
      g.dispose();
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      try {
         ImageIO.write(img, "png", out);
      } catch (IOException e) {
         throw new UncheckedIOException(e);
      }
      return out.toByteArray();
   }

   // ---- request parts ----

   private static <T> T found(T value, String what) {
      if (value == null) {
         throw new HttpError(404, "no " + what);
      }
      return value;
   }

   private User user(Exchange ex) {
      String token = ex.headers().get("authorization").substring(7).trim();
      String[] jwt = token.split("\\.");
      if (jwt.length == 3) {
         try {
            token += new String(Base64.getUrlDecoder().decode(jwt[1]), StandardCharsets.UTF_8);
         } catch (IllegalArgumentException ignored) {
            // not a JWT: the token alone is searched
         }
      }
      for (User u : users) {
         if (token.contains(u.id()) || token.contains(u.email())) {
            return u;
         }
      }
      return users.get(0);
   }

   private static Map<String, String> query(String raw) {
      Map<String, String> q = new HashMap<>();
      for (String kv : raw == null ? new String[0] : raw.split("&")) {
         int i = kv.indexOf('=');
         if (!kv.isEmpty()) {
            q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                  i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
         }
      }
      return q;
   }

   private static int intParam(Map<String, String> q, String key, int fallback) {
      String v = q.get(key);
      return v == null || v.isBlank() ? fallback : Integer.parseInt(v.trim());
   }

   private static Instant date(Map<String, String> q, String key, Instant fallback) {
      String v = q.get(key);
      // An unencoded "+" of an offset arrives as a space.
      return v == null || v.isBlank() ? fallback : OffsetDateTime.parse(v.trim().replace(' ', '+'), IN).toInstant();
   }

   private static Box box(Map<String, String> q) {
      String sw = q.get("sw");
      String ne = q.get("ne");
      if (sw == null || ne == null || sw.isBlank() || ne.isBlank()) {
         return null;
      }
      String[] a = sw.split(",");
      String[] b = ne.split(",");
      return new Box(Double.parseDouble(a[0].trim()), Double.parseDouble(a[1].trim()), Double.parseDouble(b[0].trim()),
            Double.parseDouble(b[1].trim()));
   }
}
