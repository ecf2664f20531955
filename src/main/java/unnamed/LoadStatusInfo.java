package unnamed;

/**
 * Status of a load with its arrived and departed flags, as the application's load caches take it.
 */
public class LoadStatusInfo {

    private String status;
    private boolean arrived;
    private boolean departed;

    public LoadStatusInfo(String status, boolean arrived, boolean departed) {
        this.status = status;
        this.arrived = arrived;
        this.departed = departed;
    }

    public String getStatus() {
        return status;
    }

    public boolean getArrived() {
        return arrived;
    }

    public boolean getDeparted() {
        return departed;
    }
}
