/*
 * Adds the NG operations to Spring Data's SimpleMongoRepository for one entity type. At
 * construction it reads the entity's mapping and picks its identifying property once; safeSave,
 * getUniqueFieldName and getDefaultIdentification all depend on that choice. Identifications
 * become equality queries through toQuery and entities become $set updates through toUpdate, so
 * every lookup and update goes through those two helpers. Every operation runs against the
 * collection named by the entity information.
 */
package com.lorrero.ov.ngnms.domain.repositories;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import com.lorrero.ov.ngnms.management.Identification;
import com.mongodb.BasicDBObject;

import org.springframework.data.mapping.PersistentPropertyAccessor;
import org.springframework.data.mapping.PropertyHandler;
import org.springframework.data.mongodb.core.MongoOperations;
import org.springframework.data.mongodb.core.index.Indexed;
import org.springframework.data.mongodb.core.mapping.MongoPersistentEntity;
import org.springframework.data.mongodb.core.mapping.MongoPersistentProperty;
import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.core.query.Query;
import org.springframework.data.mongodb.core.query.Update;
import org.springframework.data.mongodb.repository.query.MongoEntityInformation;
import org.springframework.data.mongodb.repository.support.SimpleMongoRepository;

/**
 * Implementation of {@link NGMongoRepository}, on top of Spring Data's {@link SimpleMongoRepository}.
 */
