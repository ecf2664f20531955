/*
 * Holds one row of the AgentConfig table as an ORMLite entity. Each persisted field is bound to
 * the column named by its matching string constant, and plain getters and setters read and write
 * it. Equality and hashing compare the eleven settings values but leave out the generated key, so
 * two rows with identical settings and different keys compare equal, while toString still prints
 * the key. The copy constructor builds such a settings twin and can carry the key over. The empty
 * constructor is the one ORMLite uses to instantiate rows it reads back.
 */
package com.priralor.android.libs.agentdb.domain;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AgentConfig")
public class AgentConfigData {
	/**
	 * The annotations below take their column names from these constants, so renaming a constant
	 * changes the column ORMLite expects, which then no longer matches a table already created
	 * under the old name.
	 */
	public static final String	AGENT_CONFIG_DATA_ID	= "AgentConfigDataId";
	public static final String	GPS_ENABLED		= "GPSEnabled";
	public static final String	GPS_NORMAL_POLLING_FREQUENCY	= "GPSNormalPollingFrequency";
	public static final String	GPS_NORMAL_POLLING_DISTANCE	= "GPSNormalPollingDistance";
	public static final String	GPS_EMERG_POLLING_FREQUENCY	= "GPSEmergPollingFrequency";
	public static final String	GPS_EMERG_POLLING_DISTANCE	= "GPSEmergPollingDistance";
	public static final String	EMERGENCY_MODE	= "EmergencyMode";
	public static final String	GEOFENCE_ENABLED	= "GeofenceEnabled";
	public static final String	GEOFENCE_LATITUDE	= "GeofenceLatitude";
	public static final String	GEOFENCE_LONGITUDE	= "GeofenceLongitude";
	public static final String	GEOFENCE_RADIUS	= "GeofenceRadius";
	public static final String	GPS_TRACKING_MODE	= "GpsTrackingMode";
	
	/**
	 * generatedId lets the database assign this key on insert, so it stays null on a new object
	 * until ORMLite creates the row and writes the assigned value back into the field.
	 */
	@DatabaseField(columnName=AGENT_CONFIG_DATA_ID, generatedId = true)
	private Integer agentConfigDataId;
	
	/**
	 * Primitive booleans default to false, so a new object reads as disabled until it is set; the
	 * Integer, Double and String fields start as null and are stored as NULL when unset.
	 */
	@DatabaseField(columnName=GPS_ENABLED)
	private boolean gpsEnabled;
	
	@DatabaseField(columnName=GPS_NORMAL_POLLING_FREQUENCY)
	private Integer gpsNormalPollingFrequency;
	
	@DatabaseField(columnName=GPS_NORMAL_POLLING_DISTANCE)
	private Double gpsNormalPollingDistance;
	
	@DatabaseField(columnName=GPS_EMERG_POLLING_FREQUENCY)
	private Integer gpsEmergPollingFrequency;
	
	@DatabaseField(columnName=GPS_EMERG_POLLING_DISTANCE)
	private Double gpsEmergencyPollingDistance;
	
	@DatabaseField(columnName=EMERGENCY_MODE)
	private boolean emergencyMode;
	
	@DatabaseField(columnName=GEOFENCE_ENABLED)
	private boolean geofenceEnabled;
	
	@DatabaseField(columnName=GEOFENCE_LATITUDE)
	private Double geofenceLatitude;
	
	@DatabaseField(columnName=GEOFENCE_LONGITUDE)
	private Double geofenceLongitude;
	
	@DatabaseField(columnName=GEOFENCE_RADIUS)
	private Double geofenceRadius;
	
	/**
	 * Stored as free text; nothing in this class restricts which strings are accepted.
	 */
	@DatabaseField(columnName=GPS_TRACKING_MODE)
	private String gpsTrackingMode;

	public Integer getAgentConfigDataId()
	{
		return agentConfigDataId;
	}

	public void setAgentConfigDataId(Integer agentConfigDataId)
	{
		this.agentConfigDataId = agentConfigDataId;
	}

	public boolean isGpsEnabled()
	{
		return gpsEnabled;
	}

	public void setGpsEnabled(boolean gpsEnabled)
	{
		this.gpsEnabled = gpsEnabled;
	}

	public Integer getGpsNormalPollingFrequency()
	{
		return gpsNormalPollingFrequency;
	}

	public void setGpsNormalPollingFrequency(Integer gpsNormalPollingFrequency)
	{
		this.gpsNormalPollingFrequency = gpsNormalPollingFrequency;
	}

