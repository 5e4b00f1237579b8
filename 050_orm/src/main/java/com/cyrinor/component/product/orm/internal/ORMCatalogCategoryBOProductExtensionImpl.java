/*
 * Exposes product-related facts of a catalog category business object by delegating to the
 * CatalogCategory persistent object taken from that business object at construction. Methods that
 * take a ProductBO first unwrap its Product persistent object in the same way, then ask the
 * category. Position bounds and the product and online-product checks are limited to a product
 * domain that is looked up anew on each call from the current business object repository context.
 */
package com.cyrinor.component.product.orm.internal;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.product.capi.CatalogCategoryBOProductExtension;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

/**
 * Implementation of {@link CatalogCategoryBOProductExtension}
 * 
 */
public class ORMCatalogCategoryBOProductExtensionImpl extends AbstractBusinessObjectExtension<CatalogCategoryBO>
                implements CatalogCategoryBOProductExtension
{

    /**
     * Assigned only in the constructor, so every method reads the category captured then.
     */
    private CatalogCategory catalogCategory = null;

    /**
     * Constructor
     */
    public ORMCatalogCategoryBOProductExtensionImpl(final String extensionID,
                    final CatalogCategoryBO extendedObject)
    {
        super(extensionID, extendedObject);

        // The extended object must carry a PersistentObjectBOExtension holding a CatalogCategory.
        // For any other persistent object the cast throws a ClassCastException.
        final PersistentObjectBOExtension persistentObjectBOExtension = (PersistentObjectBOExtension) extendedObject
                        .getExtension(PersistentObjectBOExtension.class);
        catalogCategory = (CatalogCategory) persistentObjectBOExtension.getPersistentObject();
    }

    /**
     * @see CatalogCategoryBOProductExtension#getProductBindingType()
     */
    public int getProductBindingType()
    {
        return catalogCategory.getProductBindingType();
    }

    /**
     * @see CatalogCategoryBOProductExtension#getProductBindingAttribute()
     */
    public String getProductBindingAttribute()
    {
        return catalogCategory.getProductBindingAttribute();
    }

    /**
     * @see CatalogCategoryBOProductExtension#getProductBindingValue()
     */
    public String getProductBindingValue()
    {
        return catalogCategory.getProductBindingValue();
    }

    /**
     * @see CatalogCategoryBOProductExtension#getProductPosition(com.cyrinor.component.product.capi.ProductBO)
     */
    public double getProductPosition(final ProductBO productBO)
    {
        // The product business object must likewise carry a PersistentObjectBOExtension holding a
        // Product before its position can be read.
        final PersistentObjectBOExtension persistentObjectBOExtension = (PersistentObjectBOExtension) productBO
                        .getExtension(PersistentObjectBOExtension.class);
        final Product product = (Product) persistentObjectBOExtension.getPersistentObject();

        return catalogCategory.getProductPosition(product);
    }

    /**
     * @see CatalogCategoryBOProductExtension#getProductQueryString()
     */
    public String getProductQueryString()
    {
        return catalogCategory.getProductQueryString();
    }

    /**
     * @see CatalogCategoryBOProductExtension#getProductsMaxPosition()
     */
    public double getProductsMaxPosition()
    {
        // Maximum and minimum positions are taken only over products of the domain named by the
        // current product repository.
        return catalogCategory.getProductsMaxPosition(getProductDomain());
    }

    /**
     * @see CatalogCategoryBOProductExtension#getProductsMinPosition()
     */
    public double getProductsMinPosition()
    {
        return catalogCategory.getProductsMinPosition(getProductDomain());
    }

    /**
     * @see CatalogCategoryBOProductExtension#hasOnlineProducts()
     */
    public boolean hasOnlineProducts()
    {
        return catalogCategory.hasOnlineProducts(getProductDomain());
    }

    /**
     * @see CatalogCategoryBOProductExtension#hasProducts()
     */
    public boolean hasProducts()
    {
        return catalogCategory.hasProducts(getProductDomain());
    }

    /**
     * @see CatalogCategoryBOProductExtension#isInProducts(com.cyrinor.component.product.capi.ProductBO)
     */
    public boolean isInProducts(final ProductBO productBO)
    {
        // Unlike the domain-bounded checks, membership and online state are asked of the category
        // without any domain.
        final PersistentObjectBOExtension persistentObjectBOExtension = (PersistentObjectBOExtension) productBO
                        .getExtension(PersistentObjectBOExtension.class);
        final Product product = (Product) persistentObjectBOExtension.getPersistentObject();

        return catalogCategory.isInProducts(product);
    }

    /**
     * @see CatalogCategoryBOProductExtension#isProductAssignmentOnline(com.cyrinor.component.product.capi.ProductBO)
     */
    public boolean isProductAssignmentOnline(final ProductBO productBO)
    {
        final PersistentObjectBOExtension persistentObjectBOExtension = (PersistentObjectBOExtension) productBO
                        .getExtension(PersistentObjectBOExtension.class);
        final Product product = (Product) persistentObjectBOExtension.getPersistentObject();

        return catalogCategory.isProductAssignmentOnline(product);
    }

    /**
     * The context variable "CurrentBusinessObjectRepositoryContext" yields the
     * "ProductBORepository". That repository's ID is taken as a domain UUID and looked up through
     * DomainMgr. Nothing is cached, so each call repeats the lookup.
     */
    private Domain getProductDomain()
    {
        final BusinessObjectRepositoryContext boRepoCtx = (BusinessObjectRepositoryContext) getContext()
                        .getVariable("CurrentBusinessObjectRepositoryContext");

        final ProductBORepository productBORepo = (ProductBORepository) boRepoCtx
                        .getRepository("ProductBORepository");
        final String domainID = productBORepo.getRepositoryID();

        final DomainMgr domainMgr = (DomainMgr) NamingMgr.getManager(DomainMgr.class);
        final Domain domain = domainMgr.getDomainByUUID(domainID);

        // An unknown ID raises a NullPointerException that names the ID, instead of passing null
        // on to the catalog category calls.
        if (domain == null)
        {
            throw new NullPointerException("Unable to find a domain with ID " + domainID);
        }
        else
        {
            return domain;
        }
    }

}
