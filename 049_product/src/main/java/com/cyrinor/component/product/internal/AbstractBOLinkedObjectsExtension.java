package com.cyrinor.component.product.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.AbstractPersistentObjectBOExtension;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.QueryExecutor;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignmentMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.catalog.capi.CatalogBO;
import com.cyrinor.component.catalog.capi.CatalogBORepository;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;

import java.util.Collection;

/**
 * Base of the extensions "Linked" of products and catalog categories: the products and categories linked to the
 * extended object, as business objects of the current application's repositories.
 */
public abstract class AbstractBOLinkedObjectsExtension<T extends BusinessObject> extends AbstractPersistentObjectBOExtension<T>
{
    protected AbstractBOLinkedObjectsExtension(String extensionID, T extendedObject)
    {
        super(extensionID, extendedObject);
    }

    public abstract Collection<ProductBO> getLinkedProductBOs(String typeCodeName);

    public abstract Collection<ProductBO> getSortedOnlineLinkedProductBOs(String typeCodeName);

    public abstract Collection<ProductBO> getSortedLinkedProductBOs(String typeCodeName);

    protected TypedProductCategoryAssignmentMgr getTypedPCAMgr()
    {
        // The manager is looked up on every call; nothing is cached here.
        return NamingMgr.getManager(TypedProductCategoryAssignmentMgr.class);
    }

    protected QueryExecutor getQueryExecutor()
    {
        // The cast assumes that the context variable holds a QueryExecutor; anything else throws
        // ClassCastException.
        return (QueryExecutor)getContext().getVariable(QueryExecutor.NAME);
    }

    /**
     * @return the domain of the extended object's repository, or else the current application's domain
     */
    private Domain getRepositoryDomain()
    {
        BusinessObjectRepository repository = getExtendedObject().getRepository();
        // An extended object outside any repository falls back to the current application's
        // domain.
        if (repository != null)
        {
            // The repository ID serves as a domain UUID here.
            return NamingMgr.getManager(DomainMgr.class).getDomainByUUID(repository.getRepositoryID());
        }
        return AppContextUtil.getCurrentAppContext().getApplication().getDomain();
    }

    /**
     * @return the domain whose products are linked
     */
    protected Domain getProductLinksDomain()
    {
        // Returns the same domain as getCategoryLinksDomain. Subclasses can override either one
        // alone.
        return getRepositoryDomain();
    }

    /**
     * @return the domain whose categories are linked
     */
    protected Domain getCategoryLinksDomain()
    {
        return getRepositoryDomain();
    }

    /**
     * @return the business object of the product in the product repository of its domain, or null
     */
    protected ProductBO getProductBO(Product product)
    {
        // Creates a new repository of repositories on each call.
        RepositoryBORepository repositories = getContext().getEngine().getRepositoryFactory(RepositoryBORepository.class).createRepository(getContext());
        // The product's domain ID serves as the repository ID.
        RepositoryBO repositoryBO = repositories.getRepositoryBOByID(product.getDomainID());
        // A missing repository or a missing ProductBORepository extension yields null instead of
        // an exception.
        ProductBORepository productBORepository = repositoryBO == null ? null : repositoryBO.getExtension(ProductBORepository.class);
        return productBORepository == null ? null : productBORepository.getProductBOByID(product.getUUID());
    }

    /**
     * @return the business object of the category in the current application's catalogs, or null
     */
    protected CatalogCategoryBO getCategoryBO(CatalogCategory category)
    {
        // Reads the application from the app context variable "CurrentApplicationBO" and casts it
        // to ApplicationBO.
        ApplicationBO applicationBO = (ApplicationBO)AppContextUtil.getCurrentAppContext().getVariable("CurrentApplicationBO");
        CatalogBORepository catalogBORepository = (CatalogBORepository)applicationBO.getRepository("CatalogBORepository");
        // The category's domain ID is looked up as a catalog repository ID. Without a catalog
        // there the result is null.
        CatalogBO catalogBO = catalogBORepository.getCatalogBOByCatalogRepositoryBOID(category.getDomainID());
        return catalogBO == null ? null : catalogBO.getCatalogCategoryBOByID(category.getUUID());
    }
}
