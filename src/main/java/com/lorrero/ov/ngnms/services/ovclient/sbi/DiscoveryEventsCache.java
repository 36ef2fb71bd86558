/*
 * Keeps discovery events in Redis, all in one hash named by KEY_DISCOVERY_EVENTS with the item key
 * as the field, so they outlive the process. afterPropertiesSet must run before put or get,
 * because discMap stays null until then.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.alcatel.ov1.services.shared.DiscoveryListItemBaseMacEvent;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.HashOperations;
import org.springframework.data.redis.core.RedisTemplate;

public class DiscoveryEventsCache implements InitializingBean {
	private static final String KEY_DISCOVERY_EVENTS = "discoveryEvents";
	private HashOperations<String, String, DiscoveryListItemBaseMacEvent> discMap;
	@Autowired
	private RedisTemplate<String, DiscoveryListItemBaseMacEvent> redisTemplate;
	private static Logger logger = LoggerFactory.getLogger("DiscoveryEventsCache");

	
	/**
	 * Writing the same key again replaces the stored event, since a Redis hash holds one value per
	 * field.
	 */
	public void put(String key, DiscoveryListItemBaseMacEvent discoveryListItemEvent) {
		discMap.put(KEY_DISCOVERY_EVENTS, key, discoveryListItemEvent);
	}

	public DiscoveryListItemBaseMacEvent get(String key){
		long eTime,sTime = System.nanoTime();
		// Returns null when no event is stored for the key.
		DiscoveryListItemBaseMacEvent obj = discMap.get(KEY_DISCOVERY_EVENTS, key);
		 eTime = System.nanoTime();
		logger.debug(" hashops get" +TimeUnit.NANOSECONDS.toMillis(eTime-sTime)+ " ms.");
		return obj;
	}
	
	@Override
	public void afterPropertiesSet() throws Exception {
		discMap = redisTemplate.opsForHash();
	}

}
