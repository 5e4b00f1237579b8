package com.cyrinor.component.pmc.internal.pagelet;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationType;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.emf.capi.loader.EMFEngine;
import com.cyrinor.beehive.emf.capi.loader.EMFEngineContext;
import com.cyrinor.beehive.emf.core.ReferenceableElement;
import com.cyrinor.beehive.emf.core.util.ResourceSetIdentifiableHelper;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.foundation.capi.assignment.Assignment;
import com.cyrinor.component.pmc.capi.definition.pagelet.ConfigurationParameterDefinitionCtnr;
import com.cyrinor.component.pmc.capi.definition.pagelet.ContentEntryPointDefinition;
import com.cyrinor.component.pmc.capi.model.EMFPageletModelRepository;
import com.cyrinor.component.pmc.capi.model.PageletModelRepository;
import com.cyrinor.component.pmc.capi.pagelet.AbstractPageletEntryPointPO;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletEntryPointParentAssignmentLookupStrategy;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.internal.definition.pagelet.loader.PageletLoader;
import com.cyrinor.component.pmc.internal.loader.PageletEMFEngineContextFactory;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.EntryPointParentAssignmentStrategy;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletEntryPointParentAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.entrypoint.assignment.PageletPageletEntryPointAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.sharinginfo.PageletEntryPointSharingInfoPO;
import com.cyrinor.component.pmc.internal.pagelet.sharinginfo.PageletEntryPointSharingInfoPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.sharinginfo.PageletEntryPointSharingInfoPOKey;
import com.cyrinor.component.pmc.internal.viewcontext.assignment.PageletEntryPointViewContextAssignmentPO;

import java.util.Collection;
import java.util.Iterator;

/**
 * Persistent form of a pagelet entry point. Plain flags and the id come from the attribute
 * descriptions below, localized texts go through named string attributes, and parent and child
 * entry points are found through an assignment lookup strategy, not through the stored relations.
 */
public class PageletEntryPointPO extends AbstractPageletEntryPointPO {

    /**
     * Constant representing the description of the attribute <code>id</code>
     * 
     */
    public static AttributeDescription idAttribute = null;

    /**
     * Constant representing the description of the attribute <code>pageFlag</code>
     * 
     */
    public static AttributeDescription pageFlagAttribute = null;

    /**
     * Constant representing the description of the attribute <code>dynamicFlag</code>
     * 
     */
    public static AttributeDescription dynamicFlagAttribute = null;

    /**
     * Constant representing the description of the attribute <code>readOnlyFlag</code>
     * 
     */
    public static AttributeDescription readOnlyFlagAttribute = null;

    /**
     * Constant representing the relation to <code>pageletPageletEntryPointAssignmentPOs</code>
     * 
     */
    public static RelationDescription pageletAssignmentPOsRelation = null;

    /**
     * Constant representing the relation to <code>pageletEntryPointSharingInfoPOs</code>
     * 
     */
    public static RelationDescription entryPointSharingInfoPOsRelation = null;

    /**
     * Constant representing the relation to <code>pageletEntryPointViewContextAssignmentPOs</code>
     * 
     */
    public static RelationDescription pageletEntryPointViewContextAssignmentPOsRelation = null;

    /**
     * Constant representing the relation to <code>parentPageletEntryPointAssignmentPOs</code>
     * 
     */
    public static RelationDescription parentPageletEntryPointAssignmentPOsRelation = null;

    /**
     * Constant representing the relation to <code>subPageletEntryPointAssignmentPOs</code>
     * 
     */
    public static RelationDescription subPageletEntryPointAssignmentPOsRelation = null;

    /**
     * Constant representing the relation to <code>attributeValuePOs</code>
     * 
     */
    public static RelationDescription attributeValuePOsRelation = null;

    /**
     * Looked up on first use and then kept for the life of this object.
     */
    private PageletEntryPointSharingInfoPOFactory sharingInfoPOFactory = null;

