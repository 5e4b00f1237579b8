package com.cyrinor.component.basket.capi;

/**
 * A message attached to a basket line item.
 *
 */
public interface BasketLineItemMessage 
{
    /**
     * Get key of the message.
     *
     * @return key of the message
     */
    String getKey();
    
    /**
     * Set key of the message.
     *
     * @param key key of the message
     */
    void setKey(String key);
   
    /**
     * Get from of the message.
     *
     * @return from of the message
     */
    String getFrom();
    
    /**
     * Get to of the message.
     *
     * @return to of the message
     */
    String getTo();
    
    /**
     * Get the text of the message.
     *
     * @return the text of the message
     */
    String getMessage();
}
