package com.cyrinor.component.order.pipelet;

import com.cyrinor.beehive.pipeline.capi.annotation.Attribute;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNode;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeInput;
import com.cyrinor.beehive.pipeline.capi.annotation.PipelineNodeOutput;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.handlerchain.capi.ResultType;
import com.cyrinor.component.handlerchain.capi.StopActionRedirect;
import com.cyrinor.component.handlerchain.capi.StopActionWorkflow;
import com.cyrinor.component.order.capi.OrderBORepository;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationResult;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationContextImpl;

import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Pipelet node which performs creation of order object from basket.
 */
@PipelineNode(
                type = PipelineNode.Types.Node,
                attributes = @Attribute(name = "Group", value = "Order"),
                transactional = false)
public class CreateOrder
{
    /**
     * The ApplicationBO provider required to get the OrderBORepository.
     */
    @Inject
    protected CurrentApplicationBOProvider applicationBOProvider;

    /**
     * Reference to "Success" pipelet node output terminal.
     */
    @PipelineNodeOutput(name = "Success")
    protected Output success;

    /**
     * Reference to "Stopped" pipelet node output terminal.
     */
    @PipelineNodeOutput(name = "Stopped")
    protected Output stopped;

    /**
     * Reference to "Redirect" pipelet node output terminal.
     */
    @PipelineNodeOutput(name = "Redirect")
    protected Output redirect;

    /**
     * Reference to "Workflow" pipelet node output terminal.
     */
    @PipelineNodeOutput(name = "Workflow")
    protected Output workflow;

    /**
     * Reference to "Error" pipelet node output terminal.
     */
    @PipelineNodeOutput(name = "Error")
    protected Output error;

    /**
     * Executes the chainable handlers using a given {@link OrderCreationContext} for order creation.
     *
     * @param input a pipelet node input parameters
     * @return reference to a corresponding pipelet node output terminal
     */
    @PipelineNodeInput(name = "Input")
    public Output execute(Input input)
    {
        // Assumes the current application provides an OrderBORepository under this name. A missing
        // repository causes a NullPointerException when createOrderBO is called.
        OrderBORepository orderBORepository = (OrderBORepository)applicationBOProvider.get().getRepository("OrderBORepository");

        OrderCreationContext context = input.getOrderCreationContext();

        // A supplied context is used as-is, and in that case BasketBO and AdditionalParameters are
        // ignored.
        if (context == null)
        {
            BasketBO basketBO = input.getBasketBO();
            // The basket may be null here. The helper's checks then report "BasketMissing" as a
            // failure; no exception is thrown at this point.
            context = new OrderCreationContextImpl(basketBO);

            Map<String, Object> additionalParameters = input.getAdditionalParameters();

            if (additionalParameters != null)
            {
                context.addParameters(additionalParameters);
            }
        }

        // This is the only call that runs the order creation chain. The result's type, stop action
        // and order decide which terminal is returned.
        OrderCreationResult result = orderBORepository.createOrderBO(context);

        // STOPPED is checked first, so a stopped chain never reaches Error or Success, even when
        // an order exists.
        if (ResultType.STOPPED.equals(result.getResultType()))
        {
            // A redirect stop action takes precedence over a workflow stop action. Any other stop
            // action, or none at all, falls through to the Stopped terminal.
            if (result.getStopAction().isPresent() && result.getStopAction().get() instanceof StopActionRedirect)
            {
                redirect.setOrderCreationResult(result);
                return redirect;
            }
            else if (result.getStopAction().isPresent() && result.getStopAction().get() instanceof StopActionWorkflow)
            {
                workflow.setOrderCreationResult(result);
                return workflow;
            }
            else
            {
                // stopped is the default behaviour to return
                stopped.setOrderCreationResult(result);
                return stopped;
            }
        }
        else if (result.getOrder() == null || ResultType.ROLLED_BACK.equals(result.getResultType()))
        {
            error.setOrderCreationResult(result);
            return error;
        }

        // This is reached only when the chain was not stopped, not rolled back, and produced an
        // order.
        success.setOrderCreationResult(result);
        return success;
    }

    /**
     * Protected interface for the required output parameter from the pipelet.
     */
    protected interface Output
    {
        /**
         * Set the result of the order creation for the next step of the processing.
         *
         * @param result the order creation result;
         */
        void setOrderCreationResult(OrderCreationResult result);
    }

    /**
     * Protected interface for the input dictionary parameter for the pipelet.
     */
    protected interface Input
    {
        /**
         * Gets the basket which should be used to create the order.
         *
         * @return the basket BO from which should the basket be created
         */
        @Nullable
        BasketBO getBasketBO();

        /**
         * Gets additional parameter which should be added to the context and can be used by the handlers.
         *
         * @return the additional parameter to be added to the context
         */
        @Nullable
        Map<String, Object> getAdditionalParameters();

        /**
         * Gets the order creation context which should be used directly (then the additional parameters and
         * basketData will be ignored)
         * @return the order creation context to use
         */
        @Nullable
        OrderCreationContext getOrderCreationContext();
    }
}
