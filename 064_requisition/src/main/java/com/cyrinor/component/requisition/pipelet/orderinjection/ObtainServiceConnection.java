package com.cyrinor.component.requisition.pipelet.orderinjection;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.rapi.soap.ConnectionProperties;
import com.cyrinor.component.requisition.capi.orderinjection.OrderInjectionClient;

/**
 * Registers a service connection for a remote system.
 *
 */
public class ObtainServiceConnection extends Pipelet
{


    /**
     * Pipeline Input Parameter.
     * Connection ID.
     */
    public static final String IO_ID_NAME = "Id";

    /**
     * Pipeline Input Parameter.
     * Hostname to be registrated.
     */
    public static final String IO_HOSTNAME_NAME = "Hostname";

    /*
     * Pipeline Input Parameter.
	 * Servergroup to be registrated.
	 */
    public static final String IO_SERVERGROUP_NAME = "ServerGroup";

	/*
	 * Pipeline Input Parameter.
	 * Registration domain to be registrated.
	 */
    public static final String IO_REGISTRATIONDOMAIN_NAME = "RegistrationDomain";

	/*
	 * Pipeline Input Parameter.
	 * Registration site to be registrated.
	 */
    public static final String IO_REGISTRATIONSITE_NAME = "RegistrationSite";

	/*
	 * Pipeline Input Parameter.
	 * Login string to be registrated.
	 */
    public static final String IO_LOGIN_NAME = "Login";

	/*
	 * Pipeline Input Parameter.
	 * Password to be registrated.
	 */
    public static final String IO_PASSWORD_NAME = "Password";

       /*
    * Pipeline Input Parameter.
    * HTTPS setting ("true" enables HTTPS) to be registrated.
    */
   public static final String IO_ENABLEHTTPS_NAME = "EnableHttps";

    /**
     * Pipeline Output Parameter.
     * ConnectionProperties object.
     */
    public static final String IO_CONNECTION_NAME = "Connection";



    /**
     * Execute
     * @see Pipelet#execute(PipelineDictionary)
     *
     * @param dict Pipeline dictionary
     * @throws PipeletExecutionException if a mandatory input parameter is missing or
     *         SystemException in case of internal errors
     * @return int Return code
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException, SystemException
    {
    	// get id
    	String id = (String)dict.get(IO_ID_NAME);
    	// Only Id is checked. All other connection values may be null and are handed to the client
    	// unchanged.
    	if(id == null)
    		throw new PipeletExecutionException("Mandatory input parameter 'Id' not available in pipeline dictionary.");

    	// get hostname
    	String hostname = (String)dict.get(IO_HOSTNAME_NAME);

    	// get ServerGroup
    	String serverGroup = (String)dict.get(IO_SERVERGROUP_NAME);

   	    // get RegistrationDomain
   	    String registrationDomain = (String)dict.get(IO_REGISTRATIONDOMAIN_NAME);

   	    // get RegistrationSite
   	    String registrationSite = (String)dict.get(IO_REGISTRATIONSITE_NAME);

   	    // get Login
   	    String login = (String)dict.get(IO_LOGIN_NAME);

    	// get password
   	    String password = (String)dict.get(IO_PASSWORD_NAME);

		// get https settings
		String enablehttps = (String)dict.get(IO_ENABLEHTTPS_NAME);

    	// look up client
   	    OrderInjectionClient oIClient = (OrderInjectionClient) NamingMgr.getInstance().lookupManager(OrderInjectionClient.class.getName());
   	    boolean result;

   	    ConnectionProperties connProp = null;

   	    // Any earlier connection under the same ID is removed first, so registering again replaces
   	    // it rather than clashing with it. If registration fails, the old connection is already
   	    // gone.
   	    oIClient.unregisterServiceConnection(id);

		// HTTPS is enabled only for the text "true" in any case. A null or any other value
		// disables it.
		result = oIClient.registerServiceConnection(
				id, hostname, serverGroup, registrationDomain,  registrationSite,
				login, password, "true".equalsIgnoreCase(enablehttps)
				);

   	    // A failed registration leaves the error exit without setting Connection.
   	    if(result == false)
   	    	return PIPELET_ERROR;

   	    // The properties are read back from the client after registration, so Connection reflects
   	    // what the client stored.
   	    connProp = oIClient.getServiceConnection(id);
   	    dict.put(IO_CONNECTION_NAME, connProp);

        return PIPELET_NEXT;
    }
}
