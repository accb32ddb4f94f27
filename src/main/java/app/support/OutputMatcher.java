package app.support;

/** Scores how well a candidate fits; 0 means not at all. */
public interface OutputMatcher {
    /**
     * A positive score marks a fit; zero marks no fit.
     */
    int matchScore(Object candidate);
}
