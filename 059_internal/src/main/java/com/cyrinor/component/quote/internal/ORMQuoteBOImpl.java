/*
 * Wraps a persisted product list as a quote business object. Name, description, seller comment and
 * purchase currency come from the extensible object, while dates, totals, number and state come
 * from the persistent object. The user and customer are looked up lazily through the current
 * repository context and cached in fields. Line items are wrapped one by one through resolve. Each
 * line item calls back into calculate so that the quote's origin total and total follow its
 * changes, which is why fields must be injected into every instance before use.
 */
package com.cyrinor.component.quote.internal;

import com.google.inject.Injector;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.mvc.capi.product.ProductList;
import com.cyrinor.component.mvc.capi.product.ProductListItem;
import com.cyrinor.component.mvc.capi.product.ProductListMgr;
import com.cyrinor.component.mvc.internal.product.ProductListItemPO;
import com.cyrinor.component.mvc.internal.product.ProductListPO;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.QuoteLineItemBO;
import com.cyrinor.component.quote.capi.QuoteState;
import com.cyrinor.component.quote.capi.calculation.QuoteCalculator;
import com.cyrinor.component.quote.capi.calculation.result.QuoteCalculationResult;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.user.capi.UserBO;
import com.cyrinor.component.user.capi.UserBORepository;

import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * ORM persistent implementation of a BO for  quotes.
 */
