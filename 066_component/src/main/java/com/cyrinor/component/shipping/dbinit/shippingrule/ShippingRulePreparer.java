/*
 * Deploys shipping rules from a property file whose base name comes from the single preparer
 * parameter, so checkParameters must run before prepare to set it. For each entry, prepare splits
 * the value on ";" and passes the fields to deployRules, filling in a default pipeline and start
 * node when they are left out. deployRules resolves the application, makes sure a current request
 * exists with its channel site pointing at the rules domain, and runs the pipeline inside a forced
 * application context. It then removes or restores that request state. prepare reports false if
 * the bundle is missing or any single deployment fails.
 */
package com.cyrinor.component.shipping.dbinit.shippingrule;

import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.ApplicationContext;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.PipelineProcessor;
import com.cyrinor.beehive.core.capi.pipeline.PipelineResult;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.request.RequestMgr;
import com.cyrinor.beehive.core.capi.util.UUIDGenerator;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Deploys shipping rules by calling a pipeline for each entry of the given property file. Each entry has the form
 * site;applicationID;rulesRepositoryDomain[;pipelineName[;startNodeName]].
 */
public class ShippingRulePreparer extends Preparer
{
    /**
     * Used for entries that have only three fields; the start node default below likewise covers
     * entries with fewer than five fields.
     */
    final String defaultPipelineName = "DBInitShippingRules";
    final String defaultStartNodeName = "Start";
    /**
     * Stays empty until checkParameters stores the bundle base name here.
     */
    private String propertyFile = "";
    
    /**
     * Only used to make a session ID when deployRules has to create a temporary request.
     */
    @Inject
    private UUIDGenerator uuidGenerator;
    
    /**
     * Logs and returns null instead of throwing when the bundle cannot be found, so prepare can
     * turn a missing file into a plain false result.
     */
    private ResourceBundle getParameterBundle(String propertyFileName)
    {
        try
        {
            ResourceBundle bundle = ResourceBundle.getBundle(propertyFileName);
            
            return bundle;
        }
        catch (MissingResourceException misEx)
        {
            Logger.error(this, "Resource file {} not found.", propertyFileName);
        }
        
        return null;
    }
    
    @Override
    public boolean prepare()
    {
        ResourceBundle indexResourceBundle = null;
        
        // A missing bundle fails the whole preparation before any entry is deployed.
        if ((indexResourceBundle = getParameterBundle(propertyFile)) == null)
        {
            return false;
        }
        
        // Stays true unless some entry's deployment returns false; a failed entry does not stop
        // the later entries from being deployed.
        boolean isSuccessfulPrepared = true;
        
        // ResourceBundle.getKeys gives no guaranteed order, so entries should not depend on being
        // deployed in a particular sequence.
        Enumeration<String> entries = indexResourceBundle.getKeys();
        
        while (entries.hasMoreElements())
        {
            String id = entries.nextElement();
            String parameter = indexResourceBundle.getString(id);
            
            // For example, "MyShop;app;MyShop-Site" gives three fields and uses the defaults,
            // while "a;b;c;P;N" runs pipeline P at start node N. Fields beyond the fifth are
            // ignored, and String.split drops trailing empty strings, so "a;b;c;;" counts as three
            // fields.
            String[] params = parameter.split(";");
            
            // Malformed entries are skipped silently and do not mark the preparation as failed.
            if (params.length < 3)
            {
                continue;
            }
            
            String pipelineSiteName = params[0];
            String applicationID = params[1];
            String rulesRepositoryDomain = params[2];
            String pipelineName = defaultPipelineName;
            
            if (params.length > 3)
            {
                pipelineName = params[3];
            }
            
            String startNodeName = defaultStartNodeName;
            
            if (params.length > 4)
            {
                startNodeName = params[4];
            }
            
            boolean rulesPrepared =
                deployRules(pipelineSiteName, applicationID, rulesRepositoryDomain, pipelineName, startNodeName);
            
            if (!rulesPrepared)
            {
                isSuccessfulPrepared = false;
            }
        }
        
        return isSuccessfulPrepared;
    }
    
