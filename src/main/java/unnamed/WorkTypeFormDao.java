/*
 * Keeps WorkTypeForm rows in step with a work-type definition's pre, post and delivery form GUIDs,
 * and answers status lookups on them. Status 106 marks a retired row: syncForms sets it on rows
 * whose GUID no longer matches the definition. findActiveForm, getFormStatusByGuid and
 * updateStatusByGuid skip such rows.
 */
package unnamed;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.priralor.di.android.domain.WorkType;
import com.priralor.di.android.domain.WorkTypeForm;
import com.priralor.di.app.xml.DIWorkTypeDefinition;

import java.sql.SQLException;
import java.util.List;

public class WorkTypeFormDao extends BaseAppDao<WorkTypeForm, Void> {
	
	protected WorkTypeFormDao(DeliverItDatabaseHelper databaseHelper) throws SQLException {
		super(WorkTypeForm.class, databaseHelper);
	}
	/**
	 * Issues one update per form through updateFormStatus, which also changes the in-memory form's
	 * status.
	 */
	public void updateFormStatuses(List<WorkTypeForm> forms, Integer newStatus) throws SQLException {
		for (WorkTypeForm workTypeForm : forms) {
			updateFormStatus(workTypeForm, newStatus);
		}
	}
	public void updateFormStatus(WorkTypeForm form, Integer status) throws SQLException {
		form.setFormStatus(status);
		this.update(form);
	}
	public List<WorkTypeForm> getFormsByType(String formType, WorkType workType) throws SQLException {
		return queryBuilder().where().eq("FormType", formType).
				and().eq("WorkTypeId", workType).query();
	}
	/**
	 * Creates one row for each non-null GUID, with form type "pre", "post" or "delivery", and does
	 * not check for rows that already exist.
	 */
	public void createForms(WorkType workType, DIWorkTypeDefinition workTypeDefinition) throws SQLException {
		String preFormGUID = workTypeDefinition.getPreFormGUID();
		String postFormGUID = workTypeDefinition.getPostFormGUID();
		String deliveryFormGUID = workTypeDefinition.getDeliveryFormGUID();
		if(preFormGUID != null){
			create(WorkTypeForm.createWorkTypeForm(preFormGUID, "pre", workType));
		}
		if(postFormGUID != null){
			create(WorkTypeForm.createWorkTypeForm(postFormGUID, "post", workType));
		}
		if(deliveryFormGUID != null){
			create(WorkTypeForm.createWorkTypeForm(deliveryFormGUID, "delivery", workType));
		}
	}
	/**
	 * Handles each form type the same way. A null GUID retires all stored rows of that type.
	 * Otherwise rows with another GUID are retired, and a row is created only when none matches
	 * case-insensitively. Example: with stored pre rows A and B, an incoming "a" retires B and
	 * creates nothing, while an incoming C retires both and creates C. Rows already at 106 are
	 * loaded too, so a retired row whose GUID comes back counts as found and stays at 106.
	 */
	public void syncForms(WorkType workType, DIWorkTypeDefinition workTypeDefinition) throws SQLException {
		List<WorkTypeForm> pres = getFormsByType("pre", workType);
		List<WorkTypeForm> posts = getFormsByType("post", workType);
		List<WorkTypeForm> deliveries = getFormsByType("delivery", workType);

		// Go through the incoming form list and update form the status
		String preFormGUID = workTypeDefinition.getPreFormGUID();
		String postFormGUID = workTypeDefinition.getPostFormGUID();
		String deliveryFormGUID = workTypeDefinition.getDeliveryFormGUID();

		//preFormGUID
		if(preFormGUID != null) {	
			boolean isFormEntryFound = false;
			for (WorkTypeForm form : pres) {
				//There wasnt any change to this form type 
				if (form.getWorkTypeFileGUID().equalsIgnoreCase(preFormGUID)){
					isFormEntryFound = true;
				} else {
					// Retires the row by matching its stored column values rather than by saving
					// the entity, so this form object's status stays unchanged.
					updateStatusOfForm(form, 106);  
				}
			}
			if(!isFormEntryFound)
				create(WorkTypeForm.createWorkTypeForm(preFormGUID, "pre", workType));
		} else {
			updateFormStatuses(pres, 106);
		}	
		//postFormGUID
		if(postFormGUID != null) {
			boolean isFormEntryFound = false;
			for (WorkTypeForm form : posts) {
				if (form.getWorkTypeFileGUID().equalsIgnoreCase(postFormGUID)){
					//There wasnt any change to this form type
					isFormEntryFound = true;
				} else {
					updateStatusOfForm(form, 106);
				}
			}
			if(!isFormEntryFound){
				create(WorkTypeForm.createWorkTypeForm(postFormGUID, "post", workType));
			}
		} else {
			updateFormStatuses(posts, 106);
		}
		//deliveryFormGUID
		if(deliveryFormGUID != null) {
			boolean isFormEntryFound = false;
			for (WorkTypeForm form : deliveries) {
				if (form.getWorkTypeFileGUID().equalsIgnoreCase(deliveryFormGUID)){
					//There wasnt any change to this form type
					isFormEntryFound = true;
				} else {
					updateStatusOfForm(form, 106);
				}
			}
			if(!isFormEntryFound){
				create(WorkTypeForm.createWorkTypeForm(deliveryFormGUID, "delivery", workType));
			}
		} else {
			updateFormStatuses(deliveries, 106);
		}
	}

