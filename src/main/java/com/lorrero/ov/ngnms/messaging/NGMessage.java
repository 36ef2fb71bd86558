package com.lorrero.ov.ngnms.messaging;

import java.io.IOException;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;
import javax.jms.TextMessage;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lorrero.ov.ngnms.messaging.util.json.ObjectIdMapper;

/**
 * A message of the NG services: a JSON body (with the class name of the object it was made from), named
 * properties, and the correlation id and reply destination of a request/answer exchange.
 * On the wire it is a JMS TextMessage: the JSON as text, the properties as message properties.
 */
public class NGMessage {

	/** JMS property holding the class name of the body. */
	private static final String BODY_CLASS_PROPERTY = "NGBodyClass";

	/** The mapper of all message bodies: beans by their fields. */
	private static final ObjectMapper MAPPER = new ObjectIdMapper();

	private String jsonBody;
	private String bodyClassName;
	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();
	private String correlationId;
	private Destination replyTo;

	public NGMessage() {
	}

	/**
	 * A message whose body is the given object, as by {@link #setBodyUsingJsonAnnotation(Object)}.
	 */
	public NGMessage(Object body) {
		try {
			setBodyUsingJsonAnnotation(body);
		} catch (NGMessagingException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	public String getJsonBody() {
		return jsonBody;
	}

	/**
	 * Sets the body text as is (no class name).
	 */
	public void setJsonBody(String jsonBody) {
		this.jsonBody = jsonBody;
		this.bodyClassName = null;
	}

	/**
	 * Sets the body to the JSON of the object and remembers the object's class.
	 */
	public void setBodyUsingJsonAnnotation(Object body) throws NGMessagingException {
		setBodyUsingJsonMapper(body, MAPPER);
	}

	/**
	 * Sets the body to the JSON the given mapper makes of the object and remembers the object's class.
	 */
	public void setBodyUsingJsonMapper(Object body, ObjectMapper mapper) throws NGMessagingException {
		String className = body == null ? null : body.getClass().getName();
		try {
			this.jsonBody = mapper.writeValueAsString(body);
		} catch (JsonProcessingException e) {
			throw new NGMessagingException("Cannot write the message body of " + className, e);
		}
		this.bodyClassName = className;
	}

	/**
	 * The body as an object of the given class, or of the class it was made from when that one is a subclass
	 * of the given class. Null when the message has no body.
	 */
	public <T> T getBodyUsingJsonAnnotation(Class<T> clazz) throws NGMessagingException {
		if (jsonBody == null) {
			return null;
		}
		Class<?> target = clazz;
		if (bodyClassName != null) {
			try {
				Class<?> bodyClass = Class.forName(bodyClassName, false, classLoader());
				if (clazz.isAssignableFrom(bodyClass)) {
					target = bodyClass;
				}
			} catch (ClassNotFoundException e) {
				// not known here: read it as the requested class
			}
		}
		try {
			return clazz.cast(MAPPER.readValue(jsonBody, target));
		} catch (IOException e) {
			throw new NGMessagingException("Cannot read the message body as " + target.getName(), e);
		}
	}

	/**
	 * Sets the body to the JSON array of the given objects.
	 */
	public void setBody(Object... bodies) throws NGMessagingException {
		try {
			this.jsonBody = MAPPER.writeValueAsString(bodies);
		} catch (JsonProcessingException e) {
			throw new NGMessagingException("Cannot write the message body", e);
		}
		this.bodyClassName = null;
	}

	/**
	 * The elements of a body set by {@link #setBody(Object...)}, element i read as types[i]: an Object[].
	 */
	public Object getBody(TypeReference<?>... types) throws NGMessagingException {
		Object[] result = new Object[types.length];
		if (jsonBody == null) {
			return result;
		}
		try {
			JsonNode array = MAPPER.readTree(jsonBody);
			for (int i = 0; i < types.length && i < array.size(); i++) {
				result[i] = MAPPER.readerFor(types[i]).readValue(array.get(i));
			}
		} catch (IOException e) {
			throw new NGMessagingException("Cannot read the message body", e);
		}
		return result;
	}

	public Object getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, Object value) {
		properties.put(name, value);
	}

	public Map<String, Object> getProperties() {
		return properties;
	}

	public String getCorrelationId() {
		return correlationId;
	}

	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	public Destination getReplyTo() {
		return replyTo;
	}

	public void setReplyTo(Destination replyTo) {
		this.replyTo = replyTo;
	}

	/**
	 * The JMS TextMessage carrying this message.
	 */
	public TextMessage toJmsMessage(Session session) throws JMSException {
		TextMessage message = session.createTextMessage(jsonBody);
		for (Map.Entry<String, Object> property : properties.entrySet()) {
			Object value = property.getValue();
			if (value == null) {
				continue;
			}
			if (value instanceof Boolean || value instanceof Number || value instanceof String) {
				message.setObjectProperty(property.getKey(), value);
			} else {
				message.setStringProperty(property.getKey(), String.valueOf(value));
			}
		}
		if (bodyClassName != null) {
			message.setStringProperty(BODY_CLASS_PROPERTY, bodyClassName);
		}
		message.setJMSCorrelationID(correlationId);
		message.setJMSReplyTo(replyTo);
		return message;
	}

	/**
	 * The message a JMS message carries. Its correlation id is the JMS correlation id, or else the JMS message id,
	 * so that an answer made from it correlates with it.
	 */
	public static NGMessage fromJmsMessage(Message jmsMessage) throws JMSException {
		NGMessage message = new NGMessage();
		if (jmsMessage instanceof TextMessage) {
			message.jsonBody = ((TextMessage) jmsMessage).getText();
		}
		Enumeration<?> names = jmsMessage.getPropertyNames();
		while (names.hasMoreElements()) {
			String name = (String) names.nextElement();
			if (BODY_CLASS_PROPERTY.equals(name)) {
				message.bodyClassName = jmsMessage.getStringProperty(name);
			} else if (!name.startsWith("JMS")) {
				Object value = jmsMessage.getObjectProperty(name);
				if (value != null && !(value instanceof Boolean || value instanceof Number || value instanceof String)) {
					value = value.toString();
				}
				message.properties.put(name, value);
			}
		}
		String correlation = jmsMessage.getJMSCorrelationID();
		message.correlationId = correlation != null ? correlation : jmsMessage.getJMSMessageID();
		message.replyTo = jmsMessage.getJMSReplyTo();
		return message;
	}

	private static ClassLoader classLoader() {
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		return loader != null ? loader : NGMessage.class.getClassLoader();
	}

	@Override
	public String toString() {
		return "NGMessage[properties=" + properties + ", body=" + jsonBody + "]";
	}
}
