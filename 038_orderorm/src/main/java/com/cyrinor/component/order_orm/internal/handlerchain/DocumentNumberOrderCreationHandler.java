package com.cyrinor.component.order_orm.internal.handlerchain;

import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.FulfillmentMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.businessobject.capi.MissingExtensionException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.basket.capi.DocumentNumberProvider;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.Failure;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Handler for determining and assigning a document number to the created order.<br/>
 * Uses the bound {@link DocumentNumberProvider} (named "Order") for generating a number.<br/>
 * If the generated number is already taken (e. g. if multiple orders are created simultaneously), the number will be prefixed with
 * "!".<br/>
 * If the number gets longer than 256 characters, the UUID will be used as fallback.
 */
@Description("Handler for determining and assigning a document number to the created order. Uses the bound <code>com.cyrinor.component.basket.capi.DocumentNumberProvider</code> (named \"Order\") for generating a number."
                + " If the generated number is already taken (e. g. if multiple orders are created simultaneously), the number will be prefixed with \"!\"."
                + " If the number gets longer than 256 characters, the UUID will be used as fallback.")
public class DocumentNumberOrderCreationHandler implements Handler<OrderCreationContext>
{

    @Failure("If the document number could not be generated")
    public static final String ERROR_DOCUMENT_NO_NOT_GENERATED = "DocumentNumberNotGenerated";

    public static final String PREFIX_CHAR = "!";

    public static final int MAX_LENGTH = 256;

    @Inject
    @Named("Order")
    private DocumentNumberProvider numberProvider;

    @Inject
    private FulfillmentMgr fulfillmentMgr;

    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        OrderBO orderBO = context.getOrder().get();
        // A missing persistent extension cannot be handled as a result failure because there is no
        // order row to number.
        PersistentObjectBOExtension ext = (PersistentObjectBOExtension) orderBO
                        .getExtension(PersistentObjectBOExtension.class);
        if (ext == null)
        {
            throw new MissingExtensionException(
                            "Extension '" + PersistentObjectBOExtension.class.getName() + "' missing for order '"
                                            + orderBO.getID() + "'.");
        }

        Order order = (Order) ext.getPersistentObject();

        return assignDocumentNo(order);
    }

    /**
     * Assigns the generated document number.<br/>
     * Uses the provided order (used for determining the domain and order type of the document).
     * 
     * @param order the order to assign the generated document no. to
     * @return the handler result
     */
    private HandlerResult assignDocumentNo(Order order)
    {
        Domain domain = order.getDomain();
        String documentNo = numberProvider.getDocumentNumber(domain.getUUID());
        // A provider returning null makes the handler fail rather than leave the order unnumbered.
        if (documentNo == null)
        {
            HandlerResultImpl result = new HandlerResultImpl(getName(), HandlerResultType.FAILURE);
            result.addFailure(ERROR_DOCUMENT_NO_NOT_GENERATED);
            return result;
        }

        int orderType = order.getOrderType();
        StringBuilder documentNoBuilder = new StringBuilder(documentNo);
        // Uniqueness is checked per document number, order type and domain; each collision
        // prepends one more prefix, e.g. 100 then !100 then !!100.
        while (fulfillmentMgr.getOrder(documentNo, orderType, domain) != null)
        {
            // if the document no. should be already taken, extend it and test again
            Logger.debug(this, "Document no. '{}' cannot be assigned to order '{}' as it is already taken.", documentNo,
                            order.getUUID());
            // The builder keeps the accumulated prefixes so each retry extends the previous
            // attempt.
            documentNoBuilder.insert(0, PREFIX_CHAR);
            documentNo = documentNoBuilder.toString();
            // Once the prefixed number exceeds 256 characters, the order UUID is used without a
            // further uniqueness check.
            if (documentNo.length() > MAX_LENGTH)
            {
                // use the uuid if the documentNo. gets too long
                Logger.debug(this, "Document no. for order '{}' reached maximum length, using UUID as fallback.",
                                order.getUUID());
                documentNo = order.getUUID();
                break;
            }
        }

        // Assignment happens only after the loop, so the order never holds an intermediate
        // collided number.
        order.setDocumentNo(documentNo);

        return new HandlerResultImpl(getName(), HandlerResultType.SUCCESS);
    }

    @Override
    public boolean isTransactional()
    {
        return true;
    }

}
