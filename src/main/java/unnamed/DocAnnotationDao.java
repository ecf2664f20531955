/*
 * Looks up and deletes annotation rows for a document, matching on the DocumentId, LoadId and
 * StopId columns. Both methods build an ORMLite query from the inherited builders and pass the
 * domain objects themselves as the column values.
 */
package unnamed;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.DocAnnotation;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.domain.Stop;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocAnnotationDao extends BaseAppDao<DocAnnotation, Integer> {
    private static Logger logger = LoggerFactory
            .getLogger(DocAnnotationDao.class);

    protected DocAnnotationDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
        super(DocAnnotation.class, databaseHelper);
    }
    
    /**
     * Returns every annotation whose DocumentId matches the document, or an empty list when there
     * are none.
     */
    public List<DocAnnotation> findByDocument(Document currDocument) throws SQLException {
        List<DocAnnotation> annotations = queryBuilder()
        .where()
        .eq("DocumentId", currDocument)
        .query();
        return annotations;
    }
    
    public void deleteByDocumentStopAndLoad(Document currDoc, Stop s, DILoad load)
            throws SQLException {
        
        DeleteBuilder<DocAnnotation, Integer> deleteQuery = deleteBuilder();
        // A null stop matches only annotations stored with a NULL StopId, so load-level
        // annotations are removed. A given stop limits the delete to that stop's annotations on
        // the load.
        if(s != null)
            deleteQuery
            .where()
            .eq("LoadId", load)
            .and()
            .eq("StopId", s)
            .and()
            .eq("DocumentId", currDoc);
        else
            deleteQuery
            .where()
            .eq("LoadId", load)
            .and()
            .isNull("StopId")
            .and()
            .eq("DocumentId", currDoc);
        
        // Nothing is removed until delete() runs the built WHERE against the annotation table.
        deleteQuery.delete();
    }
}
