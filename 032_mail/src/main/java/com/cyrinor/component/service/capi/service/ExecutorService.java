package com.cyrinor.component.service.capi.service;

import com.cyrinor.component.service.capi.chain.envelope.Envelope;

/**
 * Carries out one operation of a service: answers the question of the envelope (or receives the error).
 *
 * @param <Q> the type of the question
 * @param <A> the type of the answer
 */
public interface ExecutorService<Q, A>
{
    /**
     * Need not answer before it returns. The caller waits with Envelope.get or checks isDone.
     */
    void invoke(Envelope<Q, A> envelope);
}
