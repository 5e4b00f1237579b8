/*
 * Describes a product order line, adding product references, names, order quantity limits,
 * addresses and per-unit prices to the common line item fields. Its selling domain comes from the
 * offer product reference and its supplying domain from the definition product reference. Each is
 * turned into a new DDomainRef on every call. Both references must be set before these domain
 * getters are used, since each reads the reference's domain name without a null check.
 */
package com.cyrinor.component.requisition.rapi.orderprocess;

import com.cyrinor.beehive.core.rapi.common.DAddress;
import com.cyrinor.beehive.core.rapi.common.DDomainRef;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.xcs.common.ProductRef;

import java.io.Serializable;

public class DProductLineItem extends DLineItem implements Serializable{
	
	/**
	 * Always reports CONTAINER_PRODUCT, which is the value LineItemFilterCondition compares
	 * against.
	 */
	public int getContainerType(){
		return DLineItemConstants.CONTAINER_PRODUCT;
	}

	public DDomainRef getSellingDomain(){
		return getOfferDomain();
	}

	/**
	 * Derived from definitionProductRef through getProductDefiningDomain rather than stored, which
	 * is why the setter below does nothing.
	 */
	public DDomainRef getSupplyingDomain(){
		return getProductDefiningDomain();
	}

	// the supplying domain is derived from the definition product and cannot be set
	public void setSupplyingDomain(DDomainRef aDomain){
	}

	private boolean adhoc = false;

	public void setAdhoc(boolean aAdhoc) {
		adhoc = aAdhoc;
	}
	
	public boolean isAdhoc(){
		return adhoc;
	}

	private boolean basePriceFixed = false;

	public void setBasePriceFixed(boolean aBasePriceFixed) {
		basePriceFixed = aBasePriceFixed;
	}
	
	public boolean isBasePriceFixed(){
		return basePriceFixed;
	}

	private Money basePricePC;

	public void setBasePricePC(Money aBasePricePC) {
		basePricePC = aBasePricePC;
	}
	
	public Money getBasePricePC(){
		return basePricePC;
	}

	private ProductRef definitionProductRef;

	public void setDefinitionProductRef(ProductRef aDefinitionProductRef) {
		definitionProductRef = aDefinitionProductRef;
	}
	
	public ProductRef getDefinitionProductRef(){
		return definitionProductRef;
	}

	/**
	 * Builds a fresh DDomainRef from the definition product's domain name on each call; throws
	 * NullPointerException if definitionProductRef is still null.
	 */
	public DDomainRef getProductDefiningDomain(){
		return new DDomainRef(definitionProductRef.getDomainName());
	}

	/**
	 * The minimum, maximum and step quantities are stored as given. Nothing here checks them
	 * against quantity or against each other, so any range rule has to be kept by the caller.
	 */
	private Quantity minOrderQuantity;

	public void setMinOrderQuantity(Quantity aMinOrderQuantity) {
		minOrderQuantity = aMinOrderQuantity;
	}
	
	public Quantity getMinOrderQuantity(){
		return minOrderQuantity;
	}

	private Quantity maxOrderQuantity;

	public void setMaxOrderQuantity(Quantity aMaxOrderQuantity) {
		maxOrderQuantity = aMaxOrderQuantity;
	}
	
	public Quantity getMaxOrderQuantity(){
		return maxOrderQuantity;
	}

	private ProductRef offerProductRef;

	public void setOfferProductRef(ProductRef aOfferProductRef) {
		offerProductRef = aOfferProductRef;
	}
	
	public ProductRef getOfferProductRef(){
		return offerProductRef;
	}

	/**
	 * Follows the same pattern as getProductDefiningDomain but for the offer product.
	 * getSellingDomain relies on it, so the selling domain changes whenever the offer reference is
	 * replaced.
	 */
	public DDomainRef getOfferDomain(){
		return new DDomainRef(offerProductRef.getDomainName());
	}

	/**
	 * The seller and offer product references are one field, so reading or writing either name
	 * affects the other.
	 */
	public ProductRef getSellerProductRef(){
		return offerProductRef;
	}

	public void setSellerProductRef(ProductRef aProductRef){
		setOfferProductRef(aProductRef);
	}

	private String productName;

	public void setProductName(String aProductName) {
		productName = aProductName;
	}
	
	public String getProductName(){
		return productName;
	}

	private String productShortDescription;

	public void setProductShortDescription(String aProductShortDescription) {
		productShortDescription = aProductShortDescription;
	}
	
	public String getProductShortDescription(){
		return productShortDescription;
	}

	private String productThumbnail;

	public void setProductThumbnail(String aProductThumbnail) {
		productThumbnail = aProductThumbnail;
	}
	
	public String getProductThumbnail(){
		return productThumbnail;
	}

	private Quantity quantity;

	public void setQuantity(Quantity aQuantity) {
		quantity = aQuantity;
	}
	
	public Quantity getQuantity(){
		return quantity;
	}

	private Quantity selectedQuantity;

	public void setSelectedQuantity(Quantity aSelectedQuantity) {
		selectedQuantity = aSelectedQuantity;
	}
	
	public Quantity getSelectedQuantity(){
		return selectedQuantity;
	}

	private DAddress shipFromAddress;

	public void setShipFromAddress(DAddress aShipFromAddress) {
		shipFromAddress = aShipFromAddress;
	}
	
	public DAddress getShipFromAddress(){
		return shipFromAddress;
	}

	private DAddress shipToAddress;

	public void setShipToAddress(DAddress aShipToAddress) {
		shipToAddress = aShipToAddress;
	}
	
	public DAddress getShipToAddress(){
		return shipToAddress;
	}

	private Money singleBasePricePC;

	public void setSingleBasePricePC(Money aSingleBasePricePC) {
		singleBasePricePC = aSingleBasePricePC;
	}
	
	public Money getSingleBasePricePC(){
		return singleBasePricePC;
	}

	private Money singlePricePC;

	public void setSinglePricePC(Money aSinglePricePC) {
		singlePricePC = aSinglePricePC;
	}
	
	public Money getSinglePricePC(){
		return singlePricePC;
	}

	private Quantity stepQuantity;

	public void setStepQuantity(Quantity aStepQuantity) {
		stepQuantity = aStepQuantity;
	}
	
	public Quantity getStepQuantity(){
		return stepQuantity;
	}

	
}