    /**
     * Deploys all rules (ShippingRules) for a specific domain.
     *
     * @param pipelineSiteName - name of the site where the pipeline is stored (application loaded)
     * @param applicationID - ID of the application in the corresponding site.
     * @param rulesRepositoryDomain - name of the domain where the pipeline loads the rules.
     * @param pipelineName name of the pipeline call for rule deployment.
     * @param startNodeName name of the start node to call.
     * @return true if the pipeline is called successfully otherwise false.
     */
    protected boolean deployRules(String pipelineSiteName, String applicationID, String rulesRepositoryDomain,
                                  String pipelineName, String startNodeName)
    {
        // get the site to deploy
        DomainMgr domainMgr = (DomainMgr)NamingMgr.getInstance().lookupManager("DomainMgr");
        Domain applicationRepositoryDomain = domainMgr.getDomainByName(pipelineSiteName);
        
        Application application = null;
        // For the "system" site the root site's default application is used, and applicationID is
        // not looked up.
        if (!pipelineSiteName.equals("system"))
        {
            application = applicationRepositoryDomain.getApplicationByID(applicationID);
        }
        else
        {
            application = domainMgr.getRootSite().getDefaultApplication();
        }
        
        // get the pipeline processor
        PipelineProcessor processor = (PipelineProcessor)NamingMgr.getInstance().lookupManager("PipelineProcessor");
        
        // the parameters to call the pipeline
        Hashtable<String, Object> parameters = new Hashtable<String, Object>();
        
        RequestMgr requestMgr = (RequestMgr)NamingMgr.getInstance().lookupManager("RequestMgr");
        
        // Records whether the request was created here, so the finally block knows whether to
        // remove it or to put back the previous channel site.
        boolean tempRequestCreated = false;
        Domain oldChannelSite = null;
        Request currentRequest = requestMgr.getCurrentRequest();
        if (currentRequest == null)
        {
            String sessionID = uuidGenerator.createUUIDString();
            tempRequestCreated = true;
            currentRequest = requestMgr.createTemporaryRequest(application, sessionID);
        }
        else
        {
            oldChannelSite = currentRequest.getChannelSite();
        }
        
        // The channel site is looked up by the name exactly as given, but the Domain pipeline
        // parameter drops a trailing "-Site" (case-insensitive): "MyShop-Site" sets channel site
        // MyShop-Site and Domain MyShop.
        currentRequest.setChannelSite(domainMgr.getDomainByName(rulesRepositoryDomain));
        parameters.put("Domain",
                       domainMgr.getDomainByName(StringUtils.removeEndIgnoreCase(rulesRepositoryDomain,
                                                                                 "-Site")));
        
        // The application context is closed when the try block ends, before the finally block
        // undoes the request changes.
        try (ApplicationContext appContext = application.forceApplicationContext())
        {
            // call the pipeline
            PipelineResult result =
                processor.executePipeline(application, pipelineName, startNodeName, parameters, new Hashtable<String, Object>(), true);
            
            // Only a pipeline that finished with an exception counts as a failed deployment; any
            // other result returns true.
            if (result.hasFinishedWithException())
            {
                // the pipeline failed
                Logger.error(this,
                             "Exception while deploying the rules for: application: {} / pipeline: {} / startnode: {} / parameters: {} ",
                             application, pipelineName, startNodeName, parameters, result.getException());
                
                return false;
            }
            return true;
        }
        finally
        {
            // This cleanup runs on both the success and the failure path, so request state never
            // leaks out of deployRules.
            if (tempRequestCreated)
            {
                requestMgr.removeCurrentRequest();
            }
            else
            {
                currentRequest.setChannelSite(oldChannelSite);
            }
        }
    }
    
    @Override
    public boolean checkParameters()
    {
        // Exactly one parameter is accepted: the base name of the rule property bundle.
        if (getNumberOfParameters() != 1)
        {
            Logger.error(this, "Invalid number of parameters.");
            return false;
        }
        propertyFile = getParameter(0);
        Logger.debug(this, "Parameter for SearchIndex-Creation found.");
        return true;
    }
}
