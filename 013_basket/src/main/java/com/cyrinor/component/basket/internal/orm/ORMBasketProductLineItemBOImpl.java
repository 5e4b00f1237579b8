/*
 * Wraps one persistent product line item of a basket as a business object. Most properties are
 * read and written straight through to the persistent line item. The ship-from address ID, merge
 * group and desired delivery date are kept as named custom values on it. The owning basket
 * business object supplies the context, the purchase currency for zero amounts and the
 * update-quantity handlers. Surcharges, shipping, gifting and duties come back as zero or as empty
 * lists. Net and gross single prices are derived from the stored price and tax rate, and
 * splitting, bundles and order-required attributes throw.
 */
package com.cyrinor.component.basket.internal.orm;

import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.bts.capi.orderprocess.calculation.ComputedProductLineItem;
import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.bts.capi.state.StateDefinitionMgr;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttribute;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.application.internal.CurrentApplicationBOProviderImpl;
import com.cyrinor.component.basket.capi.AdjustBasketConstants;
import com.cyrinor.component.basket.capi.AdjustBasketResult;
import com.cyrinor.component.basket.capi.AdjustQuantityConstants;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketBundledProductLineItemBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemSplitInfo;
import com.cyrinor.component.basket.capi.BasketProductLineItemSplitStrategy;
import com.cyrinor.component.basket.capi.UpdateQuantityRecord;
import com.cyrinor.component.basket.internal.UpdateQuantityContextImpl;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.CostInformationBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.product.capi.VariationInformationBO;
import com.cyrinor.component.user.orm.internal.AddressPOToAddressBOMapper;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The business object of a product line item of a basket (its persistent line item). The basket calculation
 * (surcharges, shipping, gifting, duties, promotions) is not in the build: the line item has none of them, and its
 * discounted prices are its prices.
 */
public class ORMBasketProductLineItemBOImpl extends AbstractExtensibleObjectBO<ProductLineItemPO> implements BasketProductLineItemBO
{
    /**
     * Message of the UnsupportedOperationException thrown by the splitting, bundle and
     * order-required attribute methods below.
     */
    private static final String NOT_IN_BUILD = "Splitting, bundles and order-required attributes of line items are not in the build";

    /**
     * Owning basket; it supplies the purchase currency, the address lookup, the update-quantity
     * handlers and the context this object lives in.
     */
    private final ORMBasketBOImpl basketBO;

    /**
     * pli must be a persistent product line item, or the cast fails with a ClassCastException. The
     * business object takes the basket's context rather than one of its own.
     */
    public ORMBasketProductLineItemBOImpl(ORMBasketBOImpl basketBO, Object pli)
    {
        super(new com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationHandler(), (ProductLineItemPO)pli, basketBO.getContext());
        this.basketBO = basketBO;
    }

    private ProductLineItemPO pli()
    {
        return getPersistentObject();
    }

    /** Sets an attribute of the persistent line item. */
    private void set(String attribute, Object value)
    {
        // Finds the attribute by name in the persistent line item's class description, so the name
        // must match one of its attributes. Used by the position and gift setters.
        pli().setAttributeValue(pli().getFactory().getClassDescription().getAttributeDescription(attribute), value);
    }

    private Money zero()
    {
        // Zero in the basket's purchase currency; this is the value of every calculated total that
        // the line item does not have.
        return Money.getZeroMoney(basketBO.getPurchaseCurrencyCode());
    }

    private boolean net()
    {
        // getPrice and both single base price conversions branch on whether the line item is
        // priced net.
        return pli().isBasedOnNetPrice();
    }

    private String stateName(String group, int state)
    {
        // Null when the group defines no state for the number.
        StateDefinition definition = NamingMgr.getManager(StateDefinitionMgr.class).getStateDefinition(group, state);
        return definition == null ? null : definition.getStateName();
    }

    private String stateDisplayName(String group, int state)
    {
        StateDefinition definition = NamingMgr.getManager(StateDefinitionMgr.class).getStateDefinition(group, state);
        return definition == null ? null : definition.getDisplayName();
    }

    @Override
    public BasketBO getBasketBO()
    {
        return basketBO;
    }

    @Override
    public BasketBO getLineItemCtnr()
    {
        return basketBO;
    }

