/*
 * Holds a fixed table of 58 int-to-int pairs, filled once when the class loads and read through
 * the public SparseIntArray.
 */
package app.support;

import android.util.SparseIntArray;

public abstract class KeyCodeMap {
	// Lookup table from source index to mapped id.
	public static final SparseIntArray keyCodes = new SparseIntArray();
    static {
	    // append is fast only for a key larger than every stored key. These keys are out of order,
	    // so most calls fall back to a sorted insert, and the final contents match what put would
	    // give.
	    keyCodes.append(97, 64);
	    keyCodes.append(74, 65);
	    keyCodes.append(83, 8);
	    keyCodes.append(84, 9);
	    keyCodes.append(86, 10);
	    keyCodes.append(87, 11);
	    keyCodes.append(93, 12);
	    keyCodes.append(92, 13);
	    keyCodes.append(64, 14);
	    keyCodes.append(63, 15);
	    keyCodes.append(59, 16);
	    keyCodes.append(61, 52);
	    keyCodes.append(60, 53);
	    keyCodes.append(65, 2);
	    keyCodes.append(67, 3);
	    keyCodes.append(66, 4);
	    keyCodes.append(102, 49);
	    keyCodes.append(103, 50);
	    keyCodes.append(71, 5);
	    keyCodes.append(72, 6);
	    keyCodes.append(73, 7);
	    // All 58 keys are distinct, and every value lies from 1 to 66 with none repeated, so the
	    // table is one-to-one. Since no value is 0, a get(key) that returns the default 0 means
	    // the key is absent.
	    keyCodes.append(0, 1);
	    keyCodes.append(88, 17);
	    keyCodes.append(89, 18);
	    keyCodes.append(70, 19);
	    keyCodes.append(69, 20);
	    keyCodes.append(107, 21);
	    keyCodes.append(110, 22);
	    keyCodes.append(108, 23);
	    keyCodes.append(105, 24);
	    keyCodes.append(109, 25);
	    keyCodes.append(106, 26);
	    keyCodes.append(104, 55);
	    keyCodes.append(111, 54);
	    keyCodes.append(79, 29);
	    keyCodes.append(94, 30);
	    keyCodes.append(68, 44);
	    keyCodes.append(81, 45);
	    keyCodes.append(96, 46);
	    keyCodes.append(80, 47);
	    keyCodes.append(95, 48);
	    keyCodes.append(57, 27);
	    keyCodes.append(56, 28);
	    keyCodes.append(98, 31);
	    keyCodes.append(75, 32);
	    keyCodes.append(100, 33);
	    keyCodes.append(99, 34);
	    keyCodes.append(101, 35);
	    keyCodes.append(77, 36);
	    keyCodes.append(76, 37);
	    keyCodes.append(78, 38);
	    keyCodes.append(82, 39);
	    keyCodes.append(91, 40);
	    keyCodes.append(85, 41);
	    keyCodes.append(62, 42);
	    keyCodes.append(58, 43);
	    keyCodes.append(90, 51);
	    keyCodes.append(113, 66);
    }
}
