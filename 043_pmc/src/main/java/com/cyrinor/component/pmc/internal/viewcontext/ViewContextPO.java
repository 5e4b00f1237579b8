/*
 * Persistent view context whose attributes and relations are read through static ORM descriptors
 * shared by all instances. These descriptors start as null and must be assigned before any
 * accessor runs. Missing stored values are turned into defaults: an empty ID and false flags.
 * Setting a localized display name also renames the pagelet entry point of each fallback
 * assignment for that locale. Entry point collections are lazy Guava views that map assignments to
 * their entry points, optionally filtered by the target object's UUID.
 */
package com.cyrinor.component.pmc.internal.viewcontext;

import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.emf.core.LocalizableString;
import com.cyrinor.beehive.orm.capi.common.ORMHelper;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinitionInclusion;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContextObjectRelation;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointAssignment;
import com.cyrinor.component.pmc.capi.viewcontext.AbstractViewContextPO;
import com.cyrinor.component.pmc.capi.viewcontext.ViewContextReference;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.AbstractPageletEntryPointViewContextObjectAssignmentPO;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.PageletEntryPointViewContextAssignment;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;
import com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentPO;

import java.util.Collection;
import java.util.Iterator;

public class ViewContextPO extends AbstractViewContextPO
{
    /**
     * Shared by every instance and null until assigned; getId reads the stored ID through it.
     */
    public static AttributeDescription idAttribute = null;

    public static AttributeDescription pageFlagAttribute = null;

    public static AttributeDescription systemManagedFlagAttribute = null;

    /**
     * Relation descriptors backing the fallback assignment and attribute value collections below.
     */
    public static RelationDescription fallbackPageletEntryPointAssignmentPOsRelation =
        null;

    public static RelationDescription attributeValuePOsRelation =
        null;

    /**
     * Constructs a persistent object from factory <code>aFactory</code> with primary key <code>aKey</code>.
     */
    public ViewContextPO(ORMObjectFactory aFactory, ViewContextPOKey aKey)
    {
        super(aFactory, aKey);
    }

    @Override
    public String getFactoryName()
    {
        // The runtime class name is used, so a subclass reports its own name.
        return getClass().getName();
    }

    @Override
    public void load()
    {
        this.refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }

    @Override
    public String getId()
    {
        String value = (String)getAttributeValue(idAttribute);

        // A missing ID is returned as an empty string, never null.
        return (value != null) ? value : "";
    }

    @Override
    public String getDisplayName()
    {
        return getString("displayName");
    }

    @Override
    public String getDisplayName(LocaleInformation aLocale)
    {
        return getLocalizedString("displayName", aLocale);
    }

