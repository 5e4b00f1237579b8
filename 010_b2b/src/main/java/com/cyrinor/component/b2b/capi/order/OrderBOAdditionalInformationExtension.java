package com.cyrinor.component.b2b.capi.order;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.order.capi.OrderBO;

/**
 * Extension for order additional information (cost center.)
 *
 */
public interface OrderBOAdditionalInformationExtension extends BusinessObjectExtension<OrderBO>

{
    /**
     * Extension id.
     */
    String EXTENSION_ID = "OrderBOAdditionalInformationExtension";

    /**
     * Return the cost center.
     *
     * @return The cost center.
     */
    String getCostCenter();

    /**
     * Set the cost center.
     *
     * @param costCenter
     *            the cost center to set.
     */
    void setCostCenter( String costCenter );

    /**
     * getProject.
     *
     * @return the project.
     */
    @Deprecated
    String getProject();

    /**
     * setProject.
     *
     * @param project
     *            the project to set.
     */
    @Deprecated
    void setProject( String project );

    /**
     * Return the message to merchant.
     *
     * @return the message to merchant.
     */
    String getMessageToMerchant();

    /**
     * Set the message to merchant.
     *
     * @param message
     *            the message to merchant to set.
     */
    void setMessageToMerchant( String message );

}
