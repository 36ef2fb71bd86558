/*
 * Builds the application visibility part of an AP group's configuration from MongoDB.
 * collectAPGroupConf finds the HAPGroup by name, then the AFNDeviceConfig whose deviceId is the
 * group's instance id. Only when that config exists and is loaded does it fill one inner map
 * through four builders. The signature builder adds checksum, FTP path, file name and credentials;
 * the others add admin state, profile name, and the app list's groups and applications split into
 * MON and DPI sets. The result always has the key ApplicationVisbilityProfile holding a
 * one-element list of that inner map, which stays empty when no loaded config is found.
 */
package com.lorrero.ov.ngnms.services.ovclient.wma.apgroupconfig.av;

import com.lorrero.ov.ngnms.afn.shared.utils.AfnCloudUtils;
import com.lorrero.ov.ngnms.domain.model.afn.AFNAppGroup;
import com.lorrero.ov.ngnms.domain.model.afn.AFNAppList;
import com.lorrero.ov.ngnms.domain.model.afn.AFNAppListApplication;
import com.lorrero.ov.ngnms.domain.model.afn.AFNAppListGroup;
import com.lorrero.ov.ngnms.domain.model.afn.AFNAppMon;
import com.lorrero.ov.ngnms.domain.model.afn.AFNApplication;
import com.lorrero.ov.ngnms.domain.model.afn.AFNApplicationObject;
import com.lorrero.ov.ngnms.domain.model.afn.AFNDeviceConfig;
import com.lorrero.ov.ngnms.domain.model.afn.AFNGroupType;
import com.lorrero.ov.ngnms.domain.model.afn.AFNSignatureFile;
import com.lorrero.ov.ngnms.domain.model.av.AVApplication;
import com.lorrero.ov.ngnms.domain.model.ftp.FTPUserModel;
import com.lorrero.ov.ngnms.domain.model.notification.HAPGroup;
import com.lorrero.ov.ngnms.management.apgroupconfig.APGroupConfCollector;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;
import org.bson.types.ObjectId;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;

public class AVAPGroupConfCollector implements APGroupConfCollector {

	/**
	 * Injected by Spring; every lookup in this class goes through it.
	 */
	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * Rewrites a group's apps in place and returns the same group. FP groups get plain
	 * AFNApplication copies, and MONDPI groups get AFNAppMon copies plus a matching hanApps list;
	 * other types are left unchanged. Each copy keeps only instance id and name.
	 */
	private AFNAppGroup correctAppsOfGroup(AFNAppGroup group) {
		List<AFNApplicationObject> apps = group.getApps();

		if (AFNGroupType.FP == group.getType()) {
			List<AFNApplicationObject> convertedApps = new ArrayList<>();
			for (AFNApplicationObject app : apps) {
				AFNApplication convertedApp = new AFNApplication();
				convertedApp.setInstanceid(app.getInstanceid());
				convertedApp.setName(app.getName());
				convertedApps.add(convertedApp);
			}
			group.setApps(convertedApps);
		} else if (AFNGroupType.MONDPI == group.getType()) {
			List<AFNApplicationObject> convertedApps = new ArrayList<>();
			List<AVApplication> appListinHanFormat = new ArrayList<AVApplication>();
			for (AFNApplicationObject app : apps) {
				AFNAppMon convertedApp = new AFNAppMon();
				convertedApp.setInstanceid(app.getInstanceid());
				convertedApp.setName(app.getName());
				convertedApps.add(convertedApp);
				AVApplication avapp = new AVApplication(
						convertedApp.getName(), convertedApp.getAppId());
				// The copy carries only instance id and name, so the app id is taken from the
				// original only when the original is itself an AFNAppMon.
				if (app instanceof AFNAppMon)
					avapp.setAppId(((AFNAppMon) app).getAppId());
				appListinHanFormat.add(avapp);
			}
			group.setApps(convertedApps);
			group.setHanApps(appListinHanFormat);
		}
		return group;
	}

