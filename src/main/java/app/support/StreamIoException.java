/*
 * An IOException subtype with no members of its own, so catch clauses can tell it apart.
 */
package app.support;

import java.io.IOException;

public final class StreamIoException extends IOException {
}
