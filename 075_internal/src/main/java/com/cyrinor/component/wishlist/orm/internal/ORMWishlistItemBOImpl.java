package com.cyrinor.component.wishlist.orm.internal;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepositoryFactory;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.mvc.capi.product.ProductListItem;
import com.cyrinor.component.mvc.internal.product.ProductListItemPO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.RepositoryBO;
import com.cyrinor.component.repository.capi.RepositoryBORepository;
import com.cyrinor.component.wishlist.capi.WishlistBO;
import com.cyrinor.component.wishlist.capi.WishlistBORepository;
import com.cyrinor.component.wishlist.capi.WishlistItemBO;

import java.util.Date;

import javax.inject.Inject;

/**
 * Implementation of Wish list {@link WishlistItemBO} interface on top of {@link ProductListItemPO}.
 *
 */
public class ORMWishlistItemBOImpl
        extends AbstractExtensibleObjectBO<ProductListItemPO>
        implements WishlistItemBO
{
    private static final String PURCHASED_QUANTITY_NAME = "WISHLIST_ITEM_Purchased_Quantity";

    @Inject
    private DomainMgr domainMgr;


    /** The owning repository - used to resolve the parent wishlist */
    private WishlistBORepository repository;


    /**
     * Constructs Wishlist item from PO
     *
     * @param delegate    delegate object
     * @param repository  the owning repository
     */
    public ORMWishlistItemBOImpl(ProductListItemPO delegate, WishlistBORepository repository)
    {
        super(delegate, repository.getContext());

        this.repository = repository;

    }

    @Override
    public void delete()
    {
        super.delete();
        // The base class deletion runs first, then the persistent item removes itself.
        getPersistentObject().remove();
    }

    /**
     * Getter for desired quantity
     */
    @Override
    public Quantity getDesiredQuantity()
    {
        return ((ProductListItemPO)getExtensibleObject()).getQuantity();
    }

    /**
     * Getter for purchased quantity
     */
    @Override
    public Quantity getPurchasedQuantity()
    {
         // The purchased amount is stored as a named extra quantity on the line, separate from the
         // desired quantity.
         Quantity savedQuantity = ((ProductListItemPO)getExtensibleObject()).getQuantity(PURCHASED_QUANTITY_NAME);

         if (savedQuantity != null)
         {
             return savedQuantity;
         }

         // fall back to a zero quantity in the unit of the desired quantity
         String unit = getDesiredQuantity() != null ? getDesiredQuantity().getUnit() : Quantity.NOT_AVAILABLE.getUnit();

         return Quantity.getZeroQuantity(unit);
    }

    /**
     * Setter for desired quatity
     *
     * @param quantity the new desired quatity
     */
    @Override
    public void setDesiredQuantity(Quantity quantity)
    {
        ((ProductListItemPO) getExtensibleObject()).setQuantity(quantity);
    }

    /**
     * Setter for purchased quantity
     *
     * @param quantity the new purchased quantity
     */
    @Override
    public void setPurchasedQuantity(Quantity quantity)
    {
        ((ProductListItemPO) getExtensibleObject()).putQuantity(PURCHASED_QUANTITY_NAME, quantity);
    }

    /**
     * Getter for public flag
     */
    @Override
    public boolean isPublic()
    {
        return ((ProductListItemPO) getExtensibleObject()).isPublic();
    }

    /**
     * Setter for public flag
     *
     * @param publicFlag the new value for the public flag
     */
    @Override
    public void setPublic(boolean publicFlag)
    {
        ((ProductListItemPO) getExtensibleObject()).setPublic(publicFlag);
    }

    /**
     * Returns the product bo.
     *
     * @return the resolved product bo
     */
    @Override
    public ProductBO getProductBO()
    {
        ProductListItem productListItem = ((ProductListItem) getExtensibleObject());

        ProductRef productRef = productListItem.getProductRef();

        return getProductBOByProductRef(productRef);
    }

    /**
     * Returns the product bo based for the repository specified by productRef
     */
    private ProductBO getProductBOByProductRef(ProductRef productRef)
    {
        // A line without a product ref gives null instead of failing on the domain lookup.
        if (productRef == null)
        {
            return null;
        }

        // The product is resolved in the repository named by the ref's domain, not in this list's
        // domain.
        Domain domain = domainMgr.getDomainByName(productRef.getDomainName());

        ProductBO productBO = getProductBORepository(domain).getProductBOByProductRef(productRef);

        return productBO;
    }


    /**
     * Getter for creation date
     */
    @Override
    public Date getCreationDate()
    {
        return ((ProductListItemPO) getExtensibleObject()).getCreationDate();
    }



    /**
     * Getter for parent Wishlist
     */
    @Override
    public WishlistBO getWishlistBO()
    {
        String wishlistID = ((ProductListItemPO)getExtensibleObject()).getProductListUUID();

        // Goes through the repository, which returns null when the list belongs to another user.
        return repository.getWishlistBOByID(wishlistID);
    }

    /**
     * Obtains the product bo repository
     */
    private ProductBORepository getProductBORepository(Domain domain)
    {
        BusinessObjectRepositoryFactory<RepositoryBORepository> repositoryFactory =
            getContext().getEngine().getRepositoryFactory(RepositoryBORepository.class);

        // A new repository is created from the factory on every product lookup.
        RepositoryBORepository repositoryBORepository = repositoryFactory.createRepository(getContext());

        RepositoryBO repositoryBO = repositoryBORepository.getRepositoryBOByID(domain.getDomainID());

        return repositoryBO.getExtension(ProductBORepository.class);
    }

}
