/*
 * Orders objects by comparing the keys a Guava Function extracts from them, using another
 * ordering. For example, strings can be ordered by their length. Two instances are equal when both
 * the function and the inner ordering are equal. hashCode and toString use the same pair, so they
 * stay consistent with equals.
 */
package app.support;

import com.google.common.base.Function;

import java.io.Serializable;
import java.util.Arrays;

public final class KeyComparator extends BaseOrdering implements Serializable {
	public final Function keyFunction;
	public final BaseOrdering keyComparator;

	public KeyComparator(Function keyFunction, BaseOrdering keyComparator) {
		super(0);
		this.keyFunction = keyFunction;
		this.keyComparator = keyComparator;
	}

	@Override
	public int compare(Object from, Object to) {
		return this.keyComparator.compare(this.keyFunction.apply(from), this.keyFunction.apply(to));
	}

	public boolean equals(Object object) {
		if (this != object) {
			if (object instanceof KeyComparator) {
				KeyComparator keyComparator = (KeyComparator) object;
				return this.keyFunction.equals(keyComparator.keyFunction) && this.keyComparator.equals(keyComparator.keyComparator);
			}
			return false;
		}
		return true;
	}

	public int hashCode() {
		return Arrays.hashCode(new Object[]{this.keyFunction, this.keyComparator});
	}

	public String toString() {
		return this.keyComparator + ".onResultOf(" + this.keyFunction + ")";
	}
}
