/*
 * Records and reads back the history of one payment transaction as named attributes on a
 * PaymentHistory extensible object. The logData(Result) method flattens a service result into
 * keys: the state goes under Status, each error and warning becomes numbered keys through
 * handleIncident, and selected output fields are written according to the output's runtime type,
 * with any Attributes output handed to the injected mapper. The logData(key, value) method writes
 * a single typed value under a caller-chosen key. The two getLoggedData methods walk the same
 * attribute iterator and return a map keyed by attribute name. One returns the non-localized
 * values and the other the localized values of one locale.
 */
package com.cyrinor.component.payment.internal;

import com.google.inject.Inject;
import com.cyrinor.api.data.common.v1.Attributes;
import com.cyrinor.api.data.common.v1.Money;
import com.cyrinor.api.service.common.v1.Incident;
import com.cyrinor.api.service.common.v1.Result;
import com.cyrinor.api.service.payment.v1.capability.EnumRedirectResultStatus;
import com.cyrinor.api.service.payment.v1.result.CallbackResult;
import com.cyrinor.api.service.payment.v1.result.PaymentTransactionResult;
import com.cyrinor.api.service.payment.v1.result.RedirectURLCreationResult;
import com.cyrinor.beehive.bts.capi.payment.PaymentHistory;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.domain.AbstractExtensibleObjectBO;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocalizationProvider;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.component.payment.capi.PaymentHistoryEntryBO;
import com.cyrinor.component.payment.capi.PaymentTransactionBO;

import java.math.BigDecimal;
import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * This class is the implementation of {@link PaymentHistoryEntryBO}.
 */
public class PaymentHistoryEntryBOImpl extends AbstractExtensibleObjectBO<PaymentHistory> implements PaymentHistoryEntryBO
{
    /**
     * Set by Guice field injection rather than through the constructor; logData(Result) calls it
     * whenever the output is an Attributes instance, so an instance built without member injection
     * would fail at that point.
     */
    @Inject
    AttributeToAttributeValueMapper attributeToAttributeValueMapper;

    @Inject
    LocalizationProvider localizationProvider;

    /**
     * Pieces of the keys built by handleIncident: the prefix and number, then SEPARATOR, then CODE
     * or MESSAGE, giving keys such as Error1.Code and Error1.Message.
     */
    private static final String SEPARATOR = ".";
    private static final String CODE = "Code";
    private static final String MESSAGE = "Message";

    /**
     * Transaction that owns this entry; assigned once in the constructor and returned unchanged by
     * getPaymentTransactionBO.
     */
    private PaymentTransactionBO paymentTransactionBO;

    public PaymentHistoryEntryBOImpl(final PaymentTransactionBO paymentTransactionBO, final PaymentHistory paymentHistory, final
                                     BusinessObjectContext context)
    {
        // The PaymentHistory passed here becomes the backing object that every getter and put call
        // below reaches through getExtensibleObject(); a null owning transaction is rejected right
        // after with a NullPointerException.
        super(paymentHistory, context);
        Objects.requireNonNull(paymentTransactionBO);
        this.paymentTransactionBO = paymentTransactionBO;
    }

    public String getEventID()
    {
        return getExtensibleObject().getEventID();
    }

    public void setEventID(final String event)
    {
        // A null event ID is refused before anything reaches the backing object, so this setter
        // can't clear the event ID.
        Objects.requireNonNull(event);
        getExtensibleObject().setEventID(event);
    }

    public Date getEventTime()
    {
        return getExtensibleObject().getEventTime();
    }

    public void setEventTime(final Date eventTime)
    {
        // As with the event ID, null is refused rather than stored.
        Objects.requireNonNull(eventTime);
        getExtensibleObject().setEventTime(eventTime);
    }

    public PaymentTransactionBO getPaymentTransactionBO()
    {
        return this.paymentTransactionBO;
    }

