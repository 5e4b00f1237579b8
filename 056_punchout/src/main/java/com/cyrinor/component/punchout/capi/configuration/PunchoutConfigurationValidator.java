package com.cyrinor.component.punchout.capi.configuration;

import java.util.Collection;

/**
 * This interface provides some validation methods about the punchout field names,
 * formatter and placeholders and checks for the availability.
 *
 *
 */
public interface PunchoutConfigurationValidator
{

    /**
     * @param fieldName
     * @return true if fieldName is not valid, means for example it is not available.
     */
    boolean validateFieldName(String fieldName);

    /**
     * @param fieldNames
     * @return the specific field names collection which are not valid, means for example they are not
     *         available.
     */
    Collection<String> validateFieldNames(Collection<String> fieldNames);

    /**
     * @param fieldName
     * @return true if fieldName is not valid, means for example it is not available as configurable PunchoutField.
     */
    boolean validateConfigurableFieldName(String fieldName);

    /**
     * @param fieldNames
     * @return the specific field names collection which are not valid, means for example they are not
     *         available as configurable PunchoutField.
     */
    Collection<String> validateConfigurableFieldNames(Collection<String> fieldNames);

    /**
     * @param name
     * @return the non registered {@link PunchoutPlaceholder} for the configuration at the given punchout field.
     */
    Collection<String> validatePlaceholder(String name);

    /**
     * @param names
     * @return the non registered {@link PunchoutPlaceholder} for the configuration at the given punchout field
     *         collection.
     */
    Collection<String> validatePlaceholder(Collection<String> names);

    /**
     * @param name
     * @return the non registered {@link PunchoutFormatter} for the configuration at the given punchout field.
     */
    Collection<String> validateFormatter(String name);

    /**
     * @param names
     * @return the non registered {@link PunchoutFormatter} for the configuration at the given punchout field
     *         collection.
     */
    Collection<String> validateFormatter(Collection<String> names);

}
