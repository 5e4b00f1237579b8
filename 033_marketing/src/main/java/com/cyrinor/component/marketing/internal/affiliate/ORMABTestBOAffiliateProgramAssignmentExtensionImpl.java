/*
 * Lists the affiliate programs linked to the extended A/B test by running the named query
 * "marketing/GetAffiliatePrograms" and turning each row into a business object through the
 * affiliate program repository. The query gets two inputs: the persistent A/B test found by the
 * extended object's ID, and the domain whose UUID is the repository's ID. Each of the three
 * collaborators is injected when possible. Its private getter looks it up and caches it when the
 * field is still null, so all access goes through the getters. A rejected query surfaces as an
 * IllegalStateException.
 */
package com.cyrinor.component.marketing.internal.affiliate;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.component.marketing.capi.abtest.ABTestBO;
import com.cyrinor.component.marketing.capi.affiliate.ABTestBOAffiliateProgramAssignmentExtension;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgram;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBO;
import com.cyrinor.component.marketing.capi.affiliate.AffiliateProgramBORepository;
import com.cyrinor.component.marketing.internal.abtest.ABTestPO;
import com.cyrinor.component.marketing.internal.abtest.ABTestPOFactory;
import com.cyrinor.component.marketing.internal.abtest.ABTestPOKey;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

/**
 * Implementation of {@link ABTestBOAffiliateProgramAssignmentExtension}.
 */
public class ORMABTestBOAffiliateProgramAssignmentExtensionImpl
                extends AbstractBusinessObjectExtension<ABTestBO>
                implements ABTestBOAffiliateProgramAssignmentExtension

{
    /**
     * Null when injection did not run; getABTestFactory then fetches the factory from NamingMgr
     * and keeps it here.
     */
    @Inject
    private ABTestPOFactory abtestFactory;

    @Inject
    private AffiliateProgramBORepository affiliateProgramBORepository;

    @Inject
    private DomainMgr domainMgr;

    /**
     * Constructor for {@link ORMABTestBOAffiliateProgramAssignmentExtensionImpl}.
     *
     * @param extensionID
     *            The unique extension ID of this extension.
     * @param extendedObject
     *            The extended object this extension is associated to.
     */
    public ORMABTestBOAffiliateProgramAssignmentExtensionImpl(String extensionID, ABTestBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /*
     * finds a abtest po for the extended object id
     *
     * @return the abtest po for the extended object
     */
    private ABTestPO getABTestPO()
    {
        // The key is built from the business object's ID, so the A/B test BO and its persistent
        // object must share the same ID.
        return getABTestFactory().getObjectByPrimaryKey(new ABTestPOKey(getExtendedObject().getID()));
    }

    /**
     * This method returns a collection of {@link AffiliateProgram} for the extended A/B test
     *
     * @return a collection of {@link AffiliateProgram} for the extended A/B test
     */
    @Override
    public Collection<AffiliateProgramBO> getAffiliateProgramBOs()
    {
        String queryName = "marketing/GetAffiliatePrograms";
        final QueryExecutor queryExecutor = (QueryExecutor)getContext().getVariable(QueryExecutor.NAME);
        Map<String, Object> parameters = new HashMap<>();

        parameters.put("ABTest", getABTestPO());
        // Scoping by the domain behind the current program repository limits results to programs
        // of that repository.
        parameters.put("Domain", getDomainMgr().getDomainByUUID(getAffiliateProgramBORepository().getRepositoryID()));

        Collection<AffiliateProgramBO> affiliateBOs = new ArrayList<>();
        try
        {
            final Iterator<AffiliateProgram> customerIterator = queryExecutor.executePageableQuery(queryName, parameters,
                            new QueryContext());
            // The whole pageable result is read into memory before any repository lookup, so every
            // page is fetched at once.
            Collection<AffiliateProgram> affiliatePOs = Iterators.createCollection(customerIterator);
            for (AffiliateProgram afPO : affiliatePOs)
            {
                // Results keep query order, and nothing removes duplicates; each row is looked up
                // again by UUID to get a full business object.
                affiliateBOs.add(getAffiliateProgramBORepository().getAffiliateProgramBOByID(afPO.getUUID()));
            }
            return affiliateBOs;
        }
        catch (QueryRejectedException e)
        {
            // Wrapping the checked rejection keeps the interface method free of a throws clause,
            // with the original exception kept as the cause.
            throw new IllegalStateException("Query was rejected", e);
        }
    }

    private ABTestPOFactory getABTestFactory()
    {
        if (null == abtestFactory)
        {
            abtestFactory = (ABTestPOFactory)NamingMgr.getInstance().lookupFactory(ABTestPO.class);
        }
        return abtestFactory;
    }

    private AffiliateProgramBORepository getAffiliateProgramBORepository()
    {
        if (null == affiliateProgramBORepository)
        {
            // The repository comes from the context's current repository context at first call and
            // is cached afterwards, so a later change of that context does not affect this
            // extension.
            final BusinessObjectRepositoryContext boRepositoryContext = (BusinessObjectRepositoryContext)getContext()
                            .getVariable("CurrentBusinessObjectRepositoryContext");
            affiliateProgramBORepository = (AffiliateProgramBORepository)boRepositoryContext
                            .getRepository("AffiliateProgramBORepository");
        }
        return affiliateProgramBORepository;
    }

    private DomainMgr getDomainMgr()
    {
        if (null == domainMgr)
        {
            // Looked up by the manager name "DomainMgr" through the NamingMgr singleton, like the
            // factory lookup by persistent class.
            domainMgr = (DomainMgr)NamingMgr.getInstance().lookupManager("DomainMgr");
        }
        return domainMgr;
    }
}
