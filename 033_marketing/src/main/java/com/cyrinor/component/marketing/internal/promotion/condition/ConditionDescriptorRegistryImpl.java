package com.cyrinor.component.marketing.internal.promotion.condition;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.util.FilterCondition;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptor;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;
import com.cyrinor.component.marketing.capi.promotion.condition.descriptor.PromotionConditionDescriptor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Implementation of the interface <code>ConditionDescriptorRegistry</code>.<br>
 * 
 */
public class ConditionDescriptorRegistryImpl implements ConditionDescriptorRegistry
{
    /**
     * The internal data structure which holds the descriptors.
     */
    Map<String,ConditionDescriptor> descriptorMap = new HashMap<String,ConditionDescriptor>();

    /**
     * Shared, stateless filter used by the create*Iterator methods. It is equivalent to the one
     * built inside getOperators.
     */
    private static FilterCondition<ConditionDescriptor> operatorFilterCondition = new FilterCondition<ConditionDescriptor>()
    {
        private static final long serialVersionUID = 1L;

        public boolean isValid(ConditionDescriptor anObject)
        {
            return anObject.isOperator();
        }
    };

    private static FilterCondition<ConditionDescriptor> selectableFilterCondition = new FilterCondition<ConditionDescriptor>()
    {
        private static final long serialVersionUID = 1L;

        public boolean isValid(ConditionDescriptor anObject)
        {
            return !anObject.isOperator();
        }
    };

    /**
     * Returns the default AND operator descriptor.
     * 
     * @return The default descriptor.
     */
    public ConditionDescriptor getAndOperator()
    {
        // The key is a fixed descriptor ID. This returns null if no descriptor was registered
        // under it.
        return descriptorMap.get("OperatorAndCondition");
    }

    /**
     * Returns the default OR operator descriptor.
     * 
     * @return The default descriptor.
     */
    public ConditionDescriptor getOrOperator()
    {
        return descriptorMap.get("OperatorOrCondition");
    }

    /**
     * Returns an iterator containing a list of all registered condition types.<br>
     * 
     * @return The iterator containing the condition types.
     */
    public Iterator<String> createTypesIterator()
    {
        // create the full list
        Iterator<ConditionDescriptor> it = getSelectableDescriptors();
        List<String> types = new ArrayList<String>();
        while (it.hasNext())
        {
            ConditionDescriptor desc = it.next();
            // Descriptors with a null, empty or whitespace-only type are left out. Duplicate types
            // are kept once per descriptor.
            if (StringUtils.isNotBlank(desc.getType()))
            {
                types.add(desc.getType());
            }
        }

        return types.iterator();
    }

    /**
     * Checks whether a specific condition descriptor is an operator or not.<br>
     * If no descriptor is registered for <code>descriptorID</code> the method returns <code>false</code>.
     * 
     * @param descriptorID The internal ID of the <code>ConditionDescriptor</code> to check.
     * @return true - if the descriptor is registered and is an operator
     */
    public boolean isOperator(String descriptorID)
    {
        ConditionDescriptor desc = descriptorMap.get(descriptorID);
        // Unknown IDs, including null (HashMap accepts null keys), count as non-operators instead
        // of throwing.
        return (desc != null ? desc.isOperator() : false);
    }

    /**
     * Returns an <code>Iterator</code> containing operator <code>ConditionDescriptor</code> entries.
     * 
     * @return <code>Iterator</code> containing all registered operator descriptors
     */
    public Iterator<ConditionDescriptor> getOperators()
    {
        FilterCondition<ConditionDescriptor> condition = new FilterCondition<ConditionDescriptor>()
        {
            public boolean isValid(ConditionDescriptor obj)
            {
                return obj.isOperator();
            }
        };
        // The iterator reads the live map values. Registering a descriptor while it is in use can
        // throw ConcurrentModificationException, because only addConditionDescriptor is
        // synchronized.
        return new FilterIterator<ConditionDescriptor>(descriptorMap.values().iterator(), condition);
    }

    /**
     * Returns an <code>Iterator</code> containing selectable <code>ConditionDescriptor</code> entries.
     * 
     * @return the <code>Iterator</code> containing all registered non-operator descriptors.
     */
    public Iterator<ConditionDescriptor> getSelectableDescriptors()
    {
        FilterCondition<ConditionDescriptor> condition = new FilterCondition<ConditionDescriptor>()
        {
            public boolean isValid(ConditionDescriptor obj)
            {
                return !obj.isOperator();
            }
        };
        return new FilterIterator<ConditionDescriptor>(getAll(), condition);
    }

    /**
     * Returns all registered <code>ConditionDescriptor</code> objects available.
     * 
     * @return <code>Iterator</code> containing all registered descriptors
     */
    public Iterator<ConditionDescriptor> getAll()
    {
        return descriptorMap.values().iterator();
    }

