/*
 * Persistent placeholder tied to a pagelet placeholder assignment, adding the assignment relation
 * and its ID attribute to the inherited placeholder data. Its two static descriptions start null
 * and are filled by PageletPlaceholderAssignmentPlaceholderPOFactory's constructor, so that
 * factory must exist before any getter or setter here runs. The override ID is built from the
 * target placeholder definition plus the assignment, rather than the template that
 * ParentPageletPlaceholderPO uses.
 */
package com.cyrinor.component.pmc.internal.pagelet.template;

import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.capi.pagelet.template.PageletPlaceholderAssignmentPlaceholder;
import com.cyrinor.component.pmc.internal.pagelet.template.assignment.PageletPlaceholderAssignmentPO;
import com.cyrinor.component.pmc.internal.pagelet.template.overriding.NoneOverridingPlaceholderPO;

import java.util.StringJoiner;

public class PageletPlaceholderAssignmentPlaceholderPO extends NoneOverridingPlaceholderPO implements PageletPlaceholderAssignmentPlaceholder
{
    /**
     * Both stay null until the factory constructor copies in the "placeholderAssignmentID"
     * attribute and "assignment" relation from the class description.
     */
    public static AttributeDescription placeholderAssignmentIDAttribute = null;
    public static RelationDescription assignmentRelation = null;


    public PageletPlaceholderAssignmentPlaceholderPO(ORMObjectFactory factory, PageletPlaceholderAssignmentPlaceholderPOKey primaryKey)
    {
        super(factory, primaryKey);
    }

    @Override
    public String getFactoryName()
    {
        return getClass().getName();
    }

    @Override
    public void load()
    {
        refresh();
    }

    @Override
    public void onChange()
    {
        super.onChange();
    }


    /**
     * Maps a missing stored value to the empty string, so callers never get null back.
     */
    public String getPlaceholderAssignmentID()
    {
        String value = (String) getAttributeValue(placeholderAssignmentIDAttribute);
        return value != null ? value : "";
    }

    @Override
    public PageletPlaceholderAssignmentPO getAssignment()
    {
        return (PageletPlaceholderAssignmentPO) getRelatedObject(assignmentRelation);
    }

    public void setAssignment(PageletPlaceholderAssignmentPO _assignment)
    {
        setRelatedObject(assignmentRelation, _assignment);
    }

    /**
     * Joins the target definition ID and the assignment ID with "@": definition "def1" and
     * assignment "asg9" give "def1@asg9".
     */
    @Override
    public String getIDForOverride()
    {
        StringJoiner j = new StringJoiner("@");
        j.add(getTargetPlaceholderDefinition().getId());
        j.add(getAssignment().getId());
        return j.toString();
    }
}
