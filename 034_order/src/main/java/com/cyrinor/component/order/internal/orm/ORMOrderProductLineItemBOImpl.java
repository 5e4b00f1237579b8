/*
 * Exposes a persistent product line item of an order as a business object. Product, quantity,
 * prices, status, ship-to address and custom attributes are read from that persistent item on each
 * call. Calculation parts that the line item does not hold, such as shipping, surcharges, duties,
 * taxes and gifting, come back as zero money in the purchase currency or as empty collections.
 * Each discounted price equals its undiscounted price. The fulfillment status is stored as a state
 * ID and mapped to and from the names of the "LineItemStatus" group. The single base gross and net
 * prices are derived from the stored price and tax rate when the item is priced on the other
 * basis.
 */
package com.cyrinor.component.order.internal.orm;

import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.bts.capi.state.StateDefinitionMgr;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.application.internal.CurrentApplicationBOProviderImpl;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.CostInformationBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.order.capi.OrderBO;
import com.cyrinor.component.order.capi.OrderBundledProductLineItemBO;
import com.cyrinor.component.order.capi.OrderProductLineItemBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.product.capi.VariationInformationBO;
import com.cyrinor.component.user.orm.internal.AddressPOToAddressBOMapper;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The business object of a product line item of an order (its persistent line item): its product, quantity,
 * prices, fulfillment status (of the state group "LineItemStatus") and ship-to address. The calculation's parts
 * that are not in the build (surcharges, shipping, gifting, duties, promotions) are none: its discounted prices are
 * its prices.
 */
public class ORMOrderProductLineItemBOImpl extends AbstractExtensibleObjectBO<ProductLineItemPO> implements OrderProductLineItemBO
{
    /** The state group of a line item's fulfillment status. */
    static final String STATUS_GROUP = "LineItemStatus";

    /**
     * The owning order. getOrderBO returns it, and its context is what the constructor hands to
     * the base class.
     */
    private final ORMOrderBOImpl orderBO;

    public ORMOrderProductLineItemBOImpl(ORMOrderBOImpl orderBO, Object pli)
    {
        // The cast makes construction fail with a ClassCastException for anything that is not a
        // ProductLineItemPO.
        super((ProductLineItemPO)pli, orderBO.getContext());
        this.orderBO = orderBO;
    }

    private ProductLineItemPO pli()
    {
        return getPersistentObject();
    }

    private Money zero()
    {
        // Zero in the purchase currency of the line item's container. Every zero-valued total
        // below goes through this, so it needs the container to be set.
        return Money.getZeroMoney(pli().getLineItemCtnr().getPurchaseCurrencyCode());
    }

    private boolean net()
    {
        // Tells whether the stored prices are net. This decides which derived price is computed
        // and which is returned as stored.
        return pli().isBasedOnNetPrice();
    }

    @Override
    public void objectInvalid(BusinessObject source)
    {
        // Treats the invalidation of a source business object as a change of this line item.
        objectChanged();
    }

    @Override
    public String getFulfillmentStatus()
    {
        // The persistent status is a state ID. An ID with no definition in the group gives a null
        // name; the display name below works the same way.
        StateDefinition definition = NamingMgr.getManager(StateDefinitionMgr.class).getStateDefinition(STATUS_GROUP, pli().getStatus());
        return definition == null ? null : definition.getStateName();
    }

    /** The state of that name of the group "LineItemStatus"; an unknown name is refused. */
    @Override
    public void setFulfillmentStatus(String status) throws IllegalArgumentException
    {
        StateDefinition definition = NamingMgr.getManager(StateDefinitionMgr.class).getStateDefinition(STATUS_GROUP, status);
        if (definition == null)
        {
            throw new IllegalArgumentException("No fulfillment status " + status);
        }
        // Stores the state's ID, not its name, so the getters must map it back through the
        // manager.
        pli().setStatus(definition.getStateId());
    }

    @Override
    public String getFulfillmentStatusDisplayName()
    {
        StateDefinition definition = NamingMgr.getManager(StateDefinitionMgr.class).getStateDefinition(STATUS_GROUP, pli().getStatus());
        return definition == null ? null : definition.getDisplayName();
    }

    @Override
    public OrderBO getOrderBO()
    {
        return orderBO;
    }

    @Override
    public int getPosition()
    {
        return pli().getPosition();
    }

