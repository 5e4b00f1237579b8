/*
 * Collects a person's stored records for a data request and groups them by record name. A
 * registered user is looked up directly by user ID. Otherwise the request's email is matched to
 * baskets, and each basket's user is looked up the same way. The per-user lookup queries every
 * configured table through the ORM factory provider and turns each matching row into a content map
 * via TableDataContentPreparerGDPRImpl.
 */
package com.cyrinor.component.gdpr.internal.provider;

import com.google.inject.name.Named;
import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPO;
import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPOAttributeValuePO;
import com.cyrinor.beehive.bts.internal.orderprocess.basket.BasketPOAttributeValuePOFactory;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;
import com.cyrinor.component.gdpr.capi.PersonalDataRequestBO;
import com.cyrinor.component.gdpr.capi.PersonalInformationRO;
import com.cyrinor.component.gdpr.capi.provider.PersonalDataProvider;
import com.cyrinor.component.gdpr.internal.enumeration.TableDataGDPR;
import com.cyrinor.component.gdpr.internal.serialize.content.TableDataContentPreparerGDPRImpl;
import com.cyrinor.component.gdpr.internal.serialize.provider.PersistentObjectFactoryProviderImpl;
import com.cyrinor.component.user.capi.UserBO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class PersonalDataProviderImpl implements PersonalDataProvider
{
    @Inject
    private PersistentObjectFactoryProviderImpl persistentObjectFactoryProviderImpl;

    @Inject
    private TableDataContentPreparerGDPRImpl tableDataContentPreparerGDPRImpl;

    /**
     * Tables to search: each entry's toString gives the table name, and getTableKey gives the
     * column that holds the user ID.
     */
    @Inject
    @Named("ICM_Tables_GDPR")
    private Set<TableDataGDPR> tables;

    @Override
    public Map<String, List<PersonalInformationRO>> getPersonalData(PersonalDataRequestBO personalDataRequestBO)
    {
        Objects.requireNonNull(personalDataRequestBO, "personalDataRequestBO cannot be null");

        List<PersonalInformationRO> personalDataRecords;

        // Registered requests carry a UserBO whose ID is used; the other branch relies on the
        // request's email instead.
        if (personalDataRequestBO.isFromRegisteredUser())
        {
            personalDataRecords = getPersonalInformationByUser(personalDataRequestBO.getUserBO().get().getID());
        }
        else
        {
            personalDataRecords = getAnonymousUserPersonalInformation(personalDataRequestBO);
        }

        // Records with the same name end up in one list, so the map has one key per distinct name;
        // an empty record list gives an empty map.
        return personalDataRecords.stream().collect(Collectors.groupingBy(PersonalInformationRO::getName));
    }

    private List<PersonalInformationRO> getPersonalInformationByUser(String userId)
    {
        Objects.requireNonNull(userId, "userID cannot be null");

        List<PersonalInformationRO> personalInfos = new ArrayList<PersonalInformationRO>();
        tables.forEach(table -> {
            String tableName = table.toString();
            ORMObjectFactory ormObjectFactory = persistentObjectFactoryProviderImpl.getORMFactoryByTableName(tableName);
            // The provider returns null when no factory resolves the table name, and such tables
            // are skipped rather than failing the whole request.
            if (ormObjectFactory != null)
            {
                @SuppressWarnings("unchecked")
                ORMObjectCollection<ORMObject> objects = (ORMObjectCollection<ORMObject>) ormObjectFactory
                                .getObjectsBySQLWhere(table.getTableKey() + "=?", new Object[] {userId});
                objects.forEach(object -> personalInfos.add(new PersonalInformationRO(tableName,
                                tableDataContentPreparerGDPRImpl.apply(object))));
            }
        });
        return personalInfos;
    }

    private List<PersonalInformationRO> getAnonymousUserPersonalInformation(PersonalDataRequestBO personalDataRequestBO)
    {
        Objects.requireNonNull(personalDataRequestBO, "PersonalRequestBO cannot be null");
        Objects.requireNonNull(personalDataRequestBO.getEmail(), "PersonalRequestBO cannot be null");

        String email = personalDataRequestBO.getEmail();
        List<PersonalInformationRO> personalInformationROs = new ArrayList<PersonalInformationRO>();

        BasketPOAttributeValuePOFactory basketPOAttributeValuePOFactory = (BasketPOAttributeValuePOFactory)persistentObjectFactoryProviderImpl.getORMFactoryByTableName("BASKET_AV");

        Objects.requireNonNull(basketPOAttributeValuePOFactory, "BasketPOAttributeValuePOFactory cannot be null");

        // Finds basket attribute rows named NotificationEMail whose string value equals the
        // request's email exactly.
        ORMObjectCollection<BasketPOAttributeValuePO> basAVs = basketPOAttributeValuePOFactory.getObjectsBySQLWhere("NAME = 'NotificationEMail' AND STRINGVALUE = ?", new Object[] {email});

        // Each matching basket adds all records of its owning user, so a user with two matching
        // baskets contributes the full record set twice; no match yields an empty list.
        for ( BasketPOAttributeValuePO basketPOAttributeValuePO : basAVs) {
            BasketPO basketPO = basketPOAttributeValuePO.getOwner();
            User user = basketPO.getUser();
            personalInformationROs.addAll(getPersonalInformationByUser(user.getID()));
        }
        return personalInformationROs;
    }
}
