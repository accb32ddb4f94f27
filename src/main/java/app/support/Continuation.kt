/*
 * Declares a callback that carries an execution context and resumes with a result.
 */
package app.support

interface Continuation<T> {
    fun getContext(): ExecutionContext
    fun resumeWith(result: Any?)
}