	public Double getGpsNormalPollingDistance()
	{
		return gpsNormalPollingDistance;
	}

	public void setGpsNormalPollingDistance(Double gpsNormalPollingDistance)
	{
		this.gpsNormalPollingDistance = gpsNormalPollingDistance;
	}

	public Integer getGpsEmergPollingFrequency()
	{
		return gpsEmergPollingFrequency;
	}

	public void setGpsEmergPollingFrequency(Integer gpsEmergPollingFrequency)
	{
		this.gpsEmergPollingFrequency = gpsEmergPollingFrequency;
	}

	public Double getGpsEmergencyPollingDistance()
	{
		return gpsEmergencyPollingDistance;
	}

	public void setGpsEmergencyPollingDistance(Double gpsEmergencyPollingDistance)
	{
		this.gpsEmergencyPollingDistance = gpsEmergencyPollingDistance;
	}

	public boolean isEmergencyMode()
	{
		return emergencyMode;
	}

	public void setEmergencyMode(boolean emergencyMode)
	{
		this.emergencyMode = emergencyMode;
	}

	public boolean isGeofenceEnabled()
	{
		return geofenceEnabled;
	}

	public void setGeofenceEnabled(boolean geofenceEnabled)
	{
		this.geofenceEnabled = geofenceEnabled;
	}

	public Double getGeofenceLatitude()
	{
		return geofenceLatitude;
	}

	public void setGeofenceLatitude(Double geofenceLatitude)
	{
		this.geofenceLatitude = geofenceLatitude;
	}

	public Double getGeofenceLongitude()
	{
		return geofenceLongitude;
	}

	public void setGeofenceLongitude(Double geofenceLongitude)
	{
		this.geofenceLongitude = geofenceLongitude;
	}

	public Double getGeofenceRadius()
	{
		return geofenceRadius;
	}

	public void setGeofenceRadius(Double geofenceRadius)
	{
		this.geofenceRadius = geofenceRadius;
	}

	public String getGpsTrackingMode()
	{
		return gpsTrackingMode;
	}

	public void setGpsTrackingMode(String gpsTrackingMode)
	{
		this.gpsTrackingMode = gpsTrackingMode;
	}

