package com.cyrinor.component.pricing.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * XML element for a product price definition. Combines a product (SKU) with a price table (or table reference).
 * 
 */
public class ElementProductPriceDefinition extends ElementBusinessObject {
	
	//
	// class globals
	//
	public static final String PRICE_DEFINITION_HOME_NAME = "com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO"; //$NON-NLS-1$

	//
	// data fields
	//
	private String sku = null;
	private String productDomainName = null;
    /**
     * Stays 0 on a new instance; clear() sets it to -1, so a cleared definition and a fresh one
     * differ here.
     */
    private int typeCode;
	private List<ElementPriceScaleTable> priceScaleTables = null;
	private String rule = null;
	private String productUUID = null;
	private String priceListUUID = null;

	/**
	 * Default constructor
	 */
	public ElementProductPriceDefinition() {
		super();
		// Created once and only cleared, so getPriceScaleTables() never returns null.
		priceScaleTables = new ArrayList<ElementPriceScaleTable>();
	}

	/**
	 * Sets the SKU of the related product
	 * 
	 * @param sku
	 *            SKU of the related product
	 */
	public void setSKU(final String sku) {
		this.sku = sku;
	}

	/**
	 * Returns the SKU of the related product
	 * 
	 * @return SKU of the related product
	 */
	public String getSKU() {
		return sku;
	}

	/**
	 * Sets the product domain name
	 * 
	 * @param domainName
	 *            product domain name
	 */
	public void setProductDomainName(final String domainName) {
		this.productDomainName = domainName;
	}

	/**
	 * Returns the product domain name
	 * 
	 * @return product domain name
	 */
	public String getProductDomainName() {
		return productDomainName;
	}

	/**
	 * @param typeCode
	 *            The typeCode to set.
	 */
	public void setTypeCode(int typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * @return Returns the typeCode.
	 */
	public int getTypeCode() {
		return typeCode;
	}

	/**
	 * Sets the rule to calculate the prices with the definition.
	 * 
	 * @param rule
	 *            calculation rule
	 */
	public void setRule(final String rule) {
		this.rule = rule;
	}

	/**
	 * Returns the rule to calculate the prices with the definition.
	 * 
	 * @return calculation rule
	 */
	public String getRule() {
		return rule;
	}

	/**
	 * Sets the product UUID
	 * 
	 * @param productUUID
	 *            ID of the related product
	 */
	public void setProductUUID(final String productUUID) {
		this.productUUID = productUUID;
	}

	/**
	 * Returns the product UUID
	 * 
	 * @return ID of the related product
	 */
	public String getProductUUID() {
		return productUUID;
	}

	/**
	 * Sets the price list UUID to be referenced.
	 * 
	 * @param priceListUUID
	 *            price list UUID to be referenced
	 */
	public void setPriceListUUID(final String priceListUUID) {
		this.priceListUUID = priceListUUID;
	}

	/**
	 * Returns the price list UUID to be referenced.
	 * 
	 * @return price list UUID to be referenced
	 */
	public String getPriceListUUID() {
		return priceListUUID;
	}

	/**
	 * Adds a price table to this product definition. This table is referenced by the product.
	 * 
	 * @param pst
	 *            price scale table to assign
	 */
	public void addPriceScaleTable(final ElementPriceScaleTable pst) {
		priceScaleTables.add(pst);
	}

	/**
	 * Returns the list of assigned price tables.
	 * 
	 * @return List of price scale element objects
	 */
	public List<ElementPriceScaleTable> getPriceScaleTables() {
		return priceScaleTables;
	}

	public String getClassName() {
		return this.getClass().getName();
	}

	/**
	 * Clears the object
	 */
	@Override
	public void clear() {
		sku = null;
        // clear() resets SKU, type code, tables, domain name, rule, product UUID and price list UUID.
        productDomainName = null;
        rule = null;
        productUUID = null;
        priceListUUID = null;
        typeCode = -1;
		priceScaleTables.clear();
		super.clear();
	}

	/**
	 * Sets the import mode of this element business object.
	 * 
	 * @param importMode
	 *            the import mode to set
	 * @see com.cyrinor.beehive.core.capi.impex.ElementBusinessObject#setImportMode(int)
	 */
	@Override
	public void setImportMode(int importMode) {
		super.setImportMode(importMode);
		// Passes the mode to each table, which in turn passes it to its entries, so the whole tree
		// imports in one mode.
		for (Iterator iter = getPriceScaleTables().iterator(); iter.hasNext();) {
			((ElementPriceScaleTable) iter.next()).setImportMode(importMode);
		}
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("element product-price-definition:\n");
		sb.append("\timport mode = " + getImportMode() + "\n");
		sb.append("\tsku         = " + getSKU() + "\n");
		sb.append("\tprod.domain = " + getProductDomainName() + "\n");
		sb.append("\ttab.domain  = " + getDomainName() + "\n");
		sb.append("\ttype code   = " + getTypeCode() + "\n");
		// Prints the tables through the list's toString, so each table's own toString output
		// appears between brackets separated by commas.
		sb.append(getPriceScaleTables().toString());
		return sb.toString();
	}
}
