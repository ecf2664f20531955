/*
 * Handles the GetAppData command by asking the inherited createAppDataZipDocument for a zip
 * document with codes 32 and 06 and a title naming the command UUID. It then records response
 * event 6005. The overriding resolveDocumentPath fills the zip file named from that title by
 * zipping app data.
 */
package unnamed;

import android.content.Context;

import com.priralor.android.libs.appscoredb.domain.AppCommand;
import com.priralor.di.android.service.DIAppCommandIntentService;

import java.io.File;
import java.text.MessageFormat;

public class GetAppDataCommand extends AppCommandDocumentTask
{
    @Override
    public boolean executeCommand(DIAppCommandIntentService service, AppCommand command)
    {
        boolean isHandled = false;
        if (command.getCommandName().equalsIgnoreCase("GetAppData"))
        {
            createAppDataZipDocument(service, command, "32", "06", "zip", MessageFormat.format("AppData Zip for :{0}", command.getCommandUUID()));
            // The result of creating the response event decides isHandled, so a matching name
            // alone does not make the command handled.
            isHandled = service.createAppMgmtCmdResponseEvent(command, "6005");
        }
        return isHandled;
    }

    @Override
    protected String resolveDocumentPath(String docTitle, Context context)
    {
        File zipFile = getZipFile(docTitle);
        zipAppData(context, zipFile);
        return zipFile.getAbsolutePath();
    }
}
