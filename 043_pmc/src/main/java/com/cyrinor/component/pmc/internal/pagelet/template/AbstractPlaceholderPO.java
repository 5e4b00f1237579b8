/*
 * Persists a placeholder as an ORM object and resolves the pagelets assigned to it. Two boolean
 * flags and three relations (source placeholder definition, overriding definitions, placeholder
 * assignments) are read and written through static attribute and relation descriptions, which the
 * AbstractPlaceholderPOFactory constructor fills in. Assignment lookups go through a
 * PageletAssignmentLookupStrategy obtained from the AssignmentStrategyProvider; overloads without
 * a domain use the content repository domain of the current application. The getPagelets variants
 * map those assignment results to pagelets, while the sorting and read-only methods of Placeholder
 * are inert and subclasses supply the template accessors.
 */
package com.cyrinor.component.pmc.internal.pagelet.template;

import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.user.UserGroupProvider;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategy;
import com.cyrinor.component.foundation.capi.assignment.AssignmentStrategyProvider;
import com.cyrinor.component.pmc.capi.definition.pagelet.SlotDefinition;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.ContentSharingProvider;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignmentLookupStrategy;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.OverrideDefinition;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;
import com.cyrinor.component.pmc.internal.pagelet.PageletAssignment2PageletMapper;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.OverrideDefinitionPO;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

/**
 *         The skeletal ORM persistent interface implementation of {@link Placeholder}.
 */
public abstract class AbstractPlaceholderPO extends PersistentObjectPO implements Placeholder
{
    // Attribute descriptions
    /**
     * The description of the attribute <code>placeTargetContentOnTopFlag</code>.
     */
    public static AttributeDescription placeTargetContentOnTopFlagAttribute = null;

    /**
     * The description of the attribute <code>hideTargetContentFlag</code>.
     */
    public static AttributeDescription hideTargetContentFlagAttribute = null;

    // Relation descriptions
    /**
     * The description of the relation <code>sourcePlaceholderDefinitionPO</code>.
     */
    public static RelationDescription sourcePlaceholderDefinitionPORelation = null;

    /**
     * The description of the relation <code>sourceOverridingDefinitionPOs</code>.
     */
    public static RelationDescription sourceOverridingDefinitionPOsRelation = null;

    /**
     * The description of the relation <code>placeholderAssignmentPOs</code>.
     */
    public static RelationDescription placeholderAssignmentPOsRelation = null;

    /**
     * Constructor of <code>AbstractPlaceholderPO</code>.
     * 
     * @param anORMObjectFactory
     *            The ORM-factory to initialize this ORM-object.
     * @param aKey
     *            The key to initialize this ORM-object.
     */
    public AbstractPlaceholderPO(final ORMObjectFactory anORMObjectFactory, final AbstractPlaceholderPOKey aKey)
    {
        // The static descriptions are not set here, so the attribute and relation accessors below
        // need an AbstractPlaceholderPOFactory to have been constructed first.
        super(anORMObjectFactory, aKey);
    }

    /**
     * Uses the runtime class, so each concrete subclass reports its own class name rather than the
     * name of this abstract class.
     */
    @SuppressWarnings("rawtypes")
    public String getFactoryName()
    {
        return this.getClass().getName();
    }

    /**
     * Refreshes the ORM object.
     * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#load()
     * @deprecated
     */
    @Deprecated
    public void load()
    {
        // Kept for the deprecated load contract and only reloads state through refresh.
        refresh();
    }

    /**
     * Is called after every ORM attribute change.
     * 
     * @see com.cyrinor.beehive.orm.capi.common.ORMObject#onChange()
     */
    @Override
    public void onChange()
    {
        // Called by the setters below only when setAttributeValue returns true, so writing a value
        // equal to the stored one does not reach this method.
        super.onChange();
    }


    @Override
    public boolean isPlaceTargetContentOnTop()
    {
        // A missing stored value is read as false.
        final Boolean value = ((Boolean) this.getAttributeValue(AbstractPlaceholderPO.placeTargetContentOnTopFlagAttribute));
        return (value != null) ? value.booleanValue() : false;
    }

