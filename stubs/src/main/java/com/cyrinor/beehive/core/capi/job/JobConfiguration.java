/* Stand-in of the host server's job configuration: a pipeline run by the job scheduler in a domain, on a
   condition, with its attributes. */
package com.cyrinor.beehive.core.capi.job;

import com.cyrinor.beehive.core.capi.domain.Domain;

import java.util.Date;
import java.util.Map;

public interface JobConfiguration
{
    Domain getDomain();

    String getName();

    void setName(String name);

    void setDescription(String description);

    void setPipelineName(String pipelineName);

    void setStartNodeName(String startNodeName);

    void setEnabled(boolean enabled);

    void setHostName(String hostName);

    void setInstallationID(String installationID);

    void setServerName(String serverName);

    void setDataCenter(String dataCenter);

    void setServerGroup(String serverGroup);

    /** The condition (a JobIntermittentTimeCondition or JobRelativeTimeCondition), or null. */
    Object getJobCondition();

    void setJobCondition(Object condition);

    void putString(String name, String value);

    void putInteger(String name, Integer value);

    void putDouble(String name, Double value);

    void putDate(String name, Date value);

    /** The settings and attributes by name. */
    Map<String, Object> getValues();
}
