package app.support

class FetchCoroutine(
    val repository: ContentRepository,
    val key: String,
    val token: String,
    val source: String,
    val delegate: EpgProvider,
    completion: Continuation<*>?,
    val variant: Int
) : SuspendLambda(completion), EpgProvider {

    var label: Int = 0

    override fun invoke(o: Any?, o1: Any?): Any? {
        return if (variant == 0) {
            (create(o as CoroutineScope, (o1 as Continuation<*>)) as FetchCoroutine).invokeSuspend(Unit)
        } else {
            (create(o as CoroutineScope, (o1 as Continuation<*>)) as FetchCoroutine).invokeSuspend(Unit)
        }
    }

    override fun create(o: Any?, completion: Continuation<*>): Continuation<*> {
        return if (variant == 0) {
            FetchCoroutine(repository, key, token, source, delegate as CallbackAdapter, completion, 0)
        } else {
            FetchCoroutine(repository, key, token, source, delegate, completion, 1)
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        if (variant == 0) {
            when (label) {
                0 -> {
                    val callbackAdapter = delegate as CallbackAdapter
                    label = 1
                    val result = ContentRepository.syncAllLoop(repository, key, token, source, callbackAdapter, this)
                    if (result == suspended) return suspended
                    return Unit
                }
                1 -> return Unit
                else -> {
                    Log2.i("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
        } else {
            when (label) {
                0 -> {
                    label = 1
                    val result = ContentRepository.syncAllLoop(repository, key, token, source, delegate, this)
                    if (result == suspended) return suspended
                    return Unit
                }
                1 -> return Unit
                else -> {
                    Log2.i("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
            }
        }
    }
}
