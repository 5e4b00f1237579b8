package com.cyrinor.component.organization.pipelet.costcenter;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.foundation.capi.paging.PagingHelper;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.util.Iterator;

/**
 * This pipelet retrieves a list of CostCenters represented by a PageableIterator.
 * Assume there are no CostCenters available if the PageableIterator contains zero entries.
 * <P>
 * 
 * 
 * 
 * <H4>Pipelet input and output parameters</H4> The following reflects the
 * required contract this pipelet has to fulfill:<P>
 * <B>Input Dictionary Parameters:</B><BR>
 * <table>
 * <tr>
 * <td data-valign="top">Organization</td><td>obligatory</td>
 * </tr>
 * </table>
 * </p>
 * <P>
 * <B>Output Dictionary Parameter:</B><BR>
 * <table> 
 * <tr>
 * <td data-valign="top">CostCenters</td><td>always returned after successful execution</td>
 * </tr>
 * </table>
 * 
 * 
 * <P>
 * <B>Return Codes:</B><BR>
 * <table> 
 * <tr>
 * <td data-valign="top">1</td><td>after successful execution</td>
 * </tr>
 * </table>
 * 
 * <P>
 * <B>Severity and Message ID:</B><BR>
 * <table> 
 * <tr>
 * <td data-valign="top">DEBUG, organization.StdInfo1</td><td>Pipelet executed successfully</td>
 * </tr>
 * </table>
 * 
 * 
 *
 * 
 * 
 * 
 *
 * @deprecated use {@link OrganizationStructureMgr#createCostCenterIterator(Organization)} instead
 */
@Deprecated
public class GetCostCenters extends Pipelet {
    /**
     * Pipeline Dictionary Input Parameter Organization
     */
    public static final String IO_ORGANIZATION_NAME = "Organization";
    /**
     * Pipeline Dictionary Output Parameter CostCenters
     */
    public static final String IO_COSTCENTERS_NAME = "CostCenters";

    // pipelet properties
    private int cfg_pagesize = 0;

    /**
     * Initialization of the pipelet
     * 
     */
    public void init() throws PipelineInitializationException, SystemException {
    	// Check if Pagesize is set
		// If passed, the value will be transformed from String to Integer
		// If transformation fails, the value is set to 0
		
        if (getConfiguration().get("Pagesize") != null) {
        	try {
        		// The page size is unboxed into an int; a non-numeric property lands in the catch
        		// below.
        		cfg_pagesize = Integer.valueOf(((String) getConfiguration().get("Pagesize")));
			}
			catch (NumberFormatException e) {
				Logger.error(this,"Invalid number format", e);
				// A bad or absent Pagesize leaves 0, and that 0 is passed unchanged to
				// PagingHelper.createPageable.
				cfg_pagesize = 0;
			}
        }

    }

    /**
     * Pipelet retrieves a list of costcenters for a specified Organization.
     * The costcenters are put to the {@code IO_COSTCENTERS_NAME} parameter
     * as a {@code PageableIterator} with a page size of cfg_pagesize.
     * 
     * 
     * @param dict
     *                Pipeline Dictionary
     * 
     * @throws PipeletExecutionException
     *                 if the pipelet execution fails.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {

        // reading mandatory input parameter from pipeline dictionary
        Organization organization = (Organization) dict.get(IO_ORGANIZATION_NAME);

        if (organization == null) {
            throw new PipeletExecutionException("Mandatory input parameter 'Organization' not available in pipeline dictionary.");
        }
       
        // get OrganizationStructureMgr
        OrganizationStructureMgr mgr = (OrganizationStructureMgr) NamingMgr.getInstance().lookupManager(
        		com.cyrinor.component.organization.capi.OrganizationStructureMgr.class.getName());
        // Unlike the other cost center pipelets, the NamingMgr instance is used directly without a
        // null check.
        if (mgr == null) {
            throw new PipeletExecutionException("OrganizationStructureMgr not found.");
        }
        
        // The raw iterator is consumed by the pageable wrapper; it should not be iterated
        // separately after this.
        Iterator costcenters = mgr.createCostCenterIterator(organization);
        // The success debug entry is written before the pageable is built.
        Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1", "CostCenter List successfully generated!");
                
        // Page size comes only from configuration; the dictionary cannot override it.
        PageableIterator pageable = PagingHelper.createPageable(costcenters, cfg_pagesize);
        dict.put(IO_COSTCENTERS_NAME, pageable);
    
        
        return PIPELET_NEXT;
    }
}
