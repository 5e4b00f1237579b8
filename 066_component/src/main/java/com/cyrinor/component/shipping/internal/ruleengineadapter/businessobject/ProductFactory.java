/*
 * Builds the rule engine's Product from a catalog product by copying the SKU, resolving a freight
 * class id, converting the three dimensions to the base unit of length and carrying over the
 * variable attributes. The freight class repository must be set before create runs, because a
 * product without a FreightClassID asks it for the default.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.shipping.capi.freightclass.FreightClass;
import com.cyrinor.component.shipping.capi.freightclass.FreightClassRepository;

public class ProductFactory extends AbstractExtensibleObjectFactory
                implements ShippingRuleObjectFactory<com.cyrinor.beehive.xcs.capi.product.Product, Product> {
    /**
     * Names of the quantity attributes read for the dimensions; when one is absent on the source,
     * the matching field stays null.
     */
    public static final String ATTRIBUTE_LENGTH = "Length";
    public static final String ATTRIBUTE_HEIGHT = "Height";
    public static final String ATTRIBUTE_WIDTH = "Width";

    private FreightClassRepository freightClassRepository;

    public void setFreightClassRepository(FreightClassRepository freightClassRepository) {
        this.freightClassRepository = freightClassRepository;
    }

    @Override
    public Product create(com.cyrinor.beehive.xcs.capi.product.Product source) {
        Product product = new Product();

        product.setSku(source.getSKU());
        product.setFreightclassid(source.getString("FreightClassID"));
        // Only null falls back to the default freight class; an empty string is kept as it is, and
        // if there is no default the id stays null.
        if (product.getFreightclassid() == null) {
            FreightClass freightClass = freightClassRepository.getDefaultFreightClass();
            if (freightClass != null) {
                product.setFreightclassid(freightClass.getId());
            }
        }

        if (source.getQuantity(ATTRIBUTE_LENGTH) != null) {
            product.setLength(mapLength(source.getQuantity(ATTRIBUTE_LENGTH)));
        }
        if (source.getQuantity(ATTRIBUTE_HEIGHT) != null) {
            product.setHeight(mapLength(source.getQuantity(ATTRIBUTE_HEIGHT)));
        }
        if (source.getQuantity(ATTRIBUTE_WIDTH) != null) {
            product.setWidth(mapLength(source.getQuantity(ATTRIBUTE_WIDTH)));
        }

        product.setAttributesMap(mapVariableAttributes(source));

        return product;
    }

    @Override
    public Class<Product> getDestinationType() {
        return Product.class;
    }

    @Override
    public Class<com.cyrinor.beehive.xcs.capi.product.Product> getSourceType() {
        return com.cyrinor.beehive.xcs.capi.product.Product.class;
    }

    /**
     * Converts the quantity into the base unit of length and returns its value as a double; if the
     * base unit were centimetres, 10 inches would come back as 25.4.
     */
    private Double mapLength(Quantity length) {
        Quantity quantity = unitOfMeasurementProvider.convertLength(length.getValue(), length.getUnit(),
                        unitOfMeasurementProvider.getBaseUnitOfLength());
        return quantity.getValue().doubleValue();
    }
}