    @Override
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale)
    {
        // The new name is stored first so that setFallbackDisplayNames, which reads
        // getDisplayName(aLocale), builds names from the updated value; onChange runs last.
        putLocalizedString("displayName", aDisplayName, aLocale);

        setFallbackDisplayNames(aLocale);

        onChange();
    }


    /**
     * Each fallback entry point is named from its inclusion's display name plus this context's
     * name; for example, "Header" and "Home" give "Header - Home", set for the same locale.
     */
    public void setFallbackDisplayNames(LocaleInformation aLocale)
    {
        for (PageletEntryPointViewContextAssignment pepvca : getPageletEntryPointViewContextAssignmentFallbacks())
        {
            String pepName = getContentEntryPointDefinitionInclusionDisplayName(pepvca.getModelElement(), aLocale)
                + " - " + getDisplayName(aLocale);
            pepvca.getPageletEntryPoint().setDisplayName(pepName, aLocale);
        }
    }

    private String getContentEntryPointDefinitionInclusionDisplayName(ContentEntryPointDefinitionInclusion<?> cepdi, LocaleInformation locale)
    {
        // Without a localizable string the plain inclusion name is used directly.
        LocalizableString ls = cepdi.getDisplayName();
        if (ls == null)
        {
            return cepdi.getName();
        }

        // The chain tries the requested locale, then the lead locale from LocaleMgr, then the
        // plain name, so the result is never null as long as the name itself is not null.
        String displayName = ls.get(locale.getLocaleID());
        displayName = (displayName != null) ? displayName : ls.get(((LocaleMgr)NamingMgr.getManager(LocaleMgr.class))
            .getLeadLocale().getLocaleID());
        displayName = (displayName != null) ? displayName : cepdi.getName();
        return displayName;
    }

    @Override
    public String getDescription()
    {
        return getString("description");
    }

    @Override
    public String getDescription(LocaleInformation aLocale)
    {
        return getLocalizedString("description", aLocale);
    }

    @Override
    public void setDescription(String aDescription, LocaleInformation aLocale)
    {
        // Unlike the display name, a description change is not copied to the fallback entry
        // points.
        putLocalizedString("description", aDescription, aLocale);

        onChange();
    }

    @Override
    public boolean isPage()
    {
        Boolean value = (Boolean)getAttributeValue(pageFlagAttribute);

        // An unset flag counts as false.
        return (value != null) ? value : false;
    }

    @Override
    public boolean isSystemManaged()
    {
        Boolean value = (Boolean)getAttributeValue(systemManagedFlagAttribute);

        return (value != null) ? value : false;
    }

    /**
     * Returns the values of the relation FallbackPageletEntryPointAssignmentPOs.
     *
     * @return A collection of the related objects.
     */
    public Collection<PageletEntryPointViewContextAssignmentPO> getFallbackPageletEntryPointAssignmentPOs()
    {
        // The collection comes straight from the ORM relation; the count, contains and iterator
        // helpers below each fetch it again.
        return getRelatedObjects(fallbackPageletEntryPointAssignmentPOsRelation);
    }

    /**
     * Returns <code>true</code> if the parameter <code>anElement</code> is a value of the relation
     * FallbackPageletEntryPointAssignmentPOs.
     *
     * @param anElement the object to search for in FallbackPageletEntryPointAssignmentPOs.
     */
    public boolean isInFallbackPageletEntryPointAssignmentPOs(PageletEntryPointViewContextAssignmentPO anElement)
    {
        return getFallbackPageletEntryPointAssignmentPOs().contains(anElement);
    }

    /**
     * Returns the number of values of the relation FallbackPageletEntryPointAssignmentPOs.
     *
     * @return The number of related values.
     */
    public int getFallbackPageletEntryPointAssignmentPOsCount()
    {
        return getFallbackPageletEntryPointAssignmentPOs().size();
    }

    /**
     * Returns a iterator over the values of the relation FallbackPageletEntryPointAssignmentPOs.
     *
     * @return An iterator over related objects.
     */
    public Iterator<PageletEntryPointViewContextAssignmentPO> createFallbackPageletEntryPointAssignmentPOsIterator()
    {
        return getFallbackPageletEntryPointAssignmentPOs().iterator();
    }

    /**
     * Returns the values of the relation AttributeValuePOs.
     *
     * @return A collection of the related objects.
     */
    public Collection<ViewContextPOAttributeValuePO> getAttributeValuePOs()
    {
        return getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Returns <code>true</code> if the parameter <code>anElement</code> is a value of the relation AttributeValuePOs.
     *
     * @param anElement the object to search for in AttributeValuePOs.
     */
    public boolean isInAttributeValuePOs(ViewContextPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Returns the number of values of the relation AttributeValuePOs.
     *
     * @return The number of related values.
     */
    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs().size();
    }

    /**
     * Returns a iterator over the values of the relation AttributeValuePOs.
     *
     * @return An iterator over related objects.
     */
    public Iterator<ViewContextPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs().iterator();
    }

    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // Only ViewContextPOAttributeValuePO elements are accepted; anything else fails the cast
        // with a ClassCastException.
        return isInAttributeValuePOs((ViewContextPOAttributeValuePO)anElement);
    }

    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The detour through Iterator<?> lets the typed iterator be returned as
        // Iterator<AttributeValue> without copying, since generic types are invariant.
        return (Iterator<AttributeValue>)(Iterator<?>)createAttributeValuePOsIterator();
    }

    @Override
    public ContextObjectRelation<? extends ContentEntryPointDefinition> getContextObjectRelation()
    {
        // The relation is resolved from PageletLoader by qualified name on every call, not cached.
        return PageletLoader.INSTANCE.getContextObjectRelation(getDefinitionQualifiedName());
    }

    @Override
    public ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr()
    {
        // The context object relation serves as the configuration parameter container.
        return getContextObjectRelation();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<? extends PageletEntryPointViewContextAssignment> getPageletEntryPointViewContextAssignmentFallbacks()
    {
        return getFallbackPageletEntryPointAssignmentPOs();
    }


    @Override
    public Collection<? extends PageletEntryPoint> getPageletEntryPointFallbacks()
    {
        // Collections2.transform returns a live view, so each access maps an assignment to its
        // entry point anew.
        return Collections2.transform(getPageletEntryPointViewContextAssignmentFallbacks(), PepAssignment2PepMapper.INSTANCE);
    }

    /**
     * Stateless singleton mapper shared by every transform in this class.
     */
    enum PepAssignment2PepMapper implements Function<PageletEntryPointAssignment<?, ?>, PageletEntryPoint>
    {
        INSTANCE;
        @Override
        public PageletEntryPoint apply(PageletEntryPointAssignment<?, ?> input)
        {
            return input.getPageletEntryPoint();
        }
    }

    @Override
    public PageletEntryPoint getPageletEntryPointFallback(String qualifiedName)
    {
        // Linear scan in which the first assignment with a matching qualified name wins; the
        // result is null when none match.
        Collection<? extends PageletEntryPointViewContextAssignment> c = getPageletEntryPointViewContextAssignmentFallbacks();
        PageletEntryPoint pep = null;
        for (PageletEntryPointViewContextAssignment pepVcAssignment : c)
        {
            if (pepVcAssignment.getDefinitionQualifiedName().equals(qualifiedName))
            {
                pep = pepVcAssignment.getPageletEntryPoint();
                break;
            }
        }
        // The relation collection is closed through ORMHelper before returning, whether a match
        // was found or not.
        ORMHelper.closeCollection(c);
        return pep;
    }

    @Override
    public Collection<PageletEntryPoint> getPageletEntryPoints()
    {
        return Collections2.transform(getPageletEntryPointViewContextObjectAssignmentPOs(), PepAssignment2PepMapper.INSTANCE);
    }

    @Override
    public Collection<PageletEntryPoint> getPageletEntryPoints(PersistentObject object)
    {
        // The filter runs before the transform, and both are lazy, so the predicate is
        // re-evaluated on each iteration.
        return Collections2.transform(Collections2.filter(getPageletEntryPointViewContextObjectAssignmentPOs(), new PepVcObjectAssignmentPredicate(object)),
            PepAssignment2PepMapper.INSTANCE);
    }


    /**
     * Matches assignments whose target has the same UUID as the given object, so different handles
     * to the same stored object still match.
     */
    static class PepVcObjectAssignmentPredicate implements Predicate<AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject>>
    {
        private PersistentObject po;

        PepVcObjectAssignmentPredicate(PersistentObject po)
        {
            this.po = po;
        }
        @Override
        public boolean apply(AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject> input)
        {
            return input.getTo().getUUID().equals(po.getUUID());
        }
    }

    @Override
    public String toString()
    {
        StringBuilder builder = new StringBuilder();
        builder.append("ViewContextPO [id=");
        builder.append(getId());
        builder.append(", resourceset=");
        builder.append(getResourceSetId());
        builder.append(", domain=");
        // Includes the domain name, so the domain must be set when this is called.
        builder.append(getDomain().getDomainName());
        builder.append("]");
        return builder.toString();
    }

    @Override
    public ViewContextReference getViewContextReference() {
        // The reference is derived from this instance on each call.
        return ViewContextReference.fromViewContext(this);
    }
}
