package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.BoundObject;
import com.cyrinor.component.ruleengine.capi.repository.RuleExpression;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/*
 * Class BoundObjectPO represents a subject object value.
 */
public class BoundObjectPO extends PersistentObjectPO implements BoundObject 
{

	/**
	 * ORM description of the corresponding attribute. 
	 */
	public static AttributeDescription ruleLhsIdAttribute = null; 

	/**
	 * ORM description of the corresponding attribute. 
	 */
	public static AttributeDescription bindingIdAttribute = null; 

	/**
	 * ORM description of the corresponding to-one relation.
	 */
	public static RelationDescription ruleLhsPORelation = null;

	/**
	 * ORM description of the corresponding to-one relation.
	 */
	public static RelationDescription bindingPORelation = null;

	/**
	 * ORM description of the corresponding multi-relation
	 */
	public static RelationDescription expressionPORelation = null;

	/**
	 * Constructs a new BoundObjectPO instance. 
	 */
	public BoundObjectPO(ORMObjectFactory factory, BoundObjectPOKey key)
	{
		super(factory, key);
	}

	/**
	 * Returns the name of the factory for this BoundObjectPO.
	 * @return  the factory name
	 */
	public String getFactoryName()
	{
		return this.getClass().getName();
	}

	/**
	 * Load all data for this object.
	 */
	public void load()
	{
		refresh();
	}

	/**
	 * Called after the object has changed.
	 */
	@Override
	public void onChange()
	{
		super.onChange();  // must be called
	}

	/**
	 * Getter method for the 'ruleLhsId' attribute.
	 */
	public String getRuleLhsId()
	{
		String ruleLhsId = (String) getAttributeValue(ruleLhsIdAttribute);
		// A missing id is reported as an empty string; getRuleLhsIdNull tells unset apart from
		// empty.
		return (ruleLhsId != null  ? ruleLhsId : "");
	}

	/**
	 * Checks whether the 'ruleLhsId' attribute value is not set. 
	 * @return <code>true</code> if 'ruleLhsId' attribute value is not set; <code>false</code> otherwise
	 */
	public boolean getRuleLhsIdNull()
	{
		return (getAttributeValue(ruleLhsIdAttribute) == null);
	}

	/**
	 * Getter method for the 'bindingId' attribute.
	 */
	public String getBindingId()
	{
		String bindingId = (String) getAttributeValue(bindingIdAttribute);
		// A missing id is reported as an empty string; getBindingIdNull tells unset apart from
		// empty.
		return (bindingId != null  ? bindingId : "");
	}

	/**
	 * Checks whether the 'bindingId' attribute value is not set. 
	 * @return <code>true</code> if 'bindingId' attribute value is not set; <code>false</code> otherwise
	 */
	public boolean getBindingIdNull()
	{
		return (getAttributeValue(bindingIdAttribute) == null);
	}

	/**
	 * Gets the related RuleLHSPO persistent object.
	 * @return the related RuleLHSPO
	 */
	public RuleLHSPO getRuleLhsPO()
	{
		return (RuleLHSPO)getRelatedObject(ruleLhsPORelation);
	}

	/**
	 * Sets the related RuleLHSPO persistent object.
	 * @param instance the RuleLHSPO to set
	 */
	public void setRuleLhsPO(RuleLHSPO instance)
	{
		setRelatedObject(ruleLhsPORelation, instance);
	}

	/**
	 * Gets the related BindingPO persistent object.
	 * @return the related BindingPO
	 */
	public BindingPO getBindingPO()
	{
		return (BindingPO)getRelatedObject(bindingPORelation);
	}

	/**
	 * Sets the related BindingPO persistent object.
	 * @param instance the BindingPO to set
	 */
	public void setBindingPO(BindingPO instance)
	{
		setRelatedObject(bindingPORelation, instance);
	}
	
	/**
	 * Gets the binding of this BoundObject. 
	 */
	@Override
	public Binding getBinding()	
	{
		return getBindingPO(); 
	}

	/**
	 * Sets the binding of this BoundObject. 
	 */
	@Override
	public void setBinding( Binding binding )	
	{
		// Only BindingPO instances are accepted; any other Binding implementation fails with
		// ClassCastException.
		setBindingPO((BindingPO) binding); 
	}

