/*
 * Looks up DocumentRef rows by company code, referenced object type and id, and the DocumentRef
 * value. Single-row finders use queryForFirst and return the first match or null. List finders
 * return every match, possibly an empty list.
 */
package unnamed;

import com.priralor.di.android.domain.DocumentRef;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocumentRefDao  extends BaseAppDao<DocumentRef, Integer>{

    private static Logger logger = LoggerFactory.getLogger(DocumentRef.class);
    
    protected DocumentRefDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
        super(DocumentRef.class, databaseHelper);
    }

    /**
     * All four columns must match. Returns the first such row, or null when none matches.
     */
    public DocumentRef findByCompanyRefObjectAndDocumentRef(String companyCode,
            String refObjectType, String refObjectId, String documentRef) throws SQLException {
        DocumentRef ref = (DocumentRef) queryBuilder().where()
            .eq("CompanyCode", companyCode)
            .and()
            .eq("RefObjectType", refObjectType)
            .and()
            .eq("RefObjectId", refObjectId)
            .and()
            .eq("DocumentRef", documentRef)
            .queryForFirst();
        
        return ref;
    }

    /**
     * Applies the same filter as findByCompanyRefObjectTypeAndId with the conditions in another
     * order. The two methods take the type and id arguments in opposite positions, so callers must
     * check which signature they use.
     */
    public List<DocumentRef> findByCompanyRefObjectIdAndType(
            String companyCode, String refObjectId, String refObjectType) throws SQLException {
        List<DocumentRef> refs = queryBuilder().where()
                .eq("CompanyCode", companyCode)
                .and()
                .eq("RefObjectId", refObjectId)
                .and()
                .eq("RefObjectType", refObjectType)
                .query();
        return refs;
    }

    public List<DocumentRef> findByCompanyRefObjectTypeAndId(String companyCode,
            String refObjectType, String refObjectId) throws SQLException {
        List<DocumentRef> refs = queryBuilder().where()
                .eq("CompanyCode", companyCode)
                .and()
                .eq("RefObjectType", refObjectType)
                .and()
                .eq("RefObjectId", refObjectId)
                .query();
        return refs;
    }

    /**
     * Matches on the DocumentRef column only, across all companies and objects, and returns the
     * first row or null.
     */
    public DocumentRef findByDocumentRef(String documentRef) throws SQLException {
        return queryBuilder().where().eq("DocumentRef", documentRef).queryForFirst();
    }

    /**
     * Has no company filter, so rows of every company with this object type and id are returned.
     */
    public List<DocumentRef> findByRefObjectTypeAndId(String refObjectType, String refObjectId) throws SQLException {
        return queryBuilder().where().eq("RefObjectType", refObjectType)
                .and().eq("RefObjectId", refObjectId).query();
    }

    
}
