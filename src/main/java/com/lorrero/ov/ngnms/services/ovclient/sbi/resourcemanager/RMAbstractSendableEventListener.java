/*
 * Extends the listener base with a StatusSender, so subclasses can report a status code and a
 * message for each device through sendMessage.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.lorrero.ov.ngnms.i18nObject.MessageObject;
import com.lorrero.ov.ngnms.messaging.NGMessage;
import com.lorrero.ov.ngnms.messaging.NGMessagingException;
import com.lorrero.ov.ngnms.taskexecutor.messaging.response.ResponseObject;

public abstract class RMAbstractSendableEventListener extends RMAbstractEventListener implements MessageSendable
{

   private static final long serialVersionUID = 4758929149807022729L;
   protected StatusSender sender;

   public RMAbstractSendableEventListener(StatusSender sender)
   {
      this.sender = sender;
   }

   @Override
   public void setStatusSender(StatusSender sender)
   {
      this.sender = sender;
   }

   /**
    * Sends a separate message for each non-null device key. Each message is built lazily: the
    * anonymous setter fills the body only when the sender calls setMessage, using the captured
    * code and message with null data. A null array throws NullPointerException in the loop, and an
    * empty array sends nothing.
    */
   protected void sendMessage(String[] devSn, final String msg, final int code)
   {

      for (final String deviceKey : devSn)
      {
         // null device keys are skipped
         if (deviceKey != null)
         {
            sender.send(new NGMessageSetter()
            {
               @Override
               public void setMessage(NGMessage ngMessage) throws NGMessagingException
               {
                  ResponseObject responseObject = new ResponseObject();
                  responseObject.setCode(code);
                  responseObject.setData(null);
                  responseObject.setMessageObject(new MessageObject(msg));
                  responseObject.setDeviceKey(deviceKey);
                  ngMessage.setBody(responseObject);
               }
            });
         }
      }
   }
}
