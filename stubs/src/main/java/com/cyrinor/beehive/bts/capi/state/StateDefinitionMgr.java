/* Stand-in of the host's state definition manager: the state groups and their states are read from the
   class path's resources states/*.properties, which ship with the parts that use them. An entry
   "<group>.<state ID> = <state name>, <display name>" defines a state of a group. */
package com.cyrinor.beehive.bts.capi.state;

import com.cyrinor.standin.Server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.inject.Singleton;

@Singleton
public class StateDefinitionMgr
{
    private List<StateDefinition> definitions;

    private synchronized List<StateDefinition> definitions()
    {
        if (definitions == null)
        {
            definitions = new ArrayList<>();
            try
            {
                for (Properties states : Server.resources("states").values())
                {
                    for (String key : states.stringPropertyNames())
                    {
                        int dot = key.lastIndexOf('.');
                        String[] names = states.getProperty(key).split(",", 2);
                        definitions.add(new StateDefinition(key.substring(0, dot), Integer.parseInt(key.substring(dot + 1)),
                                        names[0].trim(), names.length > 1 ? names[1].trim() : names[0].trim()));
                    }
                }
            }
            catch(IOException e)
            {
                throw new UncheckedIOException(e);
            }
            definitions.sort(Comparator.comparing(StateDefinition::getStateGroup).thenComparingInt(StateDefinition::getStateId));
        }
        return definitions;
    }

    /** The states of the group, by ID. */
    public Iterator<StateDefinition> createStateDefinitionsIterator(String stateGroup)
    {
        return definitions().stream().filter(d -> d.getStateGroup().equals(stateGroup)).iterator();
    }

    public StateDefinition getStateDefinition(String stateGroup, int stateId)
    {
        return definitions().stream().filter(d -> d.getStateGroup().equals(stateGroup) && d.getStateId() == stateId).findFirst()
                        .orElse(null);
    }

    public StateDefinition getStateDefinition(String stateGroup, String stateName)
    {
        return definitions().stream().filter(d -> d.getStateGroup().equals(stateGroup) && d.getStateName().equals(stateName))
                        .findFirst().orElse(null);
    }
}
