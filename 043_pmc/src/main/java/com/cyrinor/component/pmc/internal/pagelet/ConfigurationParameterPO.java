/*
 * Persistent object for one configuration parameter. Its scalar fields are read and written
 * through static attribute and relation descriptions, and its value is stored as an extensible
 * attribute named after the parameter, once per locale when the localized flag is set. Reading a
 * value finds the definition by qualified name through PageletLoader, takes the type's value
 * handler and deserializes the stored string; multiple values become an immutable list without
 * nulls. When the container has a parent, the parameter overloads the parent only if it holds its
 * own value or the boolean EMPTY_OVERLOADING marker. setOverloadingValue(null) writes that marker
 * and setInheriting removes both attributes.
 */
package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.base.Function;
import com.google.common.base.Predicates;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterators;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.AttributeValueTypes;
import com.cyrinor.beehive.core.capi.domain.XMLExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.emf.core.ResourceSetIdentifiable;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterType;
import com.cyrinor.component.pmc.capi.definition.pagelet.ParameterValueHandler;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;
import com.cyrinor.component.pmc.internal.pagelet.util.ConfigurationParameterUtil;

import java.util.Iterator;

/**
 * Implementation class of ConfigurationParameter.
 */
@SuppressWarnings({ "deprecation", "unchecked" })
public class ConfigurationParameterPO extends XMLExtensibleObjectPO implements ConfigurationParameter, ResourceSetIdentifiable {

    // The marker attribute sits next to the value attribute and records a deliberately empty
    // override, so isOverloading can tell "empty on purpose" apart from "inherit".
    private static final String EMPTY_OVERLOADING_ATTRIBUTE = "EMPTY_OVERLOADING";

    // Shared by all instances; they stay null until code outside this class assigns them.
    public static AttributeDescription configurationParameterCtnrIDAttribute = null;
    public static AttributeDescription definitionQualifiedNameAttribute = null;
    public static AttributeDescription resourceSetIdAttribute = null;
    public static AttributeDescription localizedFlagAttribute = null;
    public static AttributeDescription typeAttribute = null;
    public static AttributeDescription nameAttribute = null;
    public static RelationDescription configurationParameterCtnrPORelation = null;

    public ConfigurationParameterPO(ORMObjectFactory factory, ConfigurationParameterPOKey key) {
        super(factory, key);
    }

    // The factory name is the runtime class name of the object.
    public String getFactoryName() {
        return getClass().getName();
    }