    @Override
    public void logData(final Result<?> result)
    {
        Objects.requireNonNull(result);
        final PaymentHistory paymentHistory = getExtensibleObject();

        // Written for every result, before any incident or output keys.
        paymentHistory.putString("Status", result.getState());
        // map service Incidents to paymentHistory
        handleIncident(paymentHistory, "Error", result.getErrors());
        // Errors and warnings use separate prefixes and separate counters, so a result with one
        // error and one warning produces Error1.* and Warning1.* keys side by side.
        handleIncident(paymentHistory, "Warning", result.getWarnings());

        // map service Results to paymentHistory
        final Object output = result.getOutput();
        // A null output leaves only the state and incidents recorded. The type checks below are
        // separate ifs rather than an else chain, so an output matching more than one type
        // contributes the fields of each, and a TransactionID written by an earlier branch is
        // overwritten by a later one.
        if(output != null)
        {
            // check for PaymentTransactionResult and store some information from it
            if(output instanceof PaymentTransactionResult)
            {
                String transactionId = ((PaymentTransactionResult)output).getTransactionID();
                if(transactionId != null)
                {
                    paymentHistory.putString("TransactionID", ((PaymentTransactionResult)output).getTransactionID());
                }
                Money transactionAmount = ((PaymentTransactionResult)output).getTransactionAmount();
                if(transactionAmount != null)
                {
                    // The API Money is converted into the foundation Money type by copying its
                    // currency and value, because putMoney takes the foundation type; a null
                    // amount writes no TransactionAmount key.
                    paymentHistory.putMoney("TransactionAmount",
                                    new com.cyrinor.beehive.foundation.quantity.Money(transactionAmount.getCurrency(),
                                                    transactionAmount.getValue()));
                }
            }
            // check for RedirectURLCreationResult and store some information from it
            if(output instanceof RedirectURLCreationResult)
            {
                String transactionId = ((RedirectURLCreationResult)output).getTransactionID();
                if(transactionId != null)
                {
                    paymentHistory.putString("TransactionID", ((RedirectURLCreationResult)output).getTransactionID());
                }
                URI redirectURL = ((RedirectURLCreationResult)output).getRedirectURL();
                if(redirectURL != null)
                {
                    // The URI is stored in its text form, like RedirectStatus below, because these
                    // values go through putString.
                    paymentHistory.putString("RedirectURL", redirectURL.toString());
                }
            }
            // check for CallbackResult and store some information from it
            if(output instanceof CallbackResult)
            {
                EnumRedirectResultStatus redirectStatus = ((CallbackResult)output).getRedirectStatus();
                if(redirectStatus != null)
                {
                    paymentHistory.putString("RedirectStatus", redirectStatus.toString());
                }
            }
            // check for Attributes and store information from it
            if(Attributes.class.isAssignableFrom(output.getClass()))
            {
                // Runs after the fixed keys above have been written; which keys it writes is up to
                // the mapper.
                attributeToAttributeValueMapper.storeAttributes(paymentHistory, (Attributes)output);
            }
        }
    }

    @Override
    public void logData(final String key, final Object value)
    {
        Objects.requireNonNull(key);
        Objects.requireNonNull(value);
        // The checks run in order and the first matching type picks the put method; a value of any
        // other type, such as a Float, Short or Character, is not stored and no error is raised.
        if(value instanceof String)
        {
            getExtensibleObject().putString(key, (String)value);
        }
        else if(value instanceof Boolean)
        {
            getExtensibleObject().putBoolean(key, (Boolean)value);
        }
        else if(value instanceof com.cyrinor.beehive.foundation.quantity.Money)
        {
            getExtensibleObject().putMoney(key, (com.cyrinor.beehive.foundation.quantity.Money)value);
        }
        else if(value instanceof Quantity)
        {
            getExtensibleObject().putQuantity(key, (Quantity)value);
        }
        else if(value instanceof BigDecimal)
        {
            getExtensibleObject().putDecimal(key, (BigDecimal)value);
        }
        else if(value instanceof Date)
        {
            getExtensibleObject().putDate(key, (Date)value);
        }
        else if(value instanceof Double)
        {
            getExtensibleObject().putDouble(key, (Double)value);
        }
        else if(value instanceof Integer)
        {
            getExtensibleObject().putInteger(key, (Integer)value);
        }
        else if(value instanceof Long)
        {
            getExtensibleObject().putLong(key, (Long)value);
        }
    }

    private void handleIncident(final PaymentHistory paymentHistory, final String prefix, final List<Incident> incidents)
    {
        // Numbering starts at 1 on each call, so the first incident gets keys such as Error1.Code
        // and Error1.Message. The incident list and each incident's parameter map are iterated
        // directly and must not be null.
        int incidentNo = 0;
        for(final Incident error : incidents)
        {
            incidentNo++;
            final StringBuilder incidentCodeKey =
                            new StringBuilder(prefix).append(incidentNo).append(SEPARATOR).append(CODE);
            paymentHistory.putString(incidentCodeKey.toString(), error.getReasonCode());
            final StringBuilder incidentMessageKey =
                            new StringBuilder(prefix).append(incidentNo).append(SEPARATOR).append(MESSAGE);
            paymentHistory.putString(incidentMessageKey.toString(), error.getMessage());
            int parameterNo = 0;
            // Parameters get their own counter per incident, restarting at 1. With prefix Warning,
            // the second incident and a first entry (limit, 100), the key is
            // Warning2.Parameter1.limit with value 100; numbering follows the map's iteration
            // order.
            for(final Map.Entry<String, String> errorParameter : error.getAdditionalParameters().entrySet())
            {
                final StringBuilder parameterKey =
                                new StringBuilder(prefix).append(incidentNo).append(SEPARATOR).append("Parameter")
                                .append(++parameterNo).append(SEPARATOR).append(errorParameter.getKey());
                paymentHistory.putString(parameterKey.toString(), errorParameter.getValue());
            }
        }
    }

