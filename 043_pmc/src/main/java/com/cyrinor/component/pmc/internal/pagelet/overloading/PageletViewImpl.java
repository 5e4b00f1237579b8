/*
 * Presents one pagelet as seen from a single content-sharing context domain, layering an optional
 * derived record over a base pagelet that may belong to another domain. Most structural, attribute
 * and localization calls pass straight to the base object. Validity dates, online state, author,
 * configuration parameters, last-modified date and touch instead pick a source from isShared and
 * isDerived. Validity reads use the derived record only once a validity setter has flagged it;
 * otherwise a shared view asks a parent view. That parent view is built lazily through the view
 * provider for the context domain's parent and cached, so reads climb a chain of views toward the
 * base's own domain.
 */
package com.cyrinor.component.pmc.internal.pagelet.overloading;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.FinderException;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.Quantity;
import com.cyrinor.beehive.orm.capi.common.Touchable;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.PageletDefinition;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameter;
import com.cyrinor.component.pmc.capi.pagelet.ConfigurationParameterCtnr;
import com.cyrinor.component.pmc.capi.pagelet.DerivedPagelet;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.Slot;
import com.cyrinor.component.pmc.capi.pagelet.SlotPageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletUserGroupAssignment;
import com.cyrinor.component.pmc.capi.pagelet.configuration.ParameterContainerOverloadingInfo;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletView;
import com.cyrinor.component.pmc.capi.pagelet.overriding.PageletViewProvider;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.ParameterContainerOverloadingInfoImpl;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no pagelet data of its own, only references to the base, the optional derived record, the
 * sharing helper and the provider, plus the cached parent view. Every write lands on either the
 * derived record or the base, so callers can treat the view like the pagelet itself.
 */
public class PageletViewImpl implements PageletView, Touchable
{
    /**
     * Attribute name stored on the derived record by every validity or online setter. The getters
     * test only whether the derived boolean is non-null, not its value, so writing true just marks
     * that the derived record now owns the validity state.
     */
    private static final String OVERLOAD_VALIDITY_NAME = "OVERLOAD_VALIDITY";
    /**
     * The pagelet being viewed; it stays the same object in every domain that views it.
     */
    private final PageletPO base;
    /**
     * Per-domain overlay record; null when the view was built without one.
     */
    private final DerivedPageletPO derived;
    /**
     * Domain the view is evaluated for; isShared compares the base's domain against it, and
     * getDomain reports it in place of the base's domain.
     */
    private final Domain contextDomain;
    private final ContentSharingHelper csh;
    private final PageletViewProvider viewProvider;
    /**
     * Lazily created by getParentView and then kept for the lifetime of this object; no code in
     * this class resets it.
     */
    private PageletView parentView;

    /**
     * contextDomain is whatever the helper's domain set yields as its first element, so the order
     * of that set decides which domain every sharing check compares against.
     */
    protected PageletViewImpl(PageletPO base, DerivedPageletPO derived, ContentSharingHelper csh, PageletViewProvider viewProvider)
    {
        super();
        this.base = base;
        this.viewProvider = viewProvider;
        this.contextDomain = csh.getDomainsAsSet().first();
        this.derived = derived;
        this.csh = csh;
    }

    /**
     * With derived left null, isDerived is always false, so reads fall through to the parent view
     * when shared and to the base otherwise, and writes go to the base.
     */
    protected PageletViewImpl(PageletPO base, ContentSharingHelper csh, PageletViewProvider viewProvider)
    {
        super();
        this.base = base;
        this.viewProvider = viewProvider;
        this.contextDomain = csh.getDomainsAsSet().first();
        this.derived = null;
        this.csh = csh;
    }

    public PageletPO getBase()
    {
        return base;
    }

    /**
     * Needs both a derived record and a base from another domain. For example, a view built with a
     * derived record whose base lives in the context domain is not derived, so all reads and
     * writes go to the base and the derived record is ignored.
     */
    public boolean isDerived()
    {
        return derived != null && isShared();
    }

    /**
     * True when the base's domain differs from contextDomain, i.e. the pagelet is reached through
     * sharing rather than owned by the context domain.
     */
    public boolean isShared()
    {
        return !base.getDomain().equals(contextDomain);
    }

    public DerivedPagelet getDerived()
    {
        return derived;
    }

