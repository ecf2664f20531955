/*
 * Selects the micro apps of a company that are visible to given user groups, where each app's
 * UserGroups column holds a comma separated list of group ids. getUserMicroAppsList splits the
 * caller's group string and dispatches, through the helper's MicroAppDao, to either a single-group
 * or a multi-group query. Both queries match an id only as a whole list element.
 */
package com.priralor.android.libs.appscoredb.db;

import com.google.common.collect.Lists;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.priralor.android.libs.appscoredb.domain.MicroApp;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.google.common.base.Splitter;
import java.sql.SQLException;
import lombok.SneakyThrows;

public class MicroAppDao extends AppsCoreBaseDaoImpl<MicroApp, String> {

    private Logger logger= LoggerFactory.getLogger(MicroAppDao.class);

    protected MicroAppDao(AppsCoreDatabaseHelper dbHelper) throws SQLException {
        super(MicroApp.class, dbHelper);
    }

    public List<MicroApp> getCompanyMicroAppsList(String companyCode) throws SQLException
    {
        return  queryBuilder()
                .where()
                .eq("CompanyCode", companyCode)
                .query();
    }

    @SneakyThrows
    public List<MicroApp>  getMicroAppsListForAllUsergroups(List<String> userGroupIds, String companyCode  )
    {
        QueryBuilder<MicroApp, String>  queryBuilder = queryBuilder();
        Where<MicroApp, String> where= queryBuilder.where();
        int whereCount= 0;
        // With a null or empty list no clause is added, so even the company filter is left out.
        if(userGroupIds!= null && userGroupIds.size()> 0)
        {
            // Match the group id at the start, end or middle of the comma separated list, or as the whole value
            for(final String userGroupId: userGroupIds)
            {
                where.like("UserGroups", userGroupId+",%");
                where.like("UserGroups", "%,"+userGroupId);
                where.like("UserGroups", "%,"+userGroupId+",%");
                where.eq("UserGroups", userGroupId);
            }
            // Each id pushed four clauses, so or(size*4) gathers exactly those; with two ids that
            // is or(8). and(2) then joins that group with the company clause.
            whereCount = userGroupIds.size()*4;
            where.or(whereCount);
            where.eq("CompanyCode", companyCode);
            where.and(2);
        }

        return queryBuilder.query();
    }

    @SneakyThrows
    public List<MicroApp> getMicroAppListForSingleUserGroup(String userGroupId, String companyCode)
    {
        QueryBuilder<MicroApp, String>  queryBuilder = queryBuilder();
        // Builds the same four group patterns, joined with AND CompanyCode = ?, for one id. For id
        // 7, a value of "3,7,9" matches the middle pattern, while "17" matches none.
        Where<MicroApp, String> where= queryBuilder.where();
        where.and(where.or(where.like("UserGroups", userGroupId+",%"), where.like("UserGroups", "%,"+ userGroupId),
                where.like("UserGroups", "%," + userGroupId + ",%"), where.eq("UserGroups", userGroupId)),
                where.eq("CompanyCode", companyCode));
        return queryBuilder.query();

    }




    public List<MicroApp> getUserMicroAppsList(String userGroups, String companyCode)
    {
        List<MicroApp> microApps  = new ArrayList<MicroApp>();
        if(userGroups != null && userGroups.trim().length()> 0)
        {
            // Pieces are trimmed but empty ones are kept, so " 3, 7 " gives [3, 7], and "3," gives
            // [3, ""], which takes the multi-group path.
            List<String> userGroupList= Lists.newArrayList(Splitter.on(",").trimResults().split((CharSequence)userGroups));
            if(userGroupList!= null && userGroupList.size() > 0)
            {
                if(userGroupList.size() == 1)
                {
                    logger.info("SingleUserGroupId:" + userGroupList.get(0));
                    microApps = this.getDbHelper().getMicroAppDao().getMicroAppListForSingleUserGroup(userGroupList.get(0), companyCode);
                }
                else
                {
                    for(final String userGroupId: userGroupList)
                    {
                        logger.info("userGroupId:" + userGroupId);
                    }
                    microApps = this.getDbHelper().getMicroAppDao().getMicroAppsListForAllUsergroups(userGroupList, companyCode);
                }
            }

        }
        return microApps;
    }
}
