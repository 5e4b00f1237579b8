package com.cyrinor.component.order_orm.internal.handlerchain;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.internal.orderprocess.LineItemCtnrPO;
import com.cyrinor.beehive.bts.internal.orderprocess.ServiceLineItemPOFactory;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationContextImpl;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;

import java.util.Iterator;
import java.util.Map;

/**
 * Handler to copy service line items from the basket to the order. <br/>
 * What handler does:</br>
 * <ul>
 * <li>Creating a new service line item at the order for each one contained at the basket.</li>
 * <li>Copying all data from the basket to the order service line item, except UUIDs.</li>
 * <li>Copying all attribute values from the basket to the order service line item.</li>
 * <li>Inserting an entry in context's UUID map containing the UUID of the basket service line item and its corresponding order service line item.</li>
 * <li>Inserting an entry in context's line item dependency map containing the UUID of a depending basket product or service line item and its corresponding order line item.</li>
 * </ul>
 * What handler doesn't:</br>
 * <ul>
 * <li>Copying product line items form the basket to the order. (Done by the {@link ProductLineItemOrderCreationHandler}.)</li>
 * <li>Replacing the basket line item UUIDs in calculation result graph of the order. (Done by the {@link CalculationOrderCreationHandler}.)</li>
 * <li>Replacing dependent line item dependencies for the order line items. (Done by the {@link LineItemDependencyOrderCreationHandler}.)</li>
 * </ul>
 * Customization:</br>
 * Provide implementation for
 * 
 * <pre>
 * void initializeCustomItemData(ServiceLineItem source, ServiceLineItem target)
 * </pre>
 * 
 * method in derived class.
 */
@Description("Handler to copy product line items from the basket to the order."
                + "</br>What handler does:"
                + "</br>"
                + "<ul>"
                + "<li>Creating a new service line item at the order for each one contained at the basket.</li>"
                + "<li>Copying all data from the basket to the order service line item, except UUIDs.</li>"
                + "<li>Copying all attribute values from the basket to the order service line item.</li>"
                + "<li>Inserting an entry in context's UUID map containing the UUID of the basket product line item and its corresponding order product line item.</li>"
                + "<li>Inserting an entry in context's line item dependency map containing the UUID of a depending basket product or service line item and its corresponding order line item.</li>"
                + "</ul>"
                + "What handler doesn't:</br>"
                + "<ul>"
                + "<li>Copying service line items form the basket to the order. (Done by the <code>com.cyrinor.component.order_orm.internal.handlerchain.ServiceLineItemOrderCreationHandler</code>.)</li>"
                + "<li>Replacing the basket product line item UUIDs in calculation result graph of the order. (Done by the <code>com.cyrinor.component.order_orm.internal.handlerchain.CalculationOrderCreationHandler</code>.)</li>"
                + "<li>Replacing dependent line item dependencies for the order product line items. (Done by the <code>com.cyrinor.component.order_orm.internal.handlerchain.LineItemDependencyOrderCreationHandler</code>.)</li>"
                + "</ul>"
                + "Customization:"
                + "</br>"
                + "Provide implementation for void initializeCustomItemData(ProductLineItem source, ProductLineItem target) method in derived class.")