public class ORMQuoteBOImpl extends AbstractExtensibleObjectBO<ProductListPO>implements
                QuoteBO, ObjectMapper<ProductListItem, QuoteLineItemBO>
{

    /**
     * constant mapped to quote seller comment object attribute
     */
    private static final String SELLER_COMMENT = "SellerComment";

    /**
     * constant mapped to quote purchase currency attribute
     */
    private static final String PURCHASE_CURRENCY = "PurchaseCurrency";

    /**
     * Used by resolve to fill the injected fields of each line item, because those wrappers are
     * built with new rather than by the container.
     */
    @Inject
    private Injector injector;

    @Inject
    private LocaleMgr localeMgr;

    @Inject
    private ProductListMgr productListMgr;

    @Inject
    private CurrencyMgr currencyMgr;

    @Inject
    private QuoteCalculator quoteCalculator;

    /**
     * Filled on the first successful getUserBO call; a null lookup result is not cached, so the
     * lookup repeats on later calls.
     */
    private UserBO userBO;

    /**
     * Filled by getCustomerBO from the user's customer extension; stays null while no user is
     * found.
     */
    private CustomerBO customerBO;

    /**
     * Creates a new instance.
     *
     * @param aQuoteRequestPO
     *            A reference of the quote request PO.
     * @param context
     *            A reference of the business object context.
     */
    public ORMQuoteBOImpl(ProductListPO aQuoteRequestPO, BusinessObjectContext context)
    {
        super(aQuoteRequestPO, context);
    }

    @Override
    public String getRepositoryID()
    {
        return getExtensibleObject().getDomainID();
    }

    @Override
    public String getName()
    {
        String name = getExtensibleObject().getName();
        // Falls back to the display name when the name is null or empty, so a name of "" with
        // display name "Spring offer" returns "Spring offer".
        if (name == null || name.isEmpty())
        {
            name = getExtensibleObject().getDisplayName();
        }
        return name;
    }

    @Override
    public String getDescription()
    {
        // Localized to the lead locale of the LocaleMgr, not to a locale chosen by the caller.
        return getExtensibleObject().getDescription(getLocale());
    }

    @Override
    public String getSellerComment()
    {
        // Checking containsAttribute first means an absent comment yields null instead of calling
        // toString on a missing value.
        if (getExtensibleObject().containsAttribute(SELLER_COMMENT))
        {
            return getExtensibleObject().getAttribute(SELLER_COMMENT).toString();
        }

        return null;
    }

    @Override
    public void setSellerComment(String comment)
    {
        // Stored under the same key that getSellerComment reads.
        getExtensibleObject().putString(SELLER_COMMENT, comment);
    }

    @Override
    public Date getCreationDate()
    {
        return getPersistentObject().getCreationDate();
    }

    @Override
    public Date getValidFromDate()
    {
        return getPersistentObject().getValidFrom();
    }

    @Override
    public void setValidFromDate(Date validFromDate)
    {
        getPersistentObject().setValidFrom(validFromDate);
    }

    @Override
    public Date getValidToDate()
    {
        return getPersistentObject().getValidTo();
    }

    @Override
    public void setValidToDate(Date validToDate)
    {
        getPersistentObject().setValidTo(validToDate);
    }

    @Override
    public Money getOriginTotal()
    {
        return getPersistentObject().getOriginTotal();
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
    public boolean isRejected()
    {
        // Compares the stored state code with the REJECTED code, so any other state, including
        // RESPONDED, gives false.
        return getPersistentObject().getState() == QuoteState.REJECTED.getState();
    }

    @Override
    public boolean isExpired()
    {
        // The null flag is checked first, so a quote without an end date is never expired;
        // otherwise it is expired once the end date lies strictly before the current time.
        return !getPersistentObject().getValidToNull() && getPersistentObject().getValidTo().before(new Date());
    }

    @Override
    public boolean isStarted()
    {
        // Likewise, a quote without a start date is never started; otherwise it is started only
        // once the start date lies strictly before now.
        return !getPersistentObject().getValidFromNull() && getPersistentObject().getValidFrom().before(new Date());
    }

    @Override
    public void reject()
    {
        getPersistentObject().setState(QuoteState.REJECTED.getState());
    }

    @Override
    public void delete()
    {
        // The base deletion runs first, then the product list itself is removed through the
        // ProductListMgr.
        super.delete();

        productListMgr.remove((ProductList)getPersistentObject());
    }

    @Override
    public UserBO getUserBO()
    {
        if (this.userBO == null)
        {
            // The user repository is found by name in the context variable, and the user is the
            // one whose ID equals the list's scope UUID.
            BusinessObjectRepositoryContext context = (BusinessObjectRepositoryContext)getContext()
                            .getVariable("CurrentBusinessObjectRepositoryContext");
            UserBORepository userBORepository = (UserBORepository)context
                            .getRepository("UserBORepository");
            this.userBO = userBORepository.getUserBOByID(getPersistentObject().getScopeUUID());
        }
        return this.userBO;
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

            // The customer is reached through the user's "Customer" extension.
            UserBOCustomerExtension customerExtension = (UserBOCustomerExtension)userBO
                            .getExtension("Customer");
            this.customerBO = customerExtension.getCustomerBO();
        }
        return this.customerBO;
    }

    @Override
    public Collection<QuoteLineItemBO> getQuoteLineItemBOs()
    {
        Collection<ProductListItemPO> items = getExtensibleObject().getItemsPO();
        
        // A null item collection gives an empty list, so callers can iterate without a null check.
        if (items == null)
        {
            return Collections.emptyList();
        }
        
        // Each call builds new line item wrappers; they are not cached, so two calls return
        // distinct objects for the same items.
        return items.stream()
            .map(this::resolve)
            .collect(Collectors.toList());
    }

    @Override
    public QuoteLineItemBO getQuoteLineItemBOByID(String id)
    {
        // If the UUID lookup yields null, resolve returns null rather than a wrapper.
        return resolve(productListMgr.getProductListItemByUUID(id));
    }

    private LocaleInformation getLocale()
    {
        return this.localeMgr.getLeadLocale();
    }

    /**
     * Called by the line item's calculate after a quantity or price change; the calculator reads
     * this quote, and both of its totals are written back.
     */
    protected void calculate()
    {
        QuoteCalculationResult quoteCalculationResult = this.quoteCalculator.calculate(this);

        getPersistentObject().setOriginTotal(quoteCalculationResult.getOriginTotal());
        getPersistentObject().setTotal(quoteCalculationResult.getTotal());
    }

    @Override
    public QuoteLineItemBO resolve(ProductListItem source)
    {
        if (source == null)
        {
            return null;
        }

        // Passing this quote as parent lets the line item's calculate update these totals.
        QuoteLineItemBO quoteLineItemBO = new ORMQuoteLineItemBOImpl(this, source, getContext());
        // Injection supplies the line item's ProductListMgr and QuoteCalculator, which stay null
        // without it.
        this.injector.injectMembers(quoteLineItemBO);

        return quoteLineItemBO;
    }

    @Override
    public Currency getPurchaseCurrency()
    {
        if (getExtensibleObject().containsAttribute(PURCHASE_CURRENCY))
        {
            // The attribute holds a string that CurrencyMgr maps to a Currency; if the attribute
            // is absent, the result is null.
            return this.currencyMgr.getCurrency(getExtensibleObject().getString(PURCHASE_CURRENCY));
        }

        return null;
    }
}
