/*
 * Query and delete helpers for Document rows, selecting by file GUID, reference, load, stop,
 * category, disposition and status. Many finders take string ids and branch on a null stop id: a
 * given stop narrows the result to that stop, and null means the load's documents with no stop.
 * Status values "00" and "99" are compared as plain strings: some finders require "00" and others
 * drop "99". findUniqueByLoadIds builds on findByLoadIds.
 */
package unnamed;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.Stop;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import lombok.SneakyThrows;

public class DocumentDao extends BaseAppDao<Document, Integer> {
    private static Logger logger = LoggerFactory.getLogger(DocumentDao.class);

    protected DocumentDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
        super(Document.class, databaseHelper);
    }
    
    /**
     * Returns the first matching document or null. When several match, the one chosen follows the
     * database's row order.
     */
    public Document findByFileGuidStopAndLoad(String fileGUID, String stopId, String loadId) throws SQLException{
        List<Document> docs = null;
        if(stopId != null){
            docs = queryBuilder()
                        .where()
                        .eq("FileGUID", fileGUID)
                        .and()
                        .eq("StopId", stopId)
                        .and()
                        .eq("LoadId", loadId)
                        .query();
        }
        else{
            // With no stop, the StopId column must be NULL, so a document attached to any stop of
            // the same load is skipped. Example: GUID g, load L and stop null match the row (g, L,
            // NULL) but not (g, L, S1).
            docs = queryBuilder()
                    .where()
                    .eq("FileGUID", fileGUID)
                    .and()
                    .eq("LoadId", loadId)
                    .and()
                    .isNull("StopId")
                    .query();
        }
        
        if(docs != null && !docs.isEmpty()){
            return docs.get(0);
        }
        
        return null;
    }
    
    /**
     * Returns documents whose Linkable column is NULL or 0. It matches the given stop and load,
     * or, when stopId is null, the load alone.
     */
    public List<Document> findLinkableByStopAndLoad(String stopId, String loadId) throws SQLException{
        List<Document> docs = null;
        
        if(stopId != null){
            Where<Document, Integer> queryBuilder = queryBuilder().where();
            // Where.and(a, b) and Where.or(a, b) combine clauses already added to the same Where.
            // The result is ((StopId AND LoadId) AND (Linkable IS NULL OR Linkable = 0)).
            docs = queryBuilder.and(
                        queryBuilder.and(
                            queryBuilder.eq("StopId", stopId),
                            queryBuilder.eq("LoadId", loadId)
                        ),
                        queryBuilder.or(
                            queryBuilder.isNull("Linkable"),
                            queryBuilder.eq("Linkable", 0)
                        )
                    ).query();
            
        }
        else{
            // This branch adds no StopId IS NULL check, so documents of every stop on the load are
            // included, unlike the other finders' stop-less branches.
            Where<Document, Integer> queryBuilder = queryBuilder().where();
            docs = queryBuilder.and(
                        queryBuilder.eq("LoadId", loadId),
                        queryBuilder.or(
                            queryBuilder.isNull("Linkable"),
                            queryBuilder.eq("Linkable", 0)
                        )
                    ).query();
                    
        }
        
        return docs;
    }
    
    @SneakyThrows
    public List<Document> findByLoadIds(List<String> loadIds) {
        List<Document> docs = queryBuilder().where()
        .in("LoadId", loadIds).query();
        
        return docs;
    }
    
    /**
     * Copies the results into a HashSet, so duplicates collapse according to Document's equals and
     * hashCode, and the query's order is not kept.
     */
    public Set<Document> findUniqueByLoadIds(List<String> loadIds) {
        List<Document> docs = findByLoadIds(loadIds);
        Set<Document> returnedDocs = new HashSet<Document>();
        returnedDocs.addAll(docs);
        
        return returnedDocs;
    }
    
    /**
     * A null stopId returns only the load's documents with no stop. Otherwise it returns the
     * documents of that stop on that load.
     */
    public List<Document> findByStopAndLoad(String stopId, String loadId) throws SQLException{
        List<Document> docs = null;
        if(stopId != null)
        {
            docs = queryBuilder().where()
                    .eq("StopId", stopId)
                    .and()
                    .eq("LoadId", loadId)
                    .query();
        } else {
            docs = queryBuilder().where()
                    .eq("LoadId", loadId)
                    .and()
                    .isNull("StopId")
                    .query();
        }
        return docs;
    }
    
    /**
     * Works like findByStopAndLoad, further limited to rows whose DispositionType is in the given
     * list.
     */
    public List<Document> findByStopLoadAndDispositionTypes(String stopId, String loadId, List<String> dispositionTypes) throws SQLException{
        List<Document> docs = null;
        if(stopId != null)
        {
            docs = queryBuilder().where()
                    .eq("StopId", stopId)
                    .and()
                    .eq("LoadId", loadId)
                    .and()
                    .in("DispositionType", dispositionTypes)
                    .query();
        } else {
            docs = queryBuilder().where()
                    .eq("LoadId", loadId)
                    .and()
                    .isNull("StopId")
                    .and()
                    .in("DispositionType", dispositionTypes)
                    .query();
        }
        return docs;
    }

    /**
     * Deletes every document of the load, whatever its stop or status.
     */
    public void deleteByLoadId(String loadId) throws SQLException {
        DeleteBuilder<Document, Integer> deleteQuery = deleteBuilder();
        deleteQuery.where().eq("LoadId", loadId);
        deleteQuery.delete();
    }
    
    /**
     * Finds the load's stop-less documents that point to docId through RefDocumentId and have
     * DispositionType "11" and DocumentType "03". Both types are compared as strings.
     */
    public List<Document> findByRefDocumentIdAndLoad(Integer docId, String loadId) throws SQLException {
        return queryBuilder().where().eq("LoadId", loadId)
                .and().isNull("StopId")
                .and().eq("RefDocumentId", docId)
                .and().eq("DispositionType", "11")
                .and().eq("DocumentType", "03").query();
    }

    /**
     * Returns the first document with this GUID whose Status is not "99", or null.
     */
    public Document findActiveByFileGuid(String fileGUID) throws SQLException {
        return queryBuilder().where().eq("FileGUID", fileGUID).and().ne("Status", "99").queryForFirst();
    }

    public Document findByFileGuidAndReference(String currguid, String currFileName) throws SQLException {
        return queryBuilder().where().eq("FileGUID", currguid).and().eq("Reference", currFileName).queryForFirst();
    }

    public Document findFinalByReference(String fileName) throws SQLException {
        return queryBuilder().where().eq("Reference", fileName).and().eq("Status", "00").queryForFirst();
    }

    /**
     * Any status. DocumentRef rows keep the document's Reference as their DocumentRef.
     */
    public Document findByDocumentRef(String documentRef) throws SQLException {
        return queryBuilder().where().eq("Reference", documentRef).queryForFirst();
    }

    /**
     * Returns every row with this Reference except those with Status "99". The list may be empty.
     */
    public List<Document> findActiveByReference(String fileName) throws SQLException {
        return queryBuilder().where().eq("Reference", fileName).and().ne("Status", "99").query();
    }

    public List<Document> findAllByReference(String fileName) throws SQLException {
        return queryBuilder().where().eq("Reference", fileName).query();
    }

    /**
     * Returns null when no row has the GUID, unlike findByFileGuid.
     */
    public Document findAnyByFileGuid(String currDocumentGuid) throws SQLException {
        return queryBuilder().where().eq("FileGUID", currDocumentGuid).queryForFirst();
    }

    /**
     * Takes element 0 of the result list, so when no row matches this throws
     * IndexOutOfBoundsException instead of returning null.
     */
    public Document findByFileGuid(String currDocumentGuid) throws SQLException {
        return queryBuilder().where().eq("FileGUID", currDocumentGuid).query().get(0);
    }

    public List<Document> findAllFinalByReference(String emptyImgName) throws SQLException {
        return queryBuilder().where().eq("Reference", emptyImgName).and().eq("Status", "00").query();        
    }

    /**
     * Passes the Stop and DILoad objects directly as column values. Unlike the finders that take
     * string ids, it has no separate branch for a null stop.
     */
    public List<Document> findByStopObjectAndLoadObject(Stop currStop,
            DILoad currLoad) throws SQLException {
        return queryBuilder().where().eq("StopId", currStop)
                .and().eq("LoadId", currLoad).query();
    }

    /**
     * Status "00" is required here as in the other "Final" finders.
     */
    public List<Document> findFinalByCategory(String documentCategory) throws SQLException {
        return queryBuilder().where().eq("DocumentCategory", documentCategory)
                .and().eq("Status", "00").query();
    }

    public List<Document> findByCategories(List<String> documentCategories) throws SQLException {
        return queryBuilder().where()
                .in("DocumentCategory", documentCategories).query();
    }

    /**
     * refObjectId is an int here, matched with equality on RefObjectId.
     */
    public List<Document> findByCategoryAndRefObjectId(String documentCategory,
            int refObjectId) throws SQLException {
        return queryBuilder().where()
                .eq("DocumentCategory", documentCategory).and()
                .eq("RefObjectId", refObjectId).query();
    }

}
