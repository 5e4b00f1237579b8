package com.cyrinor.component.requisition.pipelet.status;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Returns a configurable collection of requisition statuses (as strings). 
 * The status numbers may not be duplicated, but this will not be checked!
 *
 */
public class GetRequisitionStatuses extends Pipelet{

    /**
     * @METAinfo The name 'RequisitionStatuses' of the pipeline dictionary
     * entry of type Iterator of Strings which represents the statuses.<BR>
     */
    public static final String IO_REQUISITIONSTATUSES_NAME = "RequisitionStatuses";

	
	private String cfg_statusList;

    /**
     * Initializes the pipelet: reads the configured status list.
     *
     */
	public void init() throws PipelineInitializationException, SystemException {
		this.cfg_statusList = (String)getConfiguration().get("StatusList");
	}

	public int execute(PipelineDictionary pdict) throws PipeletExecutionException, SystemException {
	
		// Without a StatusList configuration, nothing is put into the dictionary and the previous
		// RequisitionStatuses entry, if any, remains.
		if (cfg_statusList != null) {
			Vector statusVector = new Vector();
			try {
				// semicolon separated list
				Logger.log(LogScope.DEBUG, "requisition", this, "requision.syntax", "-------------- REQUISITION STATUS --------------"); 
				// Empty tokens are skipped by StringTokenizer: "10;;11" gives two entries. The
				// tokens are neither trimmed nor checked for duplicates.
				StringTokenizer st = new StringTokenizer(cfg_statusList,";");
				while (st.hasMoreTokens()) {
				   String tempStatus = st.nextToken();
				   Logger.log(LogScope.DEBUG, "requisition", this, "requision.stdio", tempStatus);
				   statusVector.addElement(tempStatus);
				}
			} catch (NoSuchElementException e ) {
				// Guarded by hasMoreTokens, so nextToken is not expected to throw here.
				throw new PipeletExecutionException(e.getMessage());
			}
			pdict.put(IO_REQUISITIONSTATUSES_NAME, statusVector.iterator());			
			return PIPELET_NEXT;
		} else {			
			return PIPELET_NEXT;
		}
	}
}
