/* Stand-in of the host's state definition: a state of a state group, known by its ID and name, with a
   display name. */
package com.cyrinor.beehive.bts.capi.state;

public class StateDefinition
{
    private final String stateGroup;
    private final int stateId;
    private final String stateName;
    private final String displayName;

    public StateDefinition(String stateGroup, int stateId, String stateName, String displayName)
    {
        this.stateGroup = stateGroup;
        this.stateId = stateId;
        this.stateName = stateName;
        this.displayName = displayName;
    }

    public String getStateGroup()
    {
        return stateGroup;
    }

    public int getStateId()
    {
        return stateId;
    }

    public String getStateName()
    {
        return stateName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    @Override
    public String toString()
    {
        return stateGroup + "." + stateId + " " + stateName;
    }
}