    @Override
    public AddressBO getShipToAddressBO()
    {
        // A new mapper is built on each call; when there is no ship-to address the result is null.
        return pli().getShipToAddress() == null ? null : new AddressPOToAddressBOMapper(getContext()).resolve(pli().getShipToAddress());
    }

    @Override
    public AddressBO getShipFromAddressBO()
    {
        // The ship-from address is stored only as an ID in a custom string value and is resolved
        // through the basket's address lookup.
        String id = pli().getString("ShipFromAddressID");
        return id == null ? null : basketBO.getAddressBOByID(id);
    }

    /**
     * Runs the update-quantity handlers of the basket over the line item; unless one failed, the line item goes
     * from the basket if a handler removed it, else it takes the granted quantity.
     */
    @Override
    public AdjustBasketResult updateQuantity(UpdateQuantityRecord updateQuantityRecord)
    {
        // The granted quantity starts out equal to the requested one, so with no handlers, or none
        // that change it, the line item takes the requested quantity.
        UpdateQuantityContextImpl context = new UpdateQuantityContextImpl(updateQuantityRecord);
        context.setGrantedQuantity(context.getRequestedQuantity());
        // Handlers run in the basket's order, each seeing what the earlier ones set on the
        // context. A failure does not stop the later handlers.
        basketBO.updateQuantityHandlers.forEach(handler -> handler.invoke(context));
        // Failure is checked before removal, so after a failed update this method neither removes
        // the line item nor sets its quantity.
        if (context.isFailure())
        {
            context.setUpdated(false);
            context.setReturnCode(AdjustBasketConstants.RETURN_LINE_ITEM_NOT_UPDATED);
        }
        else if (context.isRemoved())
        {
            // remove deletes the business object and has the basket manager remove the persistent
            // line item.
            remove();
            context.setReturnCode(AdjustQuantityConstants.RETURN_LINE_ITEM_REMOVED);
        }
        else
        {
            pli().setQuantity(context.getGrantedQuantity());
            // The return code tells the caller whether a handler changed the granted quantity.
            context.setReturnCode(context.isAdjusted() ? AdjustQuantityConstants.RETURN_QUANTITY_UPDATED_WITH_ADJUSTMENTS
                            : AdjustQuantityConstants.RETURN_QUANTITY_UPDATED);
        }
        // The context itself is returned as the result, carrying the return code and the
        // quantities.
        return context;
    }

    @Override
    public ComputedProductLineItem getComputedPLI()
    {
        // There is no basket calculation, so there is no computed line item and no cost override.
        return null;
    }

    @Override
    public CostInformationBO getOverrideBO()
    {
        return null;
    }

    @Override
    public Extensible getCustomAttributes()
    {
        return pli();
    }

    @Override
    public Money getDiscountedPrice()
    {
        // Without promotions, every discounted price is the plain price and every discounted
        // remainder is zero.
        return getPrice();
    }

    @Override
    public Money getDiscountedPriceGross()
    {
        return getPriceGross();
    }

    @Override
    public Money getDiscountedPriceNet()
    {
        return getPriceNet();
    }

    @Override
    public Money getDiscountedSingleBasePrice()
    {
        return getSingleBasePrice();
    }

    @Override
    public Money getDiscountedSingleBasePriceGross()
    {
        return getSingleBasePriceGross();
    }

    @Override
    public Money getDiscountedSingleBasePriceGrossRemainder()
    {
        // A remainder is always zero because no discount is ever spread over the line item.
        return zero();
    }

    @Override
    public Money getDiscountedSingleBasePriceNet()
    {
        return getSingleBasePriceNet();
    }

    @Override
    public Money getDiscountedSingleBasePriceNetRemainder()
    {
        return zero();
    }

    @Override
    public Money getDiscountedSingleBasePriceRemainder()
    {
        return zero();
    }

    @Override
    public Money getDistributedBucketSurchargesTotal()
    {
        // The bucket, duty, gifting, import and item surcharge totals below are all zero in the
        // purchase currency.
        return zero();
    }

    @Override
    public Money getDistributedBucketSurchargesTotalGross()
    {
        return zero();
    }

    @Override
    public Money getDistributedBucketSurchargesTotalNet()
    {
        return zero();
    }

    @Override
    public Money getDutiesTotal()
    {
        return zero();
    }

    @Override
    public Money getGiftingTotal()
    {
        return zero();
    }

    @Override
    public Money getGiftingTotalGross()
    {
        return zero();
    }

