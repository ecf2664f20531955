package com.priralor.di.android.utility;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Picks a picture from the camera or the gallery. The picked image is kept as a temporary file
 * named "<uuid>.<ext>" and handed to the callback with its decoded bitmap.
 */
public class ImageUtils {

	private static Logger logger = LoggerFactory.getLogger(ImageUtils.class);

	private static final String FILE_PROVIDER_AUTHORITY = "com.priralor.wellryde";

	/**
	 * Receives the picked image: the temporary file path, the picker's request code and the
	 * decoded bitmap (null when it could not be decoded).
	 */
	public interface ImageAttachmentCallback {
		void onImageSelected(String path, int requestCode, Bitmap imageBitmap);
	}

	private Activity activity;
	private ImageAttachmentCallback callback;
	/**
	 * true: the picker is started from the callback fragment, which hands its onActivityResult on
	 * to this object.
	 */
	private boolean fromFragment;
	private File cameraFile;

	public ImageUtils(Activity activity, ImageAttachmentCallback callback, boolean fromFragment) {
		this.activity = activity;
		this.callback = callback;
		this.fromFragment = fromFragment;
	}

	/**
	 * Opens a chooser between the camera (writing to a new temporary file) and the gallery. The
	 * result comes back through onActivityResult with the same request code.
	 */
	public void imagePicker(int requestCode) {
		File tempDir = new File(activity.getFilesDir(), "temp");
		if (!tempDir.exists() && !tempDir.mkdirs()) {
			logger.error("ImageUtils: cannot create temp folder " + tempDir.getAbsolutePath());
		}
		cameraFile = new File(tempDir, UUID.randomUUID().toString() + ".jpg");

		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri cameraUri = FileProvider.getUriForFile(activity, FILE_PROVIDER_AUTHORITY, cameraFile);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		cameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);

		Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
		galleryIntent.setType("image/*");

		Intent chooser = Intent.createChooser(galleryIntent, null);
		chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { cameraIntent });

		if (fromFragment && callback instanceof Fragment) {
			((Fragment) callback).startActivityForResult(chooser, requestCode);
		} else {
			activity.startActivityForResult(chooser, requestCode);
		}
	}

	/**
	 * A cancelled pick, or one this object did not start, reports nothing. A gallery pick is copied
	 * into a temporary file first.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_OK || cameraFile == null) {
			logger.info("ImageUtils: no image picked. ResultCode:" + resultCode);
			return;
		}
		File imageFile = cameraFile;
		Uri pickedUri = (data != null) ? data.getData() : null;
		if (pickedUri != null) {
			try {
				copyToFile(pickedUri, imageFile);
			} catch (IOException e) {
				logger.error("ImageUtils: error while copying the picked image", e);
				return;
			}
		}
		if (!imageFile.exists()) {
			logger.error("ImageUtils: picked image file not found " + imageFile.getAbsolutePath());
			return;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
		cameraFile = null;
		if (callback != null) {
			callback.onImageSelected(imageFile.getAbsolutePath(), requestCode, bitmap);
		}
	}

	private void copyToFile(Uri uri, File target) throws IOException {
		InputStream in = activity.getContentResolver().openInputStream(uri);
		if (in == null) {
			throw new IOException("No content for " + uri);
		}
		OutputStream out = new FileOutputStream(target);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	/**
	 * The file name without its extension: captured files are named "<guid>.<ext>".
	 */
	public String getFileImageGUID(String filePath) {
		if (filePath == null) {
			return null;
		}
		String name = new File(filePath).getName();
		int dot = name.lastIndexOf('.');
		String guid = (dot > 0) ? name.substring(0, dot) : name;
		return guid.length() > 0 ? guid : null;
	}

	/**
	 * The text after the last dot of the file name, without the dot; "" when there is none.
	 */
	public static String getFileExtension(String filePath) {
		if (filePath == null) {
			return "";
		}
		String name = new File(filePath).getName();
		int dot = name.lastIndexOf('.');
		return (dot >= 0 && dot < name.length() - 1) ? name.substring(dot + 1) : "";
	}
}