    /**
     * Created on first use, so each instance gets its own strategy.
     */
    private EntryPointParentAssignmentStrategy pageletEntryPointParentAssignmentStrategy = null;

    /**
     * Creates a new instance of <code>PageletEntryPointPO</code>.
     * 
     * @param factory
     *            the factory creating this persistent object
     * @param key
     *            primary key to be used for this persistent object
     */
    public PageletEntryPointPO(ORMObjectFactory factory, PageletEntryPointPOKey key) {
        super(factory, key);
    }

    /**
     * Returns the name of the ORM Object Factory.
     * 
     * @return factory name
     */
    @Override
    public String getFactoryName() {
        return getClass().getName();
    }

    /**
     * Invalidates the PO and reloads the attribute data from the persistence layer.
     */
    @Override
    public void load() {
        // Loading just refreshes, which drops any cached attribute data so it is read again from
        // the persistence layer.
        refresh();
    }

    @Override
    public void onChange() {
        super.onChange();
    }

    @Override
    public String getId() {
        // A missing id is returned as an empty string, never null, so callers can use it in
        // lookups and string building without a null check.
        String value = (String) getAttributeValue(idAttribute);
        return value != null ? value : "";
    }

    @Override
    public String getDisplayName() {
        return getString("displayName");
    }

    @Override
    public String getDisplayName(LocaleInformation aLocale) {
        return getLocalizedString("displayName", aLocale);
    }

    @Override
    public void setDisplayName(String aDisplayName, LocaleInformation aLocale) {
        // The localized value is written first and onChange is called on every set, even when the
        // new value equals the old one.
        putLocalizedString("displayName", aDisplayName, aLocale);
        onChange();
    }

    @Override
    public boolean isPage() {
        Boolean value = (Boolean) getAttributeValue(pageFlagAttribute);
        // An unset flag counts as false. The same rule holds for isDynamic and isReadOnly.
        return value != null ? value.booleanValue() : false;
    }

    public void setPage(boolean aFlag) {
        // The page flag can only be read here, and any call to this setter fails at runtime.
        // setDynamic behaves the same way.
        throw new UnsupportedOperationException();

    }

    @Override
    public boolean isDynamic() {
        Boolean value = (Boolean) getAttributeValue(dynamicFlagAttribute);
        return value != null ? value.booleanValue() : false;
    }

    public void setDynamic(boolean aFlag) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isReadOnly() {
        Boolean value = (Boolean) getAttributeValue(readOnlyFlagAttribute);
        return value != null ? value.booleanValue() : false;
    }

    @Override
    public boolean isReadOnly(Domain domain) {
        // direct hit
        if(domain == getDomain()) {
            return isReadOnly();
        }
        
        // Sharing infos exist only for shared slots, so the count check skips the helper lookup
        // for all other entry points.
        if(getEntryPointSharingInfoPOsCount() > 0) {
            // search the sharing infos, which only exist for shared slots.
            ContentSharingHelperProvider provider = NamingMgr.getObjectGraph().getInstance(ContentSharingHelperProvider.class);
            ContentSharingHelper helper = provider.get(domain);
            // The first domain in the helper's set that has a sharing info decides the result. The
            // order of that set sets the precedence.
            for (Domain d : helper.getDomainsAsSet()) {
                // find first info po with given domain. 
                PageletEntryPointSharingInfoPO po = getPageletEntryPointSharingInfo(d);
                if(po != null) {
                    return po.isReadOnly();
                }
            }
        }
        
        // A content entry point with no matching sharing info asks the entry point with the same
        // id and resource set in the target domain. A null result from the manager would throw
        // here.
        if(!isDynamic()) {
            // content ep and no sharing entry -> delegate to the domain's ep.
            PageletEntryPointMgr mgr = NamingMgr.getManager(PageletEntryPointMgr.class);
            PageletEntryPoint entryPoint = mgr.getPageletEntryPointByID(domain, getId(), getResourceSetId());
            return entryPoint.isReadOnly(domain);
        }
        
        // A dynamic entry point with no sharing info falls back to its own flag.
        return isReadOnly();
    }

