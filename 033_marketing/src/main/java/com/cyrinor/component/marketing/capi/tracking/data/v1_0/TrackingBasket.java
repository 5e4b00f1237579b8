package com.cyrinor.component.marketing.capi.tracking.data.v1_0;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This class is Tracking Basket related to basket.
 * 
 *       
 * <p>TrackingBasket complex type.</p>
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TrackingBasket", propOrder = {
    "productItem"
})
public class TrackingBasket {

    // There is no setter. Callers fill the list through the live list that the getter returns, and
    // JAXB sets the field directly when unmarshalling.
    @XmlElement(name = "ProductItem", required = true)
    protected List<TrackingProductItem> productItem;

    /**
     * <p> Gets the value of the productItem property. </p>
     * <p>Objects of the following type(s) are allowed in the list
     * {@link TrackingProductItem }</p>
     * 
     * 
     * @return 
     *      The value of the productItem property.
     */
    public List<TrackingProductItem> getProductItem() {
        // Creates the list on first access, so the getter never returns null. An untouched basket
        // marshals with no ProductItem elements.
        if (productItem == null) {
            productItem = new ArrayList<>();
        }
        return this.productItem;
    }

}
