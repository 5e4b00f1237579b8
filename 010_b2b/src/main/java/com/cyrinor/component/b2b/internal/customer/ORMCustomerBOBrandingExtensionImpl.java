/*
 * Stores a customer's branding image reference as the string attribute BrandingImage in the
 * customer's attribute extension, which is looked up once and cached. Setting a value writes the
 * attribute, setting null deletes it, and the has-check tests whether a value is stored.
 */
package com.cyrinor.component.b2b.internal.customer;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttribute;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttributes;
import com.cyrinor.component.b2b.capi.customer.CustomerBOBrandingExtension;
import com.cyrinor.component.customer.capi.CustomerBO;

public class ORMCustomerBOBrandingExtensionImpl extends AbstractBusinessObjectExtension<CustomerBO>
    implements CustomerBOBrandingExtension
{

    static final String ATTRIBUTE_KEY_BRANDING_IMAGE = "BrandingImage";

    private BusinessObjectAttributes attributes;

    public ORMCustomerBOBrandingExtensionImpl(String extensionID, CustomerBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    public String getExtensionID()
    {
        // Returns a constant rather than the ID passed to the constructor; the factory passes the
        // same string, so the two agree.
        return "CustomerBOBrandingExtension";
    }

    @Override
    public Boolean hasBrandingImage()
    {
        // Never returns null: an absent attribute gives false.
        return getBrandingImage() != null;
    }

    /**
     * Lazily looks up the attributes extension of the customer.
     *
     * @return the attributes extension
     */
    private synchronized BusinessObjectAttributes getAttributes()
    {
        // Synchronized so that concurrent first calls share one cached lookup.
        if (attributes == null)
        {
            attributes = (BusinessObjectAttributes)getExtendedObject()
                            .getExtension(BusinessObjectAttributes.class);
        }
        return attributes;
    }

    @Override
    public String getBrandingImage()
    {
        BusinessObjectAttribute<String> id = getAttributes()
                        .getAttribute(ATTRIBUTE_KEY_BRANDING_IMAGE);

        return id == null ? null : id.getValue();
    }

    @Override
    public void setBrandingImage(String value)
    {
        BusinessObjectAttribute<String> id = getAttributes()
                        .createAttribute(ATTRIBUTE_KEY_BRANDING_IMAGE);

        // createAttribute is called in both branches; a null value deletes that attribute rather
        // than storing null.
        if (value != null)
        {
            id.setValue(value);
        }
        else
        {
            id.delete();
        }
    }



}
