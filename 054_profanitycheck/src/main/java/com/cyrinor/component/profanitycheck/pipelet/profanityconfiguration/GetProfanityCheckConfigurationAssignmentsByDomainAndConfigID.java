package com.cyrinor.component.profanitycheck.pipelet.profanityconfiguration;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.pipeline.PipelineInitializationException;
import com.cyrinor.component.foundation.internal.util.ConcatenatingIterator;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckConfigurationAssignment;
import com.cyrinor.component.profanitycheck.capi.profanityconfiguration.ProfanityCheckService;

import java.util.Iterator;

import org.apache.commons.lang.StringUtils;

/**
 * This Pipelet receives the domain from the pipeline and retrieves the {@link ProfanityCheckConfigurationAssignment}s
 * of the given domain, selected by the configured assignment type.<br/>
 * <br/>
 * Pipelet configuration value:
 * <ul>
 * <li>AssignmentType = mandatory value (Users can get then: the assignments of a specific configuration ID, the
 * default assignments, the custom assignments or both)</li>
 * </ul>
 * <br/>
 * Input pipeline dictionary parameters:
 * <ul>
 * <li>Domain = mandatory parameter</li>
 * <li>ProfanityCheckConfigurationID = mandatory parameter if AssignmentType is 'ConfigID'</li>
 * </ul>
 * <br/>
 * Output pipeline dictionary parameter:
 * <ul>
 * <li>ProfanityCheckConfigurationAssignments</li>
 * </ul>
 */
public class GetProfanityCheckConfigurationAssignmentsByDomainAndConfigID extends Pipelet
{
    public static final String CFG_NAME_ASSIGNMENT_TYPE = "AssignmentType";
    /**
     * Set once in init() and never blank afterwards; it is read on every execute call.
     */
    private String cfg_assignmentType;
    public static final String DN_DOMAIN = "Domain";
    public static final String DN_PROFANITY_CHECK_CONFIGURATION_ASSIGNMENTS = "ProfanityCheckConfigurationAssignments";
    public static final String DN_PROFANITY_CHECK_CONFIGURATION_ID = "ProfanityCheckConfigurationID";

    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        Domain domain = (Domain) dict.get(DN_DOMAIN);
        if (domain == null)
        {
            throw new PipeletExecutionException(
                            "Mandatory input parameter 'Domain' not available in pipeline dictionary.");
        }

        ProfanityCheckService svc = NamingMgr.getService(ProfanityCheckService.class);
        Iterator<ProfanityCheckConfigurationAssignment> configAssignmentsIterator = null;

        // The assignment type is matched case-sensitively against exactly "ConfigID", "Default",
        // "Custom" and "Default&Custom".
        if (cfg_assignmentType.equals("ConfigID"))
        {
            // The configuration ID is required only for the "ConfigID" type; the other types
            // ignore it.
            String configID = (String) dict.get(DN_PROFANITY_CHECK_CONFIGURATION_ID);
            if (StringUtils.isBlank(configID))
            {
                throw new PipeletExecutionException(
                                "Mandatory input parameter 'ProfanityCheckConfigurationID' must not be blank if AssignmentType is set 'ConfigID'");
            }
            configAssignmentsIterator = svc.getProfanityCheckConfigurationAssignmentsByDomainAndConfigID(domain,
                                            configID);
        }
        else if (cfg_assignmentType.equals("Default"))
        {
            configAssignmentsIterator = svc.getDefaultProfanityCheckConfigurationAssignmentsByDomain(domain);
        }
        else if (cfg_assignmentType.equals("Custom"))
        {
            configAssignmentsIterator = svc.getCustomProfanityCheckConfigurationAssignmentsByDomain(domain);
        }
        else if (cfg_assignmentType.equals("Default&Custom"))
        {
            // Both iterators are fetched before concatenation, so default assignments come before
            // custom ones in the result.
            Iterator<ProfanityCheckConfigurationAssignment> defaultProfanityCheckConfigurationAssignmentsByDomain = svc
                            .getDefaultProfanityCheckConfigurationAssignmentsByDomain(domain);
            Iterator<ProfanityCheckConfigurationAssignment> customProfanityCheckConfigurationAssignmentsByDomain = svc
                            .getCustomProfanityCheckConfigurationAssignmentsByDomain(domain);
            // The raw ConcatenatingIterator is assigned to a typed variable, so its element type
            // is not checked at compile time.
            configAssignmentsIterator = new ConcatenatingIterator(
                            defaultProfanityCheckConfigurationAssignmentsByDomain,
                            customProfanityCheckConfigurationAssignmentsByDomain, false);
        }

        // A null iterator here means the configured type matched none of the known values. Such a
        // type passes init() and then always takes the error connector, the same exit as an empty
        // result.
        if (configAssignmentsIterator == null || !configAssignmentsIterator.hasNext())
        {
            return PIPELET_ERROR;
        }
        dict.put(DN_PROFANITY_CHECK_CONFIGURATION_ASSIGNMENTS, configAssignmentsIterator);
        return PIPELET_NEXT;
    }

    /**
     * Method is called during initialization phase of the node. This method reads the configuration value of
     * "AssignmentType" which specifies if the pipelet looks for: a specific assignment, the default assignment, the
     * custom assignment or both(default and custom)
     * 
     * @throws PipelineInitializationException if the mandatory configuration value is missing
     */
    @Override
    public void init() throws PipelineInitializationException, SystemException
    {
        // The configuration is read once per pipelet node, so changing AssignmentType requires
        // re-initialising the node.
        cfg_assignmentType = (String) getConfiguration().get(CFG_NAME_ASSIGNMENT_TYPE);

        // Only blank is rejected at init time; unknown values are caught only by the null check in
        // execute.
        if (StringUtils.isBlank(cfg_assignmentType))
        {
            throw new PipelineInitializationException(
                            "Mandatory config value for 'AssignmentType' was not found in pipelet configuration.");
        }
    }
}