    @Override
    public void setReadOnly(boolean aFlag) {
        // onChange runs only when setAttributeValue reports that the stored value actually
        // changed.
        if (setAttributeValue(readOnlyFlagAttribute, new Boolean(aFlag)))
            onChange();
    }

    @Override
    public void setReadOnly(boolean readOnlyFlag, Domain domain) {
        // In the owning domain the flag is stored on this object itself.
        if(domain == getDomain()) {
            setReadOnly(readOnlyFlag);
        }
        
        // for a foreign domain the flag is kept in a sharing info
        if(domain != getDomain()) { 
            ContentSharingHelperProvider provider = NamingMgr.getObjectGraph().getInstance(ContentSharingHelperProvider.class);
            ContentSharingHelper helper = provider.get(domain);
        
            // When the parent domain already marks the slot read-only, the call makes no change
            // and only writes a debug log entry.
            if(!isReadOnly(helper.getParent())) {
                // no shared parent set readOnly
                PageletEntryPointSharingInfoPO po = getPageletEntryPointSharingInfo(domain);
                if(po == null) {
                    // The sharing info is created on first use for that domain and is keyed by
                    // this entry point and the domain UUID.
                    po = getPageletEntryPointSharingInfoFactory().create(domain.getUUID(), this);
                }
                po.setReadOnly(readOnlyFlag);
            } else {
                Logger.debug(this, "Trying to override readOnly charateristic of shared slot {}", getContentEntryPointDefinition().getName());
            }
        }
    }

    @Override
    public String getDescription() {
        return getString("description");
    }

    @Override
    public String getDescription(LocaleInformation aLocale) {
        return getLocalizedString("description", aLocale);
    }

    @Override
    public void setDescription(String aDescription, LocaleInformation aLocale) {
        putLocalizedString("description", aDescription, aLocale);
        onChange();
    }

    /**
     * Returns all related <code>pageletPageletEntryPointAssignmentPOs</code> of this
     * PageletEntryPointPO.
     * 
     * @return a Collection on PageletPageletEntryPointAssignmentPO objects
     */
    public Collection<PageletPageletEntryPointAssignmentPO> getPageletAssignmentPOs() {
        return (Collection<PageletPageletEntryPointAssignmentPO>) getRelatedObjects(pageletAssignmentPOsRelation);
    }

    /**
     * Checks if a related <code>pageletPageletEntryPointAssignmentPO</code> is contained in this
     * object.
     * 
     * @param anElement
     *            an instance of PageletPageletEntryPointAssignmentPO
     * @return true in case of success
     */
    public boolean isInPageletAssignmentPOs(PageletPageletEntryPointAssignmentPO anElement) {
        return getPageletAssignmentPOs().contains(anElement);
    }

    /**
     * Counts the number of related, non-transient <code>pageletPageletEntryPointAssignmentPOs</code>
     * .
     * 
     * @return number of related non-transient PageletPageletEntryPointAssignmentPO objects
     */
    public int getPageletAssignmentPOsCount() {
        return getPageletAssignmentPOs().size();
    }

    /**
     * Creates a new non-transient iterator over all related
     * <code>pageletPageletEntryPointAssignmentPOs</code>.
     * 
     * @return an Iterator iterating over PageletPageletEntryPointAssignmentPO objects
     */
    public Iterator<PageletPageletEntryPointAssignmentPO> createPageletAssignmentPOsIterator() {
        return getPageletAssignmentPOs().iterator();
    }

    /**
     * Returns all related <code>entryPointSharingInfoPOs</code> of this PageletEntryPointPO.
     * 
     * @return a Collection on PageletEntryPointSharingInfoPO objects
     */
    public Collection<PageletEntryPointSharingInfoPO> getEntryPointSharingInfoPOs() {
        return (Collection<PageletEntryPointSharingInfoPO>) getRelatedObjects(entryPointSharingInfoPOsRelation);
    }

