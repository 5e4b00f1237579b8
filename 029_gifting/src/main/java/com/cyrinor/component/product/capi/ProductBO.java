package com.cyrinor.component.product.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;

/**
 * Business object of a product.
 * <p>
 * With the members that the parts in the build call. The product part (049_product) implements it but
 * does not hold it; this file belongs there once that part comes into the build.
 */
public interface ProductBO extends BusinessObject
{
    /**
     * @return the repository that handed out this product business object
     */
    @Override
    public ProductBORepository getRepository();

    /**
     * @return true if the product is available
     */
    public boolean isAvailable();

    /**
     * @return true if the product is online
     */
    public boolean isOnline();

    /**
     * @return the minimum quantity that can be ordered, or null
     */
    public Quantity getMinOrderQuantity();

    /**
     * @return the quantity steps in which the product is ordered, or null
     */
    public Quantity getStepQuantity();

    public String getName();

    public String getSKU();

    /**
     * @return the reference of the product (its SKU and domain)
     */
    public ProductRef getProductRef();

    public String getDisplayName(LocaleInformation locale);

    /**
     * @return the category that the product is shown in by default, <code>null</code> if none
     */
    public CatalogCategoryBO getDefaultCatalogCategoryBO();
}
