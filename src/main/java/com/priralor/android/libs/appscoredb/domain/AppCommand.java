/*
 * Maps one app management command to a row of the AppCommand table and converts between that row
 * and the XML command types. createAppCommand turns an incoming AppManagementCommand into a row,
 * choosing its status, priority and receive time. createAppManagementCommand goes the other way
 * but carries back only name, UUID and status. createAppManagamentCommandResponse runs that
 * conversion over a list of rows to build one AppManagementResponse.
 */
package com.priralor.android.libs.appscoredb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.priralor.mdm.iosagent.xml.info.AppManagementCommand;
import com.priralor.mdm.iosagent.xml.info.AppManagementResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@DatabaseTable(tableName = "AppCommand")
public class AppCommand {

	/**
	 * Status codes are kept as two-character strings in the Status column, not as numbers.
	 */
	public static final String APP_COMMAND_CREATED = "00";
	public static final String APP_COMMAND_RECIEVED = "60";
	public static final String APP_COMMAND_COMPLETED = "90";
	public static final String APP_COMMAND_ERROR = "95";

	/**
	 * Priority numbers run inverted: the lowest priority is the larger number, 100, and the
	 * highest is 1.
	 */
	public static final int MIN_PRIORITY = 100;
	public static final int MAX_PRIORITY = 1;

	/**
	 * These strings double as the column names in the DatabaseField annotations below.
	 */
	public static final String COMMAND_NAME = "Name";
	public static final String COMMAND_UUID = "UUID";
	public static final String COMMAND_STATUS = "Status";
	public static final String COMMAND_PRIORITY = "Priority";
	public static final String COMMAND_RECEIVED_DTTM = "ReceivedDTTM";
	
	private static Logger logger = LoggerFactory.getLogger(AppCommand.class);
	/**
	 * With id = true the UUID is the table's primary key, so each command UUID maps to at most one
	 * row.
	 */
	@DatabaseField(columnName = COMMAND_UUID, id = true)
	private String commandUUID;
	@DatabaseField(columnName = COMMAND_NAME)
	private String commandName;
	@DatabaseField(columnName = COMMAND_STATUS)
	private String commandStatus;
	@DatabaseField(columnName = COMMAND_PRIORITY)
	private Integer priority;
	@DatabaseField(columnName = COMMAND_RECEIVED_DTTM)
	private Date receivedDTTM;
	
	public static AppCommand createAppCommand(com.priralor.mdm.iosagent.xml.info.AppManagementCommand appCommand, boolean isRecieved){
		AppCommand appCmd = new AppCommand();
		appCmd.setCommandUUID(appCommand.getUuid());
		appCmd.setCommandName(appCommand.getName());
		// When isRecieved is true the stored status is forced to "60" whatever the incoming
		// command says; otherwise the incoming status string is copied unchanged.
		if(isRecieved){
			appCmd.setCommandStatus(APP_COMMAND_RECIEVED);
		}else{
			appCmd.setCommandStatus(appCommand.getStatus());
		}
		// The match ignores case, so "clearappdata" also gets priority 100; every other name,
		// including null, gets priority 1.
		if("ClearAppData".equalsIgnoreCase(appCommand.getName())){
			appCmd.setPriority(MIN_PRIORITY);
		}else{
			appCmd.setPriority(MAX_PRIORITY);
		}
		// The receive time is the moment of conversion, not a time taken from the incoming
		// command.
		appCmd.setReceivedDTTM(new Date());
		return appCmd;
	}
	
	/**
	 * Priority and receive time are not copied, so they never reach the XML command.
	 */
	public static AppManagementCommand createAppManagementCommand(AppCommand appCmd){
		AppManagementCommand appMgmtCmd = new AppManagementCommand();
		appMgmtCmd.setName(appCmd.getCommandName());
		appMgmtCmd.setUuid(appCmd.getCommandUUID());
		appMgmtCmd.setStatus(appCmd.getCommandStatus());
		return appMgmtCmd;
	}

	public AppCommand() {

	}
	
	public String getCommandUUID() {
		return commandUUID;
	}

	public void setCommandUUID(String commandUUID) {
		this.commandUUID = commandUUID;
	}

	public String getCommandName() {
		return commandName;
	}

	public void setCommandName(String commandName) {
		this.commandName = commandName;
	}

	public String getCommandStatus() {
		return commandStatus;
	}

	public void setCommandStatus(String commandStatus) {
		this.commandStatus = commandStatus;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Date getReceivedDTTM() {
		return receivedDTTM;
	}

	public void setReceivedDTTM(Date receivedDTTM) {
		this.receivedDTTM = receivedDTTM;
	}

	/**
	 * receivedDTTM is left out of this text.
	 */
	@Override
	public String toString() {
		return "AppCommand [commandUUID=" + commandUUID + ", commandName="
				+ commandName + ", commandStatus=" + commandStatus
				+ ", priority=" + priority + "]";
	}
	
	/**
	 * Returns null for a null or empty list, and also when any conversion throws, since the
	 * exception is only logged; otherwise it holds one command per row, in list order.
	 */
	public static AppManagementResponse createAppManagamentCommandResponse(List<AppCommand> appCommands) {
		AppManagementResponse appMgtResponse = null;
		try{
			if(appCommands != null && appCommands.size() > 0){
					List<AppManagementCommand> appMgtCommands = new ArrayList<AppManagementCommand>();
					for(AppCommand appCmd : appCommands){
						AppManagementCommand appMgtCmd = AppCommand.createAppManagementCommand(appCmd);
						appMgtCommands.add(appMgtCmd);
					}
					appMgtResponse = new AppManagementResponse();
					appMgtResponse.setCommands(appMgtCommands);
			}else{
				logger.info("No AppCommand to sync.");
			}
		}catch(Exception ex){
			logger.error("Exception occured while creating AppManagementResponse.", ex);
		}
		return appMgtResponse;
	}

}
