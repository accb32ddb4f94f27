package app.support;

import java.util.List;

/** Receives the loaded list. */
public interface ResultSink {
    void complete(List items);
}
