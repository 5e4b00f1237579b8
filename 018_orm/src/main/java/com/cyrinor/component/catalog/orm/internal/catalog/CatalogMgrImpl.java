package com.cyrinor.component.catalog.orm.internal.catalog;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.LoopException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.event.EventMgr;
import com.cyrinor.beehive.core.capi.jdbc.JDBCQueryMgr;
import com.cyrinor.beehive.core.capi.jdbc.JDBCStatement;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.paging.PagingMgr;
import com.cyrinor.beehive.core.capi.search.QueryException;
import com.cyrinor.beehive.core.capi.search.sql.SQLSequence;
import com.cyrinor.beehive.core.capi.security.Role;
import com.cyrinor.beehive.core.capi.security.RoleAssignment;
import com.cyrinor.beehive.core.capi.security.RoleMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.core.capi.user.UserGroupMgr;
import com.cyrinor.beehive.core.internal.paging.PageableIteratorImpl;
import com.cyrinor.beehive.foundation.util.ConcatenationIterator;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.beehive.foundation.util.Iterators;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryLink;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategoryReference;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogConstants;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogMgr;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignment;
import com.cyrinor.beehive.xcs.capi.catalog.TypedProductCategoryAssignmentMgr;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.capi.product.ProductMgr;
import com.cyrinor.beehive.xcs.capi.product.ProductViewProvider;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryCacheChangeEvent;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryLinkPO;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryLinkPOFactory;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryPO;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryPOAlternateKey;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryPOFactory;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryPOKey;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryPORoleAssignmentPO;
import com.cyrinor.beehive.xcs.internal.catalog.CatalogCategoryPORoleAssignmentPOFactory;
import com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignment;
import com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignmentPO;
import com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignmentPOFactory;
import com.cyrinor.beehive.xcs.internal.catalog.ProductCategoryAssignmentPOKey;
import com.cyrinor.beehive.xcs.internal.image.ImageSetDefinitionCategoryAssignment;
import com.cyrinor.beehive.xcs.internal.image.ImageSetDefinitionCategoryAssignmentPO;
import com.cyrinor.beehive.xcs.internal.image.ImageSetDefinitionCategoryAssignmentPOFactory;
import com.cyrinor.beehive.xcs.internal.image.ImageSetDefinitionCategoryAssignmentPOKey;
import com.cyrinor.beehive.xcs.internal.product.DerivedProductPO;
import com.cyrinor.beehive.xcs.internal.product.DerivedProductPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;
import com.cyrinor.beehive.xcs.internal.product.ProductPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductPOKey;
import com.cyrinor.beehive.xcs.internal.productset.ProductSharingHelper;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeDefinition;
import com.cyrinor.component.foundation.capi.typecode.TypeCodeRegistry;
import com.cyrinor.component.image.capi.ImageBORepository;
import com.cyrinor.component.image.capi.ImageContainerBO;
import com.cyrinor.component.image.capi.ImageContainerBORepository;
import com.cyrinor.component.image.capi.ImageSetDefinitionBORepository;
import com.cyrinor.component.image.capi.ImageTypeBORepository;
import com.cyrinor.component.image.capi.ImageViewBORepository;
import com.cyrinor.component.image.internal.orm.ImageSetDefinition;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * The ConcreteManager implementation for the CatalogCategory. The CatalogCategory is
 * intended to be the node integral part of the hierarchy within the Catalog.
 * <p>
 * As every other Manager this one has factory methods. These are the recommended way
 * to retrieve/create or remove CatalogCategory objects. Besides that there are methods
 * to create the root and hotdeals categories and to bind or unbind subcategories and products to
 * a specific category. There are methods to create iterators for the SubCategories
 * and products. Also setter methods for the Catalog's root and the public status of the Category
 * are present in the Manager implementation.
 */
public class CatalogMgrImpl implements CatalogMgr, CatalogConstants {

