package app.support;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.Job;

/**
 * A completion/cancellation handler installed on a job; invoke receives the cause.
 */
public abstract class JobNode implements Function1<Object, Object> {
    public Job job;

    public Job getJob() {
        return job;
    }

    @Override
    public abstract Object invoke(Object cause);

    /**
     * Gets the cause when the job is cancelled rather than completed.
     */
    public abstract void onCancel(Throwable cause);
}