    @Override
    public Money getGiftingTotalNet()
    {
        return zero();
    }

    @Override
    public Money getImportSurchargesTotal()
    {
        return zero();
    }

    @Override
    public Money getItemSurchargesTotalGross()
    {
        return zero();
    }

    @Override
    public Money getItemSurchargesTotalNet()
    {
        return zero();
    }

    @Override
    public Money getPrice()
    {
        // Net-priced line items report their net price, and all others their gross price.
        return net() ? getPriceNet() : getPriceGross();
    }

    @Override
    public Money getPriceGross()
    {
        return pli().getGrossPricePC();
    }

    @Override
    public Money getPriceNet()
    {
        return pli().getNetPricePC();
    }

    @Override
    public Money getSalesTaxTotal()
    {
        // Sales tax is the one tax total read from the persistent line item; the shipping tax
        // stays zero.
        return pli().getTaxPC();
    }

    @Override
    public Money getShippingTaxTotal()
    {
        return zero();
    }

    @Override
    public Money getShippingTotalGross()
    {
        return zero();
    }

    @Override
    public Money getShippingTotalNet()
    {
        return zero();
    }

    @Override
    public Money getShippingTotalWithoutSurcharges()
    {
        return zero();
    }

    @Override
    public Money getSingleBasePrice()
    {
        return pli().getSingleBasePricePC();
    }

    /** The single base price with the line item's tax rate when it is priced net. */
    @Override
    public Money getSingleBasePriceGross()
    {
        // Adds the rate as a percentage: a net 10.00 at rate 19 becomes 10.00 + 190.00 / 100 =
        // 11.90. Dividing by 100 always terminates, so the unrounded divide cannot throw. A
        // gross-priced item, a missing or unavailable price, or a missing rate returns the price
        // unchanged.
        Money price = getSingleBasePrice();
        BigDecimal rate = pli().getTaxRate();
        return !net() || price == null || !price.isAvailable() || rate == null ? price
                        : new Money(price.getCurrencyMnemonic(), price.getValue().add(price.getValue().multiply(rate)
                                        .divide(BigDecimal.valueOf(100))));
    }

    /** The single base price without the line item's tax rate when it is priced gross. */
    @Override
    public Money getSingleBasePriceNet()
    {
        Money price = getSingleBasePrice();
        BigDecimal rate = pli().getTaxRate();
        // Takes the tax back out of the gross price as value × 100 / (100 + rate), rounded half-up
        // to two places. For example, a gross 11.90 at rate 19 gives 1190.00 / 119 = 10.00. A
        // net-priced item, a missing or unavailable price, or a missing rate returns the price
        // unchanged.
        return net() || price == null || !price.isAvailable() || rate == null ? price
                        : new Money(price.getCurrencyMnemonic(), price.getValue().multiply(BigDecimal.valueOf(100))
                                        .divide(BigDecimal.valueOf(100).add(rate), 2, java.math.RoundingMode.HALF_UP));
    }

    @Override
    public Money getSurchargesTotalGross()
    {
        return zero();
    }

    @Override
    public Money getSurchargesTotalNet()
    {
        return zero();
    }

    @Override
    public ProductBO getProduct()
    {
        return getProductBO();
    }

    @Override
    public ProductBO getProductBO()
    {
        // Finds the product repository by its simple interface name in the current application.
        // When there is none, the result is null, and isAvailable and getVariationInformationBO
        // then see no product.
        ProductBORepository products = (ProductBORepository)new CurrentApplicationBOProviderImpl().get()
                        .getRepository(ProductBORepository.class.getSimpleName());
        return products == null ? null : products.getProductBOByProductRef(getProductRef());
    }

    @Override
    public ProductRef getOfferProductRef()
    {
        return pli().getOfferProductRef();
    }

    @Override
    public ProductRef getProductRef()
    {
        // The product reference and the offer product reference are the same stored offer
        // reference.
        return pli().getOfferProductRef();
    }

    @Override
    public Quantity getMaxOrderQuantity()
    {
        return pli().getMaxOrderQuantity();
    }

    @Override
    public Quantity getMinOrderQuantity()
    {
        return pli().getMinOrderQuantity();
    }

    @Override
    public Quantity getPriceQuantity()
    {
        BigDecimal value = pli().getPriceQuantityValue();
        // Only the value is stored, so the unit is taken from the current quantity, which must be
        // set whenever a price quantity value exists.
        return value == null ? null : new Quantity(value, getQuantity().getUnit());
    }