    @Override
    public void setPlaceTargetContentOnTop(final boolean aFlag)
    {
        // The flag is boxed because ORM attribute values are objects; onChange follows only when
        // the stored value actually changed.
        if (setAttributeValue(AbstractPlaceholderPO.placeTargetContentOnTopFlagAttribute, new Boolean(aFlag)))
        {
            this.onChange();
        }
    }

    @Override
    public boolean isHideTargetContent()
    {
        // Same default as the other flag: null means false.
        final Boolean value = (Boolean) this.getAttributeValue(AbstractPlaceholderPO.hideTargetContentFlagAttribute);
        return (value != null) ? value.booleanValue() : false;
    }

    @Override
    public void setHideTargetContent(final boolean aFlag)
    {
        if (setAttributeValue(AbstractPlaceholderPO.hideTargetContentFlagAttribute, new Boolean(aFlag)))
        {
            this.onChange();
        }
    }

    /**
     * Subclasses decide how the owning template is identified and stored.
     */
    public abstract String getTemplateID();

    public abstract PageletPO getTemplatePO();

    public abstract void setTemplatePO(PageletPO aPageletPO);

    public PlaceholderDefinitionPO getSourcePlaceholderDefinitionPO()
    {
        // The related object is cast, so the relation must hold a PlaceholderDefinitionPO.
        return (PlaceholderDefinitionPO) getRelatedObject(AbstractPlaceholderPO.sourcePlaceholderDefinitionPORelation);
    }

    public void setSourcePlaceholderDefinitionPO(final PlaceholderDefinitionPO instance)
    {
        setRelatedObject(AbstractPlaceholderPO.sourcePlaceholderDefinitionPORelation, instance);
    }

    /**
     * Return the content of the <code>placeholderAssignmentPOs</code> relation.
     * 
     * @return The content of the <code>placeholderAssignmentPOs</code> relation.
     */
    public Collection<PageletPlaceholderAssignmentPO> getPlaceholderAssignmentPOs()
    {
        // Each call asks the ORM layer for the relation again; the helpers below build on this
        // call and do not cache it.
        return getRelatedObjects(placeholderAssignmentPOsRelation);
    }

    /**
     * Checks if <code>anElement</code> is part of the <code>placeholderAssignmentPOs</code> relation.
     * 
     * @param anElement
     *            The related <code>PageletPlaceholderAssignmentPO</code> instance to check.
     * @return <code>true</code> if <code>anElement</code> is part of the relation, otherwise <code>false</code>.
     */
    public boolean isInPlaceholderAssignmentPOs(final PageletPlaceholderAssignmentPO anElement)
    {
        return getPlaceholderAssignmentPOs().contains(anElement);
    }

    /**
     * Returns the number of elements for the <code>placeholderAssignmentPOs</code> relation.
     * 
     * @return The number of elements for the <code>placeholderAssignmentPOs</code> relation.
     */
    public int getPlaceholderAssignmentPOsCount()
    {
        return getPlaceholderAssignmentPOs().size();
    }

    /**
     * Creates an {@link Iterator} of related {@link PageletPlaceholderAssignmentPO} objects.
     * 
     * @return An {@link Iterator} of related {@link PageletPlaceholderAssignmentPO} objects.
     */
    public Iterator<PageletPlaceholderAssignmentPO> createPlaceholderAssignmentPOsIterator()
    {
        return getPlaceholderAssignmentPOs().iterator();
    }


