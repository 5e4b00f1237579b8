/*
 * Creates, lists and removes promotion notes through the PromotionNotePO factory, which the
 * constructor looks up once from the naming manager. Notes are listed by a SQL filter on the
 * PROMOTIONUUID column.
 */
package com.cyrinor.component.marketing.internal.promotion.note;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.marketing.capi.promotion.note.PromotionNote;
import com.cyrinor.component.marketing.capi.promotion.note.PromotionNoteRepository;
import com.cyrinor.component.marketing.capi.rebate.Promotion;

import java.util.Iterator;

public class PromotionNoteRepositoryImpl  implements PromotionNoteRepository
{
    private PromotionNotePOFactory factory;

    /**
     * Read and written only through getDomain and setDomain; createPromotionNote uses the
     * promotion's domain instead.
     */
    private Domain domain;
    

    public PromotionNoteRepositoryImpl()
    {
        factory = getPromotionNoteHome();
    }
    
    @Override
    public PromotionNote createPromotionNote(Promotion promotion)
    {
        Domain aDomain = promotion.getDomain();
        // Sets only a fresh UUID and the promotion's domain ID, not the promotion link, so the
        // note is not yet matched by getPromotionNotes.
        return factory.create(aDomain);
    }

    @Override
    public Domain getDomain()
    {
        return domain;
    }

    
    @Override
    public void removePromotionNote(PromotionNote promoNote)
    {
        ((PromotionNotePO) promoNote).remove();
        
    }

    @Override
    public Iterator<PromotionNote> getPromotionNotes(Promotion promotion)
    {
        return factory.getObjectsBySQLWhere("PROMOTIONUUID=?", new String[] {promotion.getUUID()}).iterator();
    }

    @Override
    public void setDomain(Domain aDomain)
    {
        domain = aDomain;
    }

    private PromotionNotePOFactory getPromotionNoteHome()
    {
        return (PromotionNotePOFactory) NamingMgr.getInstance().lookupFactory(PromotionNotePO.class);
    }


}
