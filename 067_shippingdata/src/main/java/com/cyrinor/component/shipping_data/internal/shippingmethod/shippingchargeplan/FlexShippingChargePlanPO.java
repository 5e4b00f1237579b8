/*
 * Persistent shipping charge plan that charges nothing of its own and maps selector IDs to other
 * shipping charge plans of any type. Each assignment is stored as a string attribute named with
 * the "Assigned_Plan_ID_" prefix plus the selector, and its value encodes the target plan's type
 * name and ID. The readers decode that value and ask the repository provider component for the
 * repository of that type, then load the plan from it by ID. Assignments whose type has no
 * repository, or whose plan is not found, are left out of the results. Plain attributes are id,
 * shipping method id and tax class code, read and written through shared static attribute
 * descriptions.
 */
package com.cyrinor.component.shipping_data.internal.shippingmethod.shippingchargeplan;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.domain.AttributeValue;
import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.FlexShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.PlanSelectorIdAlreadyExistsException;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlan;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepository;
import com.cyrinor.component.shipping_data.capi.shippingmethod.shippingchargeplan.ShippingChargePlanRepositoryProvider;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Persistent implementation of {@link FlexShippingChargePlan}, which assigns other shipping charge plans to selector IDs.
 *
 */
public class FlexShippingChargePlanPO extends ExtensibleObjectPO implements FlexShippingChargePlan
{
    /**
     * Shared by all instances and null until assigned; the getters and setters pass these
     * descriptions straight to getAttributeValue and setAttributeValue, so they must be set before
     * any of them is used.
     */
    public static AttributeDescription idAttribute = null;
    public static AttributeDescription shippingMethodIdAttribute = null;
    public static AttributeDescription taxClassCodeAttribute = null;

    public static RelationDescription attributeValuePOsRelation = null;

    public FlexShippingChargePlanPO(ORMObjectFactory factory, FlexShippingChargePlanPOKey key)
    {
        super(factory, key);
    }

    @Override
    public String getFactoryName()
    {
        return getClass().getName( );
    }

    public void load()
    {
        // Loading is done by refreshing the object's state from the persistence layer.
        refresh( );
    }

    public void onChange()
    {
        super.onChange( );
    }

    @Override
    public String getId()
    {
        final String value = (String)getAttributeValue(idAttribute);
        // A missing id is reported as the empty string, never as null.
        return (value != null) ? value : "";
    }

    @Override
    public void setId(String aValue)
    {
        // onChange runs only when setAttributeValue returns true, so writing an unchanged value
        // triggers no change handling.
        if (setAttributeValue(idAttribute, aValue))
        {
            onChange( );
        }
    }



    @Override
    public String getShippingMethodId()
    {
        final String value = (String)getAttributeValue(shippingMethodIdAttribute);
        return (value != null) ? value : "";
    }

    @Override
    public void setShippingMethodId(String aValue)
    {
        if (setAttributeValue(shippingMethodIdAttribute, aValue))
        {
            onChange( );
        }
    }

    public boolean getShippingMethodIdNull()
    {
        // Distinguishes a stored null from an empty string, which getShippingMethodId cannot do
        // because it maps null to "".
        return (getAttributeValue(shippingMethodIdAttribute) == null);
    }

    public void setShippingMethodIdNull(boolean aFlag)
    {
        // The attribute is set to null whatever aFlag holds.
        if (setAttributeValue(shippingMethodIdAttribute, null))
        {
            onChange( );
        }
    }


    @Override
    public String getTaxClassCode()
    {
        final String value = (String)getAttributeValue(taxClassCodeAttribute);
        return (value != null) ? value : "";
    }

    @Override
    public void setTaxClassCode(String aValue)
    {
        if (setAttributeValue(taxClassCodeAttribute, aValue))
        {
            onChange( );
        }
    }

    public boolean getTaxClassCodeNull()
    {
        return (getAttributeValue(taxClassCodeAttribute) == null);
    }

    public void setTaxClassCodeNull(boolean aFlag)
    {
        if (setAttributeValue(taxClassCodeAttribute, null))
        {
            onChange( );
        }
    }


    public Collection<FlexShippingChargePlanPOAttributeValuePO> getAttributeValuePOs()
    {
        // The extension attribute values of this plan, loaded through the attributeValuePOs
        // relation; the AttributeValue-based methods below delegate to this collection.
        return getRelatedObjects(attributeValuePOsRelation);
    }

