package com.cyrinor.component.catalog.internal;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.catalog.capi.CatalogType;
import com.cyrinor.component.catalog.capi.CatalogTypeDefinition;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.internal.catalog.CatalogPO;
import com.cyrinor.component.mvc.internal.catalog.CatalogPOAlternateKey;
import com.cyrinor.component.mvc.internal.catalog.CatalogPOFactory;
import com.cyrinor.component.mvc.internal.catalog.CatalogPOKey;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * The repository of the catalog of ORM: {@link Catalog}. This is a repository class for methods, which are common for
 * the business objects of catalog, catalog category,
 *
 */
public class ORMCatalogBORepositoryImpl extends AbstractDomainRepositoryBOExtension
                                        implements CatalogBORepository,
                                                   ObjectMapper<Catalog, CatalogBO> {
    /**
     * The manager to handle catalogs.
     */
    private final CatalogMgr catalogMgr = NamingMgr.getManager(CatalogMgr.class);

    /**
     * The manager to handle MV catalogs.
     */
    private final MVCatalogMgr mvCatalogManager = NamingMgr.getManager(MVCatalogMgr.class);

    /**
     * The factory of persistent object factory.
     */
    private final CatalogPOFactory catalogPOFactory = (CatalogPOFactory) NamingMgr.getInstance().lookupFactory(
                    CatalogPO.class);

    /**
     * The {@link CatalogBO} factory.
     */
    private final CatalogBOFactory catalogBOFactory;

    /**
     * Constructor of the ORMCatalogBORepository.
     *
     * @param extensionID
     *            The id of the extension.
     * @param repository
     *            The {@link RepositoryBO} of this extension
     * @param catalogBOFactoryIn
     *            The {@link CatalogBO} factory.
     */
    public ORMCatalogBORepositoryImpl(String extensionID, RepositoryBO repository, CatalogBOFactory catalogBOFactoryIn) {
        super(extensionID, repository);
        catalogBOFactory = catalogBOFactoryIn;
    }

    /**
     * Creates a catalog category.
     *
     * @param aDomain
     *            The domain that contains the catalog.
     * @return The new catalog.
     */
    private CatalogCategory createCatalogCategory(Domain aDomain) {
        CatalogCategory catalogCategory = catalogMgr.createCatalogCategory(aDomain);
        // The category is initialised before any caller can name it or flag it as root.
        catalogCategory.init();
        return catalogCategory;
    }

    /**
     * Returns a catalog by id and organization domain.
     *
     * @param organizationDomain
     *            The organization domain.
     * @param catalogID
     *            The ID of the catalog.
     * @return The catalog.
     */
    protected CatalogBO getCatalog(Domain organizationDomain, String catalogID) {
        Catalog catalog = mvCatalogManager.getCatalog(organizationDomain, catalogID);
        // A missing catalog gives null rather than an exception.
        if (catalog == null) {
            return null;
        }
        return resolve(catalog);
    }

    /**
     * Gets the root catalog category of the given domain.
     *
     * @param aDomain
     *            The organization domain.
     * @return The catalog.
     */
    private CatalogCategory getCatalogRoot(Domain aDomain) {
        return catalogMgr.getCatalogRoot(aDomain);
    }

    /**
     * Sets the catalog root catalog category of the given domain.
     *
     * @param catalogRoot
     *            The new catalog root category to set.
     * @param aDomain
     *            The repository domain of the root catalog category.
     */
    public void setCatalogRoot(CatalogCategory catalogRoot, Domain aDomain) {
        // The old root is cleared before the new one is flagged, so the domain keeps at most one
        // root. If the same category is passed again, it ends up flagged, because the true comes
        // last. A null catalogRoot throws only after the old root has already been cleared.
        CatalogCategory oldCC = getCatalogRoot(aDomain);
        if (oldCC != null) {
            oldCC.setRootCategory(false);
        }
        catalogRoot.setRootCategory(true);
    }

    /**
     * Creates the root catalog category for the given domain.
     *
     * @param aDomain
     *            The organization domain.
     * @return The created root catalog category.
     */
    public CatalogCategory createRootCatalogCategory(Domain aDomain) {
        CatalogCategory root = createCatalogCategory(aDomain);
        // Every root created here gets this fixed name, whatever the domain.
        root.setName("Storefront");
        setCatalogRoot(root, aDomain);
        return root;
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.catalog.capi.CatalogBORepository#
     * getCatalogBOByCatalogCategoryBO(com.cyrinor.component.catalog.capi.CatalogCategoryBO)
     */
    @Override
    public CatalogBO getCatalogBOByCatalogCategoryBO(CatalogCategoryBO catalogCategoryBO) {
        Objects.requireNonNull(catalogCategoryBO, "'catalogCategoryBO' must not be null.");
        String categoryName = null;
        CatalogBO catalogBO = null;
        // The owning catalog is found through the name of the root category. This only works while
        // that root category's name equals the catalog ID.
        CatalogCategoryBO rootCatalogCategoryBO = catalogCategoryBO.getRootCatalogCategoryBO();
        categoryName = rootCatalogCategoryBO.getName();
        catalogBO = getCatalogBOByCatalogName(categoryName);
        return catalogBO;
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.catalog.capi.CatalogBORepository#getCatalogBOByID(java.lang.String)
     */
    @Override
    public CatalogBO getCatalogBOByID(String id) {
        Objects.requireNonNull(id, "'id' must not be null.");

        // The primary key holds only the ID, so this lookup is not limited to this repository's
        // domain, unlike the other lookups here.
        Catalog catalog = catalogPOFactory.getObjectByPrimaryKey(new CatalogPOKey(id));
        if (catalog == null) {
            Logger.debug(this, "Couldn't find Catalog for id={}", id);
            return null;
        } else {
            return resolve(catalog);
        }
    }

    @Override
    public CatalogBO getCatalogBOByCatalogRepositoryBOID(String catalogRepositoryID) {
        Objects.requireNonNull(catalogRepositoryID, "'catalogRepositoryID' must not be null.");

        CatalogBO catalogBO = null;
        // The alternate key pairs this repository's domain UUID with the repository ID, so the
        // match is scoped to that domain.
        CatalogPO catalogPO = catalogPOFactory.getObjectByAlternateKey(new CatalogPOAlternateKey(getDomain().getUUID(),
                        catalogRepositoryID));
        if (catalogPO != null) {
            catalogBO = resolve(catalogPO);
        }
        return catalogBO;
    }

    @Override
    public void deleteCatalogBO(String id) {
        Objects.requireNonNull(id, "'id' must not be null.");
        // Deleting an unknown ID does nothing.
        CatalogBO catalogBO = getCatalogBOByID(id);
        if (catalogBO != null) {
            catalogBO.delete();
        }
    }

    @Override
    public void deleteCatalogBO(CatalogBO catalogBO) {
        Objects.requireNonNull(catalogBO, "'catalogBO' must not be null.");
        catalogBO.delete();
    }

    /**
     * Create catalogs list by the given query name and parameters.
     *
     * @param queryName
     *            The name of the query to be executed
     * @param parameters
     *            The parameters of the query
     * @return A collection of {@link CatalogBO}s.
     * @throws QueryRejectedException
     *             If the query was rejected.
     */
    private Collection<CatalogBO> getQueryCatalogs(final String queryName, final Map<String, Object> parameters)
        throws QueryRejectedException {

        Domain domain = getDomain();
        QueryMgr mgr = (QueryMgr) NamingMgr.getInstance().lookupManager("QueryMgr");
        Query query = mgr.loadQuery(domain, queryName);
        for (String parameterKey : parameters.keySet()) {
            Object value = parameters.get(parameterKey);
            if (value instanceof CatalogCategoryBO) {
                // Only ORM-backed category objects can be passed. Any other CatalogCategoryBO
                // implementation fails this cast with a ClassCastException. The query receives the
                // underlying persistent object, not the business object.
                value = ((ORMCatalogCategoryBOImpl) value).getPersistentObject();
                // Replacing the value of a key that already exists does not change the map's
                // structure, so the keySet loop is not disturbed. This rewrites the caller's map
                // in place.
                parameters.put(parameterKey, value);
            }
        }
        setQueryParameters(query, parameters);
        QueryContext qContext = new QueryContext();
        Iterator<Catalog> catalogs = mgr.executeObjectsQuery(query, qContext);
        // Each Catalog returned by the query is mapped to a CatalogBO through resolve on this
        // repository.
        return new ObjectMappingCollection<Catalog, CatalogBO>(catalogs, this);
    }

    /**
     * Sets the query paramaters in the given query
     *
     *
     * @param query
     *            The query to set parammeters into
     * @param parameters
     *            The parameters for the query execution
     */
    private void setQueryParameters(Query query, Map<String, Object> parameters) {
        Set<String> keys = parameters.keySet();
        for (String key : keys) {
            query.setParameter(key, parameters.get(key));
        }
    }

    /**
     * Resolves the given type codes to appropriate {@link CatalogType}s.
     *
     * @param typeCodes
     *            The type-codes of the wanted catalogs.
     * @return A collection of "type-adjusted" {@link CatalogType}s.
     */
    @Deprecated
    private Collection<CatalogType> adjustTypeCodes(Iterator<?> typeCodes) {
        Collection<CatalogType> result = new LinkedList<>();

        // A null iterator gives null, not an empty collection.
        if (typeCodes == null) {
            return null;
        }

        while (typeCodes.hasNext()) {
            CatalogType catalogType = null;
            Object typeCode = typeCodes.next();

            if (typeCode instanceof CatalogType) {
                catalogType = (CatalogType) typeCode;
            } else if (typeCode instanceof Number) {
                // intValue drops any fraction, so 2.7 resolves as type code 2.
                catalogType = CatalogType.getCatalogType(((Number) typeCode).intValue());
            } else {
                // Other values must print as a decimal integer. Text such as "abc" throws
                // NumberFormatException, and a null element throws NullPointerException.
                catalogType = CatalogType.getCatalogType(Integer.parseInt(typeCode.toString()));
            }

            // Codes with no matching type are logged and skipped, so the result can be shorter
            // than the input.
            if (catalogType != null) {
                result.add(catalogType);
            } else {
                Logger.error(this, "Unable to resolve the catalogType by type code {}", typeCode);
            }
        }

        return result;
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.catalog.capi.CatalogBORepository#getAllCatalogBOs()
     */
    @Override
    public Collection<? extends CatalogBO> getAllCatalogBOs() {
        // Returns only catalogs whose domain ID is this repository's domain UUID.
        return new ObjectMappingCollection<Catalog, CatalogBO>(catalogPOFactory.getObjectsByDomainID(
                        getDomain().getUUID()).iterator(), this);
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.catalog.capi.CatalogBORepository#
     * createCatalogBO(com.cyrinor.component.catalog.capi.CatalogTypeDefinition, java.lang.String)
     */
    @Override
    public CatalogBO createCatalogBO(CatalogTypeDefinition catalogType, String catalogName) {
        Objects.requireNonNull(catalogType, "'catalogType' must not be null.");
        Objects.requireNonNull(catalogName, "'catalogName' must not be null.");
        Catalog catalog = mvCatalogManager.createCatalog(getDomain(), catalogType.getType(), catalogName);
        // No business object is built when the manager creates no catalog. The caller gets null
        // instead.
        if (catalog == null) {
            return null;
        }
        // Only catalogs created here get objectCreated. The cast assumes the factory yields
        // ORMCatalogBOImpl instances.
        CatalogBO catalogBO = resolve(catalog);
        ((ORMCatalogBOImpl) catalogBO).objectCreated();
        return catalogBO;
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.catalog.capi.CatalogBORepository#createCatalogBO(com.cyrinor.component.catalog.
     * capi.CatalogType, java.lang.String)
     */
    @Override
    @Deprecated
    public CatalogBO createCatalogBO(CatalogType catalogType, String catalogName) {
        // Converts through the numeric type code. A null catalogType throws here, before the
        // delegate's own null check.
        return createCatalogBO(CatalogType.getCatalogTypeDefinition(catalogType.getType()), catalogName);
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.catalog.capi.CatalogBORepository#getCatalogBOByCatalogName(java.lang.String)
     */
    @Override
    public CatalogBO getCatalogBOByCatalogName(String catalogName) {
        Objects.requireNonNull(catalogName, "'catalogName' must not be null.");

        // The lookup is limited to this repository's domain. The same catalog ID in another domain
        // is not found.
        String condition = "domainid=? and id=?";
        String[] params = { getDomain().getUUID(), catalogName };

        @SuppressWarnings("unchecked")
        Collection<? extends Catalog> result = catalogPOFactory.getObjectsBySQLWhere(condition, params);
        int size = result.size();

        CatalogBO catalogBO = null;
        try {
            // The catalog name is matched against the id column, so names are unique per domain.
            // Zero matches returns null, one match is resolved, and two or more throw.
            if (size == 1) {
                catalogBO = resolve(result.iterator().next());
            }
            else if (size != 0) {
                throw new IllegalStateException("There must be only one catalog with the name.");
            }
            return catalogBO;
        } finally {
            // Runs on every path, including the IllegalStateException, so the result collection is
            // always closed.
            ORMHelper.closeCollection(result);
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * com.cyrinor.component.catalog.capi.CatalogBORepository#getAllCatalogBOsByCatalogType(com.cyrinor.
     * component.catalog.capi.CatalogType)
     */
    @Override
    @Deprecated
    public Collection<? extends CatalogBO> getAllCatalogBOsByCatalogType(CatalogType catalogType) {
        // Converts through the numeric type code. A null catalogType throws here, before the
        // delegate's own null check.
        return getAllCatalogBOsByCatalogType(CatalogType.getCatalogTypeDefinition(catalogType.getType()));
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.catalog.capi.CatalogBORepository#
     * getAllCatalogBOsByCatalogType(com.cyrinor.component.catalog.capi.CatalogTypeDefinition)
     */
    @Override
    public Collection<? extends CatalogBO> getAllCatalogBOsByCatalogType(CatalogTypeDefinition catalogType) {
        Objects.requireNonNull(catalogType, "'catalogType' must not be null.");
        Iterator<Catalog> catalogs = mvCatalogManager.getCatalogs(getDomain(), catalogType.getType());

        return new ObjectMappingCollection<Catalog, CatalogBO>(Iterators.createCollection(catalogs), this);
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.component.catalog.capi.CatalogBORepository#getSortedCatalogBOs(java.util.Collection,
     * java.lang.String, java.lang.String, java.lang.String, com.cyrinor.beehive.core.capi.localization.
     * LocaleInformation, java.util.Date)
     */

    @Override
    @Deprecated
    public Collection<CatalogBO> getSortedCatalogBOs(Collection<CatalogType> typeCodes, String sortAttribute,
                    String sortDirection, String sortAttributeType, LocaleInformation locale, Date currentDate) {
        // Passes the CatalogType collection straight through as type definitions, with no
        // conversion.
        return getSortedCatalogBOsByTypes(typeCodes, sortAttribute, sortDirection, sortAttributeType, locale,
                        currentDate);
    }

    @Override
    public Collection<CatalogBO> getSortedCatalogBOsByTypes(Collection<? extends CatalogTypeDefinition> typeCodes,
                    String sortAttribute, String sortDirection, String sortAttributeType, LocaleInformation locale,
                    Date currentDate) {
        Domain owningDomain = getDomain();
        // The query is scoped by owning domain, so a repository without a domain is rejected up
        // front.
        Objects.requireNonNull(owningDomain, "'owningDomain' must not be null.");
        Objects.requireNonNull(currentDate, "'currentDate' must not be null.");
        Collection<CatalogBO> sortedCatalogBOs = null;
        String queryName = "catalog/GetSortedCatalogsByOwningDomain";

        Map<String, Object> parameters = new HashMap<>();
        parameters.put("CatalogOwningDomain", owningDomain);
        parameters.put("CurrentDate", currentDate);
        // Optional arguments that are null are left out of the map entirely, so no parameter is
        // set on the query for them. They are never set as null.
        if (typeCodes != null) {
            parameters.put("CatalogTypeDefinitions", typeCodes);
        }
        if (sortAttribute != null) {
            parameters.put("SortAttribute", sortAttribute);
        }
        if (sortDirection != null) {
            parameters.put("SortDirection", sortDirection);
        }
        if (sortAttributeType != null) {
            parameters.put("SortAttributeType", sortAttributeType);
        }
        if (locale != null) {
            parameters.put("Locale", locale);
        }

        try {
            sortedCatalogBOs = getQueryCatalogs(queryName, parameters);
        } catch (QueryRejectedException e) {
            // Wrapped as an unchecked exception so callers of this interface method are not forced
            // to handle it.
            throw new IllegalStateException(e);
        }

        return sortedCatalogBOs;
    }

    /*
     * (non-Javadoc)
     * @see com.cyrinor.beehive.core.capi.util.ObjectMapper#resolve(java.lang.Object)
     */
    @Override
    public CatalogBO resolve(Catalog source) {
        // This repository is handed to the factory along with the catalog, so every business
        // object produced here is tied to it.
        return catalogBOFactory.create(source, this);
    }
}