    /**
     * Marks only the object that would receive this view's writes, so touching a derived view
     * leaves the base untouched.
     */
    public void touch()
    {
        if (this.isDerived())
        {
            derived.touch();
        }
        else
        {
            base.touch();
        }
    }

    public double getPlaceholderDefinitionsMaxPosition()
    {
        return base.getPlaceholderDefinitionsMaxPosition();
    }

    public double getPlaceholderDefinitionsMaxPosition(Domain domain)
    {
        return base.getPlaceholderDefinitionsMaxPosition(domain);
    }

    public PageletDefinition getPageletDefinition()
    {
        return base.getPageletDefinition();
    }

    public Slot getSubSlot(String qualifiedName)
    {
        return base.getSubSlot(qualifiedName);
    }

    public boolean isInPageletStructure(Pagelet pagelet)
    {
        return base.isInPageletStructure(pagelet);
    }

    public Iterator createParentSlotPageletAssignmentsIterator(Domain domain)
    {
        return base.createParentSlotPageletAssignmentsIterator(domain);
    }

    public Pagelet getParent()
    {
        return base.getParent();
    }

    public boolean hasParent()
    {
        return base.hasParent();
    }

    public boolean isParent(Pagelet pagelet)
    {
        return base.isParent(pagelet);
    }

    public Collection<? extends Pagelet> getChildTemplates()
    {
        return base.getChildTemplates();
    }

    public Collection<? extends Pagelet> getChildTemplates(Domain domain)
    {
        return base.getChildTemplates(domain);
    }

    public Collection<? extends Pagelet> getChildPagelets()
    {
        return base.getChildPagelets();
    }

    public Collection<? extends Pagelet> getChildPagelets(Domain domain)
    {
        return base.getChildPagelets(domain);
    }

    public boolean hasChildren()
    {
        return base.hasChildren();
    }

    public boolean hasChildren(Domain domain)
    {
        return base.hasChildren(domain);
    }

    public boolean hasChildTemplates()
    {
        return base.hasChildTemplates();
    }

    public boolean hasChildTemplates(Domain domain)
    {
        return base.hasChildTemplates(domain);
    }

    public boolean hasChildPagelets()
    {
        return base.hasChildPagelets();
    }

    public boolean hasChildPagelets(Domain domain)
    {
        return base.hasChildPagelets(domain);
    }

    public Collection<? extends Pagelet> getChildren(Domain domain)
    {
        return base.getChildren(domain);
    }

    public Collection<? extends Pagelet> getChildren()
    {
        return base.getChildren();
    }

    public Collection<? extends UserGroup> getUserGroups()
    {
        return base.getUserGroups();
    }

    public Collection<? extends PageletUserGroupAssignment> getUserGroupAssignments()
    {
        return base.getUserGroupAssignments();
    }

    /**
     * Three-way choice used by all validity getters. A derived record flagged by a setter answers
     * first. A shared view without the flag asks the parent view, which repeats the same choice
     * one domain up. Only an unshared view reads the base. Because isDerived implies isShared, an
     * unflagged derived record also falls back to the parent view.
     */
    public boolean getValidToNull()
    {
        if (isDerived() && derived.getBoolean(OVERLOAD_VALIDITY_NAME) != null)
        {
            return derived.getValidToNull();
        }
        else if (isShared())
        {
            // getParentView returns null only when the view is not shared, so this branch always
            // gets a non-null parent view.
            return getParentView().getValidToNull();
        }
        return base.getValidToNull();
    }

    /**
     * Derived views keep their own value; any other view, shared or not, writes to the base.
     */
    public void setValidToNull(boolean aFlag)
    {
        if (isDerived())
        {
            // The flag is set before the value so that from now on getValidToNull reads the
            // derived record instead of the parent view.
            derived.putBoolean(OVERLOAD_VALIDITY_NAME, true);
            derived.setValidToNull(aFlag);
        }
        else
        {
            // Reached both for unshared views and for shared views built without a derived record;
            // in both cases the change is written onto the base object itself.
            base.setValidToNull(aFlag);
        }
    }

    public boolean getValidFromNull()
    {
        if (isDerived() && derived.getBoolean(OVERLOAD_VALIDITY_NAME) != null)
        {
            return derived.getValidFromNull();
        }
        else if (isShared())
        {
            return getParentView().getValidFromNull();
        }
        return base.getValidFromNull();
    }

