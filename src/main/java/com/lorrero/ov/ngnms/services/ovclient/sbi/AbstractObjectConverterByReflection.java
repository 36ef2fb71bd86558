/*
 * Copies values between two object models by reflection, pairing each field declared anywhere in a
 * class hierarchy with a getter and setter named after it. convertToHClientObject walks the fields
 * of the target, reads each value through the matching getter on the source, applies a few type
 * conversions and calls the target setter. convertOVFldToNGFld handles nested objects, arrays and
 * enums by recursing into convertToHClientObject. convertToOVObject goes the other way: it walks
 * the fields of its first argument and passes each value unchanged to setters on the second. Null
 * getter results are skipped, and a reflection failure is logged and rethrown, leaving the target
 * partly filled.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi;

import com.lorrero.ov.ngnms.logger.NGLogger;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AbstractObjectConverterByReflection implements IObjectConverter{
	private static final String CLASS_NAME = AbstractObjectConverterByReflection.class.getSimpleName();
	private static Logger logger = LoggerFactory.getLogger(CLASS_NAME);

	/**
	 * The second map renames the getter to call on the source for a given target field name; the
	 * third maps a source value class to the target field type it should be converted to.
	 */
	public static Object convertToHClientObject(Object ovObject, Object hcObject, Map mapOfHCFldNameToOVMethod,
			Map ovToNgFldConversionMap) throws NoSuchMethodException,IllegalAccessException, InvocationTargetException, InstantiationException {
		String Method_Name = CLASS_NAME+ "::convertToOVClientObject():";
		NGLogger.debug(logger, Method_Name + "BEGIN");
		List<Field> flds = getAllFields(hcObject.getClass());
		Class[] noparams = new Class[0];
		for(Field hcfld : flds){
			String fldName = hcfld.getName();
			// Serialization and synthetic fields have no accessors and are skipped.
			if(fldName.equals("serialVersionUID") || fldName.equals("$VRc"))
				continue;
			// Matched by simple class name only; these fields are never copied and keep whatever
			// value hcObject already holds.
			if ((hcObject.getClass().getSimpleName().equals("NetForwardObject")) && (fldName.equals("slotPortStr")
								|| fldName.equals("portStatusStr")
								|| fldName.equals("portOperationalStatusStr")
								|| fldName.equals("portDuplexModeStr")
								|| fldName.equals("classificationSourceStr")
								|| fldName.equals("domainStr")
								|| fldName.equals("dispositionStr")
								|| fldName.equals("clearpassUserName")
								|| fldName.equals("clearpassMacVendor")
								|| fldName.equals("clearpassDeviceCategory")
								|| fldName.equals("clearpassDeviceFamily")
								|| fldName.equals("clearpassDeviceName")
								|| fldName.equals("clearpassHostName")
								|| fldName.equals("clearpassSponsorName")
								|| fldName.equals("clearpassVisitorName")
								|| fldName.equals("clearpassVisitorCompany")
								|| fldName.equals("clearpassStartsAt")
								|| fldName.equals("clearpassExpiresAt")
								|| fldName.equals("clearpassValidFrom")
								|| fldName.equals("clearpassValidTo")
								|| fldName.equals("clearpassUserType")
								|| fldName.equals("clearpassServer")
								|| fldName.equals("clearpassTimeStamp")
								|| fldName.equals("ssid")
								|| fldName.equals("wlanService")
								|| fldName.equals("authType")
								|| fldName.equals("authStatus")
								|| fldName.equals("physicalLocation")
					)){
				continue;
			}
			
			/* method on openView client object to get field value */
			String ovObjMethodName = "get"+Character.toUpperCase(fldName.charAt(0))+ fldName.substring(1);
			/* If any of the reference objects following 1-1 relation is of Different Type.*/
			if(mapOfHCFldNameToOVMethod!=null && mapOfHCFldNameToOVMethod.containsKey(fldName))
				ovObjMethodName = (String)mapOfHCFldNameToOVMethod.get(fldName); 
			// For a field named ipAddress this gives setIpAddress, paired with getIpAddress on the
			// source unless the rename map overrides the getter.
			String methodName = "set"+Character.toUpperCase(fldName.charAt(0))+ fldName.substring(1);
			try{
				Method ovObjMethod=null;
				//the getter may be declared in the superclass
				try{
					// Only the source class and its direct superclass are searched, so a getter
					// declared higher up ends in NoSuchMethodException.
					ovObjMethod = ovObject.getClass().getDeclaredMethod(ovObjMethodName, noparams);
				}catch(NoSuchMethodException e){
					ovObjMethod = ovObject.getClass().getSuperclass().getDeclaredMethod(ovObjMethodName, noparams);
				}
				// Passing null as the argument array invokes the getter with no arguments.
				Object fldVal = ovObjMethod.invoke(ovObject, null);
				if(fldVal != null){
					Class fldClass = fldVal.getClass();
					Class hcfldType = hcfld.getType();
					// Timestamp is a subclass of Date, so the value is passed through as is.
					if(fldClass.equals(Timestamp.class) && hcfldType.equals(Date.class)){
						fldVal = (Date) fldVal;
					}else if(fldClass.equals(Date.class) && hcfldType.equals(long.class)){
						fldVal = ((Date) fldVal).getTime();
					}else if(fldClass.equals(String.class) && hcfldType.equals(Long.class)){
						// For example "123" becomes 123L; a non-numeric string throws
						// NumberFormatException, an IllegalArgumentException, which is logged and
						// rethrown below.
						fldVal = Long.valueOf(fldVal.toString());
					}else if(ovToNgFldConversionMap!=null 
							&& ovToNgFldConversionMap.containsKey(fldClass)&& hcfldType.equals(ovToNgFldConversionMap.get(fldClass))){
						// Array classes are looked up in the accessor rename table by their
						// element class name, other classes by their own name.
						if(fldClass.getComponentType()!=null)
							fldVal = convertOVFldToNGFld(fldClass, fldClass.cast(fldVal), hcfldType, 
									ObjectConverterConstants.ovToHCFldMethodMap.get(fldClass.getComponentType().getName()));
						else
							fldVal = convertOVFldToNGFld(fldClass, fldClass.cast(fldVal), hcfldType, 
									ObjectConverterConstants.ovToHCFldMethodMap.get(fldClass.getName()));
					}
					//TODO: else if bith types are primitive types and modified only, for ex: float to short/byte etc.
					Method meth; 
					try{
						// The setter must take exactly the declared field type; a boxed value such
						// as the Long from getTime is unboxed by invoke for a long parameter.
						meth = hcObject.getClass().getDeclaredMethod(methodName, new Class[]{hcfldType});
						meth.invoke(hcObject, new Object[]{fldVal});
					}catch(NoSuchMethodException nsm){
						meth = hcObject.getClass().getSuperclass().getDeclaredMethod(methodName, new Class[]{hcfldType});
						meth.invoke(hcObject, new Object[]{fldVal});
					}
				}
			}catch (NoSuchMethodException e) {
				// Each handler logs and rethrows, so the first failing field aborts the loop and
				// fields after it stay unset.
				NGLogger.error(logger, Method_Name + e.getMessage(), e);
				throw e;
			} catch (SecurityException e) {
				NGLogger.error(logger, Method_Name + e.getMessage(), e);
				throw e;
			} catch (IllegalAccessException e) {
				NGLogger.error(logger, Method_Name + e.getMessage(), e);
				throw e;
			} catch (IllegalArgumentException e) {
				NGLogger.error(logger, Method_Name + e.getMessage(), e);
				throw e;
			} catch (InvocationTargetException e) {
				NGLogger.error(logger, Method_Name + e.getMessage(), e);
				throw e;
			} catch (InstantiationException e) {
				e.printStackTrace();
				NGLogger.error(logger, Method_Name + e.getMessage(), e);
				throw e;
			}
		}
		NGLogger.debug(logger, Method_Name + "END");
		return hcObject;
	}
	

	/**
	 * The returned value is built for the target type; varfldNameMap is passed down as the getter
	 * rename map, while the conversion map is null, so nested fields get only the built-in
	 * conversions.
	 */
	public static Object convertOVFldToNGFld(Class fldClass, Object fldVal,
			Class hcfldType, HashMap varfldNameMap) throws InstantiationException,
					IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		String Method_Name = CLASS_NAME+ "::convertOVFldToNGFld():";
		try{
			if(fldVal.getClass().isArray()){
				Object hcObjectArr =null;
				Object ovObjArr[] = (Object[])fldVal; 
				List hcObjectList = new ArrayList();
				Class componentType = fldClass.getComponentType();
				for(Object o:ovObjArr){
					// Each element needs an accessible no-argument constructor on the target
					// element class.
					Object hcObject = hcfldType.getComponentType().newInstance();
					hcObject = AbstractObjectConverterByReflection.convertToHClientObject(o, hcObject, varfldNameMap, null);
					hcObjectList.add(hcObject);
				}
				// The result array has the same length and element order as the source array.
				hcObjectArr = Array.newInstance(hcfldType.getComponentType(), hcObjectList.size());
				int i=0;
				for(Object o :  hcObjectList){
					Array.set(hcObjectArr, i, o);
					i++;
				}
				return hcObjectArr;
			}else if(fldVal.getClass().isEnum()){
				// Matches by constant name, so the target enum needs a constant with the same name
				// or valueOf throws IllegalArgumentException, which is not caught here.
				Enum hcObject = Enum.valueOf(hcfldType, fldVal.toString());
				return hcObject;
			}else{
				// Any other object becomes a fresh target instance filled field by field through
				// the same recursion.
				Object hcObject = hcfldType.newInstance();
				hcObject = AbstractObjectConverterByReflection.convertToHClientObject(fldVal, hcObject, varfldNameMap, null);
				return hcObject;
			}
		}catch (InstantiationException e) {
			NGLogger.error(logger, Method_Name + e.getMessage(), e);
			throw e;
		} catch (IllegalAccessException e) {
			NGLogger.error(logger, Method_Name + e.getMessage(), e);
			throw e;
		} catch (NoSuchMethodException e) {
			NGLogger.error(logger, Method_Name + e.getMessage(), e);
			throw e;
		} catch (InvocationTargetException e) {
			NGLogger.error(logger, Method_Name + e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * The rename map here renames the setter on the OV side; values are not converted, so each OV
	 * setter must accept the hClient field's exact type.
	 */
	public static Object convertToOVObject(Object hcObject, Object ovObject, Map mapOfHCFldNameToOVMethod,
			Map ngToOvFldConversionMap) throws NoSuchMethodException,IllegalAccessException,InvocationTargetException, InstantiationException {
		String Method_Name = CLASS_NAME+ "::convertToOVObject():";
		NGLogger.debug(logger, Method_Name + "BEGIN");
		List<Field> flds = getAllFields(hcObject.getClass());
		Class[] noparams = new Class[0];
		for(Field hcfld : flds){
			String fldName = hcfld.getName();
			if(fldName.equals("serialVersionUID") || fldName.equals("$VRc"))
				continue;
			/* Method on hClient object to get field value to put in OV object. */
			
			String hcObjMethodName = "get"+Character.toUpperCase(fldName.charAt(0))+ fldName.substring(1);
			/* Method on OpenView object to set field value from hClient Object*/
			String ovMethodName = "set"+Character.toUpperCase(fldName.charAt(0))+ fldName.substring(1);
			
			/* If any of the reference objects following 1-1 relation is of Different Type.*/
			if(mapOfHCFldNameToOVMethod!=null && mapOfHCFldNameToOVMethod.containsKey(fldName))
				ovMethodName = (String)mapOfHCFldNameToOVMethod.get(fldName); 
			
			try{
				// findDeclaredMethod already tries the class and then its direct superclass.
				Method hcObjMethod = findDeclaredMethod(hcObject.getClass(), hcObjMethodName, noparams);
				Object fldVal = hcObjMethod.invoke(hcObject, null);
				if(fldVal != null){
					Class fldClass = fldVal.getClass();
					Class hcfldType = hcfld.getType();
					Method meth;
					meth = findDeclaredMethod(ovObject.getClass(), ovMethodName, new Class[]{hcfldType});
					meth.invoke(ovObject, new Object[]{fldVal});
				}
			}catch(NoSuchMethodException e){
				// Reached when either lookup above fails: it retries the getter on the hClient
				// superclass and the setter on the OV superclass only. The getter may therefore
				// run a second time. A NoSuchMethodException thrown here leaves the method
				// directly, since the sibling catch clauses do not handle exceptions from inside a
				// catch block.
				Method hcObjMethod = hcObject.getClass().getSuperclass().getDeclaredMethod(hcObjMethodName, noparams);
				if(hcObjMethod!=null){
					Object fldVal = hcObjMethod.invoke(hcObject, null);
					if(fldVal != null){
						Class fldClass = fldVal.getClass();
						Class hcfldType = hcfld.getType();
						Method meth;
						meth = ovObject.getClass().getSuperclass().getDeclaredMethod(ovMethodName, new Class[]{hcfldType});
						meth.invoke(ovObject, new Object[]{fldVal});
					}
				}else{
					NGLogger.error(logger, Method_Name + e.getMessage(), e);
					throw e;	
				}
			} catch (SecurityException e) {
				NGLogger.error(logger, Method_Name + e.getMessage(), e);
				throw e;
			} catch (IllegalAccessException e) {
				NGLogger.error(logger, Method_Name + e.getMessage(), e);
				throw e;
			} catch (IllegalArgumentException e) {
				NGLogger.error(logger, Method_Name + e.getMessage(), e);
				throw e;
			} catch (InvocationTargetException e) {
				NGLogger.error(logger, Method_Name + e.getMessage(), e);
				throw e;
			} 
		}
		NGLogger.debug(logger, Method_Name + "END");
		return ovObject;
	}

	/**
	 * Searches the given class and then its direct superclass, no further.
	 */
	private static Method findDeclaredMethod(Class type, String name, Class[] params) throws NoSuchMethodException {
		try{
			return type.getDeclaredMethod(name, params);
		}catch(NoSuchMethodException e){
			return type.getSuperclass().getDeclaredMethod(name, params);
		}
	}

	/**
	 * Collects declared fields of every class up to Object, subclass fields first; private and
	 * static fields are included.
	 */
	private static List<Field> getAllFields(Class type) {
	    List<Field> fields = new ArrayList<Field>();
	    for (Class<?> c = type; c != null; c = c.getSuperclass()) {
	        fields.addAll(Arrays.asList(c.getDeclaredFields()));
	    }
	    return fields;
	}
}
