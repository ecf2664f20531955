/*
 * Reads the Event table, mainly to pick pending events (ExecutionStatus 0) in EventDTTM order, and
 * also offers per-load and per-stop lookups and counts. findNextPendingEvents gives a pending 6004
 * event priority over the rest. For the normal batch it also refreshes each event's location
 * through the helper's location DAO.
 */
package unnamed;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.priralor.di.android.domain.Event;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;

public class EventDao extends BaseAppDao<Event, Integer> {
    protected EventDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
        super(Event.class, databaseHelper);
    }

    public List<Event> findNextPendingEvents(long eventCount) throws SQLException {
        // The same builder is reused for the fallback query, so it has to be reset before the
        // second query is built.
        QueryBuilder<Event, Integer> builder = queryBuilder();
        
        // a pending event with code 6004 is returned alone, ahead of all others
        List<Event> events = builder
        .limit(1L)
        .orderBy("EventDTTM", true)
        .where()
        .eq("EventCode", "6004")
        .and()
        .eq("ExecutionStatus", 0)
        .query();
        
        // The normal batch runs only when no pending 6004 event exists. Example: with eventCount 5
        // and no pending 6004, up to five of the oldest pending events come back.
        if(events == null || events.size() <= 0) {
            // reset() clears the first query's limit, ordering and WHERE. Without it, the 6004
            // condition and limit 1 would carry over into the batch query.
            builder.reset();
            
            builder.limit(eventCount);
            builder.orderBy("EventDTTM", true);
            
            Where<Event, Integer> where = builder.where();
            where.eq("ExecutionStatus", 0);
            
            events = builder.query();
            
            // Each event's LocationId object is reloaded from its table so its fields are filled.
            // The 6004 path skips this step.
            for(Event event : events) {
                if(event.getLocationId() != null) {
                    getDatabaseHelper().getLocationDataDao().refresh(event.getLocationId());
                }
            }
        }
        
        return events;
    }
    
    /**
     * Orders pending events by EventDTTM ascending and returns the session token of the first one,
     * the earliest pending event. Returns null when there is none.
     */
    public String findLatestSessionToken() throws SQLException {
        List<Event> events = queryBuilder()
                .orderBy("EventDTTM", true)
                .where()
                .eq("ExecutionStatus", 0)
                .query();

        if(events != null && !events.isEmpty() && events.get(0) != null) {
            return events.get(0).getSessionToken();
        }

        return null;
    }

    public List<Event> findByLoadId(String loadId) throws SQLException {
        return queryBuilder().where().eq("LoadId", loadId).query();
    }

    public List<Event> findByStopId(String id) throws SQLException {
        return queryBuilder().where().eq("StopId", id).query();
    }

    public long countByLoadId(String id) throws SQLException {
        QueryBuilder<Event, Integer> builder = queryBuilder();
        
        // in() with a single value works as equality on LoadId, so this counts the load's events.
        builder.where().in("LoadId", id);
        return builder.countOf();
    }

    public List<Event> findLocationIds() throws SQLException {
        // Raw SQL selects only the LocationId column of events that have one, and the DAO's raw
        // row mapper turns each row into an Event.
        GenericRawResults<Event> results = queryRaw("Select LocationId from Event where LocationId IS NOT NULL", getRawRowMapper());
        
        return results.getResults();
    }

    public long countPending() throws SQLException {
        QueryBuilder<Event, Integer> builder = queryBuilder();
        
        // Counts events whose ExecutionStatus is 0 or 2.
        builder.where().in("ExecutionStatus", Arrays.asList(new Integer[] {Integer.valueOf(0), Integer.valueOf(2)}));
        return builder.countOf();
    }

    public List<Event> findByExecutionStatusAndLoadId(int executionStatus, String id) throws SQLException {
        return queryBuilder().where().eq("ExecutionStatus", executionStatus)
                .and().eq("LoadId", id).query();
    }
}
