package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.collections.MapUtils;

public class ResourceBackupObserver
{

   /**
    * Static, so every instance shares the same requests. ConcurrentHashMap rejects null keys and
    * values, so a null requestKey makes put throw.
    */
   private static Map<String, BackupRequestProfile> backupRequestObserver = new ConcurrentHashMap<>();

   class BackupRequestProfile
   {
      private List<String> backupUnitList;
      private Map<String, String> deviceIp2IdMap;

      public BackupRequestProfile(List<String> backupUnitList, Map<String, String> deviceIp2IdMap)
      {
         this.backupUnitList = backupUnitList;
         setDeviceIp2IdMap(deviceIp2IdMap);
      }

      public List<String> getBackupUnitList()
      {
         return backupUnitList;
      }

      public void setBackupUnitList(List<String> backupUnitList)
      {
         this.backupUnitList = backupUnitList;
      }

      public Map<String, String> getDeviceIp2IdMap()
      {
         return deviceIp2IdMap;
      }

      public void setDeviceIp2IdMap(Map<String, String> deviceIp2IdMap)
      {
         this.deviceIp2IdMap = deviceIp2IdMap;
      }

   }

   public static Map<String, BackupRequestProfile> getBackupRequestObserver()
   {
      return backupRequestObserver;
   }

   /**
    * Replaces the map for all instances, and the replacement's own null and concurrency rules then
    * apply.
    */
   public static void setBackupRequestObserver(Map<String, BackupRequestProfile> backupRequestObserver)
   {
      ResourceBackupObserver.backupRequestObserver = backupRequestObserver;
   }

   /**
    * Get number of request under handling
    * 
    * @return the number of registered requests
    */
   public int getNumberOfBackupRequestUnderHandling()
   {
      return backupRequestObserver.size();
   }

   /**
    * register a backup request
    * 
    * @param requestKey
    * @param backupUnits
    * @param deviceIp2IdMap
    */
   public void registerBackupRequest(String requestKey, List<String> backupUnits, Map<String, String> deviceIp2IdMap)
   {
      // The wrapper does not copy the caller's list; later unregister calls remove from that same
      // list. The list must support removal, and a null list throws NullPointerException.
      List<String> backupUnitLst = Collections.synchronizedList(backupUnits);
      if(deviceIp2IdMap == null)
      {
         // A null map becomes an immutable empty map, so later lookups return null rather than
         // failing.
         deviceIp2IdMap = Collections.emptyMap();
      }
      BackupRequestProfile backupRequestProfile = new BackupRequestProfile(backupUnitLst, deviceIp2IdMap);
      // Registering a key that already exists replaces its earlier profile.
      backupRequestObserver.put(requestKey, backupRequestProfile);
   }


   /**
    * unregister the unit of the request, what if the unit is the last one
    * of the request? The request entry will be removed from the observer
    * so remainUnits might be zero after remove(obj) perform.
    * @param requestKey the key of the backup request 
    * @param backupUnit the device unit which be finished backup
    */
   public int unregisterAUnitOfARequest(String requestKey, String backupUnit)
   {
      BackupRequestProfile backupRequestProfile = backupRequestObserver.get(requestKey);
      if(backupRequestProfile != null)
      {
         List<String> backupUnitList = backupRequestProfile.getBackupUnitList();
         if(backupUnitList != null)
         {
            // Removes only the first occurrence, so a unit listed twice needs two calls. A return
            // of 0 means either that the last unit has gone or that the request is unknown.
            backupUnitList.remove(backupUnit);
            int remainUnits = backupUnitList.size();
            if(remainUnits == 0)
            {
               backupRequestObserver.remove(requestKey);
            }
            return remainUnits;
         }
      }
      return 0;
   }
   
   /**
    * unregister the units of the request, what if they are the last ones
    * of the request? The request entry will be removed from the observer
    * so remainUnits might be zero after removeAll(obj) perform.
    * @param requestKey the key of the backup request 
    * @param backupUnits the device units which be finished backup
    */
   public int unregisterUnitsOfARequest(String requestKey, List<String> backupUnits)
   {
      BackupRequestProfile backupRequestProfile = backupRequestObserver.get(requestKey);
      if(backupRequestProfile != null)
      {
         List<String> backupUnitList = backupRequestProfile.getBackupUnitList();
         if(backupUnitList != null)
         {
            // Unlike the single-unit variant, this removes every occurrence of each given unit. A
            // null argument throws NullPointerException.
            backupUnitList.removeAll(backupUnits);
            int remainUnits = backupUnitList.size();
            if(remainUnits == 0)
            {
               backupRequestObserver.remove(requestKey);
            }
            return remainUnits;
         }
      }
      return 0;
   }


   /**
    * remove request profile from the observer
    * @param requestKey
    */
   public void forceUnregisterARequest(String requestKey)
   {
      backupRequestObserver.remove(requestKey);
   }

   /**
    * get the device id map from the specified request
    * @param requestKey
    * @return the map, or an empty map if the request is unknown
    */
   public Map<String, String> getDeviceIp2IdMap(String requestKey)
   {
      BackupRequestProfile backupRequestProfile = backupRequestObserver.get(requestKey);
      if(backupRequestProfile != null)
      {
         return backupRequestProfile.getDeviceIp2IdMap();
      }
      return Collections.emptyMap();
   }
   
   /**
    * get the device id mapped to the ip address in the specified request
    * @param requestKey the key of the backup request
    * @param ipAddress ip address of the device
    * @return the device id found in the request, or null
    */
   public String getDeviceIdMapWith(String requestKey, String ipAddress)
   {
      BackupRequestProfile backupRequestProfile = backupRequestObserver.get(requestKey);
      if(backupRequestProfile != null)
      {
         Map<String, String> deviceIp2IdMap = backupRequestProfile.getDeviceIp2IdMap();
         // Also covers a null map: with no entries, the result is null.
         if(MapUtils.isNotEmpty(deviceIp2IdMap))
         {
            return deviceIp2IdMap.get(ipAddress);
         }
      }
      return null;
   }
   
   
   /**
    * to check whether the request is ended and finished,
    * an unknown request counts as finished.
    * @param requestKey
    * @return true if no backup unit remains
    */
   public boolean isRequestFinish(String requestKey)
   {
      BackupRequestProfile backupRequestProfile = backupRequestObserver.get(requestKey);
      if(backupRequestProfile != null)
      {
         List<String> backupUnitList = backupRequestProfile.getBackupUnitList();
         if(backupUnitList != null)
         {
            // A request registered with an empty list reports finished at once but stays
            // registered until it is force-unregistered.
            return backupUnitList.isEmpty();
         }
      }
      return true;
   }

}
