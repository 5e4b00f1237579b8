/*
 * Removes the relationship between two organizations through OrganizationStructureMgr. execute
 * requires both organizations in the dictionary and resolves the manager by its interface name.
 * The type code of the first organization then decides which role constant is passed to
 * removeRelationship. Missing inputs or managers throw PipeletExecutionException; otherwise the
 * pipelet returns PIPELET_NEXT.
 */
package com.cyrinor.component.organization.pipelet.relation;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationConstants;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

/**
 * This pipelet removes a relation between 2 organizations.
 */
public class RemoveRelation extends Pipelet {

    /*
     * Input dictionary parameters and default pipeline dictionary parameter
     */
    public static final String IO_ORGANIZATION1_NAME = "Organization1";

    public static final String IO_ORGANIZATION2_NAME = "Organization2";


    /**
     * Init Pipelet
     */
    public void init() throws PipelineInitializationException, SystemException {}

    /**
     * Main entry point to remove a relationship between two organizations.
     * 
     * @param dict Pipeline dictionary.
     * 
     * @return Pipelet status code.
     * 
     * @exception PipeletExecutionException Any exception in the pipelet.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {

        // The order of the two inputs matters: only Organization1 decides which role is used
        // below.
        Organization organization1 = (Organization) dict.get(IO_ORGANIZATION1_NAME);
        if (organization1 == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Organization1' not available in pipeline dictionary.");
        }

        Organization organization2 = (Organization) dict.get(IO_ORGANIZATION2_NAME);
        if (organization2 == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Organization2' not available in pipeline dictionary.");

        }

        // initialize organization structure manager
        NamingMgr naming = NamingMgr.getInstance();
        // Both the naming manager and the structure manager are checked for null, so a failed
        // lookup ends in a PipeletExecutionException rather than a NullPointerException at the
        // call below.
        if (naming == null) {
            throw new PipeletExecutionException("NamingMgr not found.");
        }

        OrganizationStructureMgr mgr = (OrganizationStructureMgr) naming
                        .lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr");
        if (mgr == null) {
            throw new PipeletExecutionException("OrganizationStructureMgr not found.");

        }
        // Only organization1's type code is examined; organization2's type plays no part in which
        // role is passed.
        if (organization1.getTypeCode() == OrganizationConstants.BUYING_ORGANIZATION_TYPECODE) {
            mgr.removeRelationship(organization1, organization2, OrganizationConstants.Buyer,
                            "BUYING");
        }
        // This is a separate if, not an else: the two checks are independent, and when the type
        // code matches neither constant no removeRelationship call is made.
        if (organization1.getTypeCode() == OrganizationConstants.SUPPLYING_ORGANIZATION_TYPECODE) {
            mgr.removeRelationship(organization1, organization2, OrganizationConstants.Supplier,
                            "BUYING");
        }

        // Logged and followed by PIPELET_NEXT whether or not a removeRelationship call ran above.
        Logger.log(LogScope.DEBUG, "organization", this, "organization.StdInfo1", "Relationship successfully removed!");

        return PIPELET_NEXT;
    }

}
