package com.cyrinor.component.service.capi.chain.envelope;

import com.cyrinor.component.service.capi.ServiceException;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/**
 * Carries the question of a service call through the service chain and receives the answer or the error,
 * which may come later than the call returns.
 *
 * @param <Q> the type of the question
 * @param <A> the type of the answer
 */
public class Envelope<Q, A>
{
    private final Q question;
    /**
     * Counted down once by receive or receiveError. isDone and get depend only on this latch. A
     * later receive still changes the fields, but not the latch.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    private volatile A answer;
    private volatile ServiceException serviceException;

    public Envelope(Q question)
    {
        this.question = question;
    }

    public Q getQuestion()
    {
        return question;
    }

    /**
     * The answer, or null while there is none.
     */
    public A getAnswer()
    {
        return answer;
    }

    /**
     * The error that ended the call, or null.
     */
    public ServiceException getServiceException()
    {
        return serviceException;
    }

    public boolean isDone()
    {
        return done.getCount() == 0;
    }

    public void receive(A theAnswer)
    {
        // The field is set before the count-down, so a thread released from await in get sees it.
        this.answer = theAnswer;
        done.countDown();
    }

    public void receiveError(ServiceException e)
    {
        this.serviceException = e;
        done.countDown();
    }

    /**
     * Receives the failure that ended the call (an unexpected one as the cause of a ServiceException).
     */
    public void receiveError(Throwable cause)
    {
        // An existing ServiceException is kept as it is rather than wrapped a second time.
        receiveError(cause instanceof ServiceException ? (ServiceException)cause : new ServiceException(cause));
    }

    /**
     * Waits for the call to end and gives the answer.
     *
     * @throws ExecutionException if the call ended with an error: its ServiceException
     */
    public A get() throws InterruptedException, ExecutionException
    {
        done.await();
        // If both an answer and an error were received, the error wins.
        if (serviceException != null)
        {
            throw serviceException;
        }
        return answer;
    }

    @Override
    public String toString()
    {
        // Shows "waiting" until the latch is down, then the error message, else the answer.
        return "Envelope(" + (!isDone() ? "waiting" : serviceException != null ? serviceException.getMessage() : String.valueOf(answer)) + ")";
    }
}
