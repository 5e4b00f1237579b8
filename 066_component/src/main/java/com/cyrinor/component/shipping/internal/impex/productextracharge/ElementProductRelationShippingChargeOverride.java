package com.cyrinor.component.shipping.internal.impex.productextracharge;

import com.cyrinor.component.shipping.capi.productextracharge.ProductShippingChargeOverride;

/**
 * This class builds the ElementProductRelationShippingChargeOverride class operation.
 */
public class ElementProductRelationShippingChargeOverride extends ElementProductRelationShippingCharge
{

	/* ************ instance properties ******************  */
    private ProductShippingChargeOverride productShippingChargeOverride;

    /* ************* Constructors *************  */

    /**
     * Constructor of the class ElementProductRelationShippingChargeOverride.
     */
    public ElementProductRelationShippingChargeOverride()
    {
        super();
        // The super constructor has already run this override through clear(); the second call
        // resets everything again once the fields of this class are initialized.
        clear();
    }

    /* ************* Methods of class 'ElementBusinessObject' *************  */

    /*
	 * @see com.cyrinor.beehive.core.capi.impex.Element#clear()
	 */
	@Override
	public void clear()
    {
        productShippingChargeOverride = null;
        // Resets the shared base fields as well, so one clear() resets the whole element for
        // reuse.
        super.clear();
    }

    /* ************* Getter/Setter business object 'ProductShippingCharge' *************  */

    /**
     * Returns the productShippingChargeOverride of the ElementProductShippingCharge class attribute.
     * @return productShippingChargeOverride product shipping charge override
     */
    public ProductShippingChargeOverride getProductShippingChargeOverride()
    {
        return productShippingChargeOverride;
    }

    /**
     * Sets the productShippingChargeOverride of the ElementProductShippingCharge class attribute.
     * @param po product shipping charge override
     */
    public void setProductShippingChargeOverride(ProductShippingChargeOverride po)
    {
        productShippingChargeOverride = po;
    }

	/*
	 * @see com.cyrinor.component.shipping.internal.impex.productextracharge.ElementProductRelationShippingCharge#isTypeOverride()
	 */
	@Override
	public boolean isTypeOverride()
	{
		// Always true: this element stands for an override rather than an additive surcharge.
		return true;
	}
}
