/*
 * Resolves the application business object for the current request by reading the thread's current
 * AppContext and the variable it keeps under the key "CurrentApplicationBO". Both missing cases
 * end in an ApplicationBOException instead of returning null, so callers of get() can use the
 * result directly.
 */
package com.cyrinor.component.application.internal;

import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.component.application.capi.ApplicationBO;
import com.cyrinor.component.application.capi.ApplicationBOException;
import com.cyrinor.component.application.capi.CurrentApplicationBOProvider;

public class CurrentApplicationBOProviderImpl implements CurrentApplicationBOProvider
{

    @Override
    public ApplicationBO get()
    {
        // The context comes from AppContextUtil; it is null when no AppContext has been set up for
        // the current execution.
        AppContext context = AppContextUtil.getCurrentAppContext();
        if (context == null)
        {
            throw new ApplicationBOException("No AppContext is set. Please use Application.forceApplicationContext() to create one!");
        }
        // The variable key must match the name the application context uses when it registers the
        // business object.
        ApplicationBO applicationBO = (ApplicationBO) context.getVariable("CurrentApplicationBO");
        // A present context without this variable is reported separately, so the two failure
        // causes can be told apart.
        if (applicationBO == null)
        {
            throw new ApplicationBOException(
                    "There is not ApplicationBO in current application context. Please make sure"
                            + ", that the cartridge bc_application belongs to your application type");
        }
        return applicationBO;
    }
}
