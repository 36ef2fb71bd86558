/*
 * Task that moves the files in a snapshot's folder under a resource path into a shared temporary
 * resource-manager folder, then reports completion through a TaskCompletionCallback. The callback
 * must be set before run, because run always calls it, even when nothing is moved or a move fails.
 */
package com.lorrero.ov.ngnms.services.ovclient.sbi.resourcemanager;

import com.alcatel.ov1.resourcemanager.shared.Snapshot;
import com.lorrero.ov.ngnms.logger.NGLogger;
import com.lorrero.ov.ngnms.services.ovclient.tasks.Task;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskCompletionCallback;
import com.lorrero.ov.ngnms.services.ovclient.tasks.TaskProbe;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RMDataTransferTask implements Task
{
   private static Logger m_logger = LoggerFactory.getLogger(RMDataTransferTask.class);
   
   private String resourcePath;
   private TaskCompletionCallback callBack;
   private Snapshot snapshot;

   public RMDataTransferTask(String resourcePath, Snapshot snapshot)
   {
      this.resourcePath = resourcePath;
      this.snapshot = snapshot;
   }

   public String getResourcePath()
   {
      return resourcePath;
   }

   public void setResourcePath(String resourcePath)
   {
      this.resourcePath = resourcePath;
   }

   public TaskCompletionCallback getCallBack()
   {
      return callBack;
   }

   public void setCallBack(TaskCompletionCallback callBack)
   {
      this.callBack = callBack;
   }

   @Override
   public void run()
   {
      try
      {
         // The two parts are joined with no separator, so one of them must supply it, for example
         // a resource path that ends in a separator followed by the snapshot path.
         String snapshotFolder = resourcePath + snapshot.getPath();
         File resourceFiles = new File(snapshotFolder);
         if (resourceFiles.exists() && resourceFiles.isDirectory())
         {
            String tempFolder = System.getenv("NG_SHARED_DIR") + "temp\\resourceManager";
            File tempFile = new File(tempFolder);
            try
            {
               for (File file : resourceFiles.listFiles())
               {
                  // The destination folder is created if needed. The first IOException ends the
                  // loop, leaving the files moved before it in the temporary folder and the rest
                  // where they were.
                  FileUtils.moveFileToDirectory(file, tempFile, true);
               }
            }
            catch (IOException e)
            {
               NGLogger.error(m_logger, "fail to move backup files", e);
            }
         }
      }
      finally
      {
         // Runs even when an unchecked exception is thrown, so the caller is always told the task
         // is done, though that exception still propagates afterwards.
         callBack.done(this);
      }

   }

   @Override
   public TaskProbe getTaskProbe()
   {
      return null;
   }

}
