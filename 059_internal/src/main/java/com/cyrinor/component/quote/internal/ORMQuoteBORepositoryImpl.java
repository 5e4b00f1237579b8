/*
 * Creates and finds quotes stored as product lists, and wraps each found list as an ORMQuoteBOImpl
 * through resolve, which injects its fields. All lookups go through getObjectsBySQLWhere, which
 * builds a parameterized where clause either by UUID or by owner and type code, always limited to
 * a set of states. Deleting by ID first fetches the quote and then delegates to the quote's own
 * delete.
 */
package com.cyrinor.component.quote.internal;

import com.google.common.base.Preconditions;
import com.google.inject.Inject;
import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.mvc.internal.product.ProductListPO;
import com.cyrinor.component.mvc.internal.product.ProductListPOFactory;
import com.cyrinor.component.quote.capi.QuoteBO;
import com.cyrinor.component.quote.capi.QuoteBORepository;
import com.cyrinor.component.quote.capi.QuoteState;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * ORM implementation of the quote BO repository extension.
 */
public class ORMQuoteBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements QuoteBORepository,
                ObjectMapper<ProductListPO, ORMQuoteBOImpl>
{
    /**
     * Needed in resolve because quote objects are created with new.
     */
    @Inject
    private Injector injector;

    @Inject
    private ProductListPOFactory productListPOFactory;

    /**
     *
     * Creates a new instance.
     *
     * @param extensionID
     *            the extension ID
     * @param repositoryBO
     *            the business object repository
     */
    public ORMQuoteBORepositoryImpl(String extensionID, RepositoryBO repositoryBO)
    {
        super(extensionID, repositoryBO);
    }

    @Override
    public QuoteBO createQuoteBO(UserBO userBO, CustomerBO customerBO)
    {
        // type code 4 marks product lists holding quotes
        ProductListPO productListPO = this.productListPOFactory.create(getDomain(), userBO.getID(), 4);

        // New quotes start as RESPONDED, one of the two default states the lookups match, so
        // getQuoteBOs finds them.
        productListPO.setState(QuoteState.RESPONDED.getState());
        productListPO.setCreationDate(new Date());

        // Returns the wrapped new list after injection.
        return resolve(productListPO);
    }

    @Override
    public Collection<QuoteBO> getQuoteBOs(UserBO userBO)
    {
        Preconditions.checkNotNull(userBO, "Mandatory input parameter 'userBO' must not be null!");
        // No state is passed, so the default RESPONDED and REJECTED states apply.
        Collection<ProductListPO> productListPOs = getObjectsBySQLWhere(userBO, null);
        return productListPOs.stream().map(this::resolve).collect(Collectors.toList());
    }

    @Override
    public Collection<QuoteBO> getQuoteBOs(CustomerBO customerBO)
    {
        return null;
    }

    @Override
    public Collection<QuoteBO> getQuoteBOsByState(UserBO userBO, QuoteState quoteState)
    {
        Preconditions.checkNotNull(userBO, "Mandatory input parameter 'userBO' must not be null!");
        Preconditions.checkNotNull(quoteState, "Mandatory input parameter 'quoteState' must not be null!");
        // The single state replaces the default states in the IN clause.
        Collection<ProductListPO> productListPOs = getObjectsBySQLWhere(userBO, null, quoteState);
        return productListPOs.stream().map(this::resolve).collect(Collectors.toList());
    }

    @Override
    public Collection<QuoteBO> getQuoteBOsByState(CustomerBO customerBO, QuoteState quoteState)
    {
        return null;
    }

    @Override
    public QuoteBO getQuoteBOByID(String id)
    {
        Preconditions.checkNotNull(id, "Mandatory input parameter 'id' must not be null!");

        // Searches by UUID alone; neither owner nor type code is constrained, but the default
        // states still are.
        Collection<ProductListPO> productListPOs = getObjectsBySQLWhere(null, id);
        // Only exactly one match gives a quote; zero matches give null.
        if (productListPOs != null && productListPOs.size() == 1)
        {
            return resolve(productListPOs.iterator().next());
        }

        return null;
    }

    @Override
    public void deleteQuoteBO(String id)
    {
        // An unknown ID is ignored, while a null ID throws through the precondition in
        // getQuoteBOByID.
        QuoteBO quoteBO = getQuoteBOByID(id);
        if (quoteBO != null)
        {
            deleteQuoteBO(quoteBO);
        }
    }

    @Override
    public void deleteQuoteBO(QuoteBO quoteBO)
    {
        Preconditions.checkNotNull(quoteBO, "Mandatory input parameter 'quoteBO' must not be null!");
        quoteBO.delete();
    }

    @Override
    public ORMQuoteBOImpl resolve(ProductListPO source)
    {
        ORMQuoteBOImpl ormQuoteBOImpl = new ORMQuoteBOImpl(source, getContext());
        this.injector.injectMembers(ormQuoteBOImpl);
        return ormQuoteBOImpl;
    }

    /**
     * Requires a non-null userBO whenever quoteUUID is null, which the public user lookups ensure
     * with their preconditions.
     */
    private Collection<ProductListPO> getObjectsBySQLWhere(UserBO userBO, String quoteUUID,
                    QuoteState ... aQuoteState)
    {
        StringBuilder querySB = new StringBuilder();
        List<Object> paramList = new ArrayList<>();

        // only search for a single quote if the uuid is set, otherwise for all quotes of the user
        if (quoteUUID != null)
        {
            // The clause ends with AND so the state condition appended below completes it, e.g.
            // "UUID=? AND STATE IN(?, ?)" with parameters [uuid, RESPONDED code, REJECTED code].
            querySB.append("UUID=? AND");
            paramList.add(quoteUUID);
        }
        else
        {
            querySB.append("SCOPEUUID=? AND TYPECODE=? AND");
            paramList.add(userBO.getID());
            // Matches the type code that createQuoteBO passes to the factory.
            paramList.add(4);
        }

        QuoteState[] quoteStates;
        // Both an explicit null and empty varargs fall back to the two default states.
        if (aQuoteState == null || aQuoteState.length == 0)
        {
            quoteStates = new QuoteState[] { QuoteState.RESPONDED, QuoteState.REJECTED };
        }
        else
        {
            quoteStates = aQuoteState;
        }

        querySB.append(" STATE IN(");
        // Adds one placeholder per state, separated by commas, and adds parameters in the same
        // order; for a user and one state this gives "SCOPEUUID=? AND TYPECODE=? AND STATE IN(?)"
        // with [userID, 4, state code].
        for (int i = 0; i < quoteStates.length; i++)
        {
            if (i > 0)
            {
                querySB.append(", ");
            }
            querySB.append("?");
            paramList.add(quoteStates[i].getState());
        }
        querySB.append(")");

        return this.productListPOFactory.getObjectsBySQLWhere(querySB.toString(),
                        paramList.toArray(new Object[paramList.size()]));
    }
}
