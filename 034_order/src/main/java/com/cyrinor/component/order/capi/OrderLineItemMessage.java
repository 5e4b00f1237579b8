package com.cyrinor.component.order.capi;

/**
 * This interface represents a gift message product line item inside an order.
 */
public interface OrderLineItemMessage
{
    /**
     * Returns the key attribute for the message to lookup the text from this key.
     *
     * @return the key attribute.
     */
    String getKey();

    /**
     * Sets the key attribute for the message to lookup the text from this key.
     *
     * @param key the key.
     */
    void setKey(String key);

    /**
     * Returns the from property of the message.
     *
     * @return the from property.
     */
    String getFrom();

    /**
     * Returns the to property of the message.
     *
     * @return the to property.
     */
    String getTo();

    /**
     * Returns the message property of the message.
     *
     * @return the message property.
     */
    String getMessage();
}
