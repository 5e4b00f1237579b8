/*
 * Maps persistent Product objects to ProductBO business objects and back, and gives
 * business-object access to products in the repository's domain. Lookups by ID, SKU or product ref
 * ask ProductMgr for a Product and pass any hit to resolve, which hands it with this repository to
 * ProductBOFactory. The two listing methods check their mandatory arguments and collect the rest
 * into a parameter map. getQueryProducts then swaps business objects in that map for persistent
 * ones, runs a named query on the ORM engine's current JDBC connection and maps each result row
 * through resolve. The remaining methods delete, create or proxy products and open product link
 * iterators, mostly through ProductMgr.
 */
package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.beehive.core.capi.util.ObjectMappingCollection;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductLink;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.capi.product.configuration.ProductConfigurationProvider;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The class is also its own ObjectMapper from Product to ProductBO. getDomain(), inherited from
 * the domain repository extension, supplies the domain used by ID and single-argument SKU lookups,
 * query loading, link iterators and product creation.
 */
public class ORMProductBORepositoryImpl extends AbstractDomainRepositoryBOExtension
                                implements ProductBORepository, ObjectMapper<Product, ProductBO>
{
    
    /**
     * Field initializers run before the constructor body, so both managers are fetched from
     * NamingMgr each time an instance is built.
     */
    private final DomainMgr domainMgr = ((DomainMgr)NamingMgr.getManager(DomainMgr.class));
    
    private final ProductMgr productMgr  = ((ProductMgr)NamingMgr.getManager(ProductMgr.class));
    
    /**
     * Set once in the constructor and used only by resolve; every ProductBO this repository
     * returns is built by it.
     */
    private final ProductBOFactory productBOFactory;
    
    /**
     * the product configuration
     */
    private ProductConfigurationProvider productConfiguration = (ProductConfigurationProvider)NamingMgr.getProvider(ProductConfigurationProvider.class);

    /**
     * The extension ID and repository go to the superclass, which the getDomain() calls elsewhere
     * rely on.
     */
    public ORMProductBORepositoryImpl(String extensionID, RepositoryBO repository, ProductBOFactory productBOFactory)
    {
        super(extensionID, repository);
        this.productBOFactory = productBOFactory;
    }
    
    private Product productBOToProduct( ProductBO productBO )
    {
        // Unwraps the business object through its PersistentObjectBOExtension. The cast throws
        // ClassCastException if the wrapped persistent object is not a Product.
        Product product = (Product) ((PersistentObjectBOExtension) productBO.getExtension( PersistentObjectBOExtension.class ) ).getPersistentObject();
        return product;
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#getProductBOByID(java.lang.String)
     */
    @Override
    public ProductBO getProductBOByID(String id)
    {
        // The ID is resolved only against this repository's domain, so a product that exists
        // elsewhere gives null here.
        Product baseProduct = productMgr.resolveProductFromID(id, getDomain());
        if (baseProduct == null)
        {
            Logger.debug(this, "No product with ID {} available in {}", id, getDomain().getDomainName());
            return null;
        }
        else 
        {
            // Wraps the found Product through resolve, so the caller gets a ProductBO built by the
            // factory.
            return resolve( baseProduct );
        }
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#getProductByID(java.lang.String)
     */
    @Override
    @Deprecated
    public ProductBO getProductByID(String uuid)
    {
        // Deprecated name that forwards to getProductBOByID, so both give the same result.
        return getProductBOByID(uuid);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#getProductBOByProductRef(com.cyrinor.beehive.xcs.common.ProductRef)
     */
    @Override
    public ProductBO getProductBOByProductRef(ProductRef productRef) throws SystemException
    {
        // The newer name forwards to the deprecated method, so behaviour changes must be made
        // there.
        return getProductByProductRef(productRef);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#getProductByProductRef(com.cyrinor.beehive.xcs.common.ProductRef)
     */
    @Override
    @Deprecated
    public ProductBO getProductByProductRef(ProductRef productRef) throws SystemException
    {
        // Both values are read from the ref and may be null.
        String sku = productRef.getProductSKU();
        String domainName = productRef.getDomainName();
        // A null SKU or domain name is only logged at debug level, not rejected. It is passed on
        // to getProductBySKU, so the outcome then depends on DomainMgr and ProductMgr.
        if(sku == null)
            Logger.debug(this,"getProductByProductRef, no SKU provided.");
        if(domainName == null)
            Logger.debug(this,"getProductByProductRef, no DomainName provided.");

        return getProductBySKU(sku, domainName);
    }
    
    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#getProductBOBySKU(java.lang.String)
     */
    @Override
    public ProductBO getProductBOBySKU(String sku) throws SystemException 
    { 
        // Searches the repository's own domain. Unlike the two-argument variant, a miss returns
        // null without any log entry.
        Product baseProduct = productMgr.getProductBySKU(sku, getDomain());
        
        if (baseProduct == null)
        {
            return null;
        }
        else 
        {
            return resolve( baseProduct );
        }
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#getProductBOBySKU(java.lang.String, java.lang.String)
     */
    @Override
    public ProductBO getProductBOBySKU(String sku, String domainName) throws SystemException
    {
        // The newer two-argument name delegates to the deprecated getProductBySKU, which holds the
        // logic.
        return getProductBySKU(sku, domainName);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#getProductBySKU(java.lang.String, java.lang.String)
     */
    @Override
    @Deprecated
    public ProductBO getProductBySKU(String sku, String domainName) throws SystemException
    {
        // The domain comes from the given name rather than getDomain(), so this variant can reach
        // products outside the repository's domain.
        Domain domain = domainMgr.getDomainByName(domainName);
        Product aProduct = productMgr.getProductBySKU(sku, domain);
        if (aProduct == null)
        {
            Logger.debug(this, "No product with SKU {} available in {}", sku, domainName);
            return null;
        }
        else
        {
            return resolve( aProduct );
        }
    }
    
    /**
     * Edits the caller's map in place, so after the call the map holds persistent objects instead
     * of business objects. Replacing values for keys that already exist is not a structural change
     * to a HashMap, so it does not throw ConcurrentModificationException while keySet is being
     * iterated.
     */
    private Collection<ProductBO> getQueryProducts(String queryName, Map<String, Object> parameters) throws QueryRejectedException
    {
        Domain domain = getDomain();
        // QueryMgr is looked up by its name string, unlike the other managers, which are fetched
        // by class.
        QueryMgr mgr = (QueryMgr)NamingMgr.getInstance().lookupManager("QueryMgr");
        // The query is loaded from the repository's domain. The productDomain argument of the
        // callers only reaches the query as the ProductDomain parameter.
        Query query = mgr.loadQuery(domain , queryName);

        // The query expects objects of the persistent object layer,
        // so business objects passed as parameters are replaced by their persistent objects
        for (String parameterKey : parameters.keySet())
        {
            Object value = parameters.get(parameterKey);

            // Example: getAssignedProducts puts a CatalogCategoryBO under "CatalogCategory". This
            // branch replaces it with the persistent object from its PersistentObjectBOExtension.
            if (value instanceof CatalogCategoryBO)
            {
                CatalogCategoryBO catalogCategoryBO = (CatalogCategoryBO) value;
                parameters.put(parameterKey, ((PersistentObjectBOExtension) catalogCategoryBO.getExtension(PersistentObjectBOExtension.class)).getPersistentObject());
            }
            else if (value instanceof ProductBO)
            {
                // ProductBO values are unwrapped with the same helper used for proxy creation.
                // Values of any other type are left unchanged.
                parameters.put(parameterKey, productBOToProduct( (ProductBO)value ) );
            }
            
        }

        // The map is bound only after the replacement loop, so the query never sees business
        // objects.
        query.setParameters(parameters, Collections.emptySet());

        QueryContext qContext = new QueryContext();
        try
        {
            // Runs the query on the ORM engine's current JDBC connection instead of opening a new
            // one.
            qContext.setJDBCConnection(((ORMMgr)NamingMgr.getManager(ORMMgr.class)).getORMEngine().getJDBCManager().getCurrentConnection());
        }
        catch (SQLException e)
        {
            // A SQLException is wrapped in an unchecked exception, so QueryRejectedException stays
            // the only checked exception this method declares.
            throw new RuntimeException("Could not get current database connection", e);
        }

        // Executes the query as an iterator of Product objects.
        Iterator<Product> productIterator = mgr.executeObjectsQuery(query, qContext);
        // The anonymous mapper exists only to forward to the outer resolve.
        return new ObjectMappingCollection(productIterator, new ObjectMapper<Product, ProductBO>() {
            
            @Override
            public ProductBO resolve( Product source )
            {
                // The qualified ORMProductBORepositoryImpl.this is required; a plain resolve call
                // here would call this anonymous mapper's own method and recurse.
                return ORMProductBORepositoryImpl.this.resolve( source );
            }
        });
    }
    
    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#getImplicitlyAssignedProductBOs(com.cyrinor.beehive.core.capi.domain.Domain, java.lang.String, java.lang.String, com.cyrinor.beehive.core.capi.localization.LocaleInformation, java.lang.String, java.lang.String, java.lang.String, java.lang.Integer, java.lang.String, java.lang.Integer, java.util.Iterator)
     */
    @Override
    public Collection<ProductBO> getImplicitlyAssignedProductBOs(Domain productDomain, String bindingAttribute, String bindingValue, LocaleInformation localeInformation, 
                                                               String sortAttribut, String sortDirection, String sortAttributeType, Integer sortAttributeLocalizedFlag, 
                                                               String currency, Integer online, Iterator<?> filters) throws QueryRejectedException
    {
        // The newer name forwards every argument unchanged to the deprecated implementation.
        return getImplicitlyAssignedProducts(productDomain, bindingAttribute, bindingValue, localeInformation, sortAttribut,
                                            sortDirection, sortAttributeType, sortAttributeLocalizedFlag, currency, online, filters);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#getImplicitlyAssignedProducts(com.cyrinor.beehive.core.capi.domain.Domain, java.lang.String, java.lang.String, com.cyrinor.beehive.core.capi.localization.LocaleInformation, java.lang.String, java.lang.String, java.lang.String, java.lang.Integer, java.lang.String, java.lang.Integer, java.util.Iterator)
     */
    @Override
    @Deprecated
    public Collection<ProductBO> getImplicitlyAssignedProducts(Domain productDomain, String bindingAttribute, String bindingValue, LocaleInformation localeInformation, 
            String sortAttribute, String sortDirection, String sortAttributeType, Integer sortAttributeLocalizedFlag, 
            String currency, Integer online, Iterator<?> filters) throws QueryRejectedException 
    {
        // Check for mandatory parameters
        if (productDomain == null)
        {
            // The four mandatory arguments are checked in order, and the first null one found
            // raises IllegalArgumentException before any query work starts.
            throw new IllegalArgumentException("Argument 'productDomain' must not be null.");
        }

        if (bindingAttribute == null)
        {
            throw new IllegalArgumentException("Argument 'bindingAttribute' must not be null.");
        }

        if (bindingValue == null)
        {
            throw new IllegalArgumentException("Argument 'bindingValue' must not be null.");
        }

        if (localeInformation == null)
        {
            throw new IllegalArgumentException("Argument 'localeInformation' must not be null.");
        }

        // Names the stored query that getQueryProducts loads from the repository's domain.
        String queryName = "product/GetImplicitlyAssignedProducts";
        Map<String, Object> parameters = new HashMap<String, Object>();
        // Mandatory values are always put into the map; the optional ones below are added only
        // when present.
        parameters.put("ProductDomain", productDomain);
        parameters.put("BindingAttribute", bindingAttribute);
        parameters.put("BindingValue", bindingValue);
        parameters.put("LocaleInformation", localeInformation);

        // Each optional argument is added only when non-null, so the query sees a missing key
        // rather than a null value.
        if (sortAttribute != null)
        {
            parameters.put("SortAttribute", sortAttribute);
        }

        if (sortDirection != null)
        {
            parameters.put("SortDirection", sortDirection);
        }

        if (sortAttributeType != null)
        {
            parameters.put("SortAttributeType", sortAttributeType);
        }

        if (sortAttributeLocalizedFlag != null)
        {
            parameters.put("SortAttributeLocalizedFlag", sortAttributeLocalizedFlag);
        }

        if (currency != null)
        {
            parameters.put("Currency", currency);
        }

        // Online is dropped when the product configuration says to ignore it. Example: online = 1
        // with getProductIgnoreOnline() true adds no "Online" key, so the query gets no Online
        // value.
        if (online != null && !productConfiguration.getProductIgnoreOnline())
        {
            parameters.put("Online", online);
        }

        if (filters != null)
        {
            // The filters iterator is passed through as given, without being copied or read here.
            parameters.put("Filters", filters);
        }

        // The map is handed over, and getQueryProducts replaces any business-object values in it
        // with persistent objects.
        return getQueryProducts(queryName, parameters);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#getAssignedProductBOs(com.cyrinor.beehive.core.capi.domain.Domain, com.cyrinor.beehive.core.capi.localization.LocaleInformation, com.cyrinor.component.catalog.capi.CatalogCategoryBO, java.lang.String, java.lang.String, java.lang.String, java.lang.Integer, java.lang.String, java.lang.Integer, java.util.Iterator)
     */
    @Override
    public Collection<ProductBO> getAssignedProductBOs(Domain productDomain, LocaleInformation localeInformation, CatalogCategoryBO catalogCategory,
                                       String sortAttribute, String sortDirection, String sortAttributeType, Integer sortAttributeLocalizedFlag,
                                       String currency, Integer online, Iterator<?> filters) throws QueryRejectedException
    {
        // Forwards all arguments unchanged to the deprecated getAssignedProducts.
        return getAssignedProducts(productDomain, localeInformation, catalogCategory, sortAttribute, sortDirection, sortAttributeType,
                                                        sortAttributeLocalizedFlag, currency, online, filters);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#getAssignedProducts(com.cyrinor.beehive.core.capi.domain.Domain, com.cyrinor.beehive.core.capi.localization.LocaleInformation, com.cyrinor.component.catalog.capi.CatalogCategoryBO, java.lang.String, java.lang.String, java.lang.String, java.lang.Integer, java.lang.String, java.lang.Integer, java.util.Iterator)
     */
    @Override
    @Deprecated
    public Collection<ProductBO> getAssignedProducts(Domain productDomain, LocaleInformation localeInformation, CatalogCategoryBO catalogCategory,
            String sortAttribute, String sortDirection, String sortAttributeType, Integer sortAttributeLocalizedFlag,
            String currency, Integer online, Iterator<?> filters) throws QueryRejectedException 
    {
        // Check for mandatory parameter "productDomain", "localeInformation"
        // or "catalogCategory".

        if (productDomain == null)
        {
            // productDomain, localeInformation and catalogCategory are checked in that order; the
            // first null one throws.
            throw new IllegalArgumentException(
                     "Argument 'productDomain' must not be null.");
        }

        if (localeInformation == null)
        {
            throw new IllegalArgumentException("Argument 'localeInformation' must not be null.");
        }

        if (catalogCategory == null)
        {
            throw new IllegalArgumentException("Argument 'catalogCategory' must not be null.");
        }

        // Selects the stored query for products assigned to a catalog category.
        String queryName = "product/GetAssignedProducts";
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("ProductDomain", productDomain);
        parameters.put("LocaleInformation", localeInformation);
        // The category is stored as a business object here; getQueryProducts swaps it for its
        // persistent CatalogCategory before the query runs.
        parameters.put("CatalogCategory", catalogCategory);

        // Optional sorting, currency, online and filter values follow the same rule as in
        // getImplicitlyAssignedProducts: only non-null values become parameters.
        if (sortAttribute != null)
        {
            parameters.put("SortAttribute", sortAttribute);
        }

        if (sortDirection != null)
        {
            parameters.put("SortDirection", sortDirection);
        }

        if (sortAttributeType != null)
        {
            parameters.put("SortAttributeType", sortAttributeType);
        }

        if (sortAttributeLocalizedFlag != null)
        {
            parameters.put("SortAttributeLocalizedFlag", sortAttributeLocalizedFlag);
        }

        if (currency != null)
        {
            parameters.put("Currency", currency);
        }

        // Same rule as in the implicit variant: a non-null online value is passed only when the
        // configuration does not ignore it.
        if (online != null && !productConfiguration.getProductIgnoreOnline())
        {
            parameters.put("Online", online);
        }

        if (filters != null)
        {
            parameters.put("Filters", filters);
        }

        return getQueryProducts(queryName, parameters);
    }
    
   
    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#deleteProductBO(java.lang.String)
     */
    @Override
    public void deleteProductBO(String id)
    {
        // The ID is looked up in the repository's domain first, so an unknown ID makes the delete
        // a silent no-op.
        ProductBO productBO = getProductBOByID(id);
        if (productBO != null)
        {
            productBO.delete();
        }
        
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#deleteProductBO(com.cyrinor.component.product.capi.ProductBO)
     */
    @Override
    public void deleteProductBO(ProductBO product)
    {
        // There is no null check here, so a null argument throws NullPointerException.
        product.delete();
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#createProxyProductBO(com.cyrinor.component.product.capi.ProductBO, com.cyrinor.component.catalog.capi.CatalogCategoryBO)
     */
    @Override
    public ProductBO createProxyProductBO(ProductBO realProduct, CatalogCategoryBO esProxyCategory) throws SystemException
    {
        // The newer name forwards to the deprecated createProxyProduct, which holds the logic.
        return createProxyProduct(realProduct, esProxyCategory);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#createProxyProduct(com.cyrinor.component.product.capi.ProductBO, com.cyrinor.component.catalog.capi.CatalogCategoryBO)
     */
    @Override
    @Deprecated
    public ProductBO createProxyProduct(ProductBO realProduct, CatalogCategoryBO esProxyCategory) throws SystemException
    {
        // Both arguments are unwrapped to persistent objects, because ProductMgr works only on the
        // persistent layer. The new proxy is then wrapped through resolve.
        CatalogCategory category = (CatalogCategory) ((PersistentObjectBOExtension) esProxyCategory.getExtension( PersistentObjectBOExtension.class )).getPersistentObject(); 
        Product proxy = productMgr.createProxyProduct(productBOToProduct(realProduct), category);    
        return resolve(proxy);
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#createOutgoingProductLinksIterator(com.cyrinor.component.product.capi.ProductBO, java.lang.String)
     */
    @Override
    public Iterator<ProductLink> createOutgoingProductLinksIterator(ProductBO source, String typeCode ) throws SystemException
    {
       // The source's persistent Product is re-fetched through its product ref rather than
       // unwrapped from its extension, and links are taken from the repository's domain.
       Product product = getProduct(source);
       return productMgr.createOutgoingProductLinksIterator(getDomain(), product, typeCode);
    }
    
    private Product getProduct(ProductBO source)
    {
        // Looks the product up again through ProductMgr using the business object's ProductRef.
        return productMgr.getProductByProductRef(source.getProductRef());
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#createIncomingProductLinksIterator(com.cyrinor.component.product.capi.ProductBO, java.lang.String)
     */
    @Override
    public Iterator<ProductLink> createIncomingProductLinksIterator( ProductBO target, String typeCode ) throws SystemException
    {
        // Mirrors the outgoing case: the target is re-fetched by its ref and links come from the
        // repository's domain.
        return productMgr.createIncomingProductLinksIterator(getDomain(), getProduct(target ), typeCode);
    }

    /**
     * The single mapping point from Product to ProductBO; lookups, proxy creation, creation and
     * the query results all go through it.
     */
    @Override
    public ProductBO resolve( Product source )
    {
        // Passes this repository to the factory along with the Product.
        return productBOFactory.create( source, this );
    }

    /* (non-Javadoc)
     * @see com.cyrinor.component.product.capi.ProductBORepository#createProductBO(java.lang.String)
     */
    @Override
    public ProductBO createProductBO( String sku )
    {
        // An empty SKU is rejected as well as a null one. Example: createProductBO("") throws
        // before ProductMgr is called, so no product item is created.
        if (sku == null || sku.isEmpty())
        {
            throw new IllegalArgumentException( "Sorry but the SKU cannot be null or empty!" );
        }
        
        // The new item is created in the repository's domain and gets its SKU only afterwards.
        Product product = productMgr.createProductItem(getDomain());
        product.setSKU( sku );
        
        // The new Product is wrapped through resolve, like every other product this repository
        // returns.
        return resolve( product );
    }
    
}
