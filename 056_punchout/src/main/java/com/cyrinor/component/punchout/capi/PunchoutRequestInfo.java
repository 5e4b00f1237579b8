/*
 * Holds one punchout start request: a private copy of the form's parameters, fixed at
 * construction, plus eight string fields that stay null until their setters are called. Nothing in
 * the class fills those fields from the parameters.
 */
package com.cyrinor.component.punchout.capi;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The request with which a procurement system starts a punchout session: the parameters of its form, and the login,
 * password, return URL and target, function, product, quantity and search string that the punchout pipeline takes
 * from them.
 */
public class PunchoutRequestInfo
{
    /**
     * Copied once in the constructor and never changed afterwards, so the view and lookups below
     * always see the parameters as they were passed in.
     */
    private final Map<String, String> parameters;

    private String login;
    private String password;
    private String returnURL;
    private String returnTarget;
    private String function;
    private String productId;
    private String quantity;
    private String searchString;

    public PunchoutRequestInfo(Map<String, String> parameters)
    {
        // Because of the copy, later changes to the caller's map do not show here; a null map
        // makes the HashMap constructor throw NullPointerException.
        this.parameters = new HashMap<>(parameters);
    }

    /**
     * @return the form parameters of the request
     */
    public Map<String, String> getParameters()
    {
        // A read-only view: callers cannot put or remove entries, and any attempt throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(parameters);
    }

    public String getParameter(String name)
    {
        // Null when the form had no parameter of that name, or when it mapped the name to null.
        return parameters.get(name);
    }

    public String getLogin()
    {
        return login;
    }

    public void setLogin(String login)
    {
        this.login = login;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getReturnURL()
    {
        return returnURL;
    }

    public void setReturnURL(String returnURL)
    {
        this.returnURL = returnURL;
    }

    public String getReturnTarget()
    {
        return returnTarget;
    }

    public void setReturnTarget(String returnTarget)
    {
        this.returnTarget = returnTarget;
    }

    public String getFunction()
    {
        return function;
    }

    public void setFunction(String function)
    {
        this.function = function;
    }

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getQuantity()
    {
        return quantity;
    }

    public void setQuantity(String quantity)
    {
        this.quantity = quantity;
    }

    public String getSearchString()
    {
        return searchString;
    }

    public void setSearchString(String searchString)
    {
        this.searchString = searchString;
    }
}
