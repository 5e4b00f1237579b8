package com.cyrinor.component.order.capi.remote.client.response;

/**
 * A simple object for representing the response of the create recurring order action.
 */
public class CreateRecurringOrderResponse
{
    /**
     * Both fields start at their defaults, false and null, until the setters are called.
     */
    private boolean success;
    private String message;

    /**
     * @return gets whether the order was created or not
     */
    public boolean isSuccess()
    {
        return success;
    }

    /**
     * @param success the value to indicate if the order was created
     * @return the changed instance
     */
    public CreateRecurringOrderResponse setSuccess(boolean success)
    {
        // Returns this so that calls can be chained, e.g. new
        // CreateRecurringOrderResponse().setSuccess(false).setMessage(...).
        this.success = success;
        return this;
    }

    /**
     * @return a detail message for the reason
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * @param message a detail message for the reason
     * @return the changed instance
     */
    public CreateRecurringOrderResponse setMessage(String message)
    {
        this.message = message;
        return this;
    }
}
