/*
 * Loads, once when the class is initialized, a table of discovery frequencies keyed by numeric id
 * from ovclient.properties, plus a network size and a need-update flag from config.properties in
 * the appserver folder under NG_SHARED_DIR. getFrequencies picks the table entry whose id equals
 * the loaded network size and returns a copy. dropNeedToUpdateServiceValue writes false for the
 * flag back to config.properties and then to memory. Each loader catches every exception and only
 * logs it, keeping its defaults: an empty or partly filled map, network size 1, flag false. All
 * values live in static fields, so the single instance carries no state of its own.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.discoverylite;

import com.lorrero.ov.ngnms.discovery.Frequencies;

import java.io.FileInputStream;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.configuration.PropertiesConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton class to load default frequencies related to the network size for discovery lite mode
 */
public class DiscoveryDefaultFrequenciesHandler {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(DiscoveryDefaultFrequenciesHandler.class);
	/**
	 * A relative path, so it is resolved against the process working directory.
	 */
	private static final String OVCLIENT_PROPERTIES_FILE = "ovclient.properties";
	private static final String POSTFIX_ATT_FREQUENCIES = "discovery.frequencies";
	private static final String DELIM = ".";
	/**
	 * Converts minutes to milliseconds: a configured value of 5 becomes 5 * 60000 = 300000.
	 */
	private static final int MULTIPLY_CONSTANT = 60 * 1000;
	private static final String ATT_IDS = "ids";
	private static final String ATT_DEVICES = "devices";
	private static final String ATT_LEVEL_FREQUENT = "level.frequent";
	private static final String ATT_LEVEL_REGULAR = "level.regular";
	private static final String ATT_LEVEL_OCCASIONAL = "level.occasional";
	private static final String ATT_LEVEL_FULL = "level.full";
	/**
	 * Built during class initialization; if NG_SHARED_DIR is unset, Paths.get receives null and
	 * throws NullPointerException, which fails initialization of the class.
	 */
	private static final String CONFIG_PROPERTIES_FILE = Paths.get(System.getenv("NG_SHARED_DIR"),"appserver", 
			"config.properties").toAbsolutePath().normalize().toString();
	private static final String ATT_NETWORK_SIZE = "network.size";
	private static final String ATT_NETWORK_NEED_UPDATE_SERICE = "network.needUpdateService";
	
	private static Map<Integer, Frequencies> frequenciesMap;
	private static int networkSize;
	private static boolean needUpdateService;
	
	private static DiscoveryDefaultFrequenciesHandler instance;
	
	static {
		loadFrequenciesConfigValue();
		loadNetworkSizeValue();
		loadNeedUpdateServiceValue();
	}
	
	private DiscoveryDefaultFrequenciesHandler() {
		
	}
	
	/**
	 * Get an instance of this class
	 * @return DiscoveryDefaultFrequenciesHandler
	 */
	public static DiscoveryDefaultFrequenciesHandler getInstance() {
		if(instance == null) {
			synchronized (DiscoveryDefaultFrequenciesHandler.class) {
				if(instance == null) {
					instance = new DiscoveryDefaultFrequenciesHandler();
				}
			}
		}
		return instance;
	}

	private static void loadFrequenciesConfigValue() {
		LOGGER.info("Load Frequencies...");
		frequenciesMap = new HashMap<>();
		try {
			Properties properties = new Properties();
			FileInputStream stream = new FileInputStream(OVCLIENT_PROPERTIES_FILE);
			properties.load(stream);
			stream.close();
			
			// Keys follow "discovery.frequencies.<id>.<attribute>"; for id 2 the frequent level is
			// read from "discovery.frequencies.2.level.frequent". A missing ids key makes split
			// throw, leaving the map empty.
			String idsValue = properties.getProperty(POSTFIX_ATT_FREQUENCIES + DELIM + ATT_IDS);
			// Ids are split on commas without trimming, so "1, 2" stores id 1 and then fails
			// parsing " 2", ending the loop with only the earlier entries kept.
			String[] ids = idsValue.split(",");
			for(String id : ids) {
				LOGGER.info("Load Frequencies for id {}", id);
				Integer intValue = Integer.parseInt(id);
				// The device count is only logged and never stored.
				String nDevicesValue = properties.getProperty(
						POSTFIX_ATT_FREQUENCIES + DELIM + id + DELIM + ATT_DEVICES);
				String frequentValue = properties.getProperty(
						POSTFIX_ATT_FREQUENCIES + DELIM + id + DELIM + ATT_LEVEL_FREQUENT);
				String regularValue = properties.getProperty(
						POSTFIX_ATT_FREQUENCIES + DELIM + id + DELIM + ATT_LEVEL_REGULAR);
				String occasionalValue = properties.getProperty(
						POSTFIX_ATT_FREQUENCIES + DELIM + id + DELIM + ATT_LEVEL_OCCASIONAL);
				String fullValue = properties.getProperty(
						POSTFIX_ATT_FREQUENCIES + DELIM + id + DELIM + ATT_LEVEL_FULL);
				
				Frequencies frequencies = new Frequencies();
				frequencies.setFrequentUpdates(Integer.parseInt(frequentValue) * MULTIPLY_CONSTANT);
				frequencies.setRegularUpdates(Integer.parseInt(regularValue) * MULTIPLY_CONSTANT);
				frequencies.setOccasionalUpdates(Integer.parseInt(occasionalValue) * MULTIPLY_CONSTANT);
				frequencies.setFullDiscovery(Integer.parseInt(fullValue) * MULTIPLY_CONSTANT);
				
				// A repeated id overwrites the entry loaded earlier for it.
				frequenciesMap.put(intValue, frequencies);
				LOGGER.info("Loaded Frequencies for {} devices: {}, {}, {}, {}", nDevicesValue, frequentValue, 
						regularValue, occasionalValue, fullValue);
				
			}
		} catch (Exception e) {
			LOGGER.error("Coud not load FrequenciesConfig", e);
		}
	}
	
