package com.lorrero.ov.ngnms.domain.repositories;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import com.lorrero.ov.ngnms.management.Identification;

import org.springframework.data.mongodb.core.query.Criteria;
import org.springframework.data.mongodb.repository.MongoRepository;
import org.springframework.data.repository.NoRepositoryBean;

/**
 * Base of the NG Mongo repositories: the Spring Data Mongo repository plus the NG operations on documents
 * identified by an {@link Identification} (field name / value pairs) or selected by a {@link Criteria}.
 * Implemented by {@link NGMongoRepositoryImpl}, which the repositories configuration sets as repository base class.
 */
@NoRepositoryBean
public interface NGMongoRepository<T, ID extends Serializable> extends MongoRepository<T, ID> {

	/**
	 * Saves the entity; a new entity whose unique field value is already stored replaces that document
	 * instead of adding a second one.
	 */
	T safeSave(T entity);

	/** Replaces the fields of the stored document that has the entity's id. */
	void update(T entity);

	/** Sets the entity's fields on the document matching the identification. */
	void update(Identification identification, T entity);

	/** Sets the entity's fields on the document matching the identification, inserting it when none matches and upsert is set. */
	void update(Identification identification, T entity, boolean upsert);

	/** Sets the given fields on the documents matching the identification. */
	void setAttributes(Identification identification, Map<String, Object> attributes);

	boolean exists(Identification identification);

	/** The field that identifies a document: the one indexed as unique, otherwise the id. */
	String getUniqueFieldName();

	/** Identification of the entity by its unique field. */
	Identification getDefaultIdentification(T entity);

	/** Documents matching the criteria; when fields are given only those fields are read. */
	List<T> searchByCriteria(Criteria criteria, Class<T> entityClass, String... fields);

	void removeByCriteria(Criteria criteria, Class<T> entityClass);

	/** All documents, reading only the given fields. */
	List<T> findAll(String... fields);
}
