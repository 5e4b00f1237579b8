package com.cyrinor.component.order.capi;

import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.product.capi.ProductBO;

import java.util.Collection;

/**
 * OrderItemBOProducInformation represents common methods for product line items and bundled product line items.
 */
public interface OrderItemBOProductInformation
{
    /**
     * Returns the ordered product of the line item. No product will be returned if the product was deleted.
     *
     * @return ordered product
     */
    ProductBO getProduct();

    /**
     * Return an ordered product business object that is associated with the ordered product line item.
     *
     * @return ordered product business object.
     */
    ProductBO getProductBO();

    /**
     * Returns the product reference for this line item.
     *
     * @return product reference.
     */
    ProductRef getProductRef();

    /**
     * Return the name of the ordered product.
     *
     * @return Name of the ordered product.
     */
    String getProductName();

    /**
     * Return short description of the ordered product.
     *
     * @return Short description of the ordered product.
     */
    String getProductShortDescription();

    /**
     * Return URL of the thumbnail of the ordered product.
     *
     * @return URL of the thumbnail of the ordered product.
     */
    String getProductThumbnail();

    /**
     * Return ID of the manufacturer of the ordered product.
     *
     * @return ID of the manufacturer of the ordered product.
     */
    String getManufacturerID();

    /**
     * Return the name of the manufacturer of the ordered product.
     *
     * @return Name of the manufacturer of the ordered product.
     */
    String getManufacturerName();

    /**
     * Returns the attributes that has been required when the order been done.
     *
     * @return required attributes
     */
    Collection<AttributeValue> getOrderRequiredAttributes();
}
