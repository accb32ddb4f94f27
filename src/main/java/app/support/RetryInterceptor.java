/*
 * Acts as an OkHttp interceptor whose behaviour is chosen by mode. Mode 0 rebuilds each request
 * with fixed browser-style headers plus an X-App-Signature computed from the app held by the
 * NetworkManager. Any other mode sends the request and retries on 429 and 503 responses and on
 * exceptions, waiting between attempts. After three failed attempts on one host it asks the shared
 * DnsManager to rotate, points the request's scheme, host and port at the new server and starts
 * over. Every throwable leaves through sneakyThrow without being wrapped.
 */
package app.support;

import com.lanvefen.SecurityUtils;
import com.lanvefen.UnitVApp;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class RetryInterceptor implements Interceptor {
    /**
     * 0 selects header signing; every other value selects the retry path.
     */
    public final int mode;
    /**
     * Supplies the app for the signature and the DnsManager whose current server drives host
     * rotation.
     */
    public final NetworkManager state;

    public RetryInterceptor(NetworkManager client, int mode) {
        this.mode = mode;
        this.state = client;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        try {
            switch (this.mode) {
                case 0:
                    Request originalRequest = chain.request();
                    Request.Builder headers = originalRequest.newBuilder();
                    // header replaces any existing value of the same name rather than adding a
                    // second one.
                    headers.header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36");
                    headers.header("Accept", "application/json, text/plain, */*");
                    headers.header("Accept-Language", "pt-BR,pt;q=0.9,en-US;q=0.8,en;q=0.7");
                    headers.header("Connection", "keep-alive");
                    headers.header("Cache-Control", "no-cache");

                    String signature = SecurityUtils.getSigningHash((UnitVApp) state.app);
                    // A null hash is sent as an empty header value rather than leaving the header
                    // out.
                    headers.header("X-App-Signature", signature != null ? signature : "");

                    Request signedRequest = headers.build();
                    return chain.proceed(signedRequest);
                default:
                    Request request = chain.request();
                    // Attempts per host; redirects counts host switches across the whole call and
                    // is never reset, so rotation stops once it reaches the number of servers.
                    int maxRetriesPerHost = 3;
                    int redirects = 0;

                    hosts:
                    while (true) {
                        int currentAttempt = 0;
                        while (currentAttempt < maxRetriesPerHost) {
                            Exception failure;
                            try {
                                Response response = chain.proceed(request);
                                int code = response.code();

                                // Any other status, including errors such as 500, is returned at
                                // once without retrying.
                                if (code != 429 && code != 503) {
                                    return response;
                                }

                                int nextAttempt = currentAttempt + 1;
                                try {
                                    long delay;
                                    String retryAfter = response.header("Retry-After");
                                    // The header is trimmed and parsed as whole seconds; a missing
                                    // or non-numeric value such as an HTTP date yields null and
                                    // falls back to doubling waits.
                                    Long seconds = (retryAfter == null || (retryAfter = StringsKt.trim((CharSequence) retryAfter).toString()) == null)
                                            ? null
                                            : StringsKt.toLongOrNull(retryAfter);

                                    if (seconds != null) {
                                        // For example Retry-After 5 waits 5000 ms, 30 is clamped
                                        // to 12000 ms, and 0 is raised to 500 ms.
                                        delay = RangesKt.coerceIn(seconds * 1000, 500L, 12000L);
                                    } else {
                                        // Without a usable header the wait doubles from 1000 ms:
                                        // attempts 0, 1 and 2 wait 1000, 2000 and 4000 ms, and the
                                        // exponent cap of 3 keeps it at or below 8000 ms.
                                        int exp = currentAttempt > 3 ? 3 : currentAttempt;
                                        delay = 1000L * (1L << exp);
                                        if (delay > 8000L) delay = 8000L;
                                    }

                                    // The throttled response is closed before sleeping so its
                                    // connection is released before the next proceed.
                                    response.close();
                                    Thread.sleep(delay);
                                    currentAttempt = nextAttempt;
                                    continue;
                                } catch (Exception e) {
                                    failure = e;
                                    currentAttempt = nextAttempt;
                                }
                            } catch (Exception e) {
                                // An exception from proceed itself, such as a network failure,
                                // lands here with the attempt count unchanged.
                                failure = e;
                            }

                            currentAttempt++;
                            failure.getMessage();
                            if (currentAttempt >= maxRetriesPerHost) {
                                String host = request.url().host();
                                // Requests to this host are never redirected to another server;
                                // once its attempts run out, the last exception is rethrown as is.
                                // It is also rethrown when the manager has no other server to
                                // rotate to, or when every server has been tried once.
                                if (StringsKt.contains(host, "api.service.example", false) || ++redirects >= ((DnsManager) state.dnsManager).dnsServers.size() || !((DnsManager) state.dnsManager).switchToNextDns()) {
                                    throw failure;
                                } else {
                                    // Point the request at the next DNS host and start the attempts over.
                                    DnsManager manager = (DnsManager) state.dnsManager;
                                    String currentDns = manager.currentDns;
                                    if (currentDns == null) currentDns = "";
                                    // A null current value becomes empty before normalizing. The
                                    // scheme is kept only when it is https, and the host and port
                                    // of the next DNS replace the URL's.
                                    String scheme = NetworkManager.normalizeUrl(currentDns);
                                    HttpUrl.Builder urlBuilder = request.url().newBuilder();
                                    String scheme2 = scheme.startsWith("https") ? "https" : "http";
                                    urlBuilder.scheme(scheme2);
                                    String replaced = scheme.replace("https://", "").replace("http://", "");
                                    String result = StringsKt.trimEnd(replaced, new char[]{'/'});
                                    // HttpUrl.get throws on a malformed server string; that
                                    // exception reaches the outer catch and leaves the method
                                    // instead of being retried.
                                    HttpUrl next = HttpUrl.get(scheme2 + "://" + result);
                                    // Only host and port come from the new server; the path, query
                                    // and fragment of the original URL are kept.
                                    urlBuilder.host(next.host()).port(next.port());

                                    HttpUrl newUrl = urlBuilder.build();
                                    Request.Builder builder = request.newBuilder();
                                    builder.url(newUrl);
                                    request = builder.build();

                                    // A fixed two-second pause precedes the first attempt on the
                                    // new host, where the attempt counter restarts at zero.
                                    Thread.sleep(2000);
                                    continue hosts;
                                }
                            } else {
                                // Waits after exceptions grow linearly: 1500 ms after the first
                                // counted attempt, 3000 ms after the second, capped at 6000 ms.
                                long delay = 1500L * currentAttempt;
                                if (delay > 6000) delay = 6000;
                                Thread.sleep(delay);
                            }
                        }

                        // Reached only after throttled responses use up the attempts; one final
                        // request is made and its response is returned whatever its status.
                        return chain.proceed(request);
                    }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException, or InterruptedException from sleep, pass
            // through unchanged even though this override declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
