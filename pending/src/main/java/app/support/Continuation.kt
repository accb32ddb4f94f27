package app.support

interface Continuation<T> {
    fun getContext(): CoroutineContext
    fun resumeWith(result: Any?)
}
