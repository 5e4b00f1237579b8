package com.cyrinor.component.marketing.internal.promotion.action.executor;

import com.cyrinor.beehive.bts.capi.orderprocess.calculation.items.ComputedProductLineItemImpl;
import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryContextToSeverityMapper;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryRequestCtnr;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryService;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryServiceResolver;
import com.cyrinor.beehive.xcs.capi.inventory.InventoryStatus;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMapping;
import com.cyrinor.beehive.xcs.capi.price.ProductPriceMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.foundation.capi.spreadsheet.items.ComputedMoneyItemImpl;
import com.cyrinor.component.marketing.capi.promotion.action.descriptor.HiddenGiftDiscount;
import com.cyrinor.component.marketing.capi.promotion.action.executor.AbstractPromotionActionExecutor;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.ActionExecutorOutParams;
import com.cyrinor.component.marketing.capi.promotion.action.outparams.HiddenGiftOutParams;
import com.cyrinor.component.marketing.capi.promotion.calculation.rule.ComputedDiscountItem;
import com.cyrinor.component.marketing.capi.promotion.evaluation.PromotionEvaluationObjects;
import com.cyrinor.component.marketing.capi.rebate.RebateFilterGroupRepository;
import com.cyrinor.component.marketing.internal.promotion.action.RebateActionPO;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

/**
 * Hidden gift action executor class
 *
 */
public class HiddenGiftActionExecutor extends AbstractPromotionActionExecutor
{
    /**
     * The hidden gift description
     */
    public static final String HIDDEN_GIFT_DESCRIPTION = "HIDDEN_GIFT";

    /**
     * Initial hidden gift item
     */
    private final Map<String, ComputedProductLineItemImpl> initialHiddenGiftItem;

    /**
     * product manager
     */
    @Inject
    private ProductMgr productMgr;

    /**
     * The component manager.
     */
    @Inject
    private ComponentMgr componentMgr;

    /**
     * product price manager
     */
    @Inject
    private ProductPriceMgr productPriceMgr;

    /**
     * computed product lineitem factory
     */
    @Inject
    private ComputedProductLineItemFactory computedProductLineItemFactory;

    /**
     * Constructor
     *
     * @param action
     */
    public HiddenGiftActionExecutor(final RebateActionPO action)
    {
        this.action = action;
        this.initialHiddenGiftItem = new HashMap<String, ComputedProductLineItemImpl>();
    }