	/**
	 * Getter method for the entity relations with the object RuleExpressionBoundObjectAssignmentPO.
	 * @return the collection of RuleExpressionBoundObjectAssignmentPO
	 */
	public Collection<RuleExpressionBoundObjectAssignmentPO> getExpressionPO()
	{
		return getRelatedObjects(expressionPORelation);
	}

	/**
	 * Checks element existence in the collection of RuleExpressionBoundObjectAssignmentPO.
	 * @return true if there is the element in the collection of RuleExpressionBoundObjectAssignmentPO, false otherwise
	 */
	public boolean isInExpressionPO(RuleExpressionBoundObjectAssignmentPO anElement)
	{
		return getExpressionPO().contains(anElement);
	}

	/**
	 * Gets the number of RuleExpressionBoundObjectAssignmentPO in the collection of RuleExpressionBoundObjectAssignmentPO.
	 * @return the number of RuleExpressionBoundObjectAssignmentPO in the collection of RuleExpressionBoundObjectAssignmentPO
	 */
	public int getExpressionPOCount()
	{
		return getExpressionPO().size();
	}

	/**
	 * Gets the iterator over the collection of RuleExpressionBoundObjectAssignmentPO.
	 * @return the iterator over the collection of RuleExpressionBoundObjectAssignmentPO
	 */
	public Iterator<RuleExpressionBoundObjectAssignmentPO> createExpressionPOIterator()
	{
		return getExpressionPO().iterator();
	}

	/**
	 * Gets the binding of this BoundObject together with the bindings used by its constraint.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Collection getBindings()
	{
		List<Binding> bindingList = new ArrayList<Binding>();
		// The own binding is always the first entry, even when it is null. The constraint's
		// bindings follow it, and duplicates are kept.
		bindingList.add( this.getBinding() );
		RuleExpression constraint = this.getConstraint();
		if (constraint != null) {
			bindingList.addAll( constraint.getBindings() );
		}

		return bindingList;
	}

	/**
	 * Get a Constraint expression that represents a condition for this BoundObject.
	 * 
	 */
	@Override
	public RuleExpression getConstraint()
	{
		// Only the first assignment of type CONSTRAINT is returned; any other assignment types are
		// skipped.
		Collection<RuleExpressionBoundObjectAssignmentPO> assignments = getExpressionPO();
		if (assignments.isEmpty()) {
			return null;
		}

		for (RuleExpressionBoundObjectAssignmentPO assignment : assignments) {
			// Calling equals on the literal would avoid a NullPointerException, but as written a
			// null assignment type throws here.
			if (assignment.getAssignmentType().equals("CONSTRAINT")) {
				return assignment.getRuleExpressionPO();
			}
		}
		return null;
	}

	/**
	 * Sets the Constraint expression of this BoundObject, replacing an existing constraint assignment;
	 * null removes it.
	 */
	@Override
	public void setConstraint(RuleExpression aRuleExpressionConstraint)  
	{
		RuleExpressionBoundObjectAssignmentPOFactory aFactory = (RuleExpressionBoundObjectAssignmentPOFactory)NamingMgr.getInstance().lookupFactory(RuleExpressionBoundObjectAssignmentPO.class);

		RuleExpressionBoundObjectAssignmentPO aRepositoryConstraint;

		RuleExpression aConstraint = this.getConstraint();
		if( aConstraint != null) {

			// Setting the same expression again is skipped, so no duplicate assignment is created.
			if( aConstraint.equals(aRuleExpressionConstraint) )
				return; // no change

			RuleExpressionBoundObjectAssignmentPOKey aKey;
			// The assignment key is made of the expression UUID, this object's UUID and the type,
			// so the old row is found by exactly that triple.
			aKey = new RuleExpressionBoundObjectAssignmentPOKey(aConstraint.getUUID(),this.getUUID(),"CONSTRAINT");
			aRepositoryConstraint = aFactory.getObjectByPrimaryKey(aKey);

			if( aRepositoryConstraint != null)	{

				// The old assignment is removed before the new one is created, so at most one
				// CONSTRAINT assignment should exist afterwards.
				aFactory.remove(aKey);
			}
		}

		// Passing null only removes the existing constraint.
		if( aRuleExpressionConstraint == null)
			return;

		// Now create a new constraint assignment
		aFactory.create("CONSTRAINT",this, (ExpressionPO) aRuleExpressionConstraint);

	}
}
