package com.cyrinor.component.punchout.pipelet;

import com.cyrinor.beehive.core.capi.pipeline.Pipelet;
import com.cyrinor.beehive.core.capi.pipeline.PipeletExecutionException;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Session;
import com.cyrinor.component.punchout.capi.PunchoutRequestInfo;

import java.util.HashMap;
import java.util.Iterator;

/**
 * This pipelet puts the parsed PunchoutRequest object to session and pipelet dictionary.
 */
public class ParsePunchoutRequestInfo extends Pipelet
{
    /**
     * The session name.
     */
    public static final String IO_SESSION_NAME = "Session";

    /**
     * Login name
     */
    public static final String IO_LOGIN_NAME = "Login";
    
    /**
     * Password name
     */
    public static final String IO_PASSWORD_NAME = "Password";    
    
    /**
     * Return URL name
     */
    public static final String IO_RETURN_URL_NAME = "ReturnURL";
    
    /**
     * Return target name
     */
    public static final String IO_RETURN_TARGET_NAME = "ReturnTarget"; 

    /**
     * Function name
     */
    public static final String IO_FUNCTION_NAME = "Function";    
    
    /**
     * Product ID input name
     */
    public static final String IO_PRODUCT_ID_NAME = "ProductId";
    
    /**
     * Quantity input name
     */
    public static final String IO_QUANTITY_NAME = "Quantity";    
    
    /**
     * Search string name
     */
    public static final String IO_SEARCH_STRING_NAME = "SearchString"; 
 
    /**
     * The PunchoutRequestInfo object name
     */
    public static final String IO_PUNCHOUT_REQUEST_NAME = "PunchoutRequest";     
    
    /**
     * This pipelet puts the parsed PunchoutRequest object to session and pipelet dictionary.
     *
     * @param dict The pipelet dictionary.
     * @return <code>PIPELET_NEXT</code>
     * @throws PipeletExecutionException
     */
    @Override
    public int execute(PipelineDictionary dict) throws PipeletExecutionException
    {
        // Only the session is required; every other input may be absent and then leaves the
        // matching property of the request object untouched.
        Session session = ((Session) dict.getRequired(IO_SESSION_NAME));
        String login = ((String) dict.getOptional(IO_LOGIN_NAME));
        String password = ((String) dict.getOptional(IO_PASSWORD_NAME));        
        String returnURL = ((String) dict.getOptional(IO_RETURN_URL_NAME));        
        String function = ((String) dict.getOptional(IO_FUNCTION_NAME));        
        String returnTarget = ((String) dict.getOptional(IO_RETURN_TARGET_NAME));        
        String productId = ((String) dict.getOptional(IO_PRODUCT_ID_NAME));        
        String quantity = ((String) dict.getOptional(IO_QUANTITY_NAME));        
        String searchString = ((String) dict.getOptional(IO_SEARCH_STRING_NAME));        
        
        /* Copy all form parameters to data map */
        HashMap<String, String> parameters = new HashMap<>();
        // All form parameters are copied as single values, so for a key sent several times only
        // the value returned by getFormValue is kept.
        Iterator<?> keys = dict.createFormKeyIterator();
        while (keys.hasNext())
        {
            String key = (String) keys.next();
            String value = dict.getFormValue(key);
            parameters.put(key, value);
        }
        
        /* Create punchout request object with whole data map */
        PunchoutRequestInfo info = new PunchoutRequestInfo(parameters);

        /* Set properties of this object */
        if (login != null)
        {
            // Explicit dictionary values are applied after the form map, so they are set on top of
            // whatever the constructor derived from the raw parameters.
            info.setLogin(login);
        }

        if (password != null)
        {
            info.setPassword(password);
        }
        
        if (returnURL != null)
        {
            info.setReturnURL(returnURL);
        }

        if (returnTarget != null)
        {
            info.setReturnTarget(returnTarget);
        }     
        
        if (function != null)
        {
            info.setFunction(function);
        }            
        
        if (productId != null)
        {
            info.setProductId(productId);
        }            
        
        if (quantity != null)
        {
            info.setQuantity(quantity);
        }
            
        if (searchString != null)
        {
            info.setSearchString(searchString);
        }
        
        /* Set object to session */
        session.putObject(IO_PUNCHOUT_REQUEST_NAME, info);
        // Marks the session dictionary as modified so the newly stored request object is kept with
        // the session rather than treated as unchanged.
        session.setDictChanged(true);
        
        /* Set object to pipeline dictionary */
        dict.put(IO_PUNCHOUT_REQUEST_NAME, info);
        
        // The same object is stored in both session and dictionary, so later changes through
        // either reference affect both.
        return PIPELET_NEXT;
    }
}
