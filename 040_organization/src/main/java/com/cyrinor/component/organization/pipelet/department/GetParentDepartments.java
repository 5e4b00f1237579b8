package com.cyrinor.component.organization.pipelet.department;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.Department;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *
 * This pipelet will create an iterator of the parent departments of the specified department. If the
 * department is a root department and it has no parents then this call will return an empty iteration. It also
 * produces a map of all returned departments keyed by their UUID.
 */
@Deprecated
public class GetParentDepartments extends Pipelet
{
    /** Input key used to identify the department for which parent departments are generated. */
    public static final String IO_DEPARTMENT_NAME = "Department";
    /** Output key used to identify the iterator of parent departments created for the department. */
    public static final String IO_PARENTDEPARTMENTS_NAME = "ParentDepartments";
    /** Output key used to identify the map of all parent departments created for the department. */
    public static final String IO_PARENTDEPARTMENTSMAP_NAME = "ParentDepartmentsMap";

    /**
    * GetParentDepartments Constructor.
    */
    public GetParentDepartments()
    {
        super();
    }

    public void init() throws PipelineInitializationException, SystemException {}

    /**
     * Retrieves and initializes the list of parent departments for the {@link
     * com.cyrinor.component.organization.capi.Department} provided
     * via parameter <em>Department</em>.
     * @param dict The pipeline dictionary.
     * @return 1 (success)
     * @exception PipeletExecutionException If the mandatory {@link com.cyrinor.component.organization.capi.Department} Input parameter is not detected in the pipeline
     * 		dictionary.
     */
    public int execute(PipelineDictionary dict)
        throws PipeletExecutionException, SystemException
    {
        // get input parameters
        Department department = (Department)dict.get(IO_DEPARTMENT_NAME);
        if (department == null)
        {
            throw new PipeletExecutionException(
                "Mandatory input parameter '" + IO_DEPARTMENT_NAME + "' not available in pipeline dictionary.");
        }

        HashMap map = new HashMap();
        ArrayList list = new ArrayList();

        // A root department produces an empty iterator and an empty map, not an error.
        if (department.getParent() != null) {determineParents(department.getParent(), list, map);}

        // set output parameters
        dict.put(IO_PARENTDEPARTMENTS_NAME, list.iterator());
        // The map holds the same departments as the list, keyed by UUID, for direct lookup.
        dict.put(IO_PARENTDEPARTMENTSMAP_NAME, map);

        return 1;
    }

    /**
    * This function is used internally to recursivly determine the department objects and assign them
    * to the arraylist and hashmap that are returned from the pipelet
    * @param department The department object for which you want to determine the parent departments.
    * @param list The list where the parent objects will be added
    * @param map the hashmap where the parent objects id and the parent object are kept
    */
    protected void determineParents(Department department, ArrayList list, HashMap map) throws SystemException
    {

        // Recursion happens before the add, so the list runs from the topmost ancestor down to the
        // direct parent. Example: for A > B > C with C as input, the list is [A, B].
        if (department.getParent() != null) {determineParents(department.getParent(), list, map);}

        list.add(department);
        map.put(department.getUUID(), department);
    }
}
