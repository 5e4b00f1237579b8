package com.cyrinor.component.taxation.capi.product.impl;

import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.taxation.capi.product.ProductTaxationSubject;

import java.util.Objects;

/**
 * Default implementation of a {@link ProductTaxationSubject}.
 */
public class ProductTaxationSubjectImpl implements ProductTaxationSubject {

    private ProductBO product;
    private ProductBO contextProduct;

    /**
     * Leaves product null, which getProduct documents as possible; only subclasses can use this
     * constructor.
     */
    protected ProductTaxationSubjectImpl() {
        super();
    }

    /**
     * A new product/context-product tuple is created to be used for calculating a tax record and reference the product
     * and/or context product which are the subjects to that calculation.
     *
     * @param product
     *            The {@link ProductBO} of which the tax shall be determined.
     */
    public ProductTaxationSubjectImpl(final ProductBO product) {
        super();
        // Fails fast with a NullPointerException, so instances built through public constructors
        // always have a product.
        Objects.requireNonNull(product, "Parameter [product] must not be null.");
        this.product = product;
    }

    /**
     * See {@link #ProductTaxationSubjectImpl(ProductBO)}.
     *
     * @param product
     *            The {@link ProductBO} of which the tax shall be determined.
     *
     * @param contextProduct
     *            The context {@link ProductBO} to which the product is related and which can have an impact on the tax
     *            calculation.
     */
    public ProductTaxationSubjectImpl(final ProductBO product, final ProductBO contextProduct) {
        // Delegates to the single-argument constructor so the non-null product check also applies
        // here.
        this(product);
        // The context product may be null, meaning the product is related to no other product.
        this.contextProduct = contextProduct;
    }

    @Override
    public ProductBO getProduct() {
        return this.product;
    }

    @Override
    public ProductBO getContextProduct() {
        return this.contextProduct;
    }
}
