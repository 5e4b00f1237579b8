/*
 * Reads a resource bundle, chosen by the preparer's first parameter, into a sorted map. It
 * resolves the named domain and copies the values into fields, then creates a transport
 * configuration object for that domain and writes the fields into it. checkConfig must run before
 * the object is built, because it fills every field and sets the domain that prepare hands to the
 * factory. Optional values are written only when present: blank strings and null numbers or
 * booleans are skipped, and a transfer limit of -1 means none was configured.
 */
package com.cyrinor.component.transport.dbinit;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPO;
import com.cyrinor.component.transport.ormdata.TransportConfigurationPOFactory;

import java.util.Map;
import java.util.ResourceBundle;
import java.util.TreeMap;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * This class creates a transport configuration object.
 *
 */
public class PrepareTransportConfiguration extends Preparer
{

    /**
     * name of the domain
     */
    public static final String DOMAIN_NAME = "domain";

    // configuration values read from the resource bundle
    private String archive;

    private String configType;

    private String displayName;

    private String fileExcludePattern;

    private String fileIncludePattern;

    private String configurationID;

    private String localLocation;

    /**
     * Holds -1 after checkConfig when no limit was given; prepare then leaves the object's limit
     * unset, while 0 or any positive value is set.
     */
    private long transferLimitInMegaBytes;

    private String authKeyFilePath;

    private String authMethod;

    private String authPassword;

    private String authUserName;

    private String httpMethod;

    private String httpURLParams;

    private String locationRemote;

    private String mailBCC;

    private String mailCC;

    private String mailFrom;

    private String mailMessage;

    private String mailReplyTo;

    private String mailSubject;

    private String mailTo;

    /**
     * Stays null unless a non-blank value was read, so the Boolean overload of putIfPresent can
     * skip it.
     */
    private Boolean processDelete;

    private String processDirection;

    private String processFileType;

    private String remoteHostName;

    /**
     * Null unless "remote.port" held a parseable integer, so the Integer overload of putIfPresent
     * can skip it.
     */
    private Integer remotePort;

    private String remoteProtocol;

    private String localFilename;

    @Inject
    private TransportConfigurationPOFactory poFactory;

    @Inject
    private DomainMgr domainMgr;

    /**
     * Set by checkConfig and passed to the factory in prepare; a failed lookup stops preparation
     * before anything is created.
     */
    private Domain domain;

    @Override
    public boolean prepare()
    {

        // checkConfig refills the fields and the domain from the bundle, so everything below
        // depends on it having returned true.
        if (!checkConfig())
        {
            return false;
        }

        try
        {
            // Any exception from the factory or a setter is caught below, logged, and turned into
            // false.
            TransportConfigurationPO transportConfPO = poFactory.create(domain);
            transportConfPO.setArchive(archive);
            transportConfPO.setConfigType(configType);
            transportConfPO.setDisplayName(displayName);
            transportConfPO.setFileExcludePatternExpr(fileExcludePattern);
            transportConfPO.setFileInlcudePatternExpr(fileIncludePattern);
            transportConfPO.setID(configurationID);
            transportConfPO.setLocalLocation(localLocation);
            // The -1 set by checkConfig marks a missing limit; for example
            // "process.transferlimit=500" gives 500, which is set, while a missing key skips the
            // call.
            if (transferLimitInMegaBytes > -1)
            {
                transportConfPO.setTransferLimitMegaBytes(transferLimitInMegaBytes);
            }

            // Each key written here matches the bundle key read in checkConfig, so a value keeps
            // its key on the way through; the String overload drops null and blank values.
            putIfPresent(transportConfPO, "authentication.keyfilepath", authKeyFilePath);

            putIfPresent(transportConfPO, "authentication.method", authMethod);

            putIfPresent(transportConfPO, "authentication.password", authPassword);

            putIfPresent(transportConfPO, "authentication.username", authUserName);

            putIfPresent(transportConfPO, "http.method", httpMethod);

            putIfPresent(transportConfPO, "http.urlparameters", httpURLParams);

            putIfPresent(transportConfPO, "location.remote", locationRemote);

            putIfPresent(transportConfPO, "mail.bcc", mailBCC);

            putIfPresent(transportConfPO, "mail.cc", mailCC);

            putIfPresent(transportConfPO, "mail.from", mailFrom);

            putIfPresent(transportConfPO, "mail.message", mailMessage);

            putIfPresent(transportConfPO, "mail.replyto", mailReplyTo);

            putIfPresent(transportConfPO, "mail.subject", mailSubject);

            putIfPresent(transportConfPO, "mail.to", mailTo);

            putIfPresent(transportConfPO, "process.direction", processDirection);

            putIfPresent(transportConfPO, "process.file.type", processFileType);

            putIfPresent(transportConfPO, "remote.hostname", remoteHostName);

            // The Integer overload is chosen here, so the port is stored as a number and not as
            // text.
            putIfPresent(transportConfPO, "remote.port", remotePort);

            putIfPresent(transportConfPO, "remote.protocol", remoteProtocol);

            // Same key as read in checkConfig, so the value round-trips unchanged.
            putIfPresent(transportConfPO, "locale.filename", localFilename);
            
            // Boolean overload; nothing is stored when "process.delete" was absent or blank.
            putIfPresent(transportConfPO, "process.delete", processDelete);
        }
        catch (Exception ex)
        {
            Logger.error(this, ex.getLocalizedMessage(), ex);
            return false;
        }

        return true;
    }

