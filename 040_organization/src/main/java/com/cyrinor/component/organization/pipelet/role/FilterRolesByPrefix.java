package com.cyrinor.component.organization.pipelet.role;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.beehive.core.capi.user.UserGroup;
import com.cyrinor.beehive.foundation.util.Iterators;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

/**
 * This pipelet filters a list of access roles by their prefix.
 */
public class FilterRolesByPrefix extends Pipelet
{
    /**
     * Name of the pipeline context hash table input parameter: The access roles.
     */
    public static final String IO_SOURCEROLES_NAME     = "SourceRoles";

    /**
     * Name of the pipeline context hash table output parameter: The resulted filtered roles.
     */
    public static final String IO_FILTEREDROLES_NAME   = "FilteredRoles";

    /**
     * Configuration parameter prefix
     */
    private String             cfg_filterPrefix1;
    /**
     * Optional; a null or empty value disables this prefix.
     */
    private String             cfg_filterPrefix2;
    private String             cfg_filterPrefix3;

    /**
     * Constructor
     */
    public FilterRolesByPrefix()
    {
    }

    /**
     * Initializes the pipelet.
     * 
     * @throws PipelineInitializationException
     */
    public void init()
                    throws PipelineInitializationException, SystemException
    {
        // get the configuration details
        cfg_filterPrefix1 = (String) getConfiguration().get("FilterPrefix1");
        // A blank first prefix would match every role, so it is rejected at init.
        if ((cfg_filterPrefix1 == null) || (cfg_filterPrefix1.trim().length() == 0))
        {
            throw new PipelineInitializationException(
                            "Mandatory attribute 'FilterPrefix1' was not found in pipelet configuration.");
        }
        cfg_filterPrefix2 = (String) getConfiguration().get("FilterPrefix2");
        cfg_filterPrefix3 = (String) getConfiguration().get("FilterPrefix3");
    }

    /**
     * Execute the pipelet method.
     * 
     * @param dict
     *            PipelineDictionary
     * @return int Returncode
     * @exception PipeletExecutionException
     * @exception SystemException
     */
    public int execute(PipelineDictionary dict)
                    throws PipeletExecutionException, SystemException
    {

        // get mandatory input parameters
        Iterator sourceRoles = (Iterator) dict.get(IO_SOURCEROLES_NAME);
        if (sourceRoles == null)
        {
            throw new PipeletExecutionException("Mandatory input parameter '" + IO_SOURCEROLES_NAME
                            + "' not available in pipeline dictionary.");
        }

        // filter the roles
        Vector resultVec = new Vector();
        while (sourceRoles.hasNext())
        {
            UserGroup userGroup = (UserGroup) sourceRoles.next();

            // filter case insensitive

            if (userGroup.getID().toLowerCase().startsWith(cfg_filterPrefix1.toLowerCase()))
            {
                resultVec.add(userGroup);
            }
            else
            {
                if ((cfg_filterPrefix2 != null) && (cfg_filterPrefix2.length() > 0)
                                && userGroup.getID().toLowerCase().startsWith(cfg_filterPrefix2.toLowerCase()))
                {
                    resultVec.add(userGroup);
                }
                else if ((cfg_filterPrefix3 != null) && (cfg_filterPrefix3.length() > 0)
                                && userGroup.getID().toLowerCase().startsWith(cfg_filterPrefix3.toLowerCase()))
                {
                    resultVec.add(userGroup);
                }
            }
        }

        // return the filtered roles sorted by name
        dict.put(IO_FILTEREDROLES_NAME, sortRoles(resultVec));

        return PIPELET_NEXT;
    }

    /**
     * Sort the roles by name
     * 
     * @param resultVec
     * @return Iterator
     * @throws SystemException
     */
    private Iterator sortRoles(Vector resultVec)
                    throws SystemException
    {
        // Sorting is case-sensitive by name, and a null name sorts as an empty string, so unnamed
        // roles come first.
        Collections.sort(resultVec, new Comparator()
        {
            @Override
            public int compare(Object o1, Object o2)
            {
                // Compare the names
                String n1 = ((UserGroup) o1).getName();
                String n2 = ((UserGroup) o2).getName();
                if (n1 == null)
                {
                    n1 = "";
                }
                if (n2 == null)
                {
                    n2 = "";
                }
                return n1.compareTo(n2);
            }
        });
        // A resettable iterator is returned so templates can walk the result more than once.
        return Iterators.createResettableIterator(resultVec);
    }
}
