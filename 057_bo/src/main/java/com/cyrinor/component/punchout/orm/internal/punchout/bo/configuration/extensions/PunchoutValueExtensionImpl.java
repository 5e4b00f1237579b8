package com.cyrinor.component.punchout.orm.internal.punchout.bo.configuration.extensions;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObject;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.customer.capi.CustomerBO;
import com.cyrinor.component.customer.capi.UserBOCustomerExtension;
import com.cyrinor.component.punchout.capi.CustomerBOPunchoutConfigurationExtension;
import com.cyrinor.component.punchout.capi.PunchoutFormatter;
import com.cyrinor.component.punchout.capi.PunchoutPlaceholder;
import com.cyrinor.component.punchout.capi.PunchoutPlaceholderFormatterProvider;
import com.cyrinor.component.punchout.capi.configuration.PunchoutConfigurationContext;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationData;
import com.cyrinor.component.punchout.capi.configuration.data.PunchoutConfigurationDataEntry;
import com.cyrinor.component.user.capi.UserBO;

import java.util.List;
import java.util.Optional;
import java.util.regex.Matcher;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * The super class for extensions implementation. It implements
 * the parts shared by all Punchout value extensions.
 *
 * @param <B> The business object type the extension is for.
 */
public abstract class PunchoutValueExtensionImpl<B extends BusinessObject>
                extends AbstractBusinessObjectExtension<B>
{
    /**
     * Set by the factory's injectMembers call; it is null if an instance is created without it.
     */
    @Inject
    private PunchoutPlaceholderFormatterProvider placeholderFormatterProvider;

    public PunchoutValueExtensionImpl(String extensionID, B extendedObject)
    {
        super(extensionID, extendedObject);
    }

    /**
     * Retrieves the <code>CustomerBO</code> for the given <code>userBO</code>
     * if there is a <code>CustomerBO</code> at all for this <code>userBO</code>.
     *
     * @param userBO
     *            The user for which we want to know the Punchout configuration.
     * @return The <code>CustomerBO</code> if there is one for the user,
     *         <code>null</code> otherwise.
     */
    protected CustomerBO getCustomerBO(UserBO userBO)
    {
        CustomerBO customerBO = null;
        if (userBO != null)
        {
            // A user without a customer extension gives null, so the configuration data lookup
            // also gets null.
            final UserBOCustomerExtension userBOCustomerExtension = (UserBOCustomerExtension) userBO
                            .getExtension(UserBOCustomerExtension.class);
            if (userBOCustomerExtension != null)
            {
                customerBO = userBOCustomerExtension.getCustomerBO();
            }
        }
        return customerBO;
    }

    /**
     * Retrieves the customer's Punchout configuration data. If there was a
     * customer, his Punchout configuration data is returned. <code>null</code>
     * otherwise.
     *
     * @param customerBO
     *            The customer's Punchout configuration data is accessed
     * @return The customer's Punchout configuration data or <code>null</code>.
     */
    protected PunchoutConfigurationData getCustomersPunchoutConfigurationData(CustomerBO customerBO)
    {
        if (customerBO != null)
        {
            CustomerBOPunchoutConfigurationExtension customerBOExtension = (CustomerBOPunchoutConfigurationExtension) customerBO
                            .getExtension(CustomerBOPunchoutConfigurationExtension.class);
            // Assumes every customer has the Punchout configuration extension.
            return customerBOExtension.getConfigurationData();
        }
        return null;
    }

    /**
     * This method replaces all placeholders in the passed Punchout catalog value
     * with actual values.
     * 
     * @param punchoutAttributeValue The Punchout catalog attribute value.
     * @param context Context Object with all needed objects for the calculation
     *                of a Punchout catalog value.
     * 
     * @return The resolved Punchout value with all placeholders being replaced by actual
     *         values. Or <code>null</code>if at least one placeholder couldn't be replaced
     *         but was present.
     */
    protected String replacePlaceholders(String punchoutAttributeValue, PunchoutConfigurationContext context)
    {
        StringBuffer result = new StringBuffer();
        String placeholderValue = null;
        String placeholderId = null;
        Optional<PunchoutPlaceholder> placeholderOptional = null;

        // Each match is expected to be an ID wrapped in one delimiter character on each side,
        // which is stripped below.
        Matcher matcher = PunchoutPlaceholder.PLACEHOLDER_PATTERN.matcher(punchoutAttributeValue);

        while (matcher.find())
        {
            placeholderId = matcher.group();
            if (!placeholderId.isEmpty())
            {
                // Drops the first and last character, so a match such as "{ID}" becomes "ID".
                placeholderId = placeholderId.substring(1, placeholderId.length() - 1);
            }
            placeholderOptional = placeholderFormatterProvider.getPlaceholderById(placeholderId);

            // A known placeholder that resolves to null voids the whole value; an unknown
            // placeholder is only logged and removed.
            if (placeholderOptional.isPresent())
            {
                placeholderValue = placeholderOptional.get().getValue(context);
                // If a placeholder value could not be determined, the whole value is invalid.
                if (placeholderValue == null)
                {
                    return null;
                }
                // Quoting keeps '$' and '\' in the value from being read as group references.
                matcher.appendReplacement(result, Matcher.quoteReplacement(placeholderValue));
            }
            else
            {
                CustomerBO customerBO = context.getCustomer();
                Logger.warn(this,
                            "Placeholder with ID '{}' is unknown in Punchout configuration of customer {}.",
                            new Object[] { placeholderId,
                                            customerBO != null ? customerBO.getID() : "UNKNOWN" });
                // If a placeholder is not known, just remove it in the replacement String.
                matcher.appendReplacement(result, Matcher.quoteReplacement(""));
            }
        }

        // Copies the text after the last placeholder; without it the trailing text would be lost.
        matcher.appendTail(result);

        return result.toString();
    }

    /**
     * This method formats a given Punchout catalog attribute value with a given
     * formatter.
     * 
     * @param punchoutAttributeValue The Punchout catalog value to be formatted.
     * @param formatterId The ID of a formatter which shall be applied to the
     *                    given Punchout catalog attribute value.
     * @param context Context Object with all needed objects for the calculation
     *                of a Punchout catalog value.
     * 
     * @return The formatted Punchout catalog value.
     */
    protected String format(String punchoutAttributeValue, String formatterId,
                            PunchoutConfigurationContext context)
    {
        String formattedValue = punchoutAttributeValue;

        // A null or empty formatter ID leaves the value unchanged.
        if (StringUtils.isNotEmpty(formatterId))
        {
            Optional<PunchoutFormatter> formatterOptional = placeholderFormatterProvider.getFormatterById(formatterId);

            // An unknown formatter is logged and skipped, and the value goes on to the next
            // formatter.
            if (!formatterOptional.isPresent())
            {
                CustomerBO customerBO = context.getCustomer();
                Logger.warn(this,
                            "Formatter with ID '{}' is unknown in Punchout configuration of customer {}.",
                            new Object[] { formatterId,
                                            customerBO != null ? customerBO.getID() : "UNKNOWN" });
            }
            else
            {
                formattedValue = formatterOptional.get().format(punchoutAttributeValue);
            }
        }

        return formattedValue;
    }

    /**
     * Rule: a missing entry or transformer string gives "", and an unresolved placeholder gives
     * null. Formatters then run in list order, each on the output of the previous one.
     */
    protected String getValue(String punchoutAttributeName, PunchoutConfigurationContext context)
    {
        String resolved;
        // Without a customer the configuration data is null, which is treated as a missing entry.
        PunchoutConfigurationData punchoutConfigurationData = context.getPunchoutConfigurationData();
        PunchoutConfigurationDataEntry entry = punchoutConfigurationData == null ? null
                        : punchoutConfigurationData.getPunchoutConfigurationDataEntry(punchoutAttributeName);
        if (entry == null)
        {
            CustomerBO customerBO = context.getCustomer();

            Logger.warn(this,
                        "The Punchout configuration of customer {} did not contain an entry for attribute name {}.",
                        new Object[] { customerBO != null ? customerBO.getID() : "UNKNOWN",
                                        punchoutAttributeName });
            return "";
        }
        else
        {
            String transformString = entry.getTransformerConfigurationString();
            if (transformString == null)
            {
                return "";
            }
            else
            {
                resolved = replacePlaceholders(transformString, context);
                if (resolved == null)
                {
                    return null;
                }
                List<String> formatters = entry.getFormatters();
                if (!formatters.isEmpty())
                {
                    for (String formatter : formatters)
                    {
                        resolved = format(resolved, formatter, context);
                    }
                }
                // A negative length means no limit. For example, length 5 cuts "ABCDEFG" to
                // "ABCDE", and length 0 gives "".
                if ((resolved != null) && (entry.getLength() >= 0))
                {
                    resolved = StringUtils.left(resolved, entry.getLength());
                }
                return resolved;
            }
        }
    }
}
