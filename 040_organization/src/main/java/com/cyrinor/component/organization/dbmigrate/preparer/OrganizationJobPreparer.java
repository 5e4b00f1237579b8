/*
 * Creates scheduled job configurations in the organization domain of every organization of one
 * type, using a properties file grouped by job id. checkParameters reads the organization type and
 * the file name, and loadJobConfiguration fills configs with one key/value map per job id.
 * prepare, which migrate also runs, then walks the organizations and checks each configured job by
 * name in each domain. A job that does not yet exist gets its fields, attributes, schedule
 * condition and parameters from updateJobConfiguration, and is then stamped with an owner action.
 * Jobs that already exist in a domain are left unchanged.
 */
package com.cyrinor.component.organization.dbmigrate.preparer;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.job.JobIntermittentTimeCondition;
import com.cyrinor.beehive.core.capi.job.JobMgr;
import com.cyrinor.beehive.core.capi.job.JobRelativeTimeCondition;
import com.cyrinor.beehive.core.capi.job.JobTimeConstants;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.organization.capi.Organization;
import com.cyrinor.component.organization.capi.OrganizationStructureMgr;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

public class OrganizationJobPreparer extends Preparer
{
    /**
     * Both managers are looked up once, when the class is initialised, and all instances share
     * them.
     */
    private static final OrganizationStructureMgr orgMgr = ((OrganizationStructureMgr)NamingMgr.getInstance().lookupManager("com.cyrinor.component.organization.capi.OrganizationStructureMgr"));
    protected static final JobMgr jobMgr = ((JobMgr)NamingMgr.getInstance().lookupManager("JobMgr"));
    /**
     * Maps each job id (the part of a property key before the first dot) to that job's settings.
     * It is set to null when the properties cannot be read, and checkParameters treats that as
     * failure.
     */
    protected Map<String, Map<String, String>> configs = new HashMap();
    private int orgType;

    /**
     * Needs at least two parameters: the organization type code, parsed as an int (a non-numeric
     * value throws NumberFormatException), and the properties resource name. Any extra parameters
     * are ignored.
     */
    public boolean checkParameters() {
        if (getNumberOfParameters() < 2) return false;
        this.orgType = Integer.parseInt(getParameter(0));

        String propertiesFile = getParameter(1);
        loadJobConfiguration(propertiesFile);
        if (this.configs == null) {
            Logger.error(this, "Error loading job properties from file: {}", new Object[] { propertiesFile });
        }
        // A file that is readable but empty still passes here, which leaves configs empty so that
        // prepare creates no jobs.
        return this.configs != null;
    }

    public boolean migrate() {
        return prepare();
    }

    /**
     * An exception from any organization is logged and ends the loop with false. Domains handled
     * before it keep the jobs already created in them.
     */
    public boolean prepare() {
        try {
            Iterator organizations = orgMgr.getOrganizations(this.orgType);
            while (organizations.hasNext()) {
                Organization organization = (Organization)organizations.next();
                prepareOrganizationDomain(organization.getOrganizationDomain());
            }
            return true;
        } catch (Exception ex) {
            Logger.error(this, ex.getMessage(), new Object[0]); }
        return false;
    }

    /**
     * Only missing jobs are created; an existing configuration with the same name is not updated.
     * The owner stamp is applied after the settings are copied.
     */
    private void prepareOrganizationDomain(Domain domain)
            throws ParseException
                    {
        for (Map config : this.configs.values()) {
            String jobName = (String)config.get("Name");

            JobConfiguration jobConfig = jobMgr.getJobConfigurationByName(jobName, domain);

            if (jobConfig == null) {
                Logger.debug(this, "Creating job configuration with name '{}' in domain '{}'", new Object[] { jobName, domain
                        .getDomainName() });
                jobConfig = jobMgr.createJobConfiguration(domain);
                updateJobConfiguration(config, jobConfig);

                setOwnerAndAction(jobConfig, "create");
            }
        }
    }

    /**
     * Marks the job as created by "dbmigrate" and records the given action and the current time in
     * the job's string and date values.
     */
    protected void setOwnerAndAction(JobConfiguration jobConfig, String action)
    {
        String owner = "dbmigrate";

        jobConfig.putString("Owner", owner);

        jobConfig.putString("OwnerAction", action);

        jobConfig.putDate("OwnerActionDate", new Date());
    }

