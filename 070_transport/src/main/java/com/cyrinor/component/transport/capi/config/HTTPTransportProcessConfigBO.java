package com.cyrinor.component.transport.capi.config;

import com.cyrinor.component.transport.capi.HTTPAuthenticationMethod;

import java.util.List;

/**
 * Interface for HTTP Transport Process 
 * 
 */
public interface HTTPTransportProcessConfigBO extends RemoteStorableProcessConfigBO
{
    /**
     * Authorisation Method to use
     * 
     * @return the authentication method
     */
    HTTPAuthenticationMethod getAuthenticationMethod();

    /**
     * sets authentication method
     * 
     * @param aMethod authentication method
     */
    void setAuthenticationMethod(HTTPAuthenticationMethod aMethod);

    /**
     * GET or POST
     * 
     * @return Method to get the file per HTTP
     */
    String getHTTPMethod();

    /**
     * Sets http method
     * 
     * @param aMethod http method.
     */
    void setHTTPMethod(String aMethod);


    /**
     * Returns URL-Parameters of the GET Request
     * 
     * @return list of urlParameters
     */
    List<String> getURLParameters();

    /**
     * Brief description of the configured url-parameters 
     * @return a comma Separated brief description
     */
    String getURLParameterDisplayValue();
    /**
     * Sets URL-parameters
     * 
     * @param aList list of urlParameters
     */
    void setURLParameters(List<String> aList);


    /**
     * Filename of the downloaded file in local storage
     * 
     * @return the filename
     */
    String getLocalFileName();

    /**
     * Sets Filename of the downloaded file in local storage
     * 
     * @param aLocalFileName localfilename
     */
    void setLocalFileName(String aLocalFileName);
}
