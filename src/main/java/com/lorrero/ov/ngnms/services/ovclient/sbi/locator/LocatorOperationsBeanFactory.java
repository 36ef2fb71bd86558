/*
 * Caches one locator operations bean per session key, plus a pooled PostgreSQL DBCP data source
 * and a Hibernate SessionFactory for each Clearpass host IP. opInstance asks the Spring
 * BeanFactory given to setBeanFactory for a "locOps" bean, and getSessionFactory builds a factory
 * for an IP on first use. A job scheduled by init periodically reloads the Clearpass list from
 * clearpassNGObject, closes entries whose IP is gone and rebuilds the rest. Request threads and
 * the scheduler job share the two IP-keyed maps, and shutdown tries to close every entry left in
 * them.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.locator;

import com.lorrero.ov.ngnms.domain.model.ModelUtilProvider;
import com.lorrero.ov.ngnms.domain.model.byod.Clearpass;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.management.IDMObject;
import com.lorrero.ov.ngnms.management.Identification;
import com.lorrero.ov.ngnms.scheduler.job.JobID;
import com.lorrero.ov.ngnms.scheduler.job.OVJob;
import com.lorrero.ov.ngnms.scheduler.job.OVJobContext;
import com.lorrero.ov.ngnms.scheduler.listener.OVJobListener;
import com.lorrero.ov.ngnms.scheduler.service.OVSchedulerService;
import com.lorrero.ov.ngnms.scheduler.service.impl.OVSchedulerServiceImpl;
import com.lorrero.ov.ngnms.services.ovclient.sbi.OperationsContext;
import com.lorrero.ov.ngnms.util.EncryptionUtils;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.dbcp.BasicDataSource;
import org.hibernate.SessionFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.BeanFactoryAware;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.orm.hibernate3.annotation.AnnotationSessionFactoryBean;

public class LocatorOperationsBeanFactory implements BeanFactoryAware,
		OVJobListener {
	private static Logger logger = LoggerFactory
			.getLogger("LocatorOperationsBeanFactory");

	/**
	 * Spring injects this source of Clearpass records, which the scheduled job reads on each run.
	 */
	@Autowired
	IDMObject clearpassNGObject;

	private BeanFactory beanFactory;

	private OVSchedulerService schedulerService;

	/**
	 * Only shutdown reads this, and it cancels the job only when the value is non-null.
	 */
	private JobID cpConnCleanerJobId = null;

	/**
	 * Keyed by Clearpass IP. getClearpassDataSource adds entries and the scheduled job removes
	 * them.
	 */
	private ConcurrentMap<String, BasicDataSource> clearpassDsMap = new ConcurrentHashMap<String, BasicDataSource>();
	/**
	 * Keyed by Clearpass IP. When an entry is present, getSessionFactory reuses it without
	 * touching the database.
	 */
	private ConcurrentMap<String, SessionFactory> clearpassSessMap = new ConcurrentHashMap<String, SessionFactory>();

	final String CLASS_NAME = this.getClass().getSimpleName();

	/**
	 * Keyed by OperationsContext session key. Nothing in this class ever removes an entry.
	 */
	ConcurrentMap<String, LocatorOperationsImpl> beanMap = new ConcurrentHashMap<String, LocatorOperationsImpl>();

	/**
	 * The scheduler is created here rather than injected. Registering this object as the job's
	 * listener routes each run's start, completion and failure to the callbacks at the end of the
	 * class. The period is 1000*60*30 = 1,800,000 ms.
	 */
	public void init() throws Exception {

		schedulerService = new OVSchedulerServiceImpl();

		ClearpassDatSourceCleaner connCleaner = new ClearpassDatSourceCleaner();

		connCleaner.setListener(this);

		// refresh the ClearPass data sources every 30 minutes
		schedulerService.scheduleAtFixedRate(connCleaner, 1000L * 60 * 30);
	}

	/**
	 * Closes the open session factories and data sources.
	 * 
	 * @throws Exception
	 */
	public void shutdown() throws Exception {
		if (cpConnCleanerJobId != null)
			schedulerService.cancelJob(cpConnCleanerJobId);

		// Session factories are closed before the data sources they were built over.
		if (clearpassSessMap.size() > 0) {
			Iterator<SessionFactory> iter = clearpassSessMap.values().iterator();
			while (iter.hasNext()) {
				SessionFactory ds = iter.next();
				try {
					ds.close();
				} catch (Exception e) {
					// A failure is logged and the loop goes on to the next factory.
					NGLogger.error(logger, "Cannot close SessionFactory "
							+ (ds != null ? ds.toString() : ""));
				}
			}
		}

		if (clearpassDsMap.size() > 0) {
			Iterator<BasicDataSource> iter = clearpassDsMap.values().iterator();
			while (iter.hasNext()) {
				BasicDataSource ds = iter.next();
				try {
					ds.close();
				} catch (SQLException e) {
					NGLogger.error(logger, "Cannot close BasicDatasource "
							+ (ds != null ? ds.toString() : ""));
				}
			}
		}
	}

	@Override
	public void setBeanFactory(BeanFactory beanFactory) throws BeansException {
		this.beanFactory = beanFactory;
	}

	/**
	 * Synchronization makes the check and the creation atomic, so two callers with the same
	 * session key get the same instance. That bean keeps the context of the first caller; later
	 * contexts with that key are not passed on.
	 */
	public synchronized LocatorOperations opInstance(OperationsContext opCtx) {

		if (!beanMap.containsKey(opCtx.getSessKey())) {
			// The explicit argument array is used to construct the "locOps" bean, and the result
			// is cast to the concrete implementation type.
			LocatorOperationsImpl locOps = (LocatorOperationsImpl) beanFactory
					.getBean("locOps", new Object[] { opCtx });
			beanMap.putIfAbsent(opCtx.getSessKey(), locOps);

		}

		return beanMap.get(opCtx.getSessKey());

	}

	/**
	 * Creates a BasicDataSource for the given ClearPass database and registers
	 * it by the ClearPass IP address.
	 */
	public BasicDataSource getClearpassDataSource(Clearpass clearpass) {
		// Every call makes a new pool, even when one already exists for this IP.
		BasicDataSource dataSource = new BasicDataSource();
		dataSource.setDriverClassName("org.postgresql.Driver");
		dataSource.setUrl("jdbc:postgresql://" + clearpass.getIp() + ":"
				+ clearpass.getDbPort() + "/" + clearpass.getDbName());
		dataSource.setUsername(clearpass.getDbUserId());
		dataSource.setPassword(clearpass.getDbPassword());
		// DBCP splits this string on ';' into name=value pairs and hands them to the driver.
		dataSource
				.setConnectionProperties("ssl=true;sslfactory=org.postgresql.ssl.NonValidatingFactory");
		// With minIdle 0 the pool can drop to no idle connections. Idle connections older than
		// 10*60*1000 = 600,000 ms become eligible for eviction.
		dataSource.setMinIdle(0);
		dataSource.setMinEvictableIdleTimeMillis(10 * 60 * 1000);

		// put replaces any earlier entry stored for the same IP.
		clearpassDsMap.put(clearpass.getIp(), dataSource);

		return dataSource;
	}

	public SessionFactory getSessionFactory(Clearpass clearpass) {
		final String Method_Name = CLASS_NAME + "::getSessionFactory():";
		NGLogger.debug(logger, Method_Name + "START");
		SessionFactory sessionFactory = clearpassSessMap.get(clearpass.getIp());

		// Only a cache miss leads to building a factory. On a hit the cached factory is returned
		// as is.
		if (sessionFactory == null) {
			try {
				BasicDataSource myDataSource = getClearpassDataSource(clearpass);

				Connection connection = null;
				try {
					/*
					 * Check the connection to the database first
					 */
					connection = myDataSource.getConnection();
					// This step runs only after a connection was obtained, so an unreachable
					// database goes to the SQLException branch and nothing is cached. The data
					// source has already been registered by then.
					AnnotationSessionFactoryBean sessionFactoryBean = new AnnotationSessionFactoryBean();
					sessionFactoryBean.setDataSource(myDataSource);
					// Annotated entity classes in this package are mapped onto the Clearpass
					// database.
					sessionFactoryBean
							.setPackagesToScan(new String[] { "com.lorrero.ov.ngnms.services.ovclient.posgres.model" });

					Properties props = new Properties();
					props.setProperty("hibernate.dialect",
							"org.hibernate.dialect.PostgreSQLDialect");
					props.setProperty("hibernate.show_sql", "false");
					// With "update", Hibernate alters the remote schema to match the entities when
					// the factory is built.
					props.setProperty("hibernate.hbm2ddl.auto", "update");
					sessionFactoryBean.setHibernateProperties(props);
					// This call builds the factory, and getObject then returns it.
					sessionFactoryBean.afterPropertiesSet();

					sessionFactory = sessionFactoryBean.getObject();
					if (sessionFactory != null) {
						clearpassSessMap.put(clearpass.getIp(), sessionFactory);
					}
				} catch (SQLException e) {
					NGLogger.error(
							logger,
							"Connection Failed!" + clearpass.getIp() + ":"
									+ clearpass.getDbPort() + "/"
									+ clearpass.getDbName(), e);
				}
			} catch (Exception e) {
				// Any other failure is logged by message only, and the method then returns null.
				NGLogger.error(logger, Method_Name + "Error" + e);
			}
		}
		NGLogger.debug(logger, Method_Name + "END");
		// The result is null whenever the connection or the build failed, so callers must handle
		// null.
		return sessionFactory;
	}

	/**
	 * Performs the same build as getSessionFactory but never checks the cache and returns nothing.
	 * Its only caller is the scheduled job, which rebuilds each current entry through it.
	 */
	private void setSessionFactory(Clearpass clearpass) {
		final String Method_Name = CLASS_NAME + "::setSessionFactory():";
		NGLogger.debug(logger, Method_Name + "START");
		SessionFactory sessionFactory = null;

		try {
			BasicDataSource myDataSource = getClearpassDataSource(clearpass);

			Connection connection = null;
			try {
				/*
				 * Check the connection to the database first
				 */
				connection = myDataSource.getConnection();
				AnnotationSessionFactoryBean sessionFactoryBean = new AnnotationSessionFactoryBean();
				sessionFactoryBean.setDataSource(myDataSource);
				sessionFactoryBean
						.setPackagesToScan(new String[] { "com.lorrero.ov.ngnms.services.ovclient.posgres.model" });

				Properties props = new Properties();
				props.setProperty("hibernate.dialect",
						"org.hibernate.dialect.PostgreSQLDialect");
				props.setProperty("hibernate.show_sql", "false");
				props.setProperty("hibernate.hbm2ddl.auto", "update");
				sessionFactoryBean.setHibernateProperties(props);
				sessionFactoryBean.afterPropertiesSet();

				sessionFactory = sessionFactoryBean.getObject();
				if (sessionFactory != null) {
					clearpassSessMap.put(clearpass.getIp(), sessionFactory);
				}
			} catch (SQLException e) {
				NGLogger.error(logger,
						"Connection Failed!" + clearpass.getIp() + ":"
								+ clearpass.getDbPort() + "/"
								+ clearpass.getDbName(), e);
			} finally {
				// The probe connection goes back to the pool whether the build succeeded or
				// failed.
				if (connection != null) {
					try {
						connection.close();
					} catch (SQLException e) {
						NGLogger.error(logger, Method_Name + "Error" + e);
					}
				}
			}
		} catch (Exception e) {
			NGLogger.error(logger, Method_Name + "Error" + e);
		}

		NGLogger.debug(logger, Method_Name + "END");
	}

	/**
	 * Being an inner class, the job reads the outer maps and clearpassNGObject directly.
	 */
	class ClearpassDatSourceCleaner implements OVJob {

		public ClearpassDatSourceCleaner() {
		}

		private OVJobListener listener;
		public static final String GROUP_NAME = "OVClient";
		public static final String JOB_NAME = "ClearpassDatSourceCleaner";

		@Override
		public void execute(OVJobContext jobContext) throws Exception {

			// Purges data sources of removed ClearPass entries and rebuilds
			// the data sources of the current ones.
			Set<String> mongoCpSet = new HashSet<String>();
			try {
				List<Clearpass> clearpasses = new ArrayList<Clearpass>();
				// Passing null for both query arguments here selects the identifications whose
				// attributes are then fetched in bulk.
				List<Identification> templateId = clearpassNGObject.query(null,
						null);

				Map<Identification, Map<String, Object>> result = clearpassNGObject
						.getBulkAttributes(templateId,
								(String[]) clearpassNGObject
										.getAttributesName()
										.toArray(new String[0]));

				for (Map<String, Object> attrs : result.values()) {
					Clearpass clearpass = (Clearpass) ModelUtilProvider.getModelUtil()
							.toObject(attrs, Clearpass.class);
					mongoCpSet.add(clearpass.getIp());
					// The password is decrypted before it reaches the Clearpass object, because
					// the data source uses it as is.
					clearpass
							.setDbPassword(EncryptionUtils.decrypt(clearpass
									.getDbPassword()));
					clearpasses.add(clearpass);
				}

				NGLogger.debug(logger,
						"ClearpassDatSourceCleaner.execute(): Size of clearpass list:"
								+ mongoCpSet.size());

				Set<String> purgeCpSet = new HashSet<String>();
				String cpId = null;
				// Only IPs that have a session factory are checked. A data source whose factory
				// was never built is not purged by this loop.
				if (clearpassSessMap.size() > 0) {
					Iterator<String> iter = clearpassSessMap.keySet().iterator();
					while (iter.hasNext()) {
						cpId = iter.next();

						if (!mongoCpSet.contains(cpId))
							purgeCpSet.add(cpId);
						BasicDataSource ds = clearpassDsMap.get(cpId);
						NGLogger.debug(
								logger,
								"DBCP Idle connection(s) for datasource of Clearpass "
										+ cpId + " = " + ds.getNumIdle());
					}
				}
				SessionFactory sessFac;
				BasicDataSource ds;
				// Each stale factory and pool is closed before its map entry is removed.
				for (String ip : purgeCpSet) {
					sessFac = clearpassSessMap.get(ip);
					if (sessFac != null) {
						sessFac.close();
						clearpassSessMap.remove(ip);
					}
					ds = clearpassDsMap.get(ip);
					if (ds != null) {
						ds.close();
						clearpassDsMap.remove(ip);
					}
				}
				// Every current entry is dropped from both maps and rebuilt, so changed ports,
				// names or credentials take effect on the next run.
				for (Clearpass clearpass : clearpasses) {
					clearpassDsMap.remove(clearpass.getIp());
					clearpassSessMap.remove(clearpass.getIp());
					setSessionFactory(clearpass);
				}

			} catch (Exception e) {
				// Any failure ends the run, and the remaining entries are not rebuilt. It is
				// logged at debug level only.
				NGLogger.debug(logger,
						"ClearpassDatSourceCleaner.execute(): Error load clearpass list.");
			}
		}

		public OVJobListener getListener() {
			return listener;
		}

		public void setListener(OVJobListener listener) {
			this.listener = listener;
		}

		/**
		 * The group and job names are fixed by the constants, so these setters ignore their input.
		 */
		@Override
		public void setGroupName(String groupName) {

		}

		@Override
		public String getGroupName() {
			return GROUP_NAME;
		}

		@Override
		public void setjobName(String jobName) {

		}

		@Override
		public String getJobName() {
			return JOB_NAME;
		}

		/**
		 * Returns the listener that init set, which is the outer factory.
		 */
		@Override
		public OVJobListener getOVJobListener() {
			return listener;
		}

	}

	/**
	 * These callbacks only log the job's lifecycle.
	 */
	@Override
	public void onJobComplete(OVJobContext jobContext) {
		NGLogger.debug(logger, "ClearpassDatSourceCleaner COMPLETED");

	}

	@Override
	public void onJobFailed(OVJobContext jobContext) {
		NGLogger.debug(logger, "ClearpassDatSourceCleanerFAILS");
	}

	@Override
	public void onJobStart(OVJobContext jobContext) {
		NGLogger.debug(logger, "ClearpassDatSourceCleanerSTARTED");
	}
}
