package com.cyrinor.component.pmc.pipelet.pagelet.entrypoint;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPointMgr;

/**
 * The DeletePageletEntryPoint pipelet deletes a {@link PageletEntryPoint}
 * object from the database if it isn't Systemmanaged.
 * 
 */
public class DeletePageletEntryPoint extends Pipelet
{

    /**
     * The object to be deleted.
     */
    public static final String DN_PAGELET_ENTRY_POINT = "PageletEntryPoint"; //$NON-NLS-1$

    /**
     * The error code, set if the object to be deleted is Systemmanaged and must not be removed.
     */
    public static final String DN_ERROR_CODE = "ErrorCode"; //$NON-NLS-1$

    /**
     * Error code: Is Systemmanaged object to be deleted.
     */
    public static final String PAGELET_ENTRY_POINT_SYSTEMMANAGED = "1"; //$NON-NLS-1$

    /**
     * Removes the entry point only if it is dynamic; exit 1 means removed, exit 2 means it was
     * kept and ErrorCode is "1".
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        final PageletEntryPoint pageletEntryPoint = (PageletEntryPoint)dict.get(DN_PAGELET_ENTRY_POINT);
        if (pageletEntryPoint == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'PageletEntryPoint' not available in pipeline dictionary."); //$NON-NLS-1$
        }

        // Non-dynamic entry points are reported as system-managed and left untouched.
        if (!pageletEntryPoint.isDynamic())
        {
            dict.put(DN_ERROR_CODE, PAGELET_ENTRY_POINT_SYSTEMMANAGED);
            return 2;
        }

        final PageletEntryPointMgr pageletEntryPointMgr = (PageletEntryPointMgr)NamingMgr.getManager(PageletEntryPointMgr.class);
        pageletEntryPointMgr.removePageletEntryPoint(pageletEntryPoint);

        return 1;
    }

}
