/*
 * Builds a DBObject for a ChassisInfo by recording its canonical class name under "_class" and
 * then adding the field map produced by the shared model utility.
 */
package com.lorrero.ov.ngnms.services.ovclient.mongo.converters;

import com.alcatel.ov1.services.shared.ChassisInfo;
import com.lorrero.ov.ngnms.domain.model.ModelUtilProvider;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import org.springframework.core.convert.converter.Converter;
import org.springframework.stereotype.Component;

@Component
public class ChassisInfoToDBObjectConverter implements Converter<ChassisInfo, DBObject> {
  
  @Override
  public DBObject convert(ChassisInfo chassisInfo) {
    DBObject rs = new BasicDBObject();
    rs.put("_class", chassisInfo.getClass().getCanonicalName());
    try {
      // Entries from toMap are added after "_class", so a "_class" key in the map would replace
      // it. If the conversion throws, the exception is dropped and the result holds only "_class".
      rs.putAll(ModelUtilProvider.getModelUtil().toMap(chassisInfo)); 
    } catch(Exception e) {
      
    }
    return rs;
  }
}
