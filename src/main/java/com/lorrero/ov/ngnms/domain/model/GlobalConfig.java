/*
 * Mongo document of globalConfig holding a module name and a free-form property map; nothing here
 * enforces one document per module or any type for the props.
 */
package com.lorrero.ov.ngnms.domain.model;

import java.util.Map;

import org.bson.types.ObjectId;
import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * Global settings of one module (EMAIL, LOCATOR, SAA, ...).
 */
@Document(collection = "globalConfig")
public class GlobalConfig {

	@Id
	private ObjectId instanceid;
	private String module;
	/**
	 * Values are untyped Objects, so readers must cast each entry themselves.
	 */
	private Map<String, Object> props;

	public GlobalConfig() {
	}

	public ObjectId getInstanceid() {
		return instanceid;
	}

	public void setInstanceid(ObjectId instanceid) {
		this.instanceid = instanceid;
	}

	public String getModule() {
		return module;
	}

	public void setModule(String module) {
		this.module = module;
	}

	public Map<String, Object> getProps() {
		return props;
	}

	public void setProps(Map<String, Object> props) {
		this.props = props;
	}
}
