// Stand-in for the sign-in server (the Auth0 tenant that the Auth0 Android SDK talks to): a small HTTPS server with its own user table.
package authserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/*
 * Start: new AuthServer(port).start() (port 0 = a free port), getDomain() ("127.0.0.1:PORT", the SDK's domain
 * setting), stop(); or `java -cp <classes>:<gson.jar> authserver.AuthServer [port]` (default 8443). Binds to
 * 127.0.0.1 only. HTTPS (the SDK accepts no other scheme) with a certificate made at start by the JDK's keytool
 * for 127.0.0.1/localhost; trustInJvm() makes this JVM trust it (javax.net.ssl.trustStore), getTrustStore()
 * names the file for another JVM.
 * Users (e-mail / password): alice@example.com / alice-password (auth0|alice), bob@example.com / bob-password
 * (auth0|bob); the same ids as the backend replacement's users.
 * Endpoints (the calls the SDK makes, and the browser's part of web login and logout):
 *  GET  /authorize ?response_type=code&client_id&redirect_uri&state&nonce&scope&code_challenge(S256)&login_hint?
 *       -> 302 to redirect_uri?code&state (the browser step: the user named by login_hint, else the first one,
 *       signs in)
 *  POST /oauth/token (JSON or form) grant_type = authorization_code (code, code_verifier, redirect_uri),
 *       password or http://auth0.com/oauth/grant-type/password-realm (username, password, realm), refresh_token
 *       -> {access_token, id_token, refresh_token (scope offline_access), token_type, expires_in, scope};
 *       a wrong password -> 403 {error: invalid_grant, error_description: "Wrong email or password."}
 *  GET  /userinfo (Bearer access token) -> {sub, name, nickname, email, email_verified, picture, updated_at}
 *  POST /dbconnections/change_password {client_id, email, connection} -> 200 text (recorded: getPasswordResets())
 *  GET  /v2/logout ?returnTo&client_id -> 302 to returnTo (recorded: getLogoutCount())
 *  GET  /.well-known/jwks.json -> the RS256 key that signs the tokens
 * Tokens are RS256 JWTs: iss https://DOMAIN/, sub, aud (the client id), email, nonce, iat, exp (expiresIn(), 10 h).
 */
public final class AuthServer {
   public static final String KEY_ID = "stand-in-key";

   record User(String id, String email, String password, String name) {}

   private record Grant(User user, String clientId, String redirectUri, String challenge, String nonce, String scope) {}

   private final Gson gson = new Gson();
   private final SecureRandom random = new SecureRandom();
   private final List<User> users = List.of(
         new User("auth0|alice", "alice@example.com", "alice-password", "Alice Example"),
         new User("auth0|bob", "bob@example.com", "bob-password", "Bob Example"));
   private final Map<String, Grant> codes = new ConcurrentHashMap<>();
   private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<>();
   private final Map<String, User> accessTokens = new ConcurrentHashMap<>();
   private final List<String> passwordResets = Collections.synchronizedList(new ArrayList<>());
   private volatile int logoutCount;
   private volatile long expiresIn = 36000;
   private final int requestedPort;
   private final KeyPair signingKey;
   private HttpsServer server;
   private File trustStore;

   public AuthServer(int port) {
      this.requestedPort = port;
      try {
         KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
         generator.initialize(2048);
         this.signingKey = generator.generateKeyPair();
      } catch (Exception e) {
         throw new IllegalStateException(e);
      }
   }

