/*
 * Handles an asynchronous status notification for a payment and, when the notification belongs to
 * order creation, prepares the order creation chain to continue. It reads the payment
 * transaction's PendingStatusChange history and takes the ReasonText of the last entry to pick a
 * capability. For Authorize or RedirectAfterCheckout, the matching service extension handles the
 * notification parameters. createContext then builds an OrderCreationContext from the payment's
 * order and that order's basket, the handler result is stored on it and the
 * PaymentSynchronizationOrderCreationChain sub chain is selected before Success is returned. Any
 * other reason leads to NotOrderCreationProcessRelated, and a payment with no pending entry leads
 * to Error with a Failure result.
 */
package com.cyrinor.component.payment.pipelet;

import com.google.common.collect.Iterables;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBORepository;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationContextImpl;
import com.cyrinor.component.payment.capi.PaymentBO;
import com.cyrinor.component.payment.capi.PaymentBOOrderExtension;
import com.cyrinor.component.payment.capi.PaymentHistoryEntryBO;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBOAuthorizeExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectAfterCheckoutExtension;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

import java.util.Collection;
import java.util.Map;

import javax.inject.Inject;

@PipelineNode(type = PipelineNode.Types.Node, transactional = true, attributes = {
                @Attribute(name = "Group", value = "Payment")
})
public class CreateOrderPaymentNotificationCallbackNode
{
    // Supplies the current application, whose BasketBORepository createContext uses to load the
    // order's basket.
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    @PipelineNodeOutput(name = "Success")
    protected Success success;
    
    @PipelineNodeOutput(name = "Error")
    protected Error error;
    
    // Taken when the pending change was recorded for a capability other than the two handled here.
    @PipelineNodeOutput(name = "NotOrderCreationProcessRelated")
    protected Output noneOrderCreation;
    
    @SuppressWarnings({"rawtypes", "unchecked"})
    @PipelineNodeInput(name = "Input")
    public Output execute(NotifyInput ina)
    {
        PaymentBO paymentBO = ina.getPaymentBO();
        Map<String, Object> parameters = ina.getQueryParameters();
        
        PaymentTransactionBO paymentTransactionBO = paymentBO.getPaymentTransactionBO();
        
        // Only history entries of type PendingStatusChange are considered; other history does not
        // affect routing.
        Collection<PaymentHistoryEntryBO> paymentHistoryBOs = paymentTransactionBO
                        .getPaymentHistoryEntryBOs("PendingStatusChange");
        
        // A notification without any recorded pending change cannot be matched to a capability, so
        // it goes to Error.
        if (paymentHistoryBOs.isEmpty())
        {
            Logger.error(this,
                            "Received status notification for payment with ID '{}' which doesn't have any pending status change information.",
                            paymentBO.getID());
            
            // A raw Result with no payload is used only to carry the Failure state, and the raw
            // types are why the warnings are suppressed.
            Result result = new Result(null);
            result.setState("Failure");
            
            error.setResult(result);
            
            return error;
        }
        
        // The last element in the collection's iteration order decides. For entries recorded as
        // Authorize and then RedirectAfterCheckout, the RedirectAfterCheckout handler runs.
        PaymentHistoryEntryBO lastEntry = Iterables.getLast(paymentHistoryBOs);
        PaymentServiceBO paymentServiceBO = paymentBO.getPaymentServiceBO();
        
        // If the entry has no ReasonText, the value is null, matches neither capability and leads
        // to NotOrderCreationProcessRelated.
        String capability = (String) lastEntry.getLoggedData().get("ReasonText");
        
        if ("Authorize".equals(capability)
                        || "RedirectAfterCheckout".equals(capability))
        {
            Result result = null;
            
            if ("Authorize".equals(capability))
            {
                // The extension is not null-checked, so the service must offer it whenever a
                // pending change was recorded under Authorize.
                PaymentServiceBOAuthorizeExtension authExt = (PaymentServiceBOAuthorizeExtension) paymentServiceBO.getExtension (PaymentServiceBOAuthorizeExtension.class);
                
                // The raw notification query parameters are passed straight to the service's
                // handler, which produces the result.
                result = authExt.onAuthorizeNotification(paymentBO, parameters);
            }
            else
            {
                // Likewise, a RedirectAfterCheckout reason requires the service to have this
                // extension.
                PaymentServiceBORedirectAfterCheckoutExtension racExt = (PaymentServiceBORedirectAfterCheckoutExtension) paymentServiceBO.getExtension(PaymentServiceBORedirectAfterCheckoutExtension.class);
                
                result = racExt.onRedirectAfterCheckoutNotification(paymentBO, parameters);
            }
            
            OrderCreationContext context = createContext(paymentBO);
            
            // The key includes the payment ID, for example payment P1 gives
            // PaymentNotificationResult_P1, so results for different payments can sit in one
            // context without clashing.
            context.addParameter("PaymentNotificationResult_" + paymentBO.getID(), result);
            // configures the synchronization order creation chain to be executed 
            context.setSubChain("PaymentSynchronizationOrderCreationChain");
            
            success.setOrderCreationContext(context);
            
            return success;
        }
        
        return noneOrderCreation;
    }
    
    /**
     * Create context for order creation
     * @param paymentBO
     * @return OrderCreationContext
     */
    private OrderCreationContext createContext(PaymentBO paymentBO)
    {
        // The payment must have an order extension; its order, not a basket extension, is the
        // source of the basket.
        PaymentBOOrderExtension<?> orderExtension = (PaymentBOOrderExtension<?>) paymentBO
                        .getExtension(PaymentBOOrderExtension.class);
        OrderBO orderBO = orderExtension.getOrder();
        
        // The order's persistent object is cast to Order only to read its basket ID.
        Order orderPO = (Order) ((PersistentObjectBOExtension) orderBO
                        .getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
        BasketBORepository basketBORepository = (BasketBORepository) applicationBOProvider.get()
                        .getRepository("BasketBORepository");
        BasketBO basketBO = basketBORepository.getBasketBO(orderPO.getBasketID());
        
        // The context starts from the order's basket and has the existing order set, so the chain
        // works on that order and does not start from the basket alone.
        OrderCreationContext context = new OrderCreationContextImpl(basketBO);
        context.setOrder(orderBO);
        
        return context;
    }
    
    protected interface Output
    { }
    
    protected interface Success extends Output
    {
        /**
         * The framework passes the prepared context on to the next node through this setter.
         */
        void setOrderCreationContext(OrderCreationContext orderCreationContext);
    }
    
    protected interface Error extends Output
    {
        /**
         * Lets the Failure result travel with the Error output.
         */
        public void setResult(Result<?> result);
    }
    
    // The payment and the notification's query parameters are both read unchanged from the node
    // data.
    private interface NotifyInput
    {
        PaymentBO getPaymentBO();
        
        Map<String, Object> getQueryParameters();
    }
}