	private static void loadNetworkSizeValue() {
		LOGGER.info("Load NetworkSize...");
		synchronized (DiscoveryDefaultFrequenciesHandler.class) {
			// The default is set before reading, so it stays 1 when the file or key is missing or
			// not an integer.
			networkSize = 1;
			try {
				Properties properties = new Properties();
				FileInputStream stream = new FileInputStream(CONFIG_PROPERTIES_FILE);
				properties.load(stream);
				stream.close();
				networkSize = Integer.parseInt(properties.getProperty(ATT_NETWORK_SIZE));
				LOGGER.info("Loaded NetworkSize: {}", networkSize);
			} catch (Exception e) {
				LOGGER.error("Coud not load NetworkSize, default value will be: " + networkSize, e);
			}
		}	
	}
	
	private static void loadNeedUpdateServiceValue() {
		LOGGER.info("Load NeedUpdateService...");
		synchronized (DiscoveryDefaultFrequenciesHandler.class) {
			needUpdateService = false;
			try {
				Properties properties = new Properties();
				FileInputStream stream = new FileInputStream(CONFIG_PROPERTIES_FILE);
				properties.load(stream);
				stream.close();
				// Boolean.valueOf gives true only for "true" in any case; a missing key or any
				// other text gives false.
				needUpdateService = Boolean.valueOf(properties.getProperty(ATT_NETWORK_NEED_UPDATE_SERICE));
				LOGGER.info("Loaded NeedUpdateService: {}", needUpdateService);
			} catch (Exception e) {
				LOGGER.error("Coud not load NeedUpdateService, default value will be: " + needUpdateService, e);
			}
		}
		
	}
	
	/**
	 * Get frequencies related to actual network size value
	 * If NetworkSize not found, default value will be 1 
	 * @return Frequencies
	 */
	public Frequencies getFrequencies() {
		LOGGER.info("Getting Frequencies...");
		Frequencies cachedFrequencies;
		synchronized (DiscoveryDefaultFrequenciesHandler.class) {
			// With no entry for the current network size, cachedFrequencies is null and the copy
			// below throws NullPointerException.
			cachedFrequencies = frequenciesMap.get(networkSize);		
		}
		
		// A new object is returned, so callers changing it leave the cached table as it is.
		Frequencies frequencies = new Frequencies();
		frequencies.setFrequentUpdates(cachedFrequencies.getFrequentUpdates());
		frequencies.setRegularUpdates(cachedFrequencies.getRegularUpdates());
		frequencies.setOccasionalUpdates(cachedFrequencies.getOccasionalUpdates());
		frequencies.setFullDiscovery(cachedFrequencies.getFullDiscovery());
		
		return frequencies;
	}
	
	/**
	 * Check if NeedUpdateService value is true
	 * @return boolean
	 */
	public boolean isNeedUpdateService() {
		return needUpdateService;
	}
	
	/**
	 * Change value of NeedUpdateService property from true to false
	 */
	public void dropNeedToUpdateServiceValue() {
		LOGGER.info("Dropping NeedUpdateService...");
		synchronized (DiscoveryDefaultFrequenciesHandler.class) {
			
			try {
			    Properties properties = new Properties();
				FileInputStream stream = new FileInputStream(CONFIG_PROPERTIES_FILE);
				properties.load(stream);
				stream.close();
				// The in-memory flag is cleared only after save succeeds, so on any failure the
				// file and memory both keep their earlier value.
				PropertiesConfiguration conf = new PropertiesConfiguration(CONFIG_PROPERTIES_FILE);
				conf.setProperty(ATT_NETWORK_NEED_UPDATE_SERICE, Boolean.FALSE.toString());
				conf.save();
				needUpdateService = false;
				LOGGER.info("Dropped NeedUpdateService: {}", needUpdateService);
			} catch (Exception e) {
				LOGGER.error("Coud not drop NeedUpdateService, value unchanged: " + needUpdateService, e);
			}
		}
		
	}

}
