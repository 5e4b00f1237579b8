package com.cyrinor.component.order.impex.capi.export.scenario;

import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.component.customer.capi.customertype.CustomerType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Models an enumeration of selectable types of customers in the default way.
 */
public class CustomerTypeSelection
{
    private final JobConfiguration job;
    private final String avName;

    private Map<String, CustomerType> selectionsMap;
    private final List<CustomerType> availableSelections;

    /**
     * Create a the customer types selection.
     *
     * @param job
     *            the job.
     * @param availableStates
     *            the available customer types.
     * @param avName
     *            the name of the AV to save the customer types selection in.
     */
    public CustomerTypeSelection(JobConfiguration job, List<CustomerType> availableStates, String avName)
    {
        this.job = job;
        this.availableSelections = availableStates;
        this.avName = avName;
    }

    /**
     * Get the list of selected customers types. If all customers should be selected the list will be empty.
     *
     * @return the list of selected customers types.
     */
    public Collection<String> getSelections()
    {
        Collection<String> r = new ArrayList<String>();
        // Reads the stored attribute fresh on every call, so changes made through setSelections
        // show up at once; an empty result means all customer types.
        Iterator<String> i = job.getMultipleStrings(avName);
        while (i.hasNext())
        {
            r.add(i.next());
        }
        return r;
    }

    /**
     * Set the list of selected customers types. If all customers should be selected the list must be empty.
     *
     * @param selections
     *            the list of selected customers types.
     */
    public void setSelections(Collection<String> selections)
    {
        // An empty collection removes the attribute instead of storing an empty list, so "select
        // all" is the absent attribute; a null argument throws NullPointerException.
        if (selections.isEmpty())
        {
            job.removeAttribute(avName);
        }
        else
        {
            job.putMultipleStrings(avName, selections.iterator());
        }
    }

    /**
     * Get the {@link Collection} of the IDs of all possible customer types.
     *
     * @return the selection keys.
     */
    public Collection<String> getSelectionKeys()
    {
        return getCustomerTypeDefinitions().keySet();
    }

    /**
     * Get the possible customer type for the given key.
     *
     * @param key
     *            the ID of the customer type.
     * @return the selection value.
     */
    public CustomerType getSelectionValue(String key)
    {
        return getCustomerTypeDefinitions().get(key);
    }

    /**
     * Get all possible selections.
     *
     * @return the list of possible customers types.
     */
    protected Map<String, CustomerType> getCustomerTypeDefinitions()
    {
        // Built once, on first use, from the list passed to the constructor; later changes to that
        // list are not seen.
        if (selectionsMap == null)
        {
            selectionsMap = getCustomerTypes();
        }
        return selectionsMap;
    }

    /**
     * Get a Map of possible selections, indexed by unique keys.
     *
     * @return Map of possible selections.
     */
    protected Map<String, CustomerType> getCustomerTypes()
    {
        // A LinkedHashMap keeps the order of the available list; when two types share an ID, the
        // later one replaces the earlier.
        LinkedHashMap<String, CustomerType> r = new LinkedHashMap<String, CustomerType>();
        for (CustomerType e : this.availableSelections)
        {
            r.put(e.getCustomerTypeID(), e);
        }
        return r;
    }
}
