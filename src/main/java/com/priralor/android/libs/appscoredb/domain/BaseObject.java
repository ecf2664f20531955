package com.priralor.android.libs.appscoredb.domain;

/**
 * Base of the entities that can carry custom attribute values and be the target of custom object
 * links. AppsCoreDatabaseHelper reads the object id and type of an attribute value or link target
 * through these methods.
 */
public abstract class BaseObject {

    public abstract boolean isCustomAttributeSupported();

    public abstract boolean isCustomObjectSupported();

    public abstract String getCustomAttributeValObjectId();

    public abstract String getCustomAttributeObjectType();

    public abstract String getCustomTargetObjectId();

    public abstract String getCustomTargetObjectType();
}
