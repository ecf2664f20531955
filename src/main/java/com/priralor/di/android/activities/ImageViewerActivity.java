/*
 * Shows one stored document image full screen, looked up by the FILE_GUID extra, with back and
 * confirm items in the top bar. The file sits in captureddocs when the document's disposition type
 * is "11" and in downloads/didocs otherwise; it is decrypted in place, decoded, then encrypted
 * again. Unless the isViewOnly extra is true, leaving by back or confirm marks the document
 * visited and processed through bindLocationService.
 */
package com.priralor.di.android.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.priralor.di.android.DeliverItApplication;
import com.priralor.di.android.domain.Document;
import com.priralor.di.android.utility.AndroidUtility;
import com.priralor.wellryde.R;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import unnamed.AbstractDIActivity;

public class ImageViewerActivity extends AbstractDIActivity {
    private ImageView documentImageView;
    private LinearLayout topMenuBar;
    private static Logger logger = LoggerFactory.getLogger(ImageViewerActivity.class);
    private String imagePath;
    private String fileGuid = null;
    private String dispositionType;
    private String documentType;
    private Document document;

    private boolean viewOnly = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.doc_image_view);

        bindViews();

        updateAppUrls();

        setupTopMenu(topMenuBar, null, getString(R.string.menuitem_back), getString(R.string.menuitem_confirm), true, false, new ToolbarClickListener());


    }

    private void bindViews() {
        topMenuBar = findViewById(R.id.top_menu_bar);
        documentImageView = findViewById(R.id.doc_imageview);
    }

    private void updateAppUrls() {


        android.os.Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            fileGuid = bundle.getString("FILE_GUID");
            imagePath = bundle.getString("FILE_PATH");
            viewOnly = bundle.getBoolean("isViewOnly", false);
        }

        // Without FILE_GUID or a matching document nothing is loaded and the image view stays
        // empty; documentType and dispositionType stay null when the document's fields are null.
        if (fileGuid != null)
            document = getDocument(fileGuid);
        if (document != null) {
            if (document.getDocumentType() != null)
                documentType = document.getDocumentType();
            if (document.getDispositionType() != null)
                dispositionType = document.getDispositionType();

            String docName = AndroidUtility.getDocumentFileName(document);
            File docFile = AbstractDIActivity.getAppFile(ImageViewerActivity.this, "11".equalsIgnoreCase(dispositionType) ? "captureddocs" : "downloads/didocs", docName, false);
            logger.info("docFile.length():" + docFile.length());
            logger.info("docFile.getAbsolutePath():" + docFile.getAbsolutePath());

            DeliverItApplication.getInstance().getNotificationHelper().decryptFile(docFile.getAbsolutePath());
            // Decoding has to sit between decryptFile and encryptFile, while the file is plain on
            // disk; if decoding fails, decodeFile returns null and the view is cleared.
            Bitmap bitmap = BitmapFactory.decodeFile(docFile.getAbsolutePath());

            DeliverItApplication.getInstance().getNotificationHelper().encryptFile(docFile.getAbsolutePath());

            // imagePath from FILE_PATH is only logged; the file actually read is derived from the
            // document.
            logger.info("imagePath:" + imagePath);


            documentImageView.setImageBitmap(bitmap);
        }


    }

    class ToolbarClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getVisibility() == View.VISIBLE && v.getId() == R.id.top_left_menu_item) {
                onBackPressed();
            } else if (v.getVisibility() == View.VISIBLE && v.getId() == R.id.top_right_menu_item) {
                // In view-only mode confirm does nothing and the screen stays open.
                if (!viewOnly) {
                    bindLocationService();
                    finish();
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back marks the document after the base handler has begun finishing the activity; confirm
        // marks it first and then finishes.
        if (!viewOnly)
            bindLocationService();
    }

    private void bindLocationService() {
        // No-op when no document was loaded; otherwise both flags become 1 and are saved through
        // updateDocument.
        if (document == null)
            return;
        document.setIsVisited(1);
        document.setIsProcessed(1);
        updateDocument(document);
    }
}
