/* Approval objects that are approved together (the line items of a requisition), each with its strategy and
   actions, and the templates of the mails and the pipelines of the approval: the detail pipeline shows an
   approval, the timer pipeline runs when a time limit passes ("<pipeline>-<start node>"). */
package com.cyrinor.component.approval.capi;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class ApprovalCompoundObject
{
    /**
     * Both maps share the same keys and are filled together by add. LinkedHashMap keeps insertion
     * order for the iterator and toString.
     */
    private final Map<ApprovalObject, ApprovalStrategy> strategies = new LinkedHashMap<>();
    private final Map<ApprovalObject, ApprovalActions> actions = new LinkedHashMap<>();
    private String subjectTemplate;
    private String notificationTemplate;
    private String pipeline;
    private String timerPipeline;

    public void add(ApprovalObject object, ApprovalStrategy strategy, ApprovalActions objectActions)
    {
        // Adding an object again replaces its strategy and actions but keeps its first position.
        strategies.put(object, strategy);
        actions.put(object, objectActions);
    }

    public Iterator<ApprovalObject> createApprovalObjectsIterator()
    {
        // Iterates over a copy, so adding objects during iteration cannot break it, and the
        // iterator's remove leaves the compound unchanged.
        return new ArrayList<>(strategies.keySet()).iterator();
    }

    /** The strategy that calculates the approval of the object. */
    public ApprovalStrategy getStrategy(ApprovalObject object)
    {
        // Gives null for an object that was never added.
        return strategies.get(object);
    }

    public void setSubjectTemplate(String subjectTemplate)
    {
        this.subjectTemplate = subjectTemplate;
    }

    public void setNotificationTemplate(String notificationTemplate)
    {
        this.notificationTemplate = notificationTemplate;
    }

    public void setPipeline(String pipeline)
    {
        this.pipeline = pipeline;
    }

    public void setTimerPipeline(String timerPipeline)
    {
        this.timerPipeline = timerPipeline;
    }

    @Override
    public String toString()
    {
        return "ApprovalCompound(" + strategies.keySet() + ", subject " + subjectTemplate + ", notification " + notificationTemplate
                        + ", pipeline " + pipeline + ", timer " + timerPipeline + ")";
    }
}
