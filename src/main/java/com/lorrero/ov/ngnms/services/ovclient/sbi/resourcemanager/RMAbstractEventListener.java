/*
 * Base for resource-manager event listeners; it holds a shared context and a callback that is used
 * to stop listening.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.alcatel.ov1.eventservice.shared.IXyEventListener;

public abstract class RMAbstractEventListener implements IXyEventListener, Contextable
{

   private static final long serialVersionUID = -7687612587659542340L;
   protected ResourceManagerContext context;
   protected ListenerActionCallBack callBack;

   /**
    * Sets the callback used to stop listening.
    */
   void setCallBack(ListenerActionCallBack callBack)
   {
      this.callBack = callBack;
   }

   @Override
   public ResourceManagerContext getContext()
   {
      return context;
   }

   @Override
   public void setContext(ResourceManagerContext context)
   {
      this.context = context;
   }
   
   /**
    * setCallBack must be called first: callBack starts as null, and stopping is handed entirely to
    * it.
    */
   public void stopListen() {
      callBack.stop();
   }

}
