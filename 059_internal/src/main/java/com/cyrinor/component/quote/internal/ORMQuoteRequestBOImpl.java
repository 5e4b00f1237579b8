/*
 * Wraps a persisted product list as a quote request business object, exposing its name,
 * description, totals, state and line items. Line items are product list items turned into line
 * item objects by resolve, which also injects their dependencies. Adding a SKU first validates it.
 * It then either merges it into an existing line with the same SKU and unit, or looks up the
 * product, prices it for the owning user and customer, and assigns it to the list. Deleting a line
 * recalculates the totals. Name and description edits only take effect while the state is NEW, and
 * the owning user and customer are looked up lazily and cached in fields.
 */
package com.cyrinor.component.quote.internal;

import com.google.common.base.Preconditions;
import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.localization.provider.CurrentLocaleProvider;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.foundation.quantity.QuantityCalculator;
import com.cyrinor.beehive.foundation.quantity.QuantityException;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.mvc.capi.product.ProductList;
import com.cyrinor.component.mvc.capi.product.ProductListItem;
import com.cyrinor.component.mvc.capi.product.ProductListMgr;
import com.cyrinor.component.mvc.internal.product.ProductListItemPO;
import com.cyrinor.component.mvc.internal.product.ProductListPO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.product.pricing.capi.PriceRecordBO;
import com.cyrinor.component.product.pricing.capi.ProductBOPricingExtension;
import com.cyrinor.component.product.pricing.capi.ScaledPrice;
import com.cyrinor.component.product.pricing.capi.UserBOPricingPreferencesExtension;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.QuoteRequestBO;
import com.cyrinor.component.quote.capi.QuoteRequestLineItemBO;
import com.cyrinor.component.quote.capi.QuoteRequestState;
import com.cyrinor.component.quote.capi.calculation.QuoteCalculator;
import com.cyrinor.component.quote.capi.calculation.result.QuoteRequestCalculationResult;
import com.cyrinor.component.quote.capi.extension.QuoteRequestBOQuoteExtension;
import com.cyrinor.component.quote.capi.validation.QuoteLineItemValidator;
import com.cyrinor.component.quote.capi.validation.result.QuoteLineItemValidationResult;
import com.cyrinor.component.quote.capi.validation.result.QuoteRequestLineItemCreationResult;
import com.cyrinor.component.quote.internal.validation.result.QuoteRequestLineItemCreationResultImpl;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * <p>
 * The quote request is implemented as a product list with a special type code.
 * This implementation provides functionality specific to quote request: line item manipulation/validation,
 * quote request calculation, submission process etc.
 * </p>
 */
