/*
 * Presents a host persistent basket as a basket business object. Every read and write goes through
 * basket() to the persistent basket, and line item wrappers are built anew from its iterators on
 * each call. The only state held here is the repository and the injected handler sets. Item
 * subtotals and the sales tax total sum the line items' stored amounts, and the grand totals are
 * read from the basket. Surcharge, shipping, gifting, limited tender and per-rate tax figures are
 * zero or empty. Adding, merging, variation updates and removals run their handler set over a
 * context first and change the basket only if no handler set a failure; the context is then
 * returned as the result.
 */
package com.cyrinor.component.basket.internal.orm;

import com.cyrinor.beehive.bts.capi.orderprocess.LineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemCreateException;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemUpdateException;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItemUpdateProvider;
import com.cyrinor.beehive.bts.capi.orderprocess.basket.BasketMgr;
import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.bts.capi.state.StateDefinitionMgr;
import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPO;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Extensible;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Address;
import com.cyrinor.beehive.core.internal.profile.AddressPO;
import com.cyrinor.beehive.core.internal.profile.AddressPOFactory;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.address.capi.AddressBO;
import com.cyrinor.component.address.capi.AddressBOUpdateExtension;
import com.cyrinor.component.address.capi.handler.AddressCreationContext;
import com.cyrinor.component.address.capi.handler.AddressCreationResult;
import com.cyrinor.component.address.capi.handler.AddressDeletionResult;
import com.cyrinor.component.address.capi.handler.AddressUpdateResult;
import com.cyrinor.component.application.internal.CurrentApplicationBOProviderImpl;
import com.cyrinor.component.basket.capi.AddToBasketConstants;
import com.cyrinor.component.basket.capi.AddToBasketContext;
import com.cyrinor.component.basket.capi.AddToBasketHandler;
import com.cyrinor.component.basket.capi.AddToBasketParameters;
import com.cyrinor.component.basket.capi.AddToBasketRecord;
import com.cyrinor.component.basket.capi.AddToBasketResult;
import com.cyrinor.component.basket.capi.AdjustBasketConstants;
import com.cyrinor.component.basket.capi.BasketBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemBO;
import com.cyrinor.component.basket.capi.BasketProductLineItemSplitInfo;
import com.cyrinor.component.basket.capi.BasketProductLineItemValidationHandler;
import com.cyrinor.component.basket.capi.BasketProductLineItemSplitInfoMap;
import com.cyrinor.component.basket.capi.BasketProductLineItemSplitInfoMergeStrategy;
import com.cyrinor.component.basket.capi.BasketProductLineItemSplitStrategy;
import com.cyrinor.component.basket.capi.BasketServiceLineItemBO;
import com.cyrinor.component.basket.capi.BasketValidationHandler;
import com.cyrinor.component.basket.capi.BasketValidationRecord;
import com.cyrinor.component.basket.capi.BasketValidationResults;
import com.cyrinor.component.basket.capi.MergeBasketResult;
import com.cyrinor.component.basket.capi.RemoveFromBasketConstants;
import com.cyrinor.component.basket.capi.RemoveFromBasketHandler;
import com.cyrinor.component.basket.capi.RemoveFromBasketResult;
import com.cyrinor.component.basket.capi.UpdateQuantityHandler;
import com.cyrinor.component.basket.capi.UpdateVariationHandler;
import com.cyrinor.component.basket.capi.UpdateVariationRecord;
import com.cyrinor.component.basket.capi.UpdateVariationResult;
import com.cyrinor.component.basket.capi.impl.AddToBasketContextsImpl;
import com.cyrinor.component.basket.capi.impl.UpdateVariationRecordImpl;
import com.cyrinor.component.basket.internal.AddToBasketContextImpl;
import com.cyrinor.component.basket.internal.AddToBasketResultUpdateVariationWrapper;
import com.cyrinor.component.basket.internal.BasketValidationContextImpl;
import com.cyrinor.component.basket.internal.BasketValidationResultsImpl;
import com.cyrinor.component.basket.internal.MergeBasketContextImpl;
import com.cyrinor.component.basket.internal.RemoveFromBasketContextImpl;
import com.cyrinor.component.basket.internal.UpdateVariationContextImpl;
import com.cyrinor.component.calculation.capi.orderprocess.AppliedTax;
import com.cyrinor.component.calculation.capi.orderprocess.CostInformationBO;
import com.cyrinor.component.calculation.capi.orderprocess.SurchargeBO;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.pricing.capi.PriceType;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;
import com.cyrinor.component.user.orm.internal.AddressPOToAddressBOMapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The business object of a basket of the host (its persistent basket): line items, addresses, user, status and
 * the totals of its line items. The basket calculation (surcharges, shipping, gifting, promotions, taxes by rate) and
 * splitting are not in the build: a basket without them has no such costs, and splitting is refused. Adding
 * products, updating variations and quantities, removing line items and merging baskets run the handlers that the
 * modules bind, as its validation runs the validation handlers.
 */
public class ORMBasketBOImpl extends AbstractExtensibleObjectBO<BasketPO> implements BasketBO
{
    /**
     * Message shared by the three split and clone methods, all of which throw
     * UnsupportedOperationException with it.
     */
    private static final String NOT_IN_BUILD = "Splitting line items is not in the build";

    /**
     * Repository the basket was loaded through. It supplies the context given to the superclass
     * and the repository ID returned by getRepositoryID.
     */
    private final BusinessObjectRepository repository;

