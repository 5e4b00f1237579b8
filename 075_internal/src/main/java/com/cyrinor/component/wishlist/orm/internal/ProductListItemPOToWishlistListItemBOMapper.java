/*
 * Turns each ProductListItemPO into a new ORMWishlistItemBOImpl bound to the given repository,
 * which the item later uses to look up its parent wishlist.
 */
package com.cyrinor.component.wishlist.orm.internal;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.ObjectMapper;
import com.cyrinor.component.mvc.internal.product.ProductListItemPO;
import com.cyrinor.component.wishlist.capi.WishlistBORepository;
import com.cyrinor.component.wishlist.capi.WishlistItemBO;

/**
 * Mapper between ProductListItemPO and WishlistItemBO
 *
 */
public class ProductListItemPOToWishlistListItemBOMapper implements ObjectMapper<ProductListItemPO, WishlistItemBO> {

    private final WishlistBORepository repository;

    public ProductListItemPOToWishlistListItemBOMapper(WishlistBORepository repository)
    {
        this.repository = repository;
    }

    @Override
    public WishlistItemBO resolve(ProductListItemPO source)
    {
        // create the object and inject
        ORMWishlistItemBOImpl bo = new ORMWishlistItemBOImpl(source, repository);
        // Needed because the item is created with new; without it the item's injected domainMgr
        // would stay null.
        NamingMgr.injectMembers(bo);
        return bo;
    }
}
