/*
 * Converts an AVObject into a fresh BasicDBObject by putting every one of its entries into the new
 * document, with no extra keys added.
 */
package com.lorrero.ov.ngnms.services.ovclient.mongo.converters;

import com.lorrero.ov.ngnms.services.ovclient.mongo.model.AVObject;
import com.mongodb.BasicDBObject;
import com.mongodb.DBObject;

import org.springframework.core.convert.converter.Converter;
import org.springframework.stereotype.Component;

@Component
public class AVObjectToDBObjectConverter implements Converter<AVObject, DBObject> {

  @Override
  public DBObject convert(AVObject avObject) {
    DBObject dbo = new BasicDBObject();
    dbo.putAll(avObject);
    return dbo;
  }

}