    /**
     * The handler sets are filled by field injection, so they stay null until members have been
     * injected into a new instance. The methods that run handlers (add, merge, updateVariation,
     * removeLineItem, validateBasket) therefore need that injection done first.
     */
    @Inject
    private Set<BasketValidationHandler> basketValidationHandlers;

    @Inject
    private Set<BasketProductLineItemValidationHandler> lineItemValidationHandlers;

    @Inject
    private Set<AddToBasketHandler> addToBasketHandlers;

    /**
     * Handlers bound under the name "Added". They run only at the end of add, after a line item
     * has been created or merged into.
     */
    @Inject
    @Named("Added")
    private Set<AddToBasketHandler> addedToBasketHandlers;

    @Inject
    private Set<UpdateVariationHandler> updateVariationHandlers;

    @Inject
    private Set<RemoveFromBasketHandler> removeFromBasketHandlers;

    @Inject
    Set<UpdateQuantityHandler> updateQuantityHandlers;

    public ORMBasketBOImpl(BusinessObjectRepository repository, BasketPO basket)
    {
        // Each basket gets its own invalidation handler. The context comes from the repository, so
        // a null repository fails here.
        super(new com.cyrinor.beehive.businessobject.capi.BusinessObjectInvalidationHandler(), basket, repository.getContext());
        this.repository = repository;
    }

    @Override
    public BusinessObjectRepository getRepository()
    {
        return repository;
    }

    /**
     * Casts to the orderprocess BasketPO, a different class from the orderprocess.basket.BasketPO
     * of the type parameter. Every persistent accessor in this class goes through this cast.
     */
    private com.cyrinor.beehive.bts.internal.orderprocess.BasketPO basket()
    {
        return (com.cyrinor.beehive.bts.internal.orderprocess.BasketPO)getPersistentObject();
    }

    private AddressBO address(Address address)
    {
        // Maps a persistent address to a business object in this basket's context; null stays
        // null.
        return address == null ? null : new AddressPOToAddressBOMapper(getContext()).resolve(address);
    }

    /**
     * Reverse mapping: takes the persistent object out of the address BO's
     * PersistentObjectBOExtension and casts it to Address; null stays null. It is static and
     * package-visible, so it needs no basket instance.
     */
    static Address address(AddressBO addressBO)
    {
        return addressBO == null ? null
                        : (Address)addressBO.<PersistentObjectBOExtension<?>> getExtension("PersistentObjectBOExtension").getPersistentObject();
    }

    private Money zero()
    {
        // Zero in the current purchase currency. Every cost this basket does not compute reports
        // this value.
        return Money.getZeroMoney(getPurchaseCurrencyCode());
    }

    /** The sum of the product line items' amounts. */
    private Money sum(Function<LineItem, Money> amount)
    {
        // Starts at zero, so an empty basket yields zero in the purchase currency. Amounts that
        // are null or not available are skipped instead of failing. Example: line items of 10.00,
        // an unavailable amount and 5.50 give 15.50.
        BigDecimal total = BigDecimal.ZERO;
        for (Iterator<ProductLineItem> it = basket().createProductLineItemsIterator(); it.hasNext();)
        {
            Money money = amount.apply(it.next());
            total = money != null && money.isAvailable() ? total.add(money.getValue()) : total;
        }
        return new Money(getPurchaseCurrencyCode(), total);
    }

    @Override
    public void delete()
    {
        super.delete();
        NamingMgr.getManager(BasketMgr.class).removeBasket(basket());
    }

    @Override
    public String getBasketID()
    {
        return getID();
    }

    @Override
    public String getDocumentNo()
    {
        return basket().getDocumentNo();
    }

    @Override
    public String getRecurringOrderDocumentNo()
    {
        return null;
    }

    @Override
    public String getRequisitionDocumentNo()
    {
        // The attribute key is the same name the naming module's requisition number provider is
        // built with.
        return basket().getString("RequisitionDocumentNo");
    }

    @Override
    public Date getCreationDate()
    {
        return basket().getCreationDate();
    }

    @Override
    public BasketProductLineItemSplitInfoMap getPLISplitInfoMap(BasketProductLineItemSplitStrategy splitStrategy)
    {
        throw new UnsupportedOperationException(NOT_IN_BUILD);
    }

    @Override
    public Map<BasketProductLineItemSplitInfo, BasketProductLineItemBO> setPLISplitInfoMap(BasketProductLineItemSplitInfoMap splitInfoMap,
                    BasketProductLineItemSplitInfoMergeStrategy mergeStrategy)
    {
        throw new UnsupportedOperationException(NOT_IN_BUILD);
    }

    @Override
    public BasketProductLineItemBO cloneProductLineItemBO(BasketProductLineItemBO productLineItemBO)
    {
        throw new UnsupportedOperationException(NOT_IN_BUILD);
    }

    @Override
    public void removeProductLineItemBO(BasketProductLineItemBO lineItemBO)
    {
        // The line item removes itself. No remove handlers run here, unlike in removeLineItem.
        lineItemBO.remove();
    }

    @Override
    public void removeProductLineItemBOs(Iterator<BasketProductLineItemBO> productLineItems)
    {
        // Consumes the iterator fully; each line item removes itself.
        productLineItems.forEachRemaining(BasketProductLineItemBO::remove);
    }

    @Override
    public String getCalculationRuleSetID()
    {
        return basket().getString("CalculationRuleSetID");
    }

    @Override
    public String getDefaultCurrency()
    {
        return getPurchaseCurrencyCode();
    }

