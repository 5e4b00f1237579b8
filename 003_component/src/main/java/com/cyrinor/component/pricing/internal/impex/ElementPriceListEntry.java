package com.cyrinor.component.pricing.internal.impex;

import java.util.ArrayList;
import java.util.List;

/**
 * XML element for a product that should be belong to a price list.
 * 
 */
public class ElementPriceListEntry {

	//
	// data fields
	//
	private boolean bulkFlag = false; // indicates a bulk product (prices must be imported at product level)
	/**
	 * An entry may be keyed by SKU, by product UUID, or both; nothing here requires either to be
	 * set.
	 */
	private String sku = null; // SKU of the product
	private List<ElementPriceScaleTable> tables = null; // list of price tables that can be assigned to the product
	private String productUUID = null;

	/**
	 * Creates a new instance.
	 */
	public ElementPriceListEntry() {
		// Created once and only cleared, so getPriceScaleTables() never returns null.
		tables = new ArrayList<>();
	}

	/**
	 * Clears the object.
	 */
	public void clear() {
		bulkFlag = false;
		sku = null;
		// Clears the list in place; a list obtained earlier through the getter is emptied too.
		tables.clear();
		productUUID = null;
	}

	/**
	 * Sets the bulk flag
	 * 
	 * @param bulkFlag
	 *            bulk flag
	 */
	public void setBulkFlag(final boolean bulkFlag) {
		this.bulkFlag = bulkFlag;
	}

	/**
	 * Returns the bulk flag
	 * 
	 * @return bulk flag
	 */
	public boolean getBulkFlag() {
		return this.bulkFlag;
	}

	/**
	 * Sets the SKU
	 * 
	 * @param sku
	 *            SKU
	 */
	public void setSKU(final String sku) {
		this.sku = sku;
	}

	/**
	 * Returns the SKU
	 * 
	 * @return SKU
	 */
	public String getSKU() {
		return sku;
	}

	/**
	 * Sets the product UUID.
	 * 
	 * @param uuid
	 *            The product UUID which is to be set.
	 */
	public void setProductUUID(String uuid) {
		this.productUUID = uuid;
	}

	/**
	 * Returns the product UUID.
	 * 
	 * @return The product UUID.
	 */
	public String getProductUUID() {
		return productUUID;
	}

	/**
	 * Adds a reference to a price scale table.
	 * 
	 * @param table
	 *            reference of a price scale table
	 */
	public void addPriceScaleTable(final ElementPriceScaleTable table) {
		tables.add(table);
	}

	/**
	 * Returns the price scale references.
	 * 
	 * @return list of price scale references
	 */
	public List<ElementPriceScaleTable> getPriceScaleTables() {
		// Returns the live list; additions by the caller become part of this entry.
		return tables;
	}
}
