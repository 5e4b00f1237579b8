/*
 * Counts, per affected object id and restriction definition, how often a restricted action was
 * applied, and reports whether the action is now restricted for that object. Definitions are
 * looked up by action descriptor id and object type from a repository registered as a named object
 * in the current application, on every call. Both public methods do nothing for an action whose
 * UUID matches the one recorded last, so repeating that action is neither counted again nor
 * reported as restricted.
 */
package com.cyrinor.component.marketing.internal.promotion.restriction;

import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.component.foundation.capi.action.Action;
import com.cyrinor.component.marketing.capi.promotion.restriction.AffectedObjectType;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionDefinition;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionEvaluator;
import com.cyrinor.component.marketing.capi.promotion.restriction.RebateRestrictionRepository;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RebateRestrictionEvaluatorImpl implements  RebateRestrictionEvaluator, Serializable
{
    
    //~ Instance fields ==============================================================================
    private static final long serialVersionUID = -270004902550382896L;
    /**
     * The outer key is the object id, the inner key is the definition UUID, and the value is the
     * count; for example, two recorded applications of definition D to object A give {A -> {D ->
     * 2}}.
     */
    private final Map<String,Map<String,Integer>> currentApplicationCount = new HashMap<String,Map<String,Integer>>();
    /**
     * UUID of the action recorded most recently by setActionAppliedToObjectID; null until the
     * first recording.
     */
    private String lastActionID;
        

    //~ Methods ======================================================================================
    public boolean isActionRestrictedForObjectID( Action action, AffectedObjectType type, String id)
    {
        RebateRestrictionDefinition definition = getDefinition(action.getActionDescriptorID(),type);
        // With no definition, or with the same action as the last one recorded, the result is
        // false.
        if( definition != null && (lastActionID == null || !lastActionID.equals(action.getUUID())))
        {
            // Restricted when the definition's type string differs from the requested type, or
            // when the count has reached the limit; with limit 2 and count 2, 2 >= 2 restricts,
            // and a stored null limit reads as 0, so any check restricts.
            if ( !definition.getAffectedObjectType().equals( type.toString() )
                || getCurrentApplicationCount(action.getActionDescriptorID(),type,id) >= definition.getPossibleApplications() )
            {
                return true;
            }
        }
        return false;
    }
    
    public void setActionAppliedToObjectID( Action action, AffectedObjectType type, String id )
    {
        if( getDefinition(action.getActionDescriptorID(), type) != null && (lastActionID == null || !lastActionID.equals(action.getUUID())))
        {
            String definitionID = getDefinition(action.getActionDescriptorID(), type).getUUID();
            
            if( !currentApplicationCount.containsKey(id)) 
            {
                // Together with the null check below, this creates the inner map the first time an
                // object id is seen.
                currentApplicationCount.put(id, null);
            }
            Map<String,Integer> definitionValues = currentApplicationCount.get(id);
            if( definitionValues == null )
            {
                definitionValues = new HashMap<String,Integer>(); 
                currentApplicationCount.put(id, definitionValues);
            }
            
            // Counts start at 1 and go up by one for each distinct action recorded against the
            // same object and definition.
            if( definitionValues.containsKey(definitionID))
            {
                definitionValues.put(definitionID, definitionValues.get(definitionID)+1);
            }
            else
            {
                definitionValues.put(definitionID, 1);
            }
            
            // Remembering the UUID makes a second call with the same action record nothing.
            lastActionID = action.getUUID();
        }
    }
    
    private int getCurrentApplicationCount( String descriptorID, AffectedObjectType type, String id)
    {
        RebateRestrictionDefinition definition = getDefinition(descriptorID, type);
        if( definition != null )
        {
            Map<String, Integer> submap = currentApplicationCount.get(id);
            if( submap != null )
            {
                // The count is read under the definition UUID, the same key
                // setActionAppliedToObjectID uses.
                Integer count = submap.get(definition.getUUID());
                if( count != null )
                {
                    return count;
                }
            }
        }
        // With no definition, no entry for the object, or no count for the definition, the result
        // is 0.
        return 0;
    }
    
    private RebateRestrictionDefinition getDefinition( String descriptorID, AffectedObjectType type)
    {
        // The repository is fetched from the current application context on each call; nothing is
        // cached in this class.
        RebateRestrictionRepository repository = (RebateRestrictionRepository)AppContextUtil.getCurrentAppContext().getApp().getNamedObject("RebateRestrictionRepository");
        return repository.getRestrictionDefinition(descriptorID, type);
       
    }

}
