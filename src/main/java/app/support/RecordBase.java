package app.support;

/**
 * Base of plain data records.
 */
public abstract class RecordBase {
}
