package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

import com.cyrinor.beehive.foundation.quantity.Money;

/**
 * Flat fact object for the shipping rule engine; every field may stay null when the source lacks
 * the value, so rules must tolerate missing data.
 */
public class Product extends AbstractExtensibleObject {
    private String sku;
    private String brandcode;
    private String freightclassid;
    private String fulfiller;
    private String globalCat;
    private String hazMat;
    private String orginCountry;
    /**
     * Dimensions are stored in the base unit of length chosen by the unit provider, not the unit
     * of the source product.
     */
    private Double length;
    private Double height;
    private Double width;
    /**
     * The only field kept as a Money rather than a plain string or number, so rules compare it
     * with its currency.
     */
    private Money price;
    /**
     * Brand, fulfiller, category, hazard, origin, price, tax class and type are only set by
     * callers; the shown factory leaves them null.
     */
    private String taxclass;
    /**
     * Not filled by the shown factory; it stays null unless set elsewhere.
     */
    private String productType;

    /**
     * Get the sku
     * 
     * @return the sku
     */
    public String getSku() {
        return sku;
    }

    /**
     * Sets the sku
     * 
     * @param sku
     *            the sku
     */
    public void setSku(final String sku) {
        this.sku = sku;
    }

    /**
     * Get the brandcode
     * 
     * @return the brandcode
     */
    public String getBrandcode() {
        return brandcode;
    }

    /**
     * Sets the brandcode
     * 
     * @param brandcode
     *            the brandcode
     */
    public void setBrandcode(final String brandcode) {
        this.brandcode = brandcode;
    }

    /**
     * Get the freightclassid
     * 
     * @return the freightclassid
     */
    public String getFreightclassid() {
        return freightclassid;
    }

    /**
     * Sets the freightclassid
     * 
     * @param freightclassid
     *            the freightclassid
     */
    public void setFreightclassid(final String freightclassid) {
        this.freightclassid = freightclassid;
    }

    /**
     * Get the fulfiller
     * 
     * @return the fulfiller
     */
    public String getFulfiller() {
        return fulfiller;
    }

    /**
     * Sets the fulfiller
     * 
     * @param fulfiller
     *            the fulfiller
     */
    public void setFulfiller(final String fulfiller) {
        this.fulfiller = fulfiller;
    }

    /**
     * Get the globalCat
     * 
     * @return the globalCat
     */
    public String getGlobalCat() {
        return globalCat;
    }

    /**
     * Sets the globalCat
     * 
     * @param globalCat
     *            the globalCat
     */
    public void setGlobalCat(final String globalCat) {
        this.globalCat = globalCat;
    }

    /**
     * Get the hazMat
     * 
     * @return the hazMat
     */
    public String getHazMat() {
        return hazMat;
    }

    /**
     * Sets the hazMat
     * 
     * @param hazMat
     *            the hazMat
     */
    public void setHazMat(final String hazMat) {
        this.hazMat = hazMat;
    }

    /**
     * Get the orginCountry
     * 
     * @return the orginCountry
     */
    public String getOrginCountry() {
        return orginCountry;
    }

    /**
     * Sets the orginCountry
     * 
     * @param orginCountry
     *            the orginCountry
     */
    public void setOrginCountry(final String orginCountry) {
        this.orginCountry = orginCountry;
    }

    /**
     * Get the price
     * 
     * @return the price
     */
    public Money getPrice() {
        return price;
    }

    /**
     * Sets the price
     * 
     * @param price
     *            the price
     */
    public void setPrice(final Money price) {
        this.price = price;
    }

    /**
     * Get the taxclass
     * 
     * @return the taxclass
     */
    public String getTaxclass() {
        return taxclass;
    }

    /**
     * Sets the taxclass
     * 
     * @param taxclass
     *            the taxclass
     */
    public void setTaxclass(final String taxclass) {
        this.taxclass = taxclass;
    }

    /**
     * Get the productType
     * 
     * @return the productType
     */
    public String getProductType() {
        return productType;
    }

    /**
     * Sets the productType
     * 
     * @param productType
     *            the productType
     */
    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Get the length
     * 
     * @return the length
     */
    public Double getLength() {
        return length;
    }

    /**
     * Sets the length
     * 
     * @param length
     *            the length
     */
    public void setLength(Double length) {
        this.length = length;
    }

    /**
     * Get the height
     * 
     * @return the height
     */
    public Double getHeight() {
        return height;
    }

    /**
     * Sets the height
     * 
     * @param height
     *            the height
     */
    public void setHeight(Double height) {
        this.height = height;
    }

    /**
     * Get the width
     * 
     * @return the width
     */
    public Double getWidth() {
        return width;
    }

    /**
     * Sets the width
     * 
     * @param width
     *            the width
     */
    public void setWidth(Double width) {
        this.width = width;
    }

}
