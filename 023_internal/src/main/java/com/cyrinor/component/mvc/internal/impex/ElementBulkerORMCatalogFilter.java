/*
 * Writes catalog filters of the import through the ORM layer. prepare readies the base bulker and
 * every extension. bulk then handles each flagged element: it creates the persistent filter if the
 * element has none yet and passes the element to every extension. A create or system failure is
 * logged, and the element is reported as not bulked.
 */
package com.cyrinor.component.mvc.internal.impex;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.impex.Controller;
import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementBulker;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.ElementBulkerORMCatalogFilterExtension;
import com.cyrinor.component.mvc.internal.filter.CatalogFilterPO;

import java.util.Set;

import javax.inject.Inject;

/**
 * The ORM bulker of the catalog filter import: writes a new catalog filter of the element (its ID in the import
 * domain, with a target group of its own), then lets the bulker extensions write their extension elements.
 */
public class ElementBulkerORMCatalogFilter extends ElementBulker
{
    @Inject
    private Set<ElementBulkerORMCatalogFilterExtension> extensions;

    @Inject
    private UserGroupMgr userGroupMgr;

    @Override
    public boolean prepare(Controller controller)
    {
        // Every extension is prepared even after an earlier one fails, because prepare is called
        // before the && with the running result. For example, with base true, a first extension
        // false and a second true, the result is false but both extensions were prepared.
        boolean prepared = super.prepare(controller);
        for (ElementBulkerORMCatalogFilterExtension extension : extensions)
        {
            prepared = extension.prepare(controller) && prepared;
        }
        return prepared;
    }

    @Override
    public boolean bulk(Element element)
    {
        // Elements that no validator flagged are skipped and reported as not bulked.
        if (!element.getBulkFlag())
        {
            return false;
        }
        ElementCatalogFilter catalogFilter = (ElementCatalogFilter)element;
        try
        {
            // A filter already set on the element is reused, so only new filters are created. The
            // created filter is stored back on the element so the extensions can see it.
            if (catalogFilter.getCatalogFilter() == null)
            {
                catalogFilter.setCatalogFilter(createCatalogFilter(catalogFilter));
            }
            // Extensions run only after the element has a filter, in the iteration order of the
            // injected set.
            for (ElementBulkerORMCatalogFilterExtension extension : extensions)
            {
                extension.bulk(catalogFilter);
            }
            return true;
        }
        catch(CreateException | SystemException e)
        {
            // A failure stops the remaining extensions for this element, and a filter created just
            // before is not removed here.
            logger.logMessage(1, e, false);
            return false;
        }
    }

    private CatalogFilter createCatalogFilter(ElementCatalogFilter catalogFilter) throws CreateException
    {
        // The persistent object is created directly through the ORM engine, keyed by the element's
        // UUID, and its ID, domain and target group are then set one attribute at a time.
        ORMObjectFactory factory = NamingMgr.getInstance().lookupFactory(CatalogFilterPO.class);
        ClassDescription cd = factory.getClassDescription();
        ORMObject filter = factory.getEngine().getPersistenceManager().createObject(
                        new PersistentObjectPOKey(catalogFilter.getUUID()), cd);
        filter.setAttributeValue(cd.getAttributeDescription("ID"), catalogFilter.getID());
        filter.setAttributeValue(cd.getAttributeDescription("domainID"), catalogFilter.getDomainID());
        filter.setAttributeValue(cd.getAttributeDescription("targetGroupID"), catalogFilter.getTargetGroupID());
        // The target group is created in the controller's current domain, while the filter's
        // domainID comes from the element.
        userGroupMgr.createUserGroup(catalogFilter.getTargetGroupID(), controller.getCurrentDomain());
        return (CatalogFilter)filter;
    }

    @Override
    public boolean finish()
    {
        // Nothing is held back for the end of the run, so finishing always succeeds.
        return true;
    }
}
