/*
 * Persistent rebate restriction definition storing how many times a restriction may apply and
 * which object type it affects, plus an unordered relation to descriptor assignments. The
 * attribute and relation descriptions are static fields that the factory constructor fills in from
 * the class description, so instances can read or write values only after that factory has been
 * created. Each setter passes its value to setAttributeValue and calls onChange only when that
 * call returns true. The interface-level assignment methods cast their argument to the PO type and
 * delegate to the PO-specific relation methods.
 */
package com.cyrinor.component.marketing.internal.promotion.restriction;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionDefinition;
import com.cyrinor.component.marketing.capi.promotion.restriction.RestrictionDescriptorAssignment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class RebateRestrictionDefinitionPO extends PersistentObjectPO
                                           implements RebateRestrictionDefinition
{
    
    //~ Static fields/initializers ===================================================================
    // attributes 
    public static AttributeDescription possibleApplicationsAttribute = null;
    /**
     * These descriptions stay null until the factory assigns them, and every accessor below passes
     * them to the persistence layer.
     */
    public static AttributeDescription affectedObjectTypeAttribute = null;
                                       
    // relations
    public static RelationDescription restrictionDescriptorAssignmentPOsRelation = null; // UnOrdered 

    
    //~ Constructors =================================================================================
    public RebateRestrictionDefinitionPO(ORMObjectFactory factory, 
                                         RebateRestrictionDefinitionPOKey key)
    {
        // The key carries the UUID that identifies this definition.
        super(factory,key);
    }

    
    //~ Methods ======================================================================================
    /**
     * Returns the factory name
     *
     * @return the name of the ORMObjectFactory which created this instance
     */
    public String getFactoryName()
    {
        // Returns this class's fully qualified name, the same string as the factory's
        // FACTORY_NAME.
        return this.getClass().getName();
    }

    
    /**
     * reloads the cyrinor header of the persistent object
     *
     * @deprecated replaced by {@link #refresh()}
     */
    @Deprecated
    public void load()
    {
        // Kept only as an alias; it delegates to refresh.
        refresh();
    }
    
    /**
     * Reimplemented to set dirty flag and invalidate value object
     */
    @Override
    public void onChange()
    {
        super.onChange();

    }

    
    
    /* @see com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionDefinition#getPossibleApplications() */
	@Override
    public int getPossibleApplications()
    {
        // A stored null reads as 0, so use getPossibleApplicationsNull to tell a missing limit
        // from a limit of 0.
        Integer value = (Integer)getAttributeValue(possibleApplicationsAttribute);
        return (value!=null ? value.intValue() : 0 );
    }

	/* @see com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionDefinition#setPossibleApplications(int) */
	@Override
    public void setPossibleApplications( int aValue )
    {
        // onChange runs only when setAttributeValue returns true.
        if (setAttributeValue(possibleApplicationsAttribute, new Integer(aValue)))
        {
            onChange();
        }
    }
    
	/* @see com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionDefinition#getPossibleApplicationsNull() */
	@Override
    public boolean getPossibleApplicationsNull()
    {
        return (getAttributeValue(possibleApplicationsAttribute)==null);
    }
    
	/* @see com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionDefinition#setPossibleApplicationsNull(boolean) */
	@Override
    public void setPossibleApplicationsNull( boolean aFlag )
    {
        if (setAttributeValue(possibleApplicationsAttribute, null))
        {
            onChange();
        }
    }

	/* @see com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionDefinition#getAffectedObjectType() */
	@Override
    public String getAffectedObjectType()
    {
        String value = (String)getAttributeValue(affectedObjectTypeAttribute);
        // A null value maps to an empty string, so callers such as the evaluator can call equals
        // on the result without a null check.
        return (value!=null ? value : new String("") );
    }

	/* @see com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionDefinition#setAffectedObjectType(java.lang.String) */
	@Override
    public void setAffectedObjectType( String aValue )
    {
        if (setAttributeValue(affectedObjectTypeAttribute, aValue))
        {
            onChange();
        }
    }
    

    public Collection<RestrictionDescriptorAssignmentPO> getRestrictionDescriptorAssignmentPOs()
    {
       // Each helper below calls this again, so every count, contains check or iterator reflects
       // the relation's current contents.
       return getRelatedObjects(restrictionDescriptorAssignmentPOsRelation);
    }
    
    public boolean isInRestrictionDescriptorAssignmentPOs(RestrictionDescriptorAssignmentPO anElement)
    {
        return getRestrictionDescriptorAssignmentPOs().contains(anElement);
    }

    public int getRestrictionDescriptorAssignmentPOsCount()
    {
        return getRestrictionDescriptorAssignmentPOs().size();
    }
    
    public Iterator<RestrictionDescriptorAssignmentPO> createRestrictionDescriptorAssignmentPOsIterator()
    {
        return getRestrictionDescriptorAssignmentPOs().iterator();
    }

    public void addToRestrictionDescriptorAssignmentPOs(RestrictionDescriptorAssignmentPO instance)
    {
        if( instance == null )
        {
            // A null argument fails here, before the relation is touched.
            throw new NullPointerException("RestrictionDescriptorAssignmentPO parameter is null.");
        }
        addToRelatedObjects(restrictionDescriptorAssignmentPOsRelation,  instance );
    }
    
    public void removeFromRestrictionDescriptorAssignmentPOs(RestrictionDescriptorAssignmentPO instance)
    {
        if( instance == null )
        {
            throw new NullPointerException("RestrictionDescriptorAssignmentPO parameter is null.");
        }
        removeFromRelatedObjects( restrictionDescriptorAssignmentPOsRelation, instance );
    }
    

    @Override
    public boolean isInRestrictionDescriptorAssignments( RestrictionDescriptorAssignment anElement )
    {
        // An argument that is not a RestrictionDescriptorAssignmentPO causes a ClassCastException.
        return isInRestrictionDescriptorAssignmentPOs((RestrictionDescriptorAssignmentPO)anElement);
    }
    
    @Override
    public int getRestrictionDescriptorAssignmentsCount()
    {
        return  getRestrictionDescriptorAssignmentPOsCount();
    }

    
    @Override
    public Iterator<RestrictionDescriptorAssignment> createRestrictionDescriptorAssignmentsIterator()
    {
        // Casting through the raw Iterator type reuses the PO iterator under the interface element
        // type without copying the elements.
        return (Iterator<RestrictionDescriptorAssignment>) (Iterator)createRestrictionDescriptorAssignmentPOsIterator();
    }
    
    public void addToRestrictionDescriptorAssignments( RestrictionDescriptorAssignment instance )
    {
        // Same cast rule: a non-PO assignment throws ClassCastException before anything is added.
        addToRestrictionDescriptorAssignmentPOs((RestrictionDescriptorAssignmentPO)instance);
    }

    public void removeFromRestrictionDescriptorAssignments( RestrictionDescriptorAssignment instance )
    {
        removeFromRestrictionDescriptorAssignmentPOs((RestrictionDescriptorAssignmentPO)instance);
    }
    
    
    @Override
    public Collection<String> getRestrictionDescriptorIDs()
    {
        //todo implement
        List<String> ids = new ArrayList<String>();
        Iterator<RestrictionDescriptorAssignment> it = createRestrictionDescriptorAssignmentsIterator();
        while (it.hasNext())
        {
            RestrictionDescriptorAssignment assignment = it.next();
            
            
        }
        return null;
    }
}