    public boolean isInAttributeValuePOs(FlexShippingChargePlanPOAttributeValuePO anElement)
    {
        return getAttributeValuePOs( ).contains(anElement);
    }

    public int getAttributeValuePOsCount()
    {
        return getAttributeValuePOs( ).size( );
    }

    public Iterator<FlexShippingChargePlanPOAttributeValuePO> createAttributeValuePOsIterator()
    {
        return getAttributeValuePOs( ).iterator( );
    }

    @Override
    public boolean isInAttributeValues(AttributeValue anElement)
    {
        // The cast requires the element to be this class's attribute value type.
        return isInAttributeValuePOs((FlexShippingChargePlanPOAttributeValuePO)anElement);
    }

    @Override
    public int getAttributeValuesCount()
    {
        return getAttributeValuePOsCount( );
    }

    @Override
    public Iterator<AttributeValue> createAttributeValuesIterator()
    {
        // The double cast reuses the persistent-object iterator as an iterator of the
        // AttributeValue interface without copying.
        return (Iterator<AttributeValue>)(Iterator)createAttributeValuePOsIterator( );
    }

    @Override
    public Money getCost(Object delivery, String currencyMnemonic)
    {
        return null;
    }

    @Override
    public Money getBaseShippingCharge(String currencyMnemonic)
    {
        // A flex plan has no base charge of its own, so zero money in the requested currency is
        // returned.
        return Money.getZeroMoney(currencyMnemonic);
    }

    @Override
    public ShippingChargePlan.Type getType()
    {
        return TYPE;
    }

    /**
     * Prefix of every attribute that stores a selector assignment; the text after it is the
     * selector ID.
     */
    private static String ASSIGNED_PLAN_ID = "Assigned_Plan_ID_";

    @Override
    public void setAssignedShippingChargePlans(Map<String, ShippingChargePlan> plans)
    {
        // Existing selectors are overwritten and new ones added, while selectors missing from the
        // map keep their current assignment.
        for (String selector : plans.keySet())
        {
            putString(ASSIGNED_PLAN_ID + selector, createPlanKey(plans.get(selector)));
        }
    }

    /**
     * Helper map that exposes its set of keys through a getter.
     *
     * @param <E>
     * @param <V>
     */
    public static final class GetterMap<E, V> extends TreeMap<E, V>
    {
        /**
         * Exposes the TreeMap's key set through a bean-style getter.
         */
        public Set<E> getKeySet()
        {
            return keySet();
        }
    }

    @Override
    public SortedMap<String, ShippingChargePlan> getAssignedShippingChargePlans()
    {
        // A TreeMap-based map, so the returned assignments are ordered by selector ID.
        SortedMap<String, ShippingChargePlan> result = new GetterMap<>();
        final ComponentMgr componentMgr = (ComponentMgr)NamingMgr.getManager(ComponentMgr.class);
        final ShippingChargePlanRepositoryProvider provider = (ShippingChargePlanRepositoryProvider)componentMgr.getComponent("shippingChargePlanRepositoryProvider");


        // All extension attributes are scanned and only those with the assignment prefix are kept;
        // each of them yields at most one map entry.
        final Collection<AttributeValue> allAttributes = this.getAttributeValues();
        for(final AttributeValue attr: allAttributes)
        {
            final String attrName = attr.getName();

            if ((attrName != null) && attrName.startsWith(ASSIGNED_PLAN_ID))
            {
                String attrValue = attr.getStringValue();

                // For example, the stored value "3;ABCp1" decodes to type name "ABC" and plan ID
                // "p1".
                String[] ids = determineIDsFromPlanKey(attrValue);

                // The decoded type name must match a ShippingChargePlan.Type constant, since
                // valueOf throws IllegalArgumentException otherwise.
                ShippingChargePlanRepository repository = provider.getRepositoryByType(ShippingChargePlan.Type.valueOf(ids[0]));
                // plans of types without a repository are skipped
                if(repository != null)
                {
                    ShippingChargePlan plan = repository.get(ids[1]);
                    if (plan != null)
                    {
                        // The map key is the attribute name with the prefix stripped, i.e. the
                        // selector ID.
                        result.put(attrName.substring(ASSIGNED_PLAN_ID.length()), plan);
                    }
                }
            }
        }
        return result;
    }