    @Override
    public Collection<? extends BasketProductLineItemBO> getProductLineItemBOs()
    {
        // Builds new wrappers in position order on each call, so callers get a new list and no
        // wrapper is shared between calls. Counting, lookup by ID and lookup by product each pay
        // for a full walk over the line items.
        List<BasketProductLineItemBO> result = new ArrayList<>();
        basket().createProductLineItemsOrderedByPositionIterator()
                        .forEachRemaining(pli -> result.add(new ORMBasketProductLineItemBOImpl(this, pli)));
        return result;
    }

    @Override
    public Collection<? extends BasketProductLineItemBO> getProductLineItems()
    {
        return getProductLineItemBOs();
    }

    @Override
    public Money getSubtotalAmount()
    {
        return getItemSubtotal();
    }

    @Override
    public Money getItemSubtotal()
    {
        // Gross as soon as any line item is priced gross, net only when all are (see
        // getPriceDisplayType).
        return getPriceDisplayType() == PriceType.GROSS ? getItemSubtotalGross() : getItemSubtotalNet();
    }

    @Override
    public Money getItemSubtotalGross()
    {
        // Sums each line item's stored gross price. Amounts that are not available contribute
        // nothing.
        return sum(LineItem::getGrossPricePC);
    }

    @Override
    public Money getItemSubtotalNet()
    {
        return sum(LineItem::getNetPricePC);
    }

    @Override
    public Money getDiscountedItemSubtotal()
    {
        // With no promotion calculation, each discounted subtotal equals the matching undiscounted
        // one.
        return getItemSubtotal();
    }

    @Override
    public Money getDiscountedItemSubtotalGross()
    {
        return getItemSubtotalGross();
    }

    @Override
    public Money getDiscountedItemSubtotalNet()
    {
        return getItemSubtotalNet();
    }

    @Override
    public Money getTotalAmount()
    {
        // Uses the stored grand totals of the persistent basket, not a sum over line items, and
        // picks gross or net the same way the item subtotal does.
        return getPriceDisplayType() == PriceType.GROSS ? getGrandTotalGross() : getGrandTotalNet();
    }

    @Override
    public boolean verifyShippingMethods()
    {
        // True only if each line item has a shipping method and that method is active. An empty
        // basket passes, because allMatch over no elements is true.
        List<ProductLineItem> items = new ArrayList<>();
        basket().createProductLineItemsOrderedByPositionIterator().forEachRemaining(items::add);
        return items.stream().allMatch(pli -> pli.getShippingMethod() != null && pli.getShippingMethod().isActive());
    }

    @Override
    public boolean isMultipleShippments()
    {
        return false;
    }

    @Override
    public BasketServiceLineItemBO getBucketServiceLineItemBO(BasketProductLineItemBO productLineItemBO)
    {
        return null;
    }