    @Override
    public Quantity getQuantity()
    {
        return pli().getQuantity();
    }

    @Override
    public Quantity getSelectedQuantity()
    {
        return pli().getSelectedQuantity();
    }

    @Override
    public Quantity getStepQuantity()
    {
        return pli().getStepQuantity();
    }

    @Override
    public VariationInformationBO getVariationInformationBO()
    {
        ProductBO product = getProductBO();
        return product == null ? null : product.getProductVariationInformationBO();
    }

    @Override
    public boolean isAvailable()
    {
        // A line item counts as available only while its product still resolves in the current
        // application's product repository.
        return getProductBO() != null;
    }

    @Override
    public boolean isComputed()
    {
        return pli().isComputed();
    }

    @Override
    public boolean isFreeGift()
    {
        return pli().isFreeGift();
    }

    @Override
    public boolean isHiddenGift()
    {
        return pli().isHiddenGift();
    }

    @Override
    public boolean isRootLineItem()
    {
        // Root line items are those that do not depend on another line item.
        return !pli().isDependent();
    }

    @Override
    public boolean isSingleBasePriceFixed()
    {
        return pli().isBasePriceFixed();
    }

    /** Sets the quantity, adjusted to the order quantities unless the minimum is ignored; true if it is kept as given. */
    @Override
    public boolean setQuantity(Quantity quantity, boolean ignoreMinQuantityCheck)
    {
        // The quantity is stored first so the basket manager adjusts the stored value. The result
        // compares values only, so a scale difference such as 5 against 5.0 counts as kept, while
        // 5 adjusted to 6 returns false. With the check ignored, the result is the comparison of
        // the stored quantity with the one given.
        pli().setQuantity(quantity);
        if (!ignoreMinQuantityCheck)
        {
            NamingMgr.getManager(BasketMgr.class).adjustQuantity(pli());
        }
        return pli().getQuantity().getValue().compareTo(quantity.getValue()) == 0;
    }

    @Override
    public void setQuantity(Quantity quantity)
    {
        // Stores the quantity as given, without the basket manager's adjustment.
        pli().setQuantity(quantity);
    }

    @Override
    public int getPosition()
    {
        return pli().getPosition();
    }

    @Override
    public void setPosition(int position)
    {
        set("position", position);
    }

    @Override
    public int getStatus()
    {
        return pli().getStatus();
    }

    @Override
    public int getStatus2()
    {
        return pli().getStatus2();
    }

    @Override
    public Integer getMergeGroup()
    {
        // The merge group is kept as a custom integer value of the line item; null means none.
        return pli().getInteger("MergeGroup");
    }

    @Override
    public void setMergeGroup(Integer mergeGroup)
    {
        pli().putInteger("MergeGroup", mergeGroup);
    }

    @Override
    public String getProductName()
    {
        return pli().getProductName();
    }

    /** The SKU of the line item's product (its name if it has none). */
    @Override
    public String getProductSKU()
    {
        ProductRef ref = getProductRef();
        return ref == null ? pli().getName() : ref.getProductSKU();
    }

    @Override
    public String getProductThumbnail()
    {
        return pli().getProductThumbnail();
    }

    @Override
    public String getStatus2DisplayName()
    {
        // Status2 names come from the LineItemStatus2 group and status names from LineItemStatus;
        // each is null when the number has no definition there.
        return stateDisplayName("LineItemStatus2", getStatus2());
    }

    @Override
    public String getStatus2StateName()
    {
        return stateName("LineItemStatus2", getStatus2());
    }

    @Override
    public String getStatusDisplayName()
    {
        return stateDisplayName("LineItemStatus", getStatus());
    }

    @Override
    public String getStatusStateName()
    {
        return stateName("LineItemStatus", getStatus());
    }

    @Override
    public BigDecimal getSalesTaxesRate()
    {
        return pli().getTaxRate();
    }

