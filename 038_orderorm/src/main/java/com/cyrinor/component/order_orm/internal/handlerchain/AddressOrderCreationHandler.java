/*
 * Copies the basket's addresses onto the order under creation, as order-owned static address
 * copies, and stores the copies' URNs on the order PO. invoke copies the invoice-to, ship-from,
 * service-to and install-to addresses, plus the common ship-to address only when multiple shipping
 * is not allowed. It also copies line-item ship-to and ship-from addresses and service line item
 * ship-to addresses, but does not link them to the order. Every copy goes through
 * findOrCreateAddress. That method keeps the context's address map keyed by source URN, so a
 * source address used in several roles yields one shared copy. invoke needs an order already set
 * in the context.
 */
package com.cyrinor.component.order_orm.internal.handlerchain;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.ServiceLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.StaticAddress;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.shipping.MultipleShippingConfigProvider;
import com.cyrinor.beehive.bts.internal.orderprocess.StaticAddressPOFactory;
import com.cyrinor.beehive.bts.internal.orderprocess.fulfillment.OrderPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBOUpdateExtension;
import com.cyrinor.component.address.capi.resolver.AddressBOResolver;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationContextImpl;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;

import java.util.Collection;
import java.util.Iterator;

/**
 * Handler to copy addresses from the basket to the order.
 * <p>
 * If addresses are set directly on the basket (e.g. if multipleShipment=false), the copied addresses are directly set
 * on the order. In case there are line item addresses, they are only copied and will be assigned to the line item later.
 * </br>(Done by the <code>
 * com.cyrinor.component.order_orm.internal.handlerchain.ProductLineItemDependencyOrderCreationHandler</code> and
 * the
 * <code>com.cyrinor.component.order_orm.internal.handlerchain.ServiceLineItemDependencyOrderCreationHandler</code>)
 * </p>
 */
@Description ("Handler to copy addresses from the basket to the order."
        + "If addresses are set directly on the basket (e.g. if multipleShipment=false), the copied addresses are "
        + "directly set on the order. In case there are line item addresses, they are only copied and will be assigned "
        + "to the line item later."
        + "</br>(Done by the <code>"
        + "com.cyrinor.component.order_orm.internal.handlerchain.ProductLineItemDependencyOrderCreationHandler"
        + "</code> and"
        + "the <code>"
        + "com.cyrinor.component.order_orm.internal.handlerchain.ServiceLineItemDependencyOrderCreationHandler"
        + "</code>)")
public class AddressOrderCreationHandler implements Handler<OrderCreationContext>
{
    /**
     * The address BO resolver
     */
    @Inject
    protected AddressBOResolver addressBOResolver;

    /**
     * The multiple shipping config provider
     */
    @Inject
    protected MultipleShippingConfigProvider multipleShippingConfigProvider;

    /**
     * The static address PO factory
     */
    @Inject
    protected StaticAddressPOFactory staticAddressPOFactory;

