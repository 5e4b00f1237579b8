package com.cyrinor.component.order_orm.internal.handlerchain;

import com.google.inject.Inject;
import com.cyrinor.beehive.bts.capi.orderprocess.BundledProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.Basket;
import com.cyrinor.beehive.bts.capi.orderprocess.fulfillment.Order;
import com.cyrinor.beehive.bts.internal.orderprocess.BundledProductLineItemPOFactory;
import com.cyrinor.beehive.bts.internal.orderprocess.LineItemCtnrPO;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPOFactory;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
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
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

/**
 * Handler to copy product line items from the basket to the order. <br/>
 * What handler does:
 * <br/>
 * <ul>
 * <li>Creating a new product line item at the order for each one contained at the basket.</li>
 * <li>Setting line item's initial status values to "NEW". Rolling back this handler sets them to "CANCELLED".</li>
 * <li>Copying all data from the basket to the order product line item, except UUIDs.</li>
 * <li>Copying all attribute values from the basket to the order product line item.</li>
 * <li>Copying bundle line items representing bundled products.</li>
 * <li>Inserting an entry in context's UUID map containing the UUID of the basket product line item and its corresponding order product line item.</li>
 * <li>Inserting an entry in context's line item dependency map containing the UUID of a depending basket product or service line item and its corresponding order line item.</li>
 * </ul>
 * What handler doesn't:<br/>
 * <ul>
 * <li>Copying service line items form the basket to the order. (Done by the {@link ServiceLineItemOrderCreationHandler}.)</li>
 * <li>Replacing the basket product line item UUIDs in calculation result graph of the order. (Done by the {@link CalculationOrderCreationHandler}.)</li>
 * <li>Replacing dependent line item dependencies for the order product line items. (Done by the {@link LineItemDependencyOrderCreationHandler}.)</li>
 * </ul>
 * Customization:
 * <br/>
 * Provide implementation for
 * 
 * <pre>
 * void initializeCustomItemData(ProductLineItem source, ProductLineItem target)
 * </pre>
 * 
 * method in derived class.
 */
@Description("Handler to copy product line items from the basket to the order."
                + "</br>What handler does:"
                + "</br>"
                + "<ul>"
                + "<li>Creating a new product line item at the order for each one contained at the basket.</li>"
                + "<li>Setting line item's initial status values to \"NEW\". Rolling back this handler sets them to \"CANCELLED\".</li>"
                + "<li>Copying all data from the basket to the order product line item, except UUIDs.</li>"
                + "<li>Copying all attribute values from the basket to the order product line item.</li>"
                + "<li>Copying bundle line items representing bundled products.</li>"
                + "<li>Inserting an entry in context's UUID map containing the UUID of the basket product line item and its corresponding order product line item.</li>"
                + "<li>Inserting an entry in context's line item dependency map containing the UUID of a depending basket product or service line item and its corresponding order line item.</li>"
                + "</ul>"
                + "What handler doesn't:<br/>"
                + "<ul>"
                + "<li>Copying service line items form the basket to the order. (Done by the <code>com.cyrinor.component.order_orm.internal.handlerchain.ServiceLineItemOrderCreationHandler</code>.)</li>"
                + "<li>Replacing the basket product line item UUIDs in calculation result graph of the order. (Done by the <code>com.cyrinor.component.order_orm.internal.handlerchain.CalculationOrderCreationHandler</code>.)</li>"
                + "<li>Replacing dependent line item dependencies for the order product line items. (Done by the <code>com.cyrinor.component.order_orm.internal.handlerchain.LineItemDependencyOrderCreationHandler</code>.)</li>"
                + "</ul>"
                + "Customization:"
                + "</br>"
                + "Provide implementation for void initializeCustomItemData(ProductLineItem source, ProductLineItem target) method in derived class.")
// CHECKSTYLE IGNORE ClassDataAbstractionCoupling FOR NEXT 1 LINE
// CHECKSTYLE IGNORE ClassFanOutComplexity FOR NEXT 1 LINE
public class ProductLineItemOrderCreationHandler implements Handler<OrderCreationContext>
{
    @Inject
    protected ConfigurationMgr configurationMgr;

