package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectRepository;
import com.cyrinor.beehive.xcs.common.ProductRef;

/**
 * Repository of product business objects.
 * <p>
 * With the members that the parts in the build call. The product part (049_product) implements it but
 * does not hold it; this file belongs there once that part comes into the build.
 */
public interface ProductBORepository extends BusinessObjectRepository
{
    /**
     * @param id
     *            the UUID of the product
     * @return the product business object of the repository's product with that ID, or null
     */
    public ProductBO getProductBOByID(String id);

    /**
     * @return the product of that SKU, <code>null</code> if there is none
     */
    public ProductBO getProductBOBySKU(String sku);

    /**
     * @return the product of that reference, <code>null</code> if there is none
     */
    public ProductBO getProductBOByProductRef(ProductRef productRef);
}
