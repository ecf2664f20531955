/*
 * Runs fixed ORMLite queries over AppCommand rows through the query builder inherited from
 * AppsCoreBaseDaoImpl, filtering on Status, Name or Priority. Status is compared as a string code
 * such as "90", "95" or "60", and every SQLException from a query reaches the caller.
 */
package com.priralor.android.libs.appscoredb.db;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.priralor.android.libs.appscoredb.domain.AppCommand;

import java.util.ArrayList;
import java.util.List;
import java.sql.SQLException;

public class AppCommandDao extends AppsCoreBaseDaoImpl<AppCommand, String> {

	protected AppCommandDao(AppsCoreDatabaseHelper dbHelper) throws SQLException {
		super(AppCommand.class, dbHelper);
	}

	public List<AppCommand> getCompletedAppCommands() throws SQLException {
		Where<AppCommand, String> where = queryBuilder().where();
		List<AppCommand> commands =
				where.eq("Status", "90")
				.query();

		return commands;
	}

	/**
	 * Only the UUID column is selected, so each returned object is partial; rows with Status "90"
	 * or "95" qualify, and their getCommandUUID values are kept in query order.
	 */
	public List<String> getExecutedAppCommandIds() throws SQLException {
		List<AppCommand> commands = 
				queryBuilder()
					.selectColumns("UUID")
					.where()
					.eq("Status", "90")
					.or()
					.eq("Status", "95")
					.query();
		
		List<String> ids = new ArrayList<String>(commands.size());
		for(AppCommand command : commands) {
			ids.add(command.getCommandUUID());
		}
		
		return ids;
	}
	
	/**
	 * Sorting ReceivedDTTM ascending with a limit of one returns the earliest received command of
	 * that name, or null when none match.
	 */
	public AppCommand getAppCommandByName(String name) throws SQLException {
		
		QueryBuilder<AppCommand, String> queryBuilder = queryBuilder();
		queryBuilder
				.where()
				.eq("Name", name);
		
		queryBuilder.orderBy("ReceivedDTTM", true);
		queryBuilder.limit(1L);
		
		List<AppCommand> commands = queryBuilder.query();
		return (commands != null && commands.size() > 0) ? commands.get(0) : null;
	}
	
	public List<AppCommand> getUnCompletedMaxPriorityCommands() throws SQLException {
		
		
		List<AppCommand> commands = queryBuilder()
				.where()
				.eq("Priority", 1)
				.and()
				.eq("Status", "60")
				.query();
		return commands;
	}
	
	public List<AppCommand> getAllNonClearAppDataCommands() throws SQLException{
		Where<AppCommand, String> where = queryBuilder().where();
		List<AppCommand> commands =
				where.ne("Name", "ClearAppData").query();
		return commands;
	}

}
