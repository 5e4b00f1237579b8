package com.cyrinor.component.pmc.capi.viewcontext;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.util.DomainPredicate;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelper;
import com.cyrinor.component.pmc.capi.sharing.ContentSharingHelperProvider;
import com.cyrinor.component.pmc.capi.viewcontext.assignment.AbstractPageletEntryPointViewContextObjectAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterCtnrPO;

import java.util.Collection;
import java.util.Iterator;

/**
 * 
 * <p>
 * Customer extended parts should be placed between following distinguishers
 * <ul>
 * <li>CUSTOMER EXTENSION BEGIN</li>
 * <li>CUSTOMER EXTENSION END</li>
 * </ul>
 * </p>
 */
public abstract class AbstractViewContextPO extends ConfigurationParameterCtnrPO implements ViewContext
{
    // CUSTOMER EXTENSION BEGIN
    // CUSTOMER EXTENSION END
    
    /* instance variables introduced in implementation class */
    
    public static RelationDescription pageletEntryPointViewContextObjectAssignmentPOsRelation = null;
    
    /**
     * @generated
     */
    public AbstractViewContextPO(ORMObjectFactory factory, AbstractViewContextPOKey key)
    {
        super(factory, key);
    }
    
    /**
     * @generated
     */
    public String getFactoryName()
    {
        return (this.getClass().getName());
    }
    
    /**
     * @generated
     */
    public void load()
    {
        refresh();
    }
    
    /**
     * @generated
     */
    public void onChange()
    {
        super.onChange();
    }
    
    // CUSTOMER EXTENSION BEGIN
    // CUSTOMER EXTENSION END
    /* business methods introduced in implementation class */
    
    // CUSTOMER EXTENSION BEGIN
    // CUSTOMER EXTENSION END
    /**
     * Finds the pageletEntryPointViewContextObjectAssignmentPOs.
     * 
     * @return the related pageletEntryPointViewContextObjectAssignmentPOs.
     */
    @SuppressWarnings("unchecked")
    public Collection<AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject>> getPageletEntryPointViewContextObjectAssignmentPOs()
    {
        return Collections2.filter(getRelatedObjects(pageletEntryPointViewContextObjectAssignmentPOsRelation),
                        new DomainPredicate(getDomain()));
    }
    
    /**
     * Looks for {@link PageletEntryPointViewContextObjectAssignment} that have an assignment to a certain business
     * object. The business object is referenced by the classname.
     * 
     * @param clazz
     *            of the target of a {@link PageletEntryPointViewContextObjectAssignment#getTo()}
     * @return a collection of elements of type {@link AbstractPageletEntryPointViewContextObjectAssignmentPO}
     */
    @SuppressWarnings("unchecked")
    public <T extends PersistentObject> Collection<AbstractPageletEntryPointViewContextObjectAssignmentPO<T>> getPageletEntryPointViewContextObjectAssignmentPOs(
                    Class<T> clazz)
    {
        return Collections2.filter(getRelatedObjects(pageletEntryPointViewContextObjectAssignmentPOsRelation), Predicates.and(
                        new PepVcObjectAssignmentByClassPredicate(clazz), new DomainPredicate(getDomain())));
    }
    
    /**
     * select all PageletEntryPointViewContextObjectAssignmentPO that relate local and shared assignmens that aplly to
     * the passed domain
     * 
     * @param clazz
     *            class filter
     * @param domain
     *            the domain the collection's items are assigned to or replicated to
     * @return the filtered collection
     */
    public <T extends PersistentObject> Collection<AbstractPageletEntryPointViewContextObjectAssignmentPO<T>> getPageletEntryPointViewContextObjectAssignmentPOs(
                    Class<T> clazz, Domain domain)
    {
        ContentSharingHelperProvider provider = NamingMgr.getObjectGraph().getInstance(ContentSharingHelperProvider.class);
        ContentSharingHelper sharingHelper = provider.get(domain);
        return Collections2.filter(getRelatedObjects(pageletEntryPointViewContextObjectAssignmentPOsRelation), Predicates.and(
                        new PepVcObjectAssignmentByClassPredicate(clazz),
                        new DomainPredicate(sharingHelper.getDomainsAsSet())));
    }
    
    /**
     * Check if the object is in the pageletEntryPointViewContextObjectAssignmentPOs.
     * 
     * @return <b>true</b> if the object is in the list otherwise <b>false</b>.
     */
    public boolean isInPageletEntryPointViewContextObjectAssignmentPOs(
                    AbstractPageletEntryPointViewContextObjectAssignmentPO anElement)
    {
        // CUSTOMER EXTENSION BEGIN
        return this.getPageletEntryPointViewContextObjectAssignmentPOs().contains(anElement);
        // CUSTOMER EXTENSION END
    }
    
    /**
     * Calculates the count of pageletEntryPointViewContextObjectAssignmentPOs.
     * 
     * @return the count of related pageletEntryPointViewContextObjectAssignmentPOs.
     */
    public int getPageletEntryPointViewContextObjectAssignmentPOsCount()
    {
        // CUSTOMER EXTENSION BEGIN
        return this.getPageletEntryPointViewContextObjectAssignmentPOs().size();
        // CUSTOMER EXTENSION END
    }
    
    /**
     * Creates an Iterator to iterate over the related objects pageletEntryPointViewContextObjectAssignmentPOs.
     * 
     * @return the iterator on pageletEntryPointViewContextObjectAssignmentPOs.
     */
    public Iterator<AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject>> createPageletEntryPointViewContextObjectAssignmentPOsIterator()
    {
        return this.getPageletEntryPointViewContextObjectAssignmentPOs().iterator();
    }
    
    // CUSTOMER EXTENSION BEGIN
    // CUSTOMER EXTENSION END
    
    // CUSTOMER EXTENSION BEGIN
    // CUSTOMER EXTENSION END
    /**
     * local helper class
     */
    static class PepVcObjectAssignmentByClassPredicate implements
                    Predicate<AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject>>
    {
        private Class<? extends PersistentObject> clazz;
        
        PepVcObjectAssignmentByClassPredicate(Class<? extends PersistentObject> clazz)
        {
            this.clazz = clazz;
        }
        
        @Override
        public boolean apply(AbstractPageletEntryPointViewContextObjectAssignmentPO<? extends PersistentObject> input)
        {
            return clazz.isInstance(input.getTo());
        }
    }
    
}
