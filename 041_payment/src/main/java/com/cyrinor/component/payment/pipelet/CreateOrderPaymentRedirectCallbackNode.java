/*
 * Handles the shopper's return from a payment service redirect and prepares the order creation
 * chain. It parses the redirect status, lets the service's redirect extension process the callback
 * with the query parameters, and then builds an OrderCreationContext. The basket comes from the
 * payment's basket extension, or from the basket of the payment's order when an order extension
 * exists, and optional extra parameters and a sub chain from the input are added. The callback
 * result is stored under the payment ID before the Output branch is taken. A service without a
 * redirect extension is logged and sent to Error.
 */
package com.cyrinor.component.payment.pipelet;

import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;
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
import com.cyrinor.component.payment.capi.PaymentBOBasketExtension;
import com.cyrinor.component.payment.capi.PaymentBOOrderExtension;
import com.cyrinor.component.payment.capi.PaymentServiceBO;
import com.cyrinor.component.payment.capi.PaymentServiceBORedirectExtension;

import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * PipelineNode for handling a redirect callback
 */
@PipelineNode(type = PipelineNode.Types.Node, transactional = true, attributes = {
               @Attribute(name = "Group", value = "Order")
})
public class CreateOrderPaymentRedirectCallbackNode
{
    // Gives access to the current application's BasketBORepository for loading an order's basket.
    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;
    
    @PipelineNodeOutput(name = "Output")
    protected Success output;
    
    @PipelineNodeOutput(name = "Error")
    protected Output error;
    
    /**
     * Executes this pipeline node based on the provided redirect data
     * 
     * @param ina
     *            - The redirect data
     * @return The pipeline node output to execute
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @PipelineNodeInput(name = "Input")
    public Output execute(Input ina)
    {
        // The status string is upper-cased before the case-sensitive valueOf, so input "abc" is
        // looked up as constant ABC. An unknown name throws IllegalArgumentException, and a null
        // status throws NullPointerException before the payment is read.
        EnumRedirectResultStatus redirectResultStatus = EnumRedirectResultStatus.valueOf(
                        ina.getRedirectResultStatus().toUpperCase());
        PaymentBO payment = ina.getPaymentBO();

        PaymentServiceBO service = payment.getPaymentServiceBO();
        PaymentServiceBORedirectExtension paymentServiceExtension = (PaymentServiceBORedirectExtension) service
                        .getExtension(PaymentServiceBORedirectExtension.class);

        // The callback can only be processed by a service that offers the redirect capability.
        if (paymentServiceExtension != null)
        {
            // The callback result is computed first, and the context is assembled around it.
            Result<? extends CallbackResult> callBackResult = paymentServiceExtension.onCallback(redirectResultStatus,
                            payment, ina.getQueryParameters());
            
            BasketBO basketBO = null;
            
            // The basket extension is optional, so the basket may stay null here.
            PaymentBOBasketExtension<?> basketExtension = (PaymentBOBasketExtension<?>) payment.getExtension(PaymentBOBasketExtension.class);
            
            if (basketExtension != null)
            {
                basketBO = basketExtension.getBasket();
            }
            
            OrderBO orderBO = null;
            PaymentBOOrderExtension<?> orderExtension = (PaymentBOOrderExtension<?>) payment.getExtension(PaymentBOOrderExtension.class);
            
            // If the payment also has an order, the basket loaded through the order's basket ID
            // replaces the one from the basket extension.
            if (orderExtension != null)
            {
                orderBO = orderExtension.getOrder();
                
                Order orderPO = (Order) ((PersistentObjectBOExtension) orderBO.getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
                BasketBORepository basketBORepository = (BasketBORepository) applicationBOProvider.get()
                                .getRepository("BasketBORepository");
                
                basketBO = basketBORepository.getBasketBO(orderPO.getBasketID());
            }
            
            // The context is built even when neither extension yielded a basket, in which case it
            // receives null.
            OrderCreationContext context = new OrderCreationContextImpl(basketBO);
            
            // The order is attached only when one was found, so a basket-only payment gets a
            // context without an order.
            if (orderBO != null)
            {
                context.setOrder(orderBO);
            }
            
            Map<String, Object> additionalParameters = ina.getAdditionalParameters();
            
            // The nullable map is merged only when it has entries, so null and empty inputs are
            // treated alike.
            if (additionalParameters != null && !additionalParameters.isEmpty())
            {
                context.addParameters(additionalParameters);
            }
            
            String subChain = ina.getSubChain();
            // An empty sub chain name counts as absent, so no sub chain is set.
            if (subChain != null && !subChain.isEmpty())
            {
                context.setSubChain(subChain);
            }

            // Unlike the notification node's prefixed key, the bare payment ID is the key for the
            // callback result here.
            context.addParameter(payment.getID(), callBackResult);
            output.setOrderCreationContext(context);

            return output;
        }

        // The log message shows the payment service ID, not the payment ID.
        Logger.error(this, "Redirect callback was called for a payment (ID: {}, Service) not supporting this capability",
                        payment.getPaymentServiceBO().getPaymentServiceID());

        return error;
    }
    
    protected interface Output {}
    
    // Carries the prepared context out of the node on the Output branch.
    protected interface Success extends Output {
        void setOrderCreationContext(OrderCreationContext orderCreationContext);
    }
    
    // The status, payment and query parameters are used on every call, while additional parameters
    // and sub chain may be null.
    protected interface Input
    {
        String getRedirectResultStatus();

        PaymentBO getPaymentBO();
        
        Map<String, Object> getQueryParameters();
        
        @Nullable
        Map<String, Object> getAdditionalParameters();
        
        @Nullable
        String getSubChain();
    }
}