    /**
     * Checks if a related <code>pageletEntryPointSharingInfoPO</code> is contained in this object.
     * 
     * @param anElement
     *            an instance of PageletEntryPointSharingInfoPO
     * @return true in case of success
     */
    public boolean isInEntryPointSharingInfoPOs(PageletEntryPointSharingInfoPO anElement) {
        return getEntryPointSharingInfoPOs().contains(anElement);
    }

    /**
     * Counts the number of related, non-transient <code>entryPointSharingInfoPOs</code> .
     * 
     * @return number of related non-transient PageletEntryPointSharingInfoPO objects
     */
    public int getEntryPointSharingInfoPOsCount() {
        return getEntryPointSharingInfoPOs().size();
    }

    /**
     * Creates a new non-transient iterator over all related <code>entryPointSharingInfoPOs</code>.
     * 
     * @return an Iterator iterating over PageletEntryPointSharingInfoPO objects
     */
    public Iterator<PageletEntryPointSharingInfoPO> createEntryPointSharingInfoPOsIterator() {
        return getEntryPointSharingInfoPOs().iterator();
    }

    /**
     * Returns all related <code>pageletEntryPointViewContextAssignmentPOs</code> of this
     * PageletEntryPointPO.
     * 
     * @return a Collection on PageletEntryPointViewContextAssignmentPO objects
     */
    public Collection<PageletEntryPointViewContextAssignmentPO> getPageletEntryPointViewContextAssignmentPOs() {
        return (Collection<PageletEntryPointViewContextAssignmentPO>) getRelatedObjects(pageletEntryPointViewContextAssignmentPOsRelation);
    }

    /**
     * Checks if a related <code>pageletEntryPointViewContextAssignmentPO</code> is contained in this
     * object.
     * 
     * @param anElement
     *            an instance of PageletEntryPointViewContextAssignmentPO
     * @return true in case of success
     */
    public boolean isInPageletEntryPointViewContextAssignmentPOs(
                    PageletEntryPointViewContextAssignmentPO anElement) {
        return getPageletEntryPointViewContextAssignmentPOs().contains(anElement);
    }

    /**
     * Counts the number of related, non-transient <code>pageletEntryPointViewContextAssignmentPOs</code>
     * .
     * 
     * @return number of related non-transient PageletEntryPointViewContextAssignmentPO objects
     */
    public int getPageletEntryPointViewContextAssignmentPOsCount() {
        return getPageletEntryPointViewContextAssignmentPOs().size();
    }

    /**
     * Creates a new non-transient iterator over all related
     * <code>pageletEntryPointViewContextAssignmentPOs</code>.
     * 
     * @return an Iterator iterating over PageletEntryPointViewContextAssignmentPO objects
     */
    public Iterator<PageletEntryPointViewContextAssignmentPO> createPageletEntryPointViewContextAssignmentPOsIterator() {
        return getPageletEntryPointViewContextAssignmentPOs().iterator();
    }

    /**
     * Returns all related <code>parentPageletEntryPointAssignmentPOs</code> of this
     * PageletEntryPointPO.
     * 
     * @return a Collection on PageletEntryPointParentAssignmentPO objects
     */
    public Collection<PageletEntryPointParentAssignmentPO> getParentPageletEntryPointAssignmentPOs() {
        return (Collection<PageletEntryPointParentAssignmentPO>) getRelatedObjects(parentPageletEntryPointAssignmentPOsRelation);
    }

    /**
     * Checks if a related <code>pageletEntryPointParentAssignmentPO</code> is contained in this
     * object.
     * 
     * @param anElement
     *            an instance of PageletEntryPointParentAssignmentPO
     * @return true in case of success
     */
    public boolean isInParentPageletEntryPointAssignmentPOs(PageletEntryPointParentAssignmentPO anElement) {
        return getParentPageletEntryPointAssignmentPOs().contains(anElement);
    }

