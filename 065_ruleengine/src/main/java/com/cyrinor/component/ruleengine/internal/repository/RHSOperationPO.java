package com.cyrinor.component.ruleengine.internal.repository;

import com.cyrinor.component.ruleengine.capi.repository.Binding;
import com.cyrinor.component.ruleengine.capi.repository.RHSOperation;
import com.cyrinor.component.ruleengine.capi.repository.RHSOperationParameter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Persistent RHSOperation: a named operation together with its operation
 * parameters.
 */
@SuppressWarnings("rawtypes")
public class RHSOperationPO extends com.cyrinor.beehive.core.capi.domain.PersistentObjectPO implements RHSOperation {
	/**
	 * Attribute definition for field rhsActionId.
	 */
	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription rhsActionIdAttribute = null;

	/**
	 * Attribute definition for field operationName.
	 */
	public static com.cyrinor.beehive.orm.capi.description.AttributeDescription operationNameAttribute = null;

	/**
	 * Relation definition for relation rhsActionPO.
	 */
	public static com.cyrinor.beehive.orm.capi.description.RelationDescription rhsActionPORelation = null;

	/**
	 * Relation definition for relation operationParameterPOs.
	 */
	public static com.cyrinor.beehive.orm.capi.description.RelationDescription operationParameterPOsRelation = null;

	/**
	 * Built by the persistence manager through the factory, not directly by callers.
	 */
	public RHSOperationPO(com.cyrinor.beehive.orm.capi.common.ORMObjectFactory aDescription, RHSOperationPOKey anOid) {
		super(aDescription, anOid);
	}

	/** return the factory name (class name of business object and factory) */
	public String getFactoryName() {
		// Returns the runtime class name, not FACTORY_NAME.
		return this.getClass().getName();
	}

	/**
	 * Load all attributes
	 */
	public void load() {
		// Loading is done by refreshing every attribute from the store.
		refresh();
	}

	@Override
	public void onChange() {
		// Delegates to the superclass; the setters call this only when a stored value actually
		// changed.
		super.onChange();
	}

	/**
	 * get the value of the attribute rhsActionId, or an empty string if not set.
	 */
	public String getRhsActionId() {
		String _aValue = (String) (getAttributeValue(rhsActionIdAttribute));

		if (_aValue != null) {
			return _aValue;
		} else {
			// An unset rhsActionId reads as ""; use getRhsActionIdNull to tell unset from empty.
			return "";
		}
	}

	/**
	 * query if a value is set for the attribute rhsActionId
	 */
	public boolean getRhsActionIdNull() {
		return getAttributeValue(rhsActionIdAttribute) == null;
	}

	/**
	 * get the value of the attribute operationName, or an empty string if not set.
	 */
	@Override
	public String getOperationName() {
		String _aValue = (String) (getAttributeValue(operationNameAttribute));

		if (_aValue != null) {
			return _aValue;
		} else {
			// An unset operation name also reads as "".
			return "";
		}
	}

	@Override
	public void setOperationName(String aValue) {
		// setAttributeValue reports whether the stored value changed, so onChange runs only on a
		// real change.
		boolean changed = setAttributeValue(operationNameAttribute, aValue);

		if (changed) {
			onChange();
		}
	}

	@Override
	public boolean getOperationNameNull() {
		// True only when no name is stored at all.
		return getAttributeValue(operationNameAttribute) == null;
	}

	@Override
	public void setOperationNameNull(boolean aFlag) {
		// The name is cleared only when the flag is true.
		if (aFlag) {
			boolean changed = setAttributeValue(operationNameAttribute, null);
			if (changed) {
				onChange();
			}
		}
	}

	/**
	 * get the related object of relation rhsActionPO.
	 */
	public RHSActionPO getRhsActionPO() {
		// Returns whatever the relation holds, which may be null.
		return (RHSActionPO) getRelatedObject(rhsActionPORelation);
	}

	public void setRhsActionPO(RHSActionPO anObject) {
		setRelatedObject(rhsActionPORelation, anObject);
	}

	/**
	 * get the related collection of relation operationParameterPOs. The collection
	 * contains objects of class RHSOperationParameterPO.
	 */
	public java.util.Collection<RHSOperationParameterPO> getOperationParameterPOs() {
		// The collection is produced by the relation on each call.
		return getRelatedObjects(operationParameterPOsRelation);
	}

	/**
	 * contains check for the related collection of relation operationParameterPOs
	 */
	public boolean isInOperationParameterPOs(RHSOperationParameterPO anElement) {
		return getOperationParameterPOs().contains(anElement);
	}

	/**
	 * size of the related collection of relation operationParameterPOs
	 */
	public int getOperationParameterPOsCount() {
		return getOperationParameterPOs().size();
	}

	/**
	 * create an iterator for the related collection of relation
	 * operationParameterPOs. The iterator contains objects of class
	 * RHSOperationParameterPO.
	 */
	public java.util.Iterator<RHSOperationParameterPO> createOperationParameterPOsIterator() {
		return getOperationParameterPOs().iterator();
	}

	/**
	 * add an element to the related collection of relation operationParameterPOs.
	 */
	public void addToOperationParameterPOs(RHSOperationParameterPO anElement) {
		// Null is refused before the relation is touched.
		if (anElement == null) {
			throw new NullPointerException("RHSOperationParameterPO parameter is null.");
		}
		addToRelatedObjects(operationParameterPOsRelation, anElement);
	}

	/**
	 * remove an element from the related collection of relation
	 * operationParameterPOs.
	 */
	public void removeFromOperationParameterPOs(RHSOperationParameterPO anElement) {
		// Null is refused the same way when removing.
		if (anElement == null) {
			throw new NullPointerException("RHSOperationParameterPO parameter is null.");
		}
		removeFromRelatedObjects(operationParameterPOsRelation, anElement);
	}

	@Override
	public boolean isInOperationParameters(RHSOperationParameter anElement) {
		// Interface form; non-PO parameters fail with a ClassCastException.
		return isInOperationParameterPOs((RHSOperationParameterPO) anElement);
	}

	@Override
	public int getOperationParametersCount() {
		return getOperationParameterPOsCount();
	}

	@Override
	public Iterator<RHSOperationParameter> createOperationParametersIterator() {
		// The double cast lets the PO iterator be returned as an interface iterator; this is valid
		// because every element implements RHSOperationParameter.
		return (Iterator<RHSOperationParameter>) (Iterator<?>) createOperationParameterPOsIterator();
	}

	@Override
	public void addToOperationParameters(RHSOperationParameter anElement) {
		// Only RHSOperationParameterPO instances can be added through the interface.
		addToOperationParameterPOs((RHSOperationParameterPO) anElement);
	}

	@Override
	public void removeFromOperationParameters(RHSOperationParameter anElement) {
		removeFromOperationParameterPOs((RHSOperationParameterPO) anElement);
	}

	/**
	 * Collects the binding of each operation parameter.
	 */
	@Override
	public Collection getBindings() {
		// A new list is built on every call, so changing it does not affect the stored relation.
		List<Binding> bindings = new ArrayList<Binding>();
		// With no parameters the list is returned empty, not null.
		if (getOperationParametersCount() > 0) {
			Iterator<? extends RHSOperationParameter> op_it = createOperationParametersIterator();
			while (op_it.hasNext()) {
				RHSOperationParameter op = op_it.next();
				// Adds one entry per parameter, in iteration order, even when getBinding returns
				// null or repeats a binding.
				bindings.add(op.getBinding());
			}
		}
		return bindings;
	}
}