    @Override
    public boolean hasGiftingCosts()
    {
        return false;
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
    public boolean hasProductConfigurationCosts()
    {
        return false;
    }

    @Override
    public Money getProductConfigurationCosts()
    {
        return zero();
    }

    @Override
    public Money getProductConfigurationTotal()
    {
        return zero();
    }

    @Override
    public Money getSalesTaxesAmount()
    {
        return getSalesTaxTotal();
    }

    @Override
    public Money getSalesTaxTotal()
    {
        // Sums the line items' stored tax amounts. Shipping and surcharge taxes stay zero.
        return sum(LineItem::getTaxPC);
    }

    @Override
    public Money getTaxTotal()
    {
        return getSalesTaxTotal();
    }

    @Override
    public Collection<? extends AppliedTax> getSalesTaxTotalsByTaxRate()
    {
        // The per-rate breakdowns are empty even when getSalesTaxTotal is not zero.
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends AppliedTax> getPaymentTaxTotalsByTaxRate()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends AppliedTax> getTaxTotalsByTaxRate()
    {
        return Collections.emptyList();
    }

    @Override
    public List<? extends AppliedTax> getSalesTaxes()
    {
        return Collections.emptyList();
    }

    @Override
    public Money getDutiesAndSurchargesTotal()
    {
        return zero();
    }

    @Override
    public Money getSurchargeTotal()
    {
        return zero();
    }

    @Override
    public Money getSurchargeTotalNet()
    {
        return zero();
    }

    @Override
    public Money getSurchargeTaxTotal()
    {
        return zero();
    }

    @Override
    public Money getSurchargeTotalGross()
    {
        return zero();
    }

    @Override
    public Collection<CostInformationBO> getDuties()
    {
        return Collections.emptyList();
    }

    @Override
    public Money getTaxesDutiesAndSurchargesTotal()
    {
        // Duties and surcharges are zero here, so this total reduces to the tax total.
        return getTaxTotal();
    }

    @Override
    public Money getShippingTaxTotal()
    {
        return zero();
    }

    @Override
    public List<? extends AppliedTax> getShippingTaxTotalsByTaxRate()
    {
        return Collections.emptyList();
    }

    @Override
    public int getShippingBucketsCount()
    {
        return 0;
    }

    @Override
    public boolean isMultipleShipmentsSupported()
    {
        return false;
    }

    @Override
    public String getPurchaseCurrencyCode()
    {
        // Every derived amount is labelled with this currency; zero() and sum() read it again on
        // each call.
        return basket().getPurchaseCurrencyCode();
    }

    @Override
    public Money getShippingPrice()
    {
        return zero();
    }

    @Override
    public Money getShippingTotal()
    {
        return zero();
    }

    @Override
    public Money getShippingDiscountedTotalGross()
    {
        return zero();
    }

    @Override
    public Money getShippingDiscountedTotalNet()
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

    /** A basket of the history (not Composing) has expired. */
    @Override
    public boolean isExpired()
    {
        return basket().getStatus() != 0;
    }

    @Override
    public Money getGrandTotalGross()
    {
        // Read from the persistent basket's stored value, not summed from the line items.
        return basket().getGrandTotalGrossPricePC();
    }

    @Override
    public Money getGrandTotalNet()
    {
        return basket().getGrandTotalNetPricePC();
    }

    @Override
    public Extensible getCustomAttributes()
    {
        // The persistent basket itself is returned as the holder of custom attributes, so
        // attributes are read and written on it directly.
        return getPersistentObject();
    }

    @Override
    public int getProductLineItemsCount()
    {
        // Counts by building all line item wrappers.
        return getProductLineItemBOs().size();
    }

    @Override
    public BigDecimal getTotalProductQuantity()
    {
        // Adds the raw quantity values regardless of unit. An empty basket gives zero. Example:
        // quantities of 2 and 3.5 give 5.5.
        return getProductLineItemBOs().stream().map(pli -> pli.getQuantity().getValue()).reduce(BigDecimal.ZERO, BigDecimal::add);
    }

    @Override
    public BigDecimal getShippedByEmailProductsQuantity()
    {
        return BigDecimal.ZERO;
    }

    @Override
    public Collection<? extends BasketServiceLineItemBO> getServiceLineItemBOs()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends BasketServiceLineItemBO> getServiceLineItems()
    {
        return getServiceLineItemBOs();
    }

    @Override
    public BasketProductLineItemBO getProductLineItemBOByID(String id)
    {
        // Linear search over new wrappers; null when no line item has that ID. A null ID matches
        // nothing.
        return getProductLineItemBOs().stream().filter(pli -> pli.getID().equals(id)).findFirst().orElse(null);
    }

    @Override
    public User getUser()
    {
        return basket().getUser();
    }

    @Override
    public UserBO getUserBO()
    {
        // Resolves the business object through the current application's user repository, using
        // the persistent user's ID. A basket without a user gives null.
        User user = getUser();
        return user == null ? null : ((UserBORepository)new CurrentApplicationBOProviderImpl().get()
                        .getRepository(UserBORepository.class.getSimpleName())).getUserBOByID(user.getID());
    }

    @Override
    public CustomerBO getCustomerBO()
    {
        // Null when either the user or its customer extension is missing.
        UserBO userBO = getUserBO();
        UserBOCustomerExtension extension = userBO == null ? null : userBO.getExtension(UserBOCustomerExtension.class);
        return extension == null ? null : extension.getCustomerBO();
    }

    @Override
    public Money getBasketTotalPriceMinusLimitedTenderNet()
    {
        // No limited tender is deducted here, so both of these equal the grand totals.
        return getGrandTotalNet();
    }

    @Override
    public Money getBasketTotalPriceMinusLimitedTenderGross()
    {
        return getGrandTotalGross();
    }

    @Override
    public Money getLimitedTenderTotal()
    {
        return zero();
    }

    @Override
    public boolean isTaxCalculated()
    {
        return true;
    }

    @Override
    public Collection<? extends BasketProductLineItemBO> getAllProductLineItemBOs()
    {
        return getProductLineItemBOs();
    }

    @Override
    public Collection<? extends SurchargeBO> getItemSurchargeTotalsByType()
    {
        return Collections.emptyList();
    }

    @Override
    public Collection<? extends SurchargeBO> getBucketSurchargeTotalsByType()
    {
        return Collections.emptyList();
    }

    @Override
    public String getExternalOrderReferenceID()
    {
        return basket().getString("ExternalOrderReferenceID");
    }

    @Override
    public void setExternalOrderReferenceID(String externalOrderReferenceID)
    {
        basket().putString("ExternalOrderReferenceID", externalOrderReferenceID);
    }

    @Override
    public AddressBO getInvoiceToAddressBO()
    {
        return address(basket().getInvoiceToAddress());
    }

    @Override
    public void setInvoiceToAddress(AddressBO invoice)
    {
        setInvoiceToAddressBO(invoice);
    }

    @Override
    public void setInvoiceToAddressBO(AddressBO address)
    {
        // Stores the persistent address behind the given BO. Passing null clears the invoice
        // address, the same as removeInvoiceToAddress.
        basket().setInvoiceToAddress(address(address));
    }

    @Override
    public void removeInvoiceToAddress()
    {
        basket().setInvoiceToAddress(null);
    }

    @Override
    public AddressBO getCommonShipToAddressBO()
    {
        return address(basket().getShipToAddress());
    }

    @Override
    public AddressBO getShipFromAddressBO()
    {
        // Only an ID is stored, so the ship-from address resolves only if it is among the basket's
        // own addresses (see addresses()). Otherwise the result is null.
        String id = basket().getString("ShipFromAddressID");
        return id == null ? null : getAddressBOByID(id);
    }

    @Override
    public void setCommonShipToAddress(AddressBO addr)
    {
        setCommonShipToAddressBO(addr);
    }

    @Override
    public void setCommonShipToAddressBO(AddressBO addressBO)
    {
        basket().setShipToAddress(address(addressBO));
    }

    @Override
    public void removeCommonShipToAddress()
    {
        basket().setShipToAddress(null);
    }

    @Override
    public boolean hasShipToAddressesSet()
    {
        // Checks only the line items' own addresses, not the common ship-to address. An empty
        // basket yields true.
        return getProductLineItemBOs().stream().allMatch(pli -> pli.getShipToAddressBO() != null);
    }

    @Override
    public void removeShipToAddress()
    {
        // Clears only the common ship-to address; line items keep their own.
        removeCommonShipToAddress();
    }

    @Override
    public void setShipFromAddress(AddressBO address)
    {
        setShipFromAddressBO(address);
    }

    @Override
    public void setShipFromAddressBO(AddressBO addressBO)
    {
        // Stores the address ID, not the address itself; null removes it.
        basket().putString("ShipFromAddressID", addressBO == null ? null : addressBO.getID());
    }

    @Override
    public void removeShipFromAddress()
    {
        setShipFromAddressBO(null);
    }

    @Override
    public Collection<? extends BasketProductLineItemBO> getProductLineItemBOsByProduct(ProductBO product)
    {
        // Matches by product reference with Objects.equals, so a line item without a reference
        // matches only a product whose reference is null too.
        return getProductLineItemBOs().stream().filter(pli -> Objects.equals(pli.getProductRef(), product.getProductRef()))
                        .collect(Collectors.toList());
    }

    @Override
    public <T> AddToBasketResult addProduct(ProductBO product, Quantity quantity, Map<String, T> extensions, Integer mergeGroup,
                    Boolean forceSeparateLineItem, Money fixedSingleBasePrice)
    {
        // All three entry points build a context and share add(). forceSeparateLineItem and
        // fixedSingleBasePrice may be null here.
        return add(new AddToBasketContextImpl(this, product, quantity, forceSeparateLineItem, fixedSingleBasePrice, mergeGroup, extensions));
    }

    @Override
    public <T> AddToBasketResult addProduct(AddToBasketParameters addToBasketParameters)
    {
        return add(new AddToBasketContextImpl(this, addToBasketParameters));
    }

    @Override
    public AddToBasketResult addProduct(AddToBasketRecord addToBasketRecord)
    {
        return add(new AddToBasketContextImpl(this, addToBasketRecord));
    }

    /** How products are added to line items of the same product: the basket merges their quantities. */
    private static final String ADD_TO_BASKET_BEHAVIOR = "MergeQuantities";

    /**
     * Adds the values and keeps the first quantity's unit, with no conversion. Example: 2 pcs plus
     * 3 gives 5 pcs.
     */
    private static Quantity plus(Quantity quantity, Quantity added)
    {
        return new Quantity(quantity.getValue().add(added.getValue()), quantity.getUnit());
    }

    private static void invoke(AddToBasketHandler handler, AddToBasketContext context)
    {
        // A handler that prefers batch processing gets a one-element batch wrapping this same
        // context. Either way, every handler reads and changes the one context.
        if (handler.isMultipleProcessingPreferred())
        {
            handler.invoke(new AddToBasketContextsImpl(Collections.singleton(context)));
        }
        else
        {
            handler.invoke(context);
        }
    }

    /**
     * Runs the add-to-basket handlers over the context (they check the product, adjust the granted quantity and
     * find a line item to merge with among the basket's line items of the product); unless one failed, the granted
     * quantity is merged into that line item or added as a new one, which the handlers named "Added" get.
     */
    private AddToBasketResult add(AddToBasketContextImpl context)
    {
        ProductBO product = context.getProduct();
        // The setup must come before the handlers: the line items already holding the product, the
        // total already in the basket, and a granted quantity that starts as the request and that
        // handlers may change.
        getProductLineItemBOsByProduct(product).forEach(context::addExistingProductLineItem);
        // This is Quantity.NOT_AVAILABLE when the product is not in the basket yet.
        context.setTotalProductQuantityAlreadyInBasket(getTotalBasketQuantityByProduct(product));
        context.setAddToBasketBehavior(ADD_TO_BASKET_BEHAVIOR);
        context.setGrantedQuantity(context.getRequestedQuantity());
        // Every handler runs, even after an earlier one has failed; failure is checked only once
        // all have run.
        addToBasketHandlers.forEach(handler -> invoke(handler, context));
        if (context.isFailure())
        {
            context.setReturnCode(AddToBasketConstants.RETURN_NOT_ADDED);
            return context;
        }
        // isAdjusted selects the adjusted variants of both the result code and the return code on
        // either path.
        boolean adjusted = context.isAdjusted();
        if (context.isMergeQuantities())
        {
            BasketProductLineItemBO candidate = context.getMergeCandidate();
            // Adds the granted quantity, not the requested one. Example: a candidate holding 3
            // with 4 granted ends at 7.
            context.setMergedQuantity(plus(candidate.getQuantity(), context.getGrantedQuantity()));
            candidate.setQuantity(context.getMergedQuantity(), true);
            context.setResultCode(adjusted ? AddToBasketConstants.PRODUCT_ADDED_TO_EXISTING_LINE_ITEM_WITH_ADJUSTED_QUANTITY
                            : AddToBasketConstants.PRODUCT_ADDED_TO_EXISTING_LINE_ITEM);
            context.setReturnCode(adjusted ? AddToBasketConstants.RETURN_ADDED_TO_EXISTING_LINE_ITEM_WITH_ADJUSTED_QUANTITY
                            : AddToBasketConstants.RETURN_ADDED_TO_EXISTING_LINE_ITEM);
        }
        else
        {
            ProductLineItem pli;
            try
            {
                // The basket manager creates the persistent line item from the product reference
                // and only the numeric value of the granted quantity.
                pli = NamingMgr.getManager(BasketMgr.class).addProduct(product.getProductRef(), context.getGrantedQuantity().getValue(), basket());
            }
            catch(ProductLineItemCreateException e)
            {
                // A creation failure surfaces as an unchecked IllegalArgumentException with the
                // original as cause. No result code is set, and the "Added" handlers do not run.
                throw new IllegalArgumentException(e.getMessage(), e);
            }
            BasketProductLineItemBO lineItem = new ORMBasketProductLineItemBOImpl(this, pli);
            lineItem.setMergeGroup(context.getMergeGroup());
            // A fixed single base price replaces the price the new line item received. On the
            // merge path this price is not applied.
            if (context.getFixedSingleBasePrice() != null)
            {
                pli.setSingleBasePricePC(context.getFixedSingleBasePrice());
            }
            context.setCreatedProductLineItem(lineItem);
            context.setResultCode(adjusted ? AddToBasketConstants.PRODUCT_ADDED_TO_NEW_LINE_ITEM_WITH_ADJUSTED_QUANTITY
                            : AddToBasketConstants.PRODUCT_ADDED_TO_NEW_LINE_ITEM);
            context.setReturnCode(adjusted ? AddToBasketConstants.RETURN_ADDED_TO_NEW_LINE_ITEM_WITH_ADJUSTED_QUANTITY
                            : AddToBasketConstants.RETURN_ADDED_TO_NEW_LINE_ITEM);
        }
        // The context is marked as added before the "Added" handlers run, so they see the final
        // codes and the created or merged line item.
        context.setAdded();
        addedToBasketHandlers.forEach(handler -> invoke(handler, context));
        return context;
    }

    /** Runs the remove handlers over the line item; unless one failed, the line item goes from the basket. */
    @Override
    public RemoveFromBasketResult removeLineItem(BasketProductLineItemBO lineItem)
    {
        RemoveFromBasketContextImpl context = new RemoveFromBasketContextImpl(lineItem);
        // All remove handlers run before failure is checked. The same context is returned whether
        // or not the line item was removed.
        removeFromBasketHandlers.forEach(handler -> handler.invoke(context));
        if (context.isFailure())
        {
            context.setReturnCode(RemoveFromBasketConstants.RETURN_LINE_ITEM_NOT_REMOVED);
            return context;
        }
        lineItem.remove();
        context.setRemoved();
        context.setReturnCode(RemoveFromBasketConstants.RETURN_LINE_ITEM_REMOVED);
        return context;
    }

    /**
     * Adds the product line items of the other basket to this one (each product in its quantity and merge group,
     * the merge hints its parameters) through the add-to-basket handlers; the merge fails with the first line item
     * that is not added.
     */
    @Override
    public <T> MergeBasketResult merge(BasketBO sourceBasket, Map<String, T> extensions)
    {
        // The source basket is only read. Each of its line items goes through add() on its own,
        // and the loop keeps going after a failure, so later items are still added while only the
        // first failure's code is kept.
        MergeBasketContextImpl context = new MergeBasketContextImpl(this, sourceBasket);
        context.setParameters(extensions);
        for (BasketProductLineItemBO lineItem : sourceBasket.getProductLineItemBOs())
        {
            // No forced separation and no fixed price, so merged line items follow the usual merge
            // rules of add().
            AddToBasketResult result = add(new AddToBasketContextImpl(this, lineItem.getProductBO(), lineItem.getQuantity(), null, null,
                            lineItem.getMergeGroup(), context.getParameters()));
            context.addLineItemMergeResult(result);
            if (result.isFailure() && !context.isFailure())
            {
                context.setFailureCode(result.getFailureCode());
            }
        }
        return context;
    }

    @Override
    public <T> AddToBasketResult updateVariation(BasketProductLineItemBO lineItem, ProductBO variationMaster)
    {
        // Builds a record that asks for the line item's current quantity under the variation
        // master, then adapts the variation result to an AddToBasketResult.
        UpdateVariationRecordImpl record = new UpdateVariationRecordImpl();
        record.setProductLineItem(lineItem);
        record.setProduct(variationMaster);
        record.setRequestedQuantity(lineItem.getQuantity());
        return new AddToBasketResultUpdateVariationWrapper(updateVariation(record));
    }

    /**
     * Runs the update-variation handlers over the line item and its new product (they find a line item of that
     * product to merge with); unless one failed, the line item's quantity is merged into that line item and the
     * line item goes, or the line item takes the product (updated from it) in the granted quantity.
     */
    @Override
    public UpdateVariationResult updateVariation(UpdateVariationRecord updateVariationRecord)
    {
        UpdateVariationContextImpl context = new UpdateVariationContextImpl(updateVariationRecord);
        // Copies the record's values into the context before the handlers run.
        // forceSeparateLineItem is set only when the record gives one; otherwise the context keeps
        // its own default.
        context.setFixedSingleBasePrice(updateVariationRecord.getFixedSingleBasePrice());
        if (updateVariationRecord.isForceSeparateLineItem() != null)
        {
            context.setForceSeparateLineItem(updateVariationRecord.isForceSeparateLineItem());
        }
        ProductBO product = context.getProduct();
        // Same setup as add(), keyed by the new product: its existing line items, its total
        // already in the basket, and the request as the granted quantity. The line item being
        // updated counts only if it already holds that product.
        getProductLineItemBOsByProduct(product).forEach(context::addExistingProductLineItem);
        context.setTotalProductQuantityAlreadyInBasket(getTotalBasketQuantityByProduct(product));
        context.setAddToBasketBehavior(ADD_TO_BASKET_BEHAVIOR);
        context.setGrantedQuantity(context.getRequestedQuantity());
        updateVariationHandlers.forEach(handler -> handler.invoke(context));
        if (context.isFailure())
        {
            context.setReturnCode(AdjustBasketConstants.RETURN_LINE_ITEM_NOT_UPDATED);
            return context;
        }
        BasketProductLineItemBO lineItem = context.getProductLineItem();
        if (context.isMergeQuantities())
        {
            BasketProductLineItemBO candidate = context.getMergeCandidate();
            context.setMergedQuantity(plus(candidate.getQuantity(), context.getGrantedQuantity()));
            candidate.setQuantity(context.getMergedQuantity(), true);
            // The old line item is removed only after the candidate has taken its quantity.
            lineItem.remove();
        }
        else
        {
            // The cast assumes the line item is one of this class's own wrappers. The host
            // provider then updates that persistent line item in place to the new product.
            ProductLineItem pli = (ProductLineItem)((ORMBasketProductLineItemBOImpl)lineItem).getPersistentObject();
            try
            {
                NamingMgr.getProvider(ProductLineItemUpdateProvider.class).updateProductLineItem(product.getProductRef(), pli);
            }
            catch(ProductLineItemUpdateException e)
            {
                // A failed update surfaces as an unchecked IllegalArgumentException with the
                // original as cause, before the quantity or price is touched.
                throw new IllegalArgumentException(e.getMessage(), e);
            }
            // Set after the product update, so the granted quantity is the one that remains.
            pli.setQuantity(context.getGrantedQuantity());
            if (context.getFixedSingleBasePrice() != null)
            {
                pli.setSingleBasePricePC(context.getFixedSingleBasePrice());
            }
        }
        context.setReturnCode(AdjustBasketConstants.RETURN_LINE_ITEM_UPDATED);
        return context;
    }

    /**
     * Runs the validation handlers of the record's scopes (all scopes of the handlers if it names none), in the order
     * of the scopes: those of the basket, then those of each line item. After a failure, "StopOnError" stops at once,
     * "StopOnErrorFinishScope" after the scope; "NeverStop" goes on.
     */
    @Override
    public BasketValidationResults validateBasket(BasketValidationRecord basketValidationRecord)
    {
        // With no scopes given, the distinct handler scopes are collected basket handlers first,
        // in set iteration order. The LinkedHashSet drops duplicates and keeps the order in which
        // scopes were first seen.
        List<String> scopes = basketValidationRecord.getScopes();
        if (scopes == null || scopes.isEmpty())
        {
            Set<String> all = new LinkedHashSet<>();
            basketValidationHandlers.forEach(handler -> all.add(handler.getScope()));
            lineItemValidationHandlers.forEach(handler -> all.add(handler.getScope()));
            scopes = new ArrayList<>(all);
        }
        // One context gathers results over all scopes and line items. The failure checks read this
        // shared context, including after line item handlers that ran on its per-item views.
        BasketValidationContextImpl context = new BasketValidationContextImpl(this, basketValidationRecord, scopes);
        String stop = context.getStopOnError();
        // The label lets "StopOnError" leave both inner loops and the scope loop at once.
        scopes: for (String scope : scopes)
        {
            for (BasketValidationHandler handler : basketValidationHandlers)
            {
                if (scope.equals(handler.getScope()))
                {
                    handler.invoke(context);
                    if (context.isFailure() && "StopOnError".equals(stop))
                    {
                        break scopes;
                    }
                }
            }
            // Line items are read again for each scope. Each line item runs all matching line item
            // handlers before the next line item starts.
            for (BasketProductLineItemBO lineItem : getProductLineItemBOs())
            {
                for (BasketProductLineItemValidationHandler handler : lineItemValidationHandlers)
                {
                    if (scope.equals(handler.getScope()))
                    {
                        handler.invoke(context.forLineItem(lineItem));
                        if (context.isFailure() && "StopOnError".equals(stop))
                        {
                            break scopes;
                        }
                    }
                }
            }
            // Checked only at the end of a scope, so the rest of the scope has already run. Any
            // other stop value, including null, never breaks the loop.
            if (context.isFailure() && "StopOnErrorFinishScope".equals(stop))
            {
                break;
            }
        }
        return new BasketValidationResultsImpl(context);
    }

    /** The basket no longer names its user, its buyer or its addresses. */
    @Override
    public void anonymizeBasket()
    {
        basket().setUser(null);
        basket().setBuyerNo(null);
        basket().setInvoiceToAddress(null);
        basket().setShipToAddress(null);
        // Line item ship-to addresses are cleared too. The cast assumes each persistent line item
        // is the host's ProductLineItemPO.
        basket().createProductLineItemsIterator().forEachRemaining(pli -> ((com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO)pli).setShipToAddress(null));
    }

    @Override
    public int getType()
    {
        return basket().getType();
    }

    @Override
    public String getStatus()
    {
        return basket().getStatusStateName();
    }

    @Override
    public void setStatus(String status)
    {
        // Looks the name up among the "BasketStatus" state definitions and stores its state ID. An
        // unknown name throws and leaves the status unchanged.
        StateDefinition state = NamingMgr.getManager(StateDefinitionMgr.class).getStateDefinition("BasketStatus", status);
        if (state == null)
        {
            throw new IllegalArgumentException("No basket status " + status);
        }
        basket().setStatus(state.getStateId());
    }

    @Override
    public void setUserBO(UserBO userBO)
    {
        // Resolves the persistent user from the BO's ID through the user manager; null clears the
        // user.
        basket().setUser(userBO == null ? null : NamingMgr.getManager(UserMgr.class).resolveUserFromID(userBO.getID()));
    }

    @Override
    public Quantity getTotalBasketQuantityByProduct(ProductBO productBO)
    {
        // Starts from null, so the first line item's quantity and unit are taken as they are and
        // later values are added in that unit. With no matching line item the result is
        // Quantity.NOT_AVAILABLE, not zero. Example: line items of 2 and 3 give 5.
        Quantity total = null;
        for (BasketProductLineItemBO pli : getProductLineItemBOsByProduct(productBO))
        {
            total = total == null ? pli.getQuantity() : new Quantity(total.getValue().add(pli.getQuantity().getValue()), total.getUnit());
        }
        return total == null ? Quantity.NOT_AVAILABLE : total;
    }

    @Override
    public String getPriceDisplayTypeName()
    {
        return getPriceDisplayType().name();
    }

    @Override
    public String getPriceDisplayAdditionalText()
    {
        return getPriceDisplayType() == PriceType.GROSS ? "incl. tax" : "excl. tax";
    }

    /** Net when the basket's line items are priced net (each of them), else gross. */
    @Override
    public PriceType getPriceDisplayType()
    {
        // Returns GROSS at the first line item that is not based on net price. An empty basket
        // yields NET.
        for (Iterator<ProductLineItem> it = basket().createProductLineItemsIterator(); it.hasNext();)
        {
            if (!it.next().isBasedOnNetPrice())
            {
                return PriceType.GROSS;
            }
        }
        return PriceType.NET;
    }

    @Override
    public void setCalculationInvalid(boolean calculationInvalid)
    {
        basket().putString("CalculationInvalid", String.valueOf(calculationInvalid));
    }

    @Override
    public String isCalculationInvalid()
    {
        // Returns the stored string ("true" or "false" when set by setCalculationInvalid), not a
        // boolean.
        return basket().getString("CalculationInvalid");
    }

    @Override
    public void setLeadCurrencyCode(String leadCurrencyCode)
    {
        basket().setLeadCurrencyCode(leadCurrencyCode);
    }

    @Override
    public void setPurchaseCurrencyCode(String currencyCode)
    {
        // Stored amounts are not converted. sum() and zero() label values with whatever purchase
        // currency is current.
        basket().setPurchaseCurrencyCode(currencyCode);
    }

    @Override
    public boolean isOnHold()
    {
        // Only the exact string "true" counts; any other stored value means not on hold.
        return "true".equals(basket().getString("OnHold"));
    }

    @Override
    public void setOnHold(boolean onHold)
    {
        basket().putString("OnHold", String.valueOf(onHold));
    }

    /** The addresses of the basket: its invoice-to and ship-to addresses and those of its line items, by ID. */
    private Map<String, AddressBO> addresses()
    {
        // The invoice-to address comes first, then the common ship-to address, then the line
        // items' addresses. putIfAbsent keeps the first BO for each persistent address ID, so an
        // address shared by several places appears once. Each call builds new BOs.
        Map<String, AddressBO> result = new LinkedHashMap<>();
        List<Address> all = new ArrayList<>();
        all.add(basket().getInvoiceToAddress());
        all.add(basket().getShipToAddress());
        basket().createProductLineItemsIterator().forEachRemaining(pli -> all.add(pli.getShipToAddress()));
        all.stream().filter(Objects::nonNull).forEach(a -> result.putIfAbsent(a.getAddressID(), address(a)));
        return result;
    }

    @Override
    public AddressBO getAddressBOByID(String addressID)
    {
        // Matches a BO's ID or its address name first, then falls back to the map keyed by
        // persistent address ID; null when nothing matches. Because orElse evaluates its argument
        // eagerly, addresses() is built twice per call. A null ID throws as soon as the basket has
        // any address.
        return addresses().values().stream().filter(a -> addressID.equals(a.getID()) || addressID.equals(a.getAddressName()))
                        .findFirst().orElse(addresses().get(addressID));
    }

    @Override
    public AddressBO getAddressByID(String addressID)
    {
        return getAddressBOByID(addressID);
    }

    @Override
    public Collection<AddressBO> getAllAddressBOs()
    {
        return new ArrayList<>(addresses().values());
    }

    @Override
    public Collection<AddressBO> getAllAddresses()
    {
        return getAllAddressBOs();
    }

    @Override
    public AddressBO createAddressBO(String addressName)
    {
        throw new UnsupportedOperationException("A basket keeps the addresses that are set on it");
    }

    /** A static address of the basket with the data of the given one (that it holds once it is set on it). */
    @Override
    public AddressCreationResult createAddressBO(AddressBO from)
    {
        // A null source throws before anything is created. The basket manager then creates a
        // static address on the basket and the source data is copied into it. If the copy fails,
        // the new persistent address is removed again and only the failure code is returned.
        AddressCreationContext context = new AddressCreationContext(this, Objects.requireNonNull(from));
        Address addressPO = NamingMgr.getManager(BasketMgr.class).createStaticAddress(basket());
        AddressBO addressBO = address(addressPO);
        AddressUpdateResult updated = ((AddressBOUpdateExtension<?>)addressBO.getExtension(AddressBOUpdateExtension.class))
                        .copyDataFromAddress(from);
        if (!updated.isSuccess())
        {
            ((com.cyrinor.beehive.orm.capi.common.ORMObject)addressPO).remove();
            context.setFailure(updated.getFailureCode());
            return context;
        }
        context.setAddressBO(addressBO);
        return context;
    }

    @Override
    public AddressDeletionResult deleteAddressBO(AddressBO addressBO)
    {
        throw new UnsupportedOperationException("A basket keeps the addresses that are set on it");
    }

    @Override
    public String getRepositoryID()
    {
        return repository.getRepositoryID();
    }

    @Override
    public String toString()
    {
        return "BasketBO(" + basket() + ")";
    }
}
