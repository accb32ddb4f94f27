/*
 * Makes a RecordBase subtype usable with Java serialization by adding the Serializable marker,
 * with no new members.
 */
package app.support;

import java.io.Serializable;

public final class SerializableRecord extends RecordBase implements Serializable {
}
