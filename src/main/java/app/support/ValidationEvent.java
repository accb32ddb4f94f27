/*
 * Immutable status and message pair with value equality, hashing and a readable string form.
 */
package app.support;

import kotlin.jvm.internal.Intrinsics;

public final class ValidationEvent {
    public final String status;
    public final String message;

    public ValidationEvent(String status, String message) {
        // Calling getClass throws NullPointerException at once when status is null.
        status.getClass();
        this.status = status;
        this.message = message;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ValidationEvent) {
            ValidationEvent validationEvent = (ValidationEvent) obj;
            // message is dereferenced here and in hashCode, so it must be non-null for either to
            // work; the hash is 31 times the status hash plus the message hash.
            if (Intrinsics.areEqual(this.status, validationEvent.status) && this.message.equals(validationEvent.message)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.message.hashCode() + (this.status.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "DomainCheckResponse(status=" + this.status + ", message=" + this.message + ")";
    }
}
