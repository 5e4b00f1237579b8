/*
 * Creates, finds and deletes quote requests stored as product lists with type code 4 in this
 * repository's domain. Creation sets state NEW, a document number from the current application's
 * owned repository, a validity of seven days from now, zero totals in the application's default
 * currency and the optional purchase currency. It then names the request after its document
 * number. Lookups build a SQL where clause either by UUID or by owning user and type code,
 * restricted to a set of states, and wrap each row through resolve with injected dependencies.
 * Lookups by customer return empty lists.
 */
package com.cyrinor.component.quote.internal;

import com.google.common.base.Preconditions;
import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.mvc.capi.product.ProductListMgr;
import com.cyrinor.component.mvc.internal.product.ProductListPO;
import com.cyrinor.component.mvc.internal.product.ProductListPOFactory;
import com.cyrinor.component.quote.capi.QuoteRequestBO;
import com.cyrinor.component.quote.capi.QuoteRequestBORepository;
import com.cyrinor.component.quote.capi.QuoteRequestDocumentNumberProvider;
import com.cyrinor.component.quote.capi.QuoteRequestState;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.user.capi.UserBO;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Implementation of the {@link QuoteRequestBORepository} interface.
 */
public class ORMQuoteRequestBORepositoryImpl
                extends AbstractDomainRepositoryBOExtension
                implements QuoteRequestBORepository, ObjectMapper<ProductListPO, QuoteRequestBO>
{
    /**
     * Used by resolve to inject fields into each new quote request object.
     */
    @Inject
    private Injector injector;

    @Inject
    private QuoteRequestDocumentNumberProvider quoteRequestDocumentNumberProvider;

    @Inject
    private CurrentApplicationBOProvider currentApplicationBOProvider;

    @Inject
    private ProductListPOFactory productListPOFactory;

    @Inject
    private ProductListMgr productListMgr;

    /**
     * Must match the attribute key that the quote request object reads for its purchase currency.
     */
    private static final String PURCHASE_CURRENCY = "PurchaseCurrency";

    /**
     * @param extensionID
     *            the extension ID
     * @param repositoryBO
     *            the repository BO
     */
    public ORMQuoteRequestBORepositoryImpl(String extensionID, RepositoryBO repositoryBO)
    {
        super(extensionID, repositoryBO);
    }

    @Override
    public QuoteRequestBO createQuoteRequestBO(UserBO userBO, CustomerBO customerBO)
    {
        return createQuoteRequestBO(userBO, customerBO, null);
    }

    @Override
    public QuoteRequestBO createQuoteRequestBO(UserBO userBO, CustomerBO customerBO, Currency currency)
    {
        // type code 4 marks the product list as a quote request
        ProductListPO productListPO = productListPOFactory.create(getDomain(), userBO.getID(), 4);

        productListPO.setState(QuoteRequestState.NEW.getState());
        productListPO.setOwningDomain(getDomain());

        // The document number is drawn for the current application's owned repository, not for
        // this repository's domain.
        ApplicationBO applicationBO = currentApplicationBOProvider.get();
        String domainID = applicationBO.getOwnedRepositoryBO().getID();
        String documentNumber = quoteRequestDocumentNumberProvider.createDocumentNumber(domainID);
        productListPO.setDocumentNo(documentNumber);

        // One timestamp serves the creation date, valid-from and valid-to, so validity ends
        // exactly seven days after creation, in the system default time zone.
        LocalDateTime created = LocalDateTime.now();
        productListPO.setCreationDate(Date.from(created.atZone(ZoneId.systemDefault()).toInstant()));
        productListMgr.createProductListEvent(productListPO, "CreatedByBuyer");
        productListPO.setValidFrom(productListPO.getCreationDate());
        productListPO.setValidTo(Date.from(created.plusDays(7).atZone(ZoneId.systemDefault()).toInstant()));

        Currency defaultCurrency = applicationBO.getDefaultCurrency();
        // Totals start at zero in the application's default currency, even when a different
        // purchase currency is passed.
        Money zeroMoney = Money.getZeroMoney(defaultCurrency.getMnemonic());
        productListPO.setTotal(zeroMoney);
        productListPO.setOriginTotal(zeroMoney);

        String currencyStr = null;
        if (currency != null)
        {
            currencyStr = currency.getMnemonic();
        }
        // The attribute is written even when no currency was given, in which case its value is
        // null.
        productListPO.putString(PURCHASE_CURRENCY, currencyStr);

        QuoteRequestBO quoteRequestBO = resolve(productListPO);
        // setName only acts in state NEW, which was set above, so the document number is stored as
        // the name.
        quoteRequestBO.setName(documentNumber);
        return quoteRequestBO;
    }

    @Override
    public Collection<QuoteRequestBO> getQuoteRequestBOs(UserBO userBO)
    {
        Preconditions.checkNotNull(userBO, "Mandatory input parameter 'userBO' must not be null!");

        // No states are passed, so the default of NEW and SUBMITTED applies.
        Collection<ProductListPO> productListPOs = getObjectsBySQLWhere(userBO, null);
        return productListPOs.stream().map(this::resolve).collect(Collectors.toList());
    }

    @Override
    public Collection<QuoteRequestBO> getQuoteRequestBOs(CustomerBO customerBO)
    {
        // currently not supported
        return Collections.emptyList();
    }

    @Override
    public Collection<QuoteRequestBO> getQuoteRequestBOsByState(UserBO userBO, QuoteRequestState quoteRequestState)
    {
        Preconditions.checkNotNull(userBO, "Mandatory input parameter 'userBO' must not be null!");
        Preconditions.checkNotNull(quoteRequestState, "Mandatory input parameter 'quoteRequestState' must not be null!");

        Collection<ProductListPO> productListPOs = getObjectsBySQLWhere(userBO, null, quoteRequestState);
        return productListPOs.stream().map(this::resolve).collect(Collectors.toList());
    }

    @Override
    public Collection<QuoteRequestBO> getQuoteRequestBOsByState(CustomerBO customerBO, QuoteRequestState quoteRequestState)
    {
        // currently not supported
        return Collections.emptyList();
    }

    @Override
    public QuoteRequestBO getQuoteRequestBOByID(String id)
    {
        Preconditions.checkNotNull(id, "Mandatory input parameter 'id' must not be null!");

        // The UUID branch never reads the user, so null is passed. The result counts only when
        // exactly one row matches; otherwise null is returned.
        Collection<ProductListPO> productListPOs = getObjectsBySQLWhere(null, id);
        if (productListPOs != null && productListPOs.size() == 1)
        {
            return resolve(productListPOs.iterator().next());
        }
        return null;
    }

    @Override
    public void deleteQuoteRequestBO(String id)
    {
        QuoteRequestBO quoteRequestBO = getQuoteRequestBOByID(id);
        if (quoteRequestBO != null)
        {
            deleteQuoteRequestBO(quoteRequestBO);
        }
    }

    @Override
    public void deleteQuoteRequestBO(QuoteRequestBO quoteRequestBO)
    {
        Preconditions.checkNotNull(quoteRequestBO, "Mandatory input parameter 'quoteRequestBO' must not be null!");
        // The business object removes its own product list as part of its delete.
        quoteRequestBO.delete();
    }

    /**
     * @param userBO
     *            the user BO
     * @param quoteUUID
     *            the quote UUID
     * @param aQuoteRequestState
     *            the quote request state
     * @return the collection of product list PO's
     */
    private Collection<ProductListPO> getObjectsBySQLWhere(UserBO userBO, String quoteUUID,
                    QuoteRequestState... aQuoteRequestState)
    {
        StringBuilder querySB = new StringBuilder();
        List<Object> paramList = new ArrayList<>();

        // A UUID takes precedence over the user. Without one, userBO must be non-null because its
        // ID is read.
        if (quoteUUID != null)
        {
            querySB.append("UUID=? AND");
            paramList.add(quoteUUID);
        }
        else
        {
            querySB.append("SCOPEUUID=? AND TYPECODE=? AND");
            paramList.add(userBO.getID());
            // type code of quote requests
            paramList.add(4);
        }

        QuoteRequestState[] quoteRequestState;

        // Without explicit states only NEW and SUBMITTED lists are returned. For example, a lookup
        // by user yields SCOPEUUID=? AND TYPECODE=? AND STATE IN(?, ?) with the parameters user
        // ID, 4, and the two state codes.
        if (aQuoteRequestState == null || aQuoteRequestState.length == 0)
        {
            quoteRequestState = new QuoteRequestState[] { QuoteRequestState.NEW, QuoteRequestState.SUBMITTED };
        }
        else
        {
            quoteRequestState = aQuoteRequestState;
        }

        querySB.append(" STATE IN(");
        // Adds one comma-separated placeholder per state, appending each state code to the
        // parameters in the same order.
        for (int i = 0; i < quoteRequestState.length; i++)
        {
            if (i > 0)
            {
                querySB.append(", ");
            }
            querySB.append("?");
            paramList.add(quoteRequestState[i].getState());
        }
        querySB.append(")");

        // Parameters are bound by position, so their order must follow the placeholders built
        // above.
        return productListPOFactory.getObjectsBySQLWhere(querySB.toString(),
                                                         paramList.toArray(new Object[paramList.size()]));
    }

    @Override
    public QuoteRequestBO resolve(ProductListPO source)
    {
        // Creates a new wrapper on every call, sharing this repository's context, and injects its
        // fields before returning it.
        QuoteRequestBO quoteRequestBO = new ORMQuoteRequestBOImpl(source, getContext());
        injector.injectMembers(quoteRequestBO);
        return quoteRequestBO;
    }
}