    /**
     * Read the configuration dependent on the given parameter
     * @return the loaded configuration
     */
    public Map<String, String> loadConfiguration()
    {
        // Keys come out sorted; a key missing from the bundle later reads as null from this map.
        Map<String, String> result = new TreeMap<String, String>();
        // The preparer's first parameter selects which bundle is read.
        ResourceBundle bundle = getResourceBundle(getParameter(0));
        for (String key : bundle.keySet())
        {
            result.put(key, bundle.getString(key));
        }
        return result;
    }

    /**
     * Read the configuration properties into the fields of this preparer
     * @return <code>true</code> if the configuration is valid, <code>false</code> otherwise
     */
    public boolean checkConfig()
    {
        Map<String, String> config = loadConfiguration();

        // A missing "domain" key leaves this null, and the lookup below receives null.
        String domainName = config.get(DOMAIN_NAME);

        domain = domainMgr.getDomainByName(domainName);

        // An unknown domain ends the check before any other field is read, so prepare creates
        // nothing.
        if (domain == null)
        {
            Logger.error(this, "Did not find domain with name '{}'", domainName);
            return false;
        }

        authKeyFilePath = config.get("authentication.keyfilepath");
        authMethod = config.get("authentication.method");
        authPassword = config.get("authentication.password");
        authUserName = config.get("authentication.username");
        fileExcludePattern = config.get("file.exclude.pattern");
        fileIncludePattern = config.get("file.include.pattern");
        httpMethod = config.get("http.method");
        httpURLParams = config.get("http.urlparameters");
        archive = config.get("location.archive");
        localLocation = config.get("location.local");
        locationRemote = config.get("location.remote");
        mailBCC = config.get("mail.bcc");
        mailCC = config.get("mail.cc");
        mailFrom = config.get("mail.from");
        mailMessage = config.get("mail.message");
        mailReplyTo = config.get("mail.replyto");
        mailSubject = config.get("mail.subject");
        mailTo = config.get("mail.to");

        String processDeleteStr = config.get("process.delete");
        if(StringUtils.isNotBlank(processDeleteStr))
        {
            // Boolean.valueOf yields true only for "true" in any letter case; for example "TRUE"
            // gives true and "yes" gives false.
            processDelete = Boolean.valueOf(processDeleteStr);
        }
        
        processDirection = config.get("process.direction");
        displayName = config.get("process.displayname");
        processFileType = config.get("process.file.type");
        configurationID = config.get("process.id");

        // Reset on every call so that a limit from an earlier run does not carry over when the key
        // is now absent.
        transferLimitInMegaBytes = -1;
        String transferLimitStr = config.get("process.transferlimit");
        if (StringUtils.isNotBlank(transferLimitStr))
        {
            try
            {
                // For example "abc" throws, is logged, and makes the check fail; fields read
                // before this point keep their new values.
                transferLimitInMegaBytes = Long.parseLong(transferLimitStr);
            }
            catch (NumberFormatException e)
            {
                Logger.error(this, "Cannot convert value to Long: {}", transferLimitStr, e);
                return false;
            }
        }
        configType = config.get("process.type");
        remoteHostName = config.get("remote.hostname");

        String remotePortStr = config.get("remote.port");
        if (StringUtils.isNotBlank(remotePortStr))
        {
            try
            {
                // For example "22" gives 22, while "port" or a value beyond the int range fails
                // the check.
                remotePort = Integer.valueOf(remotePortStr);
            }
            catch (NumberFormatException nfe)
            {
                Logger.error(this, "Cannot convert value to Integer: {}", remotePortStr, nfe);
                return false;
            }
        }

        remoteProtocol = config.get("remote.protocol");
        localFilename = config.get("locale.filename");

        return true;
    }

    /**
     * Put the given value in the transport configration if the string is not empty
     * @param transportConfPO The transport configuration
     * @param constant The key
     * @param value The value as String
     */
    private void putIfPresent(TransportConfigurationPO transportConfPO, String constant, String value)
    {
        // isNotBlank rejects null, the empty string and whitespace-only text such as "  ", so none
        // of these reach the object.
        if (StringUtils.isNotBlank(value))
        {
            transportConfPO.putString(constant, value);
        }
    }
    
    /**
     * Put the given value in the transport configration if value is not null
     * @param transportConfPO The transport configuration
     * @param constant The key
     * @param value The value as Integer
     */
    private void putIfPresent(TransportConfigurationPO transportConfPO, String constant, Integer value)
    {
        // Null means the value was absent or never parsed, so no entry is written.
        if(value != null)
        {
            transportConfPO.putInteger(constant, value);
        }
    }
    
    /**
     * Put the given value in the transport configration if value is not null
     * @param transportConfPO The transport configuration
     * @param constant The key
     * @param value The value as Boolean
     */
    private void putIfPresent(TransportConfigurationPO transportConfPO, String constant, Boolean value)
    {
        // Null means "process.delete" was absent or blank, so no entry is written.
        if(value != null)
        {
            transportConfPO.putBoolean(constant, value);
        }
    }
}