public class ORMQuoteRequestBOImpl extends AbstractExtensibleObjectBO<ProductListPO>
                implements QuoteRequestBO, ObjectMapper<ProductListItem, QuoteRequestLineItemBO>
{

    /**
     * Used only to sum an existing line's quantity with a newly requested quantity of the same
     * unit when a SKU is added again.
     */
    private final QuantityCalculator quantityCalculator = new QuantityCalculator();

    /**
     * Attribute key on the product list that holds the purchase currency mnemonic; the repository
     * writes it under the same key when it creates the quote request.
     */
    private static final String PURCHASE_CURRENCY = "PurchaseCurrency";


    @Inject
    private Injector injector;

    @Inject
    private ProductListMgr productListMgr;

    @Inject
    private LocaleMgr localeMgr;

    @Inject
    private CurrencyMgr currencyMgr;

    @Inject
    private QuoteLineItemValidator quoteLineItemValidator;

    @Inject
    private QuoteCalculator quoteRequestCalculator;

    @Inject
    private CurrentLocaleProvider currentLocaleProvider;


    /**
     * Loaded by getUserBO from the list's scope UUID on first use and kept for the lifetime of
     * this object.
     */
    @SuppressWarnings("javadoc")
    private UserBO userBO;

    /**
     * Filled from the user's Customer extension on first use; while no user is found it stays
     * null, so the lookup repeats on each call.
     */
    @SuppressWarnings("javadoc")
    private CustomerBO customerBO;

    /**
     * Instantiates a new quote request ORM bo implementation.
     *
     * @param delegate
     *            the delegate
     * @param context
     *            the context
     */
    public ORMQuoteRequestBOImpl(ProductListPO delegate, BusinessObjectContext context)
    {
        super(delegate, context);
    }

    @Override
    public String getRepositoryID()
    {
        return getExtensibleObject().getDomainID();
    }

    @Override
    public void setName(String aName)
    {
        // Calls made after the request has left the NEW state are ignored without error; otherwise
        // the name is also stored as the display name in the lead locale.
        if (isEditable())
        {
            getPersistentObject().setName(aName);
            getPersistentObject().setDisplayName(aName, localeMgr.getLeadLocale());
        }
    }

    @Override
    public void setDescription(String description)
    {
        if (isEditable())
        {
            getPersistentObject().setDescription(description, localeMgr.getLeadLocale());
        }
    }


    @Override
    public String getName()
    {
        // Falls back in this order: plain name, then display name in the current locale, then
        // display name in the lead locale.
        String name = getPersistentObject().getName();
        if (name != null)
        {
            return name;
        }
        else
        {
            name = getPersistentObject().getDisplayName(currentLocaleProvider.getCurrentLocale());
            if (name != null)
            {
                return name;
            }
        }

        // The default behavior might return null as well, there's no further inspection
        return getPersistentObject().getDisplayName(localeMgr.getLeadLocale());
    }

    @Override
    public String getDescription()
    {
        // The current locale wins; the lead locale is only consulted when no description exists
        // for the current one.
        String descriptionCurrentLocale = getPersistentObject().getDescription(currentLocaleProvider.getCurrentLocale());
        if (descriptionCurrentLocale != null)
        {
            return descriptionCurrentLocale;
        }

        return getPersistentObject().getDescription(localeMgr.getLeadLocale());
    }

    @Override
    public Date getCreationDate()
    {
        return getPersistentObject().getCreationDate();
    }

    @Override
    public Money getTotal()
    {
        return getPersistentObject().getTotal();
    }

    @Override
    public String getNumber()
    {
        return getPersistentObject().getDocumentNo();
    }

    @Override
    public boolean isSubmitted()
    {
        // Any state other than NEW counts as submitted, so this is always the opposite of
        // isEditable.
        return getPersistentObject().getState() != QuoteRequestState.NEW.getState();
    }

    @Override
    public void submit()
    {
        // Marks the list submitted and records a SubmittedToSeller event. The current total is
        // then written to both origin total and total, so the two match at submission.
        getPersistentObject().setState(QuoteRequestState.SUBMITTED.getState());
        productListMgr.createProductListEvent(getPersistentObject(), "SubmittedToSeller");
        getPersistentObject().setOriginTotal(getTotal());
        getPersistentObject().setTotal(getTotal());
    }

    @Override
    public QuoteBO respond()
    {
        // Quote creation is delegated to the extension registered under QuoteRequest; the cast
        // assumes that extension has this type.
        QuoteRequestBOQuoteExtension quoteRequestBOQuoteExtension = (QuoteRequestBOQuoteExtension) getExtension("QuoteRequest");
        return quoteRequestBOQuoteExtension.createQuoteBO();
    }

    @Override
    public boolean isEditable()
    {
        int state;
        state = getPersistentObject().getState();
        return (state == QuoteRequestState.NEW.getState());
    }

    @Override
    public void delete()
    {
        // Runs the base deletion first, then removes the underlying product list through the
        // manager.
        super.delete();
        productListMgr.remove(getPersistentObject());
    }


    @Override
    public UserBO getUserBO()
    {
        if (userBO == null)
        {
            // The user repository is taken from the repository context stored as a variable in the
            // business object context. The scope UUID holds the ID of the user the repository
            // created the list for.
            BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext) getContext()
                            .getVariable("CurrentBusinessObjectRepositoryContext");
            UserBORepository userBORepository = (UserBORepository) context.getRepository("UserBORepository");
            userBO = userBORepository.getUserBOByID(getPersistentObject().getScopeUUID());
        }
        return userBO;
    }

    @Override
    public CustomerBO getCustomerBO()
    {

        if (this.customerBO == null)
        {

            UserBO userBO = getUserBO();
            if (userBO == null)
            {
                return null;
            }
            UserBOCustomerExtension customerExtension = (UserBOCustomerExtension) userBO
                            .getExtension("Customer");

            // If the extension returns null, the field stays null and the lookup repeats on the
            // next call.
            this.customerBO = customerExtension.getCustomerBO();

        }
        return this.customerBO;

    }

    @Override
    public QuoteRequestLineItemBO getQuoteRequestLineItemBOByID(String id)
    {
        // Yields null when the manager finds no item, because resolve maps null to null.
        return resolve(productListMgr.getProductListItemByUUID(id));
    }

    @Override
    public Collection<QuoteRequestLineItemBO> getQuoteRequestLineItemBOs()
    {
        // Each persisted item is wrapped anew on every call, so the returned objects are not
        // cached; a null item collection yields an empty list.
        Collection<ProductListItemPO> items = getExtensibleObject().getItemsPO();
        if (items == null)
        {
            return Collections.emptyList();
        }

        return items.stream()
                        .map(this::resolve)
                        .collect(Collectors.toList());
    }

    @Override
    public QuoteRequestLineItemCreationResult createQuoteRequestLineItemBO(String sku)
    {
        return createQuoteRequestLineItemBO(sku, null);
    }

    @Override
    public QuoteRequestLineItemCreationResult createQuoteRequestLineItemBO(String sku, Quantity aQuantity)
    {
        // A null quantity, or one without a value, is replaced by a quantity of one, so callers
        // may omit it.
        Quantity quantity = aQuantity != null && aQuantity.getValue() != null ? aQuantity : Quantity.getOneQuantity(null);

        QuoteRequestLineItemCreationResultImpl result = new QuoteRequestLineItemCreationResultImpl(sku, quantity);

        // Validation runs before any lookup; on error the result carries only the message and no
        // line item is created or changed.
        QuoteLineItemValidationResult validationResult = quoteLineItemValidator.validate(sku, quantity);

        if (validationResult.isError())
        {
            result.setErrorMessage(validationResult.getErrorMessage());
            return result;
        }

        // Merging needs the same SKU, compared ignoring case, and the same unit. For example,
        // adding 3 pieces of ab-1 to an existing line of 2 pieces of AB-1 sets that line to 5
        // pieces.
        Optional<QuoteRequestLineItemBO> existing = getQuoteRequestLineItemBOs().stream()
                        .filter(bo -> bo.getSKU().equalsIgnoreCase(sku))
                        .filter(bo -> bo.getQuantity().isOfSameUnit(quantity))
                        .findAny();

        if (existing.isPresent())
        {
            QuoteRequestLineItemBO quoteRequestLineItemBO = existing.get();
            Quantity oldQuantity = quoteRequestLineItemBO.getQuantity();

            try
            {
                quoteRequestLineItemBO.setQuantity(quantityCalculator.add(oldQuantity, quantity));
                result.setQuoteRequestLineItemBO(quoteRequestLineItemBO);
                return result;
            }
            catch (QuantityException ex)
            {
                // When the addition fails, execution falls through and a separate line item is
                // created for the requested quantity.
                Logger.error(this, "QuantityException during createQuoteRequestLineItemBO()", ex);
            }
        }

        // The product's persistent object is reached through its persistent object extension; it
        // supplies the name and tax class for the new item.
        ProductBO productBO = getProduct(sku);
        Product product = ((PersistentObjectBOExtension<Product>) productBO.getExtension(PersistentObjectBOExtension.class))
                        .getPersistentObject();

        // The price is looked up for the requested quantity so that scaled prices apply; it is
        // stored as a net single price.
        Money price = getSalePrice(productBO, quantity);

        ProductListItem productListItem = productListMgr.assignProductToProductList(getPersistentObject(), product);

        productListItem.setName(product.getName(), getLocale());
        productListItem.setBasedOnNetPrice(true);
        productListItem.setTaxClassID(product.getTaxClassID());
        productListItem.setSinglePricePC(price);

        // a missing attribute on the ProductBO counts as false
        boolean needsQuotation = Boolean.TRUE.equals(productBO.getAttribute("NeedsQuotation"));
        productListItem.putBoolean("NeedsQuotation", needsQuotation);

        // The quantity is set on the wrapped line item, after wrapping, rather than on the raw
        // product list item.
        QuoteRequestLineItemBO quoteRequestLineItemBO = resolve(productListItem);
        quoteRequestLineItemBO.setQuantity(quantity);
        result.setQuoteRequestLineItemBO(quoteRequestLineItemBO);

        return result;
    }

    @Override
    public void deleteQuoteRequestLineItemBO(String id)
    {
        // IDs that match no line item are ignored without error.
        Preconditions.checkNotNull(id, "Mandatory input parameter 'id' must not be null!");

        QuoteRequestLineItemBO quoteRequestLineItemBO = this.getQuoteRequestLineItemBOByID(id);
        if (quoteRequestLineItemBO != null)
        {
            deleteQuoteRequestLineItemBO(quoteRequestLineItemBO);
        }
    }

    @Override
    public void deleteQuoteRequestLineItemBO(QuoteRequestLineItemBO quoteRequestLineItemBO)
    {
        Preconditions.checkNotNull(quoteRequestLineItemBO,
                                   "Mandatory input parameter 'quoteRequestLineItemBO' must not be null!");
        quoteRequestLineItemBO.delete();
        // Totals are recalculated after every single deletion, so deleting all items recalculates
        // once per item.
        calculate();
    }

    @Override
    public void deleteAllQuoteRequestLineItemBOs()
    {
        // The collection is built before the loop starts, so the deletions do not change what is
        // iterated.
        Collection<QuoteRequestLineItemBO> quoteRequestLineItemBOs = getQuoteRequestLineItemBOs();
        for (QuoteRequestLineItemBO quoteRequestLineItemBO : quoteRequestLineItemBOs)
        {
            deleteQuoteRequestLineItemBO(quoteRequestLineItemBO);
        }
    }

    @Override
    public QuoteRequestLineItemBO resolve(ProductListItem source)
    {
        if (source == null)
        {
            return null;
        }
        // Every call creates a new wrapper bound to this quote request and injects its fields
        // before returning it.
        QuoteRequestLineItemBO quoteRequestLineItemBO = new ORMQuoteRequestLineItemBOImpl(this, source, getContext());
        injector.injectMembers(quoteRequestLineItemBO);
        return quoteRequestLineItemBO;
    }

    @Override
    public Currency getPurchaseCurrency()
    {
        // Yields null when the attribute is absent; otherwise the stored mnemonic is resolved
        // through the currency manager.
        if (getExtensibleObject().containsAttribute(PURCHASE_CURRENCY))
        {
            return currencyMgr.getCurrency(getExtensibleObject().getString(PURCHASE_CURRENCY));
        }
        return null;
    }

    protected void calculate()
    {
        // The total is always overwritten with the calculated value. The origin total follows it
        // only until submission, so after submission it keeps the total recorded by submit.
        QuoteRequestCalculationResult quoteRequestCalculationResult = quoteRequestCalculator.calculate(this);

        getPersistentObject().setTotal(quoteRequestCalculationResult.getTotal());

        if (!isSubmitted())
        {
            getPersistentObject().setOriginTotal(quoteRequestCalculationResult.getTotal());
        }
    }

    private LocaleInformation getLocale()
    {
        // Item names are written in the lead locale, not in the current locale.
        return localeMgr.getLeadLocale();
    }

    private ProductBO getProduct(String sku)
    {
        BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext) getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");
        ProductBORepository productBORepository = (ProductBORepository) context.getRepository("ProductBORepository");
        return productBORepository.getProductBOBySKU(sku);
    }

    private Money getSalePrice(ProductBO productBO, Quantity quantity)
    {
        // The price type comes from the user's price display preferences, so this requires
        // getUserBO to return a user.
        UserBOPricingPreferencesExtension pricingPreferencesExtension = (UserBOPricingPreferencesExtension) getUserBO()
                        .getExtension("PricingPreferences");
        String priceType = pricingPreferencesExtension.getPriceDisplayPreferences().getPriceDisplayType().getName();

        Currency currency;
        // use the currency of the product price if one is available
        if (productBO.getPrice() != null && productBO.getPrice().isAvailable())
        {
            currency = currencyMgr.getCurrency(productBO.getPrice().getCurrencyMnemonic());
        }
        else
        {
            // otherwise fall back to the purchase currency of the quote request
            currency = getPurchaseCurrency();
        }

        ProductBOPricingExtension pricingExtension = (ProductBOPricingExtension) productBO
                        .getExtension("Pricing");
        PriceRecordBO priceRecord = pricingExtension.getPrice(priceType, getCustomerBO(),
                                                              currency);

        // take the last scaled price whose quantity is reached by the requested quantity
        if (priceRecord.hasScaledPrices())
        {
            // Scaled prices are scanned in the order given, and the last one with the same unit
            // whose quantity is reached wins. For example, with scales at 1, 10 and 50 listed in
            // that order, a request of 12 picks the scale at 10.
            ScaledPrice matchingScaledPrice = null;
            for (ScaledPrice scaledPrice : priceRecord.getScaledPrices())
            {
                Quantity currentQuantity = scaledPrice.getQuantity();
                if (quantity.isOfSameUnit(currentQuantity) && quantity.getValue().compareTo(currentQuantity.getValue()) >= 0)
                {
                    matchingScaledPrice = scaledPrice;
                }
            }

            if (matchingScaledPrice != null)
            {
                return matchingScaledPrice.getPrice();
            }
        }

        // Used when there are no scaled prices or none is reached, for example a request of 5 when
        // the scales start at 10.
        return priceRecord.getPrice();
    }

}