    /**
     * <p>
     * Get the descriptor defined by the given ID.
     * </p>
     * 
     * @param id the ID of the descriptor
     * @return the descriptor or null if no descriptor was found
     */
    public ConditionDescriptor getDescriptor(String id)
    {
        // A missing ID is logged but not thrown. Callers receive null and must check for it.
        if(!descriptorMap.containsKey(id)){
        	Logger.error(this, "ConditionDescritor with ID '{}' not available.", id);
        }
        return descriptorMap.get(id);
    }

    /**
     * The first registration for an ID wins. Later descriptors with the same ID are rejected with
     * an error log and not stored.
     */
    public synchronized void addConditionDescriptor(ConditionDescriptor descriptor)
    {
        if (!descriptorMap.containsKey(descriptor.getID()))
        {
            descriptorMap.put(descriptor.getID(), descriptor);
        }
        else
        {
            Logger.error(this, "ConditionDescriptor with ID '{}' already registered.",
                            descriptor.getID());
        }
    }

    public Collection<ConditionDescriptor> getDescriptors()
    {
        // Returns the live values view of the map, so it reflects later registrations.
        return descriptorMap.values();
    }

    public Iterator<ConditionDescriptor> createAllDescriptorsIterator()
    {
        return getAll();
    }

    public Iterator<ConditionDescriptor> createOperatorsIterator()
    {
        return new FilterIterator<ConditionDescriptor>(getAll(), operatorFilterCondition);
    }

    public Iterator<ConditionDescriptor> createSelectableDescriptorsIterator()
    {
        return new FilterIterator<ConditionDescriptor>(getAll(), selectableFilterCondition);
    }

    public int getAllDescriptorsCount()
    {
        return descriptorMap.values().size();
    }

    public int getOperatorsCount()
    {
        // Counts by full iteration, so the cost is linear in the number of registered descriptors.
        Iterator<ConditionDescriptor> operators = getOperators();
        int count = 0;

        while (operators.hasNext())
        {
            operators.next();
            count++;
        }

        return count;
    }

    public int getSelectableDescriptorsCount()
    {
        Iterator<ConditionDescriptor> operators = getSelectableDescriptors();
        int count = 0;

        while (operators.hasNext())
        {
            operators.next();
            count++;
        }

        return count;
    }

    public boolean isInAllDescriptors(ConditionDescriptor anElement)
    {
        return descriptorMap.values().contains(anElement);
    }

    public boolean isInOperators(ConditionDescriptor anElement)
    {
        boolean retVal = false;

        Iterator<ConditionDescriptor> operators = getOperators();

        while (operators.hasNext())
        {
            if (operators.next().equals(anElement))
            {
                retVal = true;
                break;
            }

        }
        return retVal;
    }

    public boolean isInSelectableDescriptors(ConditionDescriptor anElement)
    {
        boolean retVal = false;

        Iterator<ConditionDescriptor> operators = getSelectableDescriptors();

        while (operators.hasNext())
        {
            if (operators.next().equals(anElement))
            {
                retVal = true;
                break;
            }

        }
        return retVal;
    }

    public ConditionDescriptor getDescriptor(Condition condition)
    {
        return getDescriptor(condition.getConditionDescriptorID());
    }
    
    public boolean isTypeGroupingEnabled(Condition condition)
    {
        boolean result = false;
        // getDescriptor is called up to three times, and each call logs an error when the ID is
        // unknown. The instanceof check alone already excludes null.
        if (getDescriptor(condition) != null && getDescriptor(condition) instanceof PromotionConditionDescriptor)
        {
            PromotionConditionDescriptor.CONDITION_TYPE type = ((PromotionConditionDescriptor)getDescriptor(condition)).getConditionType();
            if (type != null)
            {
                result = type.useTypeGrouping;
            }
        }
        return result;
    }

    /**
     * Sort the collection of conditionDescriptor by name.
     * 
     * @param unsortedDescriptors the collection of the untouched conditionDescriptors.
     * @return List of the descriptors sorted by name.
     */
    public List<ConditionDescriptor> sortDescriptorsByName(Collection<ConditionDescriptor> unsortedDescriptors)
    {
        Comparator<ConditionDescriptor> nameComparator = new Comparator<ConditionDescriptor>()
        {
            public int compare(ConditionDescriptor o1, ConditionDescriptor o2)
            {
                int retVal = 0;

                // Both names null compare as equal. A single null name sorts after every named
                // descriptor.
                if (!(o1.getNameNull() && o2.getNameNull()))
                {
                    if (o1.getNameNull())
                    {
                        retVal = 1;
                    }
                    else if (o2.getNameNull())
                    {
                        retVal = -1;
                    }
                    else
                    {
                        // Named descriptors compare by String.compareTo, which is case-sensitive
                        // and puts uppercase before lowercase.
                        retVal = o1.getName().compareTo(o2.getName());
                    }
                }

                return retVal;

            }
        };

        // Sorts a copy, so the caller's collection is left unchanged.
        List<ConditionDescriptor> sorted = new ArrayList<ConditionDescriptor>(unsortedDescriptors);
        Collections.sort(sorted, nameComparator);
        return sorted;

    }

}
