package com.cyrinor.component.order_orm.internal.handlerchain;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.xcs.capi.inventory.BookingStatus;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryService;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryServiceResolver;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.handlerchain.capi.Handler;
import com.cyrinor.component.handlerchain.capi.HandlerResult;
import com.cyrinor.component.handlerchain.capi.HandlerResultType;
import com.cyrinor.component.handlerchain.capi.annotation.Description;
import com.cyrinor.component.handlerchain.capi.annotation.Failure;
import com.cyrinor.component.handlerchain.capi.annotation.Parameter;
import com.cyrinor.component.handlerchain.capi.impl.HandlerResultImpl;
import com.cyrinor.component.order.capi.handlerchain.OrderCreationContext;
import com.cyrinor.component.order.capi.handlerchain.impl.OrderCreationHelper;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Handler for booking inventory. The inventory to book is retrieved from the basket in the passed context.
 * If the chain is rolled back, the inventory booking is rolled back as well.
 *
 */
@Description("Handler for booking inventory. The inventory to book is retrieved from the basket in the passed context." +
             " If the chain is rolled back, the inventory booking is rolled back as well.")
public class InventoryOrderCreationHandler implements Handler<OrderCreationContext>
{
    /**
     * Failure code, that is returned, if not all of the requested inventory has been booked.
     */
    @Failure("If not all of the requested inventory has been booked")
    public static final String ERROR_INVENTORY_NOT_BOOKED = "InventoryNotBooked";

    /**
     * Parameter for the map with products and inventory status of not booked items.
     */
    @Parameter("Map with products and inventory status of not booked items")
    public static final String PARAM_NOT_BOOKED_INVENTORY = "NotBookedInventory";

    /**
     * Name of the inventory service resolver component.
     */
    public static final String COMPONENT_INVENTORY_SERVICE_RESOLVER = "inventoryServiceResolver";

    @Inject
    private CurrentApplicationBOProvider applicationBOProvider;

    /**
     * Performs the handler operation, that - in the case of this handler - books the inventory in the basket used
     * for the order creation process. The inventory service is resolved using the resolver registered at the
     * current application. The basket is then mapped in a map of {@link ProductRef} and quantity mapping and passed
     * to the inventory service. The inventory booking status result is checked and, if not all inventory could be
     * booked, added to the returned handler result.
     *
     * @param context   The order creation context.
     *
     * @return the result of the handler operation.
     */
    @Override
    public HandlerResult invoke(OrderCreationContext context)
    {
        // A failed preparation is handed back unchanged, so no inventory is touched when an
        // earlier step already failed.
        final HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, false);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        final ApplicationBO application   = applicationBOProvider.get();
        final InventoryServiceResolver  resolver = getInventoryServiceResolver(application);
        final InventoryService inventoryService  = resolver.getInventoryService();

        // Having no inventory service is not an error: the handler succeeds without booking
        // anything.
        if (inventoryService == null)
        {
            Logger.debug(this, "No inventory service found for application '{}'; skipping inventory booking.",
                         application.getID());

            return result;
        }

        // Build map for booking; map: ProductRef -> Quantity(BigDecimal)
        final Map<ProductRef, BigDecimal> inventoryToBook = getInventoryToBook(context.getBasket());
        // An empty or all-zero basket never calls the service, so no booking status is read and
        // the result stays as prepared.
        if (!inventoryToBook.isEmpty())
        {
            final BookingStatus bookingStatus = inventoryService.bookInventory(inventoryToBook);
            final Map<ProductRef, BigDecimal> bookedAmounts = bookingStatus.getBookedAmounts();
            // Any non-empty map of booked amounts counts as a partial booking, even when the
            // service also reports the booking as done.
            boolean partiallyBooked = bookedAmounts != null && !bookedAmounts.isEmpty();

            // Either condition fails the handler; the inventory status map is passed back so
            // callers can see which products were not booked.
            if (!bookingStatus.isBooked() || partiallyBooked)
            {
                result.setResultType(HandlerResultType.FAILURE);
                result.addFailure(ERROR_INVENTORY_NOT_BOOKED);
                result.addParameter(PARAM_NOT_BOOKED_INVENTORY, bookingStatus.getInventoryStatus());

                // Only a partial booking is rolled back here, because the chain will not reverse
                // this handler after its own failure.
                if (partiallyBooked)
                {
                    // The rollback covers what the service reported as booked plus every other
                    // requested product, so no booked quantity can be left behind.
                    final Map<ProductRef, BigDecimal> allBookedInventory = getAllBookedInventory(bookedAmounts, inventoryToBook);
                    inventoryService.rollbackBooking(allBookedInventory);
                }
            }
        }