    @Override
    public HandlerResult invoke(final OrderCreationContext context)
    {
        // The helper's prepared result decides whether this handler runs; a FAILURE result is
        // returned unchanged before any address is read or created.
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        // findOrCreateAddress casts the context to OrderCreationContextImpl to reach its address
        // map, so any other context type is rejected here before any address is copied.
        if (!OrderCreationContextImpl.class.isAssignableFrom(context.getClass()))
        {
            throw new IllegalStateException("This handler requires to be called with an instance of "
                + OrderCreationContextImpl.class.getName() + " or one of its subclasses.");
        }

        BasketBO basketBO = context.getBasket();
        // The basket PO is needed because the service-to and install-to addresses and the service
        // line items are only reachable from it, as URNs.
        Basket basket = (Basket) basketBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject();
        // Optional.get() throws if no order is present, so a handler that creates the order must
        // run before this one.
        OrderBO orderBO =  context.getOrder().get();
        // The order PO is what receives the URNs of the copied addresses.
        OrderPO order = (OrderPO) orderBO.getExtension(PersistentObjectBOExtension.class).getPersistentObject();

        // --------------------------------------------------------------------------------------------------------

        // copy invoice-to address
        AddressBO sourceInvoiceToAddressBO = basketBO.getInvoiceToAddressBO();
        // A missing source address skips that role and leaves the order's URN for it unset.
        if (sourceInvoiceToAddressBO != null)
        {
            AddressBO targetInvoiceToAddressBO = findOrCreateAddress(context, sourceInvoiceToAddressBO, order);
            if (targetInvoiceToAddressBO != null)
            {
                // if the purchaser is a registered user and the invoice-to address has no email populated before,
                // try populate it with the purchaser's email address
                if (orderBO.getUserBO().isRegistered()
                        && (targetInvoiceToAddressBO.getEMail() == null
                        || targetInvoiceToAddressBO.getEMail().isEmpty()))
                {
                    // The email is written on the copy, not on the basket address, and only when
                    // the copy has none yet. Because copies are shared by source URN, a common
                    // ship-to that points at the same basket address reuses this copy and carries
                    // the filled-in email too.
                    AddressBOUpdateExtension<?> ext = targetInvoiceToAddressBO
                            .getExtension(AddressBOUpdateExtension.class);
                    // Without the update extension the email is simply left empty.
                    if (ext != null)
                    {
                        ext.setEMail(orderBO.getUserBO().getEmail());
                    }
                }

                // The order references the copy's URN, so later changes to the basket address do
                // not reach the order.
                order.setInvoiceToAddressURN(targetInvoiceToAddressBO.getURN());
            }
        }

        // ---------------------------------------------------------------------------------------------------------

        // copy common ship-to address if multiple shipment is not allowed
        if (!multipleShippingConfigProvider.isMultipleShippingAllowed())
        {
            // When multiple shipping is allowed, no order-level ship-to is set; per-item ship-to
            // copies made further down serve instead.
            AddressBO sourceShipToAddressBO = basketBO.getCommonShipToAddressBO();
            if (sourceShipToAddressBO != null)
            {
                AddressBO targetShipToAddressBO = findOrCreateAddress(context, sourceShipToAddressBO, order);
                if (targetShipToAddressBO != null)
                {
                    order.setShipToAddressURN(targetShipToAddressBO.getURN());
                }
            }
        }

        // ---------------------------------------------------------------------------------------------------------

        // copy ship-from address
        AddressBO sourceShipFromAddressBO = basketBO.getShipFromAddressBO();
        if (sourceShipFromAddressBO != null)
        {
            AddressBO targetShipFromAddressBO = findOrCreateAddress(context, sourceShipFromAddressBO, order);
            if (targetShipFromAddressBO != null)
            {
                order.setShipFromAddressURN(targetShipFromAddressBO.getURN());
            }
        }

        // ---------------------------------------------------------------------------------------------------------

        // copy service-to address
        AddressBO sourceServiceToAddressBO = addressBOResolver.resolve(basket.getServiceToAddressURN());
        // The basket PO holds this address only as a URN, so it is resolved to a BO first; a null
        // result skips the role.
        if (sourceServiceToAddressBO != null)
        {
            AddressBO targetServiceToAddressBO = findOrCreateAddress(context, sourceServiceToAddressBO, order);
            if (targetServiceToAddressBO != null)
            {
                order.setServiceToAddressURN(targetServiceToAddressBO.getURN());
            }
        }

        // ---------------------------------------------------------------------------------------------------------

        // copy install-to address
        AddressBO sourceInstallToAddressBO = addressBOResolver.resolve(basket.getInstallToAddressURN());
        // Resolved and copied the same way as the service-to address above.
        if (sourceInstallToAddressBO != null)
        {
            AddressBO targetInstallToAddressBO = findOrCreateAddress(context, sourceInstallToAddressBO, order);
            if (targetInstallToAddressBO != null)
            {
                order.setInstallToAddressURN(targetInstallToAddressBO.getURN());
            }
        }

        // ---------------------------------------------------------------------------------------------------------

        // create the ship-to and ship-from addresses of the line items
        Collection<? extends BasketProductLineItemBO> lineItems = basketBO.getAllProductLineItemBOs();
        // Return values are ignored here; only the copies registered in the context's address map
        // matter, so later handlers can look them up by the line item's source URN. Null addresses
        // are passed through and ignored by findOrCreateAddress.
        for (BasketProductLineItemBO lineItem : lineItems)
        {
            AddressBO shipTo = lineItem.getShipToAddressBO();
            findOrCreateAddress(context, shipTo, order);

            AddressBO shipFrom = lineItem.getShipFromAddressBO();
            findOrCreateAddress(context, shipFrom, order);
        }

        // ---------------------------------------------------------------------------------------------------------

        // create the addresses of the service line items
        Iterator<ServiceLineItem> serviceLineItems = basket.createServiceLineItemsIterator();
        // Service line items expose their ship-to address as a URN, so each is resolved before
        // copying, with a null result ignored.
        while (serviceLineItems.hasNext())
        {
            ServiceLineItem sli = serviceLineItems.next();
            AddressBO shipTo = addressBOResolver.resolve(sli.getShipToAddressURN());
            findOrCreateAddress(context, shipTo, order);
        }

        // ---------------------------------------------------------------------------------------------------------

        return result;
    }

    public boolean isTransactional()
    {
        return true;
    }

    /**
     * Copy the source address to the order if necessary and returns the target address copy.
     *
     * @param context  the order creation context containing the source addresses
     * @param sourceAddress the source address
     * @param order the target order for the copied addresses
     * @return the target copy of the source address
     */
    protected AddressBO findOrCreateAddress(final OrderCreationContext context, final AddressBO sourceAddress, final OrderPO order)
    {
        // This guard lets callers pass optional addresses without checking them first.
        if (sourceAddress == null)
        {
            return null;
        }
        // The source URN is the deduplication key for the whole order creation run.
        String urn = sourceAddress.getURN();
        AddressBO found = ((OrderCreationContextImpl)context)
            .getAddressMap()
            .get(urn);

        // On a miss a new copy is made. It is then registered under the source URN, so every later
        // call with the same source returns it.
        if (found == null)
        {
            // The static address PO is created in the order's domain with the order as its owner.
            StaticAddress address = staticAddressPOFactory.create(order.getDomain(), order);
            // The address ID is set to the new PO's own UUID so that the resolver call below can
            // find the new address by that ID.
            address.setAddressID(address.getUUID());
            AddressBO targetAddress = addressBOResolver.resolve(address.getAddressID());
            // The copy's data comes entirely from copyDataFromAddress. The extension is used
            // without a null check, so the resolved address must support updates.
            AddressBOUpdateExtension<?> extension = targetAddress.getExtension(AddressBOUpdateExtension.class);
            extension.copyDataFromAddress(sourceAddress);

            ((OrderCreationContextImpl)context).addAddressMapping(sourceAddress.getURN(), targetAddress);
            return targetAddress;
        }
        else
        {
            // Example: if the invoice-to and common ship-to both use the basket address with URN
            // X, the first call creates copy C and maps X to C. The second call returns C, so the
            // order gets the same URN for both roles.
            return found;
        }
    }
}
