package com.cyrinor.component.organization.pipelet.department;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.Department;

import java.util.Iterator;
import java.util.Vector;

/**
 * This pipelet creates a collection of that are direct sub-departments
 * from a department. If the optional parameter Depth is set to All
 * then the pipelet returns all sub-departments of a department.
 */
@Deprecated
public class GetSubDepartments extends Pipelet
{

    /** Input key used to identify department for which the
        direct subdepartments should be found (mandatory). */
    public static final String IO_DEPARTMENT_NAME = "Department";
    /** Key used to identify the output parameter,
        returned is an iterator of type {@link java.util.Iterator}. */
    public static final String IO_SUBDEPARTMENTS_NAME = "SubDepartments";

    private String cfg_depth;
    /**
     * Set only in init, so it holds one mode per pipelet instance; any Depth value other than
     * "all" (in any case) keeps only direct children.
     */
    boolean depth = false;

    /**
     * GetSubDepartments Constructor.
     */
    public GetSubDepartments()
    {
        super();
    }

    /**
     * Retrieves and initializes the configuration parameter value Depth.
     *
     * @exception PipelineInitializationException
     */
    public void init() throws PipelineInitializationException, SystemException
    {
        cfg_depth = (String)getConfiguration().get("Depth");

        if (cfg_depth != null && cfg_depth.equalsIgnoreCase("all"))
        {
            depth = true;
        }
    }

    /**
     * Lists a vector of sub departments of a department.
     *
     * @param dict The pipeline dictionary.
     * @return 1 (success)
     * @exception PipeletExecutionException if a problem occurred calling an interface or getting input or output
     *                parameter from the pipeline dictionary.
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException,
                com.cyrinor.beehive.core.capi.common.SystemException
    {
        // get input parameters
        Department department = (Department)dict.get(IO_DEPARTMENT_NAME);
        if (department == null)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter '" + IO_DEPARTMENT_NAME + "' not available in pipeline dictionary.");
        }

        Vector subs = getSubDepartments(department);

        if (depth)
        {
            // With depth, the result holds the direct children first, followed by each child's
            // descendants.
            subs = getRecursiveAllSubDepartments(subs);
            Logger.log(LogScope.DEBUG,"organization",this,"organization.Debug","Found overall "+subs.size()+" subdepartments.");
        }
        else
        {
            Logger.log(LogScope.DEBUG,"organization",this,"organization.Debug","Found "+subs.size()+" direct subdepartments.");
        }

        // set output parameters
        dict.put(IO_SUBDEPARTMENTS_NAME, subs.iterator());

        return 1;
    }

    /**
     * Retrive all direct subdepartments is an iteration and add then to a vector.
     * @param department The department object from which you want the direct subdepartments.
     * @return Vector The vector which contains the subdepartments.
     */
    private Vector getSubDepartments(Department department) throws SystemException
    {
        Iterator subs = department.createSubDepartmentsIterator();
        return addToVector(new Vector(), subs);
    }

    /**
     * Adds the elements of an iterator to a vector.
     * @param vector The vector object where the subdepartments will be added.
     * @param iterator The iterator object from which you want to add objects to the vector.
     * @return Vector The elements of the iterator are added to this vector.
     */
    private Vector addToVector(Vector vector, Iterator iterator)
    {
        while (iterator.hasNext())
        {
            vector.addElement(iterator.next());
        }
        return vector;
    }

     /**
      * This method is called recursively until it can't find a new subdepartment.
      * Begin is the passed vector with the direct subdepartments.
      * @param begin The vector which will be filled with the subdepartments.
      * @return Vector The full list of subdepartments is added to this vector.
      */
    private Vector getRecursiveAllSubDepartments(Vector begin) throws SystemException
    {
        // The size is captured before the loop so that appended descendants are not expanded a
        // second time. Example: children [X, Y] with X having child Z gives [X, Y, Z], and Z's own
        // children come from the recursive call on [Z].
        int c = begin.size();
        Vector r;
        for (int i=0;i<c;i++)
        {
            r=getSubDepartments((Department)begin.elementAt(i));
            r=getRecursiveAllSubDepartments(r);
            // The recursive call returns its own vector with nested descendants already appended,
            // so adding it here covers every level.
            begin.addAll(r);
        }
        return begin;
    }

}
