package com.cyrinor.component.shipping.internal.impex.productextracharge;

import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingSurcharge;

/**
 * Represents a 'productshippingsurcharge' element
 *
 */
public class ElementProductRelationShippingSurcharge extends ElementProductRelationShippingCharge
{
	/* ************* variables *************  */
	
	private ProductShippingSurcharge productShippingSurcharge;
	
	/* ************* constructors *************  */

	/**
	 * Constructor of the class ElementProductRelationShippingSurcharge.
	 */
	public ElementProductRelationShippingSurcharge()
	{
		super();
		// clear() has already run once through the super constructor; this repeat makes sure the
		// surcharge field is reset after this class's field initialization.
		clear();
	}
	
	/* ************* Methods of class 'ElementBusinessObject' *************  */

	/*
	 * @see com.cyrinor.beehive.core.capi.impex.Element#clear()
	 */
	@Override
	public void clear()
	{
	    productShippingSurcharge = null;
	    // Also resets the inherited ids, domain, region and import mode.
	    super.clear();
	}
	
   /* ************* getter/setter methods *************  */

    /**
     * Returns the productShippingSurcharge of the ElementProductShippingCharge class attribute.
     * 
     * @return productShippingSurcharge product shipping surcharge
     */
    public ProductShippingSurcharge getProductShippingSurcharge()
    {
        return productShippingSurcharge;
    }

    /**
     * Sets the productShippingSurcharge of the ElementProductShippingCharge class attribute.
     * 
     * @param surcharge
     *            product shipping surcharge
     */
    public void setProductShippingSurcharge(ProductShippingSurcharge surcharge)
    {
        productShippingSurcharge = surcharge;
    }

	/*
	 * @see com.cyrinor.component.shipping.internal.impex.productextracharge.ElementProductRelationShippingCharge#isTypeOverride()
	 */
	@Override
	public boolean isTypeOverride()
	{
		// Always false: this element stands for an additive surcharge, not an override.
		return false;
	}
}
