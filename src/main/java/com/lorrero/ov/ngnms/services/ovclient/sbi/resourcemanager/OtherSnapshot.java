/*
 * Wraps an existing Snapshot and forwards every overridden Snapshot method to it, adding two
 * values of its own, a deliver key and an offset, which only the wrapper holds. Reads, writes,
 * state changes, filtering, validation and comparison all act on the wrapped snapshot, so changes
 * made through the wrapper show up in that snapshot and in anything else that shares it. The
 * wrapper's own inherited Snapshot state is left as the superclass's no-argument constructor sets
 * it, and no method here reads it.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.alcatel.ov1.db.server.XyDbIndex;
import com.alcatel.ov1.db.server.XyDbIndices;
import com.alcatel.ov1.resourcemanager.shared.Snapshot;
import com.alcatel.ov1.services.shared.DiscoveryListItem;
import com.alcatel.ov1.util.shared.IConditionEvaluator;
import com.alcatel.ov1.util.shared.XYAbstractObject;
import com.alcatel.ov1.util.shared.XYConditionFilterObject;
import com.alcatel.ov1.util.shared.XYTypeAccess;
import com.alcatel.ov1.util.shared.XYValidateException;

import java.util.Date;

public class OtherSnapshot extends Snapshot
{

   /**
    * The wrapped snapshot that receives every forwarded call; the constructor accepts null, but
    * then each forwarded call throws NullPointerException.
    */
   private Snapshot object;
   /**
    * A value held only by the wrapper; the forwarded methods, including equals, hashCode, clone
    * and toString, never look at it.
    */
   private String deliverKey;
   /**
    * Held alongside the deliver key: it is set in the constructor, can be changed later through
    * setOffset, and is not part of the wrapped snapshot.
    */
   private int offset;
   private static final long serialVersionUID = -1504000703231216858L;

   /**
    * Keeps a reference to the given snapshot rather than a copy, so later changes made through
    * either side are seen by both.
    */
   public OtherSnapshot(Snapshot snapshot, String deliverKey, int offset)
   {
      this.object = snapshot;
      setDeliverKey(deliverKey);
      setOffset(offset);
   }

   /**
    * Returns a clone of the wrapped snapshot, not of this wrapper, so the copy carries no deliver
    * key or offset and is of whatever type the wrapped snapshot's clone returns.
    */
   @Override
   public Object clone()
   {
      return object.clone();
   }

   /**
    * Equality, deep equality and the hash code all come from the wrapped snapshot, which compares
    * against the argument as given. Two wrappers over the same snapshot with different deliver
    * keys or offsets therefore give the same hash code.
    */
   @Override
   public boolean equals(Object obj)
   {
      return object.equals(obj);
   }

   @Override
   public boolean deepEquals(Object otherObj)
   {
      return object.deepEquals(otherObj);
   }

   @Override
   public boolean isColumnsFiltered()
   {
      return object.isColumnsFiltered();
   }

   @Override
   public int[] getIndexColumns()
   {
      return object.getIndexColumns();
   }

   @Override
   public XYTypeAccess[] getDataTypeList()
   {
      return object.getDataTypeList();
   }

   @Override
   public XYTypeAccess[] getIndexes()
   {
      return object.getIndexes();
   }

   @Override
   public Object getDisplayValue(Object attr)
   {
      return object.getDisplayValue(attr);
   }

   @Override
   public XYTypeAccess getDataType(Object attr)
   {
      return object.getDataType(attr);
   }

   @Override
   public XYTypeAccess[] getFilterDataTypeList()
   {
      return object.getFilterDataTypeList();
   }

   @Override
   public Object getId(int id)
   {
      return object.getId(id);
   }

   @Override
   public Object getValue(Object attr)
   {
      return object.getValue(attr);
   }

   @Override
   public String getValueAsString(Object attr)
   {
      return object.getValueAsString(attr);
   }

   @Override
   public int getValueAsInt(Object attr)
   {
      return object.getValueAsInt(attr);
   }

   @Override
   public int hashCode()
   {
      return object.hashCode();
   }

   @Override
   public String getObjectDisplayName()
   {
      return object.getObjectDisplayName();
   }

   /**
    * Both setValue overloads pass straight through, and any exception from the wrapped snapshot
    * reaches the caller unchanged.
    */
   @Override
   public void setValue(Object attr, Object value) throws Exception
   {
      object.setValue(attr, value);
   }

   @Override
   public void setValue(Object id, Object value, boolean allowElemSet) throws Exception
   {
      object.setValue(id, value, allowElemSet);
   }

   @Override
   public String getSwitchId()
   {
      return object.getSwitchId();
   }

   @Override
   public Date getTime()
   {
      return object.getTime();
   }

   @Override
   public int getSnapshotType()
   {
      return object.getSnapshotType();
   }

   @Override
   public String getSnapshotTypeAsString()
   {
      return object.getSnapshotTypeAsString();
   }

   @Override
   public String getSnapshotVersion()
   {
      return object.getSnapshotVersion();
   }

   @Override
   public String getUserLabel()
   {
      return object.getUserLabel();
   }

   @Override
   public String getPath()
   {
      return object.getPath();
   }

   @Override
   public Integer getIntVersion()
   {
      return object.getIntVersion();
   }

   @Override
   public String getMongoDBKey()
   {
      return object.getMongoDBKey();
   }

   /**
    * The setters for switch address, time, type, version, label and path change the wrapped
    * snapshot, not this wrapper's inherited state.
    */
   @Override
   public void setSwitchIp(String switchIp) throws Exception
   {
      object.setSwitchIp(switchIp);
   }

   @Override
   public void setTime(Date time) throws Exception
   {
      object.setTime(time);
   }

   @Override
   public void setSnapshotType(int Type) throws Exception
   {
      object.setSnapshotType(Type);
   }

   @Override
   public void setSnapshotVersion(String value) throws Exception
   {
      object.setSnapshotVersion(value);
   }

   @Override
   public void setUserLabel(String label) throws Exception
   {
      object.setUserLabel(label);
   }

   @Override
   public void setPath(String path) throws Exception
   {
      object.setPath(path);
   }

   @Override
   public DiscoveryListItem getDiscoveryListItem()
   {
      return object.getDiscoveryListItem();
   }

   @Override
   public void setValue(Object id, int value) throws Exception
   {
      object.setValue(id, value);
   }

   /**
    * Copies from the other object into the wrapped snapshot and leaves the wrapper's own deliver
    * key and offset untouched.
    */
   @Override
   public void update(XYAbstractObject otherObject) throws Exception
   {
      object.update(otherObject);
   }

   @Override
   public String getSwitchName()
   {
      return object.getSwitchName();
   }

   @Override
   public String getSwitchType()
   {
      return object.getSwitchType();
   }

   @Override
   public void setNumberOfFilesSaved(int x)
   {
      object.setNumberOfFilesSaved(x);
   }

   @Override
   public int getNumberOfFilesSaved()
   {
      return object.getNumberOfFilesSaved();
   }

   @Override
   public Object cachedDiscItemValue(String discItem, String value)
   {
      return object.cachedDiscItemValue(discItem, value);
   }

   @Override
   public boolean isModified(Object attr)
   {
      return object.isModified(attr);
   }

   @Override
   public void setIntVersion(int intVersion)
   {
      object.setIntVersion(intVersion);
   }

   @Override
   public boolean isModified()
   {
      return object.isModified();
   }

   @Override
   public void setMongoDBKey(String mongoDBKey)
   {
      object.setMongoDBKey(mongoDBKey);
   }

   @Override
   public boolean containsAttribute(Object attr)
   {
      return object.containsAttribute(attr);
   }

   /**
    * All four matchFilter overloads test the wrapped snapshot's values, so the deliver key and
    * offset cannot affect whether a filter matches.
    */
   @Override
   public boolean matchFilter(XyDbIndices dbIndices)
   {
      return object.matchFilter(dbIndices);
   }

   @Override
   public boolean matchFilter(XyDbIndex dbIndex)
   {
      return object.matchFilter(dbIndex);
   }

   @Override
   public boolean matchFilter(XYConditionFilterObject filterObj)
   {
      return object.matchFilter(filterObj);
   }

   @Override
   public boolean matchFilter(XYConditionFilterObject filterObj, IConditionEvaluator conditionEvaluator)
   {
      return object.matchFilter(filterObj, conditionEvaluator);
   }

   @Override
   public short getState()
   {
      return object.getState();
   }

   @Override
   public void setState(short newState)
   {
      object.setState(newState);
   }

   /**
    * The new state goes to the wrapped snapshot, and the value it returns is passed back
    * unchanged.
    */
   @Override
   public short changeState(short newState)
   {
      return object.changeState(newState);
   }

   @Override
   public void setAttributeChanged(Object id)
   {
      object.setAttributeChanged(id);
   }

   @Override
   public void setInitialState()
   {
      object.setInitialState();
   }

   @Override
   public void setCurrentState()
   {
      object.setCurrentState();
   }

   @Override
   public boolean validate(Object attr, Object value) throws Exception
   {
      return object.validate(attr, value);
   }

   @Override
   public void validate() throws XYValidateException
   {
      object.validate();
   }

   /**
    * Both compareTo overloads order by the wrapped snapshot; the other object is passed on as
    * given, not unwrapped.
    */
   @Override
   public int compareTo(Object otherObj)
   {
      return object.compareTo(otherObj);
   }

   @Override
   public int compareTo(XYAbstractObject otherObj)
   {
      return object.compareTo(otherObj);
   }

   @Override
   public int compareIdValues(Object id1, Object id2, Object id3)
   {
      return object.compareIdValues(id1, id2, id3);
   }

   /**
    * The text comes from the wrapped snapshot, so logs do not show the deliver key or offset.
    */
   @Override
   public String toString()
   {
      return object.toString();
   }

   /**
    * Plain accessors for the two wrapper-only values; nothing is checked, so null keys and
    * negative offsets are stored as given.
    */
   public String getDeliverKey()
   {
      return deliverKey;
   }

   public void setDeliverKey(String deliverKey)
   {
      this.deliverKey = deliverKey;
   }

   public int getOffset()
   {
      return offset;
   }

   public void setOffset(int offset)
   {
      this.offset = offset;
   }

}