	private void getAVAppGroup(AFNDeviceConfig afnDeviceConfig,
			Map<String, Object> innerMap) {

		String appListId = afnDeviceConfig.getAppListId();
		// The app list id must be a valid ObjectId hex string, or the ObjectId constructor throws;
		// a missing list makes findOne return null and the next line throw. Either error
		// propagates out of collectAPGroupConf.
		AFNAppList afnAppList = mongoTemplate.findOne(new Query(Criteria.where(
				"_id").is(new ObjectId(appListId))), AFNAppList.class);

		List<AFNAppListGroup> afnAppGroups = afnAppList.getGroups();
		for (AFNAppListGroup afnAppGroup : afnAppGroups) {
			correctAppsOfGroup(afnAppGroup.getGroup());
		}

		HashMap<String, List<AVApplication>> groupDetails = new HashMap<String, List<AVApplication>>();
		List<String> appMonGroupNames = new ArrayList<>();
		List<String> dpiGroupNames = new ArrayList<>();
		afnAppGroups
				.forEach(group -> {
					// Classification uses the AFNAppListGroup's own group type text, not the inner
					// group's type, so a type whose name contains both MON and DPI lands in both
					// lists. Duplicate group names keep the last group's hanApps.
					groupDetails.put(group.getGroup().getName(), group.getGroup().getHanApps());
					if (group.getGroupType().toString().contains("MON"))
						appMonGroupNames.add(group.getGroup().getName());
					if (group.getGroupType().toString().contains("DPI"))
						dpiGroupNames.add(group.getGroup().getName());
				});

		List<AFNAppListApplication> appListApplications = afnAppList.getApps();
		List<AFNAppMon> appMonApps = new ArrayList<>();
		List<AFNAppMon> appDpiApps = new ArrayList<>();
		for (AFNAppListApplication appListApplication : appListApplications) {
			// Every app whose type matches is cast to AFNAppMon, so any other app class here
			// throws ClassCastException.
			if (appListApplication.getGroupType().toString().contains("MON"))
				appMonApps.add((AFNAppMon) appListApplication.getApp());
			if (appListApplication.getGroupType().toString().contains("DPI"))
				appDpiApps.add((AFNAppMon) appListApplication.getApp());
		}

		innerMap.put("avAppGroup", groupDetails);

		// avAppMonAppList
		List<AVApplication> appMonDetails = new ArrayList<>();
		for (AFNAppMon afnAppMon : appMonApps) {
			AVApplication avApplication = new AVApplication(
					afnAppMon.getName(), afnAppMon.getAppId());
			appMonDetails.add(avApplication);
		}
		// Result shape: avAppMonAppList maps to {appList: [AVApplication of name and app id],
		// appGroup: [group names]}; avDpiAppList below has the same shape.
		Map<String, Object> appMonAppList = new HashMap<>();
		innerMap.put("avAppMonAppList", appMonAppList);
		appMonAppList.put("appList", appMonDetails);
		appMonAppList.put("appGroup", appMonGroupNames);

		// avDpiAppList
		List<AVApplication> appDpiDetails = new ArrayList<>();
		for (AFNAppMon afnAppMon : appDpiApps) {
			AVApplication avApplication = new AVApplication(
					afnAppMon.getName(), afnAppMon.getAppId());
			appDpiDetails.add(avApplication);
		}
		Map<String, Object> appDpiAppList = new HashMap<>();
		innerMap.put("avDpiAppList", appDpiAppList);
		appDpiAppList.put("appList", appDpiDetails);
		appDpiAppList.put("appGroup", dpiGroupNames);

	}

	private void getProfileName(AFNDeviceConfig deviceConfig,
			Map<String, Object> innerMap) {
		innerMap.put("profileName", deviceConfig.getAppListName());
	}

	private void getAppMonAdminState(AFNDeviceConfig deviceConfig,
			Map<String, Object> innerMap) {
		Map<String, Object> subMap = new HashMap<String, Object>();
		innerMap.put("appMonAdminState", subMap);
		// collectAPGroupConf calls this only after confirming getLoaded is true, so on that path
		// adminState is always enable.
		if (deviceConfig.getLoaded())
			subMap.put("adminState", "enable");
		else
			subMap.put("adminState", "disable");

	}

	private void getAVSignatureProfileConfig(AFNDeviceConfig deviceConfig,
			Map<String, Object> innerMap) {
		String fileId = deviceConfig.getFileId();
		// A missing or malformed file id fails the same way as the app list lookup.
		AFNSignatureFile afnSignatureFile = mongoTemplate.findOne(new Query(
				Criteria.where("_id").is(new ObjectId(fileId))),
				AFNSignatureFile.class);
		FTPUserModel ftpUserModel = AfnCloudUtils.getAFNFTPUser(mongoTemplate);
		if (ftpUserModel == null) {
			// Fallback FTP account when none is configured
			ftpUserModel = new FTPUserModel("afnservice", "<FTP_PASSWORD>");
		}

		Map<String, Object> subMap = new HashMap<String, Object>();
		innerMap.put("avSignatureProfile", subMap);
		// Lowercase hex of the signature kit hash, e.g. bytes 0x0a 0xff give 0aff.
		subMap.put("fileCheckSum", new String(Hex
				.encodeHex(afnSignatureFile.gethAppSigFile().getSigKitFileHash())));
		// Directory of the FTP location with a trailing slash, e.g. /sig/kit/a.bin gives
		// /sig/kit/; a bare file name has no parent, so getParent returns null and the value
		// becomes null/.
		subMap.put("filePath", new File(afnSignatureFile.gethAppSigFile().getFileFtpLocation()).getParent() + "/");
		subMap.put("filename", afnSignatureFile.gethAppSigFile().getName());
		subMap.put("username", ftpUserModel.getUserName());
		subMap.put("password", ftpUserModel.getPassword());
	}

	@Override
	public Map<String, Object> collectAPGroupConf(String apGroupName) {

		HAPGroup hapGroup = mongoTemplate.findOne(new Query(Criteria.where(
				"name").is(apGroupName)), HAPGroup.class);

		Map<String, Object> mapResult = new HashMap<String, Object>();
		Map<String, Object> innerMap = new HashMap<String, Object>();
		mapResult.put("ApplicationVisbilityProfile", Collections.singletonList(innerMap));
		if (hapGroup != null) {

			AFNDeviceConfig deviceConfig = mongoTemplate.findOne(new Query(
					Criteria.where("deviceId").is(hapGroup.getInstanceid())),
					AFNDeviceConfig.class);

			// The four builders run in this order and each adds its own keys; an exception in any
			// of them propagates, so no map is returned.
			if (deviceConfig != null && deviceConfig.getLoaded()){
				getAVSignatureProfileConfig(deviceConfig, innerMap);
				getAppMonAdminState(deviceConfig, innerMap);
				getProfileName(deviceConfig, innerMap);
				getAVAppGroup(deviceConfig, innerMap);
			}
		}

		return mapResult;
	}

	@Override
	public String getApGroupConfCollectorName() {
		// Fixed name that the manager uses when logging a failure of this collector.
		return "AVAPGroupConfCollector";
	}

}