    private final ProductCategoryAssignmentPOFactory pcaHome = (ProductCategoryAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(ProductCategoryAssignmentPO.class);

    private final DerivedProductPOFactory dpHome = (DerivedProductPOFactory)NamingMgr.getInstance().lookupFactory(DerivedProductPO.class);

    private final CatalogCategoryPOFactory ccHome;

    private final CatalogCategoryLinkPOFactory cclHome;

    private final JDBCQueryMgr jdbcQueryMgr;

    private final ConfigurationMgr configurationMgr;
    
    private final MVCatalogMgr mvCatalogMgr;

    private final UserGroupMgr userGroupMgr;

    private final RoleMgr roleMgr;

    private final ProductViewProvider productViewProvider = (ProductViewProvider)com.cyrinor.beehive.core.capi.naming.NamingMgr.getInstance().lookupProvider("ProductViewProvider");

    private final ImageSetDefinitionCategoryAssignmentPOFactory imageSetCategoryAsgmtFactory;

    private EventMgr eventMgr;

    /**
     * The ConcreteManager implementation for the CatalogCategory.
     *
     */
    public CatalogMgrImpl() {
        this.ccHome = (CatalogCategoryPOFactory)NamingMgr.getInstance().lookupFactory(CatalogCategoryPO.class);
        this.cclHome = (CatalogCategoryLinkPOFactory)NamingMgr.getInstance().lookupFactory(CatalogCategoryLinkPO.class);
        this.jdbcQueryMgr = (JDBCQueryMgr)NamingMgr.getInstance().lookupManager("JDBCQueryMgr");
        this.userGroupMgr = (UserGroupMgr)NamingMgr.getInstance().lookupManager("UserGroupMgr");
        this.roleMgr = (RoleMgr)NamingMgr.getInstance().lookupManager("RoleMgr");
        this.imageSetCategoryAsgmtFactory = (ImageSetDefinitionCategoryAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(ImageSetDefinitionCategoryAssignmentPO.class);
        this.configurationMgr = ConfigurationMgr.getInstance();
        this.mvCatalogMgr = (MVCatalogMgr)NamingMgr.getManager(MVCatalogMgr.class);
        this.eventMgr = NamingMgr.getManager(EventMgr.class);
    }

    /**
     * Create the root category for a catalog.
     *
     * @param aDomain
     *            the domain managing this root object
     * @return the root of the catalog.
     */
    public CatalogCategory createRootCatalogCategory(Domain aDomain) {
        CatalogCategory root;
        root = createCatalogCategory(aDomain);
        root.setName("Storefront");
        // The root is created before being flagged. setCatalogRoot then unflags any previous root
        // in the same domain.
        setCatalogRoot(root, aDomain);
        return root;
    }

    /**
     * The Factory method for the catalog category.
     *
     * @param aDomain
     *            the domain managing this catalog category object.
     * @return a concrete instance implementing the
     *         <code>CatalogCategory</code> interface.
     */
    public CatalogCategory createCatalogCategory(Domain aDomain) {
        CatalogCategory cc = ccHome.create(aDomain);
        cc.init();
        return cc;
    }

    /**
     * The Factory method for the catalog category. It creates a new
     * CatalogCategory and binds it as a sub category to the parent
     * category.
     *
     * @param aDomain
     *            the domain managing this catalog category object.
     * @param parent
     *            the parent category of the created category
     * @return a concrete instance implementing the
     *         <code>CatalogCategory</code> interface.
     * @throws LoopException
     *             if category could not be bound because of a cycle
     *             detected.
     */
    public CatalogCategory createCatalogCategory(Domain aDomain, CatalogCategory parent) throws LoopException {
        CatalogCategory cc;
        cc = createCatalogCategory(aDomain);
        // The new category is created and persisted before bind. If bind throws LoopException, the
        // created category remains unbound.
        bind(parent, cc);
        return cc;
    }

    /**
     * This method creates the "hot deals" category for the given <code>Category</code>.
     *
     * @param aDomain
     *            the domain managing this catalog category object.
     * @param category            the parent catalog category
     * @return CatalogCategory which represents the "Hot Deals" category.
     */
    public CatalogCategory createHotDealsCategory(Domain aDomain, CatalogCategory category) {
        CatalogCategory hot = createCatalogCategory(aDomain);
        // Links the two categories in both directions and flags the new one as hot deals. This
        // flag keeps it out of the unassigned categories list.
        category.setHotDealsCategory(hot);
        hot.setHotDealsOwner(category);
        hot.setHotDealsCategory(true);
        return hot;
    }

    /**
     * This method creates the "hot deals" category for the given
     * <code>Category</code> if the Preference for it is set to true.
     *
     * @param aDomain
     *            the domain managing this catalog category object.
     * @param category
     *            the parent
     * @return CatalogCategory either null or the newly created "Hot Deals"
     *         category
     */
    public CatalogCategory createHotDealsCategoryByPreference(Domain aDomain, CatalogCategory category) {
        // Returns null when the preference is not exactly "true".
        if (getPreferenceCreateHotDealsCategoryForCatalogCategory(aDomain)) {
            return createHotDealsCategory(aDomain, category);
        }
        return null;
    }

    @Override
    public CatalogCategoryLink createCatalogCategoryLink(com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory source,
                                                         com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory target,
                                                         Domain domain,
                                                         String typeCode) {
        TypeCodeDefinition typeCodeDefinition = getTypeCodeDefinition(typeCode);
        return cclHome.create(domain, typeCodeDefinition.getTypeCode(), (CatalogCategoryPO) source,
                              (CatalogCategoryPO) target);
    }

    /**
     * Retrieves the type code from the type code registry.
     * @param typeCode
     * @return TypeCodeDefinition
     */
    private TypeCodeDefinition getTypeCodeDefinition(String typeCode) {
        TypeCodeRegistry typeCodeRegistry = NamingMgr.getManager(TypeCodeRegistry.class);
        TypeCodeDefinition typeCodeDefinition = typeCodeRegistry.getTypeCodeDefinition(typeCode,"CatalogCategoryLink");

        // Fails hard rather than creating or filtering with a missing type code.
        if (typeCodeDefinition == null) {
            throw new SystemException("CatalogCategoryLinkPO: no TypeCodeDefinition found for group 'CatalogCategoryLink' and type code name '" + typeCode + "'");
        }

        return typeCodeDefinition;
    }

    /**
     * remove the CatalogCategory and all unneded CatalogCategoryLinks. This
     * method also removes the hot deals catalog category for this catalog
     * category instance.
     *
     * @param category
     *            to be removed (is allowed to have a parent)
     */
    public void remove(CatalogCategory category) {
        // Repeated calls are no-ops once the category is removed. This matters because
        // removeRecursively and hot-deals cleanup can both reach the same category.
        if (((CatalogCategoryPO)category).isRemoved()) {
            return;
        }

        // Dependent data is cleared in this order before the category row itself is deleted:
        // products, subcategories, image set assignments, image references, typed assignments. The
        // parent's timestamp is updated while the parent link can still be read.
        CatalogCategory hotdeals = category.getHotDealsCategory();
        if (hotdeals != null) {
            remove(hotdeals);
        }
        unbindAllProducts(category);
        unbindAllSubCategories(category);
        removeRelatedImageSetDefinitionAssignments(category);
        removeImageReferences(category);
        removeTypedProductCategoryAssignments(category);
        setTimeStamp(category.getParent());
        ((CatalogCategoryPO) category).remove();
    }

    /**
     * Remove ALL TypedProductCategoryAssignments
     *
     * @param category
     */
    private void removeTypedProductCategoryAssignments(CatalogCategory category) {
        TypedProductCategoryAssignmentMgr tpcaMgr = NamingMgr.getManager(TypedProductCategoryAssignmentMgr.class);
        Collection<? extends TypedProductCategoryAssignment> tpcas = tpcaMgr.getTypedProductCategoryAssignments(category);
        for (TypedProductCategoryAssignment tpca: tpcas) {
            tpcaMgr.removeTypedProductCategoryAssignment(tpca);
        }
    }

    /**
     * Remove ALL ImageSetDefinitionCategoryAssignments
     * 
     * @param category
     */
    private void removeRelatedImageSetDefinitionAssignments(CatalogCategory category) {
        Iterator<ImageSetDefinitionCategoryAssignment> assignments = getImageSetDefinitionCategoryAsgmtsByCategory(category);
        while (assignments.hasNext()) {
            ImageSetDefinitionCategoryAssignment assignment = assignments.next();
            removeImageSetDefinitionCategoryAsgmt(assignment);
        }
    }

    /**
     * Remove the Image references pointing to the category.
     *
     * @param category
     */
    private void removeImageReferences(CatalogCategory category) {
        // Requires a current application context holding a "BOContext" variable. The category's
        // repository is looked up by the UUID of the category's domain.
        AppContext appContext = AppContextUtil.getCurrentAppContext();
        BusinessObjectContext boContext = null;

        boContext = (BusinessObjectContext)appContext.getVariable("BOContext");
        BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory = null;
        repositoryFactory =
                        boContext.getEngine().getRepositoryFactory(RepositoryBORepository.class);
        RepositoryBORepository repositoryBORepository = repositoryFactory.createRepository(boContext);
        RepositoryBO repository = repositoryBORepository.getRepositoryBOByID(category.getDomain().getUUID());

        ImageBORepository imageBORepository = repository.getExtension(ImageBORepository.class);
        RepositoryBO definitionRepository = imageBORepository.getImageDefinitionRepositoryBO();
        ImageContainerBORepository imageContainerBORepository = definitionRepository.getExtension(ImageContainerBORepository.class);
        ImageSetDefinitionBORepository imageSetDefinitinBORepository = definitionRepository.getExtension(ImageSetDefinitionBORepository.class);
        ImageViewBORepository imageViewBORepository = definitionRepository.getExtension(ImageViewBORepository.class);
        ImageTypeBORepository imageTypeBORepository = definitionRepository.getExtension(ImageTypeBORepository.class);

        // The container wraps the category so that all images attached to it can be removed in one
        // call.
        ImageContainerBO imageContainerBO = imageContainerBORepository.createImageContainerBO(category, imageBORepository, imageSetDefinitinBORepository, imageViewBORepository, imageTypeBORepository);
        imageContainerBO.removeImageBOs();
    }

    /**
     * Removes the category including all subcategories.
     *
     * @param category
     */
    public void removeRecursively(CatalogCategory category) {
        // Children are removed depth first before their parent. By the time remove(category) runs,
        // each child is already gone, and unbindAllSubCategories finds nothing left to detach.
        Iterator<?> subCategories = category.createSubCategoriesIterator();
        while (subCategories.hasNext()) {
            CatalogCategory subCategory = (CatalogCategory) subCategories.next();
            removeRecursively(subCategory);
        }
        remove(category);
    }

    /**
     * remove the CatalogCategoryLink.
     *
     * @param link
     */
    public void remove(CatalogCategoryLink link) {
        ((CatalogCategoryLinkPO) link).remove();
    }

    /**
     * Binds the given CatalogCategory to the parent category if it is not a
     * indirect child of that parent category.
     *
     * @param parent
     *            the category to get the new child category added
     * @param child
     *            the CatalogCategory which becomes a child of the parent.
     * @throws LoopException
     *             if category could not be bound because cycle errors.
     */
    public void bind(CatalogCategory parent, CatalogCategory child) throws LoopException {
        // Cycle check: parent must not be the child itself or lie below it. For example, binding A
        // under its grandchild G is refused because walking up from G reaches A.
        if (isIndirectChild(parent, child)) {
           throw new LoopException("Couldn't bind catalog category. Cycle detected.");
        }
        parent.addToSubCategories(child);
        setTimeStamp(parent);
        invalidateCache();
    }

    /**
     * Unbinds the CatalogCategory from the parent category.
     *
     * @param parent
     *            the category to get the child category removed
     * @param child
     *            the CatalogCategory which was a child of the given parent.
     */
    public void unbind(CatalogCategory parent, CatalogCategory child) {
        parent.removeFromSubCategories(child);
        setTimeStamp(parent);
        invalidateCache();
    }

    /**
     * Bind a product to a category. If adequate the following fields of the link
     * are set to the values of the product: RepDomainID, RepSKU, RepTypeCode,
     * RepOnline, RepAvailable, RepProductTypeID, RepOfferedProductID.
     *
     * @param category
     *            the <code>CatalogCategory</code> get the product bound.
     * @param product
     *            the <code>Product</code> to bound to the category.
     * @param aDomain
     *            the domain managing this catalog category instance.
     */
    @Override
    public void bind(CatalogCategory category, Product product, Domain aDomain) {

        ProductCategoryAssignmentPOFactory pcaFactory = (ProductCategoryAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(ProductCategoryAssignmentPO.class);
        // Binding is idempotent. If an assignment for this category, product and domain already
        // exists, nothing is created and no cache event is sent.
        if (pcaFactory.getObjectByPrimaryKey(new ProductCategoryAssignmentPOKey(category.getUUID(), product.getUUID(), aDomain.getUUID())) != null ) {
            return;
        }

        // The first non-classification category a product is bound to becomes its default
        // category. Classification categories never become a default.
        if (product.getDefaultCatalogCategory() == null) {
            if (!isClassificationCategory(category)) {
                product.setDefaultCatalogCategory(category);
            }
        }
        // The assignment always refers to the base product, even when a product view is passed in.
        // The Rep fields copy the product's current values and are set only when the source value
        // is not null.
        ProductCategoryAssignmentPO pca = pcaHome.create(category.getUUID(), aDomain.getUUID(), getPO(product));
        if (product.getDomainID() != null) {
            pca.setRepDomainID(product.getDomainID());
        }

        if (!product.getTypeCodeNull()) {
            pca.setRepTypeCode(product.getTypeCode());
        }
        if (!product.getSKUNull()) {
            pca.setRepSKU(product.getSKU());
        }
       pca.setRepOnline(product.isOnline());
       pca.setRepAvailable(product.isAvailable());
       // New assignments always start online, whatever the product's state is.
       pca.setAssignmentOnline(true);
       if (!product.getProductTypeIDNull()) {
            pca.setRepProductTypeID(product.getProductTypeID());
       }
       if (!product.getOfferedProductIDNull()) {
            pca.setRepOfferedProductID(product.getOfferedProductID());
       }

        invalidateCache();
    }

    /**
     * Invalidates the cache.
     */
    private void invalidateCache() {
        try {
            // The event is sent asynchronously on "CatalogCategoryChannel". A failure to send is
            // turned into an unchecked exception, so a bind or unbind call fails with it.
            eventMgr.distributeAsyncEvent(new CatalogCategoryCacheChangeEvent(), "CatalogCategoryChannel");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }

    }

    /**
     * Bind many Product to one CatalogCategory. If adequate the following
     * fields of the link are set to the values of the product: RepDomainID,
     * RepSKU, RepTypeCode, RepOnline, RepAvailable, RepProductTypeID,
     * RepOfferedProductID.
     *
     * @param category
     *            the <code>CatalogCategory</code> get the products bound.
     * @param products
     *            the <code>Iterator</code> to get all the products which have
     *            to be bound to the category.
     * @param aDomain
     *            the domain managing this catalog category instance.
     */
    public void bind(CatalogCategory category, Iterator products, Domain aDomain) {
        while (products.hasNext()) {
            bind(category, (Product) products.next(), aDomain);
        }
    }

    /**
     * Unbind a product to a category. If null is given as the domain, all
     * product catagory assigments are removed, otherwise only the assignment
     * with the given <code>Domain</code> that got the category is removed.
     *
     * @param category
     *            the CatalogCategory which was assigned to the the given
     *            product.
     * @param product
     *            the <code>Product</code> which should not any longer be part of
     *            the <code>CatalogCategory</code>.
     * @param aDomain
     *            the domain managing this catalog category instance.
     */
    @Override
    public void unbind(CatalogCategory category, Product product, Domain aDomain) {
        ProductCategoryAssignmentPO pca = ( (CatalogCategoryPO) category ).getProductCategoryAssignment( product );
        if (pca == null) {
            return;
        }

        processUnbind(category, product, aDomain, pca);
    }

    /**
     * The assignment is removed when no domain is given, or when the assignment's domain equals
     * the given domain. In any other case it stays, but the default-category repair and the
     * derived-product update below still run.
     */
    private void processUnbind(CatalogCategory category, Product product, Domain aDomain, ProductCategoryAssignmentPO pca) {
        if (aDomain != null && pca.getDomainID().equals(aDomain.getDomainID())) {
            pca.remove();
        }
        if (aDomain == null) {
            pca.remove();
        }
        handleProductsDefaultCatalogCategoryID(category, product, null);

        // also update the derived products of a base product
        if (!product.isDerivedProduct()) {
            // The filter uses the product's UUID. For a product view this is the UUID the view
            // reports.
            Collection<DerivedProductPO> dpCollection =  dpHome.getObjectsBySQLWhere("baseproductid=?", new Object[] { (String) product.getUUID() });

            for (DerivedProductPO dp : dpCollection) {
                if (!dp.isRemoved()) {
                    // The view is built from the derived product's base id and its own domain,
                    // then purged once updated.
                    Product productViewDp = productViewProvider.create(dp.getBaseProductID(), dp.getDomainID());
                    handleProductsDefaultCatalogCategoryID(category, productViewDp, product.getDefaultCatalogCategoryID());
                    productViewDp.purge();
                }
            }
        }
        invalidateCache();
    }

    /**
     * Repairs a product's default category after the assignment to the given category was removed.
     * Nothing changes unless the product's current default is exactly that category. With no base
     * default passed (null), the first remaining non-classification assignment in the product's
     * own domain becomes the new default. If there is none, the default is cleared. With a base
     * default passed, the view's default is set to the first non-classification assignment found.
     * It is set to null instead when an assignment matches the base product's default in the
     * view's domain, so the view follows the base.
     */
    protected void handleProductsDefaultCatalogCategoryID(CatalogCategory category, Product product,
                                                       String baseProductsDefaultCatalogCategoryID) {
        String defaultID = product.getDefaultCatalogCategoryID();
        if (defaultID != null && defaultID.equals(category.getUUID())) {
            // Only base-product assignments are read, because getPO resolves views to their base
            // product. The iterator must be closed in the finally block on every path.
            Iterator<?> assignments = getPO(product).createProductCategoryAssignmentsIterator();
            try {
                // take first PCA with right domain
                if (assignments.hasNext()) {
                    if (baseProductsDefaultCatalogCategoryID == null) {
                        boolean newDefaultCategoryAssigned = false;
                        while (assignments.hasNext()) {
                            ProductCategoryAssignmentPO next = (ProductCategoryAssignmentPO) assignments.next();
                            if (product.getDomainID().equals(next.getDomainID())
                                    && !isClassificationCategory(next.getCatalogCategory())) {
                                product.setDefaultCatalogCategoryID(next.getCatalogCategoryID());
                                newDefaultCategoryAssigned = true;
                                break;
                            }
                        }
                        if (newDefaultCategoryAssigned == false) {
                            // No other Category from .getDomainID() assigned
                            product.setDefaultCatalogCategoryIDNull(true);
                        }
                    }
                    else {
                        String categoryIDToSet = null;
                        String currentCategoryAssigned = null;
                        while (assignments.hasNext()) {
                            ProductCategoryAssignmentPO next = (ProductCategoryAssignmentPO) assignments.next();
                            if (isClassificationCategory(next.getCatalogCategory())) {
                                continue;
                            }
                            currentCategoryAssigned = next.getCatalogCategoryID();
                            if (categoryIDToSet == null) {
                                categoryIDToSet = currentCategoryAssigned;
                            }
                            // Example: the base default is C2 and the view has assignments C1 and
                            // C2 in its domain. The loop stops at C2 and stores null rather than
                            // C1.
                            if (currentCategoryAssigned.equals(baseProductsDefaultCatalogCategoryID) && product.getDomainID().equals(next.getDomainID())) {
                                // this field can be left set to null
                                categoryIDToSet = null;
                                break;
                            }
                            // keep first category assigned to this product in categoryIDToSet
                        }
                        product.setDefaultCatalogCategoryID(categoryIDToSet);
                    }
                }
                else {
                    product.setDefaultCatalogCategoryIDNull(true);
                }
            }
            finally {
                ORMHelper.closeIterator(assignments);
            }
        }
    }

    /**
     * Unbind many Product to one CatalogCategory.
     *
     * @param category
     *            the <code>CatalogCategory</code> the products unbound.
     * @param products
     *            the <code>Iterator</code> to get all the products which have
     *            to be unbound to the category.
     * @param aDomain
     *            the domain managing this catalog category instance.
     */
    public void unbind(CatalogCategory category, Iterator products, Domain aDomain) {
        while (products.hasNext()) {
            unbind(category, (Product) products.next(), aDomain);
        }
    }

    /**
     * Unbind many Product to one CatalogCategory.
     *
     * @param category
     *            the <code>CatalogCategory</code> the products unbound.
     * @param products
     *            the <code>Iterator</code> to get all the products which have
     *            to be unbound to the category.
     */
    public void unbind(CatalogCategory category, Iterator products) {
        unbind(category, products, null);
    }

    /**
     * Unbind all Products from this CatalogCategory. If null is given as the
     * domain, all product catagory assigments are removed, otherwise only the
     * assignment with the given <code>Domain</code> that got the category is
     * removed.
     *
     * @param category
     *            the <code>CatalogCategory</code> get all products unbound.
     * @param aDomain
     *            the domain managing this catalog category instance.
     */
    public void unbindAllProducts(CatalogCategory category, Domain aDomain) {
        // Loads all assignments of the category, across every domain, before unbinding. Only those
        // that processUnbind matches against aDomain are removed. A null domain removes every one
        // of them.
        Collection<ProductCategoryAssignment> pcaCollection = pcaHome.getObjectsByCatalogCategoryID(category.getUUID());

        ProductPOFactory productFactory = (ProductPOFactory)NamingMgr.getInstance().lookupFactory(ProductPO.class);
        DomainMgr domainMgr = (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");
        for (ProductCategoryAssignment pca : pcaCollection) {    
            final String productID = pca.getProductID();
            final ProductPO baseProduct = productFactory.getObjectByPrimaryKey(new ProductPOKey(productID));

            // the product sharing is checked in the domain of the product
            final String productDomainID = pca.getRepDomainID();
            final Domain productDomain = domainMgr.getDomainByUUID(productDomainID);
            final ProductSharingHelper psh = ProductSharingHelper.get(productDomain);

            // shared products are unbound through their product view
            final Product product = psh.isSharedProduct(baseProduct) ? 
                                              productViewProvider.create(pca.getProductID(), pca.getDomainID()) 
                                                                                     : baseProduct;

            processUnbind(category, product, aDomain, (ProductCategoryAssignmentPO) pca);
        }
    }

    /**
     * Unbind all Products from this CatalogCategory.
     *
     * @param category
     *            the <code>CatalogCategory</code> get all products unbound.
     */
    public void unbindAllProducts(CatalogCategory category) {
        unbindAllProducts(category, null);
    }

    /**
     * Unbind all SubCategories from this CatalogCategory.
     *
     * @param category
     *            the <code>CatalogCategory</code> get all sub categories unbound.
     */
    public void unbindAllSubCategories(CatalogCategory category) {
        Iterator<?> subCategories = category.createSubCategoriesIterator();
        while (subCategories.hasNext()) {
            CatalogCategory subCategory = (CatalogCategory) subCategories.next();
            // Detaches every direct child without deleting it. The children become unassigned
            // categories unless they are removed afterwards.
            category.removeFromSubCategories(subCategory);
        }
        setTimeStamp(category);
    }

    /**
     * check, whether a category is a child of another category.
     *
     * @param supposedChild
     *            the category to be checked
     * @param parent
     *            the category to be checked for beeing a direct or indirect
     *            parent of the given category
     * @return true if the given children is a indeed a child of the supposed
     *         parent.
     */
    public boolean isIndirectChild(CatalogCategory supposedChild, CatalogCategory parent) {
        while (supposedChild != null) {
            if (supposedChild.getUUID().equals(parent.getUUID())) {
                return true;
            }
            supposedChild = supposedChild.getParent();
        }
        return false;
    }

    /**
     * create a <code>PageableIterator</code> to get all Products from this
     * CatalogCategory.
     *
     * @param aCatalogCategory
     *            the <code>CatalogCategory</code> get all products bound.
     * @return this Category's assigned Products.
     */
    public PageableIterator createProductsPageable(CatalogCategory aCatalogCategory) {
        ProductPOFactory f = (ProductPOFactory)NamingMgr.getInstance().lookupFactory(ProductPO.class);
        // Selects base products through a subquery over assignments in every domain. Each base
        // product is then resolved to a view in its own domain.
        Collection<?> c = f.getObjectsBySQLWhere("uuid IN (SELECT productid FROM productcategoryassignment WHERE catalogcategoryid=?)", new Object[]{aCatalogCategory.getUUID()});
        Collection<ProductPO> productPOs = (Collection<ProductPO>)c;
        Iterator<Product> productViewImplsIterator = createProductViewImplsIterator(productPOs);

        // The count is the number of base products found. It is known before paging because the
        // whole collection is loaded.
        return new PageableIteratorImpl(productViewImplsIterator, c.size());
    }

    /**
     * Checks whether the given category has any products assigned.
     *
     * @param aCatalogCategory
     * @return true if at least one product is assigned to the category,
     *         otherwise false
     */
    public boolean hasAssignedProducts(CatalogCategory aCatalogCategory) {
        return createProductsPageable(aCatalogCategory).hasNext();
    }

    /**
     * create a <code>Iterator</code> to get the CatalogCategories assigned to
     * the Product and Domain combination.
     *
     * @param aProduct
     *            the Product
     * @param pcaDomain
     *            the domain of the product category assignments.
     * @return the categories the Product is assigned to in the given domain.
     */
    public Iterator createCatalogCategoriesIterator(Product aProduct, Domain pcaDomain) {
        // Both arguments are required. Only assignments whose domain UUID equals pcaDomain are
        // returned, in the order the assignment iterator yields them.
        if (aProduct == null) {
            throw new IllegalArgumentException("aProduct can't be null!");
        }

        if (pcaDomain == null) {
            throw new IllegalArgumentException("pcaDomain can't be null!");
        }

        String domainID = pcaDomain.getUUID();
        Vector<CatalogCategory> pcas = new Vector<CatalogCategory>();
        Iterator<ProductCategoryAssignmentPO> it = getPO(aProduct).createProductCategoryAssignmentsIterator();
        while (it.hasNext()) {
            ProductCategoryAssignmentPO pca = it.next();
            if (pca.getDomainID().equals(domainID)) {
                pcas.addElement(pca.getCatalogCategory());
            }
        }

        return Iterators.createIterator(pcas);
    }

    /**
     * Gets all CatalogCategoryLinks that start the from given category as
     * source and are connected to the given target domain.
     *
     * @param aDomain
     *            the domain managing this catalog category instance.
     * @param typeCodeName
     *            the TypeCode as string for that links.
     * @param aCatalogCategory
     *            the category, that is linked by the links.
     * @return Iterator iterator of CatalogCategoryLink objects
     */
    public Iterator createOutgoingCatalogCategoryLinksIterator(Domain aDomain,
                                                               String typeCodeName,
                                                               CatalogCategory aCatalogCategory) {
        // A null or empty type code returns links of every type. Both branches sort by position
        // with null positions placed last, then by ascending position.
        if (typeCodeName == null || typeCodeName.isEmpty()) {
            String predicate = CatalogCategoryLinkPO.sourceCategoryIDAttribute.getColumnName()
                    + " = ? AND "
                    + PersistentObjectPO.domainIDAttribute.getColumnName()
                    + " = ? ORDER BY CASE WHEN "
                    + CatalogCategoryLinkPO.positionAttribute.getColumnName()
                    + " IS NULL THEN 1 ELSE 0 END, "
                    + CatalogCategoryLinkPO.positionAttribute.getColumnName();
            return cclHome.getObjectsBySQLWhere(predicate, new Object[] { aCatalogCategory.getUUID(), aDomain.getUUID() })
                .iterator();
        }
        else {
            // An unknown type code name throws SystemException from getTypeCodeDefinition rather
            // than returning an empty iterator.
            TypeCodeDefinition typeCodeDefinition = getTypeCodeDefinition(typeCodeName);
            String predicate = CatalogCategoryLinkPO.sourceCategoryIDAttribute.getColumnName()
                    + " = ? AND "
                    + PersistentObjectPO.domainIDAttribute.getColumnName()
                    + " = ? AND "
                    + CatalogCategoryLinkPO.typeCodeIntegerAttribute.getColumnName()
                    + " = ? ORDER BY CASE WHEN "
                    + CatalogCategoryLinkPO.positionAttribute.getColumnName()
                    + " IS NULL THEN 1 ELSE 0 END, "
                    + CatalogCategoryLinkPO.positionAttribute.getColumnName();
            return cclHome.getObjectsBySQLWhere(predicate, new Object[] { aCatalogCategory.getUUID(),
                                                                              aDomain.getUUID(),
                                                                              typeCodeDefinition.getTypeCode() }).iterator();
        }
    }

    /**
     * Gets all CatalogCategoryLinks that end to the given category as target.
     *
     * @param aCatalogCategory
     *            the category, that is linked by the links.
     * @return Iterator iterator of CatalogCategoryLink objects.
     *
     */
    public Iterator createIncomingCatalogCategoryLinksIterator(CatalogCategory aCatalogCategory) {
        return cclHome.getObjectsBySQLWhere("TARGETCATEGORYID=?", new String[]{aCatalogCategory.getUUID()}).iterator();
    }

    /**
     * Gets all CatalogCategoryLinks that end to the given category as target
     * for the target domain and the typecode name.
     *
     * @param aDomain
     *            the domain managing this catalog category instance.
     * @param typeCodeName
     *            the TypeCode as string for that links.
     * @param aCatalogCategory
     *            the category, that is linked by the links.
     * @return Iterator iterator of CatalogCategoryLink objects.
     *
     */
    public Iterator createIncomingCatalogCategoryLinksIterator(Domain aDomain,
                                                               String typeCodeName,
                                                               CatalogCategory aCatalogCategory) {
        return new FilterIterator(createIncomingCatalogCategoryLinksIterator(aCatalogCategory),
                                  new CatalogCategoryLinkFilterCondition(aDomain, typeCodeName));
    }

    /**
     * Get a category which serves as the root for the Catalog. If there is no
     * catalogRoot set the method simply returns null.
     *
     * @return catalog root category
     *         or null.
     * @param aDomain
     *            the domain managing this catalog category instance.
     */
    public CatalogCategory getCatalogRoot(Domain aDomain) {
        // Returns the first flagged root in the domain. setCatalogRoot keeps the flag unique, so
        // normally at most one row matches.
        Iterator<?> categories = ccHome.getObjectsBySQLWhere("rootCategoryFlag=1 and domainID=?", new String[]{aDomain.getUUID()}).iterator();
        try {
            if (categories.hasNext()) {
                return (CatalogCategory) categories.next();
            }
            return null;
        }
        finally {
            // The query iterator is closed even on return, after the category has been taken from
            // it.
            ORMHelper.closeIterator(categories);
        }
    }

    /**
     * Set the catalog root category for the Catalog.
     *
     * @param catalogRoot
     *            the catalog root category.
     * @param aDomain
     *            the domain managing this catalog category instance.
     */
    public void setCatalogRoot(CatalogCategory catalogRoot, Domain aDomain) {
        // make sure that only one catalog root category exists:
        CatalogCategory oldCC = getCatalogRoot(aDomain);
        // Clears the flag on the existing root before setting the new one, so a domain keeps a
        // single root. Passing the current root clears it and then sets it again.
        if (oldCC != null) {
            oldCC.setRootCategory(false);
        }
        catalogRoot.setRootCategory(true);
    }

    /**
     * Set or reset the CategoryViewer role for the Everyone user group.
     *
     * @param aCatalogCategory
     *            the <code>CatalogCategory</code> to get the role assigned.
     * @param setCategoryPublic
     *            decides if the CategoryViewer role should be assigned to or
     *            removed from the Everyone user group.
     */
    public void setCatalogCategoryPublic(CatalogCategory aCatalogCategory,
                                         boolean setCategoryPublic) {
        UserGroup everyoneUserGroup = userGroupMgr.getEveryoneUserGroup();
        Role roleCATEGORY_VIEWER = roleMgr.getRole("CATEGORY_VIEWER");

        if (setCategoryPublic) {
            roleMgr.assignRoleToUserGroup(everyoneUserGroup, roleCATEGORY_VIEWER, aCatalogCategory);
        } else {
            roleMgr.removeRoleFromUserGroup(everyoneUserGroup, roleCATEGORY_VIEWER, aCatalogCategory);
        }

        // Visibility changes touch the parent's timestamp, not the category's own. The hot deals
        // category is given the same visibility recursively.
        setTimeStamp(aCatalogCategory.getParent());
        CatalogCategory hotDeals = aCatalogCategory.getHotDealsCategory();
        if (hotDeals != null) {
            setCatalogCategoryPublic(hotDeals, setCategoryPublic);
        }
    }

    /**
     * Checks if the CategoryViewer role is assigned to the Everyone
     * user group.
     * @param aCatalogCategory
     * @return true if the category is public
     */
    public boolean isCatalogCategoryPublic(CatalogCategory aCatalogCategory) {
        UserGroup everyoneUserGroup = userGroupMgr.getEveryoneUserGroup();

        Iterator<?> roles = roleMgr.createAssignedRolesIterator(aCatalogCategory, everyoneUserGroup);
        try {

            while (roles.hasNext()) {
                Role aRole = (Role) roles.next();
                // Public means the Everyone group holds a role with ID "CATEGORY_VIEWER" on this
                // category. Other roles are ignored.
                if (aRole.getID().equals("CATEGORY_VIEWER")) {
                    return true;
                }
            }
            return false;
        }
        finally {
            ORMHelper.closeIterator(roles);
        }
    }

    /**
     * Set the CategoryViewer role for the Everyone user group if the
     * preference is set.
     *
     * @param aCatalogCategory
     *            the <code>CatalogCategory</code> to get the role assigned.
     * @param aDomain
     *            the Domain combination on which preference shall be
     *            considered.
     */
    public void setCatalogCategoryPublicByPreference(CatalogCategory aCatalogCategory, Domain aDomain) {
        if (getPreferenceCatalogCategoryPublic(aDomain)) {
            setCatalogCategoryPublic(aCatalogCategory, true);
        }
    }

    /**
     * Sets the timestamp on the given object to the current system time.
     *
     * @param category
     */
    private void setTimeStamp(CatalogCategory category) {
        if (category != null) {
            category.setLastModified(new Date());
        }
    }

    /**
     * Get the CatalogCategory from the primary key UUID.
     *
     * @param uuid
     *            the scalar primary key
     * @return the resolved <code>CatalogCategory</code> or null if instance for
     *         the given uuid could not be found
     *
     */
    @Override
    public CatalogCategory resolveCatalogCategoryFromID(String uuid) {
        CatalogCategoryPOKey key = new CatalogCategoryPOKey(uuid);
        CatalogCategory cc = ccHome.getObjectByPrimaryKey(key);
        if (cc == null) {
            Logger.debug(
                    this,
                    "<CatalogMgrImpl#resolveCatalogCategoryFromID> Couldn't find CatalogCategory for uuid={}",
                    new Object[] {uuid});
        }
        return cc;
    }

    /**
     * Get the CatalogCategory from the primary key UUID.
     *
     * @param uuid
     *            the scalar primary key
     * @return the resolved <code>CatalogCategory</code> or null if instance for
     *         the given uuid could not be found
     * @see #resolveCatalogCategoryFromID(String)
     *
     */
    public CatalogCategory getCatalogCategoryByUUID(String uuid) {
        return resolveCatalogCategoryFromID(uuid);
    }

    /**
     * Get the CatalogCategory from the given name.
     *
     * @param name
     *            the name of the CatalogCategory.
     * @param aDomain
     *            the domain managing this catalog category instance.
     * @return the resolved <code>CatalogCategory</code> or null if the
     *         CatalogCategory isn't found.
     */
    public CatalogCategory getCatalogCategoryByName(String name, Domain aDomain) {
        return ccHome.getObjectByAlternateKey(new CatalogCategoryPOAlternateKey(name,
                                                                                aDomain.getUUID()));
    }

    /**
     * Create an iterator for all parent of the given CatalogCategory.
     *
     * @param aCatalogCategory
     *            the <code>CatalogCategory</code> For this the parents will be
     *            searched.
     * @return the <code>Iterator</code> for the given catalog category in the
     *         order from the root down to the parent category.
     */
    public Iterator createParentCatalogCategoriesIterator(CatalogCategory aCatalogCategory) {
        Vector<CatalogCategory> parents = new Vector<CatalogCategory>();
        CatalogCategory parent = aCatalogCategory.getParent();
        while (parent != null) {
            // Each ancestor is inserted at the front, so the result runs from the root down to the
            // direct parent. A category with no parent yields an empty iterator.
            parents.insertElementAt(parent, 0);
            parent = parent.getParent();
        }
        return Iterators.createIterator(parents);
    }

    /**
     * Create an iterator for all parent of the given CatalogCategory and the
     * CatalogCategory itself.
     *
     * @param aCatalogCategory
     *            the <code>CatalogCategory</code> For this the parents will be
     *            searched.
     * @return the <code>Iterator</code> for the given catalog category in the
     *         order from the root down to the category.
     */
    public Iterator createCatalogCategoriesPathIterator(CatalogCategory aCatalogCategory) {

        // Appends the category itself after its ancestors, giving a root-to-category path.
        Vector<CatalogCategory> ccVec = new Vector<CatalogCategory>(1);
        ccVec.add(aCatalogCategory);
        ConcatenationIterator<CatalogCategory> ci = new ConcatenationIterator<CatalogCategory>();

        ci.addIterator(createParentCatalogCategoriesIterator(aCatalogCategory));
        ci.addIterator(Iterators.createIterator(ccVec));

        return ci;
    }

    /**
     * Get all CatalogCategories that have no parents and are neither root
     * nor hot deals categories.
     *
     * @param aDomain
     *            the domain managing this catalog category instance.
     * @return the <code>PageableIterator</code> of unassigned categories
     */
    public PageableIterator createUnassignedCategoriesPageable(Domain aDomain) {

        String predicate = "domainid=? and parentcategoryid is null and rootcategoryflag=0"+
                           " and hotdealscategoryflag=0";

        // Unassigned means no parent in this domain and neither a root nor a hot deals category.
        Collection<?> c = ccHome.getObjectsBySQLWhere("domainid=? and parentcategoryid is null and rootcategoryflag=0"+
                                                      " and hotdealscategoryflag=0",
                                                      new Object[] {aDomain.getUUID()});

        PagingMgr mgr = ((PagingMgr)NamingMgr.getInstance().lookupManager("PagingMgr"));
        return mgr.createPageable(c.iterator(), c.size());
    }

    /**
     * Gets all domains from sub categories for a given category.
     *
     * @param category
     *            the category query for sub categories.
     * @return PageableIterator DomainPO
     */
    public PageableIterator getDomainsFromSubCategories(CatalogCategory category) {
        String select = " select distinct n.domainid as uuid from n";
        String query = "with n(uuid, domainid, parentcategoryid) as " +
                       "(select uuid, domainid, parentcategoryid from " +
                       "catalogcategory where uuid = ? " +
                       "UNION ALL select c1.uuid, c1.domainid, " +
                       "c1.parentcategoryid " +
                       "from catalogcategory c1, n where n.uuid = c1.parentcategoryid )";
        String queryFull = query + select;
        // The count uses count(distinct domainid) so that it matches the distinct rows of the main
        // select. Without DISTINCT the pager would report one element per category instead of one
        // per domain.
        String countQuery = query + "select count(distinct n.domainid) from n";

        Vector<String> parameters = new Vector<String>();
        parameters.add(category.getUUID());

        JDBCStatement queryStmt = new JDBCStatement(queryFull, parameters);
        JDBCStatement countStmt = new JDBCStatement(countQuery, parameters);

        PageableIterator result;

        try {
            // If the query fails, the error is logged and an empty pageable is returned instead of
            // throwing. Callers such as hasSubCategoriesNotOfDomain then see false.
            result = jdbcQueryMgr.executeQuery(countStmt, queryStmt, "default");
        }
        catch (QueryException ex) {
            Logger.error(this, "core.StdInfo1",ex);
            return ((PagingMgr)NamingMgr.getInstance().lookupManager("PagingMgr")).createEmptyPageable();
        }

        // Maps each returned uuid column onto a domain object of the named PO class. This is why
        // the select aliases domainid as uuid.
        Iterator<?> sqlResult = new SQLSequence("com.cyrinor.beehive.core.internal.domain.DomainPO", result);

        return ((PagingMgr)NamingMgr.getInstance().lookupManager("PagingMgr")).createPageable(sqlResult, result.getElementCount());
    }

    /**
     * Checks if there is a subcategory that does not belong to the given domain.
     * @param category
     * @param aDomain
     * @return - true if there is a subcategory that does not belong to aDomain,
     *           false if there is no other unequal domain.
     */
    public boolean hasSubCategoriesNotOfDomain(CatalogCategory category, Domain aDomain) {
        Iterator<?> domainsOfSubCategories = getDomainsFromSubCategories(category);
        try {
            while (domainsOfSubCategories.hasNext()) {
                Domain domainsOfSubCategory = (Domain) domainsOfSubCategories.next();
                // if this subcategory does not belong to the given domain:
                if (domainsOfSubCategory.getUUID() != null && !domainsOfSubCategory.getUUID().equals(aDomain.getUUID())) {
                    return true;
                }
            }
            return false;
        }
        finally {
            ORMHelper.closeIterator(domainsOfSubCategories);
        }
    }

    /**
     * Look up the boolean preference the "CatalogCategoryPublic" of the
     * catalog for the given domain.
     *
     * @param domain
     *            Domain on which the preference <code>String</code> shall be
     *            looked up
     * @return boolean
     */
    public boolean getPreferenceCatalogCategoryPublic(Domain domain) {
        Configuration configuration = configurationMgr.getConfiguration(domain);
        String ccPublicPreference = configuration.getString("CatalogCategoryPublic", "false");
        // Only the exact string "true" enables the preference. A missing value defaults to false,
        // and so does any other spelling, such as "TRUE".
        return ccPublicPreference.equals("true");
    }

    /**
     * Look up the boolean preference the
     * "CreateHotDealsCategoryForCatalogCategory" of the catalog for the given
     * domain.
     *
     * @param domain
     *            Domain on which the preference <code>String</code> shall be
     *            looked up
     * @return boolean
     */
    public boolean getPreferenceCreateHotDealsCategoryForCatalogCategory(Domain domain) {
        Configuration configuration = configurationMgr.getConfiguration(domain);
        String hotDealsPreference = configuration.getString("CreateHotDealsCategoryForCatalogCategory", "");
        // As above: only an exact "true" creates hot deals categories.
        return hotDealsPreference.equals("true");
    }


    /**
     * Returns the base ProductPO for the given product object.
     *
     * @param product  Product object
     * @return the base ProductPO, or null if the product is null
     */
    private ProductPO getPO(Object product) {
        // Any product, including a view, is reduced to its base persistent object. A null product
        // gives null.
        return (product == null) ? null : (ProductPO) ((Product)product).getBaseProduct();
    }

    /**
     * gets all ImageSetDefinitions for a given Domain and CatalogCategory
     * 
     * @param domain
     * @param category
     * @return
     */
    public Iterator<ImageSetDefinition> getImageSetDefinitionsByCategory(Domain domain, CatalogCategory category) {
        String condition = "DOMAINID = ? AND CATALOGCATEGORYUUID = ?";
        // The domain is matched by getDomainID, while other queries in this class use getUUID.
        Object[] args = {domain.getDomainID(), category.getUUID()};
        Iterator<ImageSetDefinitionCategoryAssignment>  asgmts = imageSetCategoryAsgmtFactory.getObjectsBySQLWhere(condition, args).iterator();
        List<ImageSetDefinition> setDefinitions = new ArrayList<ImageSetDefinition>();
        while (asgmts.hasNext()) {
            setDefinitions.add(asgmts.next().getImageSetDefinition());
        }
        return setDefinitions.iterator();
    }

    /**
     * gets all ImageSetDefinitionCategoryAssignments for a given CatalogCategory
     * 
     * @param category
     * @return
     */
    public Iterator<ImageSetDefinitionCategoryAssignment> getImageSetDefinitionCategoryAsgmtsByCategory(CatalogCategory category) {
        String condition = "CATALOGCATEGORYUUID = ?";
        Object[] args = {category.getUUID()};
        Iterator<ImageSetDefinitionCategoryAssignment> assignments = imageSetCategoryAsgmtFactory.getObjectsBySQLWhere(condition, args).iterator();
        return assignments;
    }

    /**
     * gets all CatalogCategories that are assigned to an ImageSetDefinition 
     * 
     * @param domain
     * @param imageSetDefinition
     * @return
     */
    public Iterator<CatalogCategory> getCategoriesByImageSetDefinition(Domain domain, ImageSetDefinition imageSetDefinition) {
        String condition = "DOMAINID = ? AND IMAGESETDEFINITIONUUID = ?";
        Object[] args = {domain.getDomainID(), imageSetDefinition.getUUID()};
        Iterator<ImageSetDefinitionCategoryAssignment>  asgmts = imageSetCategoryAsgmtFactory.getObjectsBySQLWhere(condition, args).iterator();
        List<CatalogCategory> categories =  new ArrayList<CatalogCategory>();
        while (asgmts.hasNext()) {
            categories.add(asgmts.next().getCatalogCategory());
        }
        return categories.iterator();
    }

    /**
     * Creates a new ImageSetDefinitionCategoryAsgmt for a given Domain, CatalogCategory
     * and ImageSetDefinition
     * 
     * @param domain
     * @param imageSetDefinition
     * @param catalogCategory
     * @return
     */
    public ImageSetDefinitionCategoryAssignment createImageSetDefinitionCategoryAsgmt(Domain domain,
                    ImageSetDefinition imageSetDefinition,
                    CatalogCategory catalogCategory) {
        ImageSetDefinitionCategoryAssignment asgmt = null;
        // When an assignment for the same domain, definition and category already exists, nothing
        // is created. The call is logged and returns null instead of the existing assignment.
        if (null != getImageSetDefinitionCategoryAsgmt(domain, imageSetDefinition, catalogCategory)) {
            Logger.info(
                            this,
                            "An ImageSetDefinitionCategoryAssignment for ImageSetDefinition '"
                                + imageSetDefinition.getID()
                                + "' and Category'"
                                + catalogCategory.getName()
                                + "' already exists for domain '"
                                + domain.getDisplayName()
                                + "'.");
        }
        else {
            asgmt = imageSetCategoryAsgmtFactory.create(domain);
            asgmt.setCatalogCategory(catalogCategory);
            asgmt.setImageSetDefinition(imageSetDefinition);
        }
        return asgmt;
    }

    /**
     * Gets a ImageSetDefinitionCategoryAssignment for a given UUID
     * 
     * @param imageSetDefinitionCategoryAssignmentUUID
     * @return
     */
    public ImageSetDefinitionCategoryAssignment getImageSetDefinitionCategoryAsgmt(String imageSetDefinitionCategoryAssignmentUUID) {
        ImageSetDefinitionCategoryAssignmentPOKey key = new ImageSetDefinitionCategoryAssignmentPOKey(imageSetDefinitionCategoryAssignmentUUID);
        return imageSetCategoryAsgmtFactory.getObjectByPrimaryKey(key);
    }

    
    /**
     * gets the ImageSetDefinitionCategoryAssignment for Domain,CatalogCategory and ImageSetDefinition
     * 
     * @param domain
     * @param imageSetDefinition
     * @param catalogCategory
     * @return
     */
    public ImageSetDefinitionCategoryAssignment getImageSetDefinitionCategoryAsgmt(Domain domain, ImageSetDefinition imageSetDefinition, CatalogCategory catalogCategory) {
        String condition = "DOMAINID = ? AND CATALOGCATEGORYUUID = ? AND IMAGESETDEFINITIONUUID = ?";
        Object[] args = {domain.getDomainID(), catalogCategory.getUUID(), imageSetDefinition.getUUID()};
        Collection<ImageSetDefinitionCategoryAssignment> asgmts = imageSetCategoryAsgmtFactory.getObjectsBySQLWhere(condition, args);
        // Returns only the first match if several rows exist.
        return asgmts.isEmpty() ? null : asgmts.iterator().next();
    }

    /**
     * Gets all CatalogCategoryAssignments for a given ImageSetDefinition
     * 
     * @return
     */
    public Iterator<ImageSetDefinitionCategoryAssignment> getImageSetDefinitionCategoryAsgmtsByImageSetDefinition(ImageSetDefinition imageSetDefinition) {
        String condition = "IMAGESETDEFINITIONUUID = ?";
        Object[] args = {imageSetDefinition.getUUID()};
        Collection<ImageSetDefinitionCategoryAssignment> asgmts = imageSetCategoryAsgmtFactory.getObjectsBySQLWhere(condition, args);
        return asgmts.iterator();
    }

    /**
     * Removes a ImageSetDefinitionCategoryAssignment
     * 
     * @param imageSetDefinitionCategoryAssignment
     */
    public void removeImageSetDefinitionCategoryAsgmt(ImageSetDefinitionCategoryAssignment imageSetDefinitionCategoryAssignment) {
        imageSetCategoryAsgmtFactory.remove(new ImageSetDefinitionCategoryAssignmentPOKey(imageSetDefinitionCategoryAssignment.getUUID()));
    }
    
    /**
     * Gets all role assignments for a given AO UUID.
     * 
     * @param uuid
     * @return
     */
    public Collection<RoleAssignment> getRoleAssignments(String uuid) {
        CatalogCategoryPORoleAssignmentPOFactory factory = (CatalogCategoryPORoleAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(CatalogCategoryPORoleAssignmentPO.class);
        String condition = "ao_uuid=?";
        String[] params = {uuid};
        return factory.getObjectsBySQLWhere(condition, params);
    }

    /**
     * Creates the productview impl iterator.
     * 
     * @param baseProductPOs
     * @return  Iterator of {@link Product}
     */
    private Iterator<Product> createProductViewImplsIterator(Collection<ProductPO> baseProductPOs) {
        Collection<Product> productViewImpls = new LinkedList<Product>();
        ProductMgr productMgr = (ProductMgr) NamingMgr.getInstance().lookupManager("ProductMgr");
        for (ProductPO productPO : baseProductPOs) {
            String productUUID = productPO.getUUID();
            Domain productDomain = productPO.getDomain();
            Product productViewImpl = productMgr.resolveProductFromID(productUUID, productDomain);
            productViewImpls.add(productViewImpl);
        }
        return productViewImpls.iterator();
    }

    /**
     * verifies, if the category is part of a classification catalog
     *
     * @param category
     * @return true, if the given category is part of a classification catalog, else otherwise
     */
    protected boolean isClassificationCategory(CatalogCategory category) {
        Catalog catalog = mvCatalogMgr.getCatalogByCatalogDomain(category.getDomain());
        // A category counts as classification when its catalog has a classification system. This
        // assumes a catalog exists for the category's domain.
        return catalog.getClassificationSystem() != null;
    }
    
    /**
     * Resolves the domain by name and then the category by name within it. Either lookup failing
     * is logged at debug level and gives null.
     */
    public CatalogCategory getCatalogCategoryByReference(CatalogCategoryReference categoryReference) {
        String categoryDomainName = categoryReference.getCategoryDomainName();
        String categoryName = categoryReference.getCategoryName();
        final Domain categoryDomain = ((DomainMgr)NamingMgr.getManager(DomainMgr.class)).getDomainByName(categoryDomainName);
        if (categoryDomain == null) {
            Logger.debug(this, "Could not find domain with name '{}'.", new Object[] { categoryDomainName });
            return null;
        }

        CatalogCategory category = getCatalogCategoryByName(categoryName, categoryDomain);
        if (category == null) {
            Logger.debug(this, "Could not find category with name '{}' and domain '{}'.", new Object[] { categoryName,
                    categoryDomainName });
        }
        return category;
    }
}
