/*
 * Exercises BackendServer over real HTTP with the JDK client: the paging of company lists, the
 * date filtering of reports and comments, and a posted problem report showing up in the counts.
 * Each test starts its own server on a free port and stops it afterwards. call() sends an
 * Authorization header on every request, and json() parses the body after failing, with the body
 * as message, on any status but 200.
 */
package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class BackendServerTest {
   /**
    * Gives second precision with an offset, which prints as Z in UTC; the test truncates to whole
    * seconds so that the formatted start equals the date the server returns.
    */
   private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX").withZone(ZoneOffset.UTC);
   private final HttpClient client = HttpClient.newHttpClient();
   private BackendServer server;

   @Before
   public void setUp() {
      server = new BackendServer(0).start();
   }

   @After
   public void tearDown() {
      server.stop();
   }

   /**
    * Any bearer token is accepted, while a request without the header gets 401, as
    * postedReportIsCounted shows.
    */
   private HttpResponse<String> call(String method, String path) throws Exception {
      HttpRequest request = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.getPort() + "/" + path))
            .header("Authorization", "Bearer any-token").method(method, HttpRequest.BodyPublishers.noBody()).build();
      return client.send(request, HttpResponse.BodyHandlers.ofString());
   }

   private JsonElement json(String method, String path) throws Exception {
      HttpResponse<String> response = call(method, path);
      assertEquals(response.body(), 200, response.statusCode());
      return JsonParser.parseString(response.body());
   }

   @Test
   public void pagesBySizeAndHeader() throws Exception {
      String query = "sites/3/companies?order_by=name&order_direction=asc&page_size=3";
      // OPTIONS lists the page names. With page_size 3 there are pages 1 and 2, and page 2 holds
      // one company, so site 3 has 3 + 1 = 4 companies, Streamly sorting last by name.
      JsonArray pages = json("OPTIONS", query).getAsJsonObject().getAsJsonArray("pages");
      assertEquals("[\"1\",\"2\"]", pages.toString());
      JsonArray second = json("GET", query + "&page=2").getAsJsonArray();
      assertEquals(1, second.size());
      assertEquals("Streamly", second.get(0).getAsJsonObject().get("name").getAsString());

      // Without page_size, team 1's list comes as 2 then 1. Page 1 names page 2 in x-page-next,
      // and the last page sends no such header.
      HttpResponse<String> first = call("GET", "teams/1/companies?order_by=name&order_direction=desc");
      assertEquals("2", first.headers().firstValue("x-page-next").orElse(null));
      assertEquals(2, JsonParser.parseString(first.body()).getAsJsonArray().size());
      HttpResponse<String> last = call("GET", "teams/1/companies?order_by=name&order_direction=desc&page=2");
      assertFalse(last.headers().firstValue("x-page-next").isPresent());
      assertEquals(1, JsonParser.parseString(last.body()).getAsJsonArray().size());
   }

   @Test
   public void filtersByDateRange() throws Exception {
      Instant end = Instant.now().truncatedTo(ChronoUnit.SECONDS);
      Instant start = end.minus(2, ChronoUnit.HOURS);
      String range = "startdate=" + FMT.format(start) + "&enddate=" + FMT.format(end);
      // Hourly stats over a two-hour window come back as two buckets, the first dated exactly at
      // start.
      JsonArray stats = json("GET", "companies/101/reports?interval=1h&" + range).getAsJsonArray();
      assertEquals(2, stats.size());
      assertEquals(FMT.format(start), stats.get(0).getAsJsonObject().get("date").getAsString());

      JsonArray all = json("GET", "companies/101/comments?startdate=" + FMT.format(end.minus(5, ChronoUnit.DAYS))).getAsJsonArray();
      JsonArray some = json("GET", "companies/101/comments?" + range).getAsJsonArray();
      // A five-day window must hold more comments than the two-hour one. The extra second on end
      // allows for the fraction of a second that truncation cut from it.
      assertTrue(some.size() < all.size());
      for (JsonElement comment : some) {
         Instant at = Instant.parse(comment.getAsJsonObject().get("created_at").getAsString());
         assertTrue(!at.isBefore(start) && !at.isAfter(end.plusSeconds(1)));
      }
   }

   @Test
   public void postedReportIsCounted() throws Exception {
      HttpRequest anonymous = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.getPort() + "/companies/104")).build();
      assertEquals(401, client.send(anonymous, HttpResponse.BodyHandlers.ofString()).statusCode());
      // The POST must raise the 24-hour stats and the hourly report counts by exactly one each,
      // and show up among the last five seconds' indicators as Sending with count 1.
      int before = sum(json("GET", "companies/104?fields=stats_24").getAsJsonObject().getAsJsonArray("stats_24"));
      int reportsBefore = reportCount();
      assertEquals(201, call("POST", "companies/104/indicators?indicator=Sending").statusCode());
      assertEquals(before + 1, sum(json("GET", "companies/104?fields=stats_24").getAsJsonObject().getAsJsonArray("stats_24")));
      assertEquals(reportsBefore + 1, reportCount());
      JsonArray indicators = json("GET", "companies/104/indicators?startdate=" + FMT.format(Instant.now().minusSeconds(5))).getAsJsonArray();
      assertEquals(1, indicators.size());
      assertEquals("Sending", indicators.get(0).getAsJsonObject().get("name").getAsString());
      assertEquals(1, indicators.get(0).getAsJsonObject().get("count").getAsInt());
   }

   private int reportCount() throws Exception {
      int total = 0;
      for (JsonElement stat : json("GET", "companies/104/reports?interval=1h").getAsJsonArray()) {
         total += stat.getAsJsonObject().get("report_count").getAsInt();
      }
      return total;
   }

   private static int sum(JsonArray counts) {
      int total = 0;
      for (JsonElement count : counts) {
         total += count.getAsInt();
      }
      return total;
   }
}