	/**
	 * Folds each field into result as result = 31 * result + h. A null field contributes 0, and a
	 * boolean contributes 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
	 * For example, emergencyMode true gives 31 * 1 + 1231 = 1262 after the first step. The key is
	 * left out, matching equals, so the hash does not change when ORMLite assigns the key on
	 * create.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + (emergencyMode ? 1231 : 1237);
		result = prime * result + (geofenceEnabled ? 1231 : 1237);
		result = prime * result + ((geofenceLatitude == null) ? 0 : geofenceLatitude.hashCode());
		result = prime * result + ((geofenceLongitude == null) ? 0 : geofenceLongitude.hashCode());
		result = prime * result + ((geofenceRadius == null) ? 0 : geofenceRadius.hashCode());
		result = prime * result + ((gpsEmergPollingFrequency == null) ? 0 : gpsEmergPollingFrequency.hashCode());
		result = prime * result + ((gpsEmergencyPollingDistance == null) ? 0 : gpsEmergencyPollingDistance.hashCode());
		result = prime * result + (gpsEnabled ? 1231 : 1237);
		result = prime * result + ((gpsNormalPollingDistance == null) ? 0 : gpsNormalPollingDistance.hashCode());
		result = prime * result + ((gpsNormalPollingFrequency == null) ? 0 : gpsNormalPollingFrequency.hashCode());
		result = prime * result + ((gpsTrackingMode == null) ? 0 : gpsTrackingMode.hashCode());
		return result;
	}

	/**
	 * Uses getClass rather than instanceof, so an instance of a subclass never equals an
	 * AgentConfigData. Each nullable field matches when both sides are null or when equals holds;
	 * Double.equals treats NaN as equal to NaN and 0.0 as different from -0.0. agentConfigDataId
	 * is not compared, which keeps equals consistent with hashCode over the same eleven fields.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AgentConfigData other = (AgentConfigData) obj;
		if (gpsEnabled != other.gpsEnabled)
			return false;
		if (gpsNormalPollingDistance == null)
		{
			if (other.gpsNormalPollingDistance != null)
				return false;
		}
		else if (!gpsNormalPollingDistance.equals(other.gpsNormalPollingDistance))
			return false;
		if (gpsNormalPollingFrequency == null)
		{
			if (other.gpsNormalPollingFrequency != null)
				return false;
		}
		else if (!gpsNormalPollingFrequency.equals(other.gpsNormalPollingFrequency))
			return false;
		if (gpsEmergPollingFrequency == null)
		{
			if (other.gpsEmergPollingFrequency != null)
				return false;
		}
		else if (!gpsEmergPollingFrequency.equals(other.gpsEmergPollingFrequency))
			return false;
		if (gpsEmergencyPollingDistance == null)
		{
			if (other.gpsEmergencyPollingDistance != null)
				return false;
		}
		else if (!gpsEmergencyPollingDistance.equals(other.gpsEmergencyPollingDistance))
			return false;
		if (emergencyMode != other.emergencyMode)
			return false;
		if (geofenceEnabled != other.geofenceEnabled)
			return false;
		if (geofenceLatitude == null)
		{
			if (other.geofenceLatitude != null)
				return false;
		}
		else if (!geofenceLatitude.equals(other.geofenceLatitude))
			return false;
		if (geofenceLongitude == null)
		{
			if (other.geofenceLongitude != null)
				return false;
		}
		else if (!geofenceLongitude.equals(other.geofenceLongitude))
			return false;
		if (geofenceRadius == null)
		{
			if (other.geofenceRadius != null)
				return false;
		}
		else if (!geofenceRadius.equals(other.geofenceRadius))
			return false;
		if (gpsTrackingMode == null)
		{
			if (other.gpsTrackingMode != null)
				return false;
		}
		else if (!gpsTrackingMode.equals(other.gpsTrackingMode))
			return false;
		return true;
	}

	/**
	 * Unlike equals, the text includes agentConfigDataId, so two equal objects can print
	 * differently.
	 */
	@Override
	public String toString()
	{
		return "AgentConfigData [agentConfigDataId=" + agentConfigDataId 
				+ ", gpsEnabled=" + gpsEnabled+ ", gpsNormalPollingFrequency=" + gpsNormalPollingFrequency
				+ ", gpsNormalPollingDistance=" + gpsNormalPollingDistance + ", gpsEmergPollingFrequency=" 
				+ gpsEmergPollingFrequency + ", gpsEmergencyPollingDistance="
				+ gpsEmergencyPollingDistance + ", emergencyMode=" + emergencyMode 
				+ ", geofenceEnabled=" + geofenceEnabled + ", geofenceLatitude="
				+ geofenceLatitude + ", geofenceLongitude=" + geofenceLongitude + ", geofenceRadius=" 
				+ geofenceRadius + ", gpsTrackingMode=" + gpsTrackingMode + "]";
	}

	/**
	 * Copies every settings field from agentConfigData, and copies the key only when hasId is
	 * true. Otherwise the key stays null, so creating the copy makes ORMLite generate a new row
	 * rather than point at the source's. The copied values are primitives, Integer, Double or
	 * String, all immutable, so sharing them between the two objects has no side effects. Because
	 * equals ignores the key, the copy equals the source either way. A null agentConfigData throws
	 * NullPointerException.
	 */
	public AgentConfigData(AgentConfigData agentConfigData, boolean hasId)
	{
		if (hasId)
		{
			this.agentConfigDataId = agentConfigData.agentConfigDataId;
		}
		this.gpsEnabled = agentConfigData.gpsEnabled;
		this.gpsNormalPollingFrequency = agentConfigData.gpsNormalPollingFrequency;
		this.gpsNormalPollingDistance = agentConfigData.gpsNormalPollingDistance;
		this.gpsEmergPollingFrequency = agentConfigData.gpsEmergPollingFrequency;
		this.gpsEmergencyPollingDistance = agentConfigData.gpsEmergencyPollingDistance;
		this.emergencyMode = agentConfigData.emergencyMode;
		this.geofenceEnabled = agentConfigData.geofenceEnabled;
		this.geofenceLatitude = agentConfigData.geofenceLatitude;
		this.geofenceLongitude = agentConfigData.geofenceLongitude;
		this.geofenceRadius = agentConfigData.geofenceRadius;
		this.gpsTrackingMode = agentConfigData.gpsTrackingMode;
	}

	/**
	 * No-argument constructor that ORMLite needs to instantiate rows it reads back; it leaves
	 * every field at its default.
	 */
	public AgentConfigData()
	{
	}

}
