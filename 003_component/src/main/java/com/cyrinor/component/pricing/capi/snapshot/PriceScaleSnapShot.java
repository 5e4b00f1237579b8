package com.cyrinor.component.pricing.capi.snapshot;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.currency.Currency;
import com.cyrinor.beehive.core.capi.currency.CurrencyMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.foundation.capi.journal.SnapShot;
import com.cyrinor.component.pricing.capi.pricelist.PriceList;
import com.cyrinor.component.pricing.capi.scale.PriceScaleAmount;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntry;
import com.cyrinor.component.pricing.capi.scale.PriceScaleEntryConstants;
import com.cyrinor.component.pricing.capi.scale.PriceScalePercentage;
import com.cyrinor.component.pricing.capi.scale.PriceScaleTable;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;

/**
 * Flat copy of one price scale entry together with the properties of its table, used as a value in
 * PriceDefinitionSnapShot and matched through getPrimaryKey().
 */
public class PriceScaleSnapShot implements SnapShot {

    /**
     * Defines the visibility of the price group (public, private).
     */
    private int typeCode = 0;

    /**
     * Start date/start time for a valid price. If nothing is specified, the
     * date/time is not subject to any restrictions.
     */
    private Date validFrom = null;

    /**
     * Finish date/finish time for a valid price. If nothing is specified, the
     * date/time is not subject to any restrictions.
     */
    private Date validTo = null;
    
    /**
     * Currency code on the base of the prices.
     */
    private String currencyCode = null;
    
    /**
     * The user group for which this price group is defined.
     */
    private String userGroupID = null;
    /**
     * Set only when the table has a user group; otherwise both user group fields stay null and are
     * left out of the key.
     */
    private String userGroupDomainName = null;
    
    /**
     * The price list to which the price group should be added.
     */
    private String priceListID = null;
    /**
     * Holds the domain display name, not the domain name that is used for the user group.
     */
    private String priceListDomainName = null;
    
    /**
     * A minimal threshold which must be exceeded when subject this scale is
     * subject to the scale definition. If the threshold is not exceeded, then
     * the scale cannot be used to calculate the price.
     */
    private Quantity quantityLevel = null;

    /**
     * Defines the type of the price amount (amount, percentage).
     */
    private int entryTypeCode = 0;
    
    /**
     * Indicates whether the price for the product to be purchased is maintained
     * exclusive of tax (net) or includes tax (gross)
     */
    private boolean netPrice = false;
    
    /**
     * Target tax rate.
     */
    private BigDecimal taxRate = null;
    
    /**
     * The amount of the price.
     */
    private Money singleBasePrice = null;
    
    /**
     * The percentage amount of the price.
     */
    private double percentage;
    
    /**
     * Constructor for a PriceScaleSnapShot
     * 
     * @param table
     * @param entry
     * @throws SystemException 
     */
    public PriceScaleSnapShot( PriceScaleTable table, PriceScaleEntry entry ) throws SystemException {

        // get some properties of the table
        validFrom = table.getValidFrom();
        validTo = table.getValidTo();
        typeCode = table.getTypeCode();
        currencyCode = table.getCurrencyCode();
        UserGroup userGroup = table.getUserGroup();
        // The user group's domain must not be null, or a NullPointerException is thrown.
        if (userGroup != null) {
        	userGroupID = userGroup.getID();
        	userGroupDomainName = userGroup.getDomain().getDomainName();
        }
            
        // get some properties of the entry
        quantityLevel = entry.getQuantityLevel();
        entryTypeCode = entry.getTypeCode();
        netPrice = entry.isNetPrice();
        taxRate = entry.getTaxRate();
        
        // get the price list for which this price is valid
        Iterator priceLists = table.getPriceLists();
        // Only the last price list returned by the iterator is kept. With no price lists both
        // fields stay null.
        while(priceLists.hasNext()){
            PriceList priceList = (PriceList) priceLists.next();
            priceListID = priceList.getID();
            priceListDomainName = priceList.getDomain().getDisplayName();
        }
        
        // type code 2 is a percentage entry, the others carry an amount
        switch(entry.getTypeCode())
        {
        // Entry types 1, 3 and 4 must be PriceScaleAmount and type 2 must be PriceScalePercentage,
        // otherwise the cast throws ClassCastException. Any other code sets neither
        // singleBasePrice nor percentage, so they stay null and 0.0.
        case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_AMOUNT:
            singleBasePrice = ((PriceScaleAmount) entry).getSingleBasePrice();
            break;
        case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_PERCENTAGE:
            percentage = ((PriceScalePercentage) entry).getPercentage();
            break;
        case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_QUANTITY_TRIGGERED_SURCHARGE:
            singleBasePrice = ((PriceScaleAmount) entry).getSingleBasePrice();
            break;
        case PriceScaleEntryConstants.PRICE_SCALE_ENTRY_TYPE_VALUE_TRIGGERED_SURCHARGE:
            singleBasePrice = ((PriceScaleAmount) entry).getSingleBasePrice();
            break;
        default:
            break;
        }
    }

