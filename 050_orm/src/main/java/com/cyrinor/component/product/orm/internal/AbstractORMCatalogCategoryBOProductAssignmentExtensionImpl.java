package com.cyrinor.component.product.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignmentPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;
import com.cyrinor.beehive.xcs.internal.product.ProductPOFactory;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.foundation.internal.iterator.ComparatorAdapter;
import com.cyrinor.component.product.capi.CatalogCategoryBOProductAssignmentExtension;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The CatalogCategoryBOProductAssignmentExtension provides methods for the persistent lifecycle management of products
 * assigned to a category.
 */
public abstract class AbstractORMCatalogCategoryBOProductAssignmentExtensionImpl extends AbstractBusinessObjectExtension<CatalogCategoryBO>
                implements CatalogCategoryBOProductAssignmentExtension
{

    /**
     * Catalog manager
     */
    protected CatalogMgr catalogMgr = NamingMgr.getManager(CatalogMgr.class);
    
    /**
     * QueryMgr for query loading and execution
     */
    protected QueryMgr queryMgr = NamingMgr.getManager(QueryMgr.class);

    /**
     * DomainMgr.
     */
    protected DomainMgr domainMgr = NamingMgr.getManager(DomainMgr.class);

    /**
     * Instance of ProductBORepository to retrieve entity-related services.
     */
    private ProductBORepository productBORepository;

    /**
     * The Product manager.
     */
    protected ProductMgr productMgr = NamingMgr.getManager(ProductMgr.class);
    /**
     * The Product Category assignment factory from which the ProductCategoryAssignmentPO can be created.
     */
    protected ProductCategoryAssignmentPOFactory assignmentFactory;
    
    /**
     * The Product factory from which products can be loaded.
     */
    @SuppressWarnings("unchecked")
    protected ProductPOFactory productPOFactory = NamingMgr.getInstance().lookupFactory(ProductPO.class);
    
    /**
     * Instance of {@link BusinessObjectRepositoryContext} to receive the repository instances. The context
     * is retrieved from the process context through the key "CurrentBusinessObjectRepositoryContext".
     */
    protected BusinessObjectRepositoryContext repositoryContext;

    
    /**
     * The AbstractORMCatalogCategoryBOProductAssignmentExtensionImpl constructor. In addition to the parameters passed, it is
     * responsible for retrieving the repository context from the process context and the product BO repository
     * from that context.
     * 
     * @param extensionID
     *            the extension ID modeled in the classes.xml
     * @param extendedObject
     *            the category bo that is extended.
     */
    public AbstractORMCatalogCategoryBOProductAssignmentExtensionImpl(String extensionID, CatalogCategoryBO extendedObject)
    {
        // The superclass must be initialised first, because getContext() below depends on it.
        super(extensionID, extendedObject);

        // This requires the variable "CurrentBusinessObjectRepositoryContext" in the current
        // context. If it is absent, repositoryContext is null and the next line throws a
        // NullPointerException.
        repositoryContext = (BusinessObjectRepositoryContext) getContext().getVariable("CurrentBusinessObjectRepositoryContext");
        // The repository is captured once here. The custom-attribute mapper uses this field, while
        // getProductBORepository() reads the context again on every call.
        productBORepository = (ProductBORepository) repositoryContext.getRepository("ProductBORepository");
    }

    /**
     * Executes the specified saved query and returns the result as a list of ProductBOs.
     * <p>
     *     The query must be defined as part of the component and accessed appropriately within the report manager.
     *     It must define the following parameters:
     *     <ul>
     *         <li>ProductDomain of domain type. Specifies the domain from which the products are selected.</li>
     *         <li>LocaleInformation of type LocaleInformation. Specifies the locale information.</li>
     *         <li>SortAttribute of type String. Specifies the attribute to sort the resulting list on.</li>
     *         <li>SortDirection of type String. Specifies the order of the sorted list.</li>
     *         <li>Currency of type String. Specifies the currency to use when sorting the list based on a price.</li>
     *         <li>SortAttributeType of type String. Specifies the type of the attribute used to sort the resulting list on.</li>
     *         <li>SortAttributeLocalizedFlag of type Integer. Specifies if the attribute is localized.</li>
     *         <li>IgnorePosition of type Boolean. Specifies whether the position should be ignored.</li>
     *     </ul>
     * </p>
     * @param queryName                 The name of the saved query to be executed.
     * @param localeInformation         The locale information to be used when executing the query.
     * @param sortAttribute             The name of the attribute to sort the resulting list on. If it is {@code null}
     *                                  or {@code empty}, it is ignored.
     * @param sortDirection             The sort direction. If it is {@code null} or {@code empty}, it is ignored.
     * @param currencyMnemonic          The currency mnemonic. If it is {@code null} or {@code empty}, it is ignored.
     * @param sortAttributeType         The attribute type. If it is {@code null} or {@code empty}, it is ignored.
     * @param sortAttributeLocalizedFlag    {@code true} means the attribute is localized, {@code false} means not localized,
     *                                      and {@code null} means do not set this parameter.
     * @param ignorePosition            Defines whether the product position must be ignored or not.
     *                                  If it is {@code null}, the parameter is not set and the query should define
     *                                  how to treat the value.
     * @deprecated Use {@link AbstractORMCatalogCategoryBOProductAssignmentExtensionImpl#getProductBOsList(String, LocaleInformation, String, String, String, String, Boolean, Boolean)} instead.
     * @return The list of {@link ProductBO ProductBOs} retrieved from executing the query.
     * @throws java.lang.NullPointerException   If queryName or localeInformation has the value {@code null}.
     */
    @Deprecated
    protected List<ProductBO> getProductBOsList(String queryName, LocaleInformation localeInformation,
                    String sortAttribute, String sortDirection, String currencyMnemonic, String sortAttributeType, Integer sortAttributeLocalizedFlag, Boolean ignorePosition)
    {
        // Both arguments are checked up front, so a null fails here before any query is loaded.
        Objects.requireNonNull(queryName, "Query Name can not be null.");
        Objects.requireNonNull(localeInformation, "LocaleInformation can not be null.");

        // The category is resolved again from the business object's ID, because the saved query
        // takes the persistent CatalogCategory as a parameter and not the BO.
        CatalogCategory catalogCategory = catalogMgr.resolveCatalogCategoryFromID(getExtendedObject().getID());

        // The query is loaded for the current application, so the same query name can resolve
        // differently per application.
        Application application = (Application) AppContextUtil.getCurrentAppContext().getVariable("Application");
        Query query = queryMgr.loadQuery(application, queryName);
        // The product domain comes from the repository ID, not from the category's own domain.
        query.setParameter("ProductDomain", getAssignmentDomain());
        query.setParameter("LocaleInformation", localeInformation);
        // "CatalogCategory" is always set, although it is not listed among the parameters in the
        // Javadoc above.
        query.setParameter("CatalogCategory", catalogCategory);
        
        // Null and empty sort values are left unset so the saved query's own defaults apply. An
        // empty string is never passed through as a value.
        if (sortAttribute != null && !sortAttribute.isEmpty())
        {
            query.setParameter("SortAttribute", sortAttribute);
        }
        if (sortDirection != null && !sortDirection.isEmpty())
        {
            query.setParameter("SortDirection", sortDirection);
        }
        if (currencyMnemonic != null && !currencyMnemonic.isEmpty())
        {
            query.setParameter("Currency", currencyMnemonic);
        }
        if (sortAttributeType != null && !sortAttributeType.isEmpty())
        {
            query.setParameter("SortAttributeType", sortAttributeType);
        }
        // A null flag means the parameter is not set at all. Zero and one are both passed through.
        if (sortAttributeLocalizedFlag != null)
        {
            query.setParameter("SortAttributeLocalizedFlag", sortAttributeLocalizedFlag);
        }
        // A null value leaves IgnorePosition to the query's default. Boolean.FALSE is still set
        // explicitly.
        if (ignorePosition != null)
        {
            query.setParameter("IgnorePosition", ignorePosition);
        }
        
        
        try
        {
            // A fresh QueryContext is used for each call, so no paging or state is shared between
            // executions.
            PageableIterator<ProductBO> result = queryMgr.executePageableQuery(query, new QueryContext());
            // The pageable result is read completely into memory, and the full product set for the
            // category is loaded.
            Collection<ProductBO> productBOsList = Iterators.createCollection(result);

            // The cast assumes that Iterators.createCollection returns a List implementation.
            return (List<ProductBO>) productBOsList;
        }
        catch (QueryRejectedException e)
        {
            // The checked rejection is rethrown unchecked, so callers see a RuntimeException with
            // the cause attached.
            throw new RuntimeException(e);
        }
    }

    /**
     * Executes the specified saved query and returns the result as a list of ProductBOs.
     * <p>
     * The query must be defined as part of the component and accessed appropriately within the report manager.
     * It must define the following parameters:
     * <ul>
     * <li>ProductDomain of domain type. Specifies the domain from which the products are selected.</li>
     * <li>LocaleInformation of type LocaleInformation. Specifies the locale information.</li>
     * <li>SortAttribute of type String. Specifies the attribute to sort the resulting list on.</li>
     * <li>SortDirection of type String. Specifies the order of the sorted list.</li>
     * <li>Currency of type String. Specifies the currency to use when sorting the list based on a price.</li>
     * <li>SortAttributeType of type String. Specifies the type of the attribute used to sort the resulting list on.</li>
     * <li>SortAttributeLocalizedFlag of type Boolean. Specifies if the attribute is localized.</li>
     * <li>IgnorePosition of type Boolean. Specifies whether the position should be ignored.</li>
     * </ul>
     * </p>
     *
     * @param queryName                   The name of the saved query to be executed.
     * @param localeInformation           The locale information to be used when executing the query.
     * @param sortAttribute               The name of the attribute to sort the resulting list on. If it is {@code null}
     *                                    or {@code empty}, it is ignored.
     * @param sortDirection               The sort direction. If it is {@code null} or {@code empty}, it is ignored.
     * @param currencyMnemonic            The currency mnemonic. If it is {@code null} or {@code empty}, it is ignored.
     * @param sortAttributeType           The attribute type. If it is {@code null} or {@code empty}, it is ignored.
     * @param sortAttributeLocalizedFlag  {@code true} means the attribute is localized, {@code false} means not localized,
     *                                    and {@code null} means do not set this parameter.
     * @param ignorePosition              Defines whether the product position must be ignored or not.
     *                                    If it is {@code null}, the parameter is not set and the query should define
     *                                    how to treat the value.
     * @return The list of {@link ProductBO ProductBOs} retrieved from executing the query.
     * @throws java.lang.NullPointerException If queryName or localeInformation has the value {@code null}.
     */
    protected List<ProductBO> getProductBOsList(String queryName, LocaleInformation localeInformation,
                                                String sortAttribute, String sortDirection, String currencyMnemonic,
                                                String sortAttributeType, Boolean sortAttributeLocalizedFlag,
                                                Boolean ignorePosition)
    {
                // This maps the Boolean flag to the Integer the query expects: true becomes 1,
                // false becomes 0, and null stays null, so the parameter is left unset.
                return getProductBOsList(queryName, localeInformation, sortAttribute, sortDirection, currencyMnemonic,
                                sortAttributeType,
                                sortAttributeLocalizedFlag != null ? sortAttributeLocalizedFlag.booleanValue() ? 1 : 0 : null,
                                ignorePosition);
        }

    /**
     * get current domain of extended object.
     *
     * @return the domain extended object
     */
    protected Domain getAssignmentDomain()
    {
        // The repository is read from the context on each call rather than from the field cached
        // in the constructor.
        ProductBORepository productBORepository = getProductBORepository();

        // the repository ID is the UUID of the product domain
        return domainMgr.getDomainByUUID(productBORepository.getRepositoryID());
    }

    /**
     * Retrieves the product BO repository from the repository context.
     * @return  The ProductBORepository instance.
     */
    protected ProductBORepository getProductBORepository()
    {
        return (ProductBORepository) repositoryContext.getRepository("ProductBORepository");
    }

    /**
     * The query ordering is applied directly. Positions are then rewritten to match the returned
     * order.
     */
    @Override
    public Collection<ProductBO> preArrangeByStandardAttribute(LocaleInformation localeInformation, String sortAttribute, String sortDirection, String currencyMnemonic)
    {
        // ignorePosition is true so the stored positions do not influence the order being
        // computed.
        Collection<ProductBO> preArrangedProductBOs = preArrange(localeInformation, sortAttribute, sortDirection, currencyMnemonic, true);
        setProductsPosition(preArrangedProductBOs);
        return preArrangedProductBOs;
    }

    /**
     * The query cannot sort by a custom attribute, so products are loaded unsorted by it and then
     * sorted in memory below.
     */
    @Override
    public Collection<ProductBO> preArrangeByCustomAttribute(LocaleInformation localeInformation, String sortAttribute, String sortDirection, String currencyMnemonic)
    {
        Collection<ProductBO> preArrangedProductBOs = preArrange(localeInformation, sortAttribute, sortDirection, currencyMnemonic, true);

        List<Product> preArrangedProductPOs = new ArrayList<>(preArrangedProductBOs.size());
        for (ProductBO productBO : preArrangedProductBOs)
        {
            PersistentObjectBOExtension persistentObjectBOExtension = productBO.getExtension(PersistentObjectBOExtension.class);
            // The comparator works on persistent Product objects, so each BO is unwrapped to its
            // persistent object first.
            preArrangedProductPOs.add((Product) persistentObjectBOExtension.getPersistentObject());
        }

        // Only the exact string "ascending" sorts ascending. Null or any other value, including
        // "ASC", sorts descending.
        ComparatorAdapter comparatorAdapter = new ComparatorAdapter(sortAttribute, "ascending".equals(sortDirection), null);
        Collections.sort(preArrangedProductPOs, comparatorAdapter);
        
        // The sorted POs are mapped back to BOs lazily, through the repository that was cached at
        // construction.
        preArrangedProductBOs = new ObjectMappingCollection<>(preArrangedProductPOs.iterator(),
                        new ObjectMapper<Product, ProductBO>()
                        {
                            @Override
                            public ProductBO resolve(Product source)
                            {
                                return productBORepository.getProductBOByID(source.getUUID());
                            }
                        });

        // Positions follow iteration order, so they must be written after sorting. Writing them
        // first would persist the unsorted order.
        setProductsPosition(preArrangedProductBOs);
        
        return preArrangedProductBOs;
    }

    /**
     *  Retrieves the data from database, and returns the collection of corresponding ProductBOs.
     *
     * @param localeInformation         The locale information to be used when executing the query.
     * @param sortAttribute             The name of the attribute to sort the resulting list on. If it is {@code null}
     *                                  or {@code empty}, it is ignored.
     * @param sortDirection             The sort direction. If it is {@code null} or {@code empty}, it is ignored.
     * @param currencyMnemonic          The currency mnemonic. If it is {@code null} or {@code empty}, it is ignored.
     * @param ignorePosition            Defines whether the product position must be ignored or not.
     *                                  If it is {@code null}, the parameter is not set and the query should define
     *                                  how to treat the value.
     */
    protected abstract Collection<ProductBO> preArrange(LocaleInformation localeInformation, String sortAttribute, String sortDirection, String currencyMnemonic, Boolean ignorePosition);

    /**
     * Updates products position for the current category in catalog.
     *
     *  @param productBOs               the {@link ProductBO ProductBOs} collection for which the position must be set.
     */
    protected abstract void setProductsPosition(Collection<ProductBO> productBOs);
}