    /**
     * Same rule as setValidToNull: flag the derived record, then store, or write to the base.
     */
    public void setValidFromNull(boolean aFlag)
    {
        if (isDerived())
        {
            derived.putBoolean(OVERLOAD_VALIDITY_NAME, true);
            derived.setValidFromNull(aFlag);
        }
        else
        {
            base.setValidFromNull(aFlag);
        }
    }

    /**
     * Follows the validity rule: flagged derived record, then parent view when shared, then base.
     * isActive delegates here.
     */
    public boolean isOnline()
    {
        if (isDerived() && derived.getBoolean(OVERLOAD_VALIDITY_NAME) != null)
        {
            return derived.isOnline();
        }
        else if (isShared())
        {
            return getParentView().isOnline();
        }
        return base.isOnline();
    }

    /**
     * The online state is part of the overloaded validity group, so setting it on a derived view
     * also flags the derived record and switches all validity getters, not just isOnline, to read
     * from it.
     */
    public void setOnline(boolean aFlag)
    {
        if (isDerived())
        {
            derived.putBoolean(OVERLOAD_VALIDITY_NAME, true);
            derived.setOnline(aFlag);
        }
        else
        {
            base.setOnline(aFlag);
        }
    }

    public boolean isPage()
    {
        return base.isPage();
    }

    public boolean isTemplate()
    {
        return base.isTemplate();
    }

    public String getId()
    {
        return base.getId();
    }

    public boolean isInParentSlotPageletAssignments(SlotPageletAssignment anElement)
    {
        return base.isInParentSlotPageletAssignments(anElement);
    }

    public int getParentSlotPageletAssignmentsCount()
    {
        return base.getParentSlotPageletAssignmentsCount();
    }

    public Iterator<SlotPageletAssignment> createParentSlotPageletAssignmentsIterator()
    {
        return base.createParentSlotPageletAssignmentsIterator();
    }

    /**
     * A derived view reports no author at all rather than the base's author.
     */
    public User getAuthor()
    {
        if (isDerived())
        {
            return null;
        }
        else
        {
            return base.getAuthor();
        }
    }

    /**
     * On a derived view the call does nothing, so the base's author cannot be changed through such
     * a view.
     */
    public void setAuthor(User author)
    {
        if (!isDerived())
        {
            base.setAuthor(author);
        }
    }

    public boolean isInSubSlots(Slot anElement)
    {
        return base.isInSubSlots(anElement);
    }

    public int getSubSlotsCount()
    {
        return base.getSubSlotsCount();
    }

    public Iterator<Slot> createSubSlotsIterator()
    {
        return base.createSubSlotsIterator();
    }

    /**
     * Maps the generic placeholder queries onto the base's non-overriding placeholders only;
     * overriding placeholders are reachable solely through the Overriding methods near the end.
     */
    public boolean isInPlaceholders(Placeholder anElement)
    {
        return base.isInNoneOverridingPlaceholders(anElement);
    }

    public int getPlaceholdersCount()
    {
        return base.getNoneOverridingPlaceholdersCount();
    }

    public Iterator<Placeholder> createPlaceholdersIterator()
    {
        return base.createNoneOverridingPlaceholdersIterator();
    }

    public boolean isInPlaceholderDefinitions(PlaceholderDefinition anElement)
    {
        return base.isInPlaceholderDefinitions(anElement);
    }

    public int getPlaceholderDefinitionsCount()
    {
        return base.getPlaceholderDefinitionsCount();
    }

    public Iterator<PlaceholderDefinition> createPlaceholderDefinitionsIterator()
    {
        return base.createPlaceholderDefinitionsIterator();
    }

    /**
     * Configuration parameters come from the derived record on a derived view. A shared view
     * without a derived record has no parameters of its own, and only an unshared view reads the
     * base's parameters.
     */
    public ConfigurationParameter getConfigurationParameter(String qualifiedName)
    {
        if (isDerived())
        {
            return derived.getConfigurationParameter(qualifiedName);
        }

        if (isShared())
        {
            // A shared view built without a derived record answers as if no parameter exists for
            // any name.
            return null;
        }

        return base.getConfigurationParameter(qualifiedName);
    }