    /**
     * Counts the number of related, non-transient <code>parentPageletEntryPointAssignmentPOs</code>
     * .
     * 
     * @return number of related non-transient PageletEntryPointParentAssignmentPO objects
     */
    public int getParentPageletEntryPointAssignmentPOsCount() {
        return getParentPageletEntryPointAssignmentPOs().size();
    }

    /**
     * Creates a new non-transient iterator over all related
     * <code>parentPageletEntryPointAssignmentPOs</code>.
     * 
     * @return an Iterator iterating over PageletEntryPointParentAssignmentPO objects
     */
    public Iterator<PageletEntryPointParentAssignmentPO> createParentPageletEntryPointAssignmentPOsIterator() {
        return getParentPageletEntryPointAssignmentPOs().iterator();
    }

    /**
     * Returns all related <code>subPageletEntryPointAssignmentPOs</code> of this
     * PageletEntryPointPO.
     * 
     * @return a Collection on PageletEntryPointParentAssignmentPO objects
     */
    public Collection<PageletEntryPointParentAssignmentPO> getSubPageletEntryPointAssignmentPOs() {
        return (Collection<PageletEntryPointParentAssignmentPO>) getRelatedObjects(subPageletEntryPointAssignmentPOsRelation);
    }

    /**
     * Checks if a related <code>pageletEntryPointParentAssignmentPO</code> is contained in this
     * object.
     * 
     * @param anElement
     *            an instance of PageletEntryPointParentAssignmentPO
     * @return true in case of success
     */
    public boolean isInSubPageletEntryPointAssignmentPOs(PageletEntryPointParentAssignmentPO anElement) {
        return getSubPageletEntryPointAssignmentPOs().contains(anElement);
    }

    /**
     * Counts the number of related, non-transient <code>subPageletEntryPointAssignmentPOs</code> .
     * 
     * @return number of related non-transient PageletEntryPointParentAssignmentPO objects
     */
    public int getSubPageletEntryPointAssignmentPOsCount() {
        return getSubPageletEntryPointAssignmentPOs().size();
    }

    /**
     * Creates a new non-transient iterator over all related
     * <code>subPageletEntryPointAssignmentPOs</code>.
     * 
     * @return an Iterator iterating over PageletEntryPointParentAssignmentPO objects
     */
    public Iterator<PageletEntryPointParentAssignmentPO> createSubPageletEntryPointAssignmentPOsIterator() {
        return getSubPageletEntryPointAssignmentPOs().iterator();
    }

    /**
     * Returns all related <code>attributeValuePOs</code> of this PageletEntryPointPO.
     * 
     * @return a Collection on PageletEntryPointPOAttributeValuePO objects
     */
    public Collection<PageletEntryPointPOAttributeValuePO> getAttributeValuePOs() {
        return (Collection<PageletEntryPointPOAttributeValuePO>) getRelatedObjects(attributeValuePOsRelation);
    }

    /**
     * Checks if a related <code>pageletEntryPointPOAttributeValuePO</code> is contained in this
     * object.
     * 
     * @param anElement
     *            an instance of PageletEntryPointPOAttributeValuePO
     * @return true in case of success
     */
    public boolean isInAttributeValuePOs(PageletEntryPointPOAttributeValuePO anElement) {
        return getAttributeValuePOs().contains(anElement);
    }

    /**
     * Counts the number of related, non-transient <code>attributeValuePOs</code> .
     * 
     * @return number of related non-transient PageletEntryPointPOAttributeValuePO objects
     */
    public int getAttributeValuePOsCount() {
        return getAttributeValuePOs().size();
    }

    /**
     * Creates a new non-transient iterator over all related <code>attributeValuePOs</code>.
     * 
     * @return an Iterator iterating over PageletEntryPointPOAttributeValuePO objects
     */
    public Iterator<PageletEntryPointPOAttributeValuePO> createAttributeValuePOsIterator() {
        return getAttributeValuePOs().iterator();
    }

