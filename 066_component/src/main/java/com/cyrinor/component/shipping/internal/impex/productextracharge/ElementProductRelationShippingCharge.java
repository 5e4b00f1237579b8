package com.cyrinor.component.shipping.internal.impex.productextracharge;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.impex.ElementBusinessObject;
import com.cyrinor.component.region.capi.region.Region;
import com.cyrinor.component.shipping_data.capi.shippingmethod.ShippingMethod;

/**
 * This class represents the base class for product surcharges and override surcharges. 
 */

public abstract class ElementProductRelationShippingCharge extends ElementBusinessObject
{
	/**
	 * Holds the runtime subclass name only if overridden; here it is always this base class name,
	 * which getClassName returns for every subclass.
	 */
	private static final String className = ElementProductRelationShippingCharge.class.getName();
	
	/* ************ instance properties ******************  */
	private ShippingMethod shippingMethod;
	private String shippingMethodId;
	private Region region;
	private String regionId;
	private String domainName;
	private Domain domain;
	/**
	 * The value -1 from clear() marks that no import mode has been set yet.
	 */
	private int shippingChargeImportMode;

	/* ************* Constructors *************  */
	
	/**
	 * Constructor of the class ElementProductRelationShippingCharge.
	 */
	public ElementProductRelationShippingCharge()
	{
		super();
		// Called here so every field starts in its reset state; subclasses override clear(), so
		// this call already runs their version before their own fields are initialized.
		clear();
	}
	
	/* ************* Methods of class 'ElementBusinessObject' *************  */
	
	/*
	 * @see com.cyrinor.beehive.core.capi.impex.Element#clear()
	 */
	@Override
	public void clear()
	{
		shippingMethodId = null;
		regionId = null;
		domain = null;
		domainName = null;
		// The value -1 is the "not set" marker, matching the -1 used for a missing update mode in
		// the content handler.
		shippingChargeImportMode = -1;
		region = null;
		shippingMethod = null;
	}
	
	/* ************* Getter/Setter business object 'ProductShippingCharge' *************  */

	/**
	 * Get the import mode for this element
	 * 
	 * @return the import mode for this element
	 */
	public int getShippingChargeImportMode()
	{
		return shippingChargeImportMode;
	}
	
	/**
	 * Sets the import mode for this element
	 * 
	 * @param shippingChargeImportMode
	 *            another import mode
	 */
	public void setShippingChargeImportMode(int shippingChargeImportMode)
	{
		this.shippingChargeImportMode = shippingChargeImportMode;
	}
	
	/**
	 * Returns the shippingMethodId of the ElementProductShippingCharge class attribute.
	 * @return shippingMethodId ShippingMethod ID
	 */
	public String getShippingMethodId()
	{
		return shippingMethodId;
	}

	/**
	 * Sets the shippingMethodId of the ElementProductShippingCharge class attribute.
	 * @param shippingMethodId ShippingMethod ID
	 */
	public void setShippingMethodId(String shippingMethodId)
	{
		this.shippingMethodId = shippingMethodId;
	}

	/**
	 * Returns the shippingMethod of the ElementProductShippingCharge class attribute.
	 * @return shippingMethod ShippingMethod
	 */
	public ShippingMethod getShippingMethod()
	{
		return shippingMethod;
	}

	/**
	 * Sets the shippingMethod of the ElementProductShippingCharge class attribute.
	 * @param shippingMethod ShippingMethod
	 */
	public void setShippingMethod(ShippingMethod shippingMethod)
	{
		this.shippingMethod = shippingMethod;
	}

	/**
	 * Returns the region of the ElementProductShippingCharge class attribute.
	 * @return region Region
	 */
	public Region getRegion()
	{
		return region;
	}

	/**
	 * Sets the region of the ElementProductShippingCharge class attribute.
	 * @param region Region
	 */
	public void setRegion(Region region)
	{
		this.region = region;
	}

	/**
	 * Returns the regionId of the ElementProductShippingCharge class attribute.
	 * @return regionId Region ID
	 */
	public String getRegionId()
	{
		return regionId;
	}

	/**
	 * Sets the regionId of the ElementProductShippingCharge class attribute.
	 * @param regionId Region ID
	 */
	public void setRegionId(String regionId)
	{
		this.regionId = regionId;
	}

	/**
	 * Returns the shippingSurchargeDomainName of the ElementProductShippingCharge class attribute.
	 * @return shippingSurchargeDomainName Domain Name
	 */
	public String getDomainName() {
		return domainName;
	}

	/**
	 * Sets the shippingSurchargeDomainName of the ElementProductShippingCharge class attribute.
	 * @param shippingSurchargeDomainName Domain Name
	 */
	public void setDomainName(String shippingSurchargeDomainName) {
		this.domainName = shippingSurchargeDomainName;
	}

	/**
	 * Returns the domain of the ElementProductShippingCharge class attribute.
	 * @return shippingSurchargeDomain Domain
	 */
	public Domain getDomain() {
		return domain;
	}

	/**
	 * Sets the domain of the ElementProductShippingCharge class attribute.
	 * @param shippingSurchargeDomain Domain
	 */
	public void setDomain(Domain shippingSurchargeDomain) {
		this.domain = shippingSurchargeDomain;
	}
	
	/**
	 * Tells the two kinds of charge apart: override elements return true, plain surcharge elements
	 * return false.
	 */
	public abstract boolean isTypeOverride();
	
	/**
	 * Get the name of this class
	 *
	 * @return the class name
	 */
	@Override
	public String getClassName()
	{
		return className;
	}
}