    @Override
    public Collection<? extends AppliedTax> getSalesTaxes()
    {
        // No tax lines are kept, only the rate and the sales tax total read above.
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends AppliedTax> getSurchargeTaxTotalsByTaxRate()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends BasketBundledProductLineItemBO> getBundleProductLineItemBOs()
    {
        // No bundles exist, since adding a bundled product throws.
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends SurchargeBO> getAllItemSurchargeBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends SurchargeBO> getDistributedBucketSurchargeBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends SurchargeBO> getItemImportSurchargeBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends SurchargeBO> getItemSurchargeBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<BasketProductLineItemSplitInfo> getPLISplitInfo(BasketProductLineItemSplitStrategy splitStrategy)
    {
        // Splitting needs the basket calculation, so it is refused for every strategy.
        throw new UnsupportedOperationException(NOT_IN_BUILD);
    }

    @Override
    public Collection<CostInformationBO> getDutyBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Date getDesiredDeliveryDate()
    {
        // Stored as a custom date value named DesiredDeliveryDate.
        return pli().getDate("DesiredDeliveryDate");
    }

    @Override
    public void setDesiredDeliveryDate(Date desiredDeliveryDate)
    {
        pli().putDate("DesiredDeliveryDate", desiredDeliveryDate);
    }

    @Override
    public List<? extends AppliedTax> getShippingTaxes()
    {
        return Collections.emptyList();
    }

    @Override
    public void addBundledProduct(ProductBO bundle, ProductBO bundledProduct, Quantity quantity)
    {
        throw new UnsupportedOperationException(NOT_IN_BUILD);
    }

    @Override
    public void addOrderRequiredAttribute(BusinessObjectAttribute<?> attribute)
    {
        throw new UnsupportedOperationException(NOT_IN_BUILD);
    }

    @Override
    public void remove()
    {
        // The business object is deleted first; the persistent line item read after that is handed
        // to the basket manager for removal.
        delete();
        NamingMgr.getManager(BasketMgr.class).removeProductLineItem(pli());
    }

    @Override
    public void removeBundledProduct(ProductBO bundledProduct)
    {
        throw new UnsupportedOperationException(NOT_IN_BUILD);
    }

    @Override
    public void removeShipFromAddress()
    {
        // Clears through the same custom value by writing a null ID.
        setShipFromAddressBO(null);
    }

    @Override
    public void removeShipToAddress()
    {
        // The ship-to address is a reference on the persistent line item, unlike the ship-from
        // address, which is an ID.
        pli().setShipToAddress(null);
    }

    @Override
    public void setFreeGift(boolean freeGift)
    {
        set("freeGift", freeGift);
    }

    @Override
    public void setHiddenGift(boolean hiddenGift)
    {
        set("hiddenGift", hiddenGift);
    }

    @Override
    public void setMaxOrderQuantity(Quantity quantity)
    {
        pli().setMaxOrderQuantity(quantity);
    }

    @Override
    public void setMinOrderQuantity(Quantity quantity)
    {
        pli().setMinOrderQuantity(quantity);
    }

    @Override
    public void setPriceQuantity(Quantity quantity)
    {
        // Only the value is stored; the unit is dropped and restored from the quantity on read,
        // and null clears the value.
        pli().setPriceQuantityValue(quantity == null ? null : quantity.getValue());
    }

    @Override
    public void setSelectedQuantity(Quantity quantity)
    {
        pli().setSelectedQuantity(quantity);
    }

    @Override
    public void setShipFromAddress(AddressBO address)
    {
        setShipFromAddressBO(address);
    }

    @Override
    public void setShipFromAddressBO(AddressBO address)
    {
        // A null address stores a null ID, which getShipFromAddressBO reads back as no address.
        pli().putString("ShipFromAddressID", address == null ? null : address.getID());
    }

    @Override
    public void setShipToAddress(AddressBO address)
    {
        setShipToAddressBO(address);
    }

    @Override
    public void setShipToAddressBO(AddressBO address)
    {
        // The basket's static helper maps the address business object to the persistent address
        // that the line item references.
        pli().setShipToAddress(ORMBasketBOImpl.address(address));
    }

    @Override
    public void setStatus(int status)
    {
        pli().setStatus(status);
    }

    @Override
    public void setStatus2(int status)
    {
        pli().setStatus2(status);
    }

    @Override
    public void setStepQuantity(Quantity quantity)
    {
        pli().setStepQuantity(quantity);
    }

    @Override
    public String toString()
    {
        // Built from getProductSKU, so a line item without a product reference shows its name
        // instead.
        return "BasketProductLineItemBO(" + getProductSKU() + ", " + getQuantity() + ")";
    }
}
