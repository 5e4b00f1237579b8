/*
 * Assigns the customer segments listed in an imported catalog filter to that filter's business
 * object. The controller calls prepare first to store the impex logger. bulk then reads the
 * segment extension elements and resolves the persisted filter through its UUID to a
 * CatalogFilterBO from the repository context. It resolves each flagged segment and assigns it
 * through the filter's segment assignment extension. Each missing prerequisite logs an error and
 * returns without throwing, so the rest of the import continues.
 */
package com.cyrinor.component.customer.catalog.filter.orm.internal.impex.extension;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.ImpexLogger;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.customer.capi.CustomerSegmentBO;
import com.cyrinor.component.customer.catalog.filter.capi.CatalogFilterBOCustomerSegmentAssignmentExtension;
import com.cyrinor.component.customer.segment.capi.impex.ElementCustomerSegmentExtension;
import com.cyrinor.component.customer.segment.capi.provider.CustomerSegmentBOProvider;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBO;
import com.cyrinor.component.mvc.capi.filter.CatalogFilterBORepository;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.ElementBulkerORMCatalogFilterExtension;
import com.cyrinor.component.mvc.internal.impex.ElementCatalogFilter;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContextProvider;

import java.util.Collection;

import javax.inject.Inject;

/**
 * An ORM catalog filter bulker extension that reads customer segment extension elements in the impex file and
 * assigns the segments to the catalog filter.
 */
public class ElementBulkerORMCatalogFilterCustomerSegmentExtensionImpl implements ElementBulkerORMCatalogFilterExtension
{

    /**
     * Resolves a segment from its ID together with the repository name given in the impex element.
     */
    @Inject
    private CustomerSegmentBOProvider customerSegmentBOProvider;

    @Inject
    private BusinessObjectRepositoryContextProvider businessObjectRepositoryContextProvider;

    /**
     * Set only in prepare. bulk needs it to report unresolved segments, so prepare has to run
     * before bulk.
     */
    private ImpexLogger logger;

    /**
     * Prepares parameters required by this extension before {@link #bulk(ElementCatalogFilter)} is called.
     *
     * @param controller
     *            impex controller
     */
    @Override
    public boolean prepare(final Controller controller)
    {
        this.logger = controller.getLogger();
        // No preparation step here can fail, so this always returns true.
        return true;
    }

    /**
     * Reads element for each customer segment and add the resolved segment to the catalogFilterBO.
     *
     * @param catalogFilterElement
     *            the instance of {@link com.cyrinor.component.mvc.internal.impex.ElementCatalogFilter} to read customer segment extensions
     *            from
     * @throws SystemException
     *             if persistence exception occurs
     */
    @Override
    public void bulk(final ElementCatalogFilter catalogFilterElement) throws SystemException
    {
        // Filters with no segment elements return at once, before any repository lookup.
        Collection<ElementCustomerSegmentExtension> customerSegmentExtensionElements = catalogFilterElement.getExtensionElements(ElementCustomerSegmentExtension.class);
        if ( customerSegmentExtensionElements == null || customerSegmentExtensionElements.size() == 0)
        {
            return;
        }

        // The persisted filter must already exist. If it does not, the error is logged and no
        // segments are assigned for this element.
        final CatalogFilter catalogFilterPO = catalogFilterElement.getCatalogFilter();
        if (catalogFilterPO == null)
        {
            Logger.error(this, "CatalogFilterPO missing for ElementCatalogFilter instance for CatalogFilter with id '{}'", catalogFilterElement.getID());
            return;
        }

        // The persisted filter's UUID is used as the business object ID in the repository lookup
        // below.
        final String catalogFilterUUID = catalogFilterPO.getUUID();
        final CatalogFilterBORepository catalogFilterBORepository = getCatalogFilterBORepository();
        if (catalogFilterBORepository == null)
        {
            Logger.error(this,"Unable to retrieve CatalogFilterBORepository");
            return;
        }

        CatalogFilterBO catalogFilterBO = catalogFilterBORepository.getCatalogFilterBOByID(catalogFilterUUID);
        if (catalogFilterBO == null)
        {
            Logger.error(this,"Could not retrieve CatalogFilterBO for CatalogFilterPO with uuid '{}'", catalogFilterUUID);
            return;
        }
        // The assignment extension is fetched once and shared by every iteration of the loop
        // below.
        final CatalogFilterBOCustomerSegmentAssignmentExtension segmentAssignmentExtension = (CatalogFilterBOCustomerSegmentAssignmentExtension)catalogFilterBO.getExtension(CatalogFilterBOCustomerSegmentAssignmentExtension.class);

        customerSegmentExtensionElements.forEach(customerSegmentExtensionElement -> {
            // Elements whose bulk flag is false are skipped without a log entry.
            if (customerSegmentExtensionElement.getBulkFlag())
            {
                final String customerSegmentID = customerSegmentExtensionElement.getCustomerSegmentID();
                String customerSegmentRepositoryID = customerSegmentExtensionElement.getCustomerSegmentRepositoryID();
                // For example, ID "S1" with repository ID "R1" is looked up as segment S1 inside
                // repository R1, so the same ID in another repository resolves separately.
                final CustomerSegmentBO customerSegmentBO = customerSegmentBOProvider.getCustomerSegmentBOByRepositoryName(customerSegmentID, customerSegmentRepositoryID);
                if (customerSegmentBO != null)
                {
                    segmentAssignmentExtension.assign(customerSegmentBO);
                }
                else
                {
                    // An unresolved segment is logged at level 2 with both IDs, and the loop moves
                    // on, so one missing segment does not stop the later ones from being assigned.
                    logger.logMessage(2, "bc_customer_segment.impex.CustomerSegmentNotFound", new Object[] { customerSegmentID, customerSegmentRepositoryID });
                }
            }
        });
    }

    /**
     * Returns the CatalogFilterBORepository
     *
     * @return the CatalogFilterBORepository
     */
    private CatalogFilterBORepository getCatalogFilterBORepository()
    {
        BusinessObjectRepositoryContext businessObjectRepositoryContext = businessObjectRepositoryContextProvider.getBusinessObjectRepositoryContext();

        // A null context yields a null repository, which bulk reports as its own error before
        // returning early.
        if (businessObjectRepositoryContext == null)
        {
            Logger.error(this,"Unable to retrieve BusinessObjectRepositoryContext");
            return null;
        }

        // The repository is fetched by the name "CatalogFilterBORepository" and cast, so that name
        // must map to a CatalogFilterBORepository in the context.
        return (CatalogFilterBORepository) businessObjectRepositoryContext.getRepository("CatalogFilterBORepository");
    }

}