public class NGMongoRepositoryImpl<T, ID extends Serializable> extends SimpleMongoRepository<T, ID>
		implements NGMongoRepository<T, ID> {

	/**
	 * Mongo's stored name for the document id; used in id queries and removed from update
	 * documents.
	 */
	private static final String ID_FIELD = "_id";

	private final MongoEntityInformation<T, ID> entityInformation;
	private final MongoOperations mongoOperations;
	private final MongoPersistentEntity<?> persistentEntity;
	private final MongoPersistentProperty uniqueProperty;

	public NGMongoRepositoryImpl(MongoEntityInformation<T, ID> metadata, MongoOperations mongoOperations) {
		super(metadata, mongoOperations);
		this.entityInformation = metadata;
		this.mongoOperations = mongoOperations;
		// Mapping metadata of the entity class, used to read and set its properties by their
		// mapping.
		this.persistentEntity = mongoOperations.getConverter().getMappingContext()
				.getPersistentEntity(metadata.getJavaType());
		this.uniqueProperty = findUniqueProperty(persistentEntity);
	}

	private static MongoPersistentProperty findUniqueProperty(MongoPersistentEntity<?> entity) {
		// A one-slot array because the anonymous handler can only write through an effectively
		// final variable.
		final MongoPersistentProperty[] found = new MongoPersistentProperty[1];
		entity.doWithProperties(new PropertyHandler<MongoPersistentProperty>() {
			@Override
			public void doWithPersistentProperty(MongoPersistentProperty property) {
				Indexed indexed = property.findAnnotation(Indexed.class);
				// The found[0] == null test keeps the first unique property in iteration order;
				// later unique properties are ignored.
				if (found[0] == null && indexed != null && indexed.unique()) {
					found[0] = property;
				}
			}
		});
		return found[0] != null ? found[0] : entity.getIdProperty();
	}

	private String collection() {
		return entityInformation.getCollectionName();
	}

	private Class<T> type() {
		return entityInformation.getJavaType();
	}

	private static Query toQuery(Identification identification) {
		Criteria criteria = new Criteria();
		// Each field becomes an equality condition joined by AND; an identification with no fields
		// yields an empty criteria, which matches every document.
		for (Map.Entry<String, Object> field : identification.getFields().entrySet()) {
			criteria.and(field.getKey()).is(field.getValue());
		}
		return new Query(criteria);
	}

	private Update toUpdate(T entity) {
		BasicDBObject document = new BasicDBObject();
		// The converter writes the entity in its stored form; _id is dropped so the update never
		// tries to change a document's id, which Mongo rejects.
		mongoOperations.getConverter().write(entity, document);
		document.removeField(ID_FIELD);
		Update update = new Update();
		// Each top-level key becomes its own $set, so stored fields missing from the written
		// document keep their values.
		for (String key : document.keySet()) {
			update.set(key, document.get(key));
		}
		return update;
	}

	@Override
	public T safeSave(T entity) {
		// Only a new entity whose identifying property is a unique non-id property is looked up
		// first; in every other case this is a plain save.
		if (entityInformation.isNew(entity) && uniqueProperty != null && !uniqueProperty.isIdProperty()) {
			Identification identification = getDefaultIdentification(entity);
			// A null unique value skips the lookup, since an equality on null would also match
			// documents lacking the field.
			if (identification.getFields().get(getUniqueFieldName()) != null) {
				T stored = mongoOperations.findOne(toQuery(identification), type(), collection());
				if (stored != null) {
					PersistentPropertyAccessor accessor = persistentEntity.getPropertyAccessor(entity);
					// Copying the stored id onto the entity makes save replace that document: a
					// new entity with unique value "a", while a stored document has "a", takes
					// that document's id and overwrites it instead of adding a second one.
					accessor.setProperty(persistentEntity.getIdProperty(), entityInformation.getId(stored));
				}
			}
		}
		return save(entity);
	}

	@Override
	public void update(T entity) {
		// Matches on the entity's id; updateFirst changes at most one document and never inserts.
		Query query = new Query(Criteria.where(ID_FIELD).is(entityInformation.getId(entity)));
		mongoOperations.updateFirst(query, toUpdate(entity), type(), collection());
	}

	@Override
	public void update(Identification identification, T entity) {
		update(identification, entity, false);
	}

	@Override
	public void update(Identification identification, T entity, boolean upsert) {
		if (upsert) {
			// When nothing matches, upsert inserts a document made of the identification's
			// equality fields plus the set fields; updateFirst changes at most one match and
			// inserts nothing.
			mongoOperations.upsert(toQuery(identification), toUpdate(entity), type(), collection());
		} else {
			mongoOperations.updateFirst(toQuery(identification), toUpdate(entity), type(), collection());
		}
	}

	@Override
	public void setAttributes(Identification identification, Map<String, Object> attributes) {
		Update update = new Update();
		for (Map.Entry<String, Object> attribute : attributes.entrySet()) {
			update.set(attribute.getKey(), attribute.getValue());
		}
		// Unlike update, this uses updateMulti, so every matching document gets the attributes.
		mongoOperations.updateMulti(toQuery(identification), update, type(), collection());
	}

	@Override
	public boolean exists(Identification identification) {
		return mongoOperations.exists(toQuery(identification), type(), collection());
	}

	@Override
	public String getUniqueFieldName() {
		// Falls back to _id when the entity has neither a unique indexed property nor an id
		// property.
		return uniqueProperty != null ? uniqueProperty.getFieldName() : ID_FIELD;
	}

	@Override
	public Identification getDefaultIdentification(T entity) {
		Identification identification = new Identification();
		// With no identifying property the value is null, so the identification becomes _id =
		// null.
		Object value = uniqueProperty == null ? null
				: persistentEntity.getPropertyAccessor(entity).getProperty(uniqueProperty);
		identification.addField(getUniqueFieldName(), value);
		return identification;
	}

	@Override
	public List<T> searchByCriteria(Criteria criteria, Class<T> entityClass, String... fields) {
		Query query = new Query(criteria);
		// Each named field is added to the projection; with no fields given, whole documents come
		// back. The collection is always this repository's; entityClass only sets the mapped
		// result type.
		for (String field : fields) {
			query.fields().include(field);
		}
		return mongoOperations.find(query, entityClass, collection());
	}

	@Override
	public void removeByCriteria(Criteria criteria, Class<T> entityClass) {
		mongoOperations.remove(new Query(criteria), entityClass, collection());
	}

	@Override
	public List<T> findAll(String... fields) {
		// An empty criteria matches every document.
		return searchByCriteria(new Criteria(), type(), fields);
	}
}