    @Override
    public Quantity getQuantity()
    {
        return pli().getQuantity();
    }

    @Override
    public boolean isRootLineItem()
    {
        // A root line item is one that does not depend on another line item.
        return !pli().isDependent();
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
    public Money getGiftingTotal()
    {
        return zero();
    }

    @Override
    public Money getGiftingTotalNet()
    {
        return zero();
    }

    @Override
    public Money getGiftingTotalGross()
    {
        return zero();
    }

    @Override
    public VariationInformationBO getVariationInformationBO()
    {
        ProductBO product = getProductBO();
        // Gives null whenever getProductBO cannot resolve the product.
        return product == null ? null : product.getProductVariationInformationBO();
    }

    @Override
    public String getProductSKU()
    {
        ProductRef ref = getProductRef();
        return ref == null ? null : ref.getProductSKU();
    }

    @Override
    public boolean hasShippingRestriction()
    {
        return false;
    }

    @Override
    public Collection<? extends OrderBundledProductLineItemBO> getBundleProductLineItemBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public AddressBO getShipToAddressBO()
    {
        // A line item without a ship-to address gives null. Otherwise a new mapper built on this
        // context resolves the address on each call.
        return pli().getShipToAddress() == null ? null : new AddressPOToAddressBOMapper(getContext()).resolve(pli().getShipToAddress());
    }

    @Override
    public List<? extends AppliedTax> getSalesTaxes()
    {
        return Collections.emptyList();
    }

    @Override
    public List<? extends AppliedTax> getShippingTaxes()
    {
        return Collections.emptyList();
    }

    @Override
    public Money getShippingTaxTotal()
    {
        return zero();
    }

    @Override
    public Collection<CostInformationBO> getDutyBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends SurchargeBO> getAllItemSurchargeBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends SurchargeBO> getItemSurchargeBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends SurchargeBO> getItemImportSurchargeBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Date getDesiredDeliveryDate()
    {
        // Kept as the line item's date attribute of that name; the setter below writes the same
        // key.
        return pli().getDate("DesiredDeliveryDate");
    }

    @Override
    public void setDesiredDeliveryDate(Date desiredDeliveryDate)
    {
        pli().putDate("DesiredDeliveryDate", desiredDeliveryDate);
    }

    @Override
    public Collection<? extends SurchargeBO> getDistributedBucketSurchargeBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Extensible getCustomAttributes()
    {
        // Returns the persistent object itself, so writes through it change the line item
        // directly.
        return pli();
    }

    @Override
    public ProductBO getProduct()
    {
        return getProductBO();
    }

    @Override
    public ProductBO getProductBO()
    {
        // Asks the current application for its product repository on each call, with no caching. A
        // missing repository or a missing product reference gives null.
        ProductBORepository products = (ProductBORepository)new CurrentApplicationBOProviderImpl().get()
                        .getRepository(ProductBORepository.class.getSimpleName());
        return products == null || getProductRef() == null ? null : products.getProductBOByProductRef(getProductRef());
    }

    @Override
    public ProductRef getProductRef()
    {
        return pli().getOfferProductRef();
    }

    @Override
    public String getProductName()
    {
        return pli().getProductName();
    }

    @Override
    public String getProductShortDescription()
    {
        return pli().getProductShortDescription();
    }

    @Override
    public String getProductThumbnail()
    {
        return pli().getProductThumbnail();
    }

    @Override
    public String getManufacturerID()
    {
        ProductBO product = getProductBO();
        return product == null ? null : product.getManufacturerSKU();
    }

    @Override
    public String getManufacturerName()
    {
        ProductBO product = getProductBO();
        return product == null ? null : product.getManufacturerName();
    }

    /** The custom attribute values that the line item took from the basket. */
    @Override
    public Collection<AttributeValue> getOrderRequiredAttributes()
    {
        List<AttributeValue> result = new ArrayList<>();
        // Copies the attribute values into a new list, so the caller gets a list it can change
        // without touching the persistent item.
        pli().createAttributeValuesIterator().forEachRemaining(result::add);
        return result;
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
        Money price = getSingleBasePrice();
        BigDecimal rate = pli().getTaxRate();
        // Only a net price with a tax rate is converted: gross = price + price × rate / 100. For
        // 10.00 at a rate of 19 this gives 10.00 + 1.9000 = 11.9000, left unrounded. A gross
        // price, a null or unavailable price, or a missing rate comes back as it is.
        return !net() || price == null || !price.isAvailable() || rate == null ? price
                        : new Money(price.getCurrencyMnemonic(), price.getValue().add(price.getValue().multiply(rate).divide(BigDecimal.valueOf(100))));
    }

    /** The single base price without the line item's tax rate when it is priced gross. */
    @Override
    public Money getSingleBasePriceNet()
    {
        Money price = getSingleBasePrice();
        BigDecimal rate = pli().getTaxRate();
        // Only a gross price with a tax rate is converted: net = price × 100 / (100 + rate),
        // rounded half up to two decimals. For 11.90 at 19 this gives 1190 / 119 = 10.00, and for
        // 10.00 at 19 it gives 8.40.
        return net() || price == null || !price.isAvailable() || rate == null ? price
                        : new Money(price.getCurrencyMnemonic(), price.getValue().multiply(BigDecimal.valueOf(100))
                                        .divide(BigDecimal.valueOf(100).add(rate), 2, RoundingMode.HALF_UP));
    }

    @Override
    public Money getPrice()
    {
        // The plain price follows the line item's basis: net items report their net price and
        // gross items their gross price.
        return net() ? getPriceNet() : getPriceGross();
    }

    @Override
    public Money getDiscountedPrice()
    {
        // No promotions are applied, so each discounted price is the undiscounted one.
        return getPrice();
    }

    @Override
    public Money getDiscountedPriceNet()
    {
        return getPriceNet();
    }

    @Override
    public Money getDiscountedPriceGross()
    {
        return getPriceGross();
    }

    @Override
    public Money getShippingCosts()
    {
        return zero();
    }

    @Override
    public Money getShippingTotal()
    {
        return zero();
    }

    @Override
    public Money getShippingTotalNet()
    {
        return zero();
    }

    @Override
    public Money getShippingTotalGross()
    {
        return zero();
    }

    @Override
    public Money getShippingTotalWithoutSurcharges()
    {
        return zero();
    }

    @Override
    public Money getSurchargesTotal()
    {
        return zero();
    }

    @Override
    public Money getPLISurchargesTotal()
    {
        return zero();
    }

    @Override
    public Money getSurchargesTotalNet()
    {
        return zero();
    }

    @Override
    public Money getSurchargesTotalGross()
    {
        return zero();
    }

    @Override
    public Money getPLISurchargesTotalNet()
    {
        return zero();
    }

    @Override
    public Money getItemSurchargesTotalNet()
    {
        return zero();
    }

    @Override
    public Money getPLISurchargesTotalGross()
    {
        return zero();
    }

    @Override
    public Money getItemSurchargesTotalGross()
    {
        return zero();
    }

    @Override
    public Money getImportSurchargesTotal()
    {
        return zero();
    }

    @Override
    public Money getDistributedBucketSurchargesTotal()
    {
        return zero();
    }

    @Override
    public Money getDistributedBucketSurchargesTotalNet()
    {
        return zero();
    }

    @Override
    public Money getDistributedBucketSurchargesTotalGross()
    {
        return zero();
    }

    @Override
    public Collection<? extends AppliedTax> getSurchargeTaxTotalsByTaxRate()
    {
        return Collections.emptyList();
    }

    @Override
    public Money getPriceNet()
    {
        return pli().getNetPricePC();
    }

    @Override
    public Money getPriceGross()
    {
        return pli().getGrossPricePC();
    }

    @Override
    public Money getSalesTaxTotal()
    {
        return pli().getTaxPC();
    }

    @Override
    public Money getDutiesTotal()
    {
        return zero();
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
    public Money getDiscountedSingleBasePriceNet()
    {
        return getSingleBasePriceNet();
    }

    @Override
    public Money getDiscountedSingleBasePriceRemainder()
    {
        // Since no discount is spread over the single base price, every remainder is zero.
        return zero();
    }

    @Override
    public Money getDiscountedSingleBasePriceGrossRemainder()
    {
        return zero();
    }

    @Override
    public Money getDiscountedSingleBasePriceNetRemainder()
    {
        return zero();
    }

    @Override
    public String toString()
    {
        // Shows the SKU and quantity; either prints as null when the line item has no product
        // reference or quantity.
        return "ORMOrderProductLineItemBOImpl(" + getProductSKU() + ", " + getQuantity() + ")";
    }
}
