package com.cyrinor.component.basket.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

import java.util.Date;

/**
 * Representation of a shipping method available to a specific customer for all
 * or only certain products of his shopping basket.
 *
 */
public interface BasketShippingMethodBO extends BusinessObject
{
    /**
     * Attribute key under which the short name of a shipping method is stored. Changing this
     * string breaks lookups of values that were stored under the old key, because those values
     * stay under the old name.
     */
    String SHORTNAME_AV = "shortName";

    /**
     * Returns the ID of the shipping method.
     *
     * @return the shipping methods ID.
     */
    String getId();

    /**
     * Returns a flag indicating whether the attached shipping method property
     * <code>isDigitalDelivery</code> is <code>true</code> of <code>false</code>.
     *
     * @return {@code true} if the attached shipping method property <code>isDigitalDelivery</code>
     * is {@code true}, {@code false} otherwise.
     */
    boolean isDigitalDelivery();

    /**
     * Returns the shipping methods display name. The value is determined
     * at runtime based on the default-locale of the currently selected domain.
     *
     * @return a String containing the shipping methods display name.
     */
    String getDisplayName();

    /**
     * Returns the description of the shipping method. The value is determined
     * at runtime based on the default-locale of the currently selected domain.
     *
     * @return a String object containing the short description
     */
    String getDescription();


    /**
     * Returns the sequence number, which is shop specific.
     *
     * @return the sequence number.
     */
    int getSequenceNumber();

    /**
     * Returns the startdate, which is shop specific.
     *
     * @return the startdate
     */
    Date getStartDate();

    /**
     * Returns the minumum shipping time of a shipping method.
     *
     * @return the minimum shipping time of a shipping method
     */
    int getShippingTimeMin();

    /**
     * Returns the maximum shipping time of a shipping method.
     *
     * @return the maximum shipping time of a shipping method
     */
    int getShippingTimeMax();

    /**
     * Returns the enddate, which is shop specific.
     *
     * @return the enddate
     */
    Date getEndDate();

    /**
     * Returns true if the user can specify shipping instructions for a shipping method.
     *
     * @return true if the user can specify shipping instructions
     */
    boolean isInstructionSupported();
}