    /**
     * Same source choice as getConfigurationParameter; a shared view without a derived record
     * yields an empty map.
     */
    public Map<String, ConfigurationParameter> getConfigurationParametersAsMap()
    {
        if (isDerived())
        {
            return derived.getConfigurationParametersAsMap();
        }

        if (isShared())
        {
            return Collections.emptyMap();
        }

        return base.getConfigurationParametersAsMap();
    }

    /**
     * The parameter definitions always come from the base, even when the values come from the
     * derived record.
     */
    public ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr()
    {
        return base.getConfigurationParameterDefinitionCtnr();
    }

    /**
     * A derived view makes its derived record the container above it. A shared view uses the
     * parent view only when that view is itself shared, otherwise the base. Example: base in
     * domain A, context C, helper parent of C is B; since B differs from A the parent view is
     * shared and is returned; if the parent were A, the parent view would be unshared and the base
     * is returned. An unshared view just defers to the base.
     */
    public ConfigurationParameterCtnr getParentContainer()
    {
        if (isDerived())
        {
            return derived;
        }
        if (isShared())
        {
            PageletView ret = getParentView();
            return ret.isShared() ? (ConfigurationParameterCtnr) ret : base;
        }
        return base.getParentContainer();
    }

    /**
     * A derived view reuses the derived record's info; every other call builds a new info object
     * around this view, so results are not cached between calls.
     */
    public ParameterContainerOverloadingInfo getOverloadingInfo()
    {
        if (isDerived())
        {
            return derived.getOverloadingInfo();
        }
        return new ParameterContainerOverloadingInfoImpl(this);
    }

    public String getDefinitionQualifiedName()
    {
        return base.getDefinitionQualifiedName();
    }

    public String getResourceSetId()
    {
        return base.getResourceSetId();
    }

    /**
     * Membership follows the same source choice, so a shared view without a derived record
     * contains no parameter.
     */
    public boolean isInConfigurationParameters(ConfigurationParameter anElement)
    {
        if (isDerived())
        {
            return derived.isInConfigurationParameters(anElement);
        }

        if (isShared())
        {
            return false;
        }

        return base.isInConfigurationParameters(anElement);
    }

    /**
     * A derived view counts through the derived record's parameter PO count; a shared view without
     * a derived record reports zero, matching the empty iterator and map.
     */
    public int getConfigurationParametersCount()
    {
        if (isDerived())
        {
            return derived.getConfigurationParameterPOsCount();
        }
        if (isShared())
        {
            return 0;
        }
        return base.getConfigurationParametersCount();
    }

    /**
     * The same three-way choice again: derived iterator, an empty iterator for a shared view
     * without a derived record, or the base's iterator.
     */
    public Iterator<ConfigurationParameter> createConfigurationParametersIterator()
    {
        if (isDerived())
        {
            return derived.createConfigurationParametersIterator();
        }

        if (isShared())
        {
            return Collections.emptyIterator();
        }

        return base.createConfigurationParametersIterator();
    }

    /**
     * Generic attribute reads ignore the derived record and the domain context and always read the
     * base; only the validity flag lives on the derived record.
     */
    public boolean containsAttribute(String aName)
    {
        return base.containsAttribute(aName);
    }

