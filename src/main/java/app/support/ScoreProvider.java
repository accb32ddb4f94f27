package app.support;

/**
 * Gives an element its ranking score; higher scores sort first.
 */
public interface ScoreProvider {
    int score(Object item);
}
