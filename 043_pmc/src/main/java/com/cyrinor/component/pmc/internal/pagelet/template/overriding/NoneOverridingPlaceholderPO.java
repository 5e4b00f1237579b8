/*
 * Persistent placeholder that a template pagelet exposes without overriding it. It stores a
 * template ID and the ID of a target placeholder definition, and gets its description, display
 * name, qualified name and ID from that definition. Its static attribute and relation descriptors
 * are filled in by the NoneOverridingPlaceholderPOFactory constructor, so that factory must be
 * built before any accessor here is used. getOriginalAssignmentById falls back to looking up
 * shorter prefixes of the ID when the exact assignment ID is not found.
 */
package com.cyrinor.component.pmc.internal.pagelet.template.overriding;

import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.RelationDescription;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;
import com.cyrinor.component.pmc.capi.pagelet.PageletPlaceholderMgr;
import com.cyrinor.component.pmc.capi.pagelet.Placeholder;
import com.cyrinor.component.pmc.capi.pagelet.PlaceholderDefinition;
import com.cyrinor.component.pmc.capi.pagelet.assignment.PageletAssignment;
import com.cyrinor.component.pmc.capi.pagelet.template.overriding.NoneOverridingPlaceholder;
import com.cyrinor.component.pmc.internal.pagelet.PageletPO;
import com.cyrinor.component.pmc.internal.pagelet.template.AbstractPlaceholderPO;
import com.cyrinor.component.pmc.internal.pagelet.template.PageletPlaceholderMgrImpl;
import com.cyrinor.component.pmc.internal.pagelet.template.PlaceholderDefinitionPO;

public abstract class NoneOverridingPlaceholderPO
                  extends AbstractPlaceholderPO
                  implements Placeholder, NoneOverridingPlaceholder
{
    /**
     * These four descriptors are shared by every instance and stay null until a
     * NoneOverridingPlaceholderPOFactory is constructed; each factory construction overwrites all
     * four.
     */
    public static AttributeDescription targetPlaceholderDefinitionIDAttribute = null;
    public static AttributeDescription templateIDAttribute = null;
    public static RelationDescription  templatePORelation = null;
    public static RelationDescription  targetPlaceholderDefinitionPORelation = null;

    public NoneOverridingPlaceholderPO(ORMObjectFactory aFactory, NoneOverridingPlaceholderPOKey anOID)
    {
        super(aFactory, anOID);
    }

    /**
     * Returns the runtime class name, so a concrete subclass reports its own name rather than the
     * name of this abstract class.
     */
    public String getFactoryName()
    {
        return getClass().getName();
    }

    public void load()
    {
        refresh();
    }

    public void onChange()
    {
        super.onChange();
    }

    /**
     * An unset value reads as an empty string; use getTargetPlaceholderDefinitionIDNull to tell a
     * stored null from an empty ID.
     */
    public String getTargetPlaceholderDefinitionID() {
    		String value = (String) getAttributeValue(targetPlaceholderDefinitionIDAttribute);
    		return value != null ? value : "";
    }

    public boolean getTargetPlaceholderDefinitionIDNull() {
    		return getAttributeValue(targetPlaceholderDefinitionIDAttribute) == null;
    }

    public String getTemplateID() {
    		String value = (String) getAttributeValue(templateIDAttribute);
    		return value != null ? value : "";
    }


    public PageletPO getTemplatePO() {
        return (PageletPO) getRelatedObject(templatePORelation);
    }

    public void setTemplatePO(PageletPO anInstance) {
        setRelatedObject(templatePORelation, anInstance);
    }

    public Pagelet getTemplate() {
        return (Pagelet) getTemplatePO();
    }

    /**
     * The argument must be a PageletPO, or the cast throws ClassCastException; null passes the
     * cast and goes on to setRelatedObject.
     */
    public void setTemplate(Pagelet anInstance) {
        setTemplatePO((PageletPO) anInstance);
    }

    public PlaceholderDefinitionPO getTargetPlaceholderDefinitionPO() {
        return (PlaceholderDefinitionPO) getRelatedObject(targetPlaceholderDefinitionPORelation);
    }

    public void setTargetPlaceholderDefinitionPO(PlaceholderDefinitionPO anInstance) {
        setRelatedObject(targetPlaceholderDefinitionPORelation, anInstance);
    }

    public PlaceholderDefinition getTargetPlaceholderDefinition() {
        return (PlaceholderDefinition) getTargetPlaceholderDefinitionPO();
    }

    /**
     * The same cast rule as setTemplate applies, with PlaceholderDefinitionPO as the required
     * type.
     */
    public void setTargetPlaceholderDefinition(PlaceholderDefinition anInstance) {
        setTargetPlaceholderDefinitionPO((PlaceholderDefinitionPO) anInstance);
    }

    /**
     * This getter and the descriptive getters after it delegate to the target placeholder
     * definition, so that relation must resolve; a null related object makes them throw
     * NullPointerException.
     */
    @Override
    public String getDescription() {
      return this.getTargetPlaceholderDefinition().getDescription();
    }

    public String getDescription(LocaleInformation aLocale) {
      return this.getTargetPlaceholderDefinition().getDescription(aLocale);
    }

    @Override
    public String getDisplayName() {
      return this.getTargetPlaceholderDefinition().getDisplayName();
    }

    public String getDisplayName(LocaleInformation aLocale) {
      return this.getTargetPlaceholderDefinition().getDisplayName(aLocale);
    }

    @Override
    public String getDefinitionQualifiedName() {
      return this.getTargetPlaceholderDefinition().getDefinitionQualifiedName();
    }

    @Override
    public String getId() {
      return this.getTargetPlaceholderDefinition().getId();
    }

    /**
     * Looks up the assignment by its exact ID in this placeholder's domain first, then by
     * successively shorter prefixes of that ID.
     */
    @SuppressWarnings("unchecked")
    @Override
    public PageletAssignment<Placeholder> getOriginalAssignmentById(String id) {
      
      PageletPlaceholderMgr mgr = (PageletPlaceholderMgr) NamingMgr.getObjectGraph().getInstance(PageletPlaceholderMgr.class);
      PageletAssignment<Placeholder> ret = (PageletAssignment<Placeholder>)mgr.getPageletPlaceholderAssignmentByID(id, this.getDomain());
      if (ret != null) {
        return ret;
      }
      
      // strip generated id suffixes one by one until an assignment is found
      PageletPlaceholderMgrImpl ppm = new PageletPlaceholderMgrImpl();
      // The length a generated ID adds to its input is taken as the size of one suffix. For
      // example, if generating from a 30-character ID yields 40 characters, delta is 10.
      String newId = ppm.generateAssignmentId(id, ppm.generateSeed());
      int delta = newId.length() - id.length();
      
      StringBuilder buffer = new StringBuilder(id);
      // With an ID of length 30 and a delta of 10, the loop cuts the buffer to 20 characters and
      // looks that up, then cuts it to 10, then stops when start reaches 0; the first hit ends the
      // search.
      for (int start = (id.length() - delta); start > 0 && start <= buffer.length(); start = (start - delta)) {
        buffer.delete(start, buffer.length());
        ret = (PageletAssignment<Placeholder>)mgr.getPageletPlaceholderAssignmentByID(buffer.toString(), this.getDomain());
        if (ret != null) {
          break;
        }
      }
      // Null when neither the exact ID nor any prefix tried matched an assignment.
      return ret;
    }
}