    public Iterator<String> createAttributeNamesIterator()
    {
        return base.createAttributeNamesIterator();
    }

    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        return base.createAttributeValuesIterator();
    }

    public Iterator<AttributeValue> createAttributeValuesIterator(String aName)
    {
        return base.createAttributeValuesIterator(aName);
    }

    public Iterator<AttributeValue> createCustomAttributesIterator()
    {
        return base.createCustomAttributesIterator();
    }

    public Object getAttribute(String aName)
    {
        return base.getAttribute(aName);
    }

    public int getAttributeType(String anAttributeName) throws FinderException
    {
        return base.getAttributeType(anAttributeName);
    }

    public AttributeValue getAttributeValue(String aName, LocaleInformation aLocale)
    {
        return base.getAttributeValue(aName, aLocale);
    }

    public AttributeValue getAttributeValue(String aName)
    {
        return base.getAttributeValue(aName);
    }

    public int getAttributeValuesCount()
    {
        return base.getAttributeValuesCount();
    }

    public Boolean getBoolean(String aName)
    {
        return base.getBoolean(aName);
    }

    public Date getDate(String aName)
    {
        return base.getDate(aName);
    }

    public BigDecimal getDecimal(String aName)
    {
        return base.getDecimal(aName);
    }

    /**
     * Reports the context domain rather than the base's own domain, so a shared pagelet appears to
     * belong to the domain it is viewed from.
     */
    public Domain getDomain()
    {
        return contextDomain;
    }

    /**
     * The UUID of the context domain, consistent with getDomain rather than with the base.
     */
    public String getDomainID()
    {
        return contextDomain.getUUID();
    }

    public Double getDouble(String aName)
    {
        return base.getDouble(aName);
    }

    public String getFactoryName()
    {
        return base.getFactoryName();
    }

    public Integer getInteger(String aName)
    {
        return base.getInteger(aName);
    }

    /**
     * A derived view reports the derived record's modification date, which touch updates for
     * derived views.
     */
    public Date getLastModified()
    {
        if (isDerived())
        {
            return derived.getLastModified();
        }
        return base.getLastModified();
    }

    public Object getLocalizedAttribute(String aName, LocaleInformation aLocale)
    {
        return base.getLocalizedAttribute(aName, aLocale);
    }

    public Boolean getLocalizedBoolean(String aName, LocaleInformation aLocale)
    {
        return base.getLocalizedBoolean(aName, aLocale);
    }

    public Date getLocalizedDate(String aName, LocaleInformation aLocale)
    {
        return base.getLocalizedDate(aName, aLocale);
    }

    public BigDecimal getLocalizedDecimal(String aName, LocaleInformation aLocale)
    {
        return base.getLocalizedDecimal(aName, aLocale);
    }

    public Double getLocalizedDouble(String aName, LocaleInformation aLocale)
    {
        return base.getLocalizedDouble(aName, aLocale);
    }

    public Integer getLocalizedInteger(String aName, LocaleInformation aLocale)
    {
        return base.getLocalizedInteger(aName, aLocale);
    }

    public Long getLocalizedLong(String aName, LocaleInformation aLocale)
    {
        return base.getLocalizedLong(aName, aLocale);
    }

    public Money getLocalizedMoney(String aName, LocaleInformation aLocale)
    {
        return base.getLocalizedMoney(aName, aLocale);
    }

    public PersistentObject getLocalizedObject(String aName, LocaleInformation aLocale)
    {
        return base.getLocalizedObject(aName, aLocale);
    }

    public Quantity getLocalizedQuantity(String aName, LocaleInformation aLocale)
    {
        return base.getLocalizedQuantity(aName, aLocale);
    }

    public String getLocalizedString(String aName, LocaleInformation aLocale)
    {
        return base.getLocalizedString(aName, aLocale);
    }

    public String getLocalizedText(String aName, LocaleInformation aLocale)
    {
        return base.getLocalizedText(aName, aLocale);
    }

    public Long getLong(String aName)
    {
        return base.getLong(aName);
    }

    public Money getMoney(String aName)
    {
        return base.getMoney(aName);
    }

    public <T> Iterator<T> getMultipleAttributes(String aName)
    {
        return base.getMultipleAttributes(aName);
    }

    public int getMultipleAttributesCount(String aName)
    {
        return base.getMultipleAttributesCount(aName);
    }

    public Iterator<Boolean> getMultipleBooleans(String aName)
    {
        return base.getMultipleBooleans(aName);
    }

    public Iterator<Date> getMultipleDates(String aName)
    {
        return base.getMultipleDates(aName);
    }

    public Iterator<BigDecimal> getMultipleDecimals(String aName)
    {
        return base.getMultipleDecimals(aName);
    }

    public Iterator<Double> getMultipleDoubles(String aName)
    {
        return base.getMultipleDoubles(aName);
    }

    public Iterator<Integer> getMultipleIntegers(String aName)
    {
        return base.getMultipleIntegers(aName);
    }

    public Iterator<AttributeValue> getMultipleLocalizedAttributes(String aName, LocaleInformation aLocale)
    {
        return base.getMultipleLocalizedAttributes(aName, aLocale);
    }

    public int getMultipleLocalizedAttributesCount(String aName, LocaleInformation aLocale)
    {
        return base.getMultipleLocalizedAttributesCount(aName, aLocale);
    }

    public Iterator<Boolean> getMultipleLocalizedBooleans(String aName, LocaleInformation aLocale)
    {
        return base.getMultipleLocalizedBooleans(aName, aLocale);
    }

    public Iterator<Date> getMultipleLocalizedDates(String aName, LocaleInformation aLocale)
    {
        return base.getMultipleLocalizedDates(aName, aLocale);
    }

    public Iterator<BigDecimal> getMultipleLocalizedDecimals(String aName, LocaleInformation aLocale)
    {
        return base.getMultipleLocalizedDecimals(aName, aLocale);
    }

    public Iterator<Double> getMultipleLocalizedDoubles(String aName, LocaleInformation aLocale)
    {
        return base.getMultipleLocalizedDoubles(aName, aLocale);
    }

    public Iterator<Integer> getMultipleLocalizedIntegers(String aName, LocaleInformation aLocale)
    {
        return base.getMultipleLocalizedIntegers(aName, aLocale);
    }

    public Iterator<Long> getMultipleLocalizedLongs(String aName, LocaleInformation aLocale)
    {
        return base.getMultipleLocalizedLongs(aName, aLocale);
    }

    public Iterator<String> getMultipleLocalizedStrings(String aName, LocaleInformation aLocale)
    {
        return base.getMultipleLocalizedStrings(aName, aLocale);
    }

    public Iterator<Long> getMultipleLongs(String aName)
    {
        return base.getMultipleLongs(aName);
    }

    public Iterator<String> getMultipleStrings(String aName)
    {
        return base.getMultipleStrings(aName);
    }

    public PersistentObject getObject(String aName)
    {
        return base.getObject(aName);
    }

    public Quantity getQuantity(String aName)
    {
        return base.getQuantity(aName);
    }

    public String getString(String aName)
    {
        return base.getString(aName);
    }

    public String getText(String aName)
    {
        return base.getText(aName);
    }

    public String getUUID()
    {
        return base.getUUID();
    }

    public boolean isAttributeLocalized(String anAttributeName) throws FinderException
    {
        return base.isAttributeLocalized(anAttributeName);
    }

    public boolean isIdenticalWith(PersistentObject object)
    {
        return base.isIdenticalWith(object);
    }

    public boolean isInAttributeValues(AttributeValue anElement)
    {
        return base.isInAttributeValues(anElement);
    }

    /**
     * All attribute writes, plain, localized and multi-valued, go to the base even for derived
     * views, unlike the validity setters.
     */
    public void putAttributeValue(AttributeValue value) throws CreateException
    {
        base.putAttributeValue(value);
    }

    public void putAttributeValue(String name, AttributeValue value) throws CreateException
    {
        base.putAttributeValue(name, value);
    }

    public void putBoolean(String aName, Boolean aValue)
    {
        base.putBoolean(aName, aValue);
    }

    public void putDate(String aName, Date aValue)
    {
        base.putDate(aName, aValue);
    }

    public void putDecimal(String aName, BigDecimal aValue)
    {
        base.putDecimal(aName, aValue);
    }

    public void putDouble(String aName, Double aValue)
    {
        base.putDouble(aName, aValue);
    }

    public void putInteger(String aName, Integer aValue)
    {
        base.putInteger(aName, aValue);
    }

    public void putLocalizedBoolean(String aName, Boolean aValue, LocaleInformation aLocale)
    {
        base.putLocalizedBoolean(aName, aValue, aLocale);
    }

    public void putLocalizedDate(String aName, Date aValue, LocaleInformation aLocale)
    {
        base.putLocalizedDate(aName, aValue, aLocale);
    }

    public void putLocalizedDecimal(String aName, BigDecimal aValue, LocaleInformation aLocale)
    {
        base.putLocalizedDecimal(aName, aValue, aLocale);
    }

    public void putLocalizedDouble(String aName, Double aValue, LocaleInformation aLocale)
    {
        base.putLocalizedDouble(aName, aValue, aLocale);
    }

    public void putLocalizedInteger(String aName, Integer aValue, LocaleInformation aLocale)
    {
        base.putLocalizedInteger(aName, aValue, aLocale);
    }

    public void putLocalizedLong(String aName, Long aValue, LocaleInformation aLocale)
    {
        base.putLocalizedLong(aName, aValue, aLocale);
    }

    public void putLocalizedMoney(String aName, Money aValue, LocaleInformation aLocale)
    {
        base.putLocalizedMoney(aName, aValue, aLocale);
    }

    public void putLocalizedObject(String aName, PersistentObject aValue, LocaleInformation aLocale)
    {
        base.putLocalizedObject(aName, aValue, aLocale);
    }

    public void putLocalizedQuantity(String aName, Quantity aValue, LocaleInformation aLocale)
    {
        base.putLocalizedQuantity(aName, aValue, aLocale);
    }

    public void putLocalizedString(String aName, String aValue, LocaleInformation aLocale)
    {
        base.putLocalizedString(aName, aValue, aLocale);
    }

    public void putLocalizedText(String aName, String aValue, LocaleInformation aLocale)
    {
        base.putLocalizedText(aName, aValue, aLocale);
    }

    public void putLong(String aName, Long aValue)
    {
        base.putLong(aName, aValue);
    }

    public void putMoney(String aName, Money aValue)
    {
        base.putMoney(aName, aValue);
    }

    public void putMultipleBooleans(String aName, Iterator<Boolean> values)
    {
        base.putMultipleBooleans(aName, values);
    }

    public void putMultipleDates(String aName, Iterator<Date> values)
    {
        base.putMultipleDates(aName, values);
    }

    public void putMultipleDecimals(String aName, Iterator<BigDecimal> values)
    {
        base.putMultipleDecimals(aName, values);
    }

    public void putMultipleDoubles(String aName, Iterator<Double> values)
    {
        base.putMultipleDoubles(aName, values);
    }

    public void putMultipleIntegers(String aName, Iterator<Integer> values)
    {
        base.putMultipleIntegers(aName, values);
    }

    public void putMultipleLocalizedBooleans(String aName, Iterator<Boolean> values, LocaleInformation aLocale)
    {
        base.putMultipleLocalizedBooleans(aName, values, aLocale);
    }

    public void putMultipleLocalizedDates(String aName, Iterator<Date> values, LocaleInformation aLocale)
    {
        base.putMultipleLocalizedDates(aName, values, aLocale);
    }

    public void putMultipleLocalizedDecimals(String aName, Iterator<BigDecimal> values, LocaleInformation aLocale)
    {
        base.putMultipleLocalizedDecimals(aName, values, aLocale);
    }

    public void putMultipleLocalizedDoubles(String aName, Iterator<Double> values, LocaleInformation aLocale)
    {
        base.putMultipleLocalizedDoubles(aName, values, aLocale);
    }

    public void putMultipleLocalizedIntegers(String aName, Iterator<Integer> values, LocaleInformation aLocale)
    {
        base.putMultipleLocalizedIntegers(aName, values, aLocale);
    }

    public void putMultipleLocalizedLongs(String aName, Iterator<Long> values, LocaleInformation aLocale)
    {
        base.putMultipleLocalizedLongs(aName, values, aLocale);
    }

    public void putMultipleLocalizedStrings(String aName, Iterator<String> values, LocaleInformation aLocale)
    {
        base.putMultipleLocalizedStrings(aName, values, aLocale);
    }

    public void putMultipleLongs(String aName, Iterator<Long> values)
    {
        base.putMultipleLongs(aName, values);
    }

    public void putMultipleStrings(String aName, Iterator<String> values)
    {
        base.putMultipleStrings(aName, values);
    }

    public void putObject(String aName, PersistentObject aValue)
    {
        base.putObject(aName, aValue);
    }

    public void putQuantity(String aName, Quantity aValue)
    {
        base.putQuantity(aName, aValue);
    }

    public void putString(String aName, String aValue)
    {
        base.putString(aName, aValue);
    }

    public void putText(String aName, String aValue)
    {
        base.putText(aName, aValue);
    }

    public void removeAttribute(String aName)
    {
        base.removeAttribute(aName);
    }

    public void removeLocalizedAttribute(String aName, LocaleInformation aLocale)
    {
        base.removeLocalizedAttribute(aName, aLocale);
    }

    /**
     * Changes the base's domain, while getDomain keeps reporting contextDomain; since isShared
     * compares these two, this call can change whether the view counts as shared or derived on
     * later calls.
     */
    public void setDomain(Domain domain)
    {
        base.setDomain(domain);
    }

    public void setDomainID(String aValue)
    {
        base.setDomainID(aValue);
    }

    /**
     * Always written to the base, even though getLastModified reads the derived record on derived
     * views.
     */
    public void setLastModified(Date aDate)
    {
        base.setLastModified(aDate);
    }

    /**
     * Follows the validity rule: flagged derived record, then parent view when shared, then base.
     */
    public Date getValidFrom()
    {
        if (isDerived() && derived.getBoolean(OVERLOAD_VALIDITY_NAME) != null)
        {
            return derived.getValidFrom();
        }
        else if (isShared())
        {
            return getParentView().getValidFrom();
        }
        return base.getValidFrom();
    }

    /**
     * Same source choice as getValidFrom, so both dates always come from the same record for a
     * given view.
     */
    public Date getValidTo()
    {
        if (isDerived() && derived.getBoolean(OVERLOAD_VALIDITY_NAME) != null)
        {
            return derived.getValidTo();
        }
        else if (isShared())
        {
            return getParentView().getValidTo();
        }
        return base.getValidTo();
    }

    /**
     * Active is another name for online, so it inherits the same derived, parent or base choice.
     */
    public boolean isActive()
    {
        return isOnline();
    }

    /**
     * Goes through setOnline, so on a derived view it also sets the validity flag.
     */
    public void setActive(boolean active)
    {
        setOnline(active);
    }

    /**
     * Like the other validity setters, a derived view first flags its record and then stores the
     * date, so later reads of any validity value come from the derived record.
     */
    public void setValidFrom(Date validFrom)
    {
        if (isDerived())
        {
            derived.putBoolean(OVERLOAD_VALIDITY_NAME, true);
            derived.setValidFrom(validFrom);
        }
        else
        {
            base.setValidFrom(validFrom);
        }
    }

    /**
     * Flag first, then value, for derived views; any other view writes the base's end date.
     */
    public void setValidTo(Date validTo)
    {
        if (isDerived())
        {
            derived.putBoolean(OVERLOAD_VALIDITY_NAME, true);
            derived.setValidTo(validTo);
        }
        else
        {
            base.setValidTo(validTo);
        }
    }

    /**
     * Builds the view of the same base one domain up the sharing hierarchy. An unshared view has
     * no parent view and gets null, which is why callers only ask after checking isShared.
     */
    private PageletView getParentView()
    {
        if (!isShared())
        {
            return null;
        }
        // Built once and reused, so repeated validity reads on a shared view do not ask the
        // provider again.
        if (parentView == null)
        {
            // The provider gets the base and the context domain's parent from the helper; the
            // resulting view may itself be shared and then has its own parent view, forming the
            // chain the getters climb.
            parentView = viewProvider.wrap(base, csh.getParent(contextDomain));
        }

        return parentView;
    }

    /**
     * Display names and descriptions always come from the base and are written to the base, with
     * no derived or domain override.
     */
    @Override
    public String getDisplayName()
    {
        return base.getDisplayName();
    }

    @Override
    public String getDisplayName(LocaleInformation locale)
    {
        return base.getDisplayName(locale);
    }

    @Override
    public void setDisplayName(String displayName, LocaleInformation locale)
    {
        base.setDisplayName(displayName, locale);
    }

    @Override
    public String getDescription()
    {
        return base.getDescription();
    }

    @Override
    public String getDescription(LocaleInformation locale)
    {
        return base.getDescription(locale);
    }

    @Override
    public void setDescription(String value, LocaleInformation locale)
    {
        base.setDescription(value, locale);
    }

    /**
     * The split between overriding and non-overriding placeholders is passed through unchanged
     * from the base; no method of this view filters or merges the two sets.
     */
    @Override
    public boolean isInNoneOverridingPlaceholders(Placeholder anElement)
    {
        return base.isInNoneOverridingPlaceholders(anElement);
    }

    @Override
    public int getNoneOverridingPlaceholdersCount()
    {
        return base.getNoneOverridingPlaceholdersCount();
    }

    @Override
    public Iterator<Placeholder> createNoneOverridingPlaceholdersIterator()
    {
        return base.createNoneOverridingPlaceholdersIterator();
    }

    /**
     * Overriding placeholders are exposed only through these three methods, since the generic
     * placeholder queries above cover the non-overriding ones.
     */
    @Override
    public boolean isInOverridingPlaceholders(Placeholder anElement)
    {
        return base.isInOverridingPlaceholders(anElement);
    }

    @Override
    public int getOverridingPlaceholdersCount()
    {
        return base.getOverridingPlaceholdersCount();
    }

    @Override
    public Iterator<Placeholder> createOverridingPlaceholdersIterator()
    {
        return base.createOverridingPlaceholdersIterator();
    }
}
