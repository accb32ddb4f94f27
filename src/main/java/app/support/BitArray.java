/*
 * Growable bit buffer that packs bits into 32-bit ints. Bit i lives in words[i / 32] at position i
 * & 31, so bit 0 is the lowest bit of the first word. Bits are only appended, and growth goes
 * through ensureCapacity, which leaves new words zero. clone gives the copy its own word array, so
 * later appends to one do not show in the other.
 */
package app.support;

import java.util.Arrays;

public final class BitArray implements Cloneable {
    public static final int[] EMPTY_WORDS = new int[0];
    public int bitCount;
    public int[] words;

    public BitArray() {
        bitCount = 0;
        words = EMPTY_WORDS;
    }

    public final void appendBit(boolean z) {
        ensureCapacity(bitCount + 1);
        if (z) {
            int[] iArr = words;
            int i = bitCount;
            int i2 = i / 32;
            // Only ORs in set bits. A false bit relies on the slot already being zero, which holds
            // because bits are never cleared and grown words start at zero.
            iArr[i2] = (1 << (i & 31)) | iArr[i2];
        }
        bitCount++;
    }

    public final void appendBits(int i, int i2) {
        if (i2 < 0 || i2 > 32) {
            Log2.fail("Num bits must be between 0 and 32");
            return;
        }
        int i3 = bitCount;
        ensureCapacity(i3 + i2);
        // Walks from the highest requested bit down, so appendBits(5, 3) appends 1, 0, 1 in that
        // order.
        for (int i4 = i2 - 1; i4 >= 0; i4--) {
            if (((1 << i4) & i) != 0) {
                int[] iArr = words;
                int i5 = i3 / 32;
                iArr[i5] = (1 << (i3 & 31)) | iArr[i5];
            }
            i3++;
        }
        bitCount = i3;
    }

    public final void ensureCapacity(int i) {
        if (i > words.length * 32) {
            // Grows to about a third over the request, rounded up to whole words: a request for 33
            // bits gives ceil(33 / 0.75) = 44, then (44 + 31) / 32 = 2 words.
            int[] iArr = new int[((int) Math.ceil(i / 0.75f) + 31) / 32];
            int[] iArr2 = words;
            System.arraycopy(iArr2, 0, iArr, 0, iArr2.length);
            words = iArr;
        }
    }

    @Override
    public final Object clone() {
        int[] iArr = (int[]) words.clone();
        int i = bitCount;
        BitArray bitArray = new BitArray(0);
        bitArray.words = iArr;
        bitArray.bitCount = i;
        return bitArray;
    }

    public final boolean getBit(int i) {
        // The index is not checked against bitCount, so an index past bitCount but still inside
        // the array reads false.
        return ((1 << (i & 31)) & this.words[i / 32]) != 0;
    }

    public final int byteSize() {
        return (bitCount + 7) / 8;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitArray)) {
            return false;
        }
        BitArray bitArray = (BitArray) obj;
        return bitCount == bitArray.bitCount && Arrays.equals(words, bitArray.words);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(words) + (bitCount * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder((bitCount / 8) + bitCount + 1);
        for (int i = 0; i < bitCount; i++) {
            if ((i & 7) == 0) {
                sb.append(' ');
            }
            sb.append(getBit(i) ? 'X' : '.');
        }
        return sb.toString();
    }

    // Leaves the fields unset; used by clone(), which fills them in.
    public BitArray(int unused) {
    }
}
