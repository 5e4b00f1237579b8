package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.RuleAttribute;
import com.cyrinor.component.ruleengine.capi.repository.RulePackage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The persistent class for the "Rule" business object.
 * 
 * @generated
 */
public class RulePO extends PersistentObjectPO implements com.cyrinor.component.ruleengine.capi.repository.Rule
{
    // Backing attributes
    static public AttributeDescription idAttribute = null;
    static public AttributeDescription lhsIDAttribute = null;
    static public AttributeDescription rhsIDAttribute = null;

    // Backing relations
    static public RelationDescription rulePackageAssignmentsRelation = null;
    static public RelationDescription lhsPORelation = null;
    static public RelationDescription rhsPORelation = null;
    static public RelationDescription attributePOsRelation = null;


    // Constructors

    /**
     * Internal constructor.
     *
     * @param factory factory (internal use only)
     * @param key     primary key (internal use only)
     */
    public RulePO(ORMObjectFactory factory, RulePOKey key)
    {
        super(factory, key);
    }

    /**
     * Returns the factory name for the called class
     *
     * @return the factory name
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    /**
     * Reloads the object from its persistent state.
     */
    public void load()
    {
        refresh();
    }


    // Object lifecycle operations

    /**
     * Callback method notifying the object that it has changed.
     */
    public void onChange()
    {
        super.onChange();
    }


    // Property methods

    /**
     * Gets the string valued property.
     *
     * @return the string valued property.
     */
    public String getId()
    {
        String value = (String)getAttributeValue(idAttribute);

        return (value != null ? value : "");
    }

    /**
     * Sets the string valued property.
     *
     * @param aValue the new value
     */
    public void setId(String aValue)
    {
        if (setAttributeValue(idAttribute, aValue))
        {
            onChange();
        }
    }

    /**
     * Gets the string valued property.
     *
     * @return the string valued property.
     */
    public String getLhsID()
    {
        String value = (String)getAttributeValue(lhsIDAttribute);

        return (value != null ? value : "");
    }

    /**
     * Checks if property 'lhsID' is null or not.
     * 
     * @return <b>true</b> if property 'lhsID ' is null <b>false</b> otherwise.
     */
    public boolean getLhsIDNull()
    {
        return (getAttributeValue(lhsIDAttribute) == null);
    }

    /**
     * Gets the string valued property.
     *
     * @return the string valued property.
     */
    public String getRhsID()
    {
        String value = (String)getAttributeValue(rhsIDAttribute);

        return (value != null ? value : "");
    }

    /**
     * Checks if property 'rhsID' is null or not.
     * 
     * @return <b>true</b> if property 'rhsID ' is null <b>false</b> otherwise.
     */
    public boolean getRhsIDNull()
    {
        return (getAttributeValue(rhsIDAttribute) == null);
    }



    // 1-to-many relation accessors

   /**
    * Returns all related objects of type
    * RulePackageRuleAssignmentPO by relation
    * rulePackageAssignments.
    *
    * @return the related objects
    */
    public Collection<RulePackageRuleAssignmentPO> getRulePackageAssignments()
    {
        return (Collection)getRelatedObjects(rulePackageAssignmentsRelation);
    }



    /**
     * Checks if the specified RulePackageRuleAssignmentPO instance is in relation rulePackageAssignments.
     *
     * @param anElement RulePackageRuleAssignmentPO instance
     * @return true if RulePackageRuleAssignmentPO instance is in relation, false otherwise
     */
    public boolean isInRulePackageAssignments(RulePackageRuleAssignmentPO anElement)
    {
        return (getRulePackageAssignments().contains(anElement));
    }



    /**
     * Gets the RulePackageRuleAssignmentPO instances count for relation rulePackageAssignments.
     *
     * @return the RulePackageRuleAssignmentPO instances count
     */
    public int getRulePackageAssignmentsCount()
    {
        return (getRulePackageAssignments().size());
    }



    /**
     * Gets the RulePackageRuleAssignmentPO iterator for relation rulePackageAssignments.
     *
     * @return the RulePackageRuleAssignmentPO iterator object
     */
    public Iterator<RulePackageRuleAssignmentPO> createRulePackageAssignmentsIterator()
    {
      return (getRulePackageAssignments().iterator());
    }





    // 1-to-1 relation accessors

    /**
     * Gets the related object in relation lhsPO as RuleLHSPO object.
     *
     * @return the related object
     */
    public RuleLHSPO getLhsPO()
    {
        return (RuleLHSPO)getRelatedObject(lhsPORelation);
    }

    /**
     * Sets the related object in relation lhsPO.
     *
     * @param instance the related object
     */
    public void setLhsPO(RuleLHSPO instance)
    {
        setRelatedObject(lhsPORelation, instance);
    }
        
    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.Rule#getLhs()
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleLHS
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleLHSPO
     */
    public com.cyrinor.component.ruleengine.capi.repository.RuleLHS getLhs()
    {
        return (com.cyrinor.component.ruleengine.capi.repository.RuleLHS)getLhsPO();
    }

    /**
     * Sets the left-hand side of this rule.
     *
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleLHS
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleLHSPO
     */
    public  void setLhs(com.cyrinor.component.ruleengine.capi.repository.RuleLHS instance)
    {
        setLhsPO((RuleLHSPO)instance);
    }



    // 1-to-1 relation accessors

