package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;

/**
 * Repository of product business objects.
 * <p>
 * Minimal form for the parts in the build (members that they call); the product part (049_product) is not
 * in the build yet and holds no ProductBORepository interface.
 */
public interface ProductBORepository extends BusinessObjectRepository
{
    /**
     * @param id
     *            the UUID of the product
     * @return the product business object of the repository's product with that ID, or null
     */
    public ProductBO getProductBOByID(String id);
}
