package com.cyrinor.component.order_orm.internal.handlerchain;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.Failure;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationContextImpl;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;

import java.util.Map;

/**
 * Handler resolves order and product line item dependencies based on the:
 * <ul>
 *   <li>Created order product and service line items.</li>
 *   <li>Context's UUID map containing the UUID of the basket product line item and its corresponding order product line item.</li>
 *   <li>Context's line item dependency map containing the UUID of a depending basket
 *       product or service line item and its corresponding order line item.</li>
 * </ul>
 * This way, a child-parent line item dependency of the basket line item is considered and adapted to the
 * related order line items using the UUID map entries for resolving related order child and parent line items.
 */
@Description("Handler resolves order and product line item dependencies based on the:</br>" +
            "<ul><li>Created order product and service line items.</li>" +
            "<li>Context's UUID map containing the UUID of the basket product line item and its corresponding order product line item.</li>" +
            "<li>Context's line item dependency map containing the UUID of a depending basket product or service line item and its corresponding order line item.</li>" +
            "</ul>This way, a child-parent line item dependency of the basket line item is considered and adapted to the related order line items " +
            "using the UUID map entries for resolving related order child and parent line items.")
public class LineItemDependencyOrderCreationHandler implements Handler<OrderCreationContext>
{
    /**
     * Failure code, that is returned, if line item dependencies cannot be resolved.
     */
    @Failure("If line item dependencies cannot be resolved")
    public static final String ERROR_LINE_ITEM_DEPENDENCY_RESOLUTION = "LineItemDependencyResolutionFailed";

    /**
     * Performs the handler operation, that - in the case of this handler - sets the parent line item of each
     * created order line item according to the dependencies of the basket line items.
     *
     * @param context   The order creation context.
     *
     * @return the result of the handler operation.
     */
    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        // Unlike the other handlers this one prepares with true, and stops right away if
        // preparation already failed.
        final HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        // The result is marked failed up front, so every early return below reports the dependency
        // failure without repeating it.
        result.setResultType(HandlerResultType.FAILURE);
        result.addFailure(ERROR_LINE_ITEM_DEPENDENCY_RESOLUTION);

        // The UUID and dependency maps exist only on OrderCreationContextImpl, so any other
        // context type is a programming error and throws.
        if (!(OrderCreationContextImpl.class.isAssignableFrom(context.getClass())))
        {
            throw new IllegalStateException("This handler requires to be called with an instance of " +
                                            OrderCreationContextImpl.class.getName() + " or one of its subclasses.");
        }

        final Map<String, String> uuidMap       = ((OrderCreationContextImpl)context).getUUIDMap();
        final Map<String, String> dependencyMap = ((OrderCreationContextImpl)context).getLineItemDependencyMap();

        // Each entry maps a child basket line item UUID to its parent basket line item UUID; both
        // are translated to order line item UUIDs through the UUID map.
        for (Map.Entry<String, String> entry : dependencyMap.entrySet())
        {
            final String itemUUID = uuidMap.get(entry.getKey());

            if (itemUUID == null)
            {
                Logger.error(this, "Failure in line item dependency resultion during order creation. "
                                   + " No entry found in UUID map for key (child item) of following dependency map entry: key {} value {}",
                             entry.getKey(), entry.getValue());
                // The first unresolvable entry stops the loop, so parents set for earlier entries
                // remain set in the failed result.
                return result;
            }

            final String parentUUID = uuidMap.get(entry.getValue());

            if (parentUUID == null)
            {
                Logger.error(this, "Failure in line item dependency resultion during order creation. "
                                   + " No entry found in UUID map for value (parent item) of following dependency map entry: key {} value {}",
                             entry.getKey(), entry.getValue());
                return result;
            }

            // Both lookups must succeed before any change is made for this entry, so a half-linked
            // pair is never written.
            final LineItem item = ((OrderCreationContextImpl)context).getCreatedLineItem(itemUUID);

            if (item == null)
            {
                Logger.error(this, "Failure in line item dependency resultion during order creation. "
                                   + " No child line item found for UUID  {}",
                             itemUUID);
                return result;
            }

            final LineItem parent = ((OrderCreationContextImpl)context).getCreatedLineItem(parentUUID);

            if (parent == null)
            {
                Logger.error(this, "Failure in line item dependency resultion during order creation. "
                                   + " No parent line item found for UUID  {}",
                             parentUUID);
                return result;
            }

            item.setParentLineItem(parent);
        }
        
        // A fresh success result replaces the prepared one, which was marked failed above; an
        // empty dependency map also ends here.
        return new HandlerResultImpl(getName(), HandlerResultType.SUCCESS);
    }


    /**
     * Parent links are written on persistent line items, so this handler runs inside the chain
     * transaction.
     */
    public boolean isTransactional()
    {
        return true;
    }
}