public class ServiceLineItemOrderCreationHandler implements Handler<OrderCreationContext>
{
    @Inject
    protected ServiceLineItemPOFactory serviceLineItemPOFactory;

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.handlerchain.capi.Handler#invoke(java.lang.Object)
     */
    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        // A failed preparation is returned unchanged, so no service line items are created.
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }
        // The context is cast to OrderCreationContextImpl for the UUID map, the address map and
        // the dependencies, so any other context type is rejected here before any items are
        // created.
        if (!OrderCreationContextImpl.class.isAssignableFrom(context.getClass()))
        {
            throw new IllegalStateException(
                            "This handler requires to be called with an instance of " + OrderCreationContextImpl.class.getName() + " or one of its subclasses.");
        }
        BasketBO basketBO = context.getBasket();
        OrderBO orderBO = context.getOrder().get();

        Basket basket = (Basket) ((PersistentObjectBOExtension) basketBO.getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
        Order order = (Order) ((PersistentObjectBOExtension) orderBO.getExtension(PersistentObjectBOExtension.class)).getPersistentObject();

        // copy all the service line items
        Iterator<ServiceLineItem> iter = basket.createServiceLineItemsIterator();
        while (iter.hasNext())
        {
            ServiceLineItem source = iter.next();

            // Each new service line item belongs to the order and its domain, never to the basket.
            ServiceLineItem target = serviceLineItemPOFactory.create(order.getDomain(), (LineItemCtnrPO) order);

            // store the mapping in the OrderCreationContext
            ((OrderCreationContextImpl) context).addUUIDMapping(source.getUUID(), target.getUUID());

            initializeBasicItemData(source, target);

            initializeItemAddresses(source, target, ((OrderCreationContextImpl) context).getAddressMap());

            OrderCreationHelper.copyExtensibleObjectAttributes((ExtensibleObjectPO) source, (ExtensibleObjectPO) target);

            // hook to allow subclasses to treat custom fields
            initializeCustomItemData(source, target);

            // The dependency is stored with basket UUIDs; a later handler uses the UUID mapping to
            // turn it into order UUIDs.
            if (source.isDependent())
            {
                ((OrderCreationContextImpl) context).addLineItemDependency(source.getUUID(), source.getParentLineItem().getUUID());
            }
            ((OrderCreationContextImpl) context).addCreatedLineItem(target.getUUID(), target);
        }
        return result;
    }

    // There is no reverseInvoke here, so a rollback of created service items depends entirely on
    // the transaction.
    public boolean isTransactional()
    {
        return true;
    }

    /**
     * Copies most basic values from service line item to service line item, excluding UUID.
     * 
     * @param source the source basket service line item
     * @param target the target order service line item
     */
    protected void initializeBasicItemData(ServiceLineItem source, ServiceLineItem target)
    {
        target.setName(source.getName());

        target.setGrossPricePC(source.getGrossPricePC());
        target.setNetPricePC(source.getNetPricePC());
        target.setTaxPC(source.getTaxPC());
        target.setBasePricePC(source.getBasePricePC());

        target.setBasedOnNetPrice(source.isBasedOnNetPrice());
        target.setBasePriceFixed(source.isBasePriceFixed());

        // The null flags are copied explicitly so that an unset tax class or rate stays unset and
        // is not turned into an empty or zero value.
        if (source.getTaxClassCodeNull())
        {
            target.setTaxClassCodeNull(true);
        }
        else
        {
            target.setTaxClassCode(source.getTaxClassCode());
        }
        if (source.getTaxRateNull())
        {
            target.setTaxRateNull(true);
        }
        else
        {
            target.setTaxRate(source.getTaxRate());
        }

        // When there is no shipping method, the target's method is left untouched rather than set
        // to null, unlike the product handler.
        if (source.getShippingMethod() != null)
        {
            target.setShippingMethod(source.getShippingMethod());
            target.putString("ShippingMethodDisplayName", source.getShippingMethod().getDisplayName());
        }
    }

    /**
     * Maps addresses
     * 
     * @param source the source basket service line item
     * @param target the target order service line item
     * @param addressMap a map of address IDs in source basket to address BOs for target order
     */
    protected void initializeItemAddresses(ServiceLineItem source, ServiceLineItem target, Map<String, AddressBO> addressMap)
    {
        // Only ship-to is mapped; a URN with no entry in the address map is logged at debug level
        // and the target keeps no ship-to address.
        if (!source.getShipToAddressURNNull())
        {
            final AddressBO newShipToAddress = addressMap.get(source.getShipToAddressURN());
            if (newShipToAddress != null)
            {
                target.setShipToAddressURN(newShipToAddress.getURN());
            }
            else
            {
                Logger.debug(this, "Setting ship-to address {} at ServiceLineItem {} failed.", new Object[] { source.getShipToAddressURN(), target.getUUID() });
            }
        }
    }

    /**
     * Hook for subclasses to transfer custom data of the source basket line item to its corresponding order line item.
     * 
     * @param source the source basket service line item
     * @param target the target order service line item
     */
    protected void initializeCustomItemData(ServiceLineItem source, ServiceLineItem target)
    {
        // Does nothing. Subclasses may override this to copy custom attributes.
    }
}
