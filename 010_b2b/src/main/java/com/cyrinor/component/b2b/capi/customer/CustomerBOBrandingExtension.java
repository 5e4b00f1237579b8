package com.cyrinor.component.b2b.capi.customer;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

/**
 * Extension for customer branding image.
 */
public interface CustomerBOBrandingExtension extends BusinessObjectExtension<CustomerBO>
{
    /**
     * The extension ID.
     */
    public static final String EXTENSION_ID = "CustomerBOBrandingExtension";

    /**
     * Returns the file name of the URL relative to context
     *
     * @return the branding image file name
     */
    public String getBrandingImage();

    /**
     * Set the file name of the URL relative to context
     *
     * @param brandingImage the branding image file name
     */
    public void setBrandingImage( String brandingImage );
    
    /**
     * Returns true if the customer branding image is set
     * @return true if the customer branding image is set
     */
    public Boolean hasBrandingImage();

}
