package com.cyrinor.component.pricing.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;
import com.cyrinor.component.pricing.binding.impex.FixedPriceEntry;
import com.cyrinor.component.pricing.binding.impex.PriceScaleEntryType;
import com.cyrinor.component.pricing.binding.impex.RelativePriceEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * XML element for a price scale element (= entry). Contains the (scale) value and a reference to a price scale table.
 * 
 */
public class ElementPriceScaleEntry extends ElementBusinessObject {

	//
	// data fields
	//
	private Integer typeCode;
	/**
	 * All fields below stay null unless the constructor or a setter fills them; getters may return
	 * null.
	 */
	private BigDecimal quantity = null;
	private BigDecimal percentage = null;
	private BigDecimal value = null;
	private BigDecimal taxRate = null;
	private String unit = null;
	private String currency = null;
	private String priceScaleTableID = null;
	/**
	 * Defaults to net; a cleared entry returns to true as well.
	 */
	private boolean netPriceFlag = true;

	/**
	 * Default constructor
	 */
	public ElementPriceScaleEntry() {
		super();
	}

	/**
	 * Constructor required for time-based-quantity-based price type export.
	 * 
	 * @param entry
	 *            The element whose data is to be used for creating a new ElementPriceScaleEntry.
	 */
	public ElementPriceScaleEntry(final PriceScaleEntryType entry) {
		super();
		// set the type-code (1 = absolute, 2 = relative)
		if(entry instanceof RelativePriceEntry) {
			typeCode = PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE;
			percentage = entry.getValue();
		}
		else {
			if(entry instanceof FixedPriceEntry) {
				typeCode = PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT;
				value = entry.getValue();
			}
			else {
				// Other entry types fall back to their numeric type code; a null code leaves
				// typeCode, value and percentage all null.
				final BigInteger entryTypeCode = entry.getTypeCode();
				if(entryTypeCode != null) {
					// intValue() keeps only the low 32 bits, so a code beyond the int range would
					// wrap.
					typeCode = entryTypeCode.intValue();
					
					// Code 2 stores the amount as a percentage; every other code, not only 1,
					// stores it as a monetary value.
					if(typeCode == PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE) {
						percentage = entry.getValue();
					}
					else {
						value = entry.getValue();
					}
				}
			}
		}
		
		quantity = entry.getQuantity();
		
		unit = entry.getUnit();
		
		taxRate = entry.getTaxRate();
		
		// The currency and price scale table ID are never copied from the entry and stay null.
		netPriceFlag = entry.isNetPrice();
	}
	

	/**
	 * Constructor required for time-based-quantity-based price type export.
	 * 
	 * @param entry
	 *            The element whose data is to be used for creating a new ElementPriceScaleEntry.
	 */
	public ElementPriceScaleEntry(final RelativePriceEntry entry) {
		super();
		// relative type code
		typeCode = PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE;
		percentage = entry.getValue();
		quantity = entry.getQuantity();
		unit = entry.getUnit();
		taxRate = entry.getTaxRate();
		netPriceFlag = entry.isNetPrice();
	}
	
	/**
	 * Constructor required for time-based-quantity-based price type export.
	 * 
	 * @param entry
	 *            The element whose data is to be used for creating a new ElementPriceScaleEntry.
	 */	
	public ElementPriceScaleEntry(final FixedPriceEntry entry) {
		super();
		// absolute type code
		typeCode = PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT;
		value = entry.getValue();
		quantity = entry.getQuantity();
		unit = entry.getUnit();
		taxRate = entry.getTaxRate();
		netPriceFlag = entry.isNetPrice();
	}
	

	/**
	 * Sets the type code (absolute or relative) of price scale entry
	 * 
	 * @param typeCode
	 *            type code (absolute or relative)
	 */
	public void setTypeCode(final int typeCode) {
		this.typeCode = typeCode;
	}

	/**
	 * Returns the type code (absolute or relative) of price scale entry
	 * 
	 * @return type code (absolute or relative)
	 */
	public Integer getTypeCode() {
		return typeCode;
	}

