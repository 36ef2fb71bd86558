/*
 * Makes callers wait until a MongoDB query succeeds, polling through the injected
 * NGMongoOperations, and offers a one-shot reachability check. blockUntilConnection holds a
 * ReentrantLock for its whole polling loop, so concurrent callers queue behind it, and it steps an
 * enum-based state before polling, after success and on exit.
 */
package com.lorrero.ov.ngnms.services.ovclient.mongo;

import com.lorrero.ov.ngnms.dbaccess.core.NGMongoOperations;
import com.lorrero.ov.ngnms.logger.NGLogger;

import java.util.concurrent.locks.ReentrantLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.dao.DataAccessException;

public class MongoConnectionBarrier {

  @Autowired
  NGMongoOperations mongoOperation;
  
  /**
   * Held for all of blockUntilConnection, so only one thread polls at a time and the others block
   * on lock().
   */
  ReentrantLock lock  = new ReentrantLock();
  State state         = State.OPEN;

  private static Logger logger = LoggerFactory.getLogger(MongoConnectionBarrier.class);

  int retryPeriod;
  
  /**
   * Each constant carries its own mutable currentState string. changeState rewrites that string on
   * the constant it is called on, and the is* checks compare the string rather than the constant
   * itself.
   */
  private enum State {
    WAIT { 
      @Override void changeState() { currentState = PASS.toString(); }
      public String toString() { return "WAIT"; }
    }, 
    OPEN {
      @Override void changeState() { currentState = WAIT.toString(); }
      public String toString() { return "OPEN"; }
    }, 
    PASS {
      @Override void changeState() { currentState = OPEN.toString(); }
      public String toString() { return "PASS"; }
    };
    
    String currentState = "OPEN";
    public boolean isOpen() { return currentState.equals(OPEN.toString()); }
    public boolean isWait() { return currentState.equals(WAIT.toString()); }
    public boolean isPass() { return currentState.equals(PASS.toString()); }
    abstract void changeState();
  }
  
  public void blockUntilConnection()
  {
    try //try1
    {
      lock.lock();
      // The finally block still runs on this return, so the lock is released and changeState is
      // called once more.
      if (state.isPass())
        return;
      
      state.changeState();
      while (true) //while1
      {
        try //try2
        {
          // A cheap round trip used as a probe. A DataAccessException means the server is not
          // reachable yet.
          mongoOperation.getCollectionNames();
          state.changeState();
          NGLogger.info(logger, "blockUntilConnection():: mongo connection successful.");
          break; // break 1
        } 
        catch (DataAccessException e) // catch2
        {
          NGLogger.info(logger, "blockUntilConnection():: exception in mongo: retry connection in " + retryPeriod + " sec.");
          try //try3
          {
            // Waits a fixed 10 seconds. An interrupt is swallowed and the loop tries again, so the
            // loop ends only on a successful probe.
            Thread.sleep(10000);
          } catch (InterruptedException e1) // catch3
          {}
        } // end try2
      } // end while1
    } // end try1
    finally 
    {
      lock.unlock();
      state.changeState();
    }
  }
  
  /**
   * Makes a single probe with no lock and no retry, returning true only if listing the collection
   * names succeeds.
   */
  public boolean canConnect() {
    try {
      mongoOperation.getCollectionNames();
      NGLogger.debug(logger, "canConnect():: mongo connection successful.");
      return true;
    } catch (DataAccessException e) {
      return false;
    }
  }
  
  public int getRetryPeriod() {
    return retryPeriod;
}

  public void setRetryPeriod(int retryPeriod)
  {
    this.retryPeriod = retryPeriod;
  }
}
