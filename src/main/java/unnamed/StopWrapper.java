/*
 * Wraps one StopRecord under the stop key. The record is set by the constructor, can be replaced
 * through setStop and is read through getStop.
 */
package unnamed;

public class StopWrapper
{
    @FieldName(value = "stop")
    private StopRecord stop;

    public StopWrapper(StopRecord stop)
    {
        this.stop = stop;
    }

    public StopRecord getStop()
    {
        return stop;
    }

    public void setStop(StopRecord stop)
    {
        this.stop = stop;
    }
}
