/*
 * ORMLite data access for Stop rows, built on the app's base DAO and database helper. Several
 * lookups leave out stops whose Status is "99". The pending-depart query joins loads in status
 * "40" or "45" and picks stops by their own status, arrival flag and user. isDepartable and
 * hasNoUnfinishedStops together decide whether a load may depart, and
 * addTimeZoneOffsetToLatestDttm rewrites stored latest-start times in one pass over all stops.
 */
package unnamed;

import com.j256.ormlite.stmt.ColumnArg;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.priralor.di.android.domain.DILoad;
import com.priralor.di.android.domain.Stop;
import com.priralor.di.android.utility.DIDateUtility;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StopDao extends BaseAppDao<Stop, String> {
	private static Logger logger = LoggerFactory.getLogger(StopDao.class);
	protected StopDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
		super(Stop.class, databaseHelper);
	}
	public List<Stop> findByLoad(DILoad load) throws SQLException {
		// Passing the DILoad lets ORMLite compare LoadId against the load's id, and the rows come
		// back in ascending StopSeq.
		return queryBuilder().orderBy("StopSeq", true).where().
				eq("LoadId", load).and().ne("Status", "99").query();		
	}
	public List<Stop> getStopsByExecutionSequence(DILoad load) throws SQLException {
		return queryBuilder().orderBy("StopExecutionSequence", true).where().
				eq("LoadId", load).and().ne("Status", "99").query();	
	}
	public List<Stop> getStopsByIds(ArrayList<String> stopIds) throws SQLException
	{return 
		queryBuilder().where().ne("Status", "99").
				and().in("StopId", stopIds).query();
	}
	public List<Stop> getPendingDepartStops(String excludeStopId, String username) throws SQLException{
		QueryBuilder <DILoad, String> loadQB = this.getDatabaseHelper().getDILoadDao().queryBuilder();
		Where <DILoad,String> loadSubQueryWhere=loadQB.where();
		loadSubQueryWhere.or(
				loadSubQueryWhere.eq("Status", "40"), 
				loadSubQueryWhere.eq("Status", "45")
             );
		
		QueryBuilder <Stop, String> stopQB = this.queryBuilder();
		Where <Stop,String> mainQueryWhere=stopQB.where();
		// Each Where call pushes a clause onto ORMLite's clause stack, and and(n) later joins the
		// last n of them. The status group counts as one clause, then UserName, the LoadId column
		// match and the optional StopId exclusion follow, so and(4) or and(3) must count exactly
		// these. For excludeStopId "S1" the result is: status group AND UserName = username AND
		// LoadId = Load.LoadId AND StopId <> 'S1'.
		mainQueryWhere.or(
				mainQueryWhere.eq("Status", "50"),
                mainQueryWhere.eq("Status", "90"),
                mainQueryWhere.and(
                		mainQueryWhere.eq("Status", "80"),
                		mainQueryWhere.eq("IsArrived", true)
                )
              );
		mainQueryWhere.eq("UserName", username);
		// ColumnArg compares the stop's LoadId column with the LoadId column of the Load table
		// instead of with a literal value.
		mainQueryWhere.eq("LoadId", new ColumnArg("Load", "LoadId"));
		if (excludeStopId != null){
			mainQueryWhere.ne("StopId", excludeStopId);
			mainQueryWhere.and(4);
		}else{
			mainQueryWhere.and(3);
		}
		// The join brings in the load query's status filter, so only stops of loads in status "40"
		// or "45" are returned.
		List<Stop> pendingStopList = stopQB.join(loadQB).query();
		if(pendingStopList != null && !pendingStopList.isEmpty()){
			for (Stop stop : pendingStopList) {
				logger.info("Depart Pending Stop :"+ stop);
			}
		}
		return pendingStopList;
	}
	public boolean isDepartable(DILoad load, String selectedStopStatus) throws SQLException{
		boolean departLoad = false;
		// Statuses "02" and "03" never allow departing; any other status depends on the remaining stops
		if (selectedStopStatus == null 
    		  || selectedStopStatus.equalsIgnoreCase("01")){
			departLoad = hasNoUnfinishedStops(load); 
		}else if (!selectedStopStatus.equalsIgnoreCase("02") 
			    && !selectedStopStatus.equalsIgnoreCase("03")) {
			departLoad = hasNoUnfinishedStops(load);
		}
		return departLoad;
	}
	/**
	 * Counts this load's stops that are not "95" and are either not "80" or already arrived, and a
	 * count of zero means none is left. Example: stops in "95" and an unarrived "80" give 0 and
	 * true, while one stop in "50" or an arrived "80" gives false.
	 */
	public boolean hasNoUnfinishedStops(DILoad load) throws SQLException{

		QueryBuilder <Stop, String> qb = queryBuilder();
		Where <Stop,String> where=qb.where();
		where.ne("Status", "95");
		where.or(where.ne("Status", "80"), where.eq("IsArrived", true));
		where.eq("LoadId", load);
		where.and(3);
		qb.setWhere(where);	
		
		if(qb.countOf() == 0){
			return true;
		}else{
			return false;
		}
	}

	public Integer getLastStopSeq(DILoad load) throws SQLException {
		// Descending order with limit 1 yields the highest StopSeq. Stops in status "99" are
		// included here, and a load with no stops gives 0.
		Stop stop = queryBuilder().orderBy("StopSeq", false).limit(1L).where().eq("LoadId", load).queryForFirst();	
		return (stop!=null) ? stop.getStopSeq() : Integer.valueOf(0);  
	}
	public Stop findStopByTypeAndLoad(String stopType, String loadId) throws SQLException{		
		return queryBuilder().where().eq("StopType", stopType).and().eq("LoadId", loadId)
				   .and().ne("Status", "99").queryForFirst();
	}
	public void addTimeZoneOffsetToLatestDttm() {
		try {
			List<Stop> stopList = this.queryBuilder().query();
			if(stopList != null && stopList.size()>0){
				logger.info("addTimeZoneOffsetForLatestDTTM stopList.size() = " + stopList.size());
				for (Stop stop : stopList) {
					// Only non-null, non-zero values are shifted, and each row is saved by its own
					// update. An SQLException ends the pass and is logged, not rethrown.
					if(stop.getLatestStartDttmInMillis() != null 
							&& stop.getLatestStartDttmInMillis() != 0l){
						stop.setLatestStartDttmInMillis(DIDateUtility.addTimeZoneOffset
								(stop.getLatestStartDttmInMillis()));
						this.update(stop);
					}
				}					
			}
		} catch (SQLException e) {
			logger.error("Error addTimeZoneOffsetForLatestDTTM sqlException = " + e.toString(), e);
		}
	}	
}