    @Override
    public SlotDefinition getContentEntryPointDefinition()
    {
        // The slot definition is resolved by this placeholder's definition qualified name through
        // the shared PageletLoader instance.
        return PageletLoader.INSTANCE.getSlotDefinition(getDefinitionQualifiedName());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<? extends Assignment<Pagelet, Placeholder>> getPageletAssignments(final Date aValidityDate)
    {
        // Chain for a date-only call: the content repository domain is filled in, then the
        // three-argument overload runs with a null repository, so no pagelet model filter is set.
        return getPageletAssignments(aValidityDate, getContentRepositoryDomainByCurrentApplication());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<? extends Assignment<Pagelet, Placeholder>> getPageletAssignments(final Date aValidityDate,
                    final PageletModelRepository aPageletModel)
    {
        // Passes the date and model on with the default domain, ending in the three-argument
        // overload.
        return getPageletAssignments(aValidityDate, getContentRepositoryDomainByCurrentApplication(), aPageletModel);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<? extends Assignment<Pagelet, Placeholder>> getPageletAssignments(final PageletModelRepository aPageletModel)
    {
        // Has no date, so this goes to the domain-and-model overload, which never sets a date or
        // user groups.
        return getPageletAssignments(getContentRepositoryDomainByCurrentApplication(), aPageletModel);
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<? extends Assignment<Pagelet, Placeholder>> getPageletAssignments()
    {
        // A null date makes the three-argument overload skip both the date and the user group
        // parameters.
        return getPageletAssignments(null, getContentRepositoryDomainByCurrentApplication());
    }

    @SuppressWarnings("unchecked")
    @Override
    public Collection<? extends Assignment<Pagelet, Placeholder>> getPageletAssignments(final Domain aDomain)
    {
        // Same null-date path as above, but for the given domain.
        return getPageletAssignments(null, aDomain);
    }

    @Override
    public Collection<? extends Assignment<Pagelet, Placeholder>> getPageletAssignments(final Domain aDomain,
                    final PageletModelRepository aPageletModel)
    {
        // Unlike the three-argument overload, this one sets the pagelet model even when it is null
        // and never sets a date or user groups.
        final PageletAssignmentLookupStrategy<Placeholder> als = getAssignmentLookupStrategy(aDomain);
        als.setSearchParameterDomain(aDomain);
        als.setSearchParameterPageletModel(aPageletModel);
        // Limits the lookup to assignments whose target is this placeholder.
        als.setSearchParameterTo(this);

        return als.getAssignments();
    }

    @Override
    public Collection<? extends Assignment<Pagelet, Placeholder>> getPageletAssignments(final Date aValidityDate,
                    final Domain aDomain)
    {
        return getPageletAssignments(aValidityDate, aDomain, null);
    }

    @Override
    public Collection<? extends Assignment<Pagelet, Placeholder>> getPageletAssignments(final Date aValidityDate,
                    final Domain aDomain, final PageletModelRepository aPageletModelRepository)
    {
        final PageletAssignmentLookupStrategy<Placeholder> als = getAssignmentLookupStrategy(aDomain);
        als.setSearchParameterDomain(aDomain);
        // User groups are added only with a validity date; without a date the lookup is filtered
        // by domain and target alone.
        if (aValidityDate != null)
        {
            als.setSearchParameterDate(aValidityDate);
            // When no UserGroupProvider is registered the user group parameter is left unset
            // instead of failing.
            final UserGroupProvider ugp = NamingMgr.getProvider(UserGroupProvider.class);
            if (ugp != null)
            {
                als.setSearchParameterUserGroups(ugp.getCurrentUserUserGroups());
            }
        }
        // A null repository leaves the model parameter untouched, so the strategy's own default
        // applies.
        if (aPageletModelRepository != null)
        {
            als.setSearchParameterPageletModel(aPageletModelRepository);
        }
        als.setSearchParameterTo(this);

        return als.getAssignments();
    }

    @Override
    public Collection<Pagelet> getPagelets()
    {
        // Guava's transform returns a lazy view, so each assignment is mapped to its pagelet by
        // PageletAssignment2PageletMapper only when the view is read.
        return Collections2.transform(getPageletAssignments(), PageletAssignment2PageletMapper.INSTANCE);
    }

    @Override
    public Collection<Pagelet> getPagelets(final Date aValidityDate, final Domain aDomain)
    {
        // Goes through the three-argument lookup with a null repository, so no model filter is
        // set.
        return Collections2.transform(getPageletAssignments(aValidityDate, aDomain),
                        PageletAssignment2PageletMapper.INSTANCE);
    }

    @Override
    public Collection<Pagelet> getPagelets(final Date aValidityDate, final Domain aDomain,
                    final PageletModelRepository aPageletModelRepository)
    {
        return Collections2.transform(getPageletAssignments(aValidityDate, aDomain, aPageletModelRepository),
                        PageletAssignment2PageletMapper.INSTANCE);
    }

    @Override
    public Collection<Pagelet> getPagelets(final Date aValidityDate)
    {
        // The domain here is the content repository domain of the current application.
        return Collections2.transform(getPageletAssignments(aValidityDate), PageletAssignment2PageletMapper.INSTANCE);
    }

    @Override
    public Collection<Pagelet> getPagelets(final Date aValidityDate, final PageletModelRepository aPageletModel)
    {
        return Collections2.transform(getPageletAssignments(aValidityDate, aPageletModel),
                        PageletAssignment2PageletMapper.INSTANCE);
    }

    @Override
    public Collection<Pagelet> getPagelets(final Domain aDomain)
    {
        return Collections2.transform(getPageletAssignments(aDomain), PageletAssignment2PageletMapper.INSTANCE);
    }

    /**
     * @deprecated No longer supported.
     */
    @Deprecated
    @Override
    public void disableSorting()
    {
        // no implementation
    }

    /**
     * @deprecated No longer supported.
     */
    @Deprecated
    @Override
    public void enableSorting()
    {
        // no implementation
    }

    /**
     * @deprecated No longer supported.
     */
    @Deprecated
    @Override
    public boolean isSortingEnabled()
    {
        // Constant result; no sorting state is kept.
        return false;
    }

    /**
     * @deprecated No longer supported.
     */
    @Deprecated
    @Override
    public boolean isReadOnly()
    {
        // Constant result, independent of any stored flag; the setters below store nothing.
        return false;
    }

    /**
     * @deprecated No longer supported.
     */
    @Deprecated
    @Override
    public boolean isReadOnly(final Domain aDomain)
    {
        return false;
    }

    /**
     * @deprecated No longer supported.
     */
    @Deprecated
    @Override
    public void setReadOnly(final boolean readOnlyFlag, final Domain aDomain)
    {
        // no implementation
    }

    /**
     * @deprecated No longer supported.
     */
    @Deprecated
    @Override
    public void setReadOnly(final boolean readOnlyFlag)
    {
        // no implementation
    }

    private PageletAssignmentLookupStrategy<Placeholder> getAssignmentLookupStrategy(final Domain aDomain)
    {
        // Both lookups go through NamingMgr on every call; nothing is cached on this object.
        final AssignmentStrategyProvider provider = (AssignmentStrategyProvider) NamingMgr
                        .getProvider(AssignmentStrategyProvider.class);
        @SuppressWarnings("unchecked")
        final CurrentApplicationProvider application = (CurrentApplicationProvider) NamingMgr
                        .getObjectGraph().getInstance(CurrentApplicationProvider.class);

        final AssignmentStrategy as;
        // With a current application provider, the strategy is keyed on the current application;
        // without one, it is keyed on the site of the given domain.
        if (application != null)
        {
            as = provider.getAssignmentStrategy(application.get(), Pagelet.class, this.getClass());
        }
        else
        {
            as = provider.getAssignmentStrategy(aDomain.getSite(), Pagelet.class, this.getClass());
        }

        // The strategy is asked for a lookup keyed on this placeholder with no pagelet, then cast
        // to the typed placeholder lookup that the callers fill with search parameters.
        final PageletAssignmentLookupStrategy<Placeholder> als = (PageletAssignmentLookupStrategy<Placeholder>) as
                        .getAssignmentLookupStrategy((Pagelet) null, (Placeholder) this);
        return als;
    }

    /**
     * Gets the pmc model domain of the content repository.
     *
     * @return the pmc model domain as <code>Domain</code>
     */
    private Domain getContentRepositoryDomainByCurrentApplication()
    {
        // The default domain comes entirely from the registered ContentSharingProvider.
        final ContentSharingProvider provider = NamingMgr.getProvider(ContentSharingProvider.class);

        return provider.getContentRepositoryDomainByCurrentApplication();
    }

    @Override
    public PlaceholderDefinition getSourcePlaceholderDefinition()
    {
        // The persistent definition is returned directly, as it serves as the
        // PlaceholderDefinition.
        return getSourcePlaceholderDefinitionPO();
    }

    public void setSourcePlaceholderDefinition(final PlaceholderDefinition aDefinition)
    {
        // The cast means any PlaceholderDefinition that is not a PlaceholderDefinitionPO fails
        // with ClassCastException.
        setSourcePlaceholderDefinitionPO((PlaceholderDefinitionPO) aDefinition);
    }

    /**
     * Return the content of the <code>sourceOverridingDefinitionPOs</code> relation.
     * 
     * @return The content of the <code>sourceOverridingDefinitionPOs</code> relation.
     */
    public Collection<OverrideDefinitionPO> getSourceOverridingDefinitionPOs()
    {
        // Re-read from the ORM relation each time, like the assignment relation above.
        return getRelatedObjects(sourceOverridingDefinitionPOsRelation);
    }

    /**
     * Checks if <code>anElement</code> is part of the <code>sourceOverridingDefinitionPOs</code> relation.
     * 
     * @param anElement
     *            The related <code>OverrideDefinitionPO</code> instance to check.
     * @return <code>true</code> if <code>anElement</code> is part of the relation, otherwise <code>false</code>.
     */
    public boolean isInSourceOverridingDefinitionPOs(final OverrideDefinitionPO anElement)
    {
        return getSourceOverridingDefinitionPOs().contains(anElement);
    }

    /**
     * Returns the number of elements for the <code>sourceOverridingDefinitionPOs</code> relation.
     * 
     * @return The number of elements for the <code>sourceOverridingDefinitionPOs</code> relation.
     */
    public int getSourceOverridingDefinitionPOsCount()
    {
        return getSourceOverridingDefinitionPOs().size();
    }

    /**
     * Creates an {@link Iterator} of related {@link OverrideDefinitionPO} objects.
     * 
     * @return An {@link Iterator} of related {@link OverrideDefinitionPO} objects.
     */
    public Iterator<OverrideDefinitionPO> createSourceOverridingDefinitionPOsIterator()
    {
        return getSourceOverridingDefinitionPOs().iterator();
    }

    /**
     * Adds an element to the <code>sourceOverridingDefinitionPOs</code> relation.
     * 
     * @param instance
     *            The related <code>OverrideDefinitionPO</code> object to add.
     */
    public void addToSourceOverridingDefinitionPOs(final OverrideDefinitionPO instance)
    {
        // Null is rejected with a message before the relation is touched; the remove method does
        // the same.
        if (instance == null)
        {
            throw new NullPointerException("OverrideDefinitionPO parameter is null.");
        }
        this.addToRelatedObjects(sourceOverridingDefinitionPOsRelation, instance);
    }

    /**
     * Removes an {@link OverrideDefinitionPO} from the <code>sourceOverridingDefinitionPOs</code> relation.
     * 
     * @param instance
     *            The related {@link OverrideDefinitionPO} instance to remove.
     */
    public void removeFromSourceOverridingDefinitionPOs(final OverrideDefinitionPO instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("OverrideDefinitionPO parameter is null.");
        }
        this.removeFromRelatedObjects(sourceOverridingDefinitionPOsRelation, instance);
    }

    @Override
    public Collection<? extends OverrideDefinition> getSourceOverridingDefinitions()
    {
        // The same relation collection is returned, typed as the OverrideDefinition interface.
        return getSourceOverridingDefinitionPOs();
    }


}