    /**
     * Adds up to maxItems of each included, online, available and in-stock product as a gift,
     * bounded by the remaining discount amount. Quantities for a product already added by an
     * earlier application are merged into its first line item. The call only reports success if at
     * least one quantity was added.
     */
    @Override
    public PromotionActionExecutionResult execute(final PromotionEvaluationObjects evaluationObjects,
                                                  final int applicationCount,
                                                  BigDecimal spentAmount,
                                                  final PromotionActionExecutionContext context)
    {
        // This is null if setOutParam was never given a HiddenGiftOutParams; the out selectors
        // used below then fail once a gift is found.
        final HiddenGiftOutParams out = getOut();

        final PromotionActionExecutionResult result = new PromotionActionExecutionResult();
        ComputedDiscountItem computedDiscountItem = context.getComputedDiscountItem();

        // Get group repository holding included products for the action
        final RebateFilterGroupRepository groupRepository = context.getRebateFilterGroupRepository();

        // Get all action products from filter
        final Collection<String> includedProducts =
            Iterators.createCollection(groupRepository.getProductIDsByActionID(action.getUUID(), false));

        // This stays 0 when the descriptor has no max items, so every product then gets quantity 0
        // and nothing is added.
        int maxItems = 0;

        // get the max items from the action descriptor
        if (null != HiddenGiftDiscount.getMaxItems(action))
        {
            maxItems = HiddenGiftDiscount.getMaxItems(action);
        }

        // fetch remaining amount
        BigDecimal remainingAmount = getRemainingDiscountAmount(spentAmount, null);

        // Gets the number of promotion product line items
        final boolean conditionOverrideApplicationExclusion =
            context.getRebate().isConditionOverrideApplicationExclusion();
        // With no promotion product line items in the basket, no gift is added even if everything
        // else qualifies.
        final int promotionProductLineItemsCount =
            evaluationObjects.getPromotionLineItemContainer().getPromotionProductLineItemCount(conditionOverrideApplicationExclusion);

        // Skip if there are no eligible products or discount has been spent to its limit
        boolean successful = false;
        // An unlimited amount only lets the block be entered. The loop below still needs
        // remainingAmount above zero, so it runs only if getRemainingDiscountAmount returns a
        // positive value.
        if (includedProducts.size() > 0
            && (isUnlimitedDiscountAmountPerOrder() || remainingAmount.compareTo(BigDecimal.ZERO) != 0)
            && promotionProductLineItemsCount > 0)
        {
            final Iterator<String> iterator = includedProducts.iterator();

            // iterate through each product
            while (iterator.hasNext() && remainingAmount.compareTo(BigDecimal.ZERO) == 1)
            {
                final String productID = iterator.next();
                int actualQuantity = 0;

                // Get the product from the product manager
                final Product prod = productMgr.resolveProductFromID(productID, context.getProductRepositoryDomain());

                // Offline or unavailable products are skipped silently, and the loop moves on to
                // the next included product.
                if (prod.isOnline() && prod.isAvailable())
                {
                    // Get the status of the inventory
                    final InventoryStatus invStatus = getInventoryStatusForProduct(context.getProductRepositoryDomain(),
                                                                                   prod.getProductRef());
                    if (invStatus.isInStock())
                    {
                        // Limit the quantity by the available stock unless the stock is unspecified
                        if (invStatus.getStock().compareTo(InventoryStatus.UNSPECIFIED_AVAILABLE) == 0)
                        {
                            // Unspecified stock means the stock does not cap the quantity, so the
                            // full maxItems is requested.
                            actualQuantity = maxItems;
                        }
                        else
                        {
                            // Example: with maxItems 5 and stock 3, the quantity is 3. The stock
                            // value is truncated to an int.
                            actualQuantity = Math.min(maxItems, invStatus.getStock().intValue());
                        }

                        // calculate the quantity to be added based on remaining amount and max quantity from
                        // HiddenGiftDiscount action rule.
                        final Map<Integer, Money> productPrices = new HashMap<Integer, Money>();
                        // The map caches the price per quantity for this product. It must stay
                        // filled, because productPrices.get(actualQuantity) below reads the price
                        // for the final quantity returned here.
                        actualQuantity = calculateQuantity(evaluationObjects,
                                                           context,
                                                           prod,
                                                           actualQuantity,
                                                           remainingAmount,
                                                           productPrices);

                        if (actualQuantity > 0)
                        {
                            // One discount item is shared by all gifts of this execution and is
                            // created only the first time a gift is added. It is reused if the
                            // context already carries one.
                            if (null == computedDiscountItem)
                            {
                                computedDiscountItem =
                                    createComputedDiscountItem(action, "HiddenGiftDiscount", out.getDiscountSelector());
                                result.addComputedItem(computedDiscountItem);
                            }

                            result.setComputedDiscountItem(computedDiscountItem);

                            // The map lives for the lifetime of this executor. A later execute
                            // call for the same product raises the existing line item's quantity
                            // instead of creating a second line item.
                            if (initialHiddenGiftItem.containsKey(productID))
                            {
                                // If this hidden gift product item already exists, increase quantity
                                final ComputedProductLineItemImpl computedLineItem = initialHiddenGiftItem.get(productID);

                                // Example: an existing quantity of 2 plus 3 newly added gives 5,
                                // in the product's unit.
                                computedLineItem.setQuantity(new Quantity(new BigDecimal(actualQuantity).add(computedLineItem.getQuantity()
                                                                                                                             .getValue()),
                                                                          prod.getUnit()));

                                successful = true;
                            }
                            else
                            {
                                // The ID combines product, action UUID, the description and
                                // applicationCount. An existing entry in the map is preferred, so
                                // only the first application's ID is ever created per product.
                                final ComputedProductLineItemImpl computedLineItem =
                                    computedProductLineItemFactory.create(out.getBonusProductSelector().getGroupPrefix(),
                                                                          productID
                                                                              + "-"
                                                                              + action.getUUID()
                                                                              + "-"
                                                                              + HIDDEN_GIFT_DESCRIPTION
                                                                              + "-"
                                                                              + applicationCount);

                                // The line item depends on the discount item, so the discount must
                                // exist before it; this is why the discount is created above.
                                computedLineItem.addDependsOn(computedDiscountItem);
                                computedLineItem.setQuantity(new Quantity(new BigDecimal(actualQuantity), prod.getUnit()));
                                computedLineItem.setProductRef(prod.getProductRef());
                                computedLineItem.setDescription(HIDDEN_GIFT_DESCRIPTION);

                                // Add the newly created computed line item to result
                                result.addComputedItem(computedLineItem);

                                // Initial hidden gift has to be added to the map
                                initialHiddenGiftItem.put(productID, computedLineItem);

                                // New computed money will be added to total
                                final ComputedMoneyItemImpl computedTargetPriceItem =
                                    new ComputedMoneyItemImpl(out.getSingleLineItemTargetPriceSelector().getGroupPrefix()
                                                                  + "-"
                                                                  + computedDiscountItem.getID(),
                                                              computedLineItem.getID());

                                // Following needs to be set: dependencies and target price.
                                computedTargetPriceItem.addDependsOn(computedDiscountItem);
                                // The zero target price depends on both the discount and the line
                                // item. It makes the gift free in the order's currency.
                                computedTargetPriceItem.addDependsOn(computedLineItem);
                                // The currency comes from the container total, so it matches the
                                // currency used in calculateBasePrice.
                                computedTargetPriceItem.setMoney(Money.getZeroMoney(evaluationObjects.getPromotionLineItemContainer()
                                                                                                     .getTotalAmount(context.getRebate()
                                                                                                                            .isActionOverrideApplicationExclusion())
                                                                                                     .getCurrencyMnemonic()));
                                result.addComputedItem(computedTargetPriceItem);
                                successful = true;
                            }

                            // The new spent amount will be the product price multiplied by quantity to be added
                            final BigDecimal spentAmountSingle =
                                new BigDecimal(actualQuantity).multiply(productPrices.get(actualQuantity).getValue());
                            // Example: 3 gifts at 4.00 each add 12.00 to spentAmount and take
                            // 12.00 off remainingAmount. This can end the loop for the remaining
                            // products.
                            spentAmount = spentAmount.add(spentAmountSingle);

                            // This new spent amount will be subtracted from max possible amount to be discounted
                            remainingAmount = remainingAmount.subtract(spentAmountSingle);
                        }
                    }
                }
            }
        }

        if (!successful)
        {
            result.setSuccessful(false);
        }
        else
        {
            // On failure only the flag is set; the spent amount and container are left unset on
            // the result.
            result.setApplyAgain(isApplicableAgain(applicationCount));
            result.setSuccessful(true);
            result.setSpentAmount(spentAmount);
            result.setPromotionLineItemContainer(evaluationObjects.getPromotionLineItemContainer());
        }

        return result;
    }

