package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.Rule;
import com.cyrinor.component.ruleengine.capi.repository.RuleFunction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The persistent class for the "RulePackage" business object.
 * 
 * @generated
 */
public class RulePackagePO extends PersistentObjectPO implements com.cyrinor.component.ruleengine.capi.repository.RulePackage
{
    // Backing attributes
    static public AttributeDescription packageDescriptionAttribute = null;
    static public AttributeDescription idAttribute = null;

    // Backing relations
    static public RelationDescription ruleAssignmentsRelation = null;
    static public RelationDescription ruleFunctionAssignmentsRelation = null;


    // Constructors

    /**
     * Internal constructor.
     *
     * @param factory factory (internal use only)
     * @param key     primary key (internal use only)
     */
    public RulePackagePO(ORMObjectFactory factory, RulePackagePOKey key)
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
    public String getPackageDescription()
    {
        String value = (String)getAttributeValue(packageDescriptionAttribute);

        return (value != null ? value : "");
    }

    /**
     * Sets the string valued property.
     *
     * @param aValue the new value
     */
    public void setPackageDescription(String aValue)
    {
        if (setAttributeValue(packageDescriptionAttribute, aValue))
        {
            onChange();
        }
    }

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



    // 1-to-many relation accessors

   /**
    * Returns all related objects of type
    * RulePackageRuleAssignmentPO by relation
    * ruleAssignments.
    *
    * @return the related objects
    */
    public Collection<RulePackageRuleAssignmentPO> getRuleAssignments()
    {
        return (Collection)getRelatedObjects(ruleAssignmentsRelation);
    }



    /**
     * Checks if the specified RulePackageRuleAssignmentPO instance is in relation ruleAssignments.
     *
     * @param anElement RulePackageRuleAssignmentPO instance
     * @return true if RulePackageRuleAssignmentPO instance is in relation, false otherwise
     */
    public boolean isInRuleAssignments(RulePackageRuleAssignmentPO anElement)
    {
        return (getRuleAssignments().contains(anElement));
    }



    /**
     * Gets the RulePackageRuleAssignmentPO instances count for relation ruleAssignments.
     *
     * @return the RulePackageRuleAssignmentPO instances count
     */
    public int getRuleAssignmentsCount()
    {
        return (getRuleAssignments().size());
    }



    /**
     * Gets the RulePackageRuleAssignmentPO iterator for relation ruleAssignments.
     *
     * @return the RulePackageRuleAssignmentPO iterator object
     */
    public Iterator<RulePackageRuleAssignmentPO> createRuleAssignmentsIterator()
    {
      return (getRuleAssignments().iterator());
    }




    // 1-to-many relation accessors

   /**
    * Returns all related objects of type
    * RulePackageRuleFunctionAssignmentPO by relation
    * ruleFunctionAssignments.
    *
    * @return the related objects
    */
    public Collection<RulePackageRuleFunctionAssignmentPO> getRuleFunctionAssignments()
    {
        return (Collection)getRelatedObjects(ruleFunctionAssignmentsRelation);
    }



    /**
     * Checks if the specified RulePackageRuleFunctionAssignmentPO instance is in relation ruleFunctionAssignments.
     *
     * @param anElement RulePackageRuleFunctionAssignmentPO instance
     * @return true if RulePackageRuleFunctionAssignmentPO instance is in relation, false otherwise
     */
    public boolean isInRuleFunctionAssignments(RulePackageRuleFunctionAssignmentPO anElement)
    {
        return (getRuleFunctionAssignments().contains(anElement));
    }



    /**
     * Gets the RulePackageRuleFunctionAssignmentPO instances count for relation ruleFunctionAssignments.
     *
     * @return the RulePackageRuleFunctionAssignmentPO instances count
     */
    public int getRuleFunctionAssignmentsCount()
    {
        return (getRuleFunctionAssignments().size());
    }



    /**
     * Gets the RulePackageRuleFunctionAssignmentPO iterator for relation ruleFunctionAssignments.
     *
     * @return the RulePackageRuleFunctionAssignmentPO iterator object
     */
    public Iterator<RulePackageRuleFunctionAssignmentPO> createRuleFunctionAssignmentsIterator()
    {
      return (getRuleFunctionAssignments().iterator());
    }




// Query extension starts here


    /**
     * Returns all related objects of type RuleFunction
     */
    public Collection<RuleFunction> getRuleFunctions()
    {
    	List ruleFunctions = new ArrayList<RuleFunction>();
    
    	for (RulePackageRuleFunctionAssignmentPO assignmentPO : getRuleFunctionAssignments())
    	{
    		ruleFunctions.add(assignmentPO.getRuleFunctionPO());
    	}
    	return ruleFunctions;
    }
    
    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RulePackage#createRuleFunctionsIterator()
     */
    public Iterator<RuleFunction> createRuleFunctionsIterator()
    {
    	return (Iterator) getRuleFunctions().iterator();
    }


    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RulePackage#getRuleFunctionsCount()
     */
    public int getRuleFunctionsCount()
    {
    	return getRuleFunctions().size();
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RulePackage#isInRuleFunctions(com.cyrinor.component.ruleengine.capi.repository.RuleFunction)
     */
    public boolean isInRuleFunctions(RuleFunction anElement)
    {
   		return getRuleFunctions().contains(anElement);
    }
	

    /**
     *
     * @see com.cyrinor.component.ruleengine.capi.repository.RulePackage#createRulesIterator()
     */
    public Iterator<Rule> createRulesIterator()
    {
    	return (Iterator)getRules().iterator();
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RulePackage#getRulesCount()
     */
    public int getRulesCount()
    {
    	return getRules().size();
    }

    /**
     * @see com.cyrinor.component.ruleengine.capi.repository.RulePackage#isInRules(com.cyrinor.component.ruleengine.capi.repository.Rule)
     */
    public boolean isInRules(Rule anElement)
    {
   		return getRules().contains(anElement);
    }
    

	/**
	 * @return the rules assigned to this package
	 */
    private Collection<? extends Rule> getRules()
    {
    	List<Rule> rules = new ArrayList<Rule>();
    
    	for (RulePackageRuleAssignmentPO assignmentPO : getRuleAssignments())
    	{
    		rules.add(assignmentPO.getRulePO());
    	}
    	return rules;
    }
    
	/* (non-Javadoc)
	 * @see com.cyrinor.component.ruleengine.capi.repository.RulePackage#getImports()
	 */
	public Collection getImports() {
		Collection<Binding> bindings = new ArrayList<Binding>();
		
		if (getRulesCount() > 0) {
    		Iterator<? extends Rule> r_it = createRulesIterator();
    		while (r_it.hasNext()) {
    			Rule r = r_it.next();
    			bindings.addAll(r.getBindings());
    		}
		}		
		
		if (bindings.size() < 0)
			return null;
		
		Collection<String> imports = new ArrayList<String>();
		for (Binding binding: bindings) {
			// operation parameters given as literals have no binding
			if (binding != null) {
				imports.add(binding.getBindingClassName());
			}
		}
		return imports;		
	}
    
}
