/*
 * Parses decimal strings into an Integer or a Long. It returns null instead of throwing for empty
 * input, a lone sign, a non-digit character or overflow. Both methods build the value as a
 * negative number, so Integer.MIN_VALUE and Long.MIN_VALUE parse without overflow, and they negate
 * it at the end for positive input.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

public abstract class NumberParser2 extends NumberParser {
    public static Integer parseInteger(String str) {
        // Null input throws NullPointerException here; parseLong throws it at str.length().
        str.getClass();
        RadixChecks.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int result = 0;
        char charAt = str.charAt(0);
        // Positive results may reach -Integer.MAX_VALUE; a leading minus lowers this to
        // Integer.MIN_VALUE.
        int limit = -2147483647;
        int start;
        boolean negative;
        // Only a first character below '0' is treated as a possible sign; any other non-digit
        // fails in the loop.
        if (Intrinsics.compare(charAt, 48) < 0) {
            start = 1;
            if (length == 1) {
                return null;
            }
            if (charAt == '+') {
                negative = false;
            } else if (charAt == '-') {
                limit = Integer.MIN_VALUE;
                negative = true;
            } else {
                return null;
            }
        } else {
            start = 0;
            negative = false;
        }
        // -Integer.MAX_VALUE / 36, the bound for the widest radix
        int limitBeforeMul = -59652323;
        for (int i = start; i < length; i++) {
            // Character.digit also accepts non-ASCII decimal digits.
            int digit = Character.digit((int)str.charAt(i), 10);
            if (digit < 0) {
                return null;
            }
            // The cheap bound is checked first. Once it is crossed, it is replaced by limit / 10
            // exactly once, and crossing that tighter bound means overflow.
            if (result < limitBeforeMul) {
                if (limitBeforeMul != -59652323) {
                    return null;
                }
                limitBeforeMul = limit / 10;
                if (result < limitBeforeMul) {
                    return null;
                }
            }
            int shifted = result * 10;
            // Example: "2147483648" reaches shifted = -2147483640 with digit 8. Since -2147483640
            // < -2147483647 + 8, it returns null. With a leading minus, the limit is -2147483648,
            // the check passes, and the result is Integer.MIN_VALUE.
            if (shifted < limit + digit) {
                return null;
            }
            result = shifted - digit;
        }
        // the value is accumulated negatively
        if (negative) {
            return Integer.valueOf(result);
        }
        return Integer.valueOf(-result);
    }

    public static Long parseLong(String str) {
        RadixChecks.checkRadix(10);
        int length = str.length();
        if (length == 0) {
            return null;
        }
        int i = 0;
        char charAt = str.charAt(0);
        long limit = -9223372036854775807L;
        boolean negative;
        if (Intrinsics.compare(charAt, 48) < 0) {
            negative = true;
            if (length == 1) {
                return null;
            }
            if (charAt == '+') {
                i = 1;
                negative = false;
            } else if (charAt == '-') {
                limit = Long.MIN_VALUE;
                i = 1;
            } else {
                return null;
            }
        } else {
            negative = false;
        }
        long result = 0;
        // -Long.MAX_VALUE / 36, the bound for the widest radix
        long limitBeforeMul = -256204778801521550L;
        for (; i < length; i++) {
            int digit = Character.digit((int)str.charAt(i), 10);
            if (digit < 0) {
                return null;
            }
            if (result < limitBeforeMul) {
                if (limitBeforeMul != -256204778801521550L) {
                    return null;
                }
                limitBeforeMul = limit / 10;
                if (result < limitBeforeMul) {
                    return null;
                }
            }
            long shifted = result * 10;
            long digitValue = (long)digit;
            if (shifted < limit + digitValue) {
                return null;
            }
            result = shifted - digitValue;
        }
        // the value is accumulated negatively
        if (negative) {
            return Long.valueOf(result);
        }
        return Long.valueOf(-result);
    }
}
