package unnamed;

/**
 * Reference object types of the app's own documents.
 */
public class AppPaths {

    /** The driver's signature, referenced by the user id. */
    public static final int USER_SIGNATURE = 1;
}
