/*
 * Abstract base that stores a load's identifier, number, availability, status, and arrived and
 * departed flags for its subclasses. The no-argument constructor leaves these unset. The other
 * constructor copies each one from the load header through the public setters, so any subclass
 * that overrides a setter runs its override during construction.
 */
package unnamed;

import com.priralor.di.app.xml.DIAppLoad;

public abstract class LoadBase {
    private String loadId;
    private String loadNbr;
    private Boolean loadAvailable;
    private String status;
    private boolean arrived;
    private boolean departed;

    public String getLoadId2() {
        return loadId;
    }

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    public Boolean getLoadAvailable2() {
        return loadAvailable;
    }

    public void setLoadAvailable(Boolean loadAvailable) {
        this.loadAvailable = loadAvailable;
    }

    public String getLoadNbr2() {
        return loadNbr;
    }

    public void setLoadNbr(String loadNbr) {
        this.loadNbr = loadNbr;
    }

    public String getStatus2() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isArrived() {
        return arrived;
    }

    public void setArrived(boolean arrived) {
        this.arrived = arrived;
    }

    public boolean isDeparted() {
        return departed;
    }

    public void setDeparted(boolean departed) {
        this.departed = departed;
    }

    public LoadBase() {
    }

    /**
     * Needs a non-null load with a non-null header. Each field is read from that header, one call
     * at a time.
     */
    public LoadBase(DIAppLoad load) {
        setLoadId(load.getLoadHeader().getLoadId());
        setLoadNbr(load.getLoadHeader().getLoadNbr());
        setLoadAvailable(load.getLoadHeader().getLoadAvailable());
        setStatus(load.getLoadHeader().getStatus());
        setArrived(load.getLoadHeader().getArrived());
        setDeparted(load.getLoadHeader().getDeparted());
    }

}
