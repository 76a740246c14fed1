/*
 * Sets a fixed bearer Authorization header on every outgoing OkHttp request, replacing any value
 * already present. The token is held as a scrambled string and turned back into text by
 * StringScrambler.
 */
package app.net;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.data.crash.StringScrambler;

public final class ApiKeyInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        Request request = chain.request();
        String authorization = "Authorization";
        // This string is unscrambled anew on each intercept call; nothing caches the result.
        String scramble2 =
                "maSenJ+rvsefps/FrK+6xredqp3L17GxvZvFxdqWv9nboajFrqzc18PjnqqpnMSv2rqdxb+mysKm\n3JbH3cbG35jOnMPPw6a9xqK/rczGz6zNwtvBuJ3i17bMwd+tpsLbqabC38umwae/uLegxs3Ep6XJ\nrajGp8Gnw92toMbNxNffuLinx7i3p8bNxKfY3q6jxpe52seXraTO3a6mwqLH2aCmx+CouLbg296u\npsaXq9rHzbalxper4r+qp6WjwpjOoq6lusyrnqSjx9rHzbagnKPHncenw5i7lrvHxqfBp63JrqjG\nzcSnv9+6xcanwafPuKvgxper\n";
        // Because header() replaces, an Authorization value set by an interceptor that ran earlier
        // in the chain is overwritten here.
        Request newRequest =
                request
                        .newBuilder()
                        .header(
                                authorization,
                                "Bearer " + StringScrambler.unscramble(scramble2))
                        .build();
        Response response = chain.proceed(newRequest);
        return response;
    }
}