    @Override
    public Map<String, Object> getLoggedData()
    {
        // Localized attributes are left out here; the locale overload reads those.
        final Map<String, Object> attributes = getNonLocalizedAttributes(getExtensibleObject());
        return attributes;
    }

    public Map<String, Object> getLoggedData(final LocaleInformation locale)
    {
        // Returns only the localized values stored for the given locale and none of the
        // non-localized ones, so a caller wanting both must merge the two maps.
        final Map<String, Object> attributes = getLocalizedAttributes(getExtensibleObject(), locale);
        return attributes;
    }

    private Map<String, Object> getNonLocalizedAttributes(final ExtensibleObject extensible)
    {
        // Each value is read back through the typed getter that matches its type code, so the map
        // holds Integer, String, Money and similar objects rather than AttributeValue objects. A
        // code not listed in the switch has no default branch and is left out of the map.
        final Iterator<AttributeValue> attributes = extensible.createAttributeValuesIterator();
        final Map<String, Object> values = new HashMap<>();

        while(attributes.hasNext())
        {
            final AttributeValue attribute = attributes.next();
            // Localized values are read only by getLocalizedAttributes.
            if(attribute.isLocalized())
            {
                continue;
            }
            final String attributeName = attribute.getName();
            // attribute type codes: integer, double, string, long, boolean, date, decimal, money, quantity
            switch(attribute.getType())
            {
                case 1:
                    values.put(attributeName, extensible.getInteger(attributeName));
                    break;
                case 2:
                    values.put(attributeName, extensible.getDouble(attributeName));
                    break;
                case 3:
                    values.put(attributeName, extensible.getString(attributeName));
                    break;
                case 8:
                    values.put(attributeName, extensible.getLong(attributeName));
                    break;
                case 9:
                    values.put(attributeName, extensible.getBoolean(attributeName));
                    break;
                case 10:
                    values.put(attributeName, extensible.getDate(attributeName));
                    break;
                case 11:
                    values.put(attributeName, extensible.getDecimal(attributeName));
                    break;
                case 12:
                    values.put(attributeName, extensible.getMoney(attributeName));
                    break;
                case 13:
                    values.put(attributeName, extensible.getQuantity(attributeName));
                    break;
            }
        }
        return values;
    }

    private Map<String, Object> getLocalizedAttributes(final ExtensibleObject extensible, final LocaleInformation locale)
    {
        final Iterator<AttributeValue> attributes = extensible.createAttributeValuesIterator();
        // The map is keyed by name alone, so when two attributes share a name, the one met later
        // overwrites the earlier.
        final Map<String, Object> values = new HashMap<>();

        while(attributes.hasNext())
        {
            final AttributeValue attribute = attributes.next();
            if(attribute.isLocalized())
            {
                // Non-localized attributes fail the outer check and are never added. The locale is
                // dereferenced once per localized attribute, so a null locale fails only if such
                // an attribute exists.
                if(!locale.getLocaleID().equals(attribute.getLocaleID()))
                {
                    // skip if value is in the wrong locale
                    continue;
                }
                final String attributeName = attribute.getName();
                // attribute type codes: integer, double, string, long, boolean, date, decimal, money, quantity
                switch(attribute.getType())
                {
                    case 1:
                        values.put(attributeName, extensible.getLocalizedInteger(attributeName, locale));
                        break;
                    case 2:
                        values.put(attributeName, extensible.getLocalizedDouble(attributeName, locale));
                        break;
                    case 3:
                        values.put(attributeName, extensible.getLocalizedString(attributeName, locale));
                        break;
                    case 8:
                        values.put(attributeName, extensible.getLocalizedLong(attributeName, locale));
                        break;
                    case 9:
                        values.put(attributeName, extensible.getLocalizedBoolean(attributeName, locale));
                        break;
                    case 10:
                        values.put(attributeName, extensible.getLocalizedDate(attributeName, locale));
                        break;
                    case 11:
                        values.put(attributeName, extensible.getLocalizedDecimal(attributeName, locale));
                        break;
                    case 12:
                        values.put(attributeName, extensible.getLocalizedMoney(attributeName, locale));
                        break;
                    case 13:
                        values.put(attributeName, extensible.getLocalizedQuantity(attributeName, locale));
                        break;
                }
            }
        }
        return values;
    }
}
