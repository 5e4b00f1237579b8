package com.cyrinor.component.mvc.internal.impex;

import com.cyrinor.beehive.core.capi.impex.Element;
import com.cyrinor.beehive.core.capi.impex.ElementValidator;
import com.cyrinor.beehive.core.capi.impex.ImportMode;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.mvc.capi.filter.CatalogFilter;
import com.cyrinor.component.mvc.capi.impex.catalogfilter.extension.ElementValidatorCatalogFilterExtension;
import com.cyrinor.component.mvc.internal.filter.CatalogFilterPO;

import java.util.Iterator;
import java.util.Set;

import javax.inject.Inject;

/**
 * The validator of the catalog filter import: finds the filter of the element's ID in the import domain (or gives a
 * new one its UUID; its target group's ID is its UUID), then lets the validator extensions validate and flag their
 * extension elements. While they do, the element itself is flagged for bulking unless its filter exists and is only
 * updated. An element without ID is refused.
 */
public class ElementValidatorCatalogFilter extends ElementValidator
{
    @Inject
    private Set<ElementValidatorCatalogFilterExtension> extensions;

    @Override
    public boolean isValid(Element element)
    {
        ElementCatalogFilter catalogFilter = (ElementCatalogFilter)element;
        // The element is refused before any lookup, and no extension runs for it.
        if (catalogFilter.getID() == null)
        {
            logger.logMessage(1, "bc_mvc.impex.catalogfilter.NoID");
            return false;
        }
        CatalogFilter filter = getCatalogFilter(catalogFilter.getID());
        // Null for a new filter. The bulkers test this to tell a new filter from an existing one.
        catalogFilter.setCatalogFilter(filter);
        complementPersistentObjectAttributes(catalogFilter, filter);
        // A new filter's target group takes the element's UUID. The ORM bulker uses the same UUID
        // as the filter's key.
        catalogFilter.setTargetGroupID(filter != null ? filter.getTargetGroup().getID() : catalogFilter.getUUID());
        // An existing filter in UPDATE mode gives false. An existing filter in any other mode
        // gives true, and so does a new filter in any mode.
        catalogFilter.setBulkFlag(filter == null || catalogFilter.getImportMode() != ImportMode.UPDATE);
        boolean valid = true;
        for (ElementValidatorCatalogFilterExtension extension : extensions)
        {
            // Every extension runs even after a refusal, so all their messages are logged. The
            // extensions can read the flag set above.
            valid = extension.isValid(catalogFilter, controller) && valid;
        }
        return valid;
    }

    /** The catalog filter of that ID in the import domain, or null. */
    private CatalogFilter getCatalogFilter(String id)
    {
        ORMObjectFactory factory = NamingMgr.getInstance().lookupFactory(CatalogFilterPO.class);
        // Matches on ID within the controller's domain. When several match, the first is taken.
        Iterator<?> filters = factory.getObjectsBySQLWhere("ID = ? and domainID = ?", new Object[] { id, controller.getDomainID() })
                        .iterator();
        return filters.hasNext() ? (CatalogFilter)filters.next() : null;
    }

    @Override
    public boolean finish()
    {
        return true;
    }
}
