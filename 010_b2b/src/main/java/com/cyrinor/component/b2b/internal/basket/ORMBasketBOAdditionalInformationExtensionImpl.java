/*
 * Keeps three optional order texts for a basket, namely cost center, project and a message to the
 * merchant, as string attributes in the basket's generic attribute extension under the fixed keys
 * below. Each getter reads its key and returns null when no attribute exists. Each setter rejects
 * null and writes the value through createAttribute. All access goes through getAttributes, which
 * fetches the attribute extension once and then caches it.
 */
package com.cyrinor.component.b2b.internal.basket;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttribute;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttributes;
import com.cyrinor.component.b2b.capi.basket.BasketBOAdditionalInformationExtension;
import com.cyrinor.component.basket.capi.BasketBO;

public class ORMBasketBOAdditionalInformationExtensionImpl extends
        AbstractBusinessObjectExtension<BasketBO>
    implements BasketBOAdditionalInformationExtension
{

    /**
     * Attribute keys: a stored value is found again only under the same key, so changing a key
     * makes basket data already stored under the old key unreachable through this class.
     */
    static final String ATTRIBUTE_KEY_ORDER_COST_CENTER = "Order_CostCenter";

    static final String ATTRIBUTE_KEY_ORDER_PROJECT = "Order_Project";

    static final String ATTRIBUTE_KEY_ORDER_MESSAGE_TO_MERCHANT = "Order_MessageToMerchant";
    private BusinessObjectAttributes attributes;

    public ORMBasketBOAdditionalInformationExtensionImpl(String extensionID,
                                                         BasketBO extendedObject)
    {
        super(extensionID, extendedObject);

    }

    @Override
    public String getCostCenter()
    {
        BusinessObjectAttribute<String> costCenter = getAttributes().getAttribute(ATTRIBUTE_KEY_ORDER_COST_CENTER);

        // A missing attribute yields null, not an empty string.
        return (costCenter == null) ? null : costCenter.getValue();
    }

    @Override
    public void setCostCenter(String value)
    {
        // Null is refused rather than stored, so these setters cannot clear a value; the same rule
        // holds for setProject and setMessageToMerchant.
        if (value == null)
        {
            throw new IllegalArgumentException("Parameter [value] must not be null.");
        }
        BusinessObjectAttribute<String> costCenter = getAttributes().createAttribute(ATTRIBUTE_KEY_ORDER_COST_CENTER);
        costCenter.setValue(value);
    }

    @Override
    @Deprecated
    public String getProject()
    {
        BusinessObjectAttribute<String> project = getAttributes().getAttribute(ATTRIBUTE_KEY_ORDER_PROJECT);

        return (project == null) ? null : project.getValue();
    }

    @Override
    @Deprecated
    public void setProject(String value)
    {
        if (value == null)
        {
            throw new IllegalArgumentException("Parameter [value] must not be null.");
        }
        BusinessObjectAttribute<String> project = getAttributes().createAttribute(ATTRIBUTE_KEY_ORDER_PROJECT);
        project.setValue(value);
    }

    @Override
    public String getMessageToMerchant()
    {
        BusinessObjectAttribute<String> message = getAttributes()
                        .getAttribute(ATTRIBUTE_KEY_ORDER_MESSAGE_TO_MERCHANT);
        return (message == null) ? null : message.getValue();
    }

    @Override
    public void setMessageToMerchant(String text)
    {
        if (text == null)
        {
            throw new IllegalArgumentException("Parameter [text] must not be null.");
        }
        BusinessObjectAttribute<String> message = getAttributes()
                        .createAttribute(ATTRIBUTE_KEY_ORDER_MESSAGE_TO_MERCHANT);
        message.setValue(text);
    }

    /**
     * Synchronized so that concurrent first callers share one lookup and one cached instance; the
     * cached extension is then reused for the life of this object.
     */
    private synchronized BusinessObjectAttributes getAttributes()
    {
        if (attributes == null)
        {
            attributes = ((BasketBO)getExtendedObject())
                            .getExtension(BusinessObjectAttributes.class);
        }
        return attributes;
    }
}
