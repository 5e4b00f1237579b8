package com.cyrinor.component.shipping.capi.freightclass;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

/**
 * A freight class: a kind of goods that ship alike, known by its ID in its domain. A product has the freight
 * class that its attribute FreightClassID names, else the default freight class of the domain.
 */
public interface FreightClass extends ExtensibleObject
{
    String getId();

    /**
     * There is no setter here; the default is set and unset through FreightClassRepository.
     */
    boolean isDefaultFreightClass();

    boolean isActive();

    void setActive(boolean active);

    /** Whether goods of the class ship alone, in a bucket of their own. */
    boolean isShipAlone();

    void setShipAlone(boolean shipAlone);

    boolean isService();

    void setService(boolean service);

    boolean isDigital();

    void setDigital(boolean digital);

    /**
     * The locale of this overload is left to the implementation.
     */
    String getDisplayName();

    String getDisplayName(LocaleInformation locale);

    /**
     * Only a localized setter exists, so a display name is always stored for a given locale.
     */
    void setDisplayName(String displayName, LocaleInformation locale);

    String getDescription();

    String getDescription(LocaleInformation locale);

    /**
     * Only a localized setter exists, so a description is always stored for a given locale.
     */
    void setDescription(String description, LocaleInformation locale);
}
