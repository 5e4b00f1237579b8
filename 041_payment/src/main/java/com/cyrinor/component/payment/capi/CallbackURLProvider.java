/*
 * Supplies the success, cancel and failure callback URIs for a payment. Each outcome has one
 * overload taking a basket and one taking an order, plus a channel and a pipeline name.
 */
package com.cyrinor.component.payment.capi;

import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.order.capi.OrderBO;

import java.net.URI;

/**
 * Provides callback URLs for the given business objects.
 * 
 */
public interface CallbackURLProvider
{
    /**
     * The basket overloads cover payment before an order exists, and the order overloads below
     * cover the same three outcomes afterwards.
     */
    URI getCallbackSuccessURL(String channel, BasketBO basket, PaymentBO payment, String pipelineName);

    URI getCallbackCancelURL(String channel, BasketBO basket, PaymentBO payment, String pipelineName);

    URI getCallbackFailureURL(String channel, BasketBO basket, PaymentBO payment, String pipelineName);

    URI getCallbackSuccessURL(String channel, OrderBO order, PaymentBO payment, String pipelineName);

    URI getCallbackCancelURL(String channel, OrderBO order, PaymentBO payment, String pipelineName);

    URI getCallbackFailureURL(String channel, OrderBO order, PaymentBO payment, String pipelineName);
}
