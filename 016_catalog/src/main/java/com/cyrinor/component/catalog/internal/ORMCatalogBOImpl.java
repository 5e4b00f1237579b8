/*
 * Exposes a persistent Catalog as a catalog business object. Most getters and setters delegate
 * straight to the persistent object, but display name and short description are also written to
 * the catalog's domain. Categories are looked up through the catalog manager and turned into
 * business objects by resolve, which hands them to the injected category factory with this catalog
 * as their repository. The same resolve path backs the iterator of online categories, through a
 * small adapter that maps persistent category records.
 */
package com.cyrinor.component.catalog.internal;

import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.MappingIterator;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryPO;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryPOFactory;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.ClassificationSystem;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;

import java.util.Date;
import java.util.Iterator;
import java.util.Objects;

public class ORMCatalogBOImpl extends AbstractExtensibleObjectBO<Catalog> implements CatalogBO,
                ObjectMapper<CatalogCategory, CatalogCategoryBO>
{
    /**
     * These three collaborators are fetched from NamingMgr once, in the constructor, and are then
     * shared by all lookups.
     */
    private CatalogMgr catalogMgr;
    private MVCatalogMgr mvCatalogManager;
    private CatalogCategoryPOFactory catalogCategoryPOFactory;

    private final CatalogCategoryBOFactory catalogCategoryBOFactory;

    private final CatalogBORepository repository;

    public ORMCatalogBOImpl(final Catalog catalog, final CatalogBORepository aRepository,
                    final CatalogCategoryBOFactory catalogCategoryBOFactory)
    {
        // The catalog is checked before the repository, so when both are null the catalog message
        // is the one thrown. The repository's context becomes the business-object context.
        super(Objects.requireNonNull(catalog, "The catalog cannot be null!"),
                        Objects.requireNonNull(aRepository, "The repository cannot be null!").getContext());
        repository = aRepository;
        catalogCategoryPOFactory = NamingMgr.getInstance().lookupFactory(CatalogCategoryPO.class);
        catalogMgr = (CatalogMgr)NamingMgr.getManager(CatalogMgr.class);
        mvCatalogManager = (MVCatalogMgr)NamingMgr.getManager(MVCatalogMgr.class);
        this.catalogCategoryBOFactory = catalogCategoryBOFactory;
    }

    @Override
    public void delete()
    {
        super.delete();
        // Runs after the inherited delete, and the persistent catalog is then also removed from
        // the catalog manager.
        mvCatalogManager.removeCatalog(getPersistentObject());
    }

    @Override
    public boolean isOnline()
    {
        return getPersistentObject().isOnline();
    }

    @Override
    public boolean isOnline(final Date time)
    {
        return getPersistentObject().isOnline(time);
    }

    @Override
    public Domain getOwningDomain()
    {
        return getPersistentObject().getOwningDomain();
    }

    @Override
    public boolean isProxy()
    {
        return getPersistentObject().isProxy();
    }

    @Override
    public CatalogBO getOriginalCatalogBO()
    {
        Catalog originalCatalog = getExtensibleObject().getOriginalCatalog();
        if (originalCatalog == null)
        {
            return null;
        }
        return getRepository().getCatalogBOByID(originalCatalog.getUUID());
    }

    @Override
    public int getTypeCode()
    {
        return getPersistentObject().getTypeCode();
    }

    @Override
    public void setTypeCode(final int aValue)
    {
        getPersistentObject().setTypeCode(aValue);
    }

    @Override
    public String getDisplayName()
    {
        return getPersistentObject().getDisplayName();
    }

    @Override
    public String getDisplayName(final LocaleInformation locale)
    {
        return getPersistentObject().getDisplayName(locale);
    }

    @Override
    public void setDisplayName(final String displayName, final LocaleInformation locale)
    {
        getPersistentObject().setDisplayName(displayName, locale);
        // Writes the same name to the catalog and to its catalog domain, so both report one
        // display name for the given locale.
        getPersistentObject().getCatalogDomain().setDisplayName(displayName, locale);
    }

    @Override
    public String getShortDescription()
    {
        return getPersistentObject().getShortDescription();
    }

    @Override
    public String getShortDescription(final LocaleInformation locale)
    {
        return getPersistentObject().getShortDescription(locale);
    }

    @Override
    public void setShortDescription(final String shortDescription, final LocaleInformation locale)
    {
        getPersistentObject().setShortDescription(shortDescription, locale);
        // Mirrors the description into the catalog domain, as setDisplayName does with the name.
        getPersistentObject().getCatalogDomain().setDescription(shortDescription, locale);
    }

    @Override
    public String getName()
    {
        // The business-object name is the persistent object's ID.
        return getPersistentObject().getId();
    }

    @Override
    public int getStatus()
    {
        return getPersistentObject().getStatus();
    }

    @Override
    public void setStatus(final int value)
    {
        getPersistentObject().setStatus(value);
    }

    @Override
    public Date getStartMaintenance()
    {
        return getPersistentObject().getStartMaintenance();
    }

    @Override
    public void setStartMaintenance(final Date value)
    {
        getPersistentObject().setStartMaintenance(value);
    }

    @Override
    public Date getEndMaintenance()
    {
        return getPersistentObject().getEndMaintenance();
    }

    @Override
    public void setEndMaintenance(final Date value)
    {
        getPersistentObject().setEndMaintenance(value);
    }

    @Override
    public Double getPosition()
    {
        // Maps the persistent null flag to a null Double. An unset position returns null rather
        // than a default number.
        return getPersistentObject().getPositionNull() ? null : getPersistentObject().getPosition();
    }

    @Override
    public void setPosition(final Double value)
    {
        // A null argument sets the persistent null flag instead of storing a number, which matches
        // how getPosition reads it back.
        if (value == null)
        {
            getPersistentObject().setPositionNull();
        }
        else
        {
            getPersistentObject().setPosition(value);
        }
    }

    @Override
    public Domain getCatalogDomain()
    {
        return getPersistentObject().getCatalogDomain();
    }

    @Override
    public CatalogCategoryBO getRootCatalogCategoryBO()
    {
        final CatalogCategory root = getPersistentObject().getRoot();
        // Goes back through getCatalogCategoryBOByID with the root's UUID, so the root is resolved
        // the same way as any other category.
        return getCatalogCategoryBOByID(root.getUUID());
    }

    @Override
    public boolean isClassificationCatalog()
    {
        // A catalog counts as a classification catalog exactly when it has a classification
        // system.
        return getPersistentObject().getClassificationSystem() != null;
    }

    @Override
    public ClassificationSystem getClassificationSystem()
    {
        return getPersistentObject().getClassificationSystem();
    }

    @Override
    public void setClassificationSystem(final ClassificationSystem classificationSystem)
    {
        getPersistentObject().setClassificationSystem(classificationSystem);
    }

    @Override
    public Domain getDomain()
    {
        return getPersistentObject().getDomain();
    }

    @Override
    public String getDomainID()
    {
        return getPersistentObject().getDomainID();
    }

    @Override
    public CatalogCategoryBO getCatalogCategoryBOByID(final String id)
    {
        final CatalogCategory catalogCategory = catalogMgr.resolveCatalogCategoryFromID(id);
        // A missing category is only logged at debug level. The caller receives null and must
        // handle it.
        if (catalogCategory == null)
        {
            Logger.debug(this, "Couldn't find CatalogCategory for id={}", id);
        }
        return catalogCategory != null ? resolve(catalogCategory) : null;
    }

    @Override
    public CatalogCategoryBO getCatalogCategoryBOByName(final String name)
    {
        // Name lookups are scoped to this catalog's domain, so the same name in another domain is
        // not found.
        final CatalogCategory catalogCategory = catalogMgr.getCatalogCategoryByName(name,
                        getPersistentObject().getDomain());
        if (catalogCategory == null)
        {
            Logger.debug(this, "Couldn't find CatalogCategory for name={}", name);
        }
        return catalogCategory != null ? resolve(catalogCategory) : null;
    }

    @Override
    public void deleteCatalogCategoryBO(final String id)
    {
        // Resolves the ID first. The business object's own delete does the removal.
        deleteCatalogCategoryBO(getCatalogCategoryBOByID(id));
    }

    @Override
    public void deleteCatalogCategoryBO(final CatalogCategoryBO catalogCategoryBO)
    {
        catalogCategoryBO.delete();
    }

    @Override
    public String getRepositoryID()
    {
        return getRepository().getRepositoryID();
    }

    @Override
    public final CatalogBORepository getRepository()
    {
        return repository;
    }

    @Override
    public CatalogCategoryBO resolve(final CatalogCategory source)
    {
        // Passes this catalog as the repository of the new category business object. This is the
        // single point where categories are wrapped, used by the lookups and by the online
        // iterator.
        return catalogCategoryBOFactory.create(source, this);
    }

    @Override
    public Iterator<CatalogCategoryBO> getAllOnlineCatalogCategoryBOs()
    {
        // Selects categories of this catalog's domain with the online flag set. The domain ID is
        // bound as a parameter rather than joined into the SQL.
        final String whereClause = "DOMAINID=? AND ONLINEFLAG=1";
        final String[] params = {getDomainID()};

        final ORMObjectCollection<CatalogCategoryPO> categoryPOs = catalogCategoryPOFactory
                        .getObjectsBySQLWhere(whereClause, params);

        // Both a null and an empty result yield an empty iterator, so callers never receive null.
        if (categoryPOs == null || categoryPOs.isEmpty())
        {
            return Iterators.createEmptyIterator();
        }
        else
        {
            // Mapping happens as the iterator advances: each persistent record goes through the
            // adapter and then resolve.
            return new MappingIterator<CatalogCategoryPO, CatalogCategoryBO>(categoryPOs.iterator(),
                            new CatalogPOToBOObjectMapper(this));
        }
    }

    /**
     * Mapper implementation to map {@link CatalogCategoryPO} to {@link CatalogCategoryBO}.
     */
    public class CatalogPOToBOObjectMapper implements ObjectMapper<CatalogCategoryPO, CatalogCategoryBO>
    {
        /**
         * The mapper every PO is forwarded to; getAllOnlineCatalogCategoryBOs passes the enclosing
         * catalog here.
         */
        ObjectMapper<CatalogCategory, CatalogCategoryBO> catalogInterfaceMapper;

        public CatalogPOToBOObjectMapper(final ObjectMapper<CatalogCategory, CatalogCategoryBO> catalogInterfaceMapper)
        {
            this.catalogInterfaceMapper = catalogInterfaceMapper;
        }

        @Override
        public CatalogCategoryBO resolve(final CatalogCategoryPO source)
        {
            // A CatalogCategoryPO is accepted wherever a CatalogCategory is expected, so it is
            // handed on unchanged.
            return catalogInterfaceMapper.resolve(source);
        }
    }
}
