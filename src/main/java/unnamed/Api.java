package unnamed;

/**
 * Names the service connection an ApiClient call runs against.
 */
public class Api {

    public interface Client {
    }
}