	/**
	 * Sets the quantity threshold
	 * 
	 * @param quantity
	 *            quantity threshold
	 */
	public void setQuantity(final BigDecimal quantity) {
		this.quantity = quantity;
	}

	/**
	 * Returns the quantity threshold
	 * 
	 * @return quantity threshold or null
	 */
	public BigDecimal getQuantity() {
		return quantity;
	}

	/**
	 * Sets the percentage value (in relation to the single net base price)
	 * 
	 * @param percentage
	 *            percentage value
	 */
	public void setPercentage(final BigDecimal percentage) {
		this.percentage = percentage;
	}

	/**
	 * Returns the percentage
	 * 
	 * @return percentage value or null
	 */
	public BigDecimal getPercentage() {
		return percentage;
	}

	/**
	 * Sets the monetary value
	 * 
	 * @param value
	 *            monetary value
	 */
	public void setValue(final BigDecimal value) {
		this.value = value;
	}

	/**
	 * Returns the monetary value
	 * 
	 * @return single price or null
	 */
	public BigDecimal getValue() {
		return value;
	}

	/**
	 * Sets the quantity unit
	 * 
	 * @param unit
	 *            quantity unit
	 */
	public void setUnit(final String unit) {
		this.unit = unit;
	}

	/**
	 * Returns the quantity unit
	 * 
	 * @return quantity unit
	 */
	public String getUnit() {
		return unit;
	}

	/**
	 * Sets the currency of the price scale entry
	 * 
	 * @param currency
	 *            currency
	 */
	public void setCurrency(final String currency) {
		this.currency = currency;
	}

	/**
	 * Returns the currency of the price scale entry
	 * 
	 * @return currency or null
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * Sets the net price flag
	 * 
	 * @param netPriceFlag
	 *            true, if the price is net, otherwise false
	 */
	public void setNetPrice(final boolean netPriceFlag) {
		this.netPriceFlag = netPriceFlag;
	}

	/**
	 * 
	 * @return <code>true</code> if the price is net, false otherwise.
	 */
	public boolean isNetPrice() {
		return netPriceFlag;
	}

	/**
	 * Sets the ID of the related price scale table
	 * 
	 * @param priceScaleTableID
	 *            ID of the price scale table
	 */
	public void setPriceScaleTableID(final String priceScaleTableID) {
		this.priceScaleTableID = priceScaleTableID;
	}

	/**
	 * Returns the ID of the related price scale table
	 * 
	 * @return ID of the related price scale table
	 */
	public String getPriceScaleTableID() {
		return priceScaleTableID;
	}

	public String getClassName() {
		return this.getClass().getName();
	}

	/**
	 * Returns the tax rate.
	 * 
	 * @return tax rate
	 */
	public BigDecimal getTaxRate() {
		return taxRate;
	}

	/**
	 * Sets the tax rate
	 * 
	 * @param taxRate
	 *            tax rate
	 */
	public void setTaxRate(BigDecimal taxRate) {
		this.taxRate = taxRate;
	}

	/**
	 * Clears the object
	 */
	@Override
	public void clear() {
		// typeCode becomes null here, unlike a table's primitive type code.
		typeCode = null;
		quantity = null;
		percentage = null;
		value = null;
		unit = null;
		currency = null;
		priceScaleTableID = null;
		netPriceFlag = true;
		taxRate = null;
		super.clear();
	}

	@Override
	public String toString() {
		// Currency and price scale table ID are not printed.
		StringBuffer sb = new StringBuffer();
		sb.append("element price-scale-entry:\n");
		sb.append("\tuuid           = " + getUUID() + "\n");
		sb.append("\ttype-code      = " + getTypeCode() + "\n");
		sb.append("\tquantity       = " + getQuantity() + "\n");
		sb.append("\tunit           = " + getUnit() + "\n");
		sb.append("\tvalue          = " + getValue() + "\n");
		sb.append("\tpercentage     = " + getPercentage() + "\n");
		sb.append("\tnetPriceFlag   = " + isNetPrice() + "\n");
		sb.append("\ttaxRate        = " + getTaxRate() + "\n");
		return sb.toString();
	}
}