    @Override
    public ShippingChargePlan getAssignedShippingChargePlan(String selectorID)
    {
        final ComponentMgr componentMgr = (ComponentMgr)NamingMgr.getManager(ComponentMgr.class);
        final ShippingChargePlanRepositoryProvider provider = (ShippingChargePlanRepositoryProvider)componentMgr.getComponent("shippingChargePlanRepositoryProvider");

        ShippingChargePlan plan = null;

        // A null key means no plan is assigned to this selector, and null is returned.
        String planKey = getString(ASSIGNED_PLAN_ID + selectorID);
        if (planKey != null)
        {
            String[] ids = determineIDsFromPlanKey(planKey);

            final ShippingChargePlanRepository repository = provider.getRepositoryByType(ShippingChargePlan.Type.valueOf(ids[0]));
            if (repository != null)
            {
                // Stays null when the repository finds no plan with that ID.
                plan = repository.get(ids[1]);
            }
        }
        return plan;
    }

    @Override
    public void addShippingChargePlan(String selectorID, ShippingChargePlan plan) throws PlanSelectorIdAlreadyExistsException
    {
        if (plan != null)
        {
            // An existing entry for the selector is rejected with an exception rather than
            // overwritten; a null plan makes the whole call a no-op.
            String value = getString(ASSIGNED_PLAN_ID + selectorID);
            if (value != null)
            {
                throw new PlanSelectorIdAlreadyExistsException("The selectorID: " + selectorID + " already exists!");
            }
            putString(ASSIGNED_PLAN_ID + selectorID, createPlanKey(plan));
        }
    }

    @Override
    public void removeShippingChargePlan(String selectorID)
    {
        final ComponentMgr componentMgr = (ComponentMgr)NamingMgr.getManager(ComponentMgr.class);
        final ShippingChargePlanRepositoryProvider provider = (ShippingChargePlanRepositoryProvider)componentMgr.getComponent("shippingChargePlanRepositoryProvider");

        String planKey = getString(ASSIGNED_PLAN_ID + selectorID);
        if (planKey != null)
        {
            // The assigned plan itself is deleted through its own repository, not just unlinked
            // from this selector.
            String[] ids = determineIDsFromPlanKey(planKey);

            final ShippingChargePlanRepository repository = provider.getRepositoryByType(ShippingChargePlan.Type.valueOf(ids[0]));
            if(repository != null)
            {
                ShippingChargePlan plan  = repository.get(ids[1]);
                repository.remove(plan);
            }
        }
        // The assignment attribute is removed even when no key or no repository was found.
        removeAttribute(ASSIGNED_PLAN_ID + selectorID);
    }

    @Override
    public void renameSelector(String oldSelectorID, String newSelectorID) throws PlanSelectorIdAlreadyExistsException
    {
        // Renaming a selector to itself is a no-op and does not throw.
        if(!oldSelectorID.equals(newSelectorID))
        {
            String value = getString(ASSIGNED_PLAN_ID + newSelectorID);
            if (value != null)
            {
                throw new PlanSelectorIdAlreadyExistsException("The selectorID: " + newSelectorID + " already exists!");
            }

            // The stored plan key is moved unchanged, so the assigned plan stays the same and only
            // its selector changes.
            value = getString(ASSIGNED_PLAN_ID + oldSelectorID);
            putString(ASSIGNED_PLAN_ID + newSelectorID, value);
            removeAttribute(ASSIGNED_PLAN_ID + oldSelectorID);
        }
    }

    /**
     * Helper method to reconstruct the type and ID of the plan.
     *
     * @param planKey
     * @return String[type name, plan ID]
     */
    private String[] determineIDsFromPlanKey(String planKey)
    {
        final String[] result = new String[2];
        // The key must split into exactly two pieces; otherwise, for example when the plan ID
        // contains ';', both result entries stay null.
        String[] pieces = planKey.split(";");
        if (pieces.length == 2)
        {
            // The leading number is the type name's length, which marks where the type ends and
            // the plan ID starts in the second piece.
            int typeLength = Integer.parseInt(pieces[0]);

            result[0] = pieces[1].substring(0,typeLength);

            result[1] = pieces[1].substring(typeLength);
        }
        return result;
    }

    /**
     * Helper method to build the id for the storage.
     *
     * @param plan
     * @return String
     */
    private String createPlanKey(ShippingChargePlan plan)
    {
        // Prefixing the type name's length lets the type and ID be concatenated with no separator
        // between them; type name "ABC" and ID "p1" give "3;ABCp1".
        return plan.getType().getName().length() + ";" + plan.getType().getName() + plan.getId();
    }

    @Override
    public void setBaseShippingCharge(Money shippingCharge)
    {
        // this is an ignored parameter in this implementation
    }
}