    /**
     * Copies each known key that is present. An absent key leaves the job's value as it is, except
     * ServerGroup, which defaults to "JOB" when absent and becomes null when present but empty.
     */
    protected void updateJobConfiguration(Map<String, String> config, JobConfiguration jobConfig)
            throws ParseException
    {
        if (config.containsKey("Name")) {
            jobConfig.setName(config.get("Name"));
        }

        Logger.debug(this, "Creating job configuration for {}", new Object[] { jobConfig.getName() });

        if (config.containsKey("Description")) {
            jobConfig.setDescription(config.get("Description"));
        }

        if (config.containsKey("PipelineName")) {
            jobConfig.setPipelineName(config.get("PipelineName"));
        }

        if (config.containsKey("PipelineStartNode")) {
            jobConfig.setStartNodeName(config.get("PipelineStartNode"));
        }

        if (config.containsKey("EnableJob")) {
            // Any value other than a case-insensitive "true" disables the job.
            jobConfig.setEnabled(new Boolean(config.get("EnableJob")).booleanValue());
        }

        if (config.containsKey("HostName")) {
            jobConfig.setHostName(config.get("HostName"));
        }

        if (config.containsKey("InstallationID")) {
            jobConfig.setInstallationID(config.get("InstallationID"));
        }

        if (config.containsKey("ServerName")) {
            jobConfig.setServerName(config.get("ServerName"));
        }

        if (config.containsKey("DataCenter")) {
            jobConfig.setDataCenter(config.get("DataCenter"));
        }

        if (config.containsKey("ServerGroup")) {
            String serverGroup = config.get("ServerGroup");

            if ((serverGroup != null) && (!(serverGroup.isEmpty()))) {
                jobConfig.setServerGroup(serverGroup);
            }
            else
                jobConfig.setServerGroup(null);
        }
        else {
            jobConfig.setServerGroup("JOB");
        }

        parseAVs(config, jobConfig);

        String dateStr = config.get("Date");
        String endDateStr = config.get("EndDate");
        String intervalStr = config.get("Interval");
        String daysStr = config.get("Days");

        // Interval and Days select two different kinds of schedule, so giving both is rejected
        // before any condition is built.
        if ((intervalStr != null) && (daysStr != null)) {
            throw new RuntimeException("It is only allowed to specify a time interval or a list of days!");
        }

        Date endDate = null;
        // An empty EndDate is treated the same as no end date.
        if ((endDateStr != null) && (endDateStr.length() > 0)) {
            SimpleDateFormat endDateFormatter = new SimpleDateFormat("yyyy.MM.dd");
            endDate = endDateFormatter.parse(endDateStr);
            // Moves the parsed midnight to 23:59:59 on the same day, so jobs still run on the end
            // date itself.
            Calendar cal = Calendar.getInstance();
            cal.setTime(endDate);
            cal.set(10, 23);
            cal.set(12, 59);
            cal.set(13, 59);
            endDate = cal.getTime();
        }

        // Start dates use "HH", a 0–23 hour field, so "at 01:30:00" parses as morning and "at
        // 12:00:00" as noon.
        SimpleDateFormat startDateFormatter = new SimpleDateFormat("yyyy.MM.dd 'at' HH:mm:ss");

        // An Interval only takes effect together with a Date. The start is parsed with the format
        // above, the interval string is parsed as an int, and any condition already on the job is
        // replaced.
        if ((dateStr != null) && (intervalStr != null)) {
            if (jobConfig.getJobCondition() != null) {
                jobMgr.removeJobCondition(jobConfig.getJobCondition());
            }
            JobIntermittentTimeCondition jobIntermittentTimeCondition = jobMgr.createJobIntermittentTimeCondition(jobConfig.getDomain(), 
                    startDateFormatter.parse(dateStr), Integer.parseInt(intervalStr), 0);

            if (endDate != null) {
                jobIntermittentTimeCondition.setEndDate(endDate);
            }
            jobConfig.setJobCondition(jobIntermittentTimeCondition);
        }

        // Days also needs a Date; without one the day list is ignored.
        if ((dateStr != null) && (daysStr != null)) {
            if (jobConfig.getJobCondition() != null) {
                jobMgr.removeJobCondition(jobConfig.getJobCondition());
            }
            Date startDate = startDateFormatter.parse(dateStr);
            JobRelativeTimeCondition jobRelativetimeCondition = 
                    jobMgr.createJobRelativeTimeCondition(jobConfig.getDomain(), 
                            startDate, 2, 
                            254, 12);

            jobRelativetimeCondition.setX(-1);
            jobRelativetimeCondition.setYear(-1);

            int day = 0;
            // Days are split on commas, spaces and semicolons, and each token is uppercased before
            // lookup; for example, "Monday, friday" gives the tokens "Monday" and "friday". An
            // unknown name throws, which aborts the whole organization loop in prepare.
            StringTokenizer tokens = new StringTokenizer(daysStr, ", ;");
            while (tokens.hasMoreElements()) {
                String dayName = tokens.nextToken();
                if (!JobTimeConstants.DAY_NAME_CONSTANTS.contains(dayName.toUpperCase())) {
                    throw new RuntimeException(new StringBuilder().append("Invalid day name identifier \"").append(dayName).append("\" encountered.").toString());
                }

                int i = JobTimeConstants.DAY_NAME_CONSTANTS.indexOf(dayName.toUpperCase());
                // Because the bits are combined with OR, a repeated day name simply sets the same
                // bit again.
                day |= JobTimeConstants.DAY_CONSTANTS[i];
            }

            if (endDate != null) {
                jobRelativetimeCondition.setEndDate(endDate);
            }
            jobRelativetimeCondition.setDay(day);
            jobConfig.setJobCondition(jobRelativetimeCondition);
        }

        String parameters = config.get("Parameters");
        // Parameters are ";"-separated name=value pairs, split at the first '=' (char 61) and
        // trimmed. For example, " a = 1;b=x=y" sets a to "1" and b to "x=y". Entries with no '=',
        // with '=' first, or with '=' last, such as "=1" or "a=", are skipped silently.
        if (parameters != null) {
            StringTokenizer tokens = new StringTokenizer(parameters, ";");
            while (tokens.hasMoreElements()) {
                String parameter = tokens.nextToken();
                int idx = parameter.indexOf(61);

                if ((idx > 0) && (idx < parameter.length() - 1)) {
                    String parameterName = parameter.substring(0, idx).trim();
                    String parameterValue = parameter.substring(idx + 1).trim();
                    Logger.debug(this, "Set parameter for job '{}': {} = {}.", new Object[] { jobConfig.getName(), parameterName, parameterValue });
                    jobConfig.putString(parameterName, parameterValue);
                }
            }
        }
    }