    @Override
    public boolean setOutParam(final ActionExecutorOutParams param)
    {
        // Only HiddenGiftOutParams are accepted. Returning false tells the caller this executor
        // cannot use the given parameters.
        if (param instanceof HiddenGiftOutParams)
        {
            this.out = param;
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * This method will return the status of the product inventory
     *
     * @param domain
     * @param productRef
     * @return InventoryStatus
     */
    private InventoryStatus getInventoryStatusForProduct(final Domain domain, final ProductRef productRef)
    {
        // This request context name is mapped to an inventory severity by the configured mapper.
        final String invReqCtx = "GiftAction";
        // Get the mapper tool from configuration to add a new request container
        final InventoryContextToSeverityMapper inventoryContextToSeverityMapper =
            (InventoryContextToSeverityMapper)componentMgr.getComponent("inventoryContextToSeverityMapper");
        final InventoryRequestCtnr invReqCtnr =
            inventoryContextToSeverityMapper.createRequestContainer(domain, invReqCtx);

        // Add the resolver to invoke the inventory service and then get the inventory service
        final InventoryServiceResolver inventoryServiceResolver =
            (InventoryServiceResolver)componentMgr.getComponent("inventoryServiceResolver");
        final InventoryService inventoryService = inventoryServiceResolver.getInventoryService();

        // Return the inventory status for this product from the service
        return inventoryService.getInventoryStatusForProduct(productRef, invReqCtnr);

    }

    /**
     * Gets the out.
     *
     * @return the out
     */
    private HiddenGiftOutParams getOut()
    {
        // The cast cannot fail here, because setOutParam only stores HiddenGiftOutParams.
        if (null != out)
        {
            return (HiddenGiftOutParams)out;
        }
        return null;
    }

    /**
     * Calculates the base price without promotion discounts.
     *
     * @param evaluationObjects the evaluation objects containing the objects the action will be applied to.
     * @param context the execution context.
     * @param product the product
     * @param quantity the quantity
     *
     * @return The monetary base price of the product within the given quantity range.
     */
    protected Money calculateBasePrice(final PromotionEvaluationObjects evaluationObjects,
                                       final PromotionActionExecutionContext context,
                                       final Product product, final int quantity)
    {
        // get currency mnemonic from the promotion line item container.
        final String currencyMnemonic =
            evaluationObjects.getPromotionLineItemContainer()
                             .getTotalAmount(context.getRebate().isActionOverrideApplicationExclusion())
                             .getCurrencyMnemonic();
        // get the product reference
        final ProductRef productRef = product.getProductRef();
        // read price from price mgr
        final ProductPriceMapping productPriceMapping =
            productPriceMgr.getPrice(evaluationObjects.getPromotionConsumer().getUser(),
                                     productRef,
                                     new Quantity(new BigDecimal(quantity), null),
                                     currencyMnemonic,
                                     "SalePrice");
        // return product price mapping or zero money
        return productPriceMapping.contains(productRef) ? productPriceMapping.getProductPrice(productRef)
                                                       : Money.getZeroMoney(currencyMnemonic);
    }

    /**
     * Calculates the product quantity in consideration of the bonus price.
     *
     * @param evaluationObjects
     * @param context
     * @param product
     * @param quantity
     * @param remainingAmount
     * @param productPrices
     *
     * @return The quantity to be ordered.
     */
    protected int calculateQuantity(final PromotionEvaluationObjects evaluationObjects,
                                    final PromotionActionExecutionContext context,
                                    final Product product, int quantity, final BigDecimal remainingAmount,
                                    final Map<Integer, Money> productPrices)
    {
        // save quantity as new quantity
        int newQuantity = quantity;
        // Prices depend on the quantity, since getPrice is asked for that quantity, so they are
        // cached per quantity.
        Money productPrice = productPrices.get(quantity);
        // check for product price
        if (productPrice == null)
        {
            // A missing sale price becomes zero money. With a zero price the quantity is not
            // limited by the remaining amount at all.
            productPrice = calculateBasePrice(evaluationObjects, context, product, quantity);
            productPrices.put(quantity, productPrice);
        }
        // check for a non-zero product price
        if (productPrice != null && productPrice.getValue() != null && productPrice.getValue().signum() != 0)
        {
            // calculate new quantity to be the minimum of quantity and remaining amount / product price
            newQuantity = BigDecimal.valueOf(quantity)
                                    .min(remainingAmount.divideToIntegralValue(productPrice.getValue()))
                                    .intValue();
        }
        // check if new quantity differs from old, and if bigger than 1
        if (quantity != newQuantity && quantity > 1)
        {
            // check if new quantity equals 0
            if (newQuantity == 0)
            {
                newQuantity = 1;
            }
            // The price can change with the quantity, so the reduced quantity is checked again at
            // its own price until it is stable. A result of 0 is first raised to 1 and re-checked,
            // so the recursion can still end at 0 when even one item costs more than what remains.
            // Example: with remaining 10 and price 4 at quantity 5, the quantity becomes 2; if the
            // price at 2 is still 4, the result stays 2. The amounts are compared exactly, and only
            // the resulting quantity is rounded down to a whole number.
            newQuantity =
                calculateQuantity(evaluationObjects,
                                  context,
                                  product,
                                  newQuantity,
                                  remainingAmount,
                                  productPrices);
        }

        // return the new quantity
        return newQuantity;
    }
}
