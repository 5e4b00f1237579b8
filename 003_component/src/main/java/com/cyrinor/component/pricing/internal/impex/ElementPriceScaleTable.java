package com.cyrinor.component.pricing.internal.impex;

import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;
import com.cyrinor.component.pricing.internal.scale.PriceScaleTablePO;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * XML element for a price scale table. Contains the complete price table with all table entries.
 * 
 */
public class ElementPriceScaleTable extends ElementBusinessObject {

	//
	// data fields
	//
	private String currency = null;
	private Date validFrom = null;
	private Date validTo = null;
	private String userGroupID = null;
	private String userGroupDomainID = null;
	private String userGroupDomainUUID = null;
	/**
	 * Created in the default constructor and only cleared afterwards, so never null.
	 */
	private List<ElementPriceScaleEntry> priceScaleEntries = null;
	private int typeCode;

	/**
	 * Default constructor
	 */
	public ElementPriceScaleTable() {
		super();
		priceScaleEntries = new ArrayList<>();
	}

	/**
	 * Constructor from the PO
	 * @param table The price scale table
	 */
	public ElementPriceScaleTable(final PriceScaleTablePO table) {

		// Runs the default constructor first so the entry list exists before fields are copied.
		this();

		this.currency = table.getCurrencyCode();
		this.typeCode = table.getTypeCode();
		this.validFrom = table.getValidFrom();
		this.validTo = table.getValidTo();
		// The null flag is checked first so a missing user group yields null instead of whatever
		// getUserGroupID returns.
		this.userGroupID = table.getUserGroupIDNull() ? null : table.getUserGroupID();
		if (!table.getUserGroupDomainIDNull()) {
			// The repository ID holds the domain name, while the domain ID from the PO goes to
			// userGroupDomainUUID; both are set only when the PO has a domain ID.
			this.userGroupDomainID = table.getUserGroup().getDomain().getDomainName();
			this.userGroupDomainUUID = table.getUserGroupDomainID();
		}
	}

	/**
	 * Sets the currency code (e.g. EUR)
	 * 
	 * @param currency
	 *            currency code (e.g. EUR)
	 */
	public void setCurrency(final String currency) {
		this.currency = currency;
	}

	/**
	 * Returns the currency code (e.g. EUR)
	 * 
	 * @return currency code (e.g. EUR)
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * Sets the valid from date
	 * 
	 * @param validFrom
	 *            valid from date
	 */
	public void setValidFrom(final Date validFrom) {
		this.validFrom = validFrom;
	}

	/**
	 * Returns the valid from date
	 * 
	 * @return valid from date
	 */
	public Date getValidFrom() {
		return validFrom;
	}

	/**
	 * Sets the valid to date
	 * 
	 * @param validTo
	 *            valid to date
	 */
	public void setValidTo(final Date validTo) {
		this.validTo = validTo;
	}

	/**
	 * Returns the valid to date
	 * 
	 * @return valid to date
	 */
	public Date getValidTo() {
		return validTo;
	}

	/**
	 * Sets the ID of the customer segment
	 * 
	 * @param userGroupID
	 *            ID of the customer segment
	 */
	public void setCustomerSegmentID(final String userGroupID) {
		this.userGroupID = userGroupID;
	}

	/**
	 * Returns the ID of the customer segment
	 * 
	 * @return ID of the customer segment
	 */
	public String getCustomerSegmentID() {
		return userGroupID;
	}

	/**
	 * Sets the domain ID of customer segment repository
	 * 
	 * @param domainID
	 *            domain ID of the customer segment repository
	 */
	public void setCustomerSegmentRepositoryID(final String domainID) {
		this.userGroupDomainID = domainID;
	}

	/**
	 * Returns the domain ID of customer segment repository
	 * 
	 * @return domain ID of the customer segment repository
	 */
	public String getCustomerSegmentRepositoryID() {
		return userGroupDomainID;
	}

	/**
	 * Adds a price scale entry to the price scale table
	 * 
	 * @param entry
	 *            price scale entry
	 */
	public void addPriceScaleEntry(final ElementPriceScaleEntry entry) {
		priceScaleEntries.add(entry);
	}