    /**
     * Checks if a related <code>attributeValue</code> is contained in this object.
     * 
     * @param anElement
     *            an instance of AttributeValue
     * @return true in case of success
     */
    public boolean isInAttributeValues(AttributeValue anElement) {
        return isInAttributeValuePOs((PageletEntryPointPOAttributeValuePO) anElement);
    }

    /**
     * Counts the number of related, non-transient <code>attributeValues</code> .
     * 
     * @return number of related non-transient AttributeValue objects
     */
    public int getAttributeValuesCount() {
        return getAttributeValuePOsCount();
    }

    /**
     * Creates a new non-transient iterator over all related <code>attributeValues</code>.
     * 
     * @return an Iterator iterating over AttributeValue objects
     */
    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator() {
        return (Iterator<AttributeValue>) (Iterator) createAttributeValuePOsIterator();
    }

    @Override
    public ContentEntryPointDefinition getContentEntryPointDefinition() {
        // The page flag decides which of the loader's two definition tables is searched for the
        // qualified name.
        return isPage() ? PageletLoader.INSTANCE.getPageEntryPointDefinition(getDefinitionQualifiedName()) :
            PageletLoader.INSTANCE.getComponentEntryPointDefinition(getDefinitionQualifiedName());
    }

    @Override
    public ConfigurationParameterDefinitionCtnr getConfigurationParameterDefinitionCtnr() {
        return getContentEntryPointDefinition();
    }
    
    /**
     * Returns the pagelet entry point sharing information with the given domain.
     * @param domain
     * @return entry point sharing info
     */
    public PageletEntryPointSharingInfoPO getPageletEntryPointSharingInfo(Domain domain) {
        PageletEntryPointSharingInfoPOFactory factory = getPageletEntryPointSharingInfoFactory();
        // The sharing info's primary key is the pair of this entry point's UUID and the domain's
        // UUID, so each domain has at most one info per entry point.
        return factory.getObjectByPrimaryKey(new PageletEntryPointSharingInfoPOKey(getUUID(), domain.getUUID()));
    }
    
    /**
     * Return PageletEntryPointSharingInfoPOFactory instance
     * @return PageletEntryPointSharingInfoPOFactory instance
     */
    protected PageletEntryPointSharingInfoPOFactory getPageletEntryPointSharingInfoFactory() {
        // Lazy lookup with no locking. Two threads may both perform the lookup, and either result
        // is kept.
        if(sharingInfoPOFactory == null) {
            sharingInfoPOFactory = (PageletEntryPointSharingInfoPOFactory) NamingMgr.getInstance().lookupFactory(PageletEntryPointSharingInfoPO.class);
        }
        return sharingInfoPOFactory;
    }

    protected EntryPointParentAssignmentStrategy getPageletEntryPointParentAssignmentStrategy() {
        if(pageletEntryPointParentAssignmentStrategy == null) {
            pageletEntryPointParentAssignmentStrategy = new EntryPointParentAssignmentStrategy();
        }
        return pageletEntryPointParentAssignmentStrategy ;
    }
    
    @Override
    public boolean hasParent(Domain domain) {
        // This overload builds a repository from the current application context, so it needs an
        // active app context that holds an "Application" variable.
        return hasParent(domain, pageletModelRepository());
    }

    @Override
    public boolean hasParent(Domain domain,
                    PageletModelRepository pageletModelRepository) {
        return getParentPageletEntryPoint(domain, pageletModelRepository) != null;
    }

    @Override
    public PageletEntryPoint getParentPageletEntryPoint(Domain domain) {
        return getParentPageletEntryPoint(domain, pageletModelRepository());
    }

