package com.cyrinor.component.pricing.capi.definition;

import com.cyrinor.beehive.core.capi.common.Manager;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.util.Iterator;

/**
 * The PriceDefinitionMgr handles the manipulation of the derived objects and the relation to the products. If a
 * specialized PriceDefinition will be used a specialized manager must be put into the system an must be used. <br>
 * <br>
 * The manager does nothing with the validations or consistency of the created data assignments. Every definition have
 * to consider their relations by its own.
 */
public interface PriceDefinitionMgr
                extends Manager
{
    /** Registry name for the binding. */
    public static final String REGISTRY_NAME =
                    "com.cyrinor.component.pricing.capi.definition.PriceDefinitionMgr";

    /**
     * Binds the a {@link PriceDefinition} to a {@link Product}.
     *
     * @param product
     *            product that should be bound
     * @param priceDefinition
     *            definition to be bound.
     */
    public void bind(Product product, PriceDefinition priceDefinition);

    /**
     * Unbinds a {@link PriceDefinition} from a {@link Product}.
     *
     * @param product
     *            product that should be unbound
     * @param priceDefinition
     *            definition to unbind
     */
    public void unbind(Product product, PriceDefinition priceDefinition);

    /**
     * Removes a {@link PriceDefinition} and unbinds it from related {@link Product}. If a definition should only be
     * removed it should be ensured that the related products allow this behavior.
     *
     * @param priceDefinition
     *            definition that should be removed
     */
    public void unbind(PriceDefinition priceDefinition);

    /**
     * Returns iterator of typed {@link PriceDefinition}s for the provided {@link Product}.
     *
     * @param product
     *            product with requested definitions
     * @param typeCode
     *            type of requested definitions
     * @return {@link Iterator} with found typed {@link PriceDefinition}s
     */
    public Iterator getPriceDefinitions(Product product, int typeCode);

    /**
     * Returns iterator of {@link PriceDefinition}s for the provided {@link Product}.
     *
     * @param product
     *            product with requested definitions
     * @return {@link Iterator} with found {@link PriceDefinition}s
     */
    public Iterator getPriceDefinitions(Product product);

    /**
     * Returns iterator of {@link PriceDefinition}s for the provided {@link ProductRef}.
     *
     * @param productRef
     *            product ref with requested definitions
     * @return {@link Iterator} with found {@link PriceDefinition}s
     */
    public Iterator getPriceDefinitions(ProductRef productRef);

    /**
     * Returns iterator of typed {@link PriceDefinition}s for the provided {@link ProductRef}.
     *
     * @param productRef
     *            product ref with requested definitions
     * @param typeCode
     *            type of requested definitions
     * @return {@link Iterator} with found typed {@link PriceDefinition}s
     */
    public Iterator getPriceDefinitions(ProductRef productRef, int typeCode);

    /**
     * Returns count of {@link PriceDefinition}s for the provided {@link Product}.
     *
     * @param product
     *            product with requested definitions
     * @return count of {@link PriceDefinition}s
     */
    public int getPriceDefinitionsCount(Product product);
}
