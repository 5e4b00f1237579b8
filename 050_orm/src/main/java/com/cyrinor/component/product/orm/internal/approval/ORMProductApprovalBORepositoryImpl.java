/*
 * Serves approval BOs for products in a domain-scoped repository, keyed by product ID plus the ID
 * of the product's repository. Lookups go through the approval PO factory's alternate key and wrap
 * each hit in a fresh ORMProductApprovalBOImpl bound to this repository. Creation runs the same
 * lookup first and creates only when it finds nothing. The three injected fields are filled by the
 * object graph after construction, as ProductApprovalBORepositoryExtensionFactory does, so
 * injection must happen before any method is called.
 */
package com.cyrinor.component.product.orm.internal.approval;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.xcs.internal.product.ProductPO;
import com.cyrinor.beehive.xcs.internal.product.ProductPOFactory;
import com.cyrinor.beehive.xcs.internal.product.ProductPOKey;
import com.cyrinor.beehive.xcs.internal.productapproval.ProductApprovalPO;
import com.cyrinor.beehive.xcs.internal.productapproval.ProductApprovalPOAlternateKey;
import com.cyrinor.beehive.xcs.internal.productapproval.ProductApprovalPOFactory;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.product.capi.approval.ProductApprovalBO;
import com.cyrinor.component.product.capi.approval.ProductApprovalBORepository;
import com.cyrinor.component.repository.capi.AbstractDomainRepositoryBOExtension;
import com.cyrinor.component.repository.capi.RepositoryBO;

/**
 * Repository of approval objects of products.
 * 
 * The repository is a BO-extension and a BO-object in one class.
 */
public class ORMProductApprovalBORepositoryImpl extends AbstractDomainRepositoryBOExtension implements ProductApprovalBORepository
{
    @Inject
    private DomainMgr domainMgr;

    @Inject
    private ProductApprovalPOFactory productApprovalFactory;
    @Inject
    private ProductPOFactory productPOFactory;

    /**
     * Creates a new {@link ORMProductApprovalBORepositoryImpl}-instance.
     * 
     * @param extensionID extensionID
     * @param repositoryBO repositoryBO
     */
    public ORMProductApprovalBORepositoryImpl(String extensionID, RepositoryBO repositoryBO)
    {
        super(extensionID, repositoryBO);
    }

    @Override
    public ProductApprovalBO createProductApprovalBO(ProductBO productBO, ProductApprovalBO.ProductApprovalBOEnum approvalStatus, String productData)
    {
        // Only productBO and productData are checked here; approvalStatus goes straight to getCode
        // further down.
        if (null == productBO || null == productData)
        {
            throw new IllegalArgumentException("Arguments 'productBO', 'productData'must not be null, 'approvalStatus' must not be 0.");
        }

        ProductBORepository repository = productBO.getRepository();
        // The ID of the product's repository is used as the UUID of the domain that owns the new
        // approval PO.
        Domain domain = domainMgr.getDomainByUUID(repository.getRepositoryID());
        ProductPO productPO = productPOFactory.getObjectByPrimaryKey(new ProductPOKey(productBO.getID()));

        ProductApprovalBO productApprovalBO = null;

        // Uses the same alternate-key lookup as getProductApprovalBO. When an approval already
        // exists, nothing is created, an info message is logged and null is returned rather than
        // the existing BO.
        if (null == getProductApprovalBO(productBO))
        {
            ProductApprovalPO productApprovalPO = productApprovalFactory.create(domain, approvalStatus.getCode(), productData, productPO);
            // Only this creation path calls objectCreated on the new BO; BOs returned by
            // getProductApprovalBO never get that call.
            productApprovalBO = new ORMProductApprovalBOImpl(productApprovalPO, getContext(), this);
            ((ORMProductApprovalBOImpl)productApprovalBO).objectCreated();
        }
        else
        {
            Logger.info(this, "An ProductApprovalBO with productID '" + productBO.getID() + "' already exists for domain '"
                            + repository.getRepositoryID() + "'.");
        }
        return productApprovalBO;
    }

    @Override
    public ProductApprovalBO getProductApprovalBO(ProductBO productBO)
    {
        if (null == productBO)
        {
            throw new IllegalArgumentException("Arguments 'productBO' must not be null.");
        }
        // The key is product ID plus repository ID, so the same product ID in another repository
        // finds a different approval.
        ProductApprovalPOAlternateKey key = new ProductApprovalPOAlternateKey(productBO.getID(), productBO.getRepository().getRepositoryID());
        ProductApprovalPO productApprovalPO = productApprovalFactory.getObjectByAlternateKey(key);
        ProductApprovalBO productApprovalBO = null;
        if (null != productApprovalPO)
        {
            // A new wrapper is built on every call, so two calls return distinct BO instances over
            // the same PO.
            productApprovalBO = new ORMProductApprovalBOImpl(productApprovalPO, getContext(), this);
        }
        return productApprovalBO;
    }

    @Override
    public void deleteProductApprovalBO(ProductBO productBO)
    {
        // A null productBO throws IllegalArgumentException inside the lookup; a product without an
        // approval makes this a no-op.
        ProductApprovalBO productApprovalBO = getProductApprovalBO(productBO);
        if (productApprovalBO != null)
        {
            productApprovalBO.delete();
        }
    }

    @Override
    public void deleteProductApprovalBO(ProductApprovalBO productApprovalBO)
    {
        // Null is ignored; otherwise the BO's own delete removes it.
        if (productApprovalBO != null)
        {
            productApprovalBO.delete();
        }
    }
}