    @Override
    public PageletEntryPoint getParentPageletEntryPoint(Domain domain,
                    PageletModelRepository pageletModelRepository) {
        @SuppressWarnings("unchecked")
        PageletEntryPointParentAssignmentLookupStrategy lookup = (PageletEntryPointParentAssignmentLookupStrategy) getPageletEntryPointParentAssignmentStrategy().getAssignmentLookupStrategy((PageletEntryPoint) this, (PageletEntryPoint) null);
        lookup.setSearchParameterDomain(domain);
        lookup.setSearchParameterPageletModel(pageletModelRepository);
        @SuppressWarnings("unchecked")
        Assignment<PageletEntryPoint, PageletEntryPoint> assign = lookup.getAssignment();
        // With no parent assignment the result is null, and hasParent relies on that null.
        return assign != null ? assign.getTo() : null;
    }
    
    @Override
    public boolean hasSubPageletEntryPoints(Domain domain) {
        // This builds the full child collection just to test whether it is empty.
        return getSubPageletEntryPoints(domain).size() > 0;
    }

    @Override
    public boolean hasSubPageletEntryPoints(Domain domain,
                    PageletModelRepository pageletModelRepository) {
        return getSubPageletEntryPoints(domain, pageletModelRepository).size() > 0;
    }

    @Override
    public Collection<? extends PageletEntryPoint> getSubPageletEntryPoints(
                    Domain domain) {
        return getSubPageletEntryPoints(domain, pageletModelRepository());
    }

    @Override
    public Collection<? extends PageletEntryPoint> getSubPageletEntryPoints(
                    Domain domain, PageletModelRepository pageletModelRepository) {
        @SuppressWarnings("unchecked")
        PageletEntryPointParentAssignmentLookupStrategy lookup = (PageletEntryPointParentAssignmentLookupStrategy) getPageletEntryPointParentAssignmentStrategy().getAssignmentLookupStrategy((PageletEntryPoint) null, (PageletEntryPoint) this);
        lookup.setSearchParameterDomain(domain);
        lookup.setSearchParameterPageletModel(pageletModelRepository);
        @SuppressWarnings("unchecked")
        Collection<? extends Assignment<PageletEntryPoint, PageletEntryPoint>> assign = lookup.getAssignments();
        // The result is a lazy Guava view over the assignments, mapped to their "from" ends. It is
        // recomputed on each access and not copied.
        return Collections2.transform(assign, PageletEntryPointAssignment2FromMapper.INSTANCE);
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        buf.append("PageletEntryPointPO[ID=");
        buf.append(getId());
        buf.append(", resourceset=");
        buf.append(getResourceSetId());
        buf.append(", domain=");
        // This throws if the entry point has no domain.
        buf.append(getDomain().getDomainName());
        buf.append("]");
        return buf.toString();
    }

    /**
     * Each call builds a new repository for the application type of the current request.
     */
    private PageletModelRepository pageletModelRepository() {
        Application application = (Application) AppContextUtil.getCurrentAppContext().getVariable("Application");
        final ApplicationType aType = application.getApplicationType();
        return new EMFPageletModelRepository((EMFEngine) aType.getNamedObject("EMFEngine")) {
            @Override
            public boolean isVisible(ReferenceableElement element) {
                String resourceSet = ResourceSetIdentifiableHelper.INSTANCE.getResourceSetId(element);
                // An element is visible only when its resource set id is one of the application
                // type's cartridge names.
                return aType.getCartridgeNamesList().contains(resourceSet);
            }

            @Override
            protected EMFEngineContext ctx() {
                // The EMF context is created again on every ctx() call, from the captured
                // application type.
                return PageletEMFEngineContextFactory.INSTANCE.createContext(aType);
            }
        };
    }

    /**
     * Maps a parent assignment to its child entry point, which is the assignment's "from" end.
     */
    private enum PageletEntryPointAssignment2FromMapper implements Function<Assignment<PageletEntryPoint, PageletEntryPoint>, PageletEntryPoint> {
        INSTANCE;
        
        
        @Override
        public PageletEntryPoint apply(Assignment<PageletEntryPoint, PageletEntryPoint> assignment) {
            return assignment.getFrom();
        }
    }
    
}
