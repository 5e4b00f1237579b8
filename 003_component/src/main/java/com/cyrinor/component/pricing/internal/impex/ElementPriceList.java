package com.cyrinor.component.pricing.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ExtensibleElementBusinessObject;
import com.cyrinor.beehive.core.capi.impex.XMLLocalizedElement;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * XML element for a price list. Contains all price list data and a list of {@link ElementPriceListEntry}s.
 * 
 */
public class ElementPriceList extends ExtensibleElementBusinessObject {

	//
	// data fields
	//
	private String				id						= null;
	private String				priceType				= null;
	private Double				priority;
	private Boolean				enabled;
	private XMLLocalizedElement	displayName				= null;
	private XMLLocalizedElement	description				= null;
	private Date				validFrom				= null;
	private Date				validTo					= null;
	/**
	 * Entries and scales keep insertion order; duplicates are allowed and nothing checks that a
	 * scale's currency is unique.
	 */
	private final List<ElementPriceListEntry>	priceListEntries;
	private final List<ElementPriceListScale>	priceListScales;
	/**
	 * Sets, so adding the same SKU or UUID twice keeps one copy; iteration order is not the order
	 * of adding.
	 */
	private final Set<String> 	productSKUs;
	private final Set<String>	productUUIDs;

	/**
	 * Creates a new instance.
	 */
	public ElementPriceList() {
		super();
		// Both localized elements are created once here and are only cleared later, so the getters
		// never return null.
		displayName = new XMLLocalizedElement();
		description = new XMLLocalizedElement();
		priceListEntries = new ArrayList<>();
		// Initial capacity of 5 is only a sizing hint; the list grows past it as needed.
		priceListScales = new ArrayList<>(5);
		productSKUs = new HashSet<>();
		productUUIDs= new HashSet<>();
	}

	/**
	 * Sets the ID of the price list.
	 * 
	 * @param id
	 *            price list ID
	 */
	public void setID(final String id) {
		this.id = id;
	}

	/**
	 * Returns the ID of the price list.
	 * 
	 * @return price list ID
	 */
	public String getID() {
		return id;
	}

	/**
	 * Sets the price type of the price list.
	 * 
	 * @param priceType
	 *            price type
	 */
	public void setPriceType(final String priceType) {
		this.priceType = priceType;
	}

	/**
	 * Returns the price type of the price list.
	 * 
	 * @return price type
	 */
	public String getPriceType() {
		return priceType;
	}

	/**
	 * Sets the priority of the price list.
	 * 
	 * @param priority
	 *            priority
	 */
	public void setPriority(final Double priority) {
		this.priority = priority;
	}

	/**
	 * Returns the priority of the price list.
	 * 
	 * @return priority
	 */
	public Double getPriority() {
		return priority;
	}

	/**
	 * Sets the enabled flag.
	 * 
	 * @param enabled
	 *            enabled flag
	 */
	public void setEnabled(final Boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Returns the enabled flag.
	 * 
	 * @return enabled flag
	 */
	public Boolean isEnabled() {
		return enabled;
	}

	/**
	 * Sets the valid from date.
	 * 
	 * @param validFrom
	 *            valid from date
	 */
	public void setValidFrom(final Date validFrom) {
		this.validFrom = validFrom;
	}

	/**
	 * Returns the valid from date.
	 * 
	 * @return valid from date
	 */
	public Date getValidFrom() {
		return validFrom;
	}

	/**
	 * Sets the valid to date.
	 * 
	 * @param validTo
	 *            valid to date
	 */
	public void setValidTo(final Date validTo) {
		this.validTo = validTo;
	}

	/**
	 * Returns the valid to date.
	 * 
	 * @return valid to date
	 */
	public Date getValidTo() {
		return validTo;
	}

	/**
	 * Returns the display name.
	 * 
	 * @return display name
	 */
	public XMLLocalizedElement getDisplayName() {
		return displayName;
	}

	/**
	 * Returns the description.
	 * 
	 * @return description
	 */
	public XMLLocalizedElement getDescription() {
		return description;
	}

	/**
	 * Adds a {@link ElementPriceListScale} to the list of price-list-scales.
	 * 
	 * @param pls
	 *            The price list scale which is to be added.
	 */
	public void addPriceListScale(final ElementPriceListScale pls) {
		priceListScales.add(pls);
	}

	/**
	 * Returns the list of {@link ElementPriceListScale}s.
	 * 
	 * @return list of exported price-list-scales.
	 */
	public List<ElementPriceListScale> getPriceListScales() {
		return priceListScales;
	}

	/**
	 * Returns the list of {@link ElementPriceListEntry}s.
	 * 
	 * @return list of price list entries
	 */
	public List<ElementPriceListEntry> getPriceListEntries() {
		return priceListEntries;
	}

	/**
	 * A null SKU is accepted by the HashSet and kept as one null member.
	 */
	public void addProductSKU(final String sku) {
		productSKUs.add(sku);
	}

	/**
	 * Returns the live set, so callers that change it change this price list.
	 */
	public Set<String> getProductSKUs() {
		return productSKUs;
	}

	public void addProductUUID(final String uuid) {
		productUUIDs.add(uuid);
	}

	/**
	 * Returns the live set; clear() empties this same instance, so a caller holding it sees it
	 * emptied.
	 */
	public Set<String> getProductUUIDs() {
		return productUUIDs;
	}

	/**
	 * Clears the object and calls the super classes <code>clear()</code> method.
	 */
	@Override
	public void clear() {
		id = null;
		priceType = null;
		priority = null;
		// After clear() isEnabled() returns FALSE, not null as on a new instance, so a cleared
		// element and a fresh one differ here.
		enabled = false;
		validFrom = null;
		validTo = null;
		// Cleared in place rather than replaced, since the getters hand out these same objects.
		displayName.clear();
		description.clear();
		priceListEntries.clear();
		priceListScales.clear();
		productSKUs.clear();
		productUUIDs.clear();
		// Extension elements are dropped before the superclass resets its own state.
		clearExtensionElements();
		
		super.clear();
	}

	public String getClassName() {
		return this.getClass().getName();
	}

	/**
	 * The group ID is built from the inherited uuid field, so after clear() it depends on what the
	 * superclass left there, e.g. "PriceList_null" if it is null.
	 */
	public String getTargetGroupID() {
		return "PriceList_" + uuid;
	}
}
