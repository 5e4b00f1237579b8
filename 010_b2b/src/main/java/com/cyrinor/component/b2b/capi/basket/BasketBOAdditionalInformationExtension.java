package com.cyrinor.component.b2b.capi.basket;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.basket.capi.BasketBO;

/**
 * Extension for basket additional information (cost center.)
 *
 */
public interface BasketBOAdditionalInformationExtension extends BusinessObjectExtension<BasketBO>

{
    /**
     * Extension id.
     */
    String EXTENSION_ID = "BasketBOAdditionalInformationExtension";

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
     * Return the (possibly null) project.
     *
     * @return the project.
     */
    @Deprecated
    String getProject();

    /**
     * Set the project.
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
