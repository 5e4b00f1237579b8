package com.cyrinor.component.costobject.capi;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;

/**
 * Business object for {@link CostObjectType}s.
 *
 */
public interface CostObjectTypeBO extends BusinessObject {

    /**
     * Returns the name of the {@link CostObjectType}.
     *
     * @return Name of the object type
     */
    String getName();

    /**
     * Returns the {@link CostObjectType} name in the locale given.
     *
     * @param locale requested
     * @return name for the {@link CostObjectType} for given locale; may be null
     */
    String getDisplayName(LocaleInformation locale);

    /**
     * Sets the object type display name for the {@link LocaleInformation} given.
     *
     * @param displayName of object type
     * @param locale      to set; may be null; than the base locale will be used.
     */
    void setDisplayName(String displayName, LocaleInformation locale);

    /**
     * Returns the {@link CostObjectType} description in the locale given.
     *
     * @param locale requested, may be null, than the base locale will be used.
     * @return description for the {@link CostObjectType} for given locale; may be null
     */
    String getDescription(LocaleInformation locale);

    /**
     * Sets the object type description for the {@link LocaleInformation} given.
     *
     * @param description to set
     * @param locale      to set; may be null; than the base locale will be used.
     */
    void setDescription(String description, LocaleInformation locale);
}
