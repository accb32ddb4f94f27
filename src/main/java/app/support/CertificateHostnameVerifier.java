/*
 * Checks whether the certificate presented in a TLS session is valid for the host name being
 * connected to. `verify` rejects non-ASCII host names, takes the first peer certificate and passes
 * it to `matchesHostname`. For an IP address, that method compares the host with the certificate's
 * IP subject alternative names. Otherwise it tries each DNS subject alternative name in turn
 * through `verifyHostname`, which handles a trailing root dot, ASCII case folding and one leading
 * wildcard label. `getAltNames` pulls the names of one type out of the certificate and turns a
 * parse failure into an empty list, so the match fails.
 */
package app.support;

import kotlin.collections.EmptyList;
import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

/**
 * Verifies that the peer certificate of a session matches the requested hostname.
 */
public final class CertificateHostnameVerifier implements HostnameVerifier {
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    /**
     * Subject alternative name type codes as returned by
     * `X509Certificate.getSubjectAlternativeNames` (dNSName is 2 and iPAddress is 7 in X.509
     * GeneralName).
     */
    private static final int ALT_DNS_NAME = 2;
    private static final int ALT_IPA_NAME = 7;

    @Override public final boolean verify(String host, SSLSession session) {
        if (!isAscii(host)) {
            return false;
        }
        try {
            final Certificate[] peerCertificates = session.getPeerCertificates();
            // Index 0 is the peer's own certificate; the rest of the array is its chain.
            final Certificate certificate = peerCertificates[0];
            return matchesHostname(host, (X509Certificate) certificate);
        } catch (SSLException e) {
            // `getPeerCertificates` throws `SSLPeerUnverifiedException`, an `SSLException`, when
            // the peer was not authenticated, so an unauthenticated session never verifies.
            return false;
        }
    }

    /**
     * Returns true if the UTF-8 encoding of {@code s} is exactly as long as
     * {@code s}, i.e. every character is ASCII.
     */
    public static boolean isAscii(String s) {
        // Counts the UTF-8 bytes of `s` and compares the total with the char count. The two agree
        // only when every char takes one byte. For example, "é" is 1 char but 2 bytes, so it
        // fails.
        int length = s.length();
        int endIndex = s.length();
        if (endIndex >= 0) {
            if (endIndex <= s.length()) {
                long byteCount = 0L;
                int i = 0;
                while (i < endIndex) {
                    char c = s.charAt(i);
                    if (c < '\u0080') {
                        byteCount += 1L;
                    } else {
                        long charBytes;
                        if (c < '\u0800') {
                            charBytes = 2L;
                        } else {
                            if (c >= '\ud800' && c <= '\udfff') {
                                int next = i + 1;
                                char low;
                                if (next < endIndex) {
                                    low = s.charAt(next);
                                } else {
                                    low = '\0';
                                }
                                // A high surrogate followed by a low surrogate is one code point
                                // of 4 bytes, and both chars are consumed.
                                if (c <= '\udbff' && low >= '\udc00' && low <= '\udfff') {
                                    // Valid surrogate pair.
                                    byteCount += 4L;
                                    i += 2;
                                    continue;
                                }
                                // Unpaired surrogate.
                                byteCount += 1L;
                                i = next;
                                continue;
                            }
                            charBytes = 3L;
                        }
                        byteCount += charBytes;
                    }
                    i++;
                }
                return length == (int) byteCount;
            }
            Failures.indexOutOfBounds(endIndex, s.length(), " > ", "endIndex > string.length: ");
            return false;
        }
        Failures.illegalArgument(TextJoin.wrap(endIndex, "endIndex < beginIndex: ", " < 0"));
        return false;
    }

