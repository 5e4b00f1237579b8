package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.RHSAction;
import com.cyrinor.component.ruleengine.capi.repository.RHSOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Persistent RHSAction of a rule's right hand side.
 */
@SuppressWarnings("rawtypes")
public class RHSActionPO extends com.cyrinor.beehive.core.capi.domain.PersistentObjectPO implements RHSAction {
	/**
	 * Attribute definition for field rhsId.
	 */
	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription rhsIdAttribute = null;

	/**
	 * Attribute definition for field bindingID.
	 */
	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription bindingIDAttribute = null;

	/**
	 * Attribute definition for field updateWorkingMemoryFlag.
	 */
	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription updateWorkingMemoryFlagAttribute = null;

	/**
	 * Relation definition for relation rhsPO.
	 */
	public static com.cyrinor.beehive.orm.capi.description.RelationDescription rhsPORelation = null;

	/**
	 * Relation definition for relation bindingPO.
	 */
	public static com.cyrinor.beehive.orm.capi.description.RelationDescription bindingPORelation = null;

	/**
	 * Relation definition for relation rhsOperationPOs.
	 */
	public static com.cyrinor.beehive.orm.capi.description.RelationDescription rhsOperationPOsRelation = null;

	/**
	 * Instances are made by the persistence manager through the factory, not by callers.
	 */
	public RHSActionPO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory aDescription, RHSActionPOKey anOid) {
		super(aDescription, anOid);
	}

	/** return the factory name (class name of business object and factory) */
	public String getFactoryName() {
		// Returns the runtime class name, so a subclass reports its own name, not FACTORY_NAME.
		return this.getClass().getName();
	}

	/**
	 * Load all attributes
	 */
	public void load() {
		// Loading is done by refreshing all attributes from the store.
		refresh();
	}

	/**
	 * Delegates to the superclass; the setters call this only when a value actually changed.
	 */
	@Override
	public void onChange() {
		super.onChange();
	}

	/**
	 * get the value of the attribute rhsId, or an empty string if not set.
	 */
	public String getRhsId() {
		// The raw attribute may be null; the getter maps that to an empty string.
		String _aValue = (String) (getAttributeValue(rhsIdAttribute));

		if (_aValue != null) {
			return _aValue;
		} else {
			// An unset rhsId and an empty one both read as "", so getRhsIdNull is the only way to
			// tell them apart.
			return "";
		}
	}

	/**
	 * query if a value is set for the attribute rhsId
	 */
	public boolean getRhsIdNull() {
		// True only when no value is stored at all.
		return getAttributeValue(rhsIdAttribute) == null;
	}

	/**
	 * get the value of the attribute bindingID, or an empty string if not set.
	 */
	public String getBindingID() {
		String _aValue = (String) (getAttributeValue(bindingIDAttribute));

		if (_aValue != null) {
			return _aValue;
		} else {
			// As with rhsId, an unset binding ID reads as "".
			return "";
		}
	}

	/**
	 * query if a value is set for the attribute bindingID
	 */
	public boolean getBindingIDNull() {
		// Distinguishes an unset bindingID from an empty one.
		return getAttributeValue(bindingIDAttribute) == null;
	}

	/**
	 * get the value of the attribute updateWorkingMemoryFlag, false if not set.
	 */
	@Override
	public boolean isUpdateWorkingMemory() {
		// The flag is stored as a Boolean object and may be absent.
		Boolean _aValue = (Boolean) (getAttributeValue(updateWorkingMemoryFlagAttribute));
		if (_aValue != null) {
			return _aValue.booleanValue();
		} else {
			// A flag that was never set reads as false.
			return false;
		}
	}

	public void setUpdateWorkingMemory(boolean aFlag) {
		// setAttributeValue reports whether the stored value changed, so onChange runs only on a
		// real change.
		boolean changed = setAttributeValue(updateWorkingMemoryFlagAttribute, new Boolean(aFlag));
		if (changed) {
			onChange();
		}
	}

	/**
	 * get the related object of relation rhsPO.
	 */
	public RuleRHSPO getRhsPO() {
		// Returns whatever the relation holds, which may be null.
		return (RuleRHSPO) getRelatedObject(rhsPORelation);
	}

	public void setRhsPO(RuleRHSPO anObject) {
		setRelatedObject(rhsPORelation, anObject);
	}

	/**
	 * get the related object of relation bindingPO.
	 */
	public BindingPO getBindingPO() {
		return (BindingPO) getRelatedObject(bindingPORelation);
	}

	public void setBindingPO(BindingPO anObject) {
		setRelatedObject(bindingPORelation, anObject);
	}

	@Override
	public Binding getBinding() {
		// Exposes the persistent binding through the Binding interface.
		return getBindingPO();
	}

	@Override
	public void setBinding(Binding anObject) {
		// The argument must be a BindingPO; any other Binding implementation fails with a
		// ClassCastException.
		setBindingPO((BindingPO) anObject);
	}

	/**
	 * get the related collection of relation rhsOperationPOs. The collection contains objects of class RHSOperationPO.
	 */
	public java.util.Collection<RHSOperationPO> getRhsOperationPOs() {
		// The collection is produced by the relation on each call.
		return getRelatedObjects(rhsOperationPOsRelation);
	}

	/**
	 * contains check for the related collection of relation rhsOperationPOs
	 */
	public boolean isInRhsOperationPOs(RHSOperationPO anElement) {
		return getRhsOperationPOs().contains(anElement);
	}

	/**
	 * size of the related collection of relation rhsOperationPOs
	 */
	public int getRhsOperationPOsCount() {
		// Counts by loading the relation collection.
		return getRhsOperationPOs().size();
	}

	/**
	 * create an iterator for the related collection of relation
	 * rhsOperationPOs. The iterator contains objects of class
	 * RHSOperationPO.
	 */
	public java.util.Iterator<RHSOperationPO> createRhsOperationPOsIterator() {
		return getRhsOperationPOs().iterator();
	}

	/**
	 * add an element to the related collection of relation rhsOperationPOs.
	 */
	public void addToRhsOperationPOs(RHSOperationPO anElement) {
		// Null is refused up front so no null entry is added to the relation.
		if (anElement == null) {
			throw new NullPointerException("RHSOperationPO parameter is null.");
		}
		addToRelatedObjects(rhsOperationPOsRelation, anElement);
	}

	/**
	 * remove an element from the related collection of relation
	 * rhsOperationPOs.
	 */
	public void removeFromRhsOperationPOs(RHSOperationPO anElement) {
		// Null is refused the same way when removing.
		if (anElement == null) {
			throw new NullPointerException("RHSOperationPO parameter is null.");
		}
		removeFromRelatedObjects(rhsOperationPOsRelation, anElement);
	}

	@Override
	public boolean isInRhsOperations(RHSOperation anElement) {
		// Interface form; non-PO implementations fail with a ClassCastException.
		return isInRhsOperationPOs((RHSOperationPO) anElement);
	}

	@Override
	public int getRhsOperationsCount() {
		return getRhsOperationPOsCount();
	}

	@Override
	public Iterator<RHSOperation> createRhsOperationsIterator() {
		// The double cast is needed because Iterator<RHSOperationPO> cannot be cast straight to
		// Iterator<RHSOperation>; this is valid since every RHSOperationPO is an RHSOperation.
		return (Iterator<RHSOperation>) (Iterator<?>) createRhsOperationPOsIterator();
	}

	@Override
	public void addToRhsOperations(RHSOperation anElement) {
		// Only RHSOperationPO instances can be added through the interface.
		addToRhsOperationPOs((RHSOperationPO) anElement);
	}

	@Override
	public void removeFromRhsOperations(RHSOperation anElement) {
		removeFromRhsOperationPOs((RHSOperationPO) anElement);
	}

	/**
	 * Collects the bindings of all RHS operations of this action.
	 */
	@Override
	public Collection getBindings() {
		// A new list is built on every call, so changing it does not affect the stored relation.
		List<Binding> bindings = new ArrayList<Binding>();
		// With no operations the list is returned empty instead of null.
		if (getRhsOperationsCount() > 0) {
			Iterator<? extends RHSOperation> op_it = createRhsOperationsIterator();
			while (op_it.hasNext()) {
				RHSOperation op = op_it.next();
				// Flattens the bindings of each operation; a binding shared by two operations
				// appears twice.
				bindings.addAll(op.getBindings());
			}
		}
		return bindings;
	}
}
