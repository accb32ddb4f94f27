package app.support;

/**
 * Dispatcher that runs each block at once in the calling thread.
 */
public final class InlineDispatcher extends CoroutineDispatcher3 {
    public static final InlineDispatcher INSTANCE = new InlineDispatcher();

    @Override
    public void dispatch(ExecutionContext context, Runnable block) {
        // Nested dispatches run recursively on the same stack.
        block.run();
    }
}
