/*
 * Repository extension that looks up catalog categories by ID through the catalog manager. It
 * wraps each one as a CatalogCategoryBO via the injected factory and passes itself in as the
 * repository the BO refers back to. Deleting by ID first resolves the BO and, if one is found,
 * delegates the removal to the BO's own catalog BO.
 */
package com.cyrinor.component.catalog.orm.internal.catalog;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.CatalogCategoryBORepository;
import com.cyrinor.component.catalog.internal.CatalogCategoryBOFactory;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Objects;

public class ORMCatalogCategoryBORepositoryImpl extends AbstractDomainRepositoryBOExtension
                implements CatalogCategoryBORepository, ObjectMapper<CatalogCategory, CatalogCategoryBO>
{
    private final CatalogMgr catalogMgr = NamingMgr.getManager(CatalogMgr.class);
    private final CatalogCategoryBOFactory ccBOFactory;

    /**
     * Creates the repository extension.
     *
     * @param extensionID
     * @param extendedObject
     * @param ccBOFactory
     */
    public ORMCatalogCategoryBORepositoryImpl(String extensionID, RepositoryBO extendedObject,
                    CatalogCategoryBOFactory ccBOFactory)
    {
        super(extensionID, extendedObject);
        this.ccBOFactory = ccBOFactory;
    }

    @Override
    public CatalogCategoryBO getCatalogCategoryBOByID(String id)
    {
        // An unknown ID gives a null result and a debug log entry rather than an exception.
        CatalogCategory catalogCategory = catalogMgr.resolveCatalogCategoryFromID(id);
        if (catalogCategory == null)
        {
            Logger.debug(this, "Couldn't find CatalogCategory for id={}", id);
        }
        return catalogCategory != null
                        ? resolve(catalogCategory)
                        : null;
    }

    @Override
    public void deleteCatalogCategoryBO(String id)
    {
        // Deleting an unknown ID does nothing, because the lookup returns null.
        CatalogCategoryBO catalogCategoryBO = getCatalogCategoryBOByID(id);
        if (catalogCategoryBO != null)
        {
            deleteCatalogCategoryBO(catalogCategoryBO);
        }
    }

    @Override
    public void deleteCatalogCategoryBO(CatalogCategoryBO catalogCategoryBO)
    {
        // A null BO fails at once with a NullPointerException carrying this message.
        Objects.requireNonNull(catalogCategoryBO, "The provided catalog category cannot be null");

        // Removal goes through the owning catalog BO, so the category is deleted in the catalog's
        // context rather than by this repository.
        catalogCategoryBO.getCatalogBO().deleteCatalogCategoryBO(catalogCategoryBO);
    }

    @Override
    public CatalogCategoryBO resolve(CatalogCategory source)
    {
        // Serves both as the ObjectMapper method and as the wrapper used by
        // getCatalogCategoryBOByID; passing this lets the created BO reach this repository.
        return ccBOFactory.create(source, this);
    }
}