    /**
     * Gets the related object in relation rhsPO as RuleRHSPO object.
     *
     * @return the related object
     */
    public RuleRHSPO getRhsPO()
    {
        return (RuleRHSPO)getRelatedObject(rhsPORelation);
    }

    /**
     * Sets the related object in relation rhsPO.
     *
     * @param instance the related object
     */
    public void setRhsPO(RuleRHSPO instance)
    {
        setRelatedObject(rhsPORelation, instance);
    }
        
    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.Rule#getRhs()
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRHS
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRHSPO
     */
    public com.cyrinor.component.ruleengine.capi.repository.RuleRHS getRhs()
    {
        return (com.cyrinor.component.ruleengine.capi.repository.RuleRHS)getRhsPO();
    }

    /**
     * Sets the right-hand side of this rule.
     *
     * @see com.cyrinor.component.ruleengine.capi.repository.RuleRHS
     * @see com.cyrinor.component.ruleengine.internal.repository.RuleRHSPO
     */
    public  void setRhs(com.cyrinor.component.ruleengine.capi.repository.RuleRHS instance)
    {
        setRhsPO((RuleRHSPO)instance);
    }



    // 1-to-many relation accessors

   /**
    * Returns all related objects of type
    * RuleAttributePO by relation
    * attributePOs.
    *
    * @return the related objects
    */
    public Collection<RuleAttributePO> getAttributePOs()
    {
        return (Collection)getRelatedObjects(attributePOsRelation);
    }



    /**
     * Checks if the specified RuleAttributePO instance is in relation attributePOs.
     *
     * @param anElement RuleAttributePO instance
     * @return true if RuleAttributePO instance is in relation, false otherwise
     */
    public boolean isInAttributePOs(RuleAttributePO anElement)
    {
        return (getAttributePOs().contains(anElement));
    }



    /**
     * Gets the RuleAttributePO instances count for relation attributePOs.
     *
     * @return the RuleAttributePO instances count
     */
    public int getAttributePOsCount()
    {
        return (getAttributePOs().size());
    }



    /**
     * Gets the RuleAttributePO iterator for relation attributePOs.
     *
     * @return the RuleAttributePO iterator object
     */
    public Iterator<RuleAttributePO> createAttributePOsIterator()
    {
      return (getAttributePOs().iterator());
    }



    /**
     * Adds an element to the target collection of relation attributePOs.
     *
     * @param instance RuleAttributePO
     */
    public void addToAttributePOs(RuleAttributePO instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("RuleAttributePO parameter is null.");
        }

        addToRelatedObjects(attributePOsRelation, instance);
    }



    /**
     * Removes an element from the target collection of relation attributePOs.
     *
     * @param instance RuleAttributePO
     */
    public void removeFromAttributePOs(RuleAttributePO instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("RuleAttributePO parameter is null.");
        }

        removeFromRelatedObjects(attributePOsRelation, instance);
    }




    // 1-to-many relation accessors

    /**
     * Checks if the specified RuleAttribute instance is in relation attributes.
     *
     * @param anElement RuleAttribute instance
     * @return true if RuleAttribute instance is in relation, false otherwise
     */
    public boolean isInAttributes(RuleAttribute anElement)
    {
            return isInAttributePOs((RuleAttributePO)anElement);
    }



    /**
     * Gets the RuleAttribute instances count for relation attributes.
     *
     * @return the RuleAttribute instances count
     */
    public int getAttributesCount()
    {
            return (getAttributePOsCount());
        }



    /**
     * Gets the RuleAttribute iterator for relation attributes.
     *
     * @return the RuleAttribute iterator object
     */
    public Iterator<RuleAttribute> createAttributesIterator()
    {
      return (Iterator)(createAttributePOsIterator());
    }



    /**
     * Adds an element to the target collection of relation attributes.
     *
     * @param instance RuleAttribute
     */
    public void addToAttributes(RuleAttribute instance)
    {
            addToAttributePOs((RuleAttributePO)instance);
        }



    /**
     * Removes an element from the target collection of relation attributes.
     *
     * @param instance RuleAttribute
     */
    public void removeFromAttributes(RuleAttribute instance)
    {
            removeFromAttributePOs((RuleAttributePO)instance);
        }




// Query extension starts here

	/**
	 * @return the rule packages this rule is assigned to
	 */
    private Collection<? extends RulePackage> getRulePackages()
    {
    	List<RulePackage> packages = new ArrayList<RulePackage>();
    
    	for (RulePackageRuleAssignmentPO assignment : getRulePackageAssignments())
    	{
    		packages.add(assignment.getRulePackagePO());
    	}
    	return packages;
    }
    
    /**
     * @return Iterator
     */
    public Iterator<RulePackage> createRulePackagesIterator()
    {
    	return (Iterator<RulePackage>)getRulePackages().iterator();
    }


    /**
     * @return int
     */
    public int getRulePackagesCount()
    {
    	return getRulePackages().size();
    }

    /**
     * @param anElement RulePackage
     * @return boolean
     */
    public boolean isInRulePackages(RulePackage anElement)
    {
   		return getRulePackages().contains(anElement);
    }
	
	@Override
	public Collection getBindings() {
		List<Binding> bindings = new ArrayList<Binding>();
		if (getLhs() != null)
			bindings.addAll(getLhs().getBindings());
		if (getRhs() != null)
			bindings.addAll(getRhs().getBindings());
		return bindings;		
	}

}
