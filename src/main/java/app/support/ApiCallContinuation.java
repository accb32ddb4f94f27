/*
 * Holds the state of a suspended series refresh. On resume it stores the incoming result and sets
 * the top bit of label while keeping its low bits. It then calls the owning ContentRepository's
 * refreshSeries again, with null for the first three arguments and itself last.
 */
package app.support;

import com.lanvefen.XtreamApiService;

public final class ApiCallContinuation extends AbstractBinding {
    public String baseUrl;
    public String streamType;
    public XtreamApiService service;
    public Object result;
    public int label;
    public final ContentRepository owner;

    public ApiCallContinuation(final ContentRepository contentRepository, final AbstractBinding abstractBinding) {
        super(abstractBinding);
        this.owner = contentRepository;
    }

    @Override
    public final Object invokeSuspend(final Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshSeries(null, null, null, this);
    }
}
