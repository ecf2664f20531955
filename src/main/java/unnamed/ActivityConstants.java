package unnamed;

/**
 * Values of the "typeCapture" extra of the image capture screen.
 */
public class ActivityConstants {

    /** The picture's path and name go back to the caller as the activity result. */
    public static final int CAPTURE_TYPE_RESULT = 1;

    /** The picture is kept as a document of the current stop. */
    public static final int CAPTURE_TYPE_STOP = 2;

    /** A picture taken for a form page, which reads it from the activity result. */
    public static final int CAPTURE_TYPE_IMAGE = CAPTURE_TYPE_RESULT;
}