   public synchronized AuthServer start() {
      try {
         File dir = Files.createTempDirectory("authserver").toFile();
         File keyStore = new File(dir, "server.p12");
         char[] password = "stand-in".toCharArray();
         Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
               "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
               "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost", "-storetype", "PKCS12",
               "-keystore", keyStore.getPath(), "-storepass", "stand-in", "-keypass", "stand-in")
               .redirectErrorStream(true).start();
         keytool.getInputStream().readAllBytes();
         if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
         }
         KeyStore keys = KeyStore.getInstance("PKCS12");
         try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, password);
         }
         KeyStore trust = KeyStore.getInstance("PKCS12");
         trust.load(null, null);
         trust.setCertificateEntry("authserver", keys.getCertificate("server"));
         trustStore = new File(dir, "trust.p12");
         try (OutputStream out = new FileOutputStream(trustStore)) {
            trust.store(out, password);
         }
         KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
         kmf.init(keys, password);
         SSLContext ssl = SSLContext.getInstance("TLS");
         ssl.init(kmf.getKeyManagers(), null, null);
         // The JDK's TLS tables are built once per JVM, from the providers present at their first use: built now,
         // not at the first handshake after Robolectric has put Conscrypt first (which refuses the binary curves).
         ssl.createSSLEngine();
         server = HttpsServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
         server.setHttpsConfigurator(new HttpsConfigurator(ssl));
         server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "authserver");
            t.setDaemon(true);
            return t;
         }));
         server.createContext("/", this::handle);
         server.start();
         return this;
      } catch (Exception e) {
         throw new IllegalStateException("The sign-in stand-in did not start", e);
      }
   }

   public synchronized void stop() {
      if (server != null) {
         server.stop(0);
         server = null;
      }
   }

   public int getPort() {
      return server.getAddress().getPort();
   }

   /** The SDK's domain setting for this server. */
   public String getDomain() {
      return "127.0.0.1:" + getPort();
   }

   public File getTrustStore() {
      return trustStore;
   }

   /** Makes this JVM's default trust manager (and so the SDK's HTTP client) trust this server. */
   public AuthServer trustInJvm() {
      System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
      System.setProperty("javax.net.ssl.trustStorePassword", "stand-in");
      System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
      return this;
   }

   /** Lifetime in seconds of the tokens issued from now on. */
   public void setExpiresIn(long seconds) {
      this.expiresIn = seconds;
   }

   public List<String> getPasswordResets() {
      return new ArrayList<>(passwordResets);
   }

   public int getLogoutCount() {
      return logoutCount;
   }

   public static void main(String[] args) throws InterruptedException {
      AuthServer s = new AuthServer(args.length > 0 ? Integer.parseInt(args[0]) : 8443).start();
      System.out.println("sign-in stand-in on https://" + s.getDomain() + "/ (trust store " + s.getTrustStore() + ")");
      Thread.currentThread().join();
   }

   // ---------- requests ----------

   private void handle(HttpExchange ex) throws IOException {
      try {
         String path = ex.getRequestURI().getRawPath();
         String method = ex.getRequestMethod();
         Map<String, String> query = form(ex.getRequestURI().getRawQuery());
         if (path.equals("/authorize") && method.equals("GET")) {
            authorize(ex, query);
         } else if (path.equals("/oauth/token") && method.equals("POST")) {
            token(ex, body(ex));
         } else if (path.equals("/userinfo") && method.equals("GET")) {
            userInfo(ex);
         } else if (path.equals("/dbconnections/change_password") && method.equals("POST")) {
            Map<String, String> body = body(ex);
            if (!"Username-Password-Authentication".equals(body.get("connection"))) {
               json(ex, 400, Map.of("error", "connection not found"));
               return;
            }
            // Auth0 e-mails a reset link; this stub sends nothing and only records the e-mail, for
            // any address and client id, known or not.
            passwordResets.add(String.valueOf(body.get("email")));
            send(ex, 200, "text/plain", "We've just sent you an email to reset your password.");
         } else if (path.equals("/v2/logout") && method.equals("GET")) {
            // Auth0 redirects only to returnTo URLs on the application's allowed logout list and
            // ends its login session; this stub only counts the call and redirects to whatever
            // returnTo names.
            logoutCount++;
            redirect(ex, query.getOrDefault("returnTo", "https://" + getDomain() + "/"));
         } else if (path.equals("/.well-known/jwks.json") && method.equals("GET")) {
            RSAPublicKey key = (RSAPublicKey) signingKey.getPublic();
            json(ex, 200, Map.of("keys", List.of(Map.of("kty", "RSA", "use", "sig", "alg", "RS256", "kid", KEY_ID,
                  "n", unsigned(key.getModulus()), "e", unsigned(key.getPublicExponent())))));
         } else {
            json(ex, 404, Map.of("error", "not_found", "error_description", method + " " + path));
         }
      } catch (RuntimeException e) {
         json(ex, 500, Map.of("error", "server_error", "error_description", String.valueOf(e)));
      }
   }

   private void authorize(HttpExchange ex, Map<String, String> q) throws IOException {
      String redirectUri = q.get("redirect_uri");
      if (redirectUri == null || !"code".equals(q.get("response_type")) || q.get("client_id") == null) {
         json(ex, 400, Map.of("error", "invalid_request", "error_description", "response_type, client_id and redirect_uri are required"));
         return;
      }
      // Auth0 shows its login page here and rejects a redirect_uri that is not among the
      // application's allowed callback URLs. This stub shows no page and accepts any redirect_uri,
      // signing in the user whose e-mail equals login_hint, ignoring case, or else the first user
      // in the table.
      User user = users.get(0);
      for (User u : users) {
         if (u.email().equalsIgnoreCase(q.getOrDefault("login_hint", ""))) {
            user = u;
         }
      }
      String code = randomToken();
      codes.put(code, new Grant(user, q.get("client_id"), redirectUri, q.get("code_challenge"), q.get("nonce"),
            q.getOrDefault("scope", "openid")));
      String location = redirectUri + (redirectUri.contains("?") ? "&" : "?") + "code=" + enc(code)
            + (q.containsKey("state") ? "&state=" + enc(q.get("state")) : "");
      redirect(ex, location);
   }

   private void token(HttpExchange ex, Map<String, String> b) throws IOException {
      String grantType = b.getOrDefault("grant_type", "");
      String clientId = b.get("client_id");
      Grant grant;
      switch (grantType) {
         case "authorization_code" -> {
            grant = codes.remove(b.getOrDefault("code", ""));
            if (grant == null || !grant.clientId().equals(clientId) || !grant.redirectUri().equals(b.get("redirect_uri"))) {
               json(ex, 403, Map.of("error", "invalid_grant", "error_description", "Invalid authorization code"));
               return;
            }
            if (grant.challenge() != null && !grant.challenge().equals(s256(b.getOrDefault("code_verifier", "")))) {
               json(ex, 403, Map.of("error", "invalid_grant", "error_description", "Failed to verify code verifier"));
               return;
            }
         }
         // Auth0 uses realm to choose the database connection and rejects unknown client ids; this
         // stub ignores realm and never checks client_id on password sign-in, matching the e-mail
         // ignoring case and the password exactly.
         case "password", "http://auth0.com/oauth/grant-type/password-realm" -> {
            User user = null;
            for (User u : users) {
               if (u.email().equalsIgnoreCase(b.getOrDefault("username", "")) && u.password().equals(b.get("password"))) {
                  user = u;
               }
            }
            if (user == null) {
               json(ex, 403, Map.of("error", "invalid_grant", "error_description", "Wrong email or password."));
               return;
            }
            grant = new Grant(user, clientId, null, null, null, b.getOrDefault("scope", "openid"));
         }
         case "refresh_token" -> {
            grant = refreshTokens.get(b.getOrDefault("refresh_token", ""));
            if (grant == null || !grant.clientId().equals(clientId)) {
               json(ex, 403, Map.of("error", "invalid_grant", "error_description", "Unknown or invalid refresh token."));
               return;
            }
            grant = new Grant(grant.user(), grant.clientId(), null, null, null, b.getOrDefault("scope", grant.scope()));
         }
         default -> {
            json(ex, 403, Map.of("error", "unsupported_grant_type", "error_description", "Unsupported grant type: " + grantType));
            return;
         }
      }
      Map<String, Object> answer = new LinkedHashMap<>();
      String accessToken = jwt(grant.user(), clientId, null);
      accessTokens.put(accessToken, grant.user());
      answer.put("access_token", accessToken);
      answer.put("id_token", jwt(grant.user(), clientId, grant.nonce()));
      if (grant.scope().contains("offline_access") && !grantType.equals("refresh_token")) {
         String refreshToken = randomToken();
         refreshTokens.put(refreshToken, grant);
         answer.put("refresh_token", refreshToken);
      }
      answer.put("token_type", "Bearer");
      answer.put("expires_in", expiresIn);
      answer.put("scope", grant.scope());
      json(ex, 200, answer);
   }

   private void userInfo(HttpExchange ex) throws IOException {
      String auth = ex.getRequestHeaders().getFirst("Authorization");
      User user = auth == null || !auth.startsWith("Bearer ") ? null : accessTokens.get(auth.substring(7).trim());
      if (user == null) {
         json(ex, 401, Map.of("error", "invalid_token", "error_description", "Invalid or unknown access token"));
         return;
      }
      Map<String, Object> profile = new LinkedHashMap<>();
      profile.put("sub", user.id());
      profile.put("name", user.name());
      profile.put("nickname", user.email().substring(0, user.email().indexOf('@')));
      profile.put("email", user.email());
      profile.put("email_verified", true);
      profile.put("picture", "https://" + getDomain() + "/avatar.png");
      profile.put("updated_at", "2026-01-01T00:00:00.000Z");
      json(ex, 200, profile);
   }

   // ---------- tokens ----------

   private String jwt(User user, String clientId, String nonce) {
      long now = System.currentTimeMillis() / 1000;
      Map<String, Object> claims = new LinkedHashMap<>();
      claims.put("iss", "https://" + getDomain() + "/");
      claims.put("sub", user.id());
      claims.put("aud", clientId);
      claims.put("email", user.email());
      claims.put("name", user.name());
      claims.put("iat", now);
      claims.put("exp", now + expiresIn);
      if (nonce != null) {
         claims.put("nonce", nonce);
      }
      claims.put("jti", randomToken());
      String head = b64(gson.toJson(Map.of("alg", "RS256", "typ", "JWT", "kid", KEY_ID)).getBytes(StandardCharsets.UTF_8));
      String body = b64(gson.toJson(claims).getBytes(StandardCharsets.UTF_8));
      try {
         Signature signature = Signature.getInstance("SHA256withRSA");
         signature.initSign(signingKey.getPrivate());
         signature.update((head + "." + body).getBytes(StandardCharsets.US_ASCII));
         return head + "." + body + "." + b64(signature.sign());
      } catch (Exception e) {
         throw new IllegalStateException(e);
      }
   }

   private String randomToken() {
      byte[] bytes = new byte[24];
      random.nextBytes(bytes);
      return b64(bytes);
   }

   private static String s256(String verifier) {
      try {
         return b64(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes(StandardCharsets.US_ASCII)));
      } catch (Exception e) {
         throw new IllegalStateException(e);
      }
   }

   private static String unsigned(BigInteger value) {
      byte[] bytes = value.toByteArray();
      if (bytes.length > 1 && bytes[0] == 0) {
         byte[] trimmed = new byte[bytes.length - 1];
         System.arraycopy(bytes, 1, trimmed, 0, trimmed.length);
         bytes = trimmed;
      }
      return b64(bytes);
   }

   private static String b64(byte[] bytes) {
      return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
   }

   // ---------- HTTP helpers ----------

   private Map<String, String> body(HttpExchange ex) throws IOException {
      String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
      if (type.contains("json")) {
         Map<String, String> values = new HashMap<>();
         Map<?, ?> parsed = gson.fromJson(text, Map.class);
         if (parsed != null) {
            parsed.forEach((k, v) -> values.put(String.valueOf(k), v == null ? null : String.valueOf(v)));
         }
         return values;
      }
      return form(text);
   }

   private static Map<String, String> form(String raw) {
      Map<String, String> values = new HashMap<>();
      for (String kv : raw == null ? new String[0] : raw.split("&")) {
         int i = kv.indexOf('=');
         if (!kv.isEmpty()) {
            values.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                  i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
         }
      }
      return values;
   }

   private static String enc(String value) {
      return URLEncoder.encode(value, StandardCharsets.UTF_8);
   }

   private void json(HttpExchange ex, int status, Object value) throws IOException {
      send(ex, status, "application/json; charset=utf-8", gson.toJson(value));
   }

   private static void redirect(HttpExchange ex, String location) throws IOException {
      ex.getResponseHeaders().set("Location", location);
      ex.sendResponseHeaders(302, -1);
      ex.close();
   }

   private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
      byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
      ex.getResponseHeaders().set("Content-Type", type);
      ex.sendResponseHeaders(status, bytes.length);
      try (OutputStream out = ex.getResponseBody()) {
         out.write(bytes);
      }
   }
}