	/**
	 * Returns the first form of the given type for the work type whose status is not 106, or null.
	 */
	public WorkTypeForm findActiveForm(Integer workTypeId, String formType) throws SQLException{
		QueryBuilder <WorkTypeForm, Void>formQB = this.queryBuilder();
		Where <WorkTypeForm, Void> whereClause = formQB.where();
		whereClause.eq("FormType", formType);
		whereClause.eq("WorkTypeId", workTypeId);
		whereClause.ne("FormStatus", 106);
		// and(3) joins the three clauses above, which excludes forms of other types or work types
		// and retired forms.
		whereClause.and(3);
		List<WorkTypeForm> forms = formQB.query();
		// When several rows qualify, the first one returned is used, since no ordering is set.
		if (forms.size() > 0)
			return forms.get(0);
		else { 
			return null;
		}
	}
	/**
	 * Matches by FileGUID and form type across all work types, and returns null when no
	 * non-retired row exists.
	 */
	public Integer getFormStatusByGuid(String guid, String FormType) throws SQLException{
		QueryBuilder <WorkTypeForm, Void>formQB = this.queryBuilder();
		Where <WorkTypeForm, Void> whereClause = formQB.where();
		whereClause.eq("FormType", FormType);
		whereClause.eq("FileGUID", guid);
		whereClause.ne("FormStatus", 106);
		whereClause.and(3);
		List<WorkTypeForm> forms = formQB.query();
		if (forms.size() > 0)
			return forms.get(0).getFormStatus();
		else { 
			return null;
		}
	}
	/**
	 * Returns the forms with the given status. Grouping by FileGUID yields one row per GUID, and
	 * the database decides which row of a group supplies the other columns.
	 */
	public List<WorkTypeForm> getFormsByStatus(Integer status) throws SQLException {
		QueryBuilder <WorkTypeForm, Void>formQB = this.queryBuilder();
		Where <WorkTypeForm, Void> whereClause = formQB.where();
		whereClause.eq("FormStatus", status);
		// one form per file GUID
		formQB.groupBy("FileGUID");
		return formQB.query();
	}
	/**
	 * Changes all non-retired rows with this GUID, whatever their form type or work type, and
	 * returns the number of rows changed.
	 */
	public int updateStatusByGuid(String guid, int status) throws SQLException{
		UpdateBuilder<WorkTypeForm, Void> update = updateBuilder();
		Where<WorkTypeForm, Void> where = update.where();
		where.eq("FileGUID", guid);  
		where.ne("FormStatus", 106);
		where.and(2);
		update.updateColumnValue("FormStatus", status);
		return update.update();
	}
	/**
	 * FormStatus is part of the match, so the form must still hold the status stored in the
	 * database. Otherwise no row changes and 0 is returned.
	 */
	private int updateStatusOfForm(WorkTypeForm form, int status)throws SQLException {
		UpdateBuilder<WorkTypeForm, Void> update = updateBuilder();
		Where<WorkTypeForm, Void> where = update.where();
		where.eq("FileGUID", form.getWorkTypeFileGUID());  
		where.eq("FormType", form.getWorkTypeFormType());
		where.eq("FormStatus", form.getFormStatus());
		where.eq("WorkTypeId", form.getWorkTypeId());
		where.and(4);
		update.updateColumnValue("FormStatus", status);
		return update.update();
	}
	public int deleteByStatus(int formStatus) throws SQLException {
		
		// The status is an int concatenated into the raw SQL, and the method returns whatever
		// executeRawNoArgs reports.
		return this.executeRawNoArgs("DELETE FROM WorkTypeForm where FormStatus = "+ formStatus);
	}

    public WorkTypeForm findFormByStatusAndGuid(Integer formStatus, String guid) throws SQLException {
       
        // Returns the first row that has both the status and the GUID, or null.
        return queryBuilder().where().eq("FormStatus", formStatus).and().eq("FileGUID", guid).queryForFirst();
    }

}
