/*
 * Removes a domain relation between two organizations' domains inside a pipeline. init reads the
 * role name and relation name from the pipelet configuration once and fixes a numeric role ID from
 * the role name. execute then takes the relation name from the dictionary or the configured
 * default and looks up its definition through DomainMgr. It either clears the source's related
 * domain or removes the target's domain from it, depending on the cardinality. Missing inputs
 * throw PipeletExecutionException, while an unknown relation or a failed domain call returns
 * PIPELET_ERROR.
 */
package com.cyrinor.component.organization.pipelet.relation;

import com.cyrinor.beehive.core.capi.common.CreateException;
import com.cyrinor.beehive.core.capi.common.RemoveException;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.CardinalityViolationException;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.domain.RelationDefinition;
import com.cyrinor.beehive.core.capi.log.LogScope;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.organization.capi.Organization;

/**
 * This pipelet removes a relation between 2 organizations.
 */
public class RemoveOrganizationRelation extends Pipelet {
    /*
     * Input dictionary parameters and default pipeline dictionary parameter
     */
    public static final String IO_RELATIONNAME_NAME = "RelationName";

    public static final String IO_SOURCE_NAME = "Source";

    public static final String IO_TARGET_NAME = "Target";

    /*
     * Parameters for the pipelet configuration
     */
    private String cfg_defaultRelationName;

    private String cfg_defaultRoleName;

    /**
     * Role ID passed to every DomainMgr call in execute; it stays 0 only until init runs, after
     * which it is 1 or 2.
     */
    private int cfg_roleID = 0;


    /**
     * Init Pipelet
     */
    public void init() throws PipelineInitializationException, SystemException {

        // DefaultRelationName may be absent here; it is only checked in execute, and only when the
        // dictionary supplies no RelationName.
        cfg_defaultRelationName = (String) getConfiguration().get("DefaultRelationName");
        cfg_defaultRoleName = (String) getConfiguration().get("DefaultRoleName");

        // Check for DefaultRoleName attribute
        if ((cfg_defaultRoleName == null) || (cfg_defaultRoleName.trim().length() == 0)) {
            throw new PipelineInitializationException(
                            "Mandatory attribute 'DefaultRoleName' was not found in pipelet configuration.");
        }

        // Case-insensitive match: "role a" yields 1, while any other non-blank name, such as "Role
        // B", yields 2.
        if ("Role A".equalsIgnoreCase(cfg_defaultRoleName)) {
            this.cfg_roleID = 1;
        } else {
            this.cfg_roleID = 2;
        }

    }

    /**
     * Main entry point to remove a relationship between source and target organization.
     * 
     * @param dict Pipeline dictionary.
     * 
     * @return Pipelet status code.
     * 
     * @exception PipeletExecutionException Any exception in the pipelet.
     */
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException {
        String relationName = (String) dict.get(IO_RELATIONNAME_NAME);

        Organization source = (Organization) dict.get(IO_SOURCE_NAME);
        if (source == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Source' not available in pipeline dictionary.");
        }

        // Target is required even though the clearing branch below never passes it on.
        Organization target = (Organization) dict.get(IO_TARGET_NAME);
        if (target == null) {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Target' not available in pipeline dictionary.");

        }

        String relationID;

        // Any non-null dictionary value wins, even a blank one: RelationName "  " replaces the
        // default and then fails the check below instead of falling back.
        if (relationName != null) {
            relationID = relationName;
        } else {
            relationID = cfg_defaultRelationName;
        }

        if ((relationID == null) || (relationID.trim().length() == 0)) {
            throw new PipeletExecutionException("No relation name configured to lookup related organizations for.");

        }

        DomainMgr domMgr = (DomainMgr) NamingMgr.getInstance().lookupManager("DomainMgr");

        RelationDefinition definition = domMgr.getRelationDefinition(relationID);
        // An unknown relation name ends the pipelet with PIPELET_ERROR without logging anything.
        if (definition == null) {
            return PIPELET_ERROR;
        }

        try {
            // single-valued relations are cleared, multi-valued ones lose the target
            if ((definition.getCardinalities() == 1)
                            || (definition.getCardinalities() == 3)) {
                domMgr.setRelatedDomain(relationID, this.cfg_roleID, null, source.getDomain());
            } else {
                domMgr.removeFromRelatedDomains(relationID, this.cfg_roleID, target.getDomain(),
                                source.getDomain());
            }
        } catch (CardinalityViolationException ex) {
            // Each of the three checked domain exceptions is logged with the same message and
            // mapped to PIPELET_ERROR; a SystemException is not caught and propagates to the
            // caller.
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                            "Error creating domain relation. " + ex);
            return PIPELET_ERROR;
        } catch (CreateException ex) {
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                            "Error creating domain relation. " + ex);
            return PIPELET_ERROR;
        } catch (RemoveException ex) {
            Logger.log(LogScope.ERROR, "organization", this, "organization.Error",
                            "Error creating domain relation. " + ex);
            return PIPELET_ERROR;
        }

        return PIPELET_NEXT;
    }

}
