/*
 * Reads the signatory rows of a document in three ways: all of them, only the signed ones, or the
 * first row with a given name. Each query matches the document through its DocumentId column.
 */
package unnamed;

import com.priralor.di.android.domain.DocSignatories;
import com.priralor.di.android.domain.Document;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DocSignatoriesDao extends BaseAppDao<DocSignatories, Integer> {
    private static Logger logger = LoggerFactory
            .getLogger(DocSignatoriesDao.class);

    protected DocSignatoriesDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
        super(DocSignatories.class, databaseHelper);
    }

    public List<DocSignatories> findByDocument(Document currDocument) throws SQLException {
        List<DocSignatories> signatories = queryBuilder().where()
                .eq("DocumentId", currDocument).query();
        return signatories;
    }

    /**
     * Works like findByDocument but keeps only rows whose Signed column is true, so an unsigned or
     * partly signed document yields fewer rows or an empty list.
     */
    public List<DocSignatories> findSignedByDocument(Document currDocument) throws SQLException {
        List<DocSignatories> signatories = queryBuilder().where()
                .eq("DocumentId", currDocument).and()
                .eq("Signed", true).query();
        return signatories;
    }

    /**
     * Returns the first row matching both the name and the document, or null when none matches. If
     * a name repeats for one document, the row returned depends on the database's row order.
     */
    public DocSignatories findByDocumentAndSignatoryName(Document currDocument, String signatoryName) throws SQLException {
        DocSignatories signatory = (DocSignatories) queryBuilder().where()
                .eq("SignatoryName", signatoryName)
                .and()
                .eq("DocumentId", currDocument)
                .queryForFirst();
        
        return signatory;
    }
}