	/**
	 * Returns a list of contained price scale entries
	 * 
	 * @return list of contained price scale entries
	 */
	public List<ElementPriceScaleEntry> getPriceScaleEntries() {
		return priceScaleEntries;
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

	public String getClassName() {
		return this.getClass().getName();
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
		// Propagates the mode so every contained entry imports the same way as its table; entries
		// added later are not updated.
		for (Iterator iter = getPriceScaleEntries().iterator(); iter.hasNext();) {
			((ElementPriceScaleEntry) iter.next()).setImportMode(importMode);
		}
	}

	/**
	 * Clears the object
	 */
	@Override
	public void clear() {
		currency = null;
		validFrom = null;
		validTo = null;
		userGroupID = null;
		userGroupDomainID = null;
		userGroupDomainUUID = null;
		// typeCode is not reset by clear() and keeps its last value.
		priceScaleEntries.clear();
		super.clear();
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("element price-scale-table:\n");
		sb.append("\tuuid              = " + getUUID() + "\n");
		sb.append("\tcurrency          = " + getCurrency() + "\n");
		sb.append("\tvalid-from        = " + (getValidFrom() != null ? getValidFrom().toString() : "null") + "\n");
		sb.append("\tvalid-to          = " + (getValidTo() != null ? getValidTo().toString() : "null") + "\n");
		sb.append("\tuser group id     = " + getCustomerSegmentID() + "\n");
		sb.append("\tuser group domain = " + getCustomerSegmentRepositoryID() + "\n");
		for(ElementPriceScaleEntry entry : getPriceScaleEntries()) {
			sb.append(entry.toString());
		}
		return sb.toString();
	}

	public void setUserGroupDomainUUID(String uuid) {
		userGroupDomainUUID = uuid;
	}
	
	public String getUserGroupDomainUUID() {
		return userGroupDomainUUID;
	}

	/**
	 * Compares the customer segment (ID and repository) with the one of the given table.
	 * 
	 * @param po
	 *            price scale table to compare with
	 * @return <code>true</code> if both refer to the same customer segment or to none
	 */
	public boolean isCustomerSegmentEqual(PriceScaleTablePO po) {
		// Both sides without a user group count as the same segment.
		if (this.getCustomerSegmentID() == null && po.getUserGroupIDNull()) {
			return true;
		}
		else if (this.getCustomerSegmentID() == null && !po.getUserGroupIDNull() || this.getCustomerSegmentID() != null && po.getUserGroupIDNull()) {
			return false;
		}
		else {
			// Needs the PO's user group with its domain to resolve, to compare by domain name. Without a
			// repository ID, the domain that validation resolved for the segment is compared.
			return this.getCustomerSegmentID().equals(po.getUserGroupID()) &&
				(this.getCustomerSegmentRepositoryID() != null
					? this.getCustomerSegmentRepositoryID().equals(po.getUserGroup().getDomain().getDomainName())
					: Objects.equals(this.getUserGroupDomainUUID(), po.getUserGroup().getDomainID()));
		}
	}
	
	/**
	 * Compares the validity period with the one of the given table.
	 * 
	 * @param po
	 *            price scale table to compare with
	 * @return <code>true</code> if valid from and valid to dates are equal
	 */
	public boolean isValidityPeriodEqual(PriceScaleTablePO po) {
		// Dates match when both are null or both are equal; one-sided null gives false. The third
		// clause only runs when both sides are set, because the earlier clauses catch the
		// one-sided cases.
		if (this.getValidFrom() != null && po.getValidFromNull() || this.getValidFrom() == null && !po.getValidFromNull() || (this.getValidFrom() != null || !po.getValidFromNull()) && !this.getValidFrom().equals(po.getValidFrom())) {
			return false;
		}
		else if (this.getValidTo() != null && po.getValidToNull() || this.getValidTo() == null && !po.getValidToNull() || (this.getValidTo() != null || !po.getValidToNull()) && !this.getValidTo().equals(po.getValidTo())) {
			return false;
		}
		return true;
	}
}
