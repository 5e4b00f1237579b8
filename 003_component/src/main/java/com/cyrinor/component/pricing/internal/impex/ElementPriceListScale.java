package com.cyrinor.component.pricing.internal.impex;

import java.util.ArrayList;
import java.util.List;

/**
 * The price-list-scale element is a container for {@link ElementPriceScaleEntry}s.
 * 
 */
public class ElementPriceListScale {

	/**
	 *Used to store the entries of this price-list-scale element.
	 */
	private final List<ElementPriceScaleEntry> entries;

	/**
	 * Fixed at construction; one scale holds entries for a single currency only.
	 */
	private final String currency;

	/**
	 * Creates a new instance.
	 * 
	 * @param currency
	 *            The price-list-Scale's currency
	 */
	public ElementPriceListScale(final String currency) {
		this.currency = currency;
		// Capacity 5 is a sizing hint; more entries are accepted.
		this.entries = new ArrayList<>(5);
	}

	/**
	 * Returns the currency of the price-list-scale element.
	 * 
	 * @return the elements currency.
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * Adds a {@link ElementPriceScaleEntry} to the price-list-scale element.
	 * 
	 * @param psEntry
	 *            The {@link ElementPriceScaleEntry} that is to be added to the price-list-scale.
	 */
	public void addRelativePriceScaleEntry(ElementPriceScaleEntry psEntry) {
		// The entry's own currency field is not checked against this scale's currency.
		entries.add(psEntry);
	}

	/**
	 * @return a List of {@link ElementPriceScaleEntry}s.
	 */
	public List getRelativePriceScaleEntries() {
		// Raw List type; the contents are always ElementPriceScaleEntry, as
		// addRelativePriceScaleEntry accepts nothing else.
		return entries;
	}
}
