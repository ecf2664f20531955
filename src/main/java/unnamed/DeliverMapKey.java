package unnamed;

import java.util.Objects;

/**
 * Key of a delivery stop on the map: the load id with the stop id.
 */
public class DeliverMapKey {

    private final String loadId;
    private final String stopId;

    public DeliverMapKey(String loadId, String stopId) {
        this.loadId = loadId;
        this.stopId = stopId;
    }

    public String getLoadId() {
        return loadId;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DeliverMapKey)) {
            return false;
        }
        DeliverMapKey key = (DeliverMapKey) other;
        return Objects.equals(loadId, key.loadId) && Objects.equals(stopId, key.stopId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(loadId, stopId);
    }
}
