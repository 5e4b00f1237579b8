/*
 * Stores an order's cost center, project and message to the merchant as string-valued business
 * object attributes on the extended OrderBO, under the three key constants. Each getter looks its
 * key up and returns null when no attribute exists. Each setter rejects null, then obtains the
 * attribute through createAttribute and sets its value. All accessors go through getAttributes,
 * which fetches the order's BusinessObjectAttributes extension once and caches it.
 */
package com.cyrinor.component.b2b.internal.order;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttribute;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectAttributes;
import com.cyrinor.component.b2b.capi.order.OrderBOAdditionalInformationExtension;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * Implementation of the {@link OrderBOAdditionalInformationExtension}. Uses the business object attributes to
 * persist the data to the underlying database.
 */
public class ORMOrderBOAdditionalInformationExtensionImpl
                extends AbstractBusinessObjectExtension<OrderBO>
                implements OrderBOAdditionalInformationExtension
{
    /**
     * business object attribute key constants
     */
    static final String ATTRIBUTE_KEY_ORDER_COST_CENTER = "Order_CostCenter";
    static final String ATTRIBUTE_KEY_ORDER_PROJECT = "Order_Project";
    static final String ATTRIBUTE_KEY_ORDER_MESSAGE_TO_MERCHANT = "Order_MessageToMerchant";

    /**
     * Filled lazily by getAttributes and null until the first accessor call; holds the order's
     * attribute container, not a copy of values.
     */
    private BusinessObjectAttributes attributes;

    /**
     * This constructor gets the extendable object.
     *
     * @param extensionID - the extension name
     * @param extendedObject - the extended object
     */
    public ORMOrderBOAdditionalInformationExtensionImpl(String extensionID, OrderBO extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public String getCostCenter()
    {
        BusinessObjectAttribute<String> costCenter = getAttributes().getAttribute(ATTRIBUTE_KEY_ORDER_COST_CENTER);
        // An absent attribute yields null here instead of a NullPointerException from getValue.
        if (costCenter == null)
        {
            return null;
        }
        return costCenter.getValue();
    }

    @Override
    public void setCostCenter(String value)
    {
        // Null is refused before any attribute is created, so this setter never leaves behind an
        // attribute without a value; the project and message setters follow the same rule.
        if (value == null)
        {
            throw new IllegalArgumentException("Parameter [value] must not be null.");
        }
        BusinessObjectAttribute<String> costCenter = getAttributes().createAttribute(ATTRIBUTE_KEY_ORDER_COST_CENTER);
        costCenter.setValue(value);
    }

    @Override @Deprecated
    public String getProject()
    {
        BusinessObjectAttribute<String> project = getAttributes().getAttribute(ATTRIBUTE_KEY_ORDER_PROJECT);
        if (project == null)
        {
            return null;
        }
        return project.getValue();
    }

    @Override @Deprecated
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
        // Same lookup pattern as the cost center, keyed by the message constant.
        BusinessObjectAttribute<String> message =
                        getAttributes().getAttribute(ATTRIBUTE_KEY_ORDER_MESSAGE_TO_MERCHANT);
        if (message == null)
        {
            return null;
        }
        return message.getValue();
    }

    @Override
    public void setMessageToMerchant(String text)
    {
        if (text == null)
        {
            throw new IllegalArgumentException("Parameter [text] must not be null.");
        }
        BusinessObjectAttribute<String> message =
                        getAttributes().createAttribute(ATTRIBUTE_KEY_ORDER_MESSAGE_TO_MERCHANT);
        message.setValue(text);
    }

    /**
     * Synchronized so that concurrent first calls on one extension perform the check and
     * assignment atomically and all see the same cached reference; the container is found on the
     * extended order by its type.
     */
    private synchronized BusinessObjectAttributes getAttributes()
    {
        if (attributes == null)
        {
            attributes = getExtendedObject().getExtension(BusinessObjectAttributes.class);
        }
        return attributes;
    }

}