    public void load() {
        // Loading means refreshing the object's state through refresh.
        refresh();
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#onChange()
     */
    @Override
    public void onChange() {
        super.onChange();
    }

    public String getConfigurationParameterCtnrID() {
        final String value = (String) getAttributeValue(configurationParameterCtnrIDAttribute);
        // An absent container ID reads as an empty string; the other string getters below do the
        // same.
        return value != null ? value : "";
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter#getDefinitionQualifiedName()
     */
    @Override
    public String getDefinitionQualifiedName() {
        final String value = (String) getAttributeValue(definitionQualifiedNameAttribute);
        return value != null ? value : "";
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter#getResourceSetId()
     */
    @Override
    public String getResourceSetId() {
        final String value = (String) getAttributeValue(resourceSetIdAttribute);
        return value != null ? value : "";
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter#isLocalized()
     */
    @Override
    public boolean isLocalized() {
        final Boolean value = (Boolean) getAttributeValue(localizedFlagAttribute);
        // An absent flag counts as not localized, so values are then read without a locale.
        return value != null ? value.booleanValue() : false;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter#getType()
     */
    @Override
    public int getType() {
        final Integer value = (Integer) getAttributeValue(typeAttribute);
        // An absent type reads as 0; getTypeNull tells this apart from a stored 0.
        return value != null ? value.intValue() : 0;
    }

    public void setType(int aValue) {
        // onChange runs only when setAttributeValue reports a change, which is how the setters
        // below work too.
        if (setAttributeValue(typeAttribute, new Integer(aValue))) {
            onChange();
        }
    }

    public boolean getTypeNull() {
        return getAttributeValue(typeAttribute) == null;
    }

    public void setTypeNull(boolean aFlag) {
        // Clears the type whatever aFlag holds.
        if (setAttributeValue(typeAttribute, null)) {
            onChange();
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter#getName()
     */
    @Override
    public String getName() {
        final String value = (String) getAttributeValue(nameAttribute);
        return value != null ? value : "";
    }

    public void setName(String aValue) {
        if (setAttributeValue(nameAttribute, aValue)) {
            onChange();
        }
    }

    public boolean getNameNull() {
        return getAttributeValue(nameAttribute) == null;
    }

    public void setNameNull(boolean aFlag) {
        if (setAttributeValue(nameAttribute, null)) {
            onChange();
        }
    }

    public ConfigurationParameterCtnrPO getConfigurationParameterCtnrPO() {
        return (ConfigurationParameterCtnrPO) getRelatedObject(configurationParameterCtnrPORelation);
    }

    public void setConfigurationParameterCtnrPO(ConfigurationParameterCtnrPO instance) {
        setRelatedObject(configurationParameterCtnrPORelation, instance);
    }

    @Override
    public ConfigurationParameterCtnr getConfigurationParameterCtnr() {
        return getConfigurationParameterCtnrPO();
    }

    @Override
    public void setConfigurationParameterCtnr(ConfigurationParameterCtnr instance) {
        // The container must be a ConfigurationParameterCtnrPO, otherwise the cast throws
        // ClassCastException.
        setConfigurationParameterCtnrPO((ConfigurationParameterCtnrPO) instance);
    }

    @Override
    public ConfigurationParameterDefinition getConfigurationParameterDefinition() {
        // The definition is not cached; it is looked up on every call by the stored qualified
        // name, which is "" when absent.
        return com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader.INSTANCE
                        .getConfigurationParameterDefinition(getDefinitionQualifiedName());
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter#getValue()
     */
    @Override
    public Object getValue() {
        if (isLocalized()) {
            // Localized values use the current request's locale, or the lead locale when there is
            // no request or it has no locale.
            LocaleInformation locale = Request.getCurrent() != null ? Request.getCurrent().getLocale() : null;
            if (locale == null) {
                final LocaleMgr locMgr = (LocaleMgr) NamingMgr.getManager(LocaleMgr.class);
                locale = locMgr.getLeadLocale();
            }
            return getValue(locale);
        }
        // The value attribute is named by the parameter's name, not by its qualified definition
        // name.
        final AttributeValue av = getAttributeValue(getName());
        return av != null ? decodeValue(av) : null;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter#getValue(com.cyrinor
     *      .beehive.core.capi.localization.LocaleInformation)
     */
    @Override
    public Object getValue(LocaleInformation locale) {
        // The locale argument is ignored for non-localized parameters.
        final AttributeValue av = isLocalized() ? getAttributeValue(getName(), locale) : getAttributeValue(getName());
        return av != null ? decodeValue(av) : null;
    }

    /**
     * Decodes the given attribute value using the value handler of the parameter type.
     */
    @SuppressWarnings("rawtypes")
    private Object decodeValue(AttributeValue av) {
        // Both the definition and its type must resolve here, since the handler is taken from the
        // type without a null check.
        final ConfigurationParameterDefinition definition = getConfigurationParameterDefinition();
        final ConfigurationParameterType type = getConfigurationParameterType();

        final ParameterValueHandler<Object> valueHandler = type.getParameterValueHandler();
        // A multi-valued attribute holds an iterator of strings; each is converted, and null
        // results are dropped, so three strings with one unparsable give a list of two.
        if (definition.isMultiple()) {
            final Iterator<String> sValues = (Iterator<String>) av.getObject();
            final Function<String, Object> transformer = ConfigurationParameterUtil.INSTANCE.stringToObjectFunction(valueHandler, definition);
            return new ImmutableList.Builder().addAll(Iterators.filter(Iterators.transform(sValues, transformer),
                            Predicates.notNull())).build();
        } else {
            // A single value is deserialized from its string form with the definition as context.
            return valueHandler.getDeserialized(av.getStringValue(), definition);
        }
    }

    @Override
    public ConfigurationParameterType getConfigurationParameterType() {
        final ConfigurationParameterDefinition cpd = getConfigurationParameterDefinition();
        // Returns null when no definition is registered under the qualified name.
        if (cpd != null) {
            return PageletLoader.INSTANCE.getConfigurationParameterType(cpd.getTypeReference());
        } else {
            return null;
        }
    }

    private boolean hasParent() {
        return getConfigurationParameterCtnr().getParentContainer() != null;
    }

    @Override
    public boolean isOverloading(final LocaleInformation locale) {
        // A parameter whose container has no parent always counts as overloading, since there is
        // nothing to inherit from.
        if (!hasParent()) {
            return true;
        }

        final AttributeValue av = isLocalized() ? getAttributeValue(getName(), locale) : getAttributeValue(getName());

        // Any stored value, in the locale when the parameter is localized, means the parameter
        // overrides its parent.
        if (av != null) {
            return true;
        }

        final AttributeValue emptyButOverloadingAV = isLocalized() ?
                        getAttributeValue(EMPTY_OVERLOADING_ATTRIBUTE, locale) : getAttributeValue(EMPTY_OVERLOADING_ATTRIBUTE);

        // Without a value, the empty-override marker still makes the parameter overloading.
        if (emptyButOverloadingAV != null) {
            return true;
        }

        return false;
    }

    @Override
    public void setOverloadingValue(Object value, LocaleInformation locale) {

        // Setting null removes the value. With a parent, it also sets the marker so the parameter
        // stays an empty override instead of inheriting.
        if (value == null) {
            ConfigurationParameterUtil.INSTANCE.removeAttribute(this, getName(), locale);
            if (hasParent()) {
                if (isLocalized()) {
                    // Any existing marker that is not boolean is removed first, so the put below
                    // stores a boolean.
                    makeSureItsBoolean(getAttributeValue(EMPTY_OVERLOADING_ATTRIBUTE, locale), locale);
                    putLocalizedBoolean(EMPTY_OVERLOADING_ATTRIBUTE, true, locale);
                } else {
                    makeSureItsBoolean(getAttributeValue(EMPTY_OVERLOADING_ATTRIBUTE), null);
                    putBoolean(EMPTY_OVERLOADING_ATTRIBUTE, true);
                }
            }
            return;
        }

        // A real value replaces any empty-override marker before the value is written.
        ConfigurationParameterUtil.INSTANCE.removeAttribute(this, EMPTY_OVERLOADING_ATTRIBUTE, locale);
        ConfigurationParameterUtil.INSTANCE.updateConfigurationParameterValue(locale, value, this);
    }

    @Override
    public void setInheriting(final LocaleInformation locale) {
        // Removing both the value and the marker makes isOverloading return false whenever the
        // container has a parent, so the parameter inherits again.
        ConfigurationParameterUtil.INSTANCE.removeAttribute(this, getName(), locale);
        ConfigurationParameterUtil.INSTANCE.removeAttribute(this, EMPTY_OVERLOADING_ATTRIBUTE, locale);
    }

    private void makeSureItsBoolean(final AttributeValue av, final LocaleInformation locale) {
        // Nothing to check when no marker exists.
        if (av == null) {
            return;
        }

        // A Boolean marker is kept, and a marker of any other type is removed for the given locale
        // (null for non-localized).
        switch (AttributeValueTypes.valueOf(av.getType())) {
            case Boolean:
                break;
            default:
                removeLocalizedAttribute(av.getName(), locale);
                break;
        }
    }
}
