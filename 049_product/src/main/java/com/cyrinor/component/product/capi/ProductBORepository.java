/*
 * Defines lookups and changes for product business objects. Most lookups come in pairs, one named
 * with BO and one without, with the same parameters. The SKU, product reference, proxy and link
 * methods throw the checked SystemException, and the category queries throw
 * QueryRejectedException, so callers must catch or declare them.
 */
package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.xcs.capi.product.ProductLink;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import java.util.Collection;
import java.util.Iterator;

/**
 * Repository of product business objects: products of the repository's domain by ID, SKU and product
 * reference, products assigned to categories, product links, proxy products. The product part implements
 * it (ORMProductBORepositoryImpl, the repository extension "ProductBORepository" of repository business
 * objects).
 */
public interface ProductBORepository extends BusinessObjectRepository
{
    ProductBO getProductBOByID(String id);

    ProductBO getProductByID(String uuid);

    ProductBO getProductBOByProductRef(ProductRef productRef) throws SystemException;

    ProductBO getProductByProductRef(ProductRef productRef) throws SystemException;

    /**
     * This form takes no domain name; the two-argument forms below name a domain.
     */
    ProductBO getProductBOBySKU(String sku) throws SystemException;

    ProductBO getProductBOBySKU(String sku, String domainName) throws SystemException;

    ProductBO getProductBySKU(String sku, String domainName) throws SystemException;

    /**
     * The sort settings come as separate values, including a type and a localized flag for the
     * sort attribute; the boxed Integers for that flag and for online can be null. The filters
     * come as a raw Iterator, which can be walked only once, so each call needs a fresh one.
     */
    Collection<ProductBO> getImplicitlyAssignedProductBOs(Domain productDomain, String bindingAttribute, String bindingValue, LocaleInformation localeInformation, String sortAttribut, String sortDirection, String sortAttributeType, Integer sortAttributeLocalizedFlag, String currency, Integer online, Iterator<?> filters) throws QueryRejectedException;

    Collection<ProductBO> getImplicitlyAssignedProducts(Domain productDomain, String bindingAttribute, String bindingValue, LocaleInformation localeInformation, String sortAttribute, String sortDirection, String sortAttributeType, Integer sortAttributeLocalizedFlag, String currency, Integer online, Iterator<?> filters) throws QueryRejectedException;

    /**
     * Takes the same sort, currency, online and filter parameters as the implicit queries, but
     * selects products by a category object rather than by a binding attribute and value.
     */
    Collection<ProductBO> getAssignedProductBOs(Domain productDomain, LocaleInformation localeInformation, CatalogCategoryBO catalogCategory, String sortAttribute, String sortDirection, String sortAttributeType, Integer sortAttributeLocalizedFlag, String currency, Integer online, Iterator<?> filters) throws QueryRejectedException;

    Collection<ProductBO> getAssignedProducts(Domain productDomain, LocaleInformation localeInformation, CatalogCategoryBO catalogCategory, String sortAttribute, String sortDirection, String sortAttributeType, Integer sortAttributeLocalizedFlag, String currency, Integer online, Iterator<?> filters) throws QueryRejectedException;

    /**
     * Overloaded to delete either by ID string or by the business object itself.
     */
    void deleteProductBO(String id);

    void deleteProductBO(ProductBO product);

    ProductBO createProxyProductBO(ProductBO realProduct, CatalogCategoryBO esProxyCategory) throws SystemException;

    ProductBO createProxyProduct(ProductBO realProduct, CatalogCategoryBO esProxyCategory) throws SystemException;

    /**
     * Both link iterators take a type code string, the outgoing one with a source product and the
     * incoming one with a target product.
     */
    Iterator<ProductLink> createOutgoingProductLinksIterator(ProductBO source, String typeCode ) throws SystemException;

    Iterator<ProductLink> createIncomingProductLinksIterator( ProductBO target, String typeCode ) throws SystemException;

    ProductBO createProductBO( String sku );
}