    /**
     * Returns true if {@code certificate} matches {@code hostname}.
     */
    public static boolean matchesHostname(String hostname, X509Certificate certificate) {
        if (HostPatterns.IP_ADDRESS.pattern.matcher(hostname).matches()) {
            final String normalizedHost = HostUtils.canonicalizeHost(hostname);
            // Both the host and each IP name go through the same `canonicalizeHost` call, so they
            // are compared in one form. With no IP names the result is false.
            List ipAltNames = getAltNames(certificate, ALT_IPA_NAME);
            if (ipAltNames.isEmpty()) return false;
            for (int i = 0; i < ipAltNames.size(); i++) {
                if (CommonUtils.areEqual(normalizedHost, HostUtils.canonicalizeHost((String) ipAltNames.get(i)))) {
                    return true;
                }
            }
            return false;
        }

        // Only ASCII names are lowercased, with `Locale.US`, so case folding does not depend on
        // the device locale.
        final String lowercaseHost = isAscii(hostname)
                ? hostname.toLowerCase(Locale.US)
                : hostname;

        List altNames = getAltNames(certificate, ALT_DNS_NAME);
        if (altNames.isEmpty()) return false;

        for (int i = 0; i < altNames.size(); i++) {
            final boolean verified = verifyHostname(lowercaseHost, (String) altNames.get(i));
            if (verified) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true if {@code hostname} matches the certificate name {@code pattern},
     * which may contain a single leading wildcard label.
     */
    private static boolean verifyHostname(String hostname, String pattern) {
        // Empty names, a leading dot, or an empty label at the end (a trailing "..") never match.
        if (hostname.length() == 0 || hostname.startsWith(".") || hostname.endsWith("..")
                || pattern == null || pattern.length() == 0
                || pattern.startsWith(".") || pattern.endsWith("..")) {
            return false;
        }
        // Both sides get a trailing dot, so "a.com" and "a.com." compare equal.
        final String hostWithRoot = !hostname.endsWith(".") ? hostname.concat(".") : hostname;
        if (!pattern.endsWith(".")) {
            pattern = pattern.concat(".");
        }
        if (isAscii(pattern)) {
            pattern = pattern.toLowerCase(Locale.US);
        }
        if (!pattern.contains("*")) {
            return hostWithRoot.equals(pattern);
        }
        // A wildcard is accepted only as the entire first label ("*.x."). No second "*" is
        // allowed, the host must be at least as long as the pattern, and a bare "*." is refused.
        if (!pattern.startsWith("*.") || pattern.indexOf('*', 1) != -1
                || hostWithRoot.length() < pattern.length() || "*.".equals(pattern)) {
            return false;
        }
        final String suffix = pattern.substring(1);
        if (!hostWithRoot.endsWith(suffix)) {
            return false;
        }
        // Trace: host "api.example.com." (16 chars) against "*.example.com." gives suffix
        // ".example.com." (13 chars) and prefix length 3. The prefix "api" contains no dot, so the
        // result is true. Host "a.b.example.com." gives prefix "a.b", which has a dot, so the
        // result is false.
        final int prefixLength = hostWithRoot.length() - suffix.length();
        if (prefixLength <= 0) {
            return true;
        }
        // The wildcard only covers a single label.
        return hostWithRoot.lastIndexOf('.', prefixLength - 1) == -1;
    }

    /**
     * Returns the host names in {@code certificate} with the {@code altNameType}.
     */
    public static List getAltNames(X509Certificate certificate, int altNameType) {
        try {
            // Each element is a list whose item 0 is the name type and item 1 is the value. A null
            // collection means the certificate has no subject alternative names.
            final Collection subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) return EmptyList.INSTANCE;

            final ArrayList result = new ArrayList();
            final Iterator it = subjectAltNames.iterator();
            while (it.hasNext()) {
                final List altName = (List) it.next();
                // Entries that are too short, of another type, or that have a null value are
                // skipped.
                if (altName != null && altName.size() >= 2) {
                    if (CommonUtils.areEqual(altName.get(0), altNameType)){
                        final Object altNameValue = altName.get(1);
                        if (altNameValue == null) continue;

                        result.add((String) altNameValue);
                    }
                }
            }

            return result;
        } catch (CertificateParsingException e) {
            return EmptyList.INSTANCE;
        }
    }
}