        return result;
    }

    /**
     * Performs the reverse operation, that - in the case of this handler - rolls back the inventory in the basket used
     * for the order creation process. The inventory service is resolved using the resolver registered at the
     * current application. The basket is then mapped in a map of {@link ProductRef} and quantity mapping and passed
     * to the inventory service. The inventory booking status result is not checked or handled.
     *
     * @param context   The order creation context.
     *
     * @return the result of the handler operation.
     */
    @Override
    public HandlerResult reverseInvoke(OrderCreationContext context)
    {
        final HandlerResultImpl result = OrderCreationHelper.prepareHandlerResult(this, context, false);
        if (HandlerResultType.FAILURE.equals(result.getResultType()))
        {
            return result;
        }

        final ApplicationBO application   = applicationBOProvider.get();
        final InventoryServiceResolver  resolver = getInventoryServiceResolver(application);
        final InventoryService inventoryService  = resolver.getInventoryService();

        if (inventoryService == null)
        {
            Logger.debug(this, "No inventory service found for application '{}'; skipping inventory booking rollback.",
                         application.getID());

            return result;
        }

        // Build map for booking; map: ProductRef -> Quantity(BigDecimal)
        final Map<ProductRef, BigDecimal> inventoryToBook = getInventoryToBook(context.getBasket());

        // Rollback uses the same aggregated basket quantities as the booking, so it only matches
        // if the basket is unchanged between invoke and reverse.
        inventoryService.rollbackBooking(inventoryToBook);

        return result;
    }

    /**
     * Inventory booking does not take part in the chain transaction; undoing it relies on
     * reverseInvoke and the partial rollback in invoke.
     */
    public boolean isTransactional()
    {
        return false;
    }

    /**
     * Sums quantities per product across line items; for example two items of the same product
     * with 2 and 3 give one entry of 5.
     */
    private Map<ProductRef, BigDecimal> getInventoryToBook(BasketBO basket)
    {
        final Collection<? extends BasketProductLineItemBO> pliBOs = basket.getAllProductLineItemBOs();

        final Map<ProductRef, BigDecimal> inventoryMap = new HashMap<>();

        BigDecimal quantity;

        for (final BasketProductLineItemBO pliBO: pliBOs)
        {
            final ProductRef productRef = pliBO.getProductRef();

            quantity = inventoryMap.get(productRef);
            if (quantity == null)
            {
                quantity = pliBO.getQuantity().getValue();
            }
            else
            {
                quantity = quantity.add(pliBO.getQuantity().getValue());
            }

            inventoryMap.put(productRef, quantity);
        }

        // Products whose summed quantity compares equal to zero are dropped, so 0 and 0.00 both
        // vanish and nothing is booked for them.
        return inventoryMap.entrySet()
                           .stream()
                           .filter(e->(e.getValue().compareTo(BigDecimal.ZERO)!=0))
                           .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * Starts from the booked amounts and adds each requested product the service did not report,
     * keeping the booked figure where both exist.
     */
    private Map<ProductRef, BigDecimal> getAllBookedInventory(Map<ProductRef, BigDecimal> bookedAmounts,
                                                              Map<ProductRef, BigDecimal> inventoryToBook)
    {
        final Map<ProductRef, BigDecimal> allBookedAmounts = new HashMap<>(bookedAmounts);

        // Add all inventory we asked from the service though it has not been booked
        final Iterator<Map.Entry<ProductRef, BigDecimal>> iterator = inventoryToBook.entrySet().iterator();
        while (iterator.hasNext())
        {
            final Map.Entry<ProductRef, BigDecimal> inventoryItem = iterator.next();
            ProductRef      productRef = inventoryItem.getKey();
            final BigDecimal      amount     = inventoryItem.getValue();

            // Only add non-zero amounts of products not contained in bookedAmounts
            if (allBookedAmounts.get(productRef) == null && amount.compareTo(BigDecimal.ZERO)!=0)
            {
                allBookedAmounts.put(productRef, amount);
            }
        }

        // Booked amounts of zero are removed as well, so the rollback map holds only non-zero
        // quantities.
        return allBookedAmounts.entrySet()
                           .stream()
                           .filter(e->(e.getValue().compareTo(BigDecimal.ZERO)!=0))
                           .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
    }

    /**
     * A missing resolver is treated as a configuration error and throws, unlike a missing
     * inventory service, which is skipped.
     */
    private InventoryServiceResolver getInventoryServiceResolver(ApplicationBO application)
    {
        final InventoryServiceResolver resolver
            = (InventoryServiceResolver)application.getNamedObject(COMPONENT_INVENTORY_SERVICE_RESOLVER);

        if (resolver == null)
        {
            throw new IllegalStateException("No instance with name '" + COMPONENT_INVENTORY_SERVICE_RESOLVER +
                                            "' found for application '" + application.getID() + "'.");
        }
        return resolver;
    }
}