    @Inject
    protected ProductLineItemPOFactory productLineItemPOFactory;

    @Inject
    protected BundledProductLineItemPOFactory bundledProductLineItemPOFactory;

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.handlerchain.capi.Handler#invoke(java.lang.Object)
     */
    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        // The third argument is passed as true here and false in the on-hold handler; what it
        // controls is decided inside the helper, so keep it as is.
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);
        // A failed preparation is handed back unchanged, so nothing is created on the order and no
        // mapping is added to the context.
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }
        // The loop below casts the context to OrderCreationContextImpl several times; checking
        // once here fails before any line item is created rather than partway through.
        if (!OrderCreationContextImpl.class.isAssignableFrom(context.getClass()))
        {
            throw new IllegalStateException(
                            "This handler requires to be called with an instance of " + OrderCreationContextImpl.class.getName() + " or one of its subclasses.");
        }

        BasketBO basketBO = context.getBasket();
        // The order must already be present in the context, so a handler that creates it has to
        // run before this one.
        OrderBO orderBO = context.getOrder().get();

        Basket basket = (Basket) ((PersistentObjectBOExtension) basketBO.getExtension(PersistentObjectBOExtension.class)).getPersistentObject();
        Order order = (Order) ((PersistentObjectBOExtension) orderBO.getExtension(PersistentObjectBOExtension.class)).getPersistentObject();

        // copy all the product line items
        Iterator<ProductLineItem> iter = basket.createProductLineItemsIterator();
        while (iter.hasNext())
        {
            ProductLineItem source = iter.next();
            // The target is created on the order's domain and attached to the order, so it belongs
            // to the order, never to the basket.
            ProductLineItem target = productLineItemPOFactory.create(order.getDomain(), (LineItemCtnrPO) order);
            // store the mapping in the OrderCreationContext
            ((OrderCreationContextImpl) context).addUUIDMapping(source.getUUID(), target.getUUID());

            // The initializers run in this order, and the custom hook comes after the bundle is
            // cloned, so an override sees fully copied data and can overwrite any of it.
            initializeBasicItemData(source, target);
            initializeItemQuantities(source, target);
            initializeItemPrices(source, target);
            // Ship-to and ship-from URNs are looked up in the context's address map, so the
            // address copy has to be filled before this handler runs.
            initializeItemAddresses(source, target, ((OrderCreationContextImpl) context).getAddressMap());
            OrderCreationHelper.copyExtensibleObjectAttributes((ExtensibleObjectPO) source, (ExtensibleObjectPO) target);

            cloneBundle(source, target);

            initializeCustomItemData(source, target);

            // The dependency is stored with basket UUIDs for both child and parent; it is
            // translated to order UUIDs later through the UUID mapping, because the parent may not
            // have been copied yet.
            if (source.isDependent())
            {
                ((OrderCreationContextImpl) context).addLineItemDependency(source.getUUID(), source.getParentLineItem().getUUID());
            }
            ((OrderCreationContextImpl) context).addCreatedLineItem(target.getUUID(), target);
        }
        return result;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.cyrinor.component.handlerchain.capi.Handler#reverseInvoke(java.lang.Object)
     */
    @Override
    public HandlerResult reverseInvoke(OrderCreationContext context)
    {
        // Rollback does not delete the created items; it only sets their status and leaves the
        // rest to the persistence layer's rollback.
        HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, true);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        OrderBO orderBO = context.getOrder().get();
        Order order = (Order) ((PersistentObjectBOExtension) orderBO.getExtension(PersistentObjectBOExtension.class)).getPersistentObject();

        // the ORM does it's best to roll back everything else
        // here we only need to handle those aspects that handler might have changed and need to be changed back during
        // rollback

        final Iterator<ProductLineItem> plis = order.createProductLineItemsIterator();
        // Every product line item on the order is set to status 22, which the comment below calls
        // cancelled, whether or not this handler created it.
        while (plis.hasNext())
        {
            final ProductLineItem pli = plis.next();
            // cancelled
            pli.setStatus(22);
        }
        return result;
    }

    public boolean isTransactional()
    {
        return true;
    }

    /**
     * Copies most basic values from product line item to product line item, excluding UUID
     * 
     * @param source the source basket product line item
     * @param target the target order product line item
     */
    protected void initializeBasicItemData(ProductLineItem source, ProductLineItem target)
    {
        target.setPosition(source.getPosition());
        target.setMergeGroup(source.getMergeGroup());
        target.setDefinitionProductRef(source.getDefinitionProductRef());
        target.setSupplyingDomain(source.getSupplyingDomain());

        // target status values are set to "NEW"
        target.setStatus(10);
        target.setStatus2(10);
        source.setStatus(5);

        target.setOfferProductRef(source.getOfferProductRef());

        target.setProductName(source.getProductName());
        target.setProductShortDescription(source.getProductShortDescription());
        target.setProductThumbnail(source.getProductThumbnail());

        target.setOriginID(source.getOriginID());

        target.setTaxClassCode(source.getTaxClassCode());
        target.setTaxRate(source.getTaxRate());

        target.setDesiredDeliveryDate(source.getDesiredDeliveryDate());

        // The display name is stored as a string attribute so the order keeps the name as it was
        // at checkout; with no shipping method, the target gets null and no attribute.
        final ShippingMethod shippingMethod = source.getShippingMethod();
        target.setShippingMethod(shippingMethod);
        if (shippingMethod != null)
        {
            target.putString("ShippingMethodDisplayName", shippingMethod.getDisplayName());
        }
    }

    // CHECKSTYLE IGNORE for NEXT 6 LINES
    /**
     * Maps quantity
     * 
     * @param source the source basket product line item
     * @param target the target order product line item
     */
    protected void initializeItemQuantities(ProductLineItem source, ProductLineItem target)
    {
        target.setQuantity(source.getQuantity());
        target.setSelectedQuantity(source.getSelectedQuantity());
        target.setMinOrderQuantity(source.getMinOrderQuantity());
        target.setStepQuantity(source.getStepQuantity());
        target.setMaxOrderQuantity(source.getMaxOrderQuantity());
        // When the basket item has no price quantity, the order item uses 1, so prices apply per
        // single unit.
        if (source.isPriceQuantityAvailable())
        {
            target.setPriceQuantityValue(source.getPriceQuantityValue());
        }
        else
        {
            target.setPriceQuantityValue(BigDecimal.ONE);
        }
    }

    /**
     * Maps addresses
     * 
     * @param source the source basket product line item
     * @param target the target order product line item
     * @param addressMap a map of address IDs in source basket to address BOs for target order
     */
    protected void initializeItemAddresses(ProductLineItem source, ProductLineItem target, Map<String, AddressBO> addressMap)
    {
        // A URN with no entry in the address map is only logged at debug level and the target
        // keeps no address, so checkout goes on without one.
        if (!source.getShipToAddressURNNull())
        {
            final AddressBO newShipToAddress = addressMap.get(source.getShipToAddressURN());
            if (newShipToAddress != null)
            {
                target.setShipToAddressURN(newShipToAddress.getURN());
            }
            else
            {
                Logger.debug(this, "Setting ship-to address {} at ProductLineItem {} failed.", new Object[] { source.getShipToAddressURN(), target.getUUID() });
            }
        }
        if (!source.getShipFromAddressURNNull())
        {
            final AddressBO newShipFromAddress = addressMap.get(source.getShipFromAddressURN());
            if (newShipFromAddress != null)
            {
                target.setShipFromAddressURN(newShipFromAddress.getURN());
            }
            else
            {
                Logger.debug(this, "Setting ship-from address {} at ProductLineItem {} failed.", new Object[] { source.getShipFromAddressURN(), target.getUUID() });
            }
        }
    }

    // CHECKSTYLE IGNORE for NEXT 7 LINES
    /**
     * Maps all pricing-related data for a product line item. Depending on the net/gross calculation mode and solution extensions somebody might
     * need to override this method to initialize the price values.
     * 
     * @param source the source basket product line item
     * @param target the target order product line item
     */
    protected void initializeItemPrices(ProductLineItem source, ProductLineItem target)
    {
        // Only the PC prices and the net LC price are copied; subclasses with other price modes
        // can override this method.
        target.setGrossPricePC(source.getGrossPricePC());
        target.setNetPricePC(source.getNetPricePC());
        target.setTaxPC(source.getTaxPC());
        target.setSingleBasePricePC(source.getSingleBasePricePC());
        target.setSinglePricePC(source.getSinglePricePC());
        target.setNetPriceLC(source.getNetPriceLC());
        target.setBasedOnNetPrice(source.isBasedOnNetPrice());
        target.setBasePriceFixed(source.isBasePriceFixed());
    }

    /**
     * Hook for subclasses to transfer custom data of the source basket line item to its corresponding order line item.
     * 
     * @param source the source basket product line item
     * @param target the target order product line item
     */
    protected void initializeCustomItemData(ProductLineItem source, ProductLineItem target)
    {
        // Does nothing. Subclasses may override this to copy custom attributes.
    }

    /**
     * Clones the product bundle.
     * 
     * @param sourceParent the source product line item
     * @param targetParent the target product line item
     */
    // CHECKSTYLE IGNORE for NEXT 1 LINE
    protected void cloneBundle(ProductLineItem sourceParent, ProductLineItem targetParent)
    {
        // The bundle flag is copied even when it is false, so the target flag always matches the
        // source.
        targetParent.setBundle(sourceParent.isBundle());

        if (sourceParent.isBundle())
        {
            Iterator<BundledProductLineItem> iter = sourceParent.createBundledProductLineItemsIterator();
            while (iter.hasNext())
            {
                BundledProductLineItem source = iter.next();
                cloneBundleRootItem(source, targetParent);
            }
        }
    }

    /**
     * Clones the on product root item.
     * 
     * @param source the source root product bundle
     * @param parent the target product line item
     * @return the new created root product bundle item
     */
    // CHECKSTYLE IGNORE for NEXT 1 LINE
    protected BundledProductLineItem cloneBundleRootItem(BundledProductLineItem source, ProductLineItem parent)
    {
        // The root item is attached to the order line item through setProductLineItem, while child
        // items are attached to their parent item instead.
        BundledProductLineItem target = bundledProductLineItemPOFactory.create(parent.getDomain());
        target.setProductLineItem(parent);

        initializeBundleItem(source, target);

        // clone children
        Iterator<BundledProductLineItem> iter = source.createChildItemsIterator();
        while (iter.hasNext())
        {
            BundledProductLineItem sourceChild = iter.next();
            cloneBundleChildItem(sourceChild, target);
        }

        return target;
    }

    /**
     * Clones the bundle child
     * 
     * @param source the source child of the root product bundle
     * @param parent the target of the root product bundle
     */
    // CHECKSTYLE IGNORE for NEXT 1 LINE
    protected void cloneBundleChildItem(BundledProductLineItem source, BundledProductLineItem parent)
    {
        // Children are copied depth first by recursion, so bundle trees of any depth keep their
        // shape; very deep trees grow the call stack.
        BundledProductLineItem target = bundledProductLineItemPOFactory.create(parent.getDomain());
        target.setParentItem(parent);

        initializeBundleItem(source, target);

        // clone children
        Iterator<BundledProductLineItem> iter = source.createChildItemsIterator();
        while (iter.hasNext())
        {
            BundledProductLineItem sourceChild = iter.next();
            cloneBundleChildItem(sourceChild, target);
        }
    }

    // CHECKSTYLE IGNORE for NEXT 1 LINE
    /**
     * Transports bundle data from source to target product bundle including extensions
     * 
     * @param source the source product bundle
     * @param target the target product bundle
     */
    protected void initializeBundleItem(BundledProductLineItem source, BundledProductLineItem target)
    {
        target.setSupplyingDomain(source.getSupplyingDomain());
        target.setOfferProductRef(source.getOfferProductRef());
        target.setDefinitionProductRef(source.getDefinitionProductRef());
        target.setProductName(source.getProductName());
        target.setProductShortDescription(source.getProductShortDescription());
        target.setProductThumbnail(source.getProductThumbnail());
        target.setQuantity(source.getQuantity());

        // Extensible attributes are copied after the fixed fields, so an attribute can never be
        // overwritten by them.
        OrderCreationHelper.copyExtensibleObjectAttributes((ExtensibleObjectPO) source, (ExtensibleObjectPO) target);
    }
}
