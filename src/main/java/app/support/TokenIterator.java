package app.support;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks the words of a text: runs of characters separated by whitespace, in order; empty pieces
 * are skipped.
 */
public final class TokenIterator implements Iterator {
    public final SeriesDetailsCallback strategy;
    public final SeriesDetailsCallback splitter;
    public final CharSequence text;
    public int position;

    public TokenIterator(SeriesDetailsCallback strategy, SeriesDetailsCallback splitter, CharSequence text) {
        this.strategy = strategy;
        this.splitter = splitter;
        this.text = text;
    }

    private void skipSeparators() {
        while (this.position < this.text.length() && Character.isWhitespace(this.text.charAt(this.position))) {
            this.position++;
        }
    }

    @Override
    public boolean hasNext() {
        // hasNext moves position past separators; calling it again returns the same answer.
        skipSeparators();
        return this.position < this.text.length();
    }

    @Override
    public Object next() {
        // Calling hasNext here also skips the whitespace before the word.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        int start = this.position;
        while (this.position < this.text.length() && !Character.isWhitespace(this.text.charAt(this.position))) {
            this.position++;
        }
        // Returns a String copy of the word; position is left on the separator after it, or at the
        // end.
        return this.text.subSequence(start, this.position).toString();
    }
}