    /**
     * Returns a key value consisting of some properties of the price scale.
     * 
     * @return a key value consisting of some properties of the price scale
     */
    public String getPrimaryKey(){
        // Parts are joined with "@". The null checks drop whole parts, so the key can be
        // ambiguous: for example, a missing validFrom and a present validTo produce the same
        // layout as only validFrom being present.
        String key = "" + typeCode;
        if(userGroupID != null && userGroupDomainName != null )
            key += "@" + userGroupDomainName + "@" + userGroupID;
        
        // currencyCode is always part of the key, as the literal "null" when it is not set.
        key += "@" + currencyCode;
        if(validFrom != null)
            key += "@" + validFrom.getTime();
        if(validTo != null)
            key += "@" + validTo.getTime();
        // The quantity text is left-padded with zeros to seven characters, so keys sort in numeric
        // order. For example, "5" becomes "0000005". Text of seven or more characters gets no
        // padding.
        if(quantityLevel != null){
            key += "@";
            for(int i = quantityLevel.getValue().toString().length() ; i <= 6; i++)
                key += "0";
            key += quantityLevel.getValue().toString();
        }
        // Price list, net flag, tax rate and amounts are not part of the key.
        key += "@" + entryTypeCode;
        return key;
    }

    /**
     * Returns the currency for the price amount.
     * 
     * @return the currency of this price scale table.
     * @throws SystemException 
     */
    public Currency getCurrency() throws SystemException {
        // Without a currency code the lookup is skipped and null is returned.
        if( currencyCode == null )
            return null;

        CurrencyMgr mgr = (CurrencyMgr) NamingMgr.getInstance().lookupManager("CurrencyMgr");
        return mgr.getCurrency(getCurrencyCode());
    }
    
    /**
     * Needed for rebuilding through the setters. Every field keeps its default until set.
     */
    public PriceScaleSnapShot(){}

    /**
     * @param typeCode The typeCode to set.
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
     * @param validFrom The validFrom to set.
     */
    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    /**
     * @return Returns the validFrom.
     */
    public Date getValidFrom() {
        return validFrom;
    }

    /**
     * @param validTo The validTo to set.
     */
    public void setValidTo(Date validTo) {
        this.validTo = validTo;
    }

    /**
     * @return Returns the validTo.
     */
    public Date getValidTo() {
        return validTo;
    }

    /**
     * @param currencyCode The currencyCode to set.
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * @return Returns the currencyCode.
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * @param userGroupID The userGroupID to set.
     */
    public void setUserGroupID(String userGroupID) {
        this.userGroupID = userGroupID;
    }

    /**
     * @return Returns the userGroupID.
     */
    public String getUserGroupID() {
        return userGroupID;
    }

    /**
     * @param userGroupDomainName The userGroupDomainName to set.
     */
    public void setUserGroupDomainName(String userGroupDomainName) {
        this.userGroupDomainName = userGroupDomainName;
    }

    /**
     * @return Returns the userGroupDomainName.
     */
    public String getUserGroupDomainName() {
        return userGroupDomainName;
    }

    /**
     * @param priceListID The priceListID to set.
     */
    public void setPriceListID(String priceListID) {
        this.priceListID = priceListID;
    }

    /**
     * @return Returns the priceListID.
     */
    public String getPriceListID() {
        return priceListID;
    }

    /**
     * @param priceListDomainName The priceListDomainName to set.
     */
    public void setPriceListDomainName(String priceListDomainName) {
        this.priceListDomainName = priceListDomainName;
    }

    /**
     * @return Returns the priceListDomainName.
     */
    public String getPriceListDomainName() {
        return priceListDomainName;
    }

    /**
     * @param quantityLevel The quantityLevel to set.
     */
    public void setQuantityLevel(Quantity quantityLevel) {
        this.quantityLevel = quantityLevel;
    }

    /**
     * @return Returns the quantityLevel.
     */
    public Quantity getQuantityLevel() {
        return quantityLevel;
    }

    /**
     * @param entryTypeCode The entryTypeCode to set.
     */
    public void setEntryTypeCode(int entryTypeCode) {
        this.entryTypeCode = entryTypeCode;
    }

    /**
     * @return Returns the entryTypeCode.
     */
    public int getEntryTypeCode() {
        return entryTypeCode;
    }

    /**
     * @param netPrice The netPrice to set.
     */
    public void setNetPrice(boolean netPrice) {
        this.netPrice = netPrice;
    }

    /**
     * @return Returns the netPrice.
     */
    public boolean isNetPrice() {
        return netPrice;
    }

    /**
     * @param taxRate The taxRate to set.
     */
    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    /**
     * @return Returns the taxRate.
     */
    public BigDecimal getTaxRate() {
        return taxRate;
    }

    /**
     * @param singleBasePrice The singleBasePrice to set.
     */
    public void setSingleBasePrice(Money singleBasePrice) {
        this.singleBasePrice = singleBasePrice;
    }

    /**
     * @return Returns the singleBasePrice.
     */
    public Money getSingleBasePrice() {
        return singleBasePrice;
    }

    /**
     * @param percentage The percentage to set.
     */
    public void setPercentage(double percentage) {
        this.percentage = percentage;
    }

    /**
     * @return Returns the percentage.
     */
    public double getPercentage() {
        return percentage;
    }
}
