/*
 * Holds condition descriptors in a map keyed by descriptor ID, filled through
 * addConditionDescriptor, and answers lookups, iterators, counts and membership checks over it.
 * Descriptors are split into operators and selectable descriptors by their isOperator flag:
 * FilterIterator with an anonymous filter built on each call serves the get methods, and the
 * shared static filters serve the create methods. The count and membership checks walk these
 * filtered iterators. The AND and OR operators are fetched by fixed IDs, so they must be
 * registered under exactly those IDs.
 */
package com.cyrinor.component.shipping.internal.shippingcondition;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.foundation.util.FilterCondition;
import com.cyrinor.beehive.foundation.util.FilterIterator;
import com.cyrinor.component.foundation.capi.condition.Condition;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptor;
import com.cyrinor.component.foundation.capi.condition.ConditionDescriptorRegistry;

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
 * Registry for all available condition descriptors.
 */
public class ShippingConditionDescriptorRegistryImpl
                implements ConditionDescriptorRegistry
{
    /**
     * The first descriptor registered for an ID is kept, and later ones with the same ID are
     * rejected; HashMap iteration order is unspecified, so iterators return descriptors in no
     * fixed order.
     */
    Map<String, ConditionDescriptor> descriptorMap = new HashMap<String, ConditionDescriptor>();

    /**
     * Shared, stateless filter used by createOperatorsIterator; it keeps descriptors whose
     * isOperator() is true.
     */
    private static FilterCondition<ConditionDescriptor> operatorFilterCondition = new FilterCondition<ConditionDescriptor>()
    {
        private static final long serialVersionUID = 1L;

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean isValid(ConditionDescriptor anObject)
        {
            return anObject.isOperator();
        }
    };

    /**
     * Exact complement of operatorFilterCondition, used by createSelectableDescriptorsIterator.
     */
    private static FilterCondition<ConditionDescriptor> selectableFilterCondition = new FilterCondition<ConditionDescriptor>()
    {
        private static final long serialVersionUID = 1L;

        /**
         * {@inheritDoc}
         */
        @Override
        public boolean isValid(ConditionDescriptor anObject)
        {
            return !anObject.isOperator();
        }
    };

    public ConditionDescriptor getAndOperator()
    {
        // Null unless a descriptor was registered under this exact ID.
        return descriptorMap.get("OperatorAndCondition");
    }

    public ConditionDescriptor getOrOperator()
    {
        return descriptorMap.get("OperatorOrCondition");
    }

    public Iterator<String> createTypesIterator()
    {
        // Only non-operator descriptors contribute types, and blank or null types are skipped;
        // duplicates are kept, so two descriptors of type X yield X twice.
        Iterator<ConditionDescriptor> it = getSelectableDescriptors();

        List<String> types = new ArrayList<String>();
        while (it.hasNext())
        {
            ConditionDescriptor desc = it.next();
            if (StringUtils.isNotBlank(desc.getType()))
            {
                types.add(desc.getType());
            }
        }

        return types.iterator();
    }

    public boolean isOperator(String descriptorID)
    {
        ConditionDescriptor desc = descriptorMap.get(descriptorID);
        // An unknown ID gives false rather than an error.
        return (desc != null && desc.isOperator());
    }

    public Iterator<ConditionDescriptor> getOperators()
    {
        FilterCondition<ConditionDescriptor> condition = new FilterCondition<ConditionDescriptor>()
        {
            @Override
            public boolean isValid(ConditionDescriptor obj)
            {
                return obj.isOperator();
            };
        };

        // Selects the same descriptors as createOperatorsIterator, but with a new filter object on
        // each call.
        return new FilterIterator<ConditionDescriptor>(descriptorMap.values().iterator(),
                condition);
    }

    public Iterator<ConditionDescriptor> getSelectableDescriptors()
    {
        FilterCondition<ConditionDescriptor> condition = new FilterCondition<ConditionDescriptor>()
        {
            @Override
            public boolean isValid(ConditionDescriptor obj)
            {
                return !obj.isOperator();
            };
        };

        return new FilterIterator<ConditionDescriptor>(getAll(), condition);
    }

    public Iterator<ConditionDescriptor> getAll()
    {
        return descriptorMap.values().iterator();
    }

    /**
     * See OOTB API.
     */
    @Override
    public ConditionDescriptor getDescriptor(String id)
    {
        // A missing ID is only logged at debug level; the caller gets null from the map.
        if (!descriptorMap.containsKey(id))
        {
            Logger.debug(this, "ConditionDescritor with ID '{}' not available.", id);
        }

        return descriptorMap.get(id);
    }

    public synchronized void addConditionDescriptor(ConditionDescriptor descriptor)
    {
        // A duplicate ID is logged as an error and ignored, so the earlier descriptor stays
        // registered; the descriptor must be non-null because its ID is read first.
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
        // Counts every registered descriptor, operators included, so it equals getOperatorsCount
        // plus getSelectableDescriptorsCount.
        return descriptorMap.values().size();
    }

    public int getOperatorsCount()
    {
        // Counts by walking the filtered iterator, so the cost grows with the number of registered
        // descriptors.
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
        // Collection.contains compares with equals in a linear scan over the map values.
        return descriptorMap.values().contains(anElement);
    }

    public boolean isInOperators(ConditionDescriptor anElement)
    {
        boolean retVal = false;
        Iterator<ConditionDescriptor> operators = getOperators();
        while (operators.hasNext())
        {
            // Matching uses equals, so an equal but distinct descriptor object counts as present.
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

    /**
     * See OOTB.
     */
    @Override
    public ConditionDescriptor getDescriptor(Condition condition)
    {
        // Delegates to the ID lookup, so an unknown ID yields null and a debug log.
        return getDescriptor(condition.getConditionDescriptorID());
    }

    public boolean isTypeGroupingEnabled(Condition condition)
    {
        // Type grouping is reported as disabled for every condition, whatever the argument.
        return false;
    }

    public List<ConditionDescriptor> sortDescriptorsByName(
                    Collection<ConditionDescriptor> unsortedDescriptors)
    {
        Comparator<ConditionDescriptor> nameComparator = new Comparator<ConditionDescriptor>()
        {
            /**
             * Compares by name; descriptors without a name are sorted last.
             */
            @Override
            public int compare(ConditionDescriptor o1, ConditionDescriptor o2)
            {
                int retVal = 0;

                // When both names are null the pair compares equal. Example: a null-named
                // descriptor against one named "Weight" returns 1, so the null-named one sorts
                // after it.
                if ((!o1.getNameNull() || !o2.getNameNull()))
                {
                    if (o1.getNameNull())
                    {
                        retVal = 1;
                    }
                    else
                    {
                        if (o2.getNameNull())
                        {
                            retVal = -1;
                        }
                        else
                        {
                            // String.compareTo is case-sensitive, so "Zone" sorts before "amount".
                            retVal = o1.getName().compareTo(o2.getName());
                        }
                    }
                }

                return retVal;
            }
        };

        // Sorting a copy leaves the caller's collection untouched; Collections.sort is stable, so
        // descriptors with equal or null names keep their input order.
        List<ConditionDescriptor> sorted = new ArrayList<ConditionDescriptor>(
                        unsortedDescriptors);
        Collections.sort(sorted, nameComparator);

        return sorted;
    }

    public Collection<ConditionDescriptor> getDescriptors()
    {
        // Returns the map's live values view, so later registrations show up in it.
        return descriptorMap.values();
    }
}