    /**
     * Groups keys by the text that follows "AttributeName"; for example, AttributeName2,
     * AttributeType2 and AttributeValue2 form one attribute. A group without a value is skipped.
     * Type Integer or Double (in any case) stores a number and throws NumberFormatException when
     * the value is malformed; any other type, or no type, stores the string.
     */
    private void parseAVs(Map<String, String> config, JobConfiguration jobConfig)
            throws NumberFormatException
    {
        for (String key : config.keySet()) {
            if (key.startsWith("AttributeName")) {
                String suffix = key.substring("AttributeName".length());

                String name = config.get(new StringBuilder().append("AttributeName").append(suffix).toString());
                String type = config.get(new StringBuilder().append("AttributeType").append(suffix).toString());
                String value = config.get(new StringBuilder().append("AttributeValue").append(suffix).toString());

                if (value == null) {
                    continue;
                }
                if ("Integer".equalsIgnoreCase(type)) {
                    jobConfig.putInteger(name, new Integer(value));
                } else if ("Double".equalsIgnoreCase(type)) {
                    jobConfig.putDouble(name, new Double(value));
                }
                else
                    jobConfig.putString(name, value);
            }
        }
    }

    /**
     * The spec is first tried as a system class loader resource and read as a properties file; if
     * none is found, it is used as a ResourceBundle base name. Each key is split at dots into job
     * id and setting name, so "cleanup.Name=Cleanup" stores Name=Cleanup under id "cleanup".
     * Tokens after the second are dropped, and a key with no dot throws NoSuchElementException,
     * which is not caught here.
     */
    protected void loadJobConfiguration(String aPropertySpec)
    {
        InputStream in = null;
        try {
            in = ClassLoader.getSystemResourceAsStream(aPropertySpec);
            ResourceBundle bundle = 
                    (in == null) ? ResourceBundle.getBundle(aPropertySpec) : new PropertyResourceBundle(in);
            Enumeration en = bundle.getKeys();

            // An empty bundle is logged but leaves configs as an empty map rather than null.
            if (!(en.hasMoreElements()))
            {
                Logger.error(this, "No key/values found for job configuration!", new Object[0]);
            }
            else
                while (en.hasMoreElements()) {
                    String name = (String)en.nextElement();
                    StringTokenizer tokenizer = new StringTokenizer(name, ".");
                    String id = tokenizer.nextToken();

                    Map props = (Map)this.configs.get(id);

                    if (props == null) {
                        props = new HashMap();
                        this.configs.put(id, props);
                    }
                    String key = tokenizer.nextToken();
                    props.put(key, bundle.getString(name));
                }
        }
        catch (IOException ex) {
            Logger.error(this, ex.getMessage(), ex);
            // A read failure sets configs to null, which checkParameters then reports as failure.
            this.configs = null;
        } catch (MissingResourceException misEx) {
            Logger.error(this, "Job configuration properties not found in path: {}", new Object[] { getParameter(1) });
            this.configs = null;
        } finally {
            if (in != null)
                try {
                    in.close();
                } catch (IOException ex) {
                    Logger.error(this, "Job configuration properties file could not be closed.", new Object[0]);
                }
        }
    }
}
