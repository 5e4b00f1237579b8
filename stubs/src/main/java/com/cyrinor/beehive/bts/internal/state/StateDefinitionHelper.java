/* Stand-in of the host's helper over the state definitions (StateDefinitionMgr): a state's code by its name, its
   name and display name by its code; a state that the group does not define is refused. */
package com.cyrinor.beehive.bts.internal.state;

import com.cyrinor.beehive.bts.capi.state.StateDefinition;
import com.cyrinor.beehive.bts.capi.state.StateDefinitionMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;

public final class StateDefinitionHelper
{
    private StateDefinitionHelper()
    {
    }

    private static StateDefinition definition(StateDefinition definition, String stateGroup, Object state)
    {
        if (definition == null)
        {
            throw new IllegalArgumentException("No state '" + state + "' in the state group '" + stateGroup + "'.");
        }
        return definition;
    }

    public static int getStateCode(String stateGroup, String stateName)
    {
        return definition(NamingMgr.getManager(StateDefinitionMgr.class).getStateDefinition(stateGroup, stateName), stateGroup,
                        stateName).getStateId();
    }

    public static String getStateName(String stateGroup, int stateCode)
    {
        return definition(NamingMgr.getManager(StateDefinitionMgr.class).getStateDefinition(stateGroup, stateCode), stateGroup,
                        stateCode).getStateName();
    }

    public static String getStateDisplayName(String stateGroup, int stateCode)
    {
        return definition(NamingMgr.getManager(StateDefinitionMgr.class).getStateDefinition(stateGroup, stateCode), stateGroup,
                        stateCode).getDisplayName();
    }
}
